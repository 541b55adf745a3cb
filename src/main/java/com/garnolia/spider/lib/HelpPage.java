package com.garnolia.spider.lib;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the help page shipped in assets, at the "Anchor" extra when one is given.
 */
public class HelpPage extends AnalyticsActivity {
	private static final String HELP_URL = "file:///android_asset/help.html";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WebView webView = new WebView(this);
		setContentView(webView);

		String anchor = getIntent().getStringExtra("Anchor");
		webView.loadUrl(anchor == null ? HELP_URL : HELP_URL + "#" + anchor);
	}
}
