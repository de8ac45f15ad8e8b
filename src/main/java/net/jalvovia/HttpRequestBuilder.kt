package net.jalvovia

import Cc.a_2
import a9.v0_2
import pd.J_2
import pd.q0_2
import sc.A_2
import sc.n
import sc.t_2
import xc.f_2

class HttpRequestBuilder {
    /**
     * URL builder associated with the request.
     */
    val urlBuilder: A_2 = A_2()

    /**
     * Determines HTTP method or request.
     */
    var method: t_2 = t_2.b

    /**
     * Headers of the request.
     */
    val headers: n = n()

    private var body: Any = qc.c_2.a

    /**
     * Sets the underlying payload of the request.
     */
    fun setBody(value: Any) {
        body = value
    }

    /**
     * Job of the caller.
     */
    var executionContext: q0_2 = J_2.f()

    /**
     * A container used for storing attributes.
     */
    val attributes: f_2 = f_2()

    /**
     * Stores the value under [RequestKeys.attributeKey], or removes that entry when the value is null.
     */
    fun setAttribute(value: a_2?) {
       if (value!= null) {
           attributes.e(RequestKeys.attributeKey, value)
           return
       }
        attributes.c().remove(RequestKeys.attributeKey)
    }
    /**
     * Updates an [HttpRequestBuilder] from the specified [builder].
     */
    fun takeFrom(builder: HttpRequestBuilder) {
        executionContext = builder.executionContext
        method = builder.method
        body = builder.body
        // A source builder lacking the key yields null, which removes the key here instead of
        // storing null.
        setAttribute(builder.attributes.d(RequestKeys.attributeKey) as a_2?)
        // Copy every part of the other builder's URL
        val url = urlBuilder
        val otherUrl = builder.urlBuilder
        url.a_4 = otherUrl.a_4
        url.b_3 = otherUrl.b_3
        url.c = otherUrl.c
        url.c(otherUrl.h)
        url.e = otherUrl.e
        url.f = otherUrl.f
        // Parameters go into a new container instead of reusing otherUrl.i; j is then derived from
        // that container.
        val parameters = c7.e_2.e()
        v0_2.c(parameters, otherUrl.i)
        url.i = parameters
        url.j = f9.c_2(parameters)
        url.g = otherUrl.g
        url.d = otherUrl.d
        url.c(url.h)
        v0_2.c(headers, builder.headers)
        // toList snapshots the keys, so iteration stays valid even when builder is this one. Keys
        // the source lacks are kept, and attributeKey is written again here with the source value.
        builder.attributes.c().keys.toList().forEach { copyKey ->
            @Suppress("UNCHECKED_CAST")
            attributes.e(copyKey as xc.a_2<Any>, builder.attributes.b(copyKey) as Any)
        }
    }
}
