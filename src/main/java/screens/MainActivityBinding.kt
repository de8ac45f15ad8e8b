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
}
