package com.elrino.firstopen.vsltemplate4.language.language1

import com.elrino.firstopen.vsltemplate4.language.language2.VslTemplate4Language24Activity
import com.elrino.firstopen.vsltemplate4.language.language2.continueAfterLanguage
import config.remote.AdConfigDefaults
import config.remote.EnableLanguageDup
import preload.LfoOneActivity

/**
 * The first language screen (LFO1) the splash opens in the language flow. With the second language
 * screen on (enable_language_dup), a pick or Next goes on to it with the picked language; otherwise
 * Next saves the picked language and the first-open flow goes on.
 */
class VslTemplate4Language14Activity : LfoOneActivity() {
    override fun screenName() = "VslTemplate4Language14Activity"

    override fun refreshContentAbstract() {
        super.refreshContentAbstract()
        if (AdConfigDefaults.DEFAULT_SOURCE.getBooleanValue(EnableLanguageDup.INSTANCE)) {
            navigateTo(VslTemplate4Language24Activity::class.java)
        } else {
            continueAfterLanguage()
        }
    }
}
