package app.ui.listeners;

import android.net.Uri;

import com.my.notepad.activity.AddNotes;

import intents.IntentHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens an attachment URI in an external viewer: action 0 as a PDF, any other value as an image. A
 * null URI does nothing.
 */
public final class OpenAttachmentAction implements Function0 {
	public final int action;
	public final AddNotes notes;
	public final Uri uri;
	public OpenAttachmentAction(Uri uri, AddNotes AddNotes, int n) {
		this.action = n;
		this.uri = uri;
		this.notes = AddNotes;
	}

	@Override
	public final Object invoke() {
		final AddNotes notes = this.notes;
		final Uri uri = this.uri;
		switch (action) {
			case 0:
				int defaultIndex = AddNotes.defaultIndex;
				if (uri != null) {
					IntentHelper.openUri(notes, uri, "application/pdf");
				}
				break;

			default:
				defaultIndex = AddNotes.defaultIndex;
				if (uri != null) {
					IntentHelper.openUri(notes, uri, "image/*");
				}
				break;
		}
		return Unit.INSTANCE;
	}
}
