/*
 * Counts pause requests so nested callers pause only once. The count starts at 1, so the first
 * unrequestPause calls unpause. For example: 1 → unrequest → 0 calls unpause, request → 1 calls
 * pause, request → 2 does nothing.
 */
package com.garnolia.spider.lib;

public class PauseManager {
	private Pausable pausable;
	private int pendingPauses = 1;
	
	public PauseManager(Pausable pausable) {
		this.pausable = pausable;
	}

	public interface Pausable {
		public void pause();
		public void unpause();
	};
	
	public void requestPause() { if (pendingPauses++ == 0) { pausable.pause(); } }
	/**
	 * The assert is checked only when assertions are enabled; otherwise the count can go negative.
	 */
	public void unrequestPause() { assert pendingPauses > 0; if (--pendingPauses == 0) { pausable.unpause(); } }
}
