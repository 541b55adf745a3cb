package com.garnolia.spider;

public class R {	
	public static class drawable {
		public static final int icon = 0x7f020045;
	}
}
