/*
 * Shows notes as RecyclerView rows with search filtering, keyword highlighting and a multi-select
 * mode. Notes flow from items, set by the constructor or submitList, through the Filter into
 * filteredItems, which alone drives the row count and binding. publishResults also stores the
 * query that onBindViewHolder highlights in each heading. The context field is set only in
 * onCreateViewHolder, so binding relies on RecyclerView creating a holder before binding it.
 * Turning selectionMode on rebinds every row, which hides delete icons, shows pin badges and
 * routes taps to selection toggling instead of onItemClick.
 */
package app.colorpicker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Filter
import android.widget.Filterable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.my.notepad.R
import com.my.notepad.database.DataBase
import com.my.notepad.model.CheckListModel
import databinding.ItemLayoutBinding
import entity.NoteItem
import app.notepad.prefs.AppState

class NoteListAdapter(
    var items: List<NoteItem> = ArrayList(),
    activity: Activity? = null,
    val callback: Any? = null,
    val onItemClick: (NoteItem) -> Unit = {},
    private val editOnclick: (() -> Unit)? = null,
    private val listener: ((NoteItem) -> Unit)? = null,
    private val itemListener: ItemListener? = null,
    private val isDeletable: Boolean = true,
    private val onSelection: ((NoteItem, Int) -> Unit)? = null,
    private val animatedStart: Boolean = true,
    private val onFilterCount: ((Int) -> Unit)? = null,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    // Taken from the parent in onCreateViewHolder and read by every bind for animations and
    // colours; reading it before any holder is created throws
    // UninitializedPropertyAccessException.
    private lateinit var context: Context
     // Any change to the mode calls notifyDataSetChanged, so every visible row is rebound and its
     // icons and click handling follow the new mode.
     var selectionMode: Boolean = false
         set(value) { field = value; notifyDataSetChanged() }

    // In selection mode this counts the selected rows.
    var lastAnimatedPosition = 0
    // One parser is shared by every bind for checklist content.
    val gson = Gson()

    inner class NoteViewHolder(var binding: ItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    // Android runs performFiltering on a worker thread and publishResults on the main thread, so
    // the list swap and notify happen where the views live. Matches are searched in items, not in
    // filteredItems, so each query starts again from the full list.
    private val filter = object : Filter() {
        @SuppressLint("NotifyDataSetChanged")
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // An empty or null query gives the whole list; when nothing matches, the result is
            // empty.
            val results: List<NoteItem> = if (constraint.isNullOrEmpty()) {
                items
            } else {
                val filtered = items.filter {
                    val keyword = constraint.toString().lowercase()
                    // Case-insensitive substring test over heading and body; the query "Milk"
                    // matches a note with an empty heading whose body is "buy milk".
                    it.heading.lowercase().contains(keyword) || it.notes.lowercase().contains(keyword)
                }
                if (filtered.isEmpty()) {
                    ArrayList()
                } else {
                    filtered
                }

            }
            return FilterResults().apply { values = results }
        }
        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // The query is kept as typed, not lowercased; the highlighting loop ignores case
            // anyway.
            keyword = constraint?.toString() ?: ""
            // A missing or non-list result becomes an empty list, so getItemCount reads 0 rather
            // than failing on null.
            filteredItems = results?.values as? List<NoteItem> ?: ArrayList()
            notifyDataSetChanged()
            // Reports the number of matching rows after the list is refreshed, 0 when nothing
            // matches.
            onFilterCount?.invoke(filteredItems.size)
        }
    }

    /** The rows shown: all of items until a search filters them. */
    var filteredItems: List<NoteItem> = items
    // The last published query; while it is empty no heading is highlighted.
    private var keyword: String = ""

    override fun getFilter(): Filter = filter

    // Counts only the rows that pass the current filter.
    override fun getItemCount(): Int = filteredItems.size

    // Each view state is set on every path because holders are recycled, and a state left
    // untouched would keep the previous note's value.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val note = filteredItems[position]
        val holder = (holder as NoteViewHolder)

        // The delete icon ends up visible only outside selection mode with isDeletable true: with
        // animatedStart false this branch hides it, but the check further down shows it again.
        if (!selectionMode && animatedStart) {
            holder.binding.container.animation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in_pop)
            holder.binding.deleteIcon.visibility = View.VISIBLE
        } else {
            holder.binding.deleteIcon.visibility = View.GONE
        }

        // Pinned notes get the badge and pin icon only while selection mode is on; outside it both
        // stay hidden.
        when (selectionMode && note.isPin) {
            true -> {
                holder.binding.pinIcon.visibility = View.VISIBLE
                holder.binding.pinBadge.visibility = View.VISIBLE
            }
            false -> {
                holder.binding.pinBadge.visibility = View.GONE
                holder.binding.pinIcon.visibility = View.GONE
            }
        }

        // An empty heading falls back to the first checklist entry or to the plain body.
        if (note.heading.isEmpty()) {
            if (note.isCheckList) {
                // The content of a checklist note must parse as a JSON array. Its first entry, if
                // any, becomes the heading.
                val typeA = object : TypeToken<List<CheckListModel>>() {}.type
                // The TypeToken keeps the generic List<CheckListModel> type at runtime so Gson
                // builds CheckListModel entries rather than untyped maps.
                val checklistA: List<CheckListModel> = gson.fromJson(note.notes, typeA)
                holder.binding.heading.text = checklistA.firstOrNull()?.note ?: ""
            } else {
                holder.binding.heading.text = note.notes
            }
        } else {
            holder.binding.heading.text = note.heading
        }

        holder.binding.subtitle.text = note.date
        // Or and and-not change only the strike-through bit, keeping the view's other paint flags
        // and clearing the bit on recycled rows.
        holder.binding.heading.paintFlags = if (note.isCheck) {
            holder.binding.heading.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            holder.binding.heading.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        // Each named colour sets a tint for the card and a separate colour for the strip; any
        // other value clears the tint and makes the strip transparent.
        when (note.noteColor) {
            "red"    -> {
                holder.binding.container.backgroundTintList = ContextCompat.getColorStateList(context, R.color.theme41)
                holder.binding.colorStrip.setBackgroundColor(ContextCompat.getColor(context, R.color.theme42)) }

            "grey"   -> {
                holder.binding.container.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.grey_color1)
                holder.binding.colorStrip.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_color2)) }

            "blue"   -> {
                holder.binding.container.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.blue_color1)
                holder.binding.colorStrip.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_color2)) }

            "yellow" -> {
                holder.binding.container.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.theme9)
                holder.binding.colorStrip.setBackgroundColor(ContextCompat.getColor(context, R.color.theme10)) }

            "green"  -> {
                holder.binding.container.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.green_color1)
                holder.binding.colorStrip.setBackgroundColor(ContextCompat.getColor(context, R.color.green_color2)) }

            "orange" -> {
                holder.binding.container.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.theme1)
                holder.binding.colorStrip.setBackgroundColor(ContextCompat.getColor(context, R.color.theme2))
            }
            "lightBlue" -> {
                holder.binding.container.backgroundTintList = ContextCompat.getColorStateList(context, R.color.lightBlue_color1)
                holder.binding.colorStrip.setBackgroundColor(ContextCompat.getColor(context, R.color.lightBlue_color2))
            }
            "purple" -> {
                holder.binding.container.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.purple_color1)
                holder.binding.colorStrip.setBackgroundColor(ContextCompat.getColor(context, R.color.purple_color2))
            }
            else -> {
                holder.binding.container.backgroundTintList = null
                holder.binding.colorStrip.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        // The attachment icon follows isPin, the same flag as the pin badge.
        holder.binding.attachmentIcon.visibility = if (note.isPin) View.VISIBLE else View.GONE
        holder.binding.reminderIcon.visibility = if (note.isReminder) View.VISIBLE else View.GONE
        holder.binding.bookmarkIcon.visibility = if (note.isFav) View.VISIBLE else View.GONE

        if (note.isLock) {
            holder.binding.lockIcon.visibility = View.VISIBLE
            // The blur radius is a third of the text size, so 42px text gets a 14px blur; the
            // filter is reset to null for unlocked notes because the paint stays with the recycled
            // view.
            holder.binding.heading.paint.maskFilter =
                BlurMaskFilter(holder.binding.heading.textSize / 3, BlurMaskFilter.Blur.NORMAL)
            holder.binding.checklistText.paint.maskFilter =
                BlurMaskFilter(holder.binding.checklistText.textSize / 3, BlurMaskFilter.Blur.NORMAL)
        } else {
            holder.binding.lockIcon.visibility = View.GONE
            holder.binding.heading.paint.maskFilter = null
            holder.binding.checklistText.paint.maskFilter = null
        }

        // The second text line shows the first checklist entry, or the whole body for plain notes,
        // parsed separately from the heading fallback.
        if (note.isCheckList) {
            val typeB = object : TypeToken<List<CheckListModel>>() {}.type
            val checklistB: List<CheckListModel> = gson.fromJson(note.notes, typeB)
            holder.binding.checklistText.text = checklistB.firstOrNull()?.note ?: ""
        } else {
            holder.binding.checklistText.text = note.notes
        }
        val deleteIcon = holder.binding.deleteIcon
        if (!selectionMode) {
            deleteIcon.visibility = View.VISIBLE
            // Outside selection mode a tap on the icon hands this note to listener.
            deleteIcon.setOnClickListener { listener?.invoke(note) }
        }
        // isDeletable false hides the icon whatever the mode.
        if(!isDeletable) {
            deleteIcon.visibility = View.GONE
        }
        val searchText = keyword
        // toString drops spans left by a previous bind, so old highlights never carry over to a
        // recycled row.
        val originalText = holder.binding.heading.text.toString()
        val spannableText = SpannableString(originalText)

        // Clear existing spans
        val existingSpans = spannableText.getSpans(0, spannableText.length, BackgroundColorSpan::class.java)
        for (span in existingSpans) {
            spannableText.removeSpan(span)
        }

        if (searchText.isNotEmpty()) {
            // Each search starts after the previous match, so matches do not overlap: "an" in
            // "Banana" is found at 1, then at 3, then not after 5, giving two spans. Only the
            // displayed heading is highlighted, so a match found only in the body shows no
            // highlight.
            var startIndex = originalText.indexOf(searchText, ignoreCase = true)
            while (startIndex >= 0) {
                val endIndex = startIndex + searchText.length

                spannableText.setSpan(
                    BackgroundColorSpan(Color.YELLOW),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                startIndex = originalText.indexOf(searchText, startIndex + searchText.length, ignoreCase = true)
            }
        }

        holder.binding.heading.text = spannableText

        // Returning true consumes the long press so the click listener does not also fire; in
        // selection mode a long press does nothing else.
        holder.itemView.setOnLongClickListener {
            if (!selectionMode) {
                editOnclick?.invoke()
            }
            true
        }

        // The selected look is shown only in selection mode, even for notes whose isSelect is
        // still set.
        holder.itemView.isSelected = selectionMode && note.isSelect
        // When callback is non-null, taps go to onItemClick even in selection mode, with the note
        // read from filteredItems at the bound position.
        holder.itemView.setOnClickListener {
            // In selection mode a tap toggles the note and reports the new count.
            if (selectionMode && callback == null) {
                // The counter moves before the flag flips, so selecting two notes and then
                // deselecting one reports 1; nothing here resets it when the mode changes.
                if (note.isSelect) lastAnimatedPosition-- else lastAnimatedPosition++
                note.isSelect = !note.isSelect
                onSelection?.invoke(note, lastAnimatedPosition)
                // Uses the position captured at bind time to rebind only this row and refresh its
                // selected look.
                notifyItemChanged(position)
            } else
            onItemClick(filteredItems[position])
        }
    }

    // Replaces both lists and drops any filtered result, but keyword is kept, so headings still
    // highlight the last query until the filter runs again.
    fun submitList(notes: List<NoteItem>) {
        items = notes
        filteredItems = notes
        notifyDataSetChanged()
    }

    // The layout type this adapter stands for, compared in switchAdapter.
    fun getType(): String = "list"

    /** A switch to another type reloads the host list, which builds the adapter for the saved type. */
    fun switchAdapter(type: String) {
        // Nothing happens for the same type or when no refreshCallback is registered.
        if (type != getType()) AppState.refreshCallback?.invoke()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = ItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context

        // getInstance is called only when no instance exists yet, and its return value is not
        // kept.
        if (DataBase.instance == null) {
            DataBase.getInstance(parent.context)
        }

        return NoteViewHolder(binding)
    }

}
