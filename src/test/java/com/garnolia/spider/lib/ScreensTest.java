package com.garnolia.spider.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScreensTest extends BehindSignatureCheck {

    private Intent nextStartedActivity() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(spider).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void achievementsShowOneRowEachWithItsLockedOrUnlockedImage() {
        Scores.ShowAchievements(new String[] { "First Win", "Speedy" }, new String[] { "Win a game", "Win in 5 minutes" },
                new boolean[] { true, false });
        LinearLayout list = open(AchievementsActivity.class, nextStartedActivity()).findViewById(R.id.achievement_list);

        assertEquals(4, list.getChildCount());
        LinearLayout first = (LinearLayout) list.getChildAt(0);
        LinearLayout second = (LinearLayout) list.getChildAt(2);
        assertEquals("First Win", ((TextView) ((LinearLayout) first.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals("Win in 5 minutes", ((TextView) ((LinearLayout) second.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals(R.drawable.unlocked, shadowOf(((ImageView) first.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.locked, shadowOf(((ImageView) second.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void highScoresShowThePoints() {
        Scores.ShowHighScores(120);
        TextView label = open(HighScoresActivity.class, nextStartedActivity()).findViewById(R.id.standard_score_label);
        assertEquals("120 points", label.getText().toString());
    }

    private String helpPageUrl(String anchor) {
        Spider.ShowHelpPage(anchor);
        HelpPage page = open(HelpPage.class, nextStartedActivity());
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void helpPageOpensAtTheAnchorOrAtTheTop() throws Exception {
        assertEquals("file:///android_asset/help.html#scoring", helpPageUrl("scoring"));
        assertEquals("file:///android_asset/help.html", helpPageUrl(""));
        String page = new Scanner(spider.getAssets().open("help.html")).useDelimiter("\\A").next();
        assertTrue(page.contains("id=\"scoring\""));
    }

    private void answerRatingReminder(int button) {
        Spider.RatingReminder("market://details?id=com.garnolia.spider");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(spider.RatingReminderMessage(), shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
    }

    @Test
    public void rateNowOpensTheUrlAndNoThanksStopsAskingAndLaterDoesNeither() throws Exception {
        answerRatingReminder(AlertDialog.BUTTON_POSITIVE);
        Intent opened = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("market://details?id=com.garnolia.spider"), opened.getData());
        assertEquals(4, engineCalls().size());

        answerRatingReminder(AlertDialog.BUTTON_NEGATIVE);
        assertNull(nextStartedActivity());
        assertEquals(5, engineCalls().size());

        answerRatingReminder(AlertDialog.BUTTON_NEUTRAL);
        assertNull(nextStartedActivity());
        List<String> calls = withoutThreads(engineCalls());
        assertEquals(Arrays.asList("SetDontRequestRating(true)", "SetDontRequestRating(true)"), calls.subList(3, calls.size()));
    }

    private ShadowActivity.IntentForResult pickUserTexture(int requestCode) {
        Spider.PickUserTexture(requestCode);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(spider).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(requestCode, pick.requestCode);
        return pick;
    }

    @Test
    public void pickedImagesBecomeTheCardBackOrBackdropAndCancelledPicksNothing() throws Exception {
        shadowOf(spider).receiveResult(pickUserTexture(1).intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        shadowOf(spider).receiveResult(pickUserTexture(2).intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
        shadowOf(spider).receiveResult(pickUserTexture(1).intent, Activity.RESULT_CANCELED, null);

        List<String> calls = withoutThreads(engineCalls());
        assertEquals(Arrays.asList("SetUserBackStyle(content://media/1)", "SetUserBackdrop(content://media/2)"), calls.subList(3, calls.size()));
    }
}
