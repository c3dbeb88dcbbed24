import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit ends the MIDlet; kept in its own class, so in its own test JVM, apart from the other jobs.
 */
public class ExitTest {

    @Test
    public void exitFromMainMenuDestroysTheMIDlet() throws Exception {
        DictMIDlet midlet = Phone.start();
        Phone.press(Phone.open(new MainMenu(midlet)), "exitCommand");

        // Waits at most 5 seconds, 100 times 50 ms, for the MIDlet to be replaced.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) Thread.sleep(50);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
