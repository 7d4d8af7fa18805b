/*
 * Gives app activities shared helpers: a connectivity check, Yes/No and permission dialogs, status
 * bar coloring, margin changes and toasts for Volley errors. Permission handling runs as a loop. A
 * subclass calls askAudioPermission or askFilePermission, and the system answers in
 * onRequestPermissionsResult. That method either calls the subclass's onPermissionGranted or shows
 * a rationale, retry or settings dialog whose buttons request again or leave. Both ask methods use
 * request code 301, so their answers take the AUDIO branch of the result switch.
 */
package com.telvovex;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.core.AppLog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

abstract public class BaseActivity extends AppCompatActivity {
    private Toast mShortToast;
    /**
     * Request codes tag each permission request so onRequestPermissionsResult can tell which
     * branch to run.
     */
    final int GENRIC_PER_REUEST_CODE = 300;
    final int AUDIO_PER_REUEST_CODE = 301;

    static {
        // Turns on AppCompat support for vector drawables used through resources. Being static, it
        // runs once when the class loads, before any subclass is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * True only when there is an active network and it is Wi-Fi or mobile. A missing connectivity
     * service, no active network, or another type such as Ethernet gives false.
     */
    public static boolean isInternetAvailable(Context context) {
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            if (connectivityManager.getActiveNetworkInfo() != null
                    && (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI
                    || connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE))
                result = true;
        }
        return result;
    }

    /**
     * Static so it works from any Context that can show a dialog. The two callbacks receive the
     * Yes and No taps, and cancelable decides whether back or an outside tap closes the dialog.
     */
    public static void showConfirmDialog1(Context mContext, String message, String title, boolean cancelable,
                                          MaterialDialog.SingleButtonCallback positiveClickListener, MaterialDialog.SingleButtonCallback negativeClickListener) {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext).title(title).content(message)
                .positiveText("Yes").cancelable(cancelable).negativeText("No").negativeColorRes(ColorRes.colorPrimary)
                .positiveColorRes(ColorRes.colorAccent).onPositive(positiveClickListener).onNegative(negativeClickListener)
                .build();
        if (!TextUtils.isEmpty(title))
            dialog.setTitle(title);
        dialog.show();
    }

    /**
     * Shown when a permission is denied and no rationale may be shown. Cancel finishes this
     * activity. Settings opens the app's details screen, built from a package: URI, where the user
     * can grant the permission by hand.
     */
    private void showPermissionSettingsDialog() {
        new MaterialDialog.Builder(this).content(getString(R.string.permission_settings))
                .negativeText(getString(R.string.cancel)).negativeColorRes(ColorRes.colorPrimary)
                .positiveColorRes(ColorRes.colorAccent)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                }).positiveText(getString(R.string.settings))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + getPackageName());
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            // If no activity handles the intent, startActivity throws; the error
                            // is only logged and nothing opens.
                            AppLog.logError(e.getMessage());
                        }
                    }
                }).show();
    }

    /**
     * Asks for storage read and write plus the microphone in one request tagged 301; the answer
     * arrives in onRequestPermissionsResult.
     */
    public void askAudioPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                AUDIO_PER_REUEST_CODE);
    }

    public void askFilePermission() {
        // Asks for storage only, but under the same code 301. A denial here is therefore retried
        // through askAudioPermission, which also asks for the microphone.
        ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, AUDIO_PER_REUEST_CODE);
    }

    /**
     * Called from onRequestPermissionsResult once every permission asked for is granted.
     */
    protected abstract void onPermissionGranted();

    /**
     * colorResId is a color resource id, resolved through ContextCompat.getColor. The translucent
     * flag must be cleared and the draw-backgrounds flag set, or the window will not paint the
     * given status bar color.
     */
    public void changeStatusBarColor(int colorResId) {
        Window window = this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, colorResId));
    }

    public boolean isAudioPermissionGiven() {
        // True only when the microphone and both storage permissions are granted.
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)) == PackageManager.PERMISSION_GRANTED &&
                (isFilePermissionGiven());
    }

    public boolean isFilePermissionGiven() {
        return (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED &&
                (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * A request code other than 300 or 301 falls through the switch, and nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both branches do the same: at the first denied entry they show either a rationale dialog
        // that asks again or the settings dialog, and return.
        switch (requestCode) {
            case GENRIC_PER_REUEST_CODE:
                // The loop stops at the first denied entry. For example, results GRANTED, DENIED,
                // GRANTED check the rationale for permissions[1] only, then return without calling
                // onPermissionGranted.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        AppLog.logDebug("onRequestPermissionsResult GENRIC_PER_REUEST_CODE permission denied ");
                        // After a denial, this is true unless the user chose not to be asked
                        // again. False means the system will not show the prompt, so only the
                        // settings screen can grant the permission.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            new MaterialDialog.Builder(this).content(getString(R.string.permission_rationale))
                                    .positiveText(getString(R.string.retry))
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // Retry asks again for storage and the microphone,
                                            // whichever request was denied. Cancel only closes the
                                            // dialog, which cannot be dismissed any other way.
                                            askAudioPermission();
                                        }
                                    }).cancelable(false).negativeColorRes(ColorRes.colorPrimary)
                                    .positiveColorRes(ColorRes.colorAccent)
                                    .negativeText(getString(R.string.cancel))
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        }
                                    }).build().show();
                        } else {
                            showPermissionSettingsDialog();

                        }
                        return;
                    }
                }
                // Reached only when nothing was denied; an interrupted request has empty arrays.
                if (grantResults.length > 0 && permissions.length == grantResults.length) {
                    onPermissionGranted();
                } else {
                    // With empty arrays, the retry dialog asks again; code 300 leads to
                    // askFilePermission, since showConfirmDialog maps only 301 to the audio
                    // request.
                    showConfirmDialog(GENRIC_PER_REUEST_CODE);
                }
                break;
            case AUDIO_PER_REUEST_CODE:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        AppLog.logDebug("onRequestPermissionsResult AUDIO_PER_REUEST_CODE permission denied ");
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            new MaterialDialog.Builder(this).content(getString(R.string.permission_rationale))
                                    .positiveText(getString(R.string.retry))
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            askAudioPermission();
                                        }
                                    }).cancelable(false).negativeColorRes(ColorRes.colorPrimary)
                                    .positiveColorRes(ColorRes.colorAccent)
                                    .negativeText(getString(R.string.cancel))
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        }
                                    }).build().show();
                        } else {
                            showPermissionSettingsDialog();
                        }
                        return;
                    }
                }
                if (grantResults.length > 0 && permissions.length == grantResults.length) {
                    onPermissionGranted();
                } else {
                    // Here code 301 makes the retry ask for storage and the microphone.
                    showConfirmDialog(AUDIO_PER_REUEST_CODE);
                }
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button; returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }

    /**
     * Margins are in pixels. The view is left as is when it is null or its layout params do not
     * support margins, and requestLayout makes the change take effect.
     */
    public void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null)
            return;
        try {
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                p.setMargins(left, top, right, bottom);
                view.requestLayout();
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Retry maps 301 to the storage-and-microphone request and every other code to the
     * storage-only request. Cancel just dismisses, and the dialog cannot be closed any other way.
     */
    public void showConfirmDialog(final int reqCode) {
        new MaterialDialog.Builder(this).content(getResources().getString(R.string.permission_rationale))
                .positiveText(R.string.retry)
                .cancelable(false).negativeText(R.string.cancel)
                .negativeColorRes(ColorRes.colorPrimary)
                .positiveColorRes(ColorRes.colorAccent)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if (reqCode == AUDIO_PER_REUEST_CODE) {
                            askAudioPermission();
                        } else {
                            askFilePermission();
                        }
                    }
                }).show();
    }

    /**
     * The message is chosen in this order. A NoConnectionError gives the no-internet text.
     * Otherwise a non-empty localized message wins, then an AuthFailureError gives the auth text,
     * and anything else, a null error included, gives the generic text.
     */
    public void showShortToast(VolleyError error) {
        try {
            if (error instanceof NoConnectionError) {
                showShortToast(getString(R.string.no_internet));
            } else {
                if (error != null && !TextUtils.isEmpty(error.getLocalizedMessage())) {
                    showShortToast(error.getLocalizedMessage());
                } else if (error instanceof AuthFailureError) {
                    showShortToast(getString(R.string.auth_failure));
                } else {
                    showShortToast(getString(R.string.something_wrong));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logException(e);
        }
    }

    /**
     * An empty or null message becomes the generic text. The second check returns without a toast
     * only if that resource is empty too.
     */
    public void showShortToast(String message) {
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.something_wrong);
        }

        if (TextUtils.isEmpty(message))
            return;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
