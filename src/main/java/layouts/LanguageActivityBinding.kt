package layouts

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** Views of the language screen (activity_language): the done mark, the ad frame and the language list. */
class LanguageActivityBinding(
    val root: ConstraintLayout,
    val imageView: ImageView,
    val frameLayout: FrameLayout,
    val recyclerView: RecyclerView
)
