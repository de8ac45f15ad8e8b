/*
 * Lists color tags, and each row shows a tinted background, a colored dot and an editable name
 * loaded from a per-color preference. The color string at a row's position chooses its styling,
 * and the adapter keeps the parent's context from holder creation for resource and preference
 * lookups. Each holder gets one watcher at creation that copies edits into notes, keyed by the
 * color at the holder's position, so notes holds the latest name for each color.
 */
package app.colorpicker

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.notepad.prefs.AppUtils
import com.my.notepad.R
import androidx.core.content.ContextCompat

class ColorTagAdapter(val colors: ArrayList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Names typed by the user, keyed by color name. The watcher attached to each new holder fills it.
     */
    val notes = HashMap<Any, String>()
    /**
     * Assigned in onCreateViewHolder; binding reads it through the holder, which works because
     * RecyclerView creates a holder before binding it; reading it before any holder exists throws.
     */
    lateinit var context: Context

    override fun getItemCount() = colors.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ht = holder as ColorTagViewHolder
        // Every element must be a String or the cast throws; a string that matches none of the
        // eight names leaves the row with whatever background, dot color and name it had from its
        // layout or from an earlier bind.
        val color = colors[position] as String

        when (color) {
            "red" -> {
                // Each branch sets the same ripple drawable, tints it with one color resource and
                // paints the dot with another. The preference key is the color name plus _txt, so
                // lightBlue reads lightBlue_txt.
                ht.colorLayout.setBackgroundResource(R.drawable.grey_icon_ripple)
                ht.colorLayout.backgroundTintList = ContextCompat.getColorStateList(ht.adapter.context, R.color.lightRedColor)
                ht.colorDot.setColorFilter(ContextCompat.getColor(ht.adapter.context, R.color.redColor), PorterDuff.Mode.SRC_IN)
                // setText also fires this holder's watcher, so binding by itself writes the shown
                // text into notes.
                ht.colorName.setText(AppUtils.getPreference(ht.adapter.context, "red_txt").toString())
            }
            "orange" -> {
                ht.colorLayout.setBackgroundResource(R.drawable.grey_icon_ripple)
                ht.colorLayout.backgroundTintList = ContextCompat.getColorStateList(ht.adapter.context, R.color.lightOrangeColor)
                ht.colorDot.setColorFilter(ContextCompat.getColor(ht.adapter.context, R.color.orangeColor), PorterDuff.Mode.SRC_IN)
                ht.colorName.setText(AppUtils.getPreference(ht.adapter.context, "orange_txt").toString())
            }
            "yellow" -> {
                ht.colorLayout.setBackgroundResource(R.drawable.grey_icon_ripple)
                ht.colorLayout.backgroundTintList = ContextCompat.getColorStateList(ht.adapter.context, R.color.lightYellowColor)
                ht.colorDot.setColorFilter(ContextCompat.getColor(ht.adapter.context, R.color.yellowColor), PorterDuff.Mode.SRC_IN)
                ht.colorName.setText(AppUtils.getPreference(ht.adapter.context, "yellow_txt").toString())
            }
            "green" -> {
                ht.colorLayout.setBackgroundResource(R.drawable.grey_icon_ripple)
                ht.colorLayout.backgroundTintList = ContextCompat.getColorStateList(ht.adapter.context, R.color.pinColor)
                ht.colorDot.setColorFilter(ContextCompat.getColor(ht.adapter.context, R.color.greenColor), PorterDuff.Mode.SRC_IN)
                ht.colorName.setText(AppUtils.getPreference(ht.adapter.context, "green_txt").toString())
            }
            "blue" -> {
                ht.colorLayout.setBackgroundResource(R.drawable.grey_icon_ripple)
                ht.colorLayout.backgroundTintList = ContextCompat.getColorStateList(ht.adapter.context, R.color.checkListColor)
                ht.colorDot.setColorFilter(ContextCompat.getColor(ht.adapter.context, R.color.blueColor), PorterDuff.Mode.SRC_IN)
                ht.colorName.setText(AppUtils.getPreference(ht.adapter.context, "blue_txt").toString())
            }
            "lightBlue" -> {
                ht.colorLayout.setBackgroundResource(R.drawable.grey_icon_ripple)
                ht.colorLayout.backgroundTintList = ContextCompat.getColorStateList(ht.adapter.context, R.color.lightBlueColor)
                ht.colorDot.setColorFilter(ContextCompat.getColor(ht.adapter.context, R.color.lightBlueSecondaryColor), PorterDuff.Mode.SRC_IN)
                ht.colorName.setText(AppUtils.getPreference(ht.adapter.context, "lightBlue_txt").toString())
            }
            "purple" -> {
                ht.colorLayout.setBackgroundResource(R.drawable.grey_icon_ripple)
                ht.colorLayout.backgroundTintList = ContextCompat.getColorStateList(ht.adapter.context, R.color.lightPurpleColor)
                ht.colorDot.setColorFilter(ContextCompat.getColor(ht.adapter.context, R.color.purpleColor), PorterDuff.Mode.SRC_IN)
                ht.colorName.setText(AppUtils.getPreference(ht.adapter.context, "purple_txt").toString())
            }
            "grey" -> {
                ht.colorLayout.setBackgroundResource(R.drawable.grey_icon_ripple)
                ht.colorLayout.backgroundTintList = ContextCompat.getColorStateList(ht.adapter.context, R.color.grey)
                ht.colorDot.setColorFilter(ContextCompat.getColor(ht.adapter.context, R.color.default_color), PorterDuff.Mode.SRC_IN)
                ht.colorName.setText(AppUtils.getPreference(ht.adapter.context, "grey_txt").toString())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val ht = ColorTagViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.simple_icon, parent, false))
        // Kind 0 makes the watcher treat the adapter as owner and the holder as target. It is
        // attached once per holder rather than on every bind, so recycled holders never stack
        // watchers, and it looks up the position only when the text changes.
        ht.colorName.addTextChangedListener(ConfigurableTextWatcher(0, ht.adapter, ht))
        return ht
    }
}
