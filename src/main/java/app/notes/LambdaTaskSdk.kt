/*
 * Dispatches on kind to one small job over two untyped arguments. The jobs are: merging a
 * permission request result into the fragment's state, pairing a tool key with its value, passing
 * a VSL config's feature flag and direction to a callback, starting a plan purchase, clearing a
 * notes selection, or debouncing a click. For kind 1, each permission is sorted into granted,
 * denied with a rationale, or permanently denied, then partial media access is accounted for, and
 * finally the task either finishes or hands the denials to the reason or settings callbacks. Kind
 * 2 returns a one-element list; every other kind returns Unit.
 */
package app.notes

import android.os.Build
import billing.BillingViewModel
import clicks.MultipleEventsCutter
import com.elrino.billing.model.Lifetime
import com.elrino.billing.model.Monthly
import com.elrino.billing.model.Quarterly
import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslToolConfig
import com.elrino.billing.model.Weekly
import com.elrino.billing.model.Yearly
import concurrency.CoroutineLauncher
import dispatchers.DispatcherProvider
import vsl.ui.ClickDelegate
import java.util.ArrayList
import permissions.PermissionFragment
import permissions.PermissionScope
import toolkit.ToolKey
import tooldata.ToolValue
import app.colorpicker.NoteListAdapter
import com.my.notepad.fragments.NotesFragment

/**
 * The kinds of the merged LambdaTask that are SDK internals and that nothing in the app builds:
 * 1 PermissionX's request result, 2 a VSL tool pair, 3/4 VSL banner and tool configs, 8-12 billing
 * purchases per plan, the other kind the click debouncer of the Compose clickable. Kind 14, built by
 * nobody, clears the selection of the other notes-tab version (a public NotesFragment.clearSelection
 * this checkout's NotesFragment does not have). They stay out of the build (pom exclusion list).
 */
class LambdaTaskSdk(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function0<Any?> {

    /**
     * When a kind's arguments do not fit its casts, a ClassCastException is thrown. Any kind not
     * listed here is handled as a click.
     */
    override fun invoke(): Any? {
        when (kind) {
            14 -> {
                (this.first as NotesFragment).clearSelection(this.second as NoteListAdapter)
            }
            1 -> {
                val fragment = this.first as PermissionFragment
                val results = this.second as Map<String, Boolean>
                // Results are ignored unless the fragment can handle them. grantedPermissions is
                // rebuilt from this result alone, while the denied sets keep earlier entries
                // unless this result moves them.
                if (fragment.canHandleResult()) {
                    fragment.pb.grantedPermissions.clear()
                    val showReasonList = ArrayList<String>()
                    val forwardList = ArrayList<String>()
                    // Each permission lands in exactly one bucket: granted, denied with a
                    // rationale, or denied without one (treated as permanent and a candidate for
                    // settings). For example, camera granted, contacts with a rationale and
                    // location without one gives one entry in each.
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
                    // On API 34 and above, when only selected photos were granted, image and video
                    // denials move into tempReadMediaPermissions. There they count as neither
                    // denied nor forwarded, and they are returned to deniedPermissions just before
                    // the task finishes.
                    if (Build.VERSION.SDK_INT >= 34) {
                        // Partial media access counts as granted; the full media permissions are held back for now
                        if (fragment.pb.grantedPermissions.contains("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                            if (fragment.pb.deniedPermissions.contains("android.permission.READ_MEDIA_IMAGES")) {
                                fragment.pb.deniedPermissions.remove("android.permission.READ_MEDIA_IMAGES")
                                showReasonList.remove("android.permission.READ_MEDIA_IMAGES")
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
                    // Each denied or permanently denied permission is re-checked against the
                    // fragment's context. Those for which m_2.s returns true are moved into
                    // grantedPermissions.
                    val deniedList = ArrayList<String>()
                    deniedList.addAll(fragment.pb.deniedPermissions)
                    deniedList.addAll(fragment.pb.permanentDeniedPermissions)
                    for (permission in deniedList) {
                        if (com.facebook.appevents.m_2.s(fragment.requireContext(), permission)) {
                            fragment.pb.deniedPermissions.remove(permission)
                            fragment.pb.grantedPermissions.add(permission)
                        }
                    }
                    // Finishing depends on matching sizes: 3 requested and 3 granted finishes at
                    // once. A permission held back as temporary media access leaves the count
                    // short, so the callbacks below decide instead.
                    if (fragment.pb.grantedPermissions.size == fragment.pb.requestedPermissions.size) {
                        fragment.task.finish()
                    } else {
                        var shouldFinishTask = true
                        // The reason callback wins whenever a rationale was shown. It receives all
                        // current denials, while the permanent ones are parked in
                        // forwardPermissions for a later settings step. The settings callback runs
                        // only when no reason callback ran, and it also covers permissions
                        // forwarded earlier.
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
                            fragment.pb.forwardPermissions.clear()
                            fragment.pb.forwardToSettingsCallback!!.onForwardToSettings(
                                fragment.task.forwardScope as PermissionScope,
                                ArrayList(fragment.pb.permanentDeniedPermissions)
                            )
                        }
                        // The task finishes when no callback ran, or when a callback ran without
                        // setting reasonDialogShown. The flag is then lowered so that the next
                        // result starts from false.
                        if (shouldFinishTask || !fragment.pb.reasonDialogShown) {
                            for (permission in fragment.pb.tempReadMediaPermissions) {
                                fragment.pb.deniedPermissions.add(permission)
                            }
                            fragment.pb.tempReadMediaPermissions.clear()
                            fragment.task.finish()
                        }
                        fragment.pb.reasonDialogShown = false
                    }
                }
            }
            2 -> {
                // A single key-to-value pair is returned in a list.
                return listOf((this.first as ToolKey) to (this.second as ToolValue))
            }
            3 -> {
                // Kinds 3 and 4 do the same thing for banner and tool configs: they pass the
                // feature flag and the direction to the given callback.
                val feature = this.first as Function2<Boolean, Any?, Unit>
                val vslBanner = this.second as VslBannerToolConfig
                feature.invoke(vslBanner.isFeature, vslBanner.bannerDirection)
            }
            4 -> {
                val feature = this.first as Function2<Boolean, Any?, Unit>
                val vslTool = this.second as VslToolConfig
                feature.invoke(vslTool.isFeature, vslTool.toolDirection)
            }
            // The monthly, quarterly, yearly and weekly kinds pass 2 to startPurchase, while the
            // lifetime kind passes 1.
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
                viewModel.startPurchase(1, lifetime.idPackage)
            }
            12 -> {
                val viewModel = this.first as BillingViewModel
                val weekly = this.second as Weekly
                viewModel.startPurchase(2, weekly.idPackage)
            }
            else -> {
                // A click within 700 ms of the last accepted one is dropped. The time is recorded
                // after the click runs, so clicks at 0, 500 and 900 ms run the first and third,
                // and a slow handler pushes the window later.
                val cutter = this.first as MultipleEventsCutter
                val click = ClickDelegate(this.second as Function0<Unit>, 10)
                if (System.currentTimeMillis() - cutter.lastEventTime < 700L) {
                    return Unit
                }
                click.invoke()
                cutter.lastEventTime = System.currentTimeMillis()
            }
        }
        return Unit
    }
}
