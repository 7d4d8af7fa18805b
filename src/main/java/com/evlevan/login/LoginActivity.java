/*
 * Login screen that checks stored preferences for a logged-in session, sends credentials through a
 * Volley request and, on success, saves the account in PrefsStore and moves on to Octaveboard.
 * onCreate wires the views and calls checkLogin, which forwards a user who is already logged in.
 * Tapping login checks the fields, locks input and calls loginRequest. Its callback either
 * restores the UI and shows an error, or writes the session keys and calls checkLogin again, which
 * now sees PREF_IS_LOGGED_IN and navigates. The other taps open password recovery or registration
 * and close this screen.
 */
package com.evlevan.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cloodon.network.model.response.LoginResponse;
import com.evlevan.octave.Octaveboard;
import com.evlevan.register.ForgorPasswordActivity;
import com.evlevan.register.RegisterActivity;
import com.telvovex.BaseActivity;
import com.telvovex.R;
import com.telvovex.dynomoodb.Sursadhanatable;

import app.analytics.AnalyticsTracker;
import app.core.PrefsStore;
import app.core.ResponseCallback;
import util.ErrorLogger;
import app.network.requests.LoginVolleyRequest;
import app.sync.WorkScheduler;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView loginLabel;
    private EditText loginTxt, pwdTxt;
    private Button loginBtn, signupTxt;


    private View forgot_password;



    /**
     * Runs on every create and again after a successful login. An APP_VERSION of -1 means none was
     * stored, so preferences are wiped. The username read before the wipe is written back, so the
     * field stays filled and the next login can compare against it.
     */
    private void checkLogin() {
        int version = PrefsStore.getInt("APP_VERSION", -1);
        String user  = PrefsStore.getString("PREF_USERNAME", "");
        loginTxt.setText(user);

        Log.d("mira", " checkLogin verion " + version);
        if(version  == -1 ) {
            PrefsStore.clearPreferences();
            PrefsStore.putBoolean("CREATE_USER", true);
            PrefsStore.putInt("APP_VERSION", 20);
            PrefsStore.putString("PREF_USERNAME", user);
        }
        // Once the flag is set, the user goes straight to Octaveboard, and this screen is finished
        // so that back does not return here.
        if (PrefsStore.getBoolean("PREF_IS_LOGGED_IN", false)) {

            Intent intent = new Intent(this, Octaveboard.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Locks both text fields while a request is in flight; the buttons stay enabled.
     */
    private void disableUI() {
        loginTxt.setEnabled (false);
        pwdTxt.setEnabled(false);
    }

    private void enableUI() {
        loginTxt.setEnabled (true);
        pwdTxt.setEnabled (true);
        loginLabel.setText("");
    }

    /**
     * Hides the soft keyboard only when a view has focus and the input method is accepting text;
     * otherwise it does nothing.
     */
    private void hideKeyboard() {
        View view =   getCurrentFocus();
        if (view != null) {
            InputMethodManager m = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (m.isAcceptingText()) {
                m.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginBtn = findViewById(R.id.login_button);

        loginTxt = findViewById(R.id.login_id);
        pwdTxt = findViewById(R.id.pwd_id);
        signupTxt = findViewById(R.id.signupblock);
        loginLabel = findViewById(R.id.log_in);
        forgot_password = findViewById(R.id.forgot_password);

        loginBtn.setOnClickListener(this);
        forgot_password.setOnClickListener(this);

        View progress = findViewById(R.id.loading_progress);
        progress.setVisibility(View.INVISIBLE);

        signupTxt.setOnClickListener(this);
        loginTxt.setText(PrefsStore.getString("PREF_USERNAME", ""));
        // checkLogin runs last, after all views are bound, because it writes to loginTxt and may
        // finish the activity.
        hideKeyboard();
        checkLogin();
    }


    /**
     * Shows the spinner and sends the entered credentials with the app name. The two listener
     * callbacks below are where the spinner is hidden again and the fields are re-enabled.
     */
    public void loginRequest() {
        final View view =findViewById(R.id.loading_progress);
        view.setVisibility(View.VISIBLE);

        // The trimmed name is what gets stored and compared with the previous user; the request
        // itself sends the untrimmed field text.
        final String username = loginTxt.getText().toString().trim();

        LoginVolleyRequest.LoginBuilder builder = new LoginVolleyRequest.LoginBuilder();
        builder.setEmail(loginTxt.getText().toString()).setPassword(pwdTxt.getText().toString()).
                setAppname(getString(R.string.appname)).
                setTag(this).
                setListener(new ResponseCallback<LoginResponse>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        view.setVisibility(View.GONE);
                        showShortToast(error);
                        enableUI();
                    }

                    @Override
                    public void onResponse(LoginResponse loginResponse) {
                        try {
                            // Read before PREF_USERNAME is overwritten below, so it still holds
                            // the previous account's name.
                            final String olduser  = PrefsStore.getString("PREF_USERNAME", "");
                            LoginActivity.this.loginLabel.setText("Retrieving Data...");
                            enableUI();
                            view.setVisibility(View.GONE);
                            // Status 1 means success, status 0 carries a server error description,
                            // and any other status shows a generic message.
                            if (loginResponse.getStatus() == 1) {
                                ErrorLogger.logMessage("saving to pref  : " + LoginActivity.this.loginTxt.getText()
                                        .toString());

                                PrefsStore.putString("PREF_NAME",
                                        loginResponse.getName());
                                PrefsStore.putString("PREF_EMAIL",
                                        loginResponse.getEmail());
                                PrefsStore.putString("PREF_USERNAME",
                                        username);
                                PrefsStore.putBoolean("PREF_IS_LOGGED_IN", true);
                                PrefsStore.putString("PREF_SESSION_ID",
                                        loginResponse.getSession_id());
                                PrefsStore.putString("PREF_USERTYPE", loginResponse.getUsertype());

                                // The names are compared ignoring case, so logging in as "Singer"
                                // after "singer" keeps the local table. A failed delete is only
                                // logged, and the login still completes.
                                try {
                                    // A different user logged in: drop the previous user's local data
                                    if (!username.equalsIgnoreCase(olduser)) {
                                        com.orm.SugarRecord.deleteAll(Sursadhanatable.class);
                                    }
                                } catch (Exception e) {
                                    Log.d("","",e);
                                }

                                Log.d("App NetworkCall",loginResponse.getSession_id() + "");
                                // The score download is scheduled with the application context, so
                                // it is not tied to this activity. checkLogin then sees the
                                // logged-in flag and opens Octaveboard.
                                WorkScheduler.scheduleScoreDownload(LoginActivity.this.getApplicationContext());
                                LoginActivity.this.checkLogin();

                            } else if (loginResponse.getStatus() == 0) {
                                showShortToast(loginResponse.getError_description());
                            } else {
                                showShortToast(getString(R.string.something_wrong));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast(getString(R.string.something_wrong));
                        }
                    }
                });

        builder.build().send();
    }

    /**
     * After the default back handling, starts the home screen as a new task, so the user leaves
     * the app rather than going to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId())
        {
            // Recovery and registration replace this screen: it is finished once the new activity
            // has started.
            case R.id.forgot_password:
                AnalyticsTracker.getInstance().logForgotPasswordTap();
                intent = new Intent(this, ForgorPasswordActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.signupblock:
                AnalyticsTracker.getInstance().logSignUpClick();
                intent= new Intent(this, RegisterActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.login_button:
                AnalyticsTracker.getInstance().logSignInClick();
                String name = loginTxt.getText().toString();
                String password = pwdTxt.getText().toString();
                // Only emptiness is checked, so a name or password made only of spaces still
                // passes and is sent.
                if(name.length() > 0 && password.length() > 0 ) {
                    LoginActivity.this.loginLabel.setText("Please Wait...");
                    disableUI();
                    hideKeyboard();
                    loginRequest();
                } else {
                    Toast.makeText(getApplicationContext(), "Username or Password cannot be blank",
                            Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance().setCurrentScreen(this, "Login");
    }

    @Override
    public void onPermissionGranted() {

    }
}
