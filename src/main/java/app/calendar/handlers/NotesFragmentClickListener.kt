/*
 * Turns one click into a notes-screen action chosen by the id given at construction, so one class
 * serves many buttons. Most branches collapse the floating action menu and then open a screen,
 * dialog or sheet. Two branches build an anchored popup whose item listeners
 * (PopupItemClickListener, PopupClickListener) get the same fragment and popup, so they can act
 * and then dismiss it. Select-all works on whichever adapter matches the "main_list_item_type"
 * preference and keeps the fragment's flag, the item flags and the toolbar count in step. Work for
 * later is handed to dialogs as NotesFragmentTask objects.
 */
package app.calendar.handlers

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.dialog.MessageDialog
import app.dialog.PinDialog
import app.notepad.prefs.AppUtils
import app.notepad.prefs.BillingHelper
import com.my.notepad.activity.AddCheckList
import com.my.notepad.activity.AddNotes
import com.my.notepad.fragments.NotesFragment
import popup.AdResponse
import menu.ActionMenuBinding

/**
 * Click handler for the notes fragment's buttons; [id] selects the action.
 */
class NotesFragmentClickListener(
    private val fragment: NotesFragment,
    private val id: Int
) : View.OnClickListener {

    /**
     * Branches on the stored id, not on the clicked view; the view is used only as the popup
     * anchor in ids 7 and 11.
     */
    override fun onClick(view: View) {
        when (id){
            0->{

                // With no context the preference write is skipped, but the filter refresh and the
                // shared update listener still run; the listener runs only if one has been set.
                fragment.context?.let { AppUtils.saveToPreferences("all", it,"string","selected_color") }
                fragment.updateColorFilter()
                NotesFragment.updateListener?.invoke()
            }

            1-> {
                // The sheet is shown through the fragment's child fragment manager, so it is tied
                // to this fragment rather than to the activity.
                val bottomSheet = ChatInputSheet()
                bottomSheet.show(fragment.childFragmentManager, bottomSheet.tag)
                fragment.binding.fabMenu.collapse()
            }

            2-> {
                // The only difference from id 3 is the "fabAiNotes" extra on the intent.
                fragment.startActivity(
                    Intent(fragment.requireActivity(), AddNotes::class.java).putExtra(
                        "fabAiNotes",
                        "fabAiNotes"
                    )
                )
                fragment.binding.fabMenu.collapse()
            }

            3->{
                fragment.startActivity(Intent(fragment.requireActivity(), AddNotes::class.java))
                fragment.binding.fabMenu.collapse()
            }

            4->{
                fragment.startActivity(Intent(fragment.requireActivity(), AddCheckList::class.java))
                fragment.binding.fabMenu.collapse()
            }

            5->{
                fragment.binding.fabMenu.collapse()
                // The dialog gets NotesFragmentTask action 1, which refreshes the color filter
                // when it is invoked.
                MessageDialog(fragment.requireContext(), NotesFragmentTask(fragment,1)).show()

            }

            6->{
                fragment.binding.fabMenu.collapse()
                Nd.b.z(fragment).j(2131363135, null, null)

            }
            7->{
                fragment.binding.fabMenu.collapse()
                // Any exception while building or showing the popup is logged, and the click does
                // nothing else. For example, the cast fails when the fragment has no context.
                try {
                    val inflater =
                        fragment.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val popupBinding: AdResponse = AdResponse.inflate(inflater)
                    val popupView: View = popupBinding.root


                    val popupWindow = PopupWindow(
                        popupView,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        true
                    )

                    popupWindow.elevation = 5.0f
                    popupWindow.animationStyle = 2132082693
                    val location = IntArray(2)
                    view.getLocationInWindow(location)



                    // Each option listener receives this popupWindow so it can dismiss it after
                    // acting.
                    popupBinding.selectOption.setOnClickListener(
                        PopupItemClickListener(
                            fragment,
                            popupWindow,
                            0
                        )
                    )

                    popupBinding.firstOption.setOnClickListener(
                        PopupClickListener(
                            fragment,view,popupWindow,
                        0)
                    )
                    popupBinding.secondOption.setOnClickListener(
                        PopupClickListener(
                            fragment,view,popupWindow,
                        1)
                    )


                    // The popup is measured by hand with UNSPECIFIED specs because a WRAP_CONTENT
                    // window has no width until it is shown, and the offset below needs that
                    // width.
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    val heightSpec = View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    popupView.measure(widthSpec, heightSpec)

                    val popupWidth = popupView.measuredWidth


                    // Shifts the popup left by its own width minus 20 px. A 300 px wide popup gets
                    // offsetX -280, so in a left-to-right layout its right edge lands 20 px past
                    // the anchor's left edge.
                    val offsetX = -popupWidth + 20
                    val offsetY = 0
                    popupWindow.showAsDropDown(view, offsetX, offsetY, Gravity.START)

                } catch (e: Exception) {
                    Log.d("popupWindow", "showPopUpWindow: $e")
                }
            }
            8->{
                NotesFragment.handleBackPress(fragment)
            }

            9->{


                // The flag flips on each click, so the same button alternates between selecting
                // all items and clearing all of them.
                fragment.flag = !fragment.flag

                // The preference picks which adapter is live. If that adapter is null, the branch
                // does nothing, although the flag has already flipped.
                if (AppUtils.getPreference(fragment.requireContext(),"main_list_item_type").toString()=="list"){
                    fragment.listAdapter?.let { adapter ->
                        with(fragment.binding){
                            if (fragment.flag){
                                // With 12 items and the flag now true, lastAnimatedPosition
                                // becomes 12 and the toolbar reads "12 Selected". The icon
                                // switches between two drawables according to the state.
                                adapter.lastAnimatedPosition = adapter.items.size
                                selectionToolbar.selectedCount.text=adapter.items.size.toString()+" Selected"
                                selectionToolbar.selectAllIcon.setImageResource(2131231481)


                            }else{
                                adapter.lastAnimatedPosition = 0

                                selectionToolbar.selectedCount.text=  "0 Selected"
                                selectionToolbar.selectAllIcon.setImageResource(2131231480)
                            }
                        }

                        // The item flags are set after the toolbar text, then every row is redrawn
                        // so each check state matches the flag.
                        adapter.items.forEach { it.isSelected = fragment.flag }
                        adapter.notifyItemRangeChanged(0, adapter.items.size)
                    }


                }else{
                    fragment.gridAdapter?.let { adapter ->
                        with(fragment.binding){
                            if (fragment.flag){
                                // The grid path mirrors the list path, but it tracks the count in
                                // pendingCount instead of lastAnimatedPosition.
                                adapter.pendingCount = adapter.items.size
                                selectionToolbar.selectedCount.text=adapter.items.size.toString()+" Selected"
                                selectionToolbar.selectAllIcon.setImageResource(2131231481)


                            }else{
                                adapter.pendingCount = 0
                                selectionToolbar.selectedCount.text=  "0 Selected"
                                selectionToolbar.selectAllIcon.setImageResource(2131231480)
                            }
                        }

                        adapter.items.forEach { it.isSelected = fragment.flag }
                        adapter.notifyItemRangeChanged(0, adapter.items.size)
                    }
                    }
                }

            10->{
                // The dialog is built and shown only when the fragment has a context. Its task is
                // NotesFragmentTask action 2, which unpins the selected notes.
                fragment.context?.let { PinDialog(it,NotesFragmentTask(fragment,2)) }?.show()
            }
            11->{
                try {
                    val inflater =
                        fragment.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val popupBinding: ActionMenuBinding = ActionMenuBinding.inflate(inflater)
                    val popupView: View = popupBinding.root


                    val popupWindow = PopupWindow(
                        popupView,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        true
                    )

                    popupWindow.elevation = 5.0f
                    popupWindow.animationStyle = 2132082693
                    val location = IntArray(2)
                    view.getLocationInWindow(location)



                    // The setup matches id 7, but with a different layout and
                    // PopupItemClickListener ids 1 to 3 for the options.
                    popupBinding.colorOption.setOnClickListener(PopupItemClickListener(fragment,popupWindow,1))
                    popupBinding.primaryOption.setOnClickListener(PopupItemClickListener(fragment,popupWindow,2))
                    // The third option is visible only when the fragment's lastViewId is 1, though
                    // its listener is attached either way.
                    if (fragment.lastViewId==1){
                        popupBinding.conditionalOption.visibility=View.VISIBLE
                    }else{
                        popupBinding.conditionalOption.visibility=View.GONE
                    }

                    popupBinding.conditionalOption.setOnClickListener(PopupItemClickListener(fragment,popupWindow,3))


                    val widthSpec = View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    val heightSpec = View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    popupView.measure(widthSpec, heightSpec)

                    val popupWidth = popupView.measuredWidth
                    val offsetX = -popupWidth + 20
                    val offsetY = 0
                    popupWindow.showAsDropDown(view, offsetX, offsetY, Gravity.START)

                } catch (e: Exception) {
                    Log.d("popupWindow", "showPopUpWindow: $e")
                }


            }

            12->{
                // Id 12 and every unmatched id both launch the paywall. They differ only in the
                // offer name and in which of the fragment's result launchers is used.
                BillingHelper.launchPaywall("Offer1",fragment.paywallLauncher)

            }
            else->{
                // Any id outside 0 to 12 ends up here.
                BillingHelper.launchPaywall("Offer2",fragment.secondaryPaywallLauncher)

            }


        }
    }
}
