/*
 * Hosts the game's GL surface and provides static helpers that reach the running activity through
 * the static parent field, so onCreate must run before any of them is called. Helpers that touch
 * windows, dialogs or other activities post their work with runOnUiThread, while menu and back
 * presses are queued to the GL thread with glSurface.queueEvent before they reach Native.
 * Lifecycle callbacks forward to Native, the orientation listener, the surface, Scores and a
 * PauseManager in a fixed order. Images picked through PickUserTexture come back in
 * onActivityResult as URI strings handed to Native.
 */
package com.garnolia.spider.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

public class Spider extends AnalyticsActivity {
    public static final String TAG = "Spider";

    /**
     * Request codes that callers pass to PickUserTexture and that onActivityResult matches; a
     * result with any other code is ignored.
     */
    private static final int requestID_CardBack  = 1;
    private static final int requestID_Background= 2;

    /**
     * Set to this in onCreate and read by most static helpers, so calling one of them before
     * onCreate dereferences null.
     */
    private static Activity parent = null;
    protected static SpiderSurfaceView glSurface = null;
    /**
     * Filled from RatingReminderMessage in onCreate, so a subclass that overrides that method
     * changes the dialog text.
     */
    private static String ratingReminderText = null;

    private PauseManager pauseManager;
    private static OrientationListener orientation = null;

    /**
     * Written on the UI thread by SetStatusBarShowing, so GetStatusBarShowing returns the previous
     * value until that posted runnable has run.
     */
    private boolean statusBarShowing = true;

    /**
     * Posts to the UI thread because _CloseApp calls the default back handling; onBackPressed
     * reaches here from the GL thread when Native declines the press.
     */
    public static void CloseApp() {
        parent.runOnUiThread( new Runnable() {
            public void run() {
                ((Spider)parent)._CloseApp();
            }
        });
    }
    
    public static void DrawFrame() {
        glSurface.requestRender();
    }

    public static float[] GetAcceleration() {
        // convert the sensor values from m/s^2 to g, with the sign inverted
        float[] acceleration = orientation.GetAcceleration();
        if (acceleration != null) {
            for (int i = 0; i < acceleration.length; i++) {
                // Dividing by minus standard gravity maps 9.80665 m/s^2 to -1.0 g and -4.9 m/s^2
                // to about 0.5 g.
                acceleration[i] /= -SensorManager.GRAVITY_EARTH;
            }
        }
        else {
            // With no reading from the listener yet, callers still get three components, all zero,
            // instead of null.
            acceleration = new float[3];
            for (int i = 0; i < acceleration.length; i++)
                acceleration[i] = 0.0f;
        }
        return acceleration;
    }

    public static String GetModelString() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Density is read from the current display metrics each call, e.g. 2.0 on a 320 dpi screen.
     */
    public static float GetScale() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        parent.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.density;
    }

    public static int GetScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        parent.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }

    /**
     * The pixel diagonal by Pythagoras is divided by densityDpi: 1080x1920 at 480 gives
     * sqrt(4852800), about 2202.9 pixels, or about 4.59 inches. Squares are taken in double so
     * large sizes cannot overflow int.
     */
    public static float GetScreenInches() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        parent.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        double x = 0, y = 0;
        double diagonalPixels = 0;

        x += (double) displayMetrics.widthPixels * displayMetrics.widthPixels;
        y += (double) displayMetrics.heightPixels * displayMetrics.heightPixels;

        diagonalPixels = Math.sqrt(x + y);

        double diagonalInches = diagonalPixels / displayMetrics.densityDpi;

        return (float) diagonalInches;
    }

    public static int GetScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        parent.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.widthPixels;
    }

    public String RatingReminderMessage() {
        return "If you like Spider Solitaire please rate it \u2605\u2605\u2605\u2605\u2605! Thanks!";
    }

    public static boolean GetStatusBarShowing() {
        return ((Spider)parent).statusBarShowing;
    }
    
    /**
     * Failing to find this app's own package is turned into an unchecked exception rather than a
     * fallback value.
     */
    public static String GetVersion() {
        try {
            PackageInfo packageInfo = parent.getPackageManager().getPackageInfo(parent.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to load PackageInfo for package " + parent.getPackageName());
        }
    }

    /**
     * The result depends only on whether the lookup throws NameNotFoundException; GET_ACTIVITIES
     * only selects what extra information the lookup loads.
     */
    public static boolean IsAppInstalled(String packageName) {
        PackageManager pm = parent.getPackageManager();
        boolean isAppInstalled = false;

        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }
        return isAppInstalled;
    }

    public static boolean IsFacebookAppInstalled() {
    	// True when either of the two package names is installed; the second lookup is skipped
    	// when the first succeeds.
    	return IsAppInstalled("com.facebook.android") || IsAppInstalled("com.facebook.katana");
    }
    
    /**
     * Opens a chooser for any openable image; the choice comes back through onActivityResult with
     * this same code, so callers must pass one of the request ID constants for it to be used.
     */
    public static void PickUserTexture(final int requestCode) {
        parent.runOnUiThread( new Runnable() {
            public void run() {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                parent.startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * Rate Now opens the url and sets the don't-request flag, No Thanks only sets the flag, and
     * Remind me Later just closes the dialog and leaves the flag unchanged.
     */
    public static void RatingReminder(final String url) {
        parent.runOnUiThread( new Runnable() {
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(parent).create();
                alertDialog.setMessage(ratingReminderText);

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Rate Now", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {
                       Url.Open(url);
                       Native.SetDontRequestRating(true);
                   }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No Thanks", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {
                       Native.SetDontRequestRating(true);
                   }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Remind me Later", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {
                   }
                });
                alertDialog.show(); 
            }
        });
    }
    
    /**
     * setFlags with FLAG_FULLSCREEN as the mask changes only that flag: show true clears it so the
     * status bar is visible, false sets it.
     */
    public static void SetStatusBarShowing(final boolean show) {
    	Log.i(TAG, "SetStatusBarShowing " + show);
        parent.runOnUiThread( new Runnable() {
            public void run() {
                int flags = show ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
                parent.getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((Spider)parent).statusBarShowing = show;
            }
        });
    }
    
    /**
     * The three arrays go unchanged as extras under the keys titles, descriptions and achieved, so
     * the receiving activity must read them under those keys.
     */
    public static void ShowAchievements(final String[] titles, final String[] descriptions, final boolean [] achieved) {
        parent.runOnUiThread( new Runnable() {
            public void run() {
                Intent achievementsIntent = new Intent(parent, AchievementsActivity.class);
                achievementsIntent.putExtra("titles", titles);
                achievementsIntent.putExtra("descriptions", descriptions);
                achievementsIntent.putExtra("achieved", achieved);
                parent.startActivity(achievementsIntent);
            }
        });
    }
    
    /**
     * The help activity is named by a string, so renaming that class means updating it here; an
     * empty anchor leaves out the Anchor extra.
     */
    public static void ShowHelpPage(final String anchor) {
        parent.runOnUiThread( new Runnable() {
            public void run() {
                Intent intent = new Intent();
                intent.setClassName(parent.getPackageName(), "com.garnolia.spider.lib.HelpPage");
                if (anchor.length() > 0) {
                	intent.putExtra("Anchor", anchor);
                }
                parent.startActivity(intent);
            }
        });
    }

    public static void ShowHighScores(final int standard) {
        parent.runOnUiThread( new Runnable() {
            public void run() {
                Intent highscoresIntent = new Intent(parent, HighScoresActivity.class);
                highscoresIntent.putExtra("standard", standard);
                parent.startActivity(highscoresIntent);
            }
        });
    }

    /**
     * Calls the superclass handler directly, bypassing this class's onBackPressed, which would
     * otherwise send the press back to Native again.
     */
    public void _CloseApp() {
        super.onBackPressed();
    }

    /**
     * data can be null, for example when the picker is cancelled; otherwise its data string is the
     * URI of the chosen image.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode) {
            case requestID_CardBack:
                if (data != null) {
                    Native.SetUserBackStyle(data.getDataString());
                }
                break;
            case requestID_Background:
                if (data != null) {
                    Native.SetUserBackdrop(data.getDataString());
                }
                break;
        }
    }
    
    /**
     * Native.BackPressed runs on the GL thread; false means the game did not use the press, so
     * CloseApp hops back to the UI thread and finishes the activity.
     */
    public void onBackPressed() {
        glSurface.queueEvent( new Runnable() {
            public void run() {
                if (!Native.BackPressed()) {
                    CloseApp();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first so the static helpers work during the rest of onCreate and afterwards.
        parent = this;

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Gives the renderer the APK path and the files directory with a trailing slash appended.
        Native.InitRenderer(getApplication().getApplicationInfo().sourceDir,
                            getFilesDir().getAbsolutePath() + "/");

        // The surface exists only after the layout is inflated; PauseManager and every lifecycle
        // callback use it, hence the hard failure when it is missing.
        setContentView(R.layout.main);
        glSurface = findViewById(R.id.glsurface);
        if (glSurface == null) {
            throw new RuntimeException("GLSurfaceView was not created");
        }
        pauseManager = new PauseManager(glSurface);

        ratingReminderText = RatingReminderMessage();

        orientation = new OrientationListener(this);

        // Helper classes are initialised only after parent is set and each receives this activity.
        Prefs.Init(getSharedPreferences("SpecialPrefs", MODE_PRIVATE));
        UserTexture.Init(this);
        Scores.Init(this);
        Sounds.Init(this);
        Url.Init(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Native.OnDestroy();
        Scores.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    /**
     * The menu key is consumed here and forwarded to Native on the GL thread; every other key
     * falls back to the default handling.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                glSurface.queueEvent( new Runnable() {
                     public void run() {
                         Native.MenuPressed();
                     }
                });
                handled = true;
                break;
            default:
                break;
        }
        if (!handled)
            handled = super.onKeyUp(keyCode, event);

        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause request is set before the surface pauses and cleared only as the last step of
        // onResume, so it covers everything in between.
        pauseManager.requestPause();
        orientation.onPause();
        glSurface.onPause();
        // Native.OnPause is run on the GL thread after the surface has been paused and before
        // Scores pauses.
        glSurface.blockingRunOnGlThread( new Runnable() {
             public void run() {
                 Native.OnPause();
             }
        });
        Scores.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Native.OnRestart();
        Log.i(TAG, "onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
        orientation.onResume();
        // Resume runs in reverse of pause: listener and surface first, then Scores and Native,
        // with the pause request cleared last.
        glSurface.onResume();
        Scores.onResume();
        Native.OnResume();
        pauseManager.unrequestPause();
        Log.i(TAG, "onResume");
    }

    @Override 
    public void onStart() {
        super.onStart();
        // Sessions start in onStart and stop in onStop, so they cover the time the activity is
        // visible; both use the application context.
        EventLogger.Get().StartSession(getApplicationContext()); 
        Native.OnStart();
        Log.i(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        EventLogger.Get().StopSession(getApplicationContext()); 
        Native.OnStop();
        Log.i(TAG, "onStop");
    }
}
