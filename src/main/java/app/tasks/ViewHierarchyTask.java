/*
 * Sends a JSON payload off the main thread and reports it to the registered views whose ids are in
 * viewIds, chosen by mode. Mode 0 always sends the payload and marks each matching view state 3
 * once. Any other mode sends only when the payload differs from the listener's cachedJson, stores
 * the new payload there, and marks matching views state 2. In both modes an entry is skipped when
 * its timestamp is later than startTime, and super.deliverResult runs last so a pending request
 * follows the view updates.
 */
package app.tasks;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import app.binding.TermAndConditionBinding;

import org.json.JSONObject;

import app.hierarchy.HierarchyEntry;
import app.intents.IntentHelper;
import app.json.JsonHelper;
import app.viewregistry.ViewRegistry;
import app.viewstate.ViewState;

public final class ViewHierarchyTask extends AsyncCallbackTask {
    public final int mode;
    public final long startTime;
    public final JSONObject payload;
    public final HashSet viewIds;

    public ViewHierarchyTask(TermAndConditionBinding termAndConditionBinding, HashSet hashSet, JSONObject jSONObject, long j, int i) {
        super(termAndConditionBinding);
        this.mode = i;
        // Copied into a new set, so later changes to the caller's set do not alter which views
        // this task updates.
        this.viewIds = new HashSet(hashSet);
        this.payload = jSONObject;
        this.startTime = j;
    }

    @Override
    public final void deliverResult(String str) {
        // Runs on the main thread with the string returned by doInBackground; a null
        // ViewRegistry.instance skips the view loop but still reaches super.deliverResult.
        switch (this.mode) {
            case 0:
                ViewRegistry viewRegistry = ViewRegistry.instance;
                if (viewRegistry != null) {
                    Iterator it = Collections.unmodifiableCollection(viewRegistry.entries).iterator();
                    while (it.hasNext()) {
                        HierarchyEntry hierarchyEntry = (HierarchyEntry) it.next();
                        if (this.viewIds.contains(hierarchyEntry.viewId)) {
                            ViewState viewState = hierarchyEntry.viewState;
                            long j = viewState.timestamp;
                            long j2 = this.startTime;
                            // Example: with startTime 1000 an entry stamped 900 is updated and one
                            // stamped 1200 is skipped; an entry already in state 3 is skipped too,
                            // so each entry gets this mode's dispatch at most once until something
                            // else changes its state.
                            if (j2 >= j && viewState.state != 3) {
                                viewState.state = 3;
                                IntentHelper.dispatchCall(viewState.toPayload(), "setNativeViewHierarchy", str);
                            }
                        }
                    }
                }
                super.deliverResult(str);
                return;
            default:
                // An unchanged payload arrives here as null, and TextUtils.isEmpty treats null and
                // "" alike, so no view is touched.
                if (!TextUtils.isEmpty(str)) {
                    ViewRegistry viewRegistry2 = ViewRegistry.instance;
                    if (viewRegistry2 != null) {
                        Iterator it2 = Collections.unmodifiableCollection(viewRegistry2.entries).iterator();
                        while (it2.hasNext()) {
                            HierarchyEntry hierarchyEntry2 = (HierarchyEntry) it2.next();
                            if (this.viewIds.contains(hierarchyEntry2.viewId)) {
                                ViewState viewState2 = hierarchyEntry2.viewState;
                                long j3 = viewState2.timestamp;
                                long j4 = this.startTime;
                                // Unlike mode 0, the current state is not checked, so a matching
                                // entry is set to 2 and dispatched on every task that carries a
                                // changed payload.
                                if (j4 >= j3) {
                                    viewState2.state = 2;
                                    IntentHelper.dispatchCall(viewState2.toPayload(), "setNativeViewHierarchy", str);
                                }
                            }
                        }
                    }
                }
                super.deliverResult(str);
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        // Runs on a worker thread; payload must be non-null, or toString throws
        // NullPointerException.
        switch (this.mode) {
            case 0:
                // Mode 0 neither reads nor writes cachedJson.
                return this.payload.toString();
            default:
                TermAndConditionBinding termAndConditionBinding = this.listener;
                JSONObject jSONObject = (JSONObject) termAndConditionBinding.cachedJson;
                JSONObject jSONObject2 = this.payload;
                // When the payload matches the cached one, null is returned, which makes
                // deliverResult skip every view.
                if (JsonHelper.isEqual(jSONObject2, jSONObject)) {
                    return null;
                }
                // The cache is updated from the worker thread before the string is returned, so
                // the next task in this mode compares against this payload.
                termAndConditionBinding.cachedJson = jSONObject2;
                return jSONObject2.toString();
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Both modes pass the background result, cast to String, to deliverResult: the full
        // payload text in mode 0, otherwise that text or null when nothing changed.
        switch (this.mode) {
            case 0:
                deliverResult((String) obj);
                return;
            default:
                deliverResult((String) obj);
                return;
        }
    }
}
