package com.my.notepad

import android.os.Looper
import com.my.notepad.database.DataBase
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Base of the tests on the app's own Room database: a fresh database for each test, and a wait on the main looper. */
abstract class DatabaseTest {
    protected lateinit var db: DataBase

    @Before
    fun openDatabase() {
        DataBase.instance = null
        db = DataBase.getInstance(RuntimeEnvironment.getApplication())
    }

    @After
    fun closeDatabase() = db.close()

    /** Runs the main looper until [value] gives a non-null result. */
    protected fun <T> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }
}
