/*
 * Builds the recycle_archive holder from one inflated root. The toolbar and selection bar are
 * wrapped by ToolbarBinding's helpers, and the other views are passed in directly.
 */
package databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import binding.SelectionToolbarBinding
import com.my.notepad.R
import views.ToolbarBinding

/** Views of recycle_archive (recycle bin, archive and the favourites tab). */
class RecycleArchiveBinding(
    val root: ConstraintLayout,
    val toolbar: ToolbarBinding,
    val loadingView: ProgressBar,
    val emptyView: TextView,
    val recyclerView: RecyclerView,
    val selectionBar: SelectionToolbarBinding
) {
    /**
     * emptyButton is not a constructor parameter. It is found from root during construction, so
     * every instance gets it whichever way it was built.
     */
    val emptyButton: Button = root.findViewById(R.id.emptyButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RecycleArchiveBinding {
            // Inflated with no parent, so the root's own layout_ attributes are ignored. The cast
            // requires recycle_archive's root to be a ConstraintLayout.
            val root = inflater.inflate(R.layout.recycle_archive, null, false) as ConstraintLayout
            return RecycleArchiveBinding(
                root,
                ToolbarBinding.bindToolbar(root.findViewById(R.id.toolbar)),
                root.findViewById(R.id.progressBar),
                root.findViewById(R.id.emptyText),
                root.findViewById(R.id.recyclerView),
                ToolbarBinding.bindSelectionBar(root.findViewById(R.id.selectionBar))
            )
        }
    }
}
