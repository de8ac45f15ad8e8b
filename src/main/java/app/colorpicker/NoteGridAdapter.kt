/*
 * Binds notes into grid cards for a RecyclerView. Each card shows a title, a two-line date, a
 * color tint and status icons, plus either the note text or up to three checklist entries.
 * Checklist notes keep their entries as a JSON list, which is parsed with the shared Gson on each
 * bind. The adapter owns the selection state: selectionMode redraws every card, and taps in that
 * mode flip each note's isSelect, keep pendingCount in step and report through onSelection.
 * Holders keep a reference back to this adapter, whose context is set when a holder is created and
 * read during binding.
 */
package app.colorpicker

import android.app.Activity
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.my.notepad.database.DataBase
import com.my.notepad.model.CheckListModel
import databinding.PopupMenuBinding
import entity.NoteItem
import app.notepad.prefs.AppState

/**
 * The callbacks are optional. A null selectionListener or onSelection means long presses or
 * selection taps report nothing, and animatedStart set to false skips the fade-in.
 */
class NoteGridAdapter(
    var items: List<NoteItem> = ArrayList(),
    activity: Activity? = null,
    val onItemClick: (NoteItem) -> Unit = {},
    private val selectionListener: (() -> Unit)? = null,
    private val colorListener: ItemListener? = null,
    val enableDrag: Boolean = true,
    private val onSelection: ((NoteItem, Int) -> Unit)? = null,
    private val animatedStart: Boolean = true,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Setting this rebinds every card, so the overlays and the action button follow the mode.
    var selectionMode: Boolean = false
        set(value) { field = value; notifyDataSetChanged() }
    val gson = Gson()
    // Running count of selected notes that each selection tap moves up or down and passes to
    // onSelection; the action button also raises it.
    var pendingCount: Int = 0
    // Assigned in onCreateViewHolder and read in onBindViewHolder through the holder's adapter, so
    // binding relies on a holder having been created first.
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        context = parent.context
        val binding = PopupMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Make sure the database singleton exists before items are bound
        if (DataBase.instance == null) {
            DataBase.getInstance(parent.context)
        }

        return  BindingViewHolder(this, binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BindingViewHolder
        val item = items[position]
        val binding = viewHolder.binding
        val adapter = viewHolder.adapter
        // Outside selection mode each bind attaches the fade-in animation; in selection mode a
        // rebind leaves the card's current animation as it is.
        if (!selectionMode && animatedStart) {
            binding.cardLayout.animation =
                AnimationUtils.loadAnimation(adapter.context, com.my.notepad.R.anim.anim_fade_in_pop)

        }

        // The overlay is set in both branches on every bind, because a recycled card may still
        // show it from an earlier note.
        if (selectionMode && item.isSelect) {
            binding.selectedOverlay.visibility = View.VISIBLE

        } else {
            binding.selectedOverlay.visibility = View.GONE
        }
        val gson = adapter.gson
        // Without a title, the first checklist entry or the note text is shown instead
        if( item.heading == "") {
            if (item.isCheckList) {
                // The TypeToken keeps the List<CheckListModel> element type, which Gson needs in
                // order to build typed entries rather than generic maps.
                val type3 = object : TypeToken<List<CheckListModel>>() {}.type

                val mGson =
                    gson.fromJson<List<CheckListModel>>(
                        item.notes, type3
                    )
                // For checklist notes, item.note must be a JSON array; an empty one gives no title.
                val check = mGson!!.firstOrNull()?.note ?: ""

                binding.titleText.text = check
            }
            else {
                binding.titleText.text = item.notes
            }
        }
        else{
            binding.titleText.text = item.heading

        }
        // The date is shown as two lines of two words each
        try {
            // With fewer than four space-separated words the indexing throws and the raw date is
            // shown. A four-word date "a b c d" becomes "a b" above "c d", and any words past the
            // fourth are dropped.
            val createDate = item.date.split(" ")
            binding.dateText.text = createDate[0] + " " + createDate[1] + "\n" + createDate[2] + " " + createDate[3]
        } catch (e: Exception) {
            binding.dateText.text = item.date
        }

        if (item.isCheck) {
            // Assigning the flag outright replaces any other paint flags on the title.
            binding.titleText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

        } else {
            // Clears only the strikethrough bit and keeps the other flags.
            binding.titleText.paintFlags =
                binding.titleText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        // Each known color name sets a card tint and a solid bar color from two fixed color
        // resource ids. Names are matched exactly, so "Orange" falls to the else branch.
        when (item.noteColor) {
            "orange" -> {
                binding.cardLayout.backgroundTintList =
                    ContextCompat.getColorStateList(adapter.context, 2131100581)
                binding.colorBar.setBackgroundColor(ContextCompat.getColor(adapter.context, 2131100582))
            }

            "purple" -> {
                binding.cardLayout.backgroundTintList =
                    ContextCompat.getColorStateList(adapter.context, 2131100597)
                binding.colorBar.setBackgroundColor(ContextCompat.getColor(adapter.context, 2131100598))
            }

            "yellow" -> {
                binding.cardLayout.backgroundTintList =
                    ContextCompat.getColorStateList(adapter.context, 2131100647)
                binding.colorBar.setBackgroundColor(ContextCompat.getColor(adapter.context, 2131100648))
            }

            "red" -> {
                binding.cardLayout.backgroundTintList =
                    ContextCompat.getColorStateList(adapter.context, 2131100604)
                binding.colorBar.setBackgroundColor(ContextCompat.getColor(adapter.context, 2131100605))
            }

            "blue" -> {
                binding.cardLayout.backgroundTintList =
                    ContextCompat.getColorStateList(adapter.context, 2131099712)
                binding.colorBar.setBackgroundColor(ContextCompat.getColor(adapter.context, 2131099714))
            }

            "grey" -> {
                binding.cardLayout.backgroundTintList =
                    ContextCompat.getColorStateList(adapter.context, 2131099840)
                binding.colorBar.setBackgroundColor(ContextCompat.getColor(adapter.context, 2131099841))
            }

            "green" -> {
                binding.cardLayout.backgroundTintList =
                    ContextCompat.getColorStateList(adapter.context, 2131099838)
                binding.colorBar.setBackgroundColor(ContextCompat.getColor(adapter.context, 2131099839))
            }

             "lightBlue" -> {
                binding.cardLayout.backgroundTintList =
                    ContextCompat.getColorStateList(adapter.context, 2131099855)
                binding.colorBar.setBackgroundColor(ContextCompat.getColor(adapter.context, 2131099856))
            }

            else -> {
                // Unknown or empty color names clear both, so a recycled card keeps no earlier
                // note's color.
                binding.cardLayout.backgroundTintList = null
                binding.colorBar.background = null
            }
        }
        // Each icon is set to visible or gone on every bind, so recycled cards match the current
        // note's flags.
        if (item.isPin) {
            binding.pinIcon.visibility = View.VISIBLE
        } else {
            binding.pinIcon.visibility = View.GONE

        }
        if (item.isFav) {
            binding.favoriteIcon.visibility = View.VISIBLE
        } else {
            binding.favoriteIcon.visibility = View.GONE

        }
        if (item.isReminder) {

            binding.reminderIcon.visibility = View.VISIBLE
        } else {

            binding.reminderIcon.visibility = View.GONE
        }
        // Locked notes are blurred
        if (item.isLock) {
            binding.lockIcon.visibility = View.VISIBLE
            // The blur radius is a third of the text size in pixels, so a 42 px title gets a 14 px
            // radius. The title and the note text are each blurred by their own size.
            val radius = binding.titleText.textSize / 3
            val filter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
            binding.titleText.paint.maskFilter = filter
            val gradius =  binding.noteText.textSize / 3
            val gfilter = BlurMaskFilter(gradius, BlurMaskFilter.Blur.NORMAL)
            binding .noteText.paint.maskFilter = gfilter
        } else {
            binding.lockIcon.visibility = View.GONE
            // Removing the filters matters for recycled cards that last held a locked note.
            binding.titleText.paint.maskFilter = null
            binding.noteText.paint.maskFilter = null

        }

        // Checklists show up to three of their entries
        if (item.isCheckList) {
            val type4 = object : TypeToken<List<CheckListModel>>() {}.type
            // The entries are parsed again here, apart from the title lookup, and the !! throws if
            // the parse yields null.
            val mGson =
                gson.fromJson<List<CheckListModel>>(item.notes, type4)
            // Only the first entry starts out visible; the second and third are shown below only
            // when they exist and are not of type "add".
            binding.noteText.visibility = View.GONE
            binding.checkItem1.visibility = View.VISIBLE
            binding.checkItem2.visibility = View.GONE
            binding.checkItem3.visibility = View.GONE
            binding.checkItem1.text = mGson!!.firstOrNull()?.note ?: ""
            val type = mGson.firstOrNull()?.type
            // A "hide" entry is drawn struck through with one drawable. Any other type, "add"
            // included, gets the other drawable and no strikethrough.
            if (type == "hide") {
                binding.checkItem1.setCompoundDrawablesWithIntrinsicBounds(
                    2131231357, 0, 0, 0
                )
                binding.checkItem1.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                Log.d("hop_","ch")


            } else {
                binding.checkItem1.setCompoundDrawablesWithIntrinsicBounds(
                    2131231505, 0, 0, 0
                )
                // Takes the title's paint flags with the strikethrough bit cleared, so any other
                // flags on the title carry over to the entry.
                binding.checkItem1.paintFlags =
                    binding.titleText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                Log.d("hop_","ch1"+type)

            }

            // Example: entries [a: hide, b: add, c: other] show a struck through, skip b and show
            // c in the third row, leaving the second row gone.
            if (mGson.size >= 2) {

                // An "add" entry leaves checkItem2 gone, as it was set above.
                if (mGson[1].type == "add") {
                } else {

                    binding.checkItem2.visibility = View.VISIBLE
                    binding.checkItem2.text = mGson[1].note

                    if (mGson[1].type == "hide") {
                        binding.checkItem2.setCompoundDrawablesWithIntrinsicBounds(
                            2131231357, 0, 0, 0
                        )
                        binding.checkItem2.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

                    } else {
                        binding.checkItem2.setCompoundDrawablesWithIntrinsicBounds(
                            2131231505, 0, 0, 0
                        )
                        binding.checkItem2.paintFlags =
                            binding.titleText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

                    }
                }
            } else {
                binding.checkItem2.visibility = View.GONE
            }
            if (mGson.size >= 3) {
                // The third entry follows the same rule, and "add" keeps it hidden.
                if (mGson[2].type == "add") {
                } else {

                    binding.checkItem3.visibility = View.VISIBLE
                    binding.checkItem3.text = mGson[2].note
                    if (mGson[2].type == "hide") {
                        binding.checkItem3.setCompoundDrawablesWithIntrinsicBounds(
                            2131231357, 0, 0, 0
                        )
                        binding.checkItem3.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

                    } else {
                        binding.checkItem3.setCompoundDrawablesWithIntrinsicBounds(
                            2131231505, 0, 0, 0
                        )
                        binding.checkItem3.paintFlags =
                            binding.titleText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

                    }
                }
            } else {
                binding.checkItem3.visibility = View.GONE
            }


        } else {
            // Plain notes show their text and hide all three checklist rows left over from any
            // earlier checklist bind.
            binding. noteText.text = item.notes
            binding. noteText.visibility = View.VISIBLE
            binding.checkItem1.visibility = View.GONE
            binding.checkItem2.visibility = View.GONE
            binding.checkItem3.visibility = View.GONE
        }





        // The action button shows only outside selection mode and, as checked below, only while
        // enableDrag is true.
        if (!selectionMode) {
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.setOnClickListener {
                // A tap raises pendingCount and rebinds just this card, found by its current
                // adapter position.
                adapter.pendingCount++
                adapter.notifyItemChanged(viewHolder.adapterPosition)
            }
        } else {
            binding.actionButton.visibility = View.GONE
        }
        if (!adapter.enableDrag) {
            binding.actionButton.visibility = View.GONE
        }



        // Returning true consumes the long press, so the click listener does not also fire.
        viewHolder.itemView.setOnLongClickListener {
            selectionListener?.invoke()
            true
        }

        viewHolder.itemView.setOnClickListener {
            // In selection mode a tap toggles the note and reports the new count.
            if (selectionMode) {
                // The count moves before the flag flips. With pendingCount at 2, tapping an
                // unselected note makes it 3 and selects the note, and tapping it again returns
                // the count to 2.
                if (item.isSelect) pendingCount-- else pendingCount++
                item.isSelect = !item.isSelect
                onSelection?.invoke(item, pendingCount)
                // Rebinding the card shows or hides its selection overlay, using the position
                // captured at bind time.
                notifyItemChanged(position)
            } else
            onItemClick(items[position])
        }

    }

    // Replaces the whole list and redraws every card, with no per-item diff.
    fun submitList(notes: List<NoteItem>) {
        items = notes
        notifyDataSetChanged()
    }

    // Identifies this adapter as the grid layout for switchAdapter.
    fun getType(): String = "grid"

    /** A switch to another type reloads the host list, which builds the adapter for the saved type. */
    fun switchAdapter(type: String) {
        // Passing "grid" does nothing; any other string calls the refresh callback if one is set.
        if (type != getType()) AppState.refreshCallback?.invoke()
    }
}
