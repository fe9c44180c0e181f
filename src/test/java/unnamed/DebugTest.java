/*
 * Checks on one booted game that '*' does nothing before the cheat code and that a wrong digit
 * starts the code again. Once the full code is typed it sets cheatActive, and then '*' toggles
 * showDebug. A private static frame counter in DebugOverlay, read by reflection, shows whether the
 * overlay is drawing.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The code 19771106 typed in the menu turns on the debug keys: '*' shows and hides the debug overlay. */
public class DebugTest {

    @Test
    public void theCodeEnablesTheStarKeyThatTogglesTheOverlay() throws Exception {
        final GameCanvas game = Phone.bootToMenu();
        Phone.press('*');
        assertFalse("no debug keys before the code", game.showDebug);
        // "19770" breaks the code at its fifth digit, so the "1106" that follows does not complete
        // it.
        Phone.type("19770");
        Phone.type("1106");
        Phone.press('*');
        assertFalse("a wrong key starts the code again", game.cheatActive || game.showDebug);
        Phone.type("19771106");
        assertTrue(game.cheatActive);
        Phone.press('*');
        assertTrue(game.showDebug);
        final long frames = staticFrames();
        Phone.waitFor("the overlay to draw", 20000, new Phone.Condition() {
            public boolean holds() {
                return staticFrames() > frames + 5;
            }
        });
        Phone.press('*');
        assertFalse(game.showDebug);
        long hidden = staticFrames();
        Phone.pause(500);
        // Once hidden, the overlay must not draw, so the counter stays the same for 500 ms.
        assertTrue(staticFrames() == hidden);
    }

    static long staticFrames() {
        try {
            java.lang.reflect.Field f = DebugOverlay.class.getDeclaredField("frameCount");
            f.setAccessible(true);
            return f.getLong(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
