/*
 * Checks and requests Android runtime permissions from activities, shows rationale and
 * go-to-settings dialogs, and counts permanent denials of the voice-search microphone permission.
 * The listener-taking appHasPermission is the entry point: it returns true at once when the
 * permission is granted, otherwise it may show a rationale or issue a request and returns false,
 * leaving the answer to the activity's permission result callback, which handlePermissionsResult
 * accepts. Request codes tie the steps together: LOCATION_REQUEST_PERMISSIONS removes the cancel
 * button from rationales, and VOICE_SEARCH_PERMISSION_RECORD_AUDIO drives the denial counter.
 * Mutable state shared process-wide sits in this singleton: fetchMyLocation, contextRef and
 * isAppSettingsCalled.
 */
package com.evlevan

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.core.PrefsStore
import com.telvovex.R
import java.lang.ref.WeakReference

object PermissionUtil {
    const val LOCATION_REQUEST_PERMISSIONS = 223

    const val CAMERA_PERMISSION_REQUEST_CODE = 224
    const val VOICE_SEARCH_PERMISSION_RECORD_AUDIO = 226
    private const val LOCATION_SESSION_EXPIRATION_IN_MINUTES = 30L
    private const val INVALID_LOCATION_SESSION_TIME = -1L
    /**
     * 30 minutes times 60 seconds times 1000 gives 1,800,000 milliseconds.
     */
    private const val LOCATION_SESSION_EXPIRATION_IN_MILLS = LOCATION_SESSION_EXPIRATION_IN_MINUTES * 60 * 1000
    @JvmField
    var fetchMyLocation: Boolean = false
    /**
     * Held weakly so this process-wide object does not keep a Context from being garbage
     * collected; it is set through setContext.
     */
    var contextRef: WeakReference<Context>? = null

    /**
     * Set to true once the settings screen is launched from openSettingsIfDeniedPermission;
     * nothing in this object resets it.
     */
    var isAppSettingsCalled = false
    @JvmStatic
    fun appHasPermission(context: Context, permission: String): Boolean = ContextCompat.checkSelfPermission(
        context, permission
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * Targets the system app-details screen for this package, where the user can grant a
     * permission by hand after the system stops asking.
     */
    private fun createOpenSettingsScreen(activity: Activity): Intent {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:" + activity.packageName)
        return intent
    }

    @JvmStatic
    fun handlePermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray?, activity: Activity) {
        // Only the first permission and the first grant result are inspected, so for a
        // multi-permission request such as the fine-plus-background location pair the later
        // entries are ignored.
        if (permissions.isNotEmpty() && grantResults != null) {
            val isGranted =
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

            // A false rationale after a denial means the system would not show a rationale, so a
            // denied microphone result in that state counts as a permanent denial; for example,
            // two such results leave audioRecordSettings at 2.
            val permissionAsked: Boolean = permissions[0].isNotEmpty() && ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                permissions[0]
            )

            if (requestCode == VOICE_SEARCH_PERMISSION_RECORD_AUDIO && !permissionAsked && !isGranted) {
                // count how often the audio permission was denied for good
                PrefsStore.putInt("audioRecordSettings", PrefsStore.getInt("audioRecordSettings", 0) + 1)
            }

        }
    }

    @JvmStatic
    fun hasPermissionToLocateUser(context: Context): Boolean {
        // True if fine, coarse or background location is granted.
        return (hasForegroundLocationPermission(context) || hasBackgroundLocationPermission(context))
    }

    @JvmStatic
    fun openSettingsIfDeniedPermission(activity: Activity, requestCode: Int, subTitle: String, title: String) {
        val resources = activity.resources
        // Cancel dismisses the dialog and also finishes the activity, so callers lose the screen;
        // Settings starts the app-details screen with startActivityForResult, so the activity's
        // onActivityResult receives requestCode when the user returns.
        NativePopups.showDialog(activity, subTitle, title,
            resources.getString(R.string.cancel),
            resources.getString(R.string.settings), { dialog, _ ->
                dialog.dismiss()
                activity.finish() //finished activity, since user denied to give Permission.
            }, { _, _ ->
                val intent: Intent = createOpenSettingsScreen(activity)
                activity.startActivityForResult(intent, requestCode)
                isAppSettingsCalled = true
            })
    }

    @TargetApi(Build.VERSION_CODES.Q)
    @JvmStatic
    internal fun requestPermission(activity: Activity, permission: String, requestCode: Int) {
        var permissionArr = arrayOf(permission)

        // Only on API 29 exactly is background location added to a fine or coarse request; on
        // every other version just the single permission is requested.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q) {
            if (permission == Manifest.permission.ACCESS_FINE_LOCATION || permission == Manifest.permission.ACCESS_COARSE_LOCATION) {
                permissionArr = arrayOf(permission, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }
        ActivityCompat
                .requestPermissions(
                    activity, permissionArr,
                    requestCode
                )
    }

    @JvmStatic
    internal fun showPermissionRationale(
        activity: Activity,
        permission: String,
        requestCode: Int,
        rationale: String,
        listener: PermissionListener?,
        isConfirmFirst: Boolean
    ) {
        // Confirming dismisses the dialog and then asks the system for the permission with the
        // same requestCode.
        val confirmButtonListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            requestPermission(activity, permission, requestCode)
        }
        // isConfirmFirst selects a two-button dialog whose cancel notifies the listener through
        // cancelFromRationale; the other branch passes only the confirm listener, so
        // cancelFromRationale is not called from it.
        if (isConfirmFirst) {
            val cancelButtonListener = DialogInterface.OnClickListener { dialog, _ ->
                if (listener != null) {
                    listener.cancelFromRationale()
                }
                dialog.dismiss()
            }
            val resources = activity.resources
            NativePopups.showDialog(activity, rationale, null,
                resources.getString(R.string.cancel),
                resources.getString(R.string.ok), cancelButtonListener, confirmButtonListener)
        } else {
            NativePopups.showDialog(true, activity, rationale, confirmButtonListener)
        }
    }

    @TargetApi(Build.VERSION_CODES.Q)
    fun hasBackgroundLocationPermission(context: Context): Boolean {
        return appHasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    /**
     * Either precision counts as foreground access.
     */
    fun hasForegroundLocationPermission(context: Context): Boolean {
        return appHasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) || appHasPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    fun setContext(context: Context) {
        contextRef = WeakReference(context)
    }

    /**
     * Only ACCESS_FINE_LOCATION counts here; coarse location is handled like any other permission
     * by the listener-taking appHasPermission.
     */
    internal fun isLocationPermission(permission: String): Boolean {
        return Manifest.permission.ACCESS_FINE_LOCATION == permission
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it returns false; for
     * fine location nothing more happens, and for other permissions it shows the rationale when
     * the system recommends one, or requests directly. A null activity or listener gives false
     * with no prompt.
     */
    @JvmStatic
    fun appHasPermission(activity: Activity?, permission: String, requestCode: Int, rationale: String, listener: PermissionListener?): Boolean {
        //Logic : if not, then check, why already asked and why permission denied.
        if (activity == null || listener == null) return false

        var hasPermission = appHasPermission(activity, permission)
        if (hasPermission) return true


        if (!hasPermission && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            //our check failed last time, and it said that they want to show optional why permission is important. Lets ask user again
            if (!isLocationPermission(permission)) {
                // isAllowCancel maps request code 223 to a single-button rationale and every other
                // code to a confirm-first dialog with a cancel button.
                showPermissionRationale(activity, permission, requestCode,  rationale, listener, isAllowCancel(requestCode))
            }
        } else if (!isLocationPermission(permission)) {
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission, or the user previously checked "never ask again".
            requestPermission(activity, permission, requestCode)
        }
        // False here means only that a prompt is pending or suppressed; the real outcome arrives
        // through the activity's permission result callback carrying requestCode.
        return false
    }

    @JvmStatic
    internal fun isAllowCancel(requestCode: Int): Boolean {
        return requestCode != LOCATION_REQUEST_PERMISSIONS
    }

    /**
     * Callback for rationale outcomes; of its two methods, only cancelFromRationale is invoked
     * inside this object.
     */
    interface PermissionListener {
        fun permissionGranted(isGranted: Boolean)
        fun cancelFromRationale()
    }
}
