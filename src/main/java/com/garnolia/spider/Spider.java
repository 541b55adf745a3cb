package com.garnolia.spider;

import android.os.Bundle;

/**
 * Entry activity for this package; all behaviour comes from the library Spider class, and onCreate
 * adds nothing.
 */
public class Spider extends com.garnolia.spider.lib.Spider {
	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }

}
