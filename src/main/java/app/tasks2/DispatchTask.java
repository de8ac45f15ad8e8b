/*
 * Runs one small deferred action chosen by the integer kind fixed at construction, casting the
 * single target object to the type that kind expects. Callers build an instance and hand it to
 * whatever runs Runnables; run then does that kind's step, such as queuing a pipeline start,
 * stepping an autoscroll, tearing down ad views, firing a timer or reporting a billing timeout.
 * Kinds share no state with each other; each touches only its target and, for some, the global
 * AdUtils instance. Some kinds schedule more work: the autoscroll step re-posts this same
 * instance, and kind 19 posts a new kind-16 task for each web view it releases.
 */
package app.tasks2;

import app.compose.MenuDeleteListener;

import app.view.ViewPipeline;
import app.view.ViewSupport;

import app.service.RealtimeConfigClient;

import app.sheet.NoteLoadAction;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.datastore.preferences.protobuf.H_2;
import androidx.lifecycle.J_2;
import androidx.recyclerview.widget.t0_2;
import androidx.viewpager.widget.ViewPager;

import app.ads.banner2.TaskHandler;
import app.ads2.AdUtils;
import app.adview.AdColonyViewManager;
import app.batch.LanguageActivityBinding;
import app.billing.BillingClientWrapper;
import app.billing.BillingResults;
import app.billing.ConnectionRequest;
import app.billing.ResultInfo;
import app.callbacks.ResultCallback;
import app.drag.DragHelper;
import app.identity.IdentityProvider;
import app.listeners.ResultListener;
import app.listops.ListPipelineOwner;
import app.listops.tasks.ListPipelineOperation;
import app.listops.tasks.ListPipelineStartOperation;
import app.pipeline.PipelineOwner;
import app.pipeline.ops.PipelineOperation;
import app.pipeline.ops.PipelineStartOperation;
import app.pipelinecore.Pipeline;
import app.runner.OperationRunner;
import app.scroll.ListAutoScroller;
import app.scroll.ScrollRamp;
import app.tasks3.ConnectContinuation;
import app.timing.HeartbeatDelay;
import app.util3.IAppHelper;
import app.viewops.ViewPipelineOperation;
import app.viewops.ViewPipelineStartOperation;
import app.viewowner.ViewPipelineOwner;

import com.adcolony.sdk.AdColonyAdViewActivity;
import com.adcolony.sdk.AdColonyInterstitialActivity;
import com.adcolony.sdk.G_2;
import com.adcolony.sdk.N0;
import com.adcolony.sdk.Q_2;
import com.adcolony.sdk.S;
import com.adcolony.sdk.Y_2;
import com.adcolony.sdk.a0_2;
import com.adcolony.sdk.c1_2;
import com.adcolony.sdk.e0_2;
import com.adcolony.sdk.h0_2;
import com.adcolony.sdk.h_2;
import com.adcolony.sdk.i_2;
import com.adcolony.sdk.j_2;
import com.adcolony.sdk.o;
import com.adcolony.sdk.o0_2;
import com.adcolony.sdk.q1_2;
import com.adcolony.sdk.s0_2;
import com.adcolony.sdk.v0_2;
import com.adcolony.sdk.w_2;
import com.adcolony.sdk.z_2;
import com.adjust.sdk.scheduler.TimerCycle;
import com.adjust.sdk.scheduler.TimerOnce;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;

import app.util.DateUtils;

/**
 * The pair (target, kind) is the whole state; a target whose type does not match its kind fails
 * with a ClassCastException only when run is called, not at construction.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Argument order is target then kind, the reverse of the field order.
     */
    public DispatchTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Only sets s when j is still null at run time; otherwise nothing changes.
            case 0:
                AppStartTrace appStartTrace = (AppStartTrace) obj;
                if (appStartTrace.j == null) {
                    appStartTrace.s = true;
                    return;
                }
                return;
            // Queues a start operation on the pipeline's runner and starts the runner right away
            // only if it is idle; if another operation is current, the new one waits in the
            // pending deque.
            case 1:
                Pipeline pipeline = ((PipelineOwner) obj).pipeline;
                pipeline.getClass();
                PipelineOperation operation = new PipelineStartOperation(pipeline);
                OperationRunner runner = (OperationRunner) pipeline.runner;
                runner.getClass();
                // The runner is set before queuing so that when runNext takes this operation it
                // already knows which runner to report back to.
                operation.runner = runner;
                ((ArrayDeque) runner.pending).add(operation);
                if (((PipelineOperation) runner.current) == null) {
                    runner.runNext();
                    return;
                }
                return;
            case 2:
                // Re-sends the last seen motion event as a move or hover move, so a stationary
                // pointer keeps producing events while the listener has this task scheduled.
                MenuDeleteListener menuDeleteListener = (MenuDeleteListener) obj;
                // Removes any other scheduled copy of this task first, so only one re-send is
                // pending.
                menuDeleteListener.removeCallbacks(this);
                MotionEvent motionEvent = menuDeleteListener.previousMotionEvent;
                if (motionEvent != null) {
                    // Tool type 3 is MotionEvent.TOOL_TYPE_MOUSE; a mouse also stops re-sending on
                    // ACTION_HOVER_EXIT (10), any other tool only on ACTION_UP (1).
                    boolean isMouse = motionEvent.getToolType(0) == 3;
                    int actionMasked = motionEvent.getActionMasked();
                    if (isMouse) {
                        if (actionMasked == 10 || actionMasked == 1) {
                            return;
                        }
                    } else if (actionMasked == 1) {
                        return;
                    }
                    // Hover actions (ACTION_HOVER_MOVE 7, ACTION_HOVER_ENTER 9) are re-sent as
                    // ACTION_HOVER_MOVE; every other action, such as ACTION_DOWN, is re-sent as
                    // ACTION_MOVE (2).
                    actionMasked = (actionMasked == 7 || actionMasked == 9) ? 7 : 2;
                    MenuDeleteListener resender = (MenuDeleteListener) this.target;
                    resender.sendSimulatedEvent(motionEvent, actionMasked, resender.resendEventTime, false);
                    return;
                }
                return;
            case 3:
                ((ResultCallback) obj).onResult(null);
                return;
            case 4:
                // One frame of list autoscrolling: it scrolls by an amount set by elapsed time and
                // the ramp, then re-posts itself for the next animation frame until the ramp ends
                // or shouldAnimate turns false.
                ListAutoScroller autoScroller = (ListAutoScroller) obj;
                if (autoScroller.animating) {
                    boolean needsReset = autoScroller.needsReset;
                    ScrollRamp ramp = autoScroller.scroller;
                    // A pending reset restarts the ramp at the current time, clears the stop time
                    // to -1 and sets deltaTime so the first delta is measured from now.
                    if (needsReset) {
                        autoScroller.needsReset = false;
                        ramp.getClass();
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        ramp.startTime = currentAnimationTimeMillis;
                        ramp.stopTime = -1;
                        ramp.deltaTime = currentAnimationTimeMillis;
                        ramp.stopValue = 0.5f;
                    }
                    // Keeps going while the ramp has not been stopped, or was stopped but is still
                    // within rampDownDuration after stopTime; when that passes or shouldAnimate is
                    // false, animating is cleared and the chain ends.
                    if ((ramp.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= ramp.stopTime + ramp.rampDownDuration) && autoScroller.shouldAnimate()) {
                        View view = autoScroller.targetView;
                        // On the first scrolling frame a synthetic ACTION_CANCEL (3) is sent to
                        // the target view so any touch it was tracking is dropped before the list
                        // starts moving.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            view.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // deltaTime is set only by the reset above, so 0 means the ramp was never
                        // started.
                        if (ramp.deltaTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                        float value = ramp.getValueAt(currentAnimationTimeMillis2);
                        long elapsed = currentAnimationTimeMillis2 - ramp.deltaTime;
                        ramp.deltaTime = currentAnimationTimeMillis2;
                        // The factor 4v − 4v² peaks at 1.0 when v is 0.5 and falls to 0 at v of 0
                        // or 1; for example 16 ms elapsed, v of 0.5 and velocity 2 scroll by 16 ×
                        // 1.0 × 2 = 32 pixels, and the int cast truncates fractions toward zero.
                        autoScroller.listTarget.scrollListBy((int) (elapsed * (value * 4.0f + -4.0f * value * value) * ramp.velocity));
                        WeakHashMap viewAnimators = ViewSupport.viewAnimators;
                        // Re-posting this same instance is what makes the scroll continue frame by
                        // frame.
                        view.postOnAnimation(this);
                        return;
                    }
                    autoScroller.animating = false;
                    return;
                }
                return;
            case 5:
                // Does nothing when the client is disabled; while the stored backoff end time is
                // still in the future it only schedules a retry.
                RealtimeConfigClient client = (RealtimeConfigClient) obj;
                if (client.isEnabled()) {
                    if (new Date(client.clock.currentTimeMillis()).before(client.metadataStore.getBackoffState().backoffEndTime)) {
                        client.scheduleRetry();
                        return;
                    }
                    IdentityProvider provider = (IdentityProvider) client.identityProvider;
                    Task[] taskArr = new Task[1];
                    // Waits for both the id task and the token task to finish, successful or not,
                    // before ConnectContinuation runs with both.
                    Task[] taskArr2 = {provider.getIdTask(), provider.getTokenTask()};
                    Task continueWithTask = Tasks.whenAllComplete(taskArr2).continueWithTask(client.executor, new ConnectContinuation(client, taskArr2[0], taskArr2[1], 5));
                    taskArr[0] = continueWithTask;
                    // The outer whenAllComplete wraps the connect task so TaskHandler runs once it
                    // finishes, whether it succeeded or failed; both continuations run on the
                    // client's executor.
                    Tasks.whenAllComplete(taskArr).continueWith(client.executor, new TaskHandler(7, client, continueWithTask));
                    return;
                }
                return;
            case 6:
                ((ResultListener) obj).onResult(null);
                return;
            case 7:
                // isPosted is cleared first so a later settle request may post this action again.
                NoteLoadAction noteLoadAction = (NoteLoadAction) obj;
                noteLoadAction.isPosted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) noteLoadAction.behavior;
                DragHelper dragHelper = bottomSheetBehavior.M;
                // While the drag helper is still settling, settleTo is called again for the same
                // target state, continuing the settle on later frames.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (bottomSheetBehavior.L == 2) {
                        bottomSheetBehavior.I(noteLoadAction.targetState);
                        return;
                    }
                    return;
                }
                noteLoadAction.settleTo(noteLoadAction.targetState);
                return;
            case 8:
                // Same enqueue-then-start-if-idle steps as kind 1, applied to a view pipeline's
                // runner.
                ViewPipeline viewPipeline = ((ViewPipelineOwner) obj).pipeline;
                viewPipeline.getClass();
                ViewPipelineOperation viewOperation = new ViewPipelineStartOperation(viewPipeline);
                OperationRunner viewRunner = (OperationRunner) viewPipeline.runner;
                viewRunner.getClass();
                viewOperation.runner = viewRunner;
                ((ArrayDeque) viewRunner.pending).add(viewOperation);
                if (((ViewPipelineOperation) viewRunner.current) == null) {
                    viewRunner.runNext();
                    return;
                }
                return;
            case 9:
                ((DragHelper) obj).setDragState(0);
                return;
            case 10:
                // Takes the pending value and resets the field to J_2.k while holding lock a, so a
                // value set after this point is kept for a later run; k is then called outside the
                // lock.
                Object pendingValue;
                synchronized (((J_2) obj).a) {
                    pendingValue = ((J_2) obj).f;
                    ((J_2) obj).f = J_2.k;
                }
                ((J_2) obj).k(pendingValue);
                return;
            case 11:
                // Sets the pager's scroll state to 0 before populate, so populate runs with the
                // pager idle.
                ViewPager viewPager = (ViewPager) obj;
                viewPager.setScrollState(0);
                viewPager.populate();
                return;
            case 12:
                // Calls d(15000) on the controller's D field, then sends the target's options
                // under the key "options" in an Options.set_options message.
                v0_2 controller = AdUtils.getInstance();
                controller.D.d(15000);
                boolean timerFlag = controller.D.b;
                a0_2 options = new a0_2();
                DateUtils.putObject(options, "options", ((j_2) obj).b);
                new e0_2(1, options, "Options.set_options").b();
                return;
            case 13:
                // If the app context is an AdColonyAdViewActivity, e() is called on it first,
                // before the view is removed from the manager.
                Context context = AdUtils.appContext;
                if (context instanceof AdColonyAdViewActivity) {
                    ((AdColonyAdViewActivity) context).e();
                }
                AdColonyViewManager viewManager = AdUtils.getInstance().k();
                String viewId = ((h_2) obj).d;
                // The id is removed under the manager's lock before release, so the manager's map
                // no longer lists a view that is being released.
                synchronized (viewManager.lock) {
                    ((Map) viewManager.adViews).remove(viewId);
                }
                viewManager.release(((h_2) obj).a);
                a0_2 payload = new a0_2();
                DateUtils.putString(payload, "id", ((h_2) obj).d);
                new e0_2(1, payload, "AdSession.on_ad_view_destroyed").b();
                com.adcolony.sdk.g_2 listener = ((h_2) obj).v;
                // The listener's controller counts down W; only the call that brings it from 1 to
                // 0 goes on to b().
                if (listener != null) {
                    v0_2 adController = ((s0_2) listener).a;
                    if (--adController.W == 0) {
                        adController.b();
                        return;
                    }
                    return;
                }
                return;
            case 14:
                // The opened callback is delivered only when the app context is not an
                // AdColonyInterstitialActivity, and only if a listener is set.
                if (!(AdUtils.appContext instanceof AdColonyInterstitialActivity)) {
                    com.adcolony.sdk.n interstitial = (com.adcolony.sdk.n) obj;
                    o interstitialListener = interstitial.a;
                    if (interstitialListener != null) {
                        interstitialListener.onOpened(interstitial);
                        return;
                    }
                    return;
                }
                return;
            case 15:
                ((Function0) obj).invoke();
                return;
            case 16:
                // Drops the chrome client, gives the web view a fresh z_2 client, clears its cache
                // including disk files, removes child views and loads about:blank.
                G_2 webView = (G_2) obj;
                webView.setWebChromeClient(null);
                webView.setWebViewClient(new z_2(webView, 1));
                webView.clearCache(true);
                webView.removeAllViews();
                webView.loadUrl("about:blank");
                return;
            case 17:
                ((Q_2) obj).removeJavascriptInterface("NativeLayer");
                return;
            case 18:
                // The not-filled callback always runs; the extra error message is logged only when
                // AdUtils reports it is not initialized.
                i_2 adViewListener = (i_2) obj;
                adViewListener.onRequestNotFilled(com.adcolony.sdk.e_2.a(adViewListener.c()));
                if (!AdUtils.isInitialized()) {
                    H_2.p(new StringBuilder().append("RequestNotFilled called for AdView due to a missing context. ").toString(), 0, 0, true);
                    return;
                }
                return;
            case 19:
                int index = 0;
                // s and t are parallel lists: the listener at index i in s is removed from the
                // dispatcher's list for the event name at index i in t, so t must hold at least as
                // many entries as s.
                while (index < ((S) obj).s.size()) {
                    String eventName = (String) ((S) this.target).t.get(index);
                    o0_2 eventListener = (o0_2) ((S) this.target).s.get(index);
                    h0_2 dispatcher = AdUtils.getInstance().o();
                    HashMap listeners = dispatcher.c;
                    synchronized (listeners) {
                        ArrayList registered = (ArrayList) dispatcher.c.get(eventName);
                        if (registered != null) {
                            registered.remove(eventListener);
                        }
                        // index advances inside the synchronized block, so each iteration's lookup
                        // and removal finish before the loop moves on.
                        index++;
                    }
                }
                ((S) this.target).t.clear();
                ((S) this.target).s.clear();
                ((S) this.target).removeAllViews();
                S container = (S) this.target;
                container.z = null;
                container.y = null;
                // Values that are Y_2 are skipped; Q_2 values are removed from the controller's
                // map and unregistered by module id; any other view is released once, with its k
                // flag set before a kind-16 task is posted so later passes do not post it again.
                Iterator views = container.c.values().iterator();
                while (views.hasNext()) {
                    G_2 childView = (G_2) views.next();
                    if (!(childView instanceof Y_2)) {
                        if (childView instanceof Q_2) {
                            v0_2 moduleController = AdUtils.getInstance();
                            Q_2 module = (Q_2) childView;
                            moduleController.v.remove(Integer.valueOf(module.getModuleId()));
                            h0_2 moduleDispatcher = moduleController.a;
                            moduleDispatcher.getClass();
                            moduleDispatcher.c(module.getAdcModuleId());
                        } else if (!childView.k) {
                            childView.k = true;
                            q1_2.p(new DispatchTask(childView, 16));
                        }
                    }
                }
                // Each child in a gets e() and has t set to true before the maps are cleared.
                Iterator children = ((S) this.target).a.values().iterator();
                while (children.hasNext()) {
                    w_2 child = (w_2) children.next();
                    child.e();
                    child.t = true;
                }
                ((S) this.target).a.clear();
                ((S) this.target).b_3.clear();
                ((S) this.target).c.clear();
                ((S) this.target).e.clear();
                ((S) this.target).g.clear();
                ((S) this.target).d.clear();
                ((S) this.target).f.clear();
                ((S) this.target).m = true;
                return;
            case 20:
                Y_2.w((Y_2) obj);
                return;
            case 21:
                ((LanguageActivityBinding) obj).refresh();
                return;
            case 22:
                com.adcolony.sdk.Z0_2 reporter = (com.adcolony.sdk.Z0_2) obj;
                // Holding the reporter's monitor keeps the list from changing between sending and
                // clearing; an empty list sends nothing.
                synchronized (reporter) {
                    if (((ArrayList) reporter.c).size() > 0) {
                        try {
                            ((IAppHelper) reporter.a).postGzipJson(reporter.d((LanguageActivityBinding) reporter.e, (ArrayList) reporter.c));
                            ((ArrayList) reporter.c).clear();
                        } catch (IOException | JSONException e) {
                            ((ArrayList) reporter.c).clear();
                        }
                    }
                }
                return;
            case 23:
                // Sends the target string as the message of a CustomMessage.controller_send with
                // type open_hook.
                a0_2 message = new a0_2();
                DateUtils.putString(message, "type", "open_hook");
                DateUtils.putString(message, "message", (String) obj);
                new e0_2(0, message, "CustomMessage.controller_send").b();
                return;
            case 24:
                // Sends one heartbeat, then schedules the next one only while AdUtils reports the
                // manager as created; otherwise nothing further is scheduled.
                new e0_2("AdColony.heartbeat", 1).b();
                N0 heartbeat = (N0) obj;
                heartbeat.getClass();
                if (AdUtils.isManagerCreated()) {
                    HeartbeatDelay delay = new HeartbeatDelay(AdUtils.getInstance().V);
                    // The new c1_2 is kept in d before scheduling, and its delay comes from a
                    // HeartbeatDelay built from the controller's V value.
                    heartbeat.d = new c1_2(heartbeat, false, delay, 10);
                    q1_2.g(heartbeat.d, delay.nextDelay());
                    return;
                }
                return;
            case 25:
                MediaView mediaView = (MediaView) obj;
                // Rebuilds the media view's API: clears children and the old component API, loads
                // a new media view API from the stored constructor params' context, attaches it
                // and initializes it with those params.
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
            case 26:
                // Same enqueue-then-start-if-idle steps as kind 1, with the list pipeline's batch
                // object acting as the runner.
                t0_2 source = ((ListPipelineOwner) obj).pipeline;
                source.getClass();
                ListPipelineOperation listOperation = new ListPipelineStartOperation(source);
                LanguageActivityBinding batch = (LanguageActivityBinding) source.c;
                batch.getClass();
                listOperation.runner = batch;
                ((ArrayDeque) batch.pending).add(listOperation);
                if (((ListPipelineOperation) batch.current) == null) {
                    batch.runNext();
                    return;
                }
                return;
            case 27:
                TimerCycle timerCycle = (TimerCycle) obj;
                // A cycling timer only logs and runs its command here; its waiting task is left as
                // is.
                timerCycle.logger.verbose("%s fired", timerCycle.name);
                timerCycle.command.run();
                return;
            case 28:
                TimerOnce timerOnce = (TimerOnce) obj;
                timerOnce.logger.verbose("%s fired", timerOnce.name);
                timerOnce.command.run();
                // Clearing waitingTask after the command runs marks the one-shot timer as no
                // longer pending.
                timerOnce.waitingTask = null;
                return;
            default:
                // Every kind outside 0–28 lands here: the billing connection state is reset to 0,
                // the timeout is logged with codes 24 and 6, and TIMEOUT_RESULT is delivered to
                // the waiting request.
                ConnectionRequest request = (ConnectionRequest) obj;
                BillingClientWrapper billingClient = request.client;
                billingClient.setConnectionState(0);
                ResultInfo result = BillingResults.TIMEOUT_RESULT;
                billingClient.logResult(24, 6, result);
                request.deliver(result);
                return;
        }
    }
}
