package views

import android.view.View

/** Looks a view up under a binding's root (the view-binding lookup the dialogs use). */
object ViewFinder {
    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = rootView.findViewById(id)
}
