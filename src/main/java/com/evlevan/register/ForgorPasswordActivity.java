/*
 * Lets a user ask for a password reset by email. The submit button checks that the email field is
 * non-empty and matches the platform email pattern, then shows a spinner and sends a reset request
 * built through a builder. The response callback hides the spinner and picks a toast from the
 * returned status and error code, and it opens the login screen only when the status is 1. Static
 * helpers give the anonymous listeners access to private members. Cancel, back and a successful
 * reset all start LoginActivity and finish this screen.
 */
package com.evlevan.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cloodon.network.model.response.ForgotPasswordResponse;
import com.evlevan.login.LoginActivity;
import com.telvovex.BaseActivity;
import app.analytics.AnalyticsTracker;
import app.core.ResponseCallback;
import app.network.requests.ResetPasswordRequest;

public class ForgorPasswordActivity extends BaseActivity {
    String TAG = ForgorPasswordActivity.class.getSimpleName();
    private EditText register_email;

    private Button submit_btn, cancle_btn;

    /**
     * Every user-facing message on this screen arrives here through showMessage and is shown as a
     * long toast.
     */
    private void display(String response) {
        Toast.makeText(getApplicationContext(), response,
                Toast.LENGTH_LONG).show();
    }

    static EditText getRegisterEmail(ForgorPasswordActivity activity) {
        return activity.register_email;
    }

    /**
     * The spinner is shown and the soft keyboard hidden before the connectivity check, so without
     * a connection the user sees the spinner vanish and a short toast. The email sent is read
     * again from register_email and trimmed. The app name string travels with it, and this
     * activity is the request tag.
     */
    private void forgotPassowrdRequest(String email) {
        final View view = findViewById(com.telvovex.R.id.spinner);
        view.setVisibility(View.VISIBLE);

        View view1 = this.getCurrentFocus();
        if (view1 != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }
        // Without connectivity no request is built: the spinner is hidden again and the method
        // returns after the toast.
        if (!isInternetAvailable(this)) {
            view.setVisibility(View.INVISIBLE);
            showShortToast(getString(com.telvovex.R.string.no_internet));
            return;
        }
        view.setVisibility(View.VISIBLE);
        new ResetPasswordRequest.ResetPasswordBuilder()
                .setTag(this).setEmail(String.valueOf(register_email.getText()).trim()).setAppname(getString(com.telvovex.R.string.app_name)).setListener(new ResponseCallback<ForgotPasswordResponse>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows only the generic error text; any exception while showing
                // it is printed rather than thrown out of the callback.
                try {
                    showMessage(ForgorPasswordActivity.this, getResources().getString(com.telvovex.R.string.error_msg));
                    view.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(ForgotPasswordResponse response) {
                try {
                    view.setVisibility(View.INVISIBLE);

                    // Status 0 is a failure. Only error code 345 shows server text, preferring msg
                    // over error_description and falling back to error_msg when both are empty.
                    // Any other code gets a fixed support-contact message.
                    if (response.getStatus() == 0) {
                        if (response.getError_code() == 345) {

                            if (!TextUtils.isEmpty(response.getMsg())) {
                                showMessage(ForgorPasswordActivity.this, String.valueOf(response.getMsg()));
                            } else if (!TextUtils.isEmpty(response.getError_description())) {
                                showMessage(ForgorPasswordActivity.this, String.valueOf(response.getError_description()));
                            } else {
                                showMessage(ForgorPasswordActivity.this, getResources().getString(com.telvovex.R.string.error_msg));
                            }
                        } else {
                            showMessage(ForgorPasswordActivity.this, "contact admin@school.example for support");
                        }
                    } else if (response.getStatus() == 1) {
                        // Status 1 reports the address the server returned in sendto, then leaves
                        // for the login screen.
                        showMessage(ForgorPasswordActivity.this, "Your new password was sent to " + response.getSendto());
                        openLoginScreen();
                    } else {
                        showMessage(ForgorPasswordActivity.this, getResources().getString(com.telvovex.R.string.error_msg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).build().send();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, LoginActivity is opened explicitly and this screen
        // finished, so back leads to login.
        super.onBackPressed();
        startActivity(new Intent(ForgorPasswordActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.telvovex.R.layout.activity_forgot_password);

        // Called right after setContentView, so it has an effect only if some view already holds
        // focus.
        hideKeyboard();
        register_email = this.findViewById(com.telvovex.R.id.register_email);
        submit_btn = this.findViewById(com.telvovex.R.id.submit_btn);
        cancle_btn = this.findViewById(com.telvovex.R.id.cancle_btn);

        final View view = findViewById(com.telvovex.R.id.spinner);
        // The spinner starts hidden and is shown only while a request is being prepared or is in
        // flight.
        view.setVisibility(View.INVISIBLE);

        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // matches("") is true only for an exactly empty string, so spaces-only input
                // passes here and is then rejected by the email pattern after trimming.
                if (getRegisterEmail(ForgorPasswordActivity.this).getText().toString().matches("")) {
                    showMessage(ForgorPasswordActivity.this, "These fields cannot be empty");
                } else if (!isEmailValid(ForgorPasswordActivity.this)) {
                    showMessage(ForgorPasswordActivity.this, "Enter valid email id");
                } else {
                    requestForgotPassword(ForgorPasswordActivity.this, getRegisterEmail(ForgorPasswordActivity.this).getText().toString().trim());
                }
                // Logged on every submit tap, including taps rejected by validation.
                AnalyticsTracker.getInstance().logForgotPasswordScreenView();
            }

        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen name is reported each time the activity starts, including on return from
        // another screen.
        AnalyticsTracker.getInstance().setCurrentScreen(this, "ForgotPassword");
    }


    /**
     * method is used to hide key
     * board when the activity load
     */
    private void hideKeyboard() {

        View view = ForgorPasswordActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(ForgorPasswordActivity.this.INPUT_METHOD_SERVICE);

            // The hide is skipped when the input method is not accepting text; HIDE_NOT_ALWAYS
            // leaves up a keyboard the user opened explicitly.
            if (imm.isAcceptingText()) {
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
        // Rejects text shorter than 5 characters: "abcd" fails, "abcde" passes.
        if (validate_password.getText().toString().length() < 5) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Static wrappers like this one let the anonymous listeners reach private instance methods
     * through an explicit activity argument.
     */
    static boolean isEmailValid(ForgorPasswordActivity activity) {
        return activity.isValidEmail();
    }

    static void showMessage(ForgorPasswordActivity activity, String response) {
        activity.display(response);
    }

    static void requestForgotPassword(ForgorPasswordActivity activity, String email) {
        activity.forgotPassowrdRequest(email);
    }


    @Override
    public void onPermissionGranted() {

    }

    /**
     * Finishing after the start keeps this screen out of the back stack.
     */
    public void openLoginScreen() {
        startActivity(new Intent(ForgorPasswordActivity.this, LoginActivity.class));
        finish();
    }

}
