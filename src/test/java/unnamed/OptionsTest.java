/*
 * Opens the Options submenu (menu 2) after booting with the sound answered no, and records what
 * the game asks of the host. Each label is an option name, a space, then t[42] or t[43] for its
 * current value. The tests run in name order on one game. choose leaves the selection on the item
 * it pressed, so a bare FIRE presses the same item again. b_ leaves the selection on the sound
 * item, which is where c_ starts.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The Options submenu: the sound and vibration toggles, their labels, the vibration and the music. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OptionsTest {

    static GameCanvas game;

    @BeforeClass
    public static void boot() throws Exception {
        game = Phone.bootToMenu();
        Phone.watchHost();
        Phone.choose(game.texts[12]);
        Phone.waitForMenu(2);
    }

    @Test
    public void a_vibrationTogglesItsLabelAndVibratesWhenTurnedOn() {
        String[] t = game.texts;
        // Sound starts off, because bootToMenu answered no, and vibration starts on.
        assertArrayEquals(new String[] { t[38] + " " + t[43], t[40] + " " + t[42], t[28] }, Phone.labels());
        Phone.choose(t[40] + " " + t[42]);
        assertFalse(game.vibrateOn);
        assertEquals(t[40] + " " + t[43], Phone.labels()[1]);
        // Turning vibration off makes no host call; only turning it on vibrates.
        assertTrue(Phone.hostCalls.isEmpty());
        Phone.press(Phone.FIRE);
        assertTrue(game.vibrateOn);
        assertEquals(t[40] + " " + t[42], Phone.labels()[1]);
        // The recorder logs the vibrate call with its duration, 200, and passes it on to the
        // device.
        assertEquals("[vibrate 200]", Phone.hostCalls.toString());
    }

    @Test
    public void b_soundTogglesItsLabelAndTheMenuMusic() {
        String[] t = game.texts;
        // choose moves up from index 1 to the sound item at index 0.
        Phone.choose(t[38] + " " + t[43]);
        assertTrue(game.soundOn);
        assertEquals(t[38] + " " + t[42], Phone.labels()[0]);
        // The label check above has already run; only the music part needs a MIDI player, so the
        // test is skipped when bgmId is not positive.
        Assume.assumeTrue("this machine has no MIDI player", game.bgmId > 0);
        Phone.waitFor("the music", 20000, new Phone.Condition() {
            public boolean holds() {
                return game.soundPlayer.isPlaying(game.bgmId);
            }
        });
        Phone.press(Phone.FIRE);
        assertFalse(game.soundOn);
        assertEquals(t[38] + " " + t[43], Phone.labels()[0]);
        Phone.waitFor("the music to stop", 20000, new Phone.Condition() {
            public boolean holds() {
                return !game.soundPlayer.isPlaying(game.bgmId);
            }
        });
    }

    @Test
    public void c_eachOptionShowsItsTipAndBackReturnsToOptions() {
        // From index 0, DOWN shows the vibration tip. UP returns to index 0, and a further UP
        // moves to the back item, whose tip is t[29]. Each tip here is the text right after its
        // label text.
        Phone.press(Phone.DOWN);
        assertEquals(game.texts[41], Phone.tip());
        Phone.press(Phone.UP);
        assertEquals(game.texts[39], Phone.tip());
        Phone.press(Phone.UP);
        assertEquals(game.texts[29], Phone.tip());
        Phone.choose(game.texts[28]);
        Phone.waitForMenu(0);
        // Back lands on the main menu with the Options item, index 2, selected.
        assertEquals(2, game.menuIndex);
        assertEquals(game.texts[13], Phone.tip());
    }
}
