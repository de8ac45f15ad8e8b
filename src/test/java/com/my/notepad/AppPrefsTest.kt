package com.my.notepad

import org.robolectric.RuntimeEnvironment
import app.notepad.prefs.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppPrefsTest {
    @Test
    fun chosenLanguageIsKept() {
        AppPrefs.init(RuntimeEnvironment.getApplication())
        AppPrefs.getInstance().language = "fr"
        assertEquals("fr", AppPrefs.getInstance().language)
    }
}
