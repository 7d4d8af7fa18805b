package host;

import com.evlevan.login.LoginActivity;
import com.evlevan.octave.Octaveboard;

import org.robolectric.shadows.ShadowToast;

/** Test steps a user takes to get an account and a session. */
public final class Users {
    private Users() {
    }

    /** From the splash: signs up (which logs in) and waits for Home. */
    public static Device signedUp(Device device, String email, String password) {
        // Waits for the splash to hand over to the login screen.
        device.waitFor(() -> device.activity() instanceof LoginActivity, 5000);
        // signupblock opens the registration screen from login.
        device.tap("signupblock");
        device.type("register_last_name", "Asha");
        device.type("register_email", email);
        device.type("register_password", password);
        device.tap("register_button");
        device.waitFor(() -> device.activity() instanceof Octaveboard, 5000);
        return device;
    }

    /** From Home: logs out through the options menu. */
    public static void logOut(Device device) {
        device.tap("options");
        device.tap("Log out");
    }

    /** From Login: logs in, and waits for the backend's answer. */
    public static void logIn(Device device, String email, String password) {
        device.type("login_id", email);
        device.type("pwd_id", password);
        // Counting toasts before the tap lets the wait end on a new failure toast or on leaving
        // login after success, whichever comes first.
        int toasts = ShadowToast.shownToastCount();
        device.tap("login_button");
        device.waitFor(() -> !(device.activity() instanceof LoginActivity) || ShadowToast.shownToastCount() > toasts, 5000);
    }
}
