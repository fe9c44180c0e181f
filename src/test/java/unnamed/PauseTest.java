/*
 * Drives the game's own hideNotify and showNotify on the test thread, as the host does when the
 * game is covered and uncovered. a_ swaps the menu music player for a proxy that logs every method
 * name, then checks that hiding calls stop. b_ starts a classic puzzle, hides it during play, and
 * checks the pause menu, the message and the clock, then shows the game again and resumes. The
 * left soft key answers the sound question with yes here, so the menu music plays.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Hiding and showing the game as the host does: the music stops, a puzzle in play goes to its pause menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseTest {

    static GameCanvas game;
    /**
     * Method names called on the proxied music player, in call order.
     */
    static final List<String> musicCalls = new ArrayList<String>();

    @BeforeClass
    public static void boot() throws Exception {
        // a zone half an hour off the hour: the clock's minutes must not take it in
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        game = Phone.boot("memory", "");
        Phone.waitFor("the sound question", 20000, Phone.state(5));
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitForMenu(0);
    }

    @Test
    public void a_hidingStopsTheMenuMusic() {
        Phone.waitFor("the music", 20000, new Phone.Condition() {
            public boolean holds() {
                return game.soundPlayer.isPlaying(game.bgmId);
            }
        });
        // Because the players array is replaced in place, every later call the sound player makes
        // to track bgmId goes through the proxy.
        Player[] players = (Player[]) Phone.field(game.soundPlayer, "players");
        final Player music = players[game.bgmId];
        players[game.bgmId] = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] { Player.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                        musicCalls.add(m.getName());
                        try {
                            // Each call is forwarded to the real player. The real player's own
                            // exception is unwrapped so the caller sees it and not the reflection
                            // wrapper.
                            return m.invoke(music, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
        game.hideNotify();
        assertTrue(musicCalls.toString(), musicCalls.contains("stop"));
        assertFalse("the menu has no pause", game.paused);
        // Shows the game again so that b_ starts from a visible menu.
        game.showNotify();
    }

    @Test
    public void b_hidingAPuzzleInPlayPausesItAndShowingClearsThePause() {
        // t[8] opens Play (menu 1), and t[20] is the classic carousel, selection 8, which takes
        // keys once its state is 0.
        Phone.choose(game.texts[8]);
        Phone.waitForMenu(1);
        Phone.choose(game.texts[20]);
        Phone.waitFor("the classic menu", 20000, new Phone.Condition() {
            public boolean holds() {
                return game.menuSelection == 8 && game.classicMenu.state == 0;
            }
        });
        // The first FIRE opens the carousel's level (state 8); the second starts play (subState
        // 1).
        Phone.press(Phone.FIRE);
        Phone.waitFor("the puzzle", 20000, Phone.state(8));
        Phone.press(Phone.FIRE);
        Phone.waitFor("play", 20000, new Phone.Condition() {
            public boolean holds() {
                return game.subState == 1;
            }
        });
        // 1.5 s of play puts one to three whole seconds on the clock, the range the message check
        // accepts.
        Phone.pause(1500);
        // The clock and the wall time are read together, so later growth can be set against real
        // time.
        long played = game.gameTimer.getElapsed(), at = System.currentTimeMillis();
        game.hideNotify();
        assertTrue(game.paused);
        assertEquals(5, game.subState);
        // The pause message holds the clock text; with the half-hour zone, any offset taken into
        // the minutes would break the 0:0 pattern.
        assertTrue(game.message, game.message.matches("0:0[1-3]:\\d"));
        Phone.pause(500);
        // After 500 ms paused, the clock may not have grown faster than wall time, with 200 ms of
        // slack.
        assertTrue("the paused clock runs no faster than time", game.gameTimer.getElapsed() < played + System.currentTimeMillis() - at + 200);
        game.showNotify();
        assertFalse(game.paused);
        // Showing the game clears the pause flag but keeps the pause menu (subState 5) on screen.
        assertEquals(5, game.subState);
        Phone.press(Phone.FIRE);
        assertEquals("Continue goes on with the puzzle", 1, game.subState);
    }
}
