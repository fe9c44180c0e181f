package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;
import org.microemu.app.Headless;

import com.raldania.Pictocross.GameMIDlet;

/**
 * Boots GameMIDlet in headless MicroEmulator and presses the phone's keys, as a user does. The
 * startup check runs once per class load, so each test class runs in a JVM of its own (see the
 * surefire settings) and boots the game once.
 */
public final class Phone {

    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, LEFT = -3, RIGHT = -4, UP = -1, DOWN = -2;

    public static GameMIDlet midlet;
    public static GameCanvas game;

    /** Starts the MIDlet with RMS in "memory" or in a "file"; props are extra descriptor lines. */
    public static GameCanvas boot(String rms, String props) throws Exception {
        File jad = File.createTempFile("pictocross", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        out.write("MIDlet-Name: Pictocross\nMIDlet-Version: 1.0.0\n" + props);
        out.close();
        Headless.main(new String[] { "--rms", rms, "--propertiesjad", jad.getPath(), "--appclassloader", "system",
                "com.raldania.Pictocross.GameMIDlet" });
        waitFor("the MIDlet", 20000, new Condition() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet
                        && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof GameCanvas
                        && ((GameCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent()).texts != null;
            }
        });
        midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        game = (GameCanvas) Display.getDisplay(midlet).getCurrent();
        return game;
    }

    /** Boots with RMS in memory, answers the sound question with no and waits for the main menu. */
    public static GameCanvas bootToMenu() throws Exception {
        boot("memory", "");
        waitFor("the sound question", 20000, state(5));
        press(RIGHT_SOFT);
        waitForMenu(0);
        return game;
    }

    public static void press(int key) {
        DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        display.keyPressed(key);
        display.keyReleased(key);
        // waits for the game loop to take the keys, then for a few frames to draw them
        waitFor("the game to read the keys", 20000, new Condition() {
            public boolean holds() {
                return !game.input.hasKey;
            }
        });
        pause(150);
    }

    /** The labels of the menu shown. */
    public static String[] labels() {
        return game.mainMenu.labels[game.menuSelection];
    }

    /** Moves the selection to the item of that label with the direction keys and presses fire. */
    public static void choose(String label) {
        int i = Arrays.asList(labels()).indexOf(label);
        if (i < 0) {
            throw new AssertionError(label + " not in " + Arrays.asList(labels()));
        }
        while (game.menuIndex != i) {
            press(game.menuIndex < i ? DOWN : UP);
        }
        press(FIRE);
    }

    /** A field of a game object, private or not. */
    public static Object field(Object o, String name) {
        return field(o.getClass(), o, name);
    }

    /** A field of class c, of object o or static (o null), private or not. */
    public static Object field(Class<?> c, Object o, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The text the tip panel shows. */
    public static String tip() {
        return (String) field(game.tipPanel, "text");
    }

    /** The calls the game made to the host since watchHost: "vibrate 200", "platformRequest url", "notifyDestroyed". */
    public static final List<String> hostCalls = Collections.synchronizedList(new ArrayList<String>());

    /** Puts a recorder between the game and the device and emulator; it passes vibrate on and keeps the rest. */
    public static void watchHost() throws Exception {
        Field device = DeviceFactory.class.getDeclaredField("device");
        device.setAccessible(true);
        device.set(null, watch(Device.class, DeviceFactory.getDevice()));
        MIDletBridge.setMicroEmulator(watch(MicroEmulator.class, MIDletBridge.getMicroEmulator()));
    }

    private static <T> T watch(Class<T> type, final T target) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler() {
            public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                String name = m.getName();
                if (name.equals("platformRequest") || name.equals("notifyDestroyed")) {
                    hostCalls.add(name.equals("notifyDestroyed") ? name : name + " " + args[0]);
                    return name.equals("platformRequest") ? Boolean.FALSE : null;
                }
                if (name.equals("vibrate")) {
                    hostCalls.add(name + " " + args[0]);
                }
                try {
                    return m.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }));
    }

    /** Presses the keys of a digit string. */
    public static void type(String digits) {
        for (int i = 0; i < digits.length(); i++) {
            press(digits.charAt(i));
        }
    }

    /** Waits until the main menu shows menu m with its items in place. */
    public static void waitForMenu(final int m) {
        waitFor("menu " + m, 20000, new Condition() {
            public boolean holds() {
                return game.currentState == 7 && game.menuSelection == m && game.mainMenu.state != 2;
            }
        });
        pause(400);
    }

    /** The game is in state s and has drawn it once: keys pressed while it enters a state are cleared with the entry. */
    public static Condition state(final int s) {
        return new Condition() {
            public boolean holds() {
                return game != null && game.currentState == s && game.stateFrames > 0;
            }
        };
    }

    public interface Condition {
        boolean holds();
    }

    public static void waitFor(String what, long ms, Condition condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            pause(50);
        }
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
