/*
 * Drives the category track list in Robolectric against a local HTTP server that answers the track
 * request. setUp starts the server and queues AsyncTasks on a paused executor; start() then
 * creates the activity, checks that the progress dialog is up, and runs the queued work and the
 * main looper, so the list is filled before assertions. The tests cover the listed order, load
 * errors, filtering by search, the intent a tap sends to SongPlay1, the ad load on the third tap,
 * and the home button.
 */
package com.download.alquran.syeikhabdulrahmanassudais;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.widget.SearchView;
import com.example.item.ItemCategory;
import com.example.musicservice.SongPlay1;
import com.example.util.Constant;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import audioserver.AudioServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CategoryItemTest {

	private static final List<String> ALL = Arrays.asList("Al-Fatihah", "Hud", "Al-Baqarah", "Ali Imran");
	private HttpServer server;
	private PausedExecutorService executor = new PausedExecutorService();

	@Before
	public void setUp() throws Exception {
		// The server listens on the port named by the http.proxyPort system property, which Java
		// URL connections use for an HTTP proxy.
		server = AudioServer.start(Integer.getInteger("http.proxyPort"));
		// Background tasks wait here until runAll, so the dialog can be seen showing before
		// loading ends.
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private CategoryItem start() {
		CategoryItem activity = Robolectric.buildActivity(CategoryItem.class).setup().get();
		assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
		// runAll does the download, and idling the main looper delivers the results to the UI.
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Reads the names back from the adapter, so they reflect any active filter.
	 */
	private static List<String> names(CategoryItem activity) {
		ListAdapter adapter = activity.lsv_cat_item.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((ItemCategory) adapter.getItem(i)).getMp3Name());
		}
		return names;
	}

	/**
	 * Calling onCreateOptionsMenu on a bare MenuBuilder creates the SearchView without a real
	 * action bar.
	 */
	private static SearchView search(CategoryItem activity) {
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		return (SearchView) menu.findItem(R.id.search).getActionView();
	}

	private static Intent tap(CategoryItem activity, int position) {
		// The row view is null, and the id equals the position.
		activity.lsv_cat_item.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertError(String toast, String title, CategoryItem activity) {
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(title, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(activity.lsv_cat_item.getAdapter());
	}

	@Test
	public void listsTheCategoryTracksInServerOrder() {
		CategoryItem activity = start();
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		assertEquals(Constant.CATEGORY_TITLE, activity.getTitle());
		assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertEquals(ALL, names(activity));
	}

	@Test
	public void loadErrorsShowNoList() {
		// With the server down, the load fails, and both the toast and the dialog title read
		// "Server Connection Error".
		server.stop(0);
		assertError("Server Connection Error", "Server Connection Error", start());

		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// start() is not used here because it expects a progress dialog, which does not appear
		// when there is no network.
		CategoryItem activity = Robolectric.buildActivity(CategoryItem.class).setup().get();
		assertError("No Network Connection!!!", "Internet Connection Error", activity);
	}

	@Test
	public void searchKeepsNamesStartingWithTheQueryIgnoringCase() {
		CategoryItem activity = start();
		SearchView searchView = search(activity);
		// "aL-b" matches only "Al-Baqarah", since the match is on a case-insensitive prefix.
		searchView.setQuery("aL-b", false);
		assertEquals(Arrays.asList("Al-Baqarah"), names(activity));
		searchView.setQuery("", false);
		assertEquals(ALL, names(activity));
	}

	@Test
	public void tapOpensThePlayerOnTheTappedTrack() {
		CategoryItem activity = start();
		Intent intent = tap(activity, 1);
		assertEquals(SongPlay1.class.getName(), intent.getComponent().getClassName());
		assertEquals(7, intent.getIntExtra("POSITION", -1));
		assertEquals("7", Constant.MUSIC_ID);

		// "AL-" keeps Al-Fatihah and Al-Baqarah but not "Ali Imran", so position 1 is Al-Baqarah
		// with id 2, while MP3_CID still carries all four ids in server order.
		search(activity).setQuery("AL-", false);
		intent = tap(activity, 1);
		assertEquals(2, intent.getIntExtra("POSITION", -1));
		assertEquals(Arrays.asList("1", "7", "2", "3"), Arrays.asList(intent.getStringArrayExtra("MP3_CID")));
	}

	@Test
	public void thirdTapLoadsTheAd() throws Exception {
		CategoryItem activity = start();
		Field field = CategoryItem.class.getDeclaredField("mInterstitialAd");
		field.setAccessible(true);
		InterstitialAd ad = (InterstitialAd) field.get(activity);
		tap(activity, 0);
		tap(activity, 1);
		// After two taps the ad is still unloaded, and the third tap loads it.
		assertFalse(ad.isLoaded());
		tap(activity, 2);
		assertTrue(ad.isLoaded());
	}

	@Test
	public void homeGoesBack() {
		CategoryItem activity = start();
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
