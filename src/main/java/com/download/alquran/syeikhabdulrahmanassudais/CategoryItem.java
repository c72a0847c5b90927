/*
 * Shows the tracks of one category fetched as JSON from a server, lets the user filter them by
 * name prefix, and opens a player activity for a tapped track. onCreate prepares an interstitial
 * ad and, when the network is available, starts MyTask, whose onPostExecute parses the response
 * into arrayOfCategoryMusic, copies each item's fields into parallel string arrays and binds the
 * list. The search listener rebuilds arrayOfCategoryMusic from those arrays, so the arrays keep
 * the full download while the list holds only what is shown. A tap reads the shown item and hands
 * the full arrays to SongPlay1.
 */
package com.download.alquran.syeikhabdulrahmanassudais;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.example.adapter.CategoryItemGridAdapter;
import com.example.item.ItemCategory;
import com.example.musicservice.SongPlay1;
import com.example.util.AlertDialogManager;
import com.example.util.Constant;
import com.example.util.JsonUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItem extends SherlockActivity{

	ListView lsv_cat_item;

	AlertDialogManager alert = new AlertDialogManager();
	JsonUtils util;
	private ItemCategory objAllBean;
	CategoryItemGridAdapter objAdapter;
	int textlength = 0;
	/**
	 * Counts list taps; the ad is requested only when this reaches exactly 3, so later taps never
	 * request it again.
	 */
	int clickcount = 0;

	/**
	 * Parallel lists, one entry per downloaded track in download order; index i refers to the same
	 * track in every list and in the matching arrays below.
	 */
	ArrayList<String> allListImageUrl, allListMusicCatName, allListMusicCatId,
			allListMusicId, allListMusicName, allListMusicUrl,
			allListMusicDuration, allListMusicDesc, allListMusicShare;

	/**
	 * Start at length 0 and are replaced by toArray after each append, so once MyTask finishes
	 * each has one slot per parsed track.
	 */
	String[] allArrayImage, allArrayMusicCatName, allArrayMusicId,
			allArrayMusicCatId, allArrayMusicurl, allArrayMusicName,
			allArrayMusicDuration, allArrayMusicDesc, allArrayMusicShare;

	List<ItemCategory> arrayOfCategoryMusic;

	private int columnWidth;
	private InterstitialAd mInterstitialAd;
	private AdRequest adRequestInter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_item_grid);
		mInterstitialAd=new InterstitialAd(this);
		mInterstitialAd .setAdUnitId(getResources().getString(R.string.iklaninteretial));
		adRequestInter=new AdRequest.Builder().build();
		// Shows the interstitial whenever a load completes, which covers the request made on the
		// third tap if it was not yet loaded at that moment.
		mInterstitialAd .setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mInterstitialAd .show();
			}
		});
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(Constant.CATEGORY_TITLE);
		

		lsv_cat_item = (ListView) findViewById(R.id.lsv_cat_item);
		arrayOfCategoryMusic = new ArrayList<ItemCategory>();
		allListImageUrl = new ArrayList<String>();
		allListMusicCatName = new ArrayList<String>();
		allListMusicCatId = new ArrayList<String>();
		allListMusicId = new ArrayList<String>();
		allListMusicName = new ArrayList<String>();
		allListMusicUrl = new ArrayList<String>();
		allListMusicDuration = new ArrayList<String>();
		allListMusicDesc = new ArrayList<String>();
		allListMusicShare = new ArrayList<String>();

		allArrayImage = new String[allListImageUrl.size()];
		allArrayMusicCatName = new String[allListMusicCatName.size()];
		allArrayMusicId = new String[allListMusicId.size()];
		allArrayMusicCatId = new String[allListMusicCatId.size()];
		allArrayMusicurl = new String[allListMusicUrl.size()];
		allArrayMusicName = new String[allListMusicName.size()];
		allArrayMusicDuration = new String[allListMusicDuration.size()];
		allArrayMusicDesc = new String[allListMusicDesc.size()];
		allArrayMusicShare = new String[allListMusicShare.size()];

		util = new JsonUtils(getApplicationContext());
		// Without a connection no task runs, so the arrays stay empty and the list has no adapter.
		if (JsonUtils.isNetworkAvailable(CategoryItem.this)) {
			new MyTask()
					.execute("http://audio-server.example/asudais/api.php?cat_id=" + Constant.CATEGORY_ID);
		} else {
			showToast("No Network Connection!!!");
			alert.showAlertDialog(CategoryItem.this,
					"Internet Connection Error",
					"Please connect to working Internet connection", false);
		}

		lsv_cat_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				clickcount=clickcount+1;
				if(clickcount==3){
					mInterstitialAd.loadAd(adRequestInter);
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}
				}
				// position indexes the list currently shown, which after a search is the filtered
				// list, not the full arrays.
				objAllBean = arrayOfCategoryMusic.get(position);
				int musicId = objAllBean.getId();
				// POSITION carries the track id rather than the list index, and the arrays passed
				// with it are always the unfiltered ones.
				Constant.MUSIC_ID = String.valueOf(musicId);
				Constant.MUSIC_PLAY_ID = "";
				Intent intplay = new Intent(getApplicationContext(),
						SongPlay1.class);
				intplay.putExtra("POSITION", musicId);
				intplay.putExtra("MP3_IMAGE", allArrayImage);
				intplay.putExtra("MP3_CATNAME", allArrayMusicCatName);
				intplay.putExtra("MP3_CATID", allArrayMusicCatId);
				intplay.putExtra("MP3_URL", allArrayMusicurl);
				intplay.putExtra("MP3_NAME", allArrayMusicName);
				intplay.putExtra("MP3_CID", allArrayMusicId);
				intplay.putExtra("MP3_DURATION", allArrayMusicDuration);
				intplay.putExtra("MP3_DISCRIPTION", allArrayMusicDesc);
				intplay.putExtra("MP3_SHARE", allArrayMusicShare);
				startActivity(intplay);

			}
		});
	}

	/**
	 * Builds a new adapter over arrayOfCategoryMusic each time it is called, so both the first
	 * load and every search change redraw from that list.
	 */
	public void setAdapterToListview() {
		objAdapter = new CategoryItemGridAdapter(this,
				R.layout.latest_lsv_item, arrayOfCategoryMusic,
				columnWidth);
		lsv_cat_item.setAdapter(objAdapter);
	}

	private class MyTask extends AsyncTask<String, Void, String> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(CategoryItem.this);
			pDialog.setMessage("Loading...");
			// Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			// Runs off the main thread; the returned string goes to onPostExecute on the UI
			// thread.
			return JsonUtils.getJSONString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			// A null or empty body is treated as a server failure and nothing is bound to the
			// list.
			if (result == null || result.length() == 0) {
				showToast("Server Connection Error");
				alert.showAlertDialog(CategoryItem.this,
						"Server Connection Error",
						"May Server Under Maintaines Or Low Network", false);
			} else {
				try {
					JSONObject mainJson = new JSONObject(result);
					// Items are read from the array under the key "Online Mp3"; a missing key or
					// field throws JSONException, which stops parsing but keeps the items added
					// before it.
					JSONArray jsonArray = mainJson.getJSONArray("Online Mp3");
					JSONObject objJson = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						objJson = jsonArray.getJSONObject(i);
						ItemCategory objItem = new ItemCategory();
						objItem.setId(objJson.getInt("id"));
						objItem.setCategoryId(objJson.getInt("cat_id"));
						objItem.setCategoryName(objJson
								.getString("category_name"));
						objItem.setMp3Name(objJson.getString("mp3_title"));
						objItem.setMp3Url(objJson.getString("mp3_url"));
						objItem.setShareUrl(objJson.getString("share_url"));
						objItem.setDescription(objJson
								.getString("mp3_description"));
						objItem.setDuration(objJson.getString("mp3_duration"));
						objItem.setImage(objJson.getString("mp3_thumbnail"));
						arrayOfCategoryMusic.add(objItem);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even after a JSONException, so a partial parse is still copied and shown.
				for (int j = 0; j < arrayOfCategoryMusic.size(); j++) {
					objAllBean = arrayOfCategoryMusic.get(j);

					allListImageUrl.add(objAllBean.getImage());
					// toArray with an array shorter than the list returns a new array of the
					// list's size, so with 3 tracks every array ends at length 3, aligned by
					// index.
					allArrayImage = allListImageUrl.toArray(allArrayImage);
					allListMusicCatName.add(objAllBean.getCategoryName());
					allArrayMusicCatName = allListMusicCatName
							.toArray(allArrayMusicCatName);
					allListMusicId.add(String.valueOf(objAllBean.getId()));
					allArrayMusicId = allListMusicId.toArray(allArrayMusicId);

					allListMusicCatId.add(String.valueOf(objAllBean
							.getCategoryId()));
					allArrayMusicCatId = allListMusicCatId
							.toArray(allArrayMusicCatId);
					allListMusicUrl.add(String.valueOf(objAllBean.getMp3Url()));
					allArrayMusicurl = allListMusicUrl
							.toArray(allArrayMusicurl);
					allListMusicName
							.add(String.valueOf(objAllBean.getMp3Name()));
					allArrayMusicName = allListMusicName
							.toArray(allArrayMusicName);
					allListMusicDuration.add(String.valueOf(objAllBean
							.getDuration()));
					allArrayMusicDuration = allListMusicDuration
							.toArray(allArrayMusicDuration);
					allListMusicDesc
							.add(objAllBean.getDescription());
					allArrayMusicDesc = allListMusicDesc
							.toArray(allArrayMusicDesc);
					allListMusicShare.add(objAllBean
							.getShareUrl());
					allArrayMusicShare = allListMusicShare
							.toArray(allArrayMusicShare);

				}
				setAdapterToListview();

			}
		}

	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_search, menu);
		final SearchView searchView = (SearchView) menu.findItem(R.id.search)
				.getActionView();

		final MenuItem searchMenuItem = menu.findItem(R.id.search);
		searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus collapses the search view and clears its text.
				if (!hasFocus) {
					searchMenuItem.collapseActionView();
					searchView.setQuery("", false);

				}
			}
		});
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning true consumes the submit; filtering is done on each text change
				// instead.
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Matching is case-insensitive on the first textlength characters: with names
				// "Al-Fatiha" and "Yasin", typing "al" keeps only "Al-Fatiha", and an empty query
				// (length 0) keeps every track.
				textlength = newText.length();
				// Clearing the shown list is safe because the loop below reads only the full
				// parallel arrays.
				arrayOfCategoryMusic.clear();
				// keep the items whose name starts with the query, ignoring case
				for (int i = 0; i < allArrayMusicName.length; i++) {
					// Names shorter than the query cannot match and are skipped before
					// subSequence, which would otherwise go past the end of the name.
					if (textlength <= allArrayMusicName[i].length()) {
						if (newText
								.equalsIgnoreCase(
										(String) allArrayMusicName[i]
												.subSequence(0, textlength))) {
							ItemCategory objItem = new ItemCategory();
							// Ids were stored with String.valueOf in MyTask, so parseInt turns
							// them back into the original numbers.
							objItem.setId(Integer
									.parseInt(allArrayMusicId[i]));
							objItem.setCategoryId(Integer
									.parseInt(allArrayMusicCatId[i]));
							objItem.setCategoryName(allArrayMusicCatName[i]);
							objItem.setDescription(allArrayMusicDesc[i]);
							objItem.setDuration(allArrayMusicDuration[i]);
							objItem.setImage(allArrayImage[i]);
							objItem.setMp3Name(allArrayMusicName[i]);
							objItem.setMp3Url(allArrayMusicurl[i]);
							objItem.setShareUrl(allArrayMusicShare[i]);
							arrayOfCategoryMusic.add(objItem);
						}
					}

				}
				setAdapterToListview();

				// Returning false leaves the default SearchView handling of the change in place.
				return false;
			}
		});

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		boolean returnValue = true;
		switch (menuItem.getItemId()) {
		// The action-bar home button, enabled in onCreate, behaves like the back key.
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			// Any other item is passed to the superclass, and its result is returned.
			returnValue = super.onOptionsItemSelected(menuItem);
			break;
		}
		return returnValue;
	}

}
