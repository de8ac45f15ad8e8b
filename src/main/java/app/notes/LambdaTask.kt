package app.notes

import app.colorpicker.NoteListAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.core.content.FileProvider
import billing.BillingViewModel
import clicks.MultipleEventsCutter
import com.elrino.billing.model.Lifetime
import com.elrino.billing.model.Monthly
import com.elrino.billing.model.Quarterly
import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslToolConfig
import com.elrino.billing.model.Weekly
import com.elrino.billing.model.Yearly
import com.my.notepad.R
import com.my.notepad.activity.AddCheckList
import com.my.notepad.activity.AddNotes
import com.my.notepad.activity.PinScreen
import com.my.notepad.database.DataBase
import com.my.notepad.fragments.NotesFragment
import concurrency.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dispatchers.DispatcherProvider
import vsl.ui.ClickDelegate
import java.io.File
import java.util.ArrayList
import entity.NoteItem
import permissions.PermissionFragment
import permissions.PermissionScope
import app.calendar.handlers.ChatInputSheet
import toolkit.ToolKey
import tooldata.ToolValue
import app.notepad.prefs.AppState
import app.notepad.prefs.AppUtils

/**
 * Runs one of several small actions chosen by kind. The types of first and second depend on kind,
 * and each branch casts them, so a pairing that does not match its branch throws
 * ClassCastException.
 */
class LambdaTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function0<Any?> {

    /**
     * Switch-mode lambda implementations.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The sort runs on the default dispatcher, so this call returns before the sort
                // finishes.
                CoroutineScope(Dispatchers.Default).launch(
                    block = SortEntriesCoroutine(this.first as DataBase, this.second as NoteItem, null)
                        as suspend CoroutineScope.() -> Unit
                )
            }
            1 -> {
                val fragment = this.first as PermissionFragment
                val results = this.second as Map<String, Boolean>
                if (fragment.canHandleResult()) {
                    fragment.pb.grantedPermissions.clear()
                    val showReasonList = ArrayList<String>()
                    val forwardList = ArrayList<String>()
                    // A granted result clears the permission from both denied sets. A denial is
                    // kept as asking-again only while the platform still offers a rationale.
                    // Otherwise it is treated as permanent and queued for the settings screen.
                    for ((permission, granted) in results) {
                        if (granted) {
                            fragment.pb.grantedPermissions.add(permission)
                            fragment.pb.deniedPermissions.remove(permission)
                            fragment.pb.permanentDeniedPermissions.remove(permission)
                            continue
                        }
                        if (fragment.shouldShowRequestPermissionRationale(permission)) {
                            showReasonList.add(permission)
                            fragment.pb.deniedPermissions.add(permission)
                            continue
                        }
                        forwardList.add(permission)
                        fragment.pb.permanentDeniedPermissions.add(permission)
                        fragment.pb.deniedPermissions.remove(permission)
                    }
                    if (Build.VERSION.SDK_INT >= 34) {
                        // Partial media access counts as granted; the full media permissions are held back for now
                        if (fragment.pb.grantedPermissions.contains("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                            if (fragment.pb.deniedPermissions.contains("android.permission.READ_MEDIA_IMAGES")) {
                                fragment.pb.deniedPermissions.remove("android.permission.READ_MEDIA_IMAGES")
                                showReasonList.remove("android.permission.READ_MEDIA_IMAGES")
                                // This parks the permission outside both denied sets, so it
                                // neither triggers a rationale nor a settings prompt this round.
                                // It is restored as denied just before the task finishes.
                                fragment.pb.tempReadMediaPermissions.add("android.permission.READ_MEDIA_IMAGES")
                            } else if (fragment.pb.permanentDeniedPermissions.contains("android.permission.READ_MEDIA_IMAGES")) {
                                fragment.pb.permanentDeniedPermissions.remove("android.permission.READ_MEDIA_IMAGES")
                                forwardList.remove("android.permission.READ_MEDIA_IMAGES")
                                fragment.pb.tempReadMediaPermissions.add("android.permission.READ_MEDIA_IMAGES")
                            }
                            if (fragment.pb.deniedPermissions.contains("android.permission.READ_MEDIA_VIDEO")) {
                                fragment.pb.deniedPermissions.remove("android.permission.READ_MEDIA_VIDEO")
                                showReasonList.remove("android.permission.READ_MEDIA_VIDEO")
                                fragment.pb.tempReadMediaPermissions.add("android.permission.READ_MEDIA_VIDEO")
                            } else if (fragment.pb.permanentDeniedPermissions.contains("android.permission.READ_MEDIA_VIDEO")) {
                                fragment.pb.permanentDeniedPermissions.remove("android.permission.READ_MEDIA_VIDEO")
                                forwardList.remove("android.permission.READ_MEDIA_VIDEO")
                                fragment.pb.tempReadMediaPermissions.add("android.permission.READ_MEDIA_VIDEO")
                            }
                        }
                    }
                    // This iterates a snapshot because the loop body removes entries from
                    // deniedPermissions.
                    val deniedList = ArrayList<String>()
                    deniedList.addAll(fragment.pb.deniedPermissions)
                    deniedList.addAll(fragment.pb.permanentDeniedPermissions)
                    for (permission in deniedList) {
                        if (com.facebook.appevents.m_2.s(fragment.requireContext(), permission)) {
                            fragment.pb.deniedPermissions.remove(permission)
                            fragment.pb.grantedPermissions.add(permission)
                        }
                    }
                    // Completion is decided by count alone. It finishes only when every requested
                    // permission ended up in grantedPermissions.
                    if (fragment.pb.grantedPermissions.size == fragment.pb.requestedPermissions.size) {
                        fragment.task.finish()
                    } else {
                        var shouldFinishTask = true
                        // A rationale takes priority over the settings prompt. Its permanently
                        // denied permissions are kept in forwardPermissions, so a later round can
                        // still forward to settings even if that round's forwardList is empty.
                        if (fragment.pb.explainReasonCallback != null && showReasonList.isNotEmpty()) {
                            shouldFinishTask = false
                            fragment.pb.explainReasonCallback!!.onExplainReason(
                                fragment.task.explainScope as PermissionScope,
                                ArrayList(fragment.pb.deniedPermissions)
                            )
                            fragment.pb.forwardPermissions.addAll(forwardList)
                        } else if (fragment.pb.forwardToSettingsCallback != null &&
                            (forwardList.isNotEmpty() || fragment.pb.forwardPermissions.isNotEmpty())
                        ) {
                            shouldFinishTask = false
                            // This is cleared before the callback so that the same permissions are
                            // not carried into the next round.
                            fragment.pb.forwardPermissions.clear()
                            fragment.pb.forwardToSettingsCallback!!.onForwardToSettings(
                                fragment.task.forwardScope as PermissionScope,
                                ArrayList(fragment.pb.permanentDeniedPermissions)
                            )
                        }
                        // The task also finishes after a callback that left reasonDialogShown
                        // false. Parked media permissions are reported as denied in the final
                        // result.
                        if (shouldFinishTask || !fragment.pb.reasonDialogShown) {
                            for (permission in fragment.pb.tempReadMediaPermissions) {
                                fragment.pb.deniedPermissions.add(permission)
                            }
                            fragment.pb.tempReadMediaPermissions.clear()
                            fragment.task.finish()
                        }
                        // This is reset every round, so each round's dialog must set it again.
                        fragment.pb.reasonDialogShown = false
                    }
                }
            }
            2 -> {
                // This is the only branch whose result is not Unit: a one-pair list.
                return listOf((this.first as ToolKey) to (this.second as ToolValue))
            }
            3 -> {
                val feature = this.first as Function2<Boolean, Any?, Unit>
                val vslBanner = this.second as VslBannerToolConfig
                feature.invoke(vslBanner.isFeature, vslBanner.bannerDirection)
            }
            4 -> {
                val feature = this.first as Function2<Boolean, Any?, Unit>
                val vslTool = this.second as VslToolConfig
                feature.invoke(vslTool.isFeature, vslTool.toolDirection)
            }
            5 -> {
                val dialog = this.first as AddCheckList
                // This only acts when a non-empty PIN preference is stored. Without a PIN, nothing
                // changes except the callback being cleared.
                if (AppUtils.getPreference(dialog, "pin").toString().length > 0) {
                    val checked = dialog.note.isLock
                    val activity = this.second as Activity
                    // A pinned note goes to PinScreen to remove the pin. An unpinned one is pinned
                    // straight away.
                    if (checked) {
                        dialog.startActivity(
                            Intent(activity, PinScreen::class.java).putExtra("for", "remove_pin_for_note")
                        )
                    } else {
                        dialog.note.isLock = true
                        Toast.makeText(activity, dialog.getResources().getString(R.string.set_pin_toast), 0).show()
                    }
                }
                // This is cleared on every path, including when no PIN is set.
                AppState.pendingCallback = null
            }
            6 -> {
                val dialog = this.first as AddNotes
                if (AppUtils.getPreference(dialog, "pin").toString().length > 0) {
                    val checked = dialog.note.isLock
                    val activity = this.second as Activity
                    if (checked) {
                        dialog.startActivity(
                            Intent(activity, PinScreen::class.java).putExtra("for", "remove_pin_for_note")
                        )
                    } else {
                        dialog.note.isLock = true
                        Toast.makeText(activity, dialog.getResources().getString(R.string.set_pin_toast), 0).show()
                    }
                }
                AppState.pendingCallback = null
            }
            7 -> {
                val contextActivity: Context = this.first as AddNotes
                val intent = File(this.second as String)
                // A missing file does nothing. Any exception, such as having no app for
                // text/plain, is swallowed without feedback.
                try {
                    if (intent.exists()) {
                        // The authority has to match the FileProvider declared for
                        // "<package>.provider", or getUriForFile throws.
                        val uriForFile = FileProvider.getUriForFile(
                            contextActivity, "${contextActivity.packageName}.provider", intent
                        )
                        val actionView = Intent("android.intent.action.VIEW")
                        actionView.setDataAndType(uriForFile, "text/plain")
                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the viewing app
                        // read the content URI.
                        actionView.addFlags(1)
                        contextActivity.startActivity(actionView)
                    }
                } catch (e: Exception) {
                }
            }
            8 -> {
                (this.first as BillingViewModel).startPurchase(2, (this.second as Monthly).idPackage)
            }
            9 -> {
                val viewModel = this.first as BillingViewModel
                val quarterly = this.second as Quarterly
                viewModel.startPurchase(2, quarterly.idPackage)
            }
            10 -> {
                val viewModel = this.first as BillingViewModel
                val yearly = this.second as Yearly
                viewModel.startPurchase(2, yearly.idPackage)
            }
            11 -> {
                val viewModel = this.first as BillingViewModel
                val lifetime = this.second as Lifetime
                // Lifetime passes 1 where every recurring plan passes 2.
                viewModel.startPurchase(1, lifetime.idPackage)
            }
            12 -> {
                val viewModel = this.first as BillingViewModel
                val weekly = this.second as Weekly
                viewModel.startPurchase(2, weekly.idPackage)
            }
            13 -> {
                val dialog = this.second as ChatInputSheet
                // The toast uses the context in first, while the message text comes from the
                // sheet's resources.
                AppUtils.showToast(
                    this.first as Context, dialog.getString(R.string.err_ai_limit_reached)
                )
            }
            14 -> {
                (this.first as NotesFragment).clearSelection(this.second as NoteListAdapter)
            }
            else -> {
                val cutter = this.first as MultipleEventsCutter
                val click = ClickDelegate(this.second as Function0<Unit>, 10)
                // Drops any click that arrives within 700 ms of the last accepted one. For
                // example, if the last click was accepted at 1000 and a new one comes at 1500, it
                // is ignored; one at 1800 runs.
                if (System.currentTimeMillis() - cutter.lastEventTime < 700L) {
                    return Unit
                }
                click.invoke()
                // The timestamp is taken after the handler returns, so the 700 ms window starts
                // when a slow handler finishes, not when it started.
                cutter.lastEventTime = System.currentTimeMillis()
            }
        }
        return Unit
    }
}
