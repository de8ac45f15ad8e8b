/*
 * Inflates the note editor layout with no parent and looks up each child view once, into public
 * fields. @JvmField lets Java callers read them as plain fields, without getters. The non-null
 * types mean any id missing from the layout fails at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.my.notepad.R

/** Views of the note editor (activity_add_notes). */
class ActivityAddNotesBinding(@JvmField val root: ConstraintLayout) {
    /**
     * The same object as root.
     */
    @JvmField val mainLayout: ConstraintLayout = root
    /**
     * Top toolbar: back, favorite, lock and more buttons, plus the search bar with its input.
     */
    @JvmField val toolbarLayout: LinearLayout = root.findViewById(R.id.toolbarLayout)
    @JvmField val backButton: ImageView = root.findViewById(R.id.backButton)
    @JvmField val favoriteButton: ImageView = root.findViewById(R.id.favoriteButton)
    @JvmField val lockButton: ImageView = root.findViewById(R.id.lockButton)
    @JvmField val moreButton: ImageView = root.findViewById(R.id.moreButton)
    @JvmField val searchBar: LinearLayout = root.findViewById(R.id.searchBar)
    @JvmField val searchInput: EditText = root.findViewById(R.id.searchInput)
    /**
     * Scrollable body: header, title, date, extra info and the note text.
     */
    @JvmField val scrollView: ScrollView = root.findViewById(R.id.scrollView)
    @JvmField val headerLayout: LinearLayout = root.findViewById(R.id.headerLayout)
    @JvmField val titleText: EditText = root.findViewById(R.id.titleText)
    @JvmField val dateText: TextView = root.findViewById(R.id.dateText)
    @JvmField val extraInfoText: TextView = root.findViewById(R.id.extraInfoText)
    @JvmField val notes: EditText = root.findViewById(R.id.notes)
    /** The note text under the name ObOnClickHandler's template kind (9) uses. */
    val noteEditText: EditText get() = notes
    /**
     * Panel with two option texts.
     */
    @JvmField val panel: LinearLayout = root.findViewById(R.id.panel)
    @JvmField val firstPanelOption: TextView = root.findViewById(R.id.firstPanelOption)
    @JvmField val secondPanelOption: TextView = root.findViewById(R.id.secondPanelOption)
    /**
     * Prompt row: input, send button, regenerate text and the loading animation.
     */
    @JvmField val promptLayout: LinearLayout = root.findViewById(R.id.promptLayout)
    @JvmField val promptInput: EditText = root.findViewById(R.id.promptInput)
    @JvmField val sendButton: ImageView = root.findViewById(R.id.sendButton)
    @JvmField val regenerateButton: TextView = root.findViewById(R.id.regenerateButton)
    @JvmField val loadingAnimation: LottieAnimationView = root.findViewById(R.id.loadingAnimation)
    /**
     * List of templates to choose from.
     */
    @JvmField val templateList: RecyclerView = root.findViewById(R.id.templateList)
    /**
     * Bottom bar with undo, redo and options. optionsButton is typed only as View, so any view
     * type in the layout fits it.
     */
    @JvmField val bottomBar: LinearLayout = root.findViewById(R.id.bottomBar)
    @JvmField val undoButton: ImageView = root.findViewById(R.id.undoButton)
    @JvmField val redoButton: ImageView = root.findViewById(R.id.redoButton)
    @JvmField val optionsButton: View = root.findViewById(R.id.optionsButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAddNotesBinding =
            ActivityAddNotesBinding(inflater.inflate(R.layout.activity_add_notes, null, false) as ConstraintLayout)
    }
}
