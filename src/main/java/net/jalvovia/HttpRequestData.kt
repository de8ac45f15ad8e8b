/*
 * Fixed snapshot of a request: its URL, method, headers, body, caller job and attributes.
 */
package net.jalvovia

import hc.g_2
import kc.K_2
import pd.q0_2
import sc.F_2
import sc.m_2
import sc.o
import sc.t_2
import tc.e_2
import xc.f_2

class HttpRequestData(
    val url: F_2,
    val method: t_2,
    headers: o,
    val body: e_2,
    val executionContext: q0_2,
    val attributes: f_2
) {
    val headers: m_2 = headers
    /**
     * Holds the keys of the map stored under g_2.a, or an empty set when there is none; it is
     * computed once, at construction.
     */
    val pluginKeys: Set<*> = (attributes.d(g_2.a) as Map<*, *>?)?.keys ?: setOf<Any?>()
    /**
     * Looked up again on each read.
     */
    val attributeValue: Any? get() = (attributes.d(g_2.a) as Map<*, *>?)?.get(K_2.d)
    override fun toString(): String {
        return "HttpRequestData(url=$url, method=$method)"
    }
}
