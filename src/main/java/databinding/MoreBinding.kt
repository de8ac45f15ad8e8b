/*
 * Finds every view of the More tab once, when the binding is built from an inflated fragment_more
 * root. The tab's code then reads them as plain fields and never looks them up again. Nothing here
 * refreshes a field later.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.my.notepad.R

/**
 * Views of the More tab (fragment_more). uploadProgressText and downloadProgressText show the
 * recycle bin's and the archive's note counts (MoreCallback 2 and 4).
 */
class MoreBinding(@JvmField val root: View) {
    /**
     * Each lookup runs in declaration order during construction. An id missing from the inflated
     * tree fails at once with a NullPointerException, because findViewById's platform result is
     * checked against the non-null type. A view of another class fails with a ClassCastException.
     */
    @JvmField val premiumText: TextView = root.findViewById(R.id.premiumText)
    @JvmField val upgradeImage: ImageView = root.findViewById(R.id.upgradeImage)
    @JvmField val signInLayout: LinearLayout = root.findViewById(R.id.signInLayout)
    @JvmField val loginStateImage: ImageView = root.findViewById(R.id.loginStateImage)
    @JvmField val accountText: TextView = root.findViewById(R.id.accountText)
    @JvmField val lastSyncText: TextView = root.findViewById(R.id.lastSyncText)
    @JvmField val signOutImage: ImageView = root.findViewById(R.id.signOutImage)
    @JvmField val syncLayout: LinearLayout = root.findViewById(R.id.syncLayout)
    @JvmField val recycleBinLayout: LinearLayout = root.findViewById(R.id.recycleBinLayout)
    @JvmField val uploadProgressText: TextView = root.findViewById(R.id.uploadProgressText)
    @JvmField val archiveLayout: LinearLayout = root.findViewById(R.id.archiveLayout)
    @JvmField val downloadProgressText: TextView = root.findViewById(R.id.downloadProgressText)
    @JvmField val lockText: TextView = root.findViewById(R.id.lockText)
    @JvmField val nightModeSwitch: SwitchCompat = root.findViewById(R.id.nightModeSwitch)
    @JvmField val defaultColorText: TextView = root.findViewById(R.id.defaultColorText)
    @JvmField val languageText: TextView = root.findViewById(R.id.languageText)
    @JvmField val rateUsText: TextView = root.findViewById(R.id.rateUsText)
    @JvmField val shareAppText: TextView = root.findViewById(R.id.shareAppText)
    @JvmField val privacyText: TextView = root.findViewById(R.id.privacyText)
    @JvmField val moreAppsText: TextView = root.findViewById(R.id.moreAppsText)

    companion object {
        // JvmStatic lets Java callers write MoreBinding.inflate(...) without Companion. With
        // attachToParent true, LayoutInflater returns the parent rather than the layout's own
        // root. root is then the parent, and the lookups search its whole subtree.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MoreBinding =
            MoreBinding(inflater.inflate(R.layout.fragment_more, parent, attachToParent))
    }
}
