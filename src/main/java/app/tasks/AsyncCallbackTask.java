/*
 * Base AsyncTask whose background result, taken as a String, reaches deliverResult on the main
 * thread through onPostExecute. By default deliverResult ignores that string; if a
 * TransportContextBuilder has been set in pendingRequest, it clears the builder's callback and
 * then calls execute on it.
 */
package app.tasks;

import android.os.AsyncTask;

import app.builders.TransportContextBuilder;

import app.binding.TermAndConditionBinding;

public abstract class AsyncCallbackTask extends AsyncTask {
    public final TermAndConditionBinding listener;
    public TransportContextBuilder pendingRequest;

    public AsyncCallbackTask(TermAndConditionBinding termAndConditionBinding) {
        this.listener = termAndConditionBinding;
    }

    public void deliverResult(String str) {
        TransportContextBuilder transportContextBuilder = this.pendingRequest;
        if (transportContextBuilder != null) {
            transportContextBuilder.callback = null;
            transportContextBuilder.execute();
        }
    }

    @Override
    public void onPostExecute(Object obj) {
        deliverResult((String) obj);
    }
}
