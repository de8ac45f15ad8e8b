/*
 * Thread factory that gives each new thread the same fixed name and the configured daemon flag.
 */
package app.util

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(
    private val name: String,
    private val daemon: Boolean
) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable,name).apply {
            isDaemon = daemon
        }
    
}
