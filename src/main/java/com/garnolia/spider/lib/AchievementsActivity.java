/*
 * Shows a list of achievements passed in the launching intent as three parallel arrays of titles,
 * descriptions and achieved flags. onCreate inflates the achievements layout and then, for each
 * index, adds a row with a locked or unlocked icon beside a title and a description, followed by a
 * thin gray divider. Every size is a fraction of one length derived from the screen density, so
 * rows grow with the display.
 */
package com.garnolia.spider.lib;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AchievementsActivity extends AnalyticsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.achievements);

        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        // Takes the geometric mean of horizontal and vertical dpi, so one value serves both axes;
        // for example, xdpi 400 and ydpi 441 give 420.
        float dpi = (float) Math.sqrt(metrics.xdpi * metrics.ydpi);
        // scaledDensity also carries the user's font scale. For example, 2.0 × 420 = 840, so 0.02
        // of it pads 16 pixels and the icon is 168 pixels square.
        float scaledDPI = metrics.scaledDensity * dpi; 

        LinearLayout list = findViewById(R.id.achievement_list);

        // The extras must be present. The loop runs over achieved.length, so titles and
        // descriptions must be at least that long or indexing throws.
        final String[] titles = getIntent().getExtras().getStringArray("titles");
        final String[] descriptions = getIntent().getExtras().getStringArray("descriptions");
        final boolean[] achieved = getIntent().getExtras().getBooleanArray("achieved");

        for (int i = 0; i < achieved.length; i++){
            TextView titleText = new TextView(getApplicationContext());
            titleText.setText(titles[i]);
            titleText.setTextAppearance(getApplicationContext(), android.R.style.TextAppearance_Medium);

            TextView descriptionText = new TextView(getApplicationContext());
            descriptionText.setText(descriptions[i]);
            descriptionText.setTextAppearance(getApplicationContext(), android.R.style.TextAppearance_Small);
            
            LinearLayout textList = new LinearLayout(getApplicationContext());
            textList.setOrientation(LinearLayout.VERTICAL);
            textList.addView(titleText);
            textList.addView(descriptionText);
            textList.setPadding((int) (0.02*scaledDPI), 0, 0, 0);

            ImageView achievementImage = new ImageView(getApplicationContext());
            achievementImage.setAdjustViewBounds(true);
            // Minimum and maximum are set to the same value, which fixes the icon at 0.2 of
            // scaledDPI in both directions.
            achievementImage.setMinimumHeight((int) (0.2*scaledDPI));
            achievementImage.setMinimumWidth((int) (0.2*scaledDPI));
            achievementImage.setMaxHeight((int) (0.2*scaledDPI));
            achievementImage.setMaxWidth((int) (0.2*scaledDPI));
            achievementImage.setImageResource(achieved[i] ? R.drawable.unlocked : R.drawable.locked);

            LinearLayout layout = new LinearLayout(getApplicationContext());
            layout.addView(achievementImage);
            layout.addView(textList);
            layout.setPadding((int) (0.02*scaledDPI), (int) (0.02*scaledDPI), (int) (0.02*scaledDPI), (int) (0.02*scaledDPI));

            list.addView(layout);
            
            // The divider spans the full width and is 0.005 of scaledDPI tall; with 840 that is 4
            // pixels.
            View view = new View(getApplicationContext());
			view.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.005 * scaledDPI)));
			view.setBackgroundResource(android.R.color.darker_gray);
			list.addView(view);

            
        }

    }
}
