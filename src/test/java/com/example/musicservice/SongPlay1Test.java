/*
 * Checks that SongPlay1 selects, plays and releases the right track: the extras put id 7 at index
 * 1, so the title must be "Hud" and the data source the second url.
 */
package com.example.musicservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SongPlay1Test {

	@Test
	public void playsTheTrackWithThePositionIdAndReleasesIt() {
		String url = "http://audio-server.example/mp3/7.mp3";
		// Registering media info for the url lets the shadow player prepare it; an unknown source
		// would not reach the prepared state.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo());
		Intent intent = new Intent()
				.putExtra("POSITION", 7)
				.putExtra("MP3_CID", new String[] { "1", "7", "2" })
				.putExtra("MP3_NAME", new String[] { "Al-Fatihah", "Hud", "Al-Baqarah" })
				.putExtra("MP3_URL", new String[] { "http://audio-server.example/mp3/1.mp3", url,
						"http://audio-server.example/mp3/2.mp3" });
		ActivityController<SongPlay1> controller = Robolectric.buildActivity(SongPlay1.class, intent).setup();
		SongPlay1 activity = controller.get();
		// Idling the main looper delivers onPrepared, which moves the player to STARTED.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Hud", activity.getTitle());
		assertEquals(DataSource.toDataSource(url), shadowOf(activity.mp).getDataSource());
		assertEquals(State.STARTED, shadowOf(activity.mp).getState());
		// Destroying the activity releases the player, and the shadow then reports END.
		controller.destroy();
		assertEquals(State.END, shadowOf(activity.mp).getState());
	}
}
