/*
 * Boots the game with one extra descriptor line naming a URL, answers the sound question with the
 * left soft key, and checks that the main menu gains an item that hands the URL to the host. The
 * tests run in name order and share one booted game, so b_ starts from the main menu that a_
 * leaves behind.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A descriptor with URL_ECAP_GMG: the More games item asks the phone to open the URL; Progress moves into Play. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MoreGamesTest {

    static final String URL = "http://example.com/games";
    static GameCanvas game;

    @BeforeClass
    public static void boot() throws Exception {
        game = Phone.boot("memory", "URL_ECAP_GMG: " + URL + "\n");
        // The recorder goes in before any key is pressed, so hostCalls catches the
        // platformRequest; the recorder answers that call itself and does not pass it on.
        Phone.watchHost();
        Phone.waitFor("the sound question", 20000, Phone.state(5));
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitForMenu(0);
    }

    @Test
    public void a_moreGamesOpensTheUrlAndTurnsTheSoundOff() {
        String[] t = game.texts;
        // The extra item t[101] is second in the list, so one DOWN from the first item reaches it.
        assertArrayEquals(new String[] { t[8], t[101], t[12], t[14], t[16], t[18] }, Phone.labels());
        Phone.press(Phone.DOWN);
        assertEquals(t[102], Phone.tip());
        Phone.press(Phone.FIRE);
        Phone.pause(400);
        // Exactly one host call, carrying the descriptor's URL as given.
        assertEquals("[platformRequest " + URL + "]", Phone.hostCalls.toString());
        assertFalse(game.soundOn);
        // Item 0 of menu 2 is the sound toggle; its off suffix t[43] shows that choosing the item
        // turned the sound off.
        assertEquals(t[38] + " " + t[43], game.mainMenu.labels[2][0]);
        // Selection 0 means the request left the game on the main menu.
        assertEquals(0, game.menuSelection);
    }

    @Test
    public void b_progressIsInPlayAndClosesBackToIt() {
        String[] t = game.texts;
        Phone.choose(t[8]);
        Phone.waitForMenu(1);
        assertArrayEquals(new String[] { t[20], t[22], t[24], t[26], t[10] }, Phone.labels());
        Phone.choose(t[10]);
        Phone.waitFor("the progress screen", 20000, new Phone.Condition() {
            public boolean holds() {
                // Selection 6 is the progress screen; transition state 0 is when it has settled
                // and takes keys.
                return game.menuSelection == 6 && game.progressScreen.transitionState == 0;
            }
        });
        Phone.press(Phone.FIRE);
        Phone.waitForMenu(1);
        // Closing returns to menu 1 with index 4, the t[10] item it was opened from, still
        // selected.
        assertEquals(4, game.menuIndex);
    }
}
