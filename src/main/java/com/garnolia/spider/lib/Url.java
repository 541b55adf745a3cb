package com.garnolia.spider.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens web addresses in the device's viewer. Init must run before Open.
 */
public class Url {
	private static Activity parent = null;

	public static void Init(Activity parent) {
		Url.parent = parent;
	}

	public static void Open(String url) {
		parent.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
