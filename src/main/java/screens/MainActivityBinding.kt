package screens

import android.view.View

/**
 * Views of the main screen: the bottom bar, the first-run overlay with its four step images and
 * its text.
 */
class MainActivityBinding {
    lateinit var bottomBar: View
    lateinit var overlay: View
    lateinit var imageView1: View
    lateinit var imageView2: View
    lateinit var imageView3: View
    lateinit var imageView4: View
    lateinit var textView3: View

    // The names ObOnClickHandler's tutorial kind (4) reads the overlay and its steps under.
    val tutorialStep1 get() = imageView1
    val tutorialStep2 get() = imageView2
    val tutorialStep3 get() = imageView3
    val tutorialStep4 get() = imageView4
    val tutorialOverlay get() = overlay
}
