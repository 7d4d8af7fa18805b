// The start of the app on this machine (the device stand-in's launcher): boots the app in
// Robolectric and takes a user's actions, one per line, from standard input:
//   tap <id name | visible text>, type <id name> <text>, back, wait <ms>, sing <Hz> <ms>,
//   network on|off, screen
// After each it prints the foreground activity, the visible texts, toasts and dialogs.
package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class Launcher {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.logging.enabled", "false");
        Result result = new JUnitCore().run(LauncherSession.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
