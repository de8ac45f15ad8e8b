package com.my.notepad

import java.util.concurrent.atomic.AtomicReference

/** Runs [block] and returns the first exception that no code caught meanwhile, on any thread: on a device, the app's crash. */
fun crashIn(block: () -> Unit): Throwable? {
    val before = Thread.getDefaultUncaughtExceptionHandler()
    val crash = AtomicReference<Throwable>()
    Thread.setDefaultUncaughtExceptionHandler { _, e -> crash.compareAndSet(null, e) }
    try {
        block()
    } finally {
        Thread.setDefaultUncaughtExceptionHandler(before)
    }
    return crash.get()
}
