package base

import android.view.View
import android.widget.ScrollView

/**
 * Views of the terms screen: the text under the title (labelView) and the continue button
 * (actionView).
 */
class TermAndConditionBinding(val root: ScrollView, val labelView: View, val actionView: View, val viewCount: Int)
