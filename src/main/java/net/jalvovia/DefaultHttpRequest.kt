/*
 * Holds the method, URL, headers and attributes that it copies from HttpRequestData when it is
 * built, and borrows its coroutine context from the call.
 */
package net.jalvovia

import fc.c_2
import kotlin.coroutines.CoroutineContext
import sc.F_2
import sc.m_2
import sc.t_2
import xc.f_2

class DefaultHttpRequest(
    val call: c_2,
    data: HttpRequestData
) : HttpRequestState {
    override val method: t_2 = data.method
    override val url: F_2 = data.url
    override val headers: m_2 = data.headers
    override val attributes: f_2 = data.attributes

    override val coroutineContext: CoroutineContext get() = call.coroutineContext
}
