/*
 * Splash screen that schedules the score upload and, after SPLASH_TIME milliseconds, replaces
 * itself with LoginActivity.
 */
package com.evlevan.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.telvovex.BaseActivity;
import com.telvovex.R;

import app.analytics.AnalyticsTracker;
import util.ErrorLogger;
import app.sync.WorkScheduler;

public class MainActivity extends BaseActivity {

    // Splash screen timer
    private static int SPLASH_TIME = 3000; // time in milliseconds

    /**
     * A scheduling failure is logged and swallowed, so the splash still moves on to login.
     */
    private void init() {
    	try {
			WorkScheduler.scheduleScoreUpload(this);
		} catch (Exception e) {
			ErrorLogger.logException(e);
    	}
        // The delayed task does not launch login if the activity is already finishing, for example
        // when the user left during the 3000 ms wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Finish the Splashscreen activity so user wont b able to go back using back
                // button
                if(isFinishing()) return;
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();

            }
        }, SPLASH_TIME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
    }

    /**
     * Runs the same setup again when this callback fires, which schedules another upload and
     * another delayed launch.
     */
    @Override
	protected void onPermissionGranted() {
    	init();
	}

	@Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().setCurrentScreen(this, getString(R.string.screen_title_splash));
    }

}
