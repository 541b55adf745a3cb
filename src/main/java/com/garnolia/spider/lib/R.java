package com.garnolia.spider.lib;

public class R {	
	public static class bool {
		public static final int ga_autoActivityTracking = 0x7f050000;
		public static final int ga_reportUncaughtExceptions = 0x7f050001;
	}
	
	public static class dimen {
		public static final int splashScreenMargin = 0x7f060000;
	}

	public static class drawable {
		public static final int brainiumlogo = 0x7f020000;
		public static final int locked = 0x7f020046;
		public static final int standard = 0x7f020050;
		public static final int unlocked = 0x7f020051;
		public static final int vegas = 0x7f020052;
	}
	
	public static class id {
		public static final int achievement_list = 0x7f0a001b;
		public static final int bottom = 0x7f0a0007;
		public static final int glsurface = 0x7f0a002e;
		public static final int horizontal_layout = 0x7f0a002b;
		public static final int launchscreen = 0x7f0a0029;
		public static final int left = 0x7f0a000b;
		public static final int logo = 0x7f0a002c;
		public static final int main = 0x7f0a002d;
		public static final int right = 0x7f0a000c;
		public static final int standard_score_label = 0x7f0a0028;
		public static final int top = 0x7f0a0009;
		public static final int vertical_layout = 0x7f0a002a;
	}
	
	public static class layout {
		public static final int achievements = 0x7f030000;
		public static final int high_scores = 0x7f030005;
		public static final int launchscreen = 0x7f030006;
		public static final int main = 0x7f030007;
	}
	
	public static class raw {
		public static final int achievementunlocked = 0x7f040000;
		public static final int button = 0x7f040001;
		public static final int flipcard1 = 0x7f040002;
		public static final int flipcard2 = 0x7f040003;
		public static final int movecard1 = 0x7f040005;
		public static final int movecard2 = 0x7f040006;
		public static final int slide = 0x7f040007;
		public static final int win = 0x7f040008;
	}
	
	public static class string {
		public static final int app_name = 0x7f070000;
		public static final int facebook_app_id = 0x7f070001;
	}
}
