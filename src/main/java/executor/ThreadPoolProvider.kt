/*
 * Creates a new cached thread pool from Executors each time it is invoked.
 */
package executor

import java.util.concurrent.Executors

internal val ThreadPoolProvider = { Executors.newCachedThreadPool() }
