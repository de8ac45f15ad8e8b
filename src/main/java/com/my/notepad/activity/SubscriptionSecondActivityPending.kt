// Lines of SubscriptionSecondActivity.onCreate moved here unchanged, out of the build: they create the SDK helper
// MultiHelper (app/util5, SDK internals, not in the build) and nothing on the screen uses it.
package com.my.notepad.activity

import app.util5.MultiHelper

internal fun SubscriptionSecondActivity.createPendingHelper() {
        // The shared helper is created only when none exists, so an earlier instance is kept.
        if (MultiHelper.alternateInstance == null) {
            MultiHelper.alternateInstance = MultiHelper(21)
        }

        if (MultiHelper.alternateInstance == null) {
            MultiHelper.alternateInstance = MultiHelper(21)
        }
}
