/*
 * Handles clicks on the checklist editor's toolbar buttons, each listener built with a type that
 * picks its action in a single when block. The first three types flip flags on activity.note and
 * swap toolbar icons to match. The remaining type either hands a deleted note to the view model or
 * builds a popup menu. Each popup row gets a CheckListMenuClickListener or an
 * AddCheckListMenuListener that holds the same PopupWindow, so those listeners can dismiss it
 * after acting.
 */
package app.ui.listeners

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import com.my.notepad.R
import com.my.notepad.activity.AddCheckList
import com.my.notepad.database.DataBase
import app.ui.bindings.PopupMenuBinding

/**
 * type 0 goes back and 1 toggles the star. 2 restores or toggles the pin. Other values either
 * save a restorable note or open the options popup.
 */
class AddCheckListOptionsClickListener(val activity: AddCheckList, val type : Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0 ->{
                activity.onBackPressed()
            }
            1 ->{
                // The icon follows the new value: after the flip, true shows outline_star_24 and
                // false shows check_star.
                activity.note.isFav = !activity.note.isFav
                if(activity.note.isFav) activity.viewBinding.toolbar.bookmarkButton.setImageResource(R.drawable.outline_star_24)
                else activity.viewBinding.toolbar.bookmarkButton.setImageResource(R.drawable.check_star)

            }
            2 ->{
                // A restorable note is restored and the screen is left. In this case the pin
                // state is left unchanged.
                if(activity.note.isDelete) {
                    // Inside this branch the flip always sets isDelete to false, so the note
                    // leaves the deleted state before the back press.
                    activity.note.isDelete = !activity.note.isDelete
                    Toast.makeText(
                        activity, activity.resources.getString(R.string.notes_restore),
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.onBackPressed()

                }else{
                    activity.note.isPin = !activity.note.isPin
                    if(activity.note.isPin) activity.viewBinding.toolbar.pinButton.setImageResource(R.drawable.ic_pin_filled)
                    else activity.viewBinding.toolbar.pinButton.setImageResource(R.drawable.ic_pin)
                }

            }
            else ->{
                // A deleted note gets no popup; it goes to viewModel.updateNote with the database
                // singleton and an AddCheckListAction of type 0 as the callback.
                if(activity.note.isDelete){
                    activity.viewModel.updateNote(activity.note, DataBase.getInstance(activity),
                        AddCheckListAction(activity, 0)
                    )
                }else{
                    // The clicked view is the popup's anchor, so it must be non-null; the !! sits
                    // before the try, so a null view throws out of onClick instead of being
                    // logged.
                    val anchor = v!!
                    var popupWindow: PopupWindow? = null
                    try
                    {
                        val inflter =
                            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                        val binding = PopupMenuBinding.inflate(inflter)
                        val view = binding.fullScreenOption
                        val vieww = binding.copyOption
                        val popupView = binding.root

                        // Create PopupWindow instance

                        popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,true)

                        // set the focusable to true to give

                        // focus to the popup window
                        popupWindow.elevation = 5.0f
                        popupWindow.animationStyle = R.style.PopupAnimation

                        // For a new note the archive, delete and reminder rows are hidden; the
                        // other rows stay as the layout or the lines below set them.
                        if(activity.isNewNote){
                            binding.archive.visibility = View.GONE
                            binding.delete.visibility = View.GONE

                            binding.reminder.visibility = View.GONE
                        }


                        binding.extraOptionLayout.visibility = View.GONE
                        binding.extraOption.visibility = View.GONE
                        binding.extraOptionText.visibility = View.GONE
                        vieww.visibility = View.VISIBLE
                        view.visibility = View.VISIBLE
                        binding.labelText.text = activity.getString(R.string.duplicate)
                        // The lock row's label is the opposite of the current state: unlock for a
                        // locked note, lock otherwise.
                        if(activity.note.isLock) binding.recycleBinOption.text = activity.getString(R.string.checklist_unlock)
                        else binding.recycleBinOption.text = activity.getString(R.string.checklist_lock)

                        // These type numbers select branches of CheckListMenuClickListener: 0 full
                        // screen, 1 duplicate, 2 title strike-through, 3 share, 4 copy, and 5
                        // falls into its archive branch.
                        view.setOnClickListener(CheckListMenuClickListener(activity, popupWindow, 0))
                        binding.duplicateOption.setOnClickListener(CheckListMenuClickListener(activity, popupWindow, 1))
                        binding.actionOption.setOnClickListener(
                            AddCheckListMenuListener(activity, activity, popupWindow)
                        )
                        binding.strikeThroughOption.setOnClickListener(CheckListMenuClickListener(activity, popupWindow, 2))
                        binding.shareOption.setOnClickListener(CheckListMenuClickListener(activity, popupWindow, 3))
                        vieww.setOnClickListener(CheckListMenuClickListener(activity, popupWindow, 4))
                        binding.delete.setOnClickListener(
                            AddCheckListMenuListener(activity, popupWindow, activity)
                        )
                        binding.archive.setOnClickListener(CheckListMenuClickListener(activity, popupWindow, 5))
                        binding.reminder.setOnClickListener(
                            AddCheckListMenuListener(activity, activity, popupWindow, 2)
                        )
                        binding.recycleBinOption.setOnClickListener(
                            AddCheckListMenuListener(activity, activity, popupWindow, 3)
                        )
                        // Both specs are UNSPECIFIED so the popup reports its natural size before
                        // it is shown; measuredWidth stays 0 without this measure call.
                        val specWidth =
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        val specHeight =
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

                        // Measure the view with these measure specs
                        popupView.measure(specWidth, specHeight)

                        // Get the measured width
                        val width = popupView.measuredWidth
                        // With Gravity.START the x offset moves the popup left by its width less
                        // 20 px, so it opens to the left of the anchor and overlaps it by 20 px; a
                        // 300 px popup gives an offset of -280.
                        popupWindow.showAsDropDown(anchor, -width+20, 0, Gravity.START)
                    } catch (e: Exception) {
                        // Any failure while inflating, wiring or showing the popup is only logged,
                        // and no popup appears.
                        Log.d("popupWindow", "showPopUpWindow: $e")
                    }
                }
            }
        }
    }
}
