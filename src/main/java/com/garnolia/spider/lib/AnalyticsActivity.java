/*
 * Base activity for the app's screens. It checks the app's signing certificate before creation and
 * reports pause and resume to EventLogger under the subclass's simple name, so each screen is
 * logged by its own class name.
 */
package com.garnolia.spider.lib;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Process;

public class AnalyticsActivity extends Activity {
	
	/**
	 * Compares the hash of the first signing signature with a fixed value and kills the process on
	 * a mismatch. A missing package is rethrown as an unchecked exception.
	 */
	private void checkSignature() {
		final int VALIDATION_CONSTANT = 1961694519;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if(VALIDATION_CONSTANT != info.signatures[0].hashCode()) {
				Process.killProcess(Process.myPid());
				int aSuperTrickyDivisionByZero = 0 / 0;
			}
		} catch (NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The check runs before super.onCreate, so no activity setup happens first.
		checkSignature();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventLogger.Get().onPause(getClass().getSimpleName());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		EventLogger.Get().onResume(getClass().getSimpleName());
	}
	
}
