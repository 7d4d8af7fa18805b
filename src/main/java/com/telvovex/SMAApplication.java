/*
 * Application subclass of Sugar ORM's SugarApp. Its onCreate runs the parent startup, then sets up
 * preferences, Volley, analytics and Crashlytics reporting.
 */
package com.telvovex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orm.SugarApp;

import app.analytics.AnalyticsTracker;
import app.core.PrefsStore;
import app.core.VolleyManager;

public class SMAApplication extends SugarApp {

	@Override
	public void onCreate() {
		super.onCreate();
		// Any exception stops the remaining setup steps and is only printed.
		try {
			PrefsStore.init(this);
			VolleyManager.init(this);
			AnalyticsTracker.getInstance().init(this);
			FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
			FirebaseCrashlytics.getInstance().setCustomKey("debug",false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
