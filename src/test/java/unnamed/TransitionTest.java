package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The transitions between states: squares cover the screen, the loading bar fills, squares uncover the next screen. */
public class TransitionTest {

    /** How many of the 26 x 22 squares are at least that size. */
    static int squares(GameCanvas game, int size) {
        int n = 0;
        for (int[] row : game.boardValues) {
            for (int v : row) {
                n += v >= size ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void squaresCoverTheLoadingBarFillsAndSquaresUncover() throws Exception {
        GameCanvas game = Phone.boot("memory", "");
        Phone.waitFor("the sound question", 20000, Phone.state(5));
        Phone.press(Phone.RIGHT_SOFT);
        // states and, at each change, the squares drawn and the largest loading bar seen in state 3
        StringBuffer seen = new StringBuffer();
        int last = 5, bar = 0, covered = 0;
        long end = System.currentTimeMillis() + 30000;
        while (last != 7 && System.currentTimeMillis() < end) {
            int s = game.currentState;
            if (s == 3) {
                bar = Math.max(bar, game.sceneManager.progress);
                covered = Math.max(covered, squares(game, 7));
            }
            if (s != last) {
                int drawn = squares(game, 1), full = squares(game, 7);
                seen.append(s);
                if (last == 2) {
                    assertTrue("covered: " + drawn, drawn > 560 && full > 450);
                } else if (last == 3) {
                    assertTrue("covered while loading: " + covered, covered > 450);
                    assertTrue("the loading bar drew", bar > 0);
                    bar = 0;
                    covered = 0;
                } else if (last == 1) {
                    assertTrue("uncovered: " + full, full < 10 && drawn < 120);
                    assertEquals("squares below zero", 0, squares(game, Integer.MIN_VALUE) - squares(game, 0));
                }
                last = s;
            }
            Thread.sleep(1);
        }
        assertEquals("23162317", seen.toString());
    }
}
