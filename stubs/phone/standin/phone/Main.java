/*
 * The start of the stand-in phone: `./run [--family RS|RC|RX] [--serial SN] [--mbsn MBSN] [--release N] [--file LINES]`.
 * It puts the settings where Console reads them and runs Console under Robolectric.
 */
package standin.phone;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Main {
    public static void main(String[] args) {
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (!args[i].startsWith("--")) {
                throw new IllegalArgumentException("expected --name value, got " + args[i]);
            }
            System.setProperty("phone." + args[i].substring(2), args[i + 1]);
        }
        Result result = new JUnitCore().run(Console.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
