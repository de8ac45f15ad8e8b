/*
 * Sets a MediaPlayer to loop once it has been prepared, so playback starts again from the
 * beginning each time it ends.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.my.notepad.activity.SubscriptionActivity;

public final class LoopPlayerListener implements MediaPlayer.OnPreparedListener{
	@Override
	public final void onPrepared(MediaPlayer mediaPlayer) {
		int defaultIndex = SubscriptionActivity.ZERO;
		mediaPlayer.setLooping(true);
	}
}
