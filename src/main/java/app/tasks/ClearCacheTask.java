/*
 * Sets the listener's cachedJson to null on the background thread and returns null, so
 * deliverResult then only runs any pending request; a later ViewHierarchyTask that is not in mode
 * 0 compares its payload against null rather than against a previous payload.
 */
package app.tasks;

import app.binding.TermAndConditionBinding;

public final class ClearCacheTask extends AsyncCallbackTask {
    public ClearCacheTask(TermAndConditionBinding termAndConditionBinding) {
        super(termAndConditionBinding);
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        this.listener.cachedJson = null;
        return null;
    }
}
