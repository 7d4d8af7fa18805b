/*
 * Creates a new account. The register button checks that last name, password and email are filled
 * in, that the email matches the platform pattern and that the password has at least 5 characters,
 * then sends a registration request. On status 1 the callback clears the local Sursadhanatable
 * records, stores the username, a logged-in flag and the session id in PrefsStore, and moves to
 * LoginActivity. Other statuses show an error toast and keep the form as typed. The login link,
 * back and success all open LoginActivity and finish this screen.
 */
package com.evlevan.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cloodon.network.model.response.RegisterResponse;
import com.evlevan.login.LoginActivity;
import com.telvovex.BaseActivity;
import com.telvovex.dynomoodb.Sursadhanatable;
import com.orm.SugarRecord;
import app.core.PrefsStore;
import app.core.ResponseCallback;
import app.network.requests.RegisterVolleyRequest;
import util.ErrorLogger;

public class RegisterActivity extends BaseActivity {
    String TAG = RegisterActivity.class.getSimpleName();

    private EditText register_email, register_password, register_last_name, register_first_name;

    private Button register_button;

    private RelativeLayout login_Txt;

    /**
     * All messages reach the user through showMessage as a long toast.
     */
    private void display(String response) {
        Toast.makeText(getApplicationContext(), response,
                Toast.LENGTH_LONG).show();
    }

    /**
     * These static accessors let the click listener read the fields through an activity reference.
     */
    static EditText getRegisterEmail(RegisterActivity activity) {
        return activity.register_email;
    }

    static EditText getRegisterLastName(RegisterActivity activity) {
        return activity.register_last_name;
    }

    static EditText getRegisterPassword(RegisterActivity activity) {
        return activity.register_password;
    }

    /**
     * The spinner is shown before the connectivity check. Without a connection it is hidden with
     * GONE, so it also gives up its layout space. The request sends the email as username, the
     * register_last_name text through setFirstName, the password and the app name. None of these
     * values is trimmed, and this activity is the request tag.
     */
    private void registerRequest() {
        final View view = findViewById(com.telvovex.R.id.spinner);
        view.setVisibility(View.VISIBLE);
        // Without connectivity no request is built: the spinner is hidden again and the method
        // returns after the toast.
        if (!isInternetAvailable(this)) {
            view.setVisibility(View.GONE);
            showShortToast(getString(com.telvovex.R.string.no_internet));
            return;
        }
        view.setVisibility(View.VISIBLE);
        new RegisterVolleyRequest.RegisterBuilder()
                .setUsername(register_email.getText().toString())
                .setFirstName(register_last_name.getText().toString())
                .setPassword(register_password.getText().toString())
                .setAppname(getString(com.telvovex.R.string.app_name)).setTag(this)
                .setListener(new ResponseCallback<RegisterResponse>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure shows the generic error and leaves the form untouched,
                        // so the user can tap register again.
                        showMessage(RegisterActivity.this, getResources().getString(com.telvovex.R.string.error_msg));
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(RegisterResponse response) {
                        try {
                            view.setVisibility(View.GONE);

                            // Status 1 means the account was created.
                            if (response.getStatus() == 1) {
                                try {
                                    // Clearing the local Sursadhanatable rows has its own try, so
                                    // a failure there is logged and the preferences are still
                                    // written.
                                    SugarRecord.deleteAll(Sursadhanatable.class);

                                } catch (Exception e) {
                                    ErrorLogger.logException(e);
                                }
                                ErrorLogger.logMessage("saving to pref register_email  : " + getRegisterEmail(RegisterActivity.this).getText().toString());
                                // The stored username is the email field's current, untrimmed
                                // text, read again from the view rather than from the response.
                                PrefsStore.putString("PREF_USERNAME", getRegisterEmail(RegisterActivity.this).getText().toString());
                                PrefsStore.putBoolean("PREF_IS_LOGGED_IN", true);
                                PrefsStore.putBoolean("PREF_IS_LOGGED_IN", true);
                                // The session id is the only value taken from the response.
                                PrefsStore.putString("PREF_SESSION_ID", response.getSession_id());

                                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                                finish();
                            } else if (response.getStatus() == 0) {
                                // Status 0 shows the server's error_description as sent; any other
                                // status falls back to error_msg2.
                                showMessage(RegisterActivity.this, response.getError_description());
                            } else {
                                showMessage(RegisterActivity.this, getString(com.telvovex.R.string.error_msg2));
                            }
                        } catch (Exception e) {
                            // An exception anywhere in the handling is logged rather than
                            // rethrown; by then the spinner has already been hidden.
                            ErrorLogger.logException(e);
                        }
                    }
                }).build().send();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, LoginActivity is opened explicitly, so back leads to
        // login.
        super.onBackPressed();
        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(com.telvovex.R.layout.activity_register);
        // Runs right after setContentView, so it acts only if a view already holds focus.
        hideKeyboard();
        register_last_name = this.findViewById(com.telvovex.R.id.register_last_name);
        register_email = this.findViewById(com.telvovex.R.id.register_email);
        register_password = this.findViewById(com.telvovex.R.id.register_password);
        register_button = this.findViewById(com.telvovex.R.id.register_button);

        login_Txt = this.findViewById(com.telvovex.R.id.goto_login_txt);

        final View view = findViewById(com.telvovex.R.id.spinner);
        view.setVisibility(View.INVISIBLE);

        // The login link leaves without sending anything, dropping whatever was typed.
        login_Txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
            }
        });

        register_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The checks run in order and stop at the first failure: empty fields, then the
                // email pattern, then the password length. Empty means exactly "", so a
                // spaces-only name or password passes this step.
                if (getRegisterLastName(RegisterActivity.this).getText().toString().matches("") || getRegisterPassword(RegisterActivity.this).getText().toString().matches("")
                        || getRegisterEmail(RegisterActivity.this).getText().toString().matches("")) {
                    showMessage(RegisterActivity.this, "These fields cannot be empty");
                } else if (!isEmailValid(RegisterActivity.this)) {
                    showMessage(RegisterActivity.this, "Enter valid email id");
                } else if (!isPasswordValid(RegisterActivity.this, getRegisterPassword(RegisterActivity.this))) {
                    showMessage(RegisterActivity.this, "Password should be atleast 4 characters long");
                } else {
                    sendRegisterRequest(RegisterActivity.this);
                }

            }

        });

    }

    /**
     * method is used to hide key
     * board when the activity load
     */
    private void hideKeyboard() {

        View view = RegisterActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(RegisterActivity.this.INPUT_METHOD_SERVICE);

            if (imm.isAcceptingText()) {
                // HIDE_NOT_ALWAYS leaves up a keyboard the user opened explicitly, and the call is
                // skipped when the input method is not accepting text.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    private boolean isValidEmail() {
        String email = register_email.getText().toString().trim();
        if (!TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isValidPassword(EditText validate_password) {
        // Counts raw characters, spaces included: "abcd" fails, "abcde" and "    x" pass.
        if (validate_password.getText().toString().length() < 5) {
            return false;
        } else {
            return true;
        }
    }

    static boolean isEmailValid(RegisterActivity activity) {
        return activity.isValidEmail();
    }

    static void showMessage(RegisterActivity activity, String response) {
        activity.display(response);
    }

    static void sendRegisterRequest(RegisterActivity activity) {
        activity.registerRequest();
    }

    /**
     * Like the other static wrappers, this lets the anonymous listener call a private method
     * through an explicit activity argument.
     */
    static boolean isPasswordValid(RegisterActivity activity, EditText password) {
        return activity.isValidPassword(password);
    }


    /**
     * Left empty: nothing on this screen reacts to a permission grant.
     */
    @Override
    public void onPermissionGranted() {

    }
}
