/*
 * Checks the main menu, the Play submenu and the exit question through key presses on one booted
 * game, with host calls recorded by watchHost. The tests run in name order, and d_ ends the
 * midlet, so it has to run last.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The main menu with its tip line, the Play submenu, the way back and the exit question. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    static GameCanvas game;

    @BeforeClass
    public static void boot() throws Exception {
        game = Phone.bootToMenu();
        Phone.watchHost();
    }

    @Test
    public void a_upAndDownMoveTheSelectionAndShowItsTip() {
        String[] t = game.texts;
        // The labels are the even texts 8 to 18, and each item's tip is the text right after its
        // label.
        assertArrayEquals(new String[] { t[8], t[10], t[12], t[14], t[16], t[18] }, Phone.labels());
        int[] tips = { 9, 11, 13, 15, 17, 19 };
        for (int i = 1; i < 6; i++) {
            Phone.press(Phone.DOWN);
            assertEquals(i, game.menuIndex);
            assertEquals(t[tips[i]], Phone.tip());
        }
        for (int i = 4; i >= 0; i--) {
            Phone.press(Phone.UP);
            assertEquals(i, game.menuIndex);
            assertEquals(t[tips[i]], Phone.tip());
        }
        Phone.press(Phone.UP);
        assertEquals("up from the top wraps to Exit", 5, game.menuIndex);
        Phone.press(Phone.DOWN);
        assertEquals(0, game.menuIndex);
        assertEquals(t[9], Phone.tip());
    }

    @Test
    public void b_playOpensItsSubmenuAndTheRightSoftKeyOrBackGoesBack() {
        String[] t = game.texts;
        Phone.choose(t[8]);
        Phone.waitForMenu(1);
        assertArrayEquals(new String[] { t[20], t[22], t[24], t[26], t[28] }, Phone.labels());
        // Five presses over five items wrap back to the first item, whose tip is text 21 again;
        // that is why there is a sixth entry.
        int[] tips = { 21, 23, 25, 27, 29, 21 };
        for (int i = 1; i <= 5; i++) {
            Phone.press(Phone.DOWN);
            assertEquals(t[tips[i]], Phone.tip());
        }
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForMenu(0);
        assertEquals(0, game.menuIndex);
        Phone.choose(t[8]);
        Phone.waitForMenu(1);
        // Choosing the last item, text 28, also returns to the main menu with the first item
        // selected.
        Phone.choose(t[28]);
        Phone.waitForMenu(0);
        assertEquals(0, game.menuIndex);
    }

    @Test
    public void c_exitAsksAndContinueComesBackToExit() {
        String[] t = game.texts;
        Phone.choose(t[18]);
        Phone.waitForMenu(3);
        // Texts 6 and 100 are the two answers; the tip shows text 99 on the first answer and text
        // 100 on the second.
        assertArrayEquals(new String[] { t[6], t[100] }, Phone.labels());
        assertEquals(t[99], Phone.tip());
        Phone.press(Phone.DOWN);
        assertEquals(t[100], Phone.tip());
        Phone.choose(t[6]);
        Phone.waitForMenu(0);
        assertEquals(5, game.menuIndex);
        // Continuing returns to Exit (index 5) and makes no host call.
        assertTrue(Phone.hostCalls.isEmpty());
    }

    @Test
    public void d_quitStopsTheLoopAndEndsTheMidlet() {
        Phone.choose(game.texts[18]);
        Phone.waitForMenu(3);
        Phone.choose(game.texts[100]);
        Phone.waitFor("notifyDestroyed", 20000, new Phone.Condition() {
            public boolean holds() {
                // Quitting must reach notifyDestroyed within 20 seconds and leave both the game
                // loop and the midlet marked as not running.
                return Phone.hostCalls.contains("notifyDestroyed");
            }
        });
        assertFalse(game.running);
        assertFalse(Phone.midlet.running);
    }
}
