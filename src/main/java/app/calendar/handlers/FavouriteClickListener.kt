/*
 * Handles clicks on the favourites screen, with the integer action choosing what happens: entering
 * or leaving selection mode, selecting or clearing every note, unpinning the checked notes, or
 * opening the paywall. Each selection branch reads the main_list_item_type preference and works on
 * the list adapter when it equals "list", otherwise on the grid adapter, so the two layouts run
 * through parallel code. The fragment's selectionActive flag is flipped by the select-all toggle
 * and reset by a successful unpin, and the selection bar's count text and check icon are kept in
 * step with it.
 */
package app.calendar.handlers

import android.view.View
import android.widget.Toast
import app.notepad.prefs.AppUtils
import app.notepad.prefs.BillingHelper
import com.my.notepad.database.DataBase
import com.my.notepad.fragments.FavouriteFragment

/**
 * action is fixed at construction, so an instance always runs the same branch; values 0 to 3 have
 * their own branches and every other value opens the paywall.
 */
class FavouriteClickListener(
    private val fragment: FavouriteFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // Enter selection mode
            0 -> {
                fragment.binding.toolbar.root.visibility = View.GONE
                fragment.binding.selectionBar.root.visibility = View.VISIBLE
                // Any string other than exactly "list" selects the grid adapter.
                val modType = AppUtils.getPreference(fragment.requireContext(), "main_list_item_type").toString()
                if (modType == "list") {
                    // Safe call: if the adapter for the current layout is null, no adapter enters
                    // selection mode, though the toolbar swap above has already happened.
                    fragment.listAdapter?.selectionMode = true
                } else {
                    fragment.gridAdapter?.selectionMode = true
                }
            }
            // Hide selection UI
            1 -> {
                // Leaving selection mode is delegated to the fragment; this branch touches neither
                // adapter itself.
                fragment.exitSelectionMode()
            }
            // Toggle select/deselect all
            2 -> {
                // The flag is flipped first, so the code below reads the new state: one click from
                // false checks every item, and the next clears them all.
                fragment.selectionActive = !fragment.selectionActive

                val modType = AppUtils.getPreference(fragment.requireContext(), "main_list_item_type").toString()
                if (modType == "list") {
                    fragment.listAdapter?.apply {
                        if (fragment.selectionActive) {
                            // The list adapter stores the selected count in lastAnimatedPosition;
                            // with 7 items it becomes 7 and the bar reads "7 Selected".
                            lastAnimatedPosition = items.size
                            fragment.binding.selectionBar.countText.text = "${items.size} Selected"
                            fragment.binding.selectionBar.checkIcon.setImageResource(2131231481)
                        } else {
                            lastAnimatedPosition = 0
                            fragment.binding.selectionBar.countText.text = "0 Selected"
                            fragment.binding.selectionBar.checkIcon.setImageResource(2131231480)
                        }
                        // Every item gets the same isSelect value, so any partial selection made
                        // by hand is overwritten in both directions.
                        items.forEach { it.isSelect = fragment.selectionActive }
                        // Rebinding the whole range redraws each row with its new check state;
                        // with no items the range is empty and nothing rebinds.
                        notifyItemRangeChanged(0, items.size)
                    }
                } else {
                    fragment.gridAdapter?.apply {
                        if (fragment.selectionActive) {
                            // The grid adapter keeps the same count in pendingCount instead of
                            // lastAnimatedPosition.
                            pendingCount = items.size
                            fragment.binding.selectionBar.countText.text = "${items.size} Selected"
                            fragment.binding.selectionBar.checkIcon.setImageResource(2131231481)
                        } else {
                            pendingCount = 0
                            fragment.binding.selectionBar.countText.text = "0 Selected"
                            fragment.binding.selectionBar.checkIcon.setImageResource(2131231480)
                        }
                        items.forEach { it.isSelect = fragment.selectionActive }
                        notifyItemRangeChanged(0, items.size)
                    }
                }
            }
            // Unpin favourites
            3 -> {
                val modType = AppUtils.getPreference(fragment.requireContext(), "main_list_item_type").toString()
                if (modType == "list") {
                    fragment.listAdapter?.apply {
                        val unpinList = mutableListOf<Int>()
                        // One pass collects the ids of checked notes and clears every isSelect, so
                        // the checks are cleared even when nothing was selected.
                        items.forEach { note ->
                            if (note.isSelect) unpinList.add(note.id)
                            note.isSelect = false
                        }
                        // Selection mode ends only when at least one note was checked; with none,
                        // the bar stays visible and a toast is shown.
                        if (unpinList.isNotEmpty()) {
                            selectionMode = false
                            lastAnimatedPosition = 0
                            fragment.selectionActive = false
                            // The ids go to the view model together with the database instance;
                            // this listener removes no items from the adapter itself.
                            fragment.viewModel.unpinNotes(
                                DataBase.getInstance(fragment.requireContext()),
                                unpinList
                            )
                            // Restores the toolbar and resets the bar to a zero count and the same
                            // icon that action 2 uses when clearing.
                            fragment.binding.toolbar.root.visibility = View.VISIBLE
                            fragment.binding.selectionBar.root.visibility = View.GONE
                            fragment.binding.selectionBar.countText.text = "0 Selected"
                            fragment.binding.selectionBar.checkIcon.setImageResource(2131231480)
                        } else {
                            // Reached when no item was checked; selectionMode and selectionActive
                            // keep their values.
                            Toast.makeText(fragment.requireContext(), fragment.resources.getString(2132017861), Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    fragment.gridAdapter?.apply {
                        val unpinList = mutableListOf<Int>()
                        items.forEach { note ->
                            if (note.isSelect) unpinList.add(note.id)
                            note.isSelect = false
                        }
                        if (unpinList.isNotEmpty()) {
                            selectionMode = false
                            // Mirrors the list branch, resetting pendingCount instead of
                            // lastAnimatedPosition.
                            pendingCount = 0
                            fragment.selectionActive = false
                            fragment.viewModel.unpinNotes(
                                DataBase.getInstance(fragment.requireContext()),
                                unpinList
                            )
                            fragment.binding.toolbar.root.visibility = View.VISIBLE
                            fragment.binding.selectionBar.root.visibility = View.GONE
                            fragment.binding.selectionBar.countText.text = "0 Selected"
                            fragment.binding.selectionBar.checkIcon.setImageResource(2131231480)
                        } else {
                            Toast.makeText(fragment.requireContext(), fragment.resources.getString(2132017861), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            // Open paywall
            else -> {
                // Any action outside 0 to 3 lands here; the purchase result comes back through the
                // fragment's paywallLauncher.
                BillingHelper.launchPaywall("Offer1", fragment.paywallLauncher)
            }
        }
    }
}
