// Stand-in for the VSL first-open SDK's onboarding Next button (VslOnboardingNextButton): a plain
// button; its first state (t) is the one remote config asks for before the page counts as seen.
package com.elrino.firstopen.vsltemplate4

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class VslOnboardingNextButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    var t = false
        private set

    fun setFirstState(firstState: Boolean) {
        t = firstState
    }
}
