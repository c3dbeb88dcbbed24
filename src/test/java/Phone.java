import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs DictMIDlet in MicroEmulator without a window, once per test JVM, with its record store in a
 * file as in the phone window, and works its screens as a user does: types into their fields and
 * presses their own commands.
 */
final class Phone {

    /**
     * Started once per JVM; start is synchronized so two callers cannot start it twice.
     */
    static DictMIDlet midlet;

    /** Starts the MIDlet and waits for the dictionary list that ends the start. */
    static synchronized DictMIDlet start() throws Exception {
        if (midlet == null) {
            // The system class loader lets the cast below succeed, since DictMIDlet must come from
            // the same loader as the tests.
            Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "DictMIDlet"});
            midlet = (DictMIDlet) MIDletBridge.getCurrentMIDlet();
            waitFor(DictionarySelectList.class, null);
        }
        return midlet;
    }

    /** Shows screen, as every back command does with a new MainMenu. */
    static Displayable open(Displayable screen) throws Exception {
        midlet.display.setCurrent(screen);
        // Null as the left screen means any screen of that class counts.
        return waitFor(screen.getClass(), null);
    }

    /** Waits until the display shows a screen of the type, other than the one left. */
    static Displayable waitFor(Class type, Displayable left) throws Exception {
        // 200 tries of 50 ms give a 10 second limit.
        for (int i = 0; i < 200; i++) {
            Displayable current = midlet.display.getCurrent();
            // Comparing with the left screen lets a command that shows a new screen of the same
            // class, such as delete, be waited for.
            if (type.isInstance(current) && current != left) return current;
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + type.getName() + ", shown: " + midlet.display.getCurrent());
    }

    /** Presses the command that the screen holds in the field, or a command given as such. */
    static void press(Displayable screen, Object command) throws Exception {
        // commandAction is called directly on the test thread, not through a key press.
        Command c = command instanceof Command ? (Command) command : (Command) field(screen, (String) command);
        ((CommandListener) field(screen, "listener")).commandAction(c, screen);
    }

    /** Presses the command and waits for the next screen. */
    static Displayable press(Displayable screen, Object command, Class next) throws Exception {
        press(screen, command);
        return waitFor(next, screen);
    }

    static void type(Displayable screen, String fieldName, String text) throws Exception {
        ((TextField) field(screen, fieldName)).setString(text);
    }

    static Object field(Object owner, String name) throws Exception {
        // Walks up the superclasses, since fields such as listener are declared in a superclass.
        for (Class c = owner.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // Object has no superclass, so the missing field is reported there.
                if (c.getSuperclass() == null) throw e;
            }
        }
    }
}
