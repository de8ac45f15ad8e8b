// Small working replacement for the SmoothBottomBar library view (me.ibrahimsn.lib.SmoothBottomBar, not served):
// one tab per item of the menu given in app:menu; a tap selects the tab and, once set up with a
// NavController, navigates to the destination with the item's id.
package me.ibrahimsn.lib

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI

class SmoothBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val menu: Menu = PopupMenu(context, this).menu
    private var navController: NavController? = null
    var itemActiveIndex = 0
        private set

    init {
        orientation = HORIZONTAL
        val menuRes = attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0) ?: 0
        if (menuRes != 0) MenuInflater(context).inflate(menuRes, menu)
        for (i in 0 until menu.size()) {
            // Each tab is a plain TextView showing only the item's title; the library draws its
            // items itself, with icons and an animated indicator.
            val tab = TextView(context)
            tab.text = menu.getItem(i).title
            tab.gravity = Gravity.CENTER
            tab.setPadding(0, 24, 0, 24)
            tab.setOnClickListener { setSelectedItem(i) }
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        showActive()
    }

    fun setupWithNavController(controller: NavController) {
        navController = controller
        controller.addOnDestinationChangedListener { _, destination, _ ->
            for (i in 0 until menu.size()) if (menu.getItem(i).itemId == destination.id) {
                itemActiveIndex = i
                showActive()
            }
        }
    }

    fun setSelectedItem(index: Int) {
        if (index !in 0 until menu.size()) return
        itemActiveIndex = index
        showActive()
        navController?.let { NavigationUI.onNavDestinationSelected(menu.getItem(index), it) }
    }

    private fun showActive() {
        for (i in 0 until childCount) (getChildAt(i) as TextView).apply {
            // The colors are fixed here; the library takes its text and tint colors from its XML
            // attributes.
            setTextColor(if (i == itemActiveIndex) Color.WHITE else Color.LTGRAY)
            setTypeface(null, if (i == itemActiveIndex) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
