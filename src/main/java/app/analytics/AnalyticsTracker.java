/*
 * Wraps one FirebaseAnalytics object behind a process-wide singleton that sends fixed click and
 * screen events for the login, forgot-password and home screens. init must run before any log or
 * setCurrentScreen call, because it creates the FirebaseAnalytics object those methods use; until
 * then that field is null. Each log method builds a new Bundle with a "click" value and a screen
 * name, then hands it to logEvent under the event name of the screen it belongs to.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.PrefsStore;

public class AnalyticsTracker {

    private Context context;

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final AnalyticsTracker instance = new AnalyticsTracker();
    private FirebaseAnalytics firebaseAnalytics;

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    private AnalyticsTracker() {
    }

    private void logEvent(String name, Bundle params) {
        firebaseAnalytics.logEvent(name, params);
    }

    /**
     * Reads the stored username, or an empty string when none is stored, sets it as the analytics
     * user id, then turns collection on.
     */
    public void init(Context context) {
        this.context = context;
        String username = PrefsStore.getString("PREF_USERNAME", "");
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setUserId(username);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    public void logForgotPasswordScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString("click","forgot_password");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "ForgotPassword");
        logEvent("forgot_password", bundle);
    }

    /**
     * Sent as a "login" event rather than "forgot_password", so it counts as a Login-screen click,
     * unlike logForgotPasswordScreenView.
     */
    public void logForgotPasswordTap(){
        Bundle bundle = new Bundle();
        bundle.putString("click","forgot_password");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Login");
        logEvent("login", bundle);
    }

    public void logSignInClick(){
        Bundle bundle = new Bundle();
        bundle.putString("click","signin");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Login");
        logEvent("login", bundle);
    }

    public void logSignUpClick(){
        Bundle bundle = new Bundle();
        bundle.putString("click","signup");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Login");
        logEvent("login", bundle);
    }

    public void logTanpuraPlay(String name){
        Bundle bundle = new Bundle();
        bundle.putString("click","tanpura_play");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Home");
        bundle.putString("tanpura_name", name);
        // Sent under the Home screen's event name; "click" tells play from stop.
        logEvent("home", bundle);
    }

    public void logTanpuraStop(String name){
        Bundle bundle = new Bundle();
        bundle.putString("click","tanpura_stop");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Home");
        bundle.putString("tanpura_name", name);
        logEvent("home", bundle);
    }

    /**
     * Passes name as both the screen name and the screen class.
     */
    public void setCurrentScreen( Activity activity, String name) {
        firebaseAnalytics.setCurrentScreen(activity, name, name);
    }

}
