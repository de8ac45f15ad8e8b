package handlers

import android.view.View
import com.my.notepad.activity.MainActivity
import kotlin.jvm.internal.Ref

/**
 * Click on the main screen's first-run overlay (kind 4): each tap shows the next of its four step
 * images; the tap after the last one closes the overlay. The count survives between taps.
 */
class LayoutClickListener(val kind: Int, val count: Ref.IntRef, val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val binding = activity.binding
        val steps = listOf(binding.imageView1, binding.imageView2, binding.imageView3, binding.imageView4)
        count.element++
        if (count.element < steps.size) {
            steps.forEachIndexed { index, step -> step.visibility = if (index == count.element) View.VISIBLE else View.GONE }
        } else {
            binding.overlay.visibility = View.GONE
        }
    }
}
