/*
 * Handles clicks on a subscription screen, with action choosing the behavior. Action 0 finishes
 * the activity, 1 and 2 open the terms and privacy pages in a viewer, 3 shows a dialog, and 4
 * calls finishOrGoToMain. Any other value opens the store's subscription management page. Each
 * branch returns as soon as its work is done.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.my.notepad.activity.SubscriptionSecondActivity;

import kotlin.jvm.functions.Function2;

import app.notepad.prefs.AppState;

public final class SubscriptionClickListener3 implements View.OnClickListener {
    public final int action;
	public final SubscriptionSecondActivity activity;

	public SubscriptionClickListener3(SubscriptionSecondActivity subscriptionSecondActivity, int n) {
		this.action = n;
		this.activity = subscriptionSecondActivity;
	}

	@Override
	public final void onClick(View view) {
		final SubscriptionSecondActivity activity = this.activity;
		switch (action) {
            case 0:
			int defaultCode = SubscriptionSecondActivity.defaultCode;
			activity.finish();
			return;

            case 1:
			defaultCode = SubscriptionSecondActivity.defaultCode;
			// An exception from startActivity, such as no app being able to handle the view
			// intent, is caught and ignored, so the click does nothing.
			try {
				Function2 callback = AppState.callback;
				activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://company.example/b-notes-terms-and-conditions/")));
			} catch (Exception exception) {}
			return;

            case 2:
			defaultCode = SubscriptionSecondActivity.defaultCode;
			try {
				Function2 callback = AppState.callback;
				activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://company.example/b-note-privacy-policy/")));
			} catch (Exception exception) {}
			return;

            case 3:
			defaultCode = SubscriptionSecondActivity.defaultCode;
			final Dialog dialog = new Dialog(activity, 2132082989);
			// requestWindowFeature has to run before setContentView; Android throws if a feature
			// is requested after content is added.
			dialog.requestWindowFeature(1);
			dialog.setContentView(2131558892);
			Window window = dialog.getWindow();
			if (window != null) {
				// The transparent background leaves only the layout's own drawing visible, without
				// the default dialog frame behind it.
				window.setBackgroundDrawableResource(android.R.color.transparent);
			}
			((ImageView) dialog.findViewById(2131361972)).setOnClickListener(new DialogDismissListener(dialog, 0));
			dialog.show();
			return;

            case 4:
			defaultCode = SubscriptionSecondActivity.defaultCode;
			// finishOrGoToMain decides on its own where this exit leads.
			activity.finishOrGoToMain();
			return;

            default:
			defaultCode = SubscriptionSecondActivity.defaultCode;
			activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")));
			return;
        }
	}
}
