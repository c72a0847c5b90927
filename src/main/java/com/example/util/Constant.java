package com.example.util;

/**
 * The category the track list shows, and the track last chosen for the player.
 */
public class Constant {

	public static String CATEGORY_ID = "1";
	public static String CATEGORY_TITLE = "Recitations";
	public static String MUSIC_ID = "";
	public static String MUSIC_PLAY_ID = "";
}
