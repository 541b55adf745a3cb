/*
 * Shows the standard-game high score from the intent's "standard" int extra, as text such as "1200
 * points".
 */
package com.garnolia.spider.lib;

import android.os.Bundle;
import android.widget.TextView;

public class HighScoresActivity extends AnalyticsActivity {	

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.high_scores);
	    
        TextView standardScoreLabel = findViewById(R.id.standard_score_label);
	    // The extras bundle must be present; a missing "standard" key reads as 0.
	    standardScoreLabel.setText(getIntent().getExtras().getInt("standard") + " points");
    }
}
