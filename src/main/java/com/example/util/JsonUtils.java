/*
 * Supports network reads: a check that an active connection exists, and a blocking GET that
 * returns the whole response body as text.
 */
package com.example.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class JsonUtils {

	private Context context;

	public JsonUtils(Context context) {
		this.context = context;
	}

	public static boolean isNetworkAvailable(Activity activity) {
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no active network, so both that case and a
		// network that is not connected give false.
		return info != null && info.isConnected();
	}

	/**
	 * Returns the body of an HTTP GET of the url, or null when the request fails.
	 */
	public static String getJSONString(String url) {
		try {
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at end of stream; up to 4096 bytes are copied on each pass.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The bytes are decoded as UTF-8 whatever charset the server declares.
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
