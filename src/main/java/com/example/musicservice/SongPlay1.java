/*
 * Plays one track chosen from parallel arrays in the launching intent. The POSITION extra is
 * matched against the ids in MP3_CID, and the same index picks the title from MP3_NAME and the url
 * from MP3_URL. Playback starts in onPrepared once asynchronous preparation ends, and onDestroy
 * releases the player.
 */
package com.example.musicservice;

import android.media.MediaPlayer;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Plays the track whose id in MP3_CID is the extra POSITION.
 */
public class SongPlay1 extends SherlockActivity implements MediaPlayer.OnPreparedListener {

	MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Ids arrive as strings, so the int extra is turned into text first; a missing POSITION
		// becomes "0".
		String id = String.valueOf(getIntent().getIntExtra("POSITION", 0));
		String[] allArrayMusicId = getIntent().getStringArrayExtra("MP3_CID");
		for (int i = 0; i < allArrayMusicId.length; i++) {
			if (allArrayMusicId[i].equals(id)) {
				// With POSITION 7 and MP3_CID {"1","7","2"}, index 1 matches, so the title and url
				// are both taken from index 1.
				setTitle(getIntent().getStringArrayExtra("MP3_NAME")[i]);
				mp = new MediaPlayer();
				mp.setOnPreparedListener(this);
				try {
					mp.setDataSource(getIntent().getStringArrayExtra("MP3_URL")[i]);
					// Preparation runs off the main thread, and start happens only in the
					// onPrepared callback.
					mp.prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		player.start();
	}

	@Override
	protected void onDestroy() {
		// mp stays null when no id matched.
		if (mp != null) {
			mp.release();
		}
		super.onDestroy();
	}
}
