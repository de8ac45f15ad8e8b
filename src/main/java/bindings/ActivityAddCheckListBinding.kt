package bindings

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** Views of fragment_search (the search screen; the recovered name says checklist), in SearchFragment's lookup order. */
class ActivityAddCheckListBinding(
    val root: ConstraintLayout,
    val backButton: ImageView,
    val clearButton: ImageView,
    val searchInput: EditText,
    val emptyLayout: LinearLayout,
    val progressBar: ProgressBar,
    val recyclerView: RecyclerView
)
