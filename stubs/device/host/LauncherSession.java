// Part of the device stand-in's launcher: the session that Robolectric hosts.
package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs the whole session as one Robolectric test, reading actions from standard input until it
 * ends or the app closes; an action that throws prints its message after "!" and the session goes
 * on.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherSession {
    @Test
    public void run() throws Exception {
        try (Device device = new Device().launch()) {
            System.out.print(device.screen());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                String[] words = line.trim().split("\\s+", 3);
                if (words[0].isEmpty() || words[0].startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                try {
                    act(device, words);
                } catch (RuntimeException e) {
                    System.out.println("! " + e.getMessage());
                }
                if (device.closed()) {
                    System.out.println("(the app closed)");
                    break;
                }
                System.out.print(device.screen());
            }
        }
    }

    private static void act(Device device, String[] w) {
        switch (w[0]) {
            case "tap":
                device.tap(line(w));
                break;
            case "type":
                device.type(w[1], w.length > 2 ? w[2] : "");
                break;
            case "back":
                device.back();
                break;
            case "wait":
                device.waitMs(Long.parseLong(w[1]));
                break;
            case "sing":
                device.sing(Double.parseDouble(w[1]), Long.parseLong(w[2]));
                break;
            case "network":
                device.network("on".equals(w[1]));
                break;
            case "screen":
                break;
            default:
                throw new IllegalArgumentException("Unknown action " + w[0]);
        }
    }

    private static String line(String[] w) {
        return w.length > 2 ? w[1] + " " + w[2] : w[1];
    }
}
