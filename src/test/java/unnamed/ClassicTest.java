/*
 * Plays Classic mode through key presses on one booted game, with the carousel opened once at
 * boot. The tests run in name order and build on each other: b_ solves level 0 and unlocks level
 * 1, c_ replays level 0, d_ and e_ use level 1, and f_ jumps to the largest board. finish, level,
 * runs, indexOf and indexOf2 give the expected values that the assertions compare against.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Classic mode from Play: the carousel, a level played to the end, the pause menu, the hour, the zoom. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClassicTest {

    static GameCanvas game;

    @BeforeClass
    public static void boot() throws Exception {
        game = Phone.bootToMenu();
        Puzzle.openClassic();
    }

    @Test
    public void a_carouselShowsTheLevelsAndTheirTips() throws Exception {
        CarouselMenu carousel = game.classicMenu;
        assertEquals(0, carousel.selected);
        assertEquals(0, carousel.maxIndex);
        // The first carousel cell holds a 5-wide picture equal to the decoded colours of c0.pcs,
        // read through private fields.
        assertEquals(5, ((int[]) Phone.field(CarouselMenu.class, carousel, "cellDim"))[0]);
        assertArrayEquals(GridDecoder.decodeColors(level("c0.pcs")),
                ((byte[][]) Phone.field(CarouselMenu.class, carousel, "cellPixels"))[0]);
        // The unplayed level 0 shows text 82, and the locked level 1 shows text 81.
        assertEquals(game.texts[82], Phone.tip());
        Phone.press(Phone.RIGHT);
        Puzzle.waitForCarousel();
        assertEquals(1, game.classicMenu.selected);
        assertEquals(game.texts[81], Phone.tip());
        Phone.press(Phone.FIRE); // locked: stays
        Phone.pause(500);
        assertEquals(7, game.currentState);
        Phone.press(Phone.LEFT);
        Puzzle.waitForCarousel();
        assertEquals(0, game.classicMenu.selected);
        assertEquals(game.texts[82], Phone.tip());
        // Goes out to the Play submenu and back in, so b_ starts on a reopened carousel.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForMenu(1);
        Phone.press(Phone.FIRE);
        Puzzle.waitForCarousel();
    }

    @Test
    public void b_levelPlayedToTheEndUnlocksTheNextAndIsSaved() throws Exception {
        Puzzle.openLevel();
        assertEquals("c0.pcs", game.levelFileName);
        assertEquals(5, BoardManager.boardSize);
        byte[] flags = GridDecoder.decodeFlags(level("c0.pcs"));
        int[][] rows = (int[][]) Phone.field(BoardManager.class, null, "rowClues");
        int[][] cols = (int[][]) Phone.field(BoardManager.class, null, "colClues");
        // Row i starts at cell i * 5 and steps by 1; column i starts at cell i and steps by 5,
        // matching the row-major solution flags.
        for (int i = 0; i < 5; i++) {
            assertArrayEquals("row " + i, runs(flags, i * 5, 1), rows[i]);
            assertArrayEquals("column " + i, runs(flags, i, 5), cols[i]);
        }
        Puzzle.solve();
        long elapsed = game.levelElapsed;
        // The score is ten points for each whole second left of 60, e.g. 12300 ms gives 12 and (60
        // - 12) * 10 = 480.
        assertEquals((60 - (int) (elapsed / 1000)) * 10, game.levelScore);
        assertTrue(game.levelScore > 0);
        finish();
        assertEquals(1, game.classicUnlocked);
        assertEquals(1, game.classicLevel);
        assertEquals(elapsed, game.levelTimes[0]);
        assertEquals(game.levelScore, game.levelScores[0]);
        assertEquals(1, game.classicMenu.selected);
        assertEquals(1, game.classicMenu.maxIndex);
        DataInputStream saved = TimeFormat.open("Game_Classic");
        // The saved UTF string starts with 1#1#, then the time and points of level 0, then two
        // zeros.
        assertTrue(saved.readUTF().startsWith("1#1#" + elapsed + "#" + game.levelScore + "#0#0#"));
        // the solved level shows its best time and points
        Phone.press(Phone.LEFT);
        Puzzle.waitForCarousel();
        // A solved level's tip is text 31 with the clock string and text 84 with the points, e.g.
        // 12300 ms shows as 0:12:3.
        assertEquals(game.texts[31] + ": " + TimeFormat.format(elapsed) + "\n" + game.texts[84] + ": " + game.levelScore,
                Phone.tip());
        Phone.press(Phone.RIGHT);
        Puzzle.waitForCarousel();
    }

    @Test
    public void c_wrongAndMarkedCellsOnAReplayAndTheBestIsKept() throws Exception {
        Phone.press(Phone.LEFT);
        Puzzle.waitForCarousel();
        Puzzle.openLevel();
        assertEquals("c0.pcs", game.levelFileName);
        // The best time and points that b_ stored must survive a worse replay.
        long best = game.levelTimes[0];
        int points = game.levelScores[0];
        // a wrong cell: crossed, one mistake, a minute more
        int empty = indexOf(Puzzle.solution(), 0);
        long before = game.gameTimer.getElapsed();
        // FIRE on an empty cell counts one attempt and moves the clock on by at least 60 seconds,
        // so the score comes to 0.
        Puzzle.press(empty / 5, empty % 5, Phone.FIRE, 2);
        assertEquals(1, game.attempts);
        assertTrue(game.gameTimer.getElapsed() >= before + 60000);
        // 0 marks an empty cell and clears that mark
        int other = indexOf2(Puzzle.solution(), empty);
        Puzzle.press(other / 5, other % 5, '0', 2);
        Puzzle.press(other / 5, other % 5, '0', 0);
        assertEquals(1, game.attempts);
        Puzzle.solve();
        assertTrue(game.levelElapsed >= 60000);
        assertEquals(0, game.levelScore);
        finish();
        // The replay is slower, so level 0 keeps the record that b_ left and nothing more is
        // unlocked.
        assertEquals(best, game.levelTimes[0]);
        assertEquals(points, game.levelScores[0]);
        assertEquals(1, game.classicUnlocked);
        assertEquals(1, game.classicMenu.selected);
    }

    @Test
    public void d_pauseMenuResumesHelpsTogglesAndQuits() throws Exception {
        // Level 1 is selected after c_, so this opens c1.pcs.
        Puzzle.openLevel();
        assertEquals("c1.pcs", game.levelFileName);
        long paused = game.gameTimer.getElapsed();
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(5, game.subState);
        Phone.pause(1000);
        Phone.press(Phone.FIRE); // resume
        assertEquals(1, game.subState);
        long resumed = game.gameTimer.getElapsed();
        // The second spent paused must not reach the clock: less than 900 ms may pass between the
        // two reads.
        assertTrue(resumed >= paused && resumed < paused + 900);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE); // help
        assertEquals(11, game.subState);
        Phone.press(Phone.DOWN);
        assertTrue(game.puzzleBoard.scroll > 0);
        Phone.press(Phone.FIRE);
        assertEquals(5, game.subState);
        // In the pause menu each FIRE on the sound or vibrate item flips it, so pressing twice
        // returns both to their starting values.
        boolean sound = game.soundOn, vibrate = game.vibrateOn;
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(!sound, game.soundOn);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(!vibrate, game.vibrateOn);
        Phone.press(Phone.FIRE);
        assertEquals(sound, game.soundOn);
        assertEquals(vibrate, game.vibrateOn);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE); // quit
        Puzzle.waitForCarousel();
        assertEquals(1, game.classicUnlocked);
    }

    @Test
    public void e_levelIsLostAfterAnHour() throws Exception {
        Puzzle.openLevel();
        // One hour of elapsed time, 3600000 ms, must end the level as lost with subState 7.
        game.gameTimer.setElapsed(3600000L);
        Phone.waitFor("the lost level", 20000, new Phone.Condition() {
            public boolean holds() {
                return game.subState == 7 && game.levelDone;
            }
        });
        Phone.press(Phone.FIRE);
        Puzzle.waitForCarousel();
        assertEquals(1, game.classicUnlocked);
        // A lost level records no time for level 1 and unlocks nothing.
        assertEquals(0, game.levelTimes[1]);
    }

    @Test
    public void f_bigBoardZoomsAndFollowsTheCursor() throws Exception {
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForMenu(1);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForMenu(0);
        // Typed on the main menu, the code moves the carousel to the 89th level, which is index
        // 88.
        Phone.type("19771106"); // the code that opens level 89
        Phone.press(Phone.FIRE);
        Phone.waitForMenu(1);
        Phone.press(Phone.FIRE);
        Puzzle.waitForCarousel();
        assertEquals(88, game.classicMenu.selected);
        Puzzle.openLevel();
        assertEquals(20, BoardManager.boardSize);
        // The unzoomed cell size, read by reflection, must come back after zooming out.
        final int small = (Integer) Phone.field(BoardManager.class, null, "cellSize");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("the zoom in", 20000, new Phone.Condition() {
            public boolean holds() {
                return !BoardManager.moving && BoardManager.phase == 1;
            }
        });
        assertEquals(BoardManager.maxCellSize, Phone.field(BoardManager.class, null, "cellSize"));
        assertTrue(BoardManager.tight);
        // Moving to the far corner of the 20 board must scroll the zoomed board until the cursor
        // cell's centre is inside the 176 by 208 screen.
        Puzzle.moveTo(19, 19);
        Phone.waitFor("the board under the cursor", 20000, new Phone.Condition() {
            public boolean holds() {
                int x = game.puzzleBoard.cellCenterX(), y = game.puzzleBoard.cellCenterY();
                return x > 0 && x < 176 && y > 0 && y < 208;
            }
        });
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("the zoom out", 20000, new Phone.Condition() {
            public boolean holds() {
                return !BoardManager.moving && BoardManager.phase == 0;
            }
        });
        assertEquals(small, Phone.field(BoardManager.class, null, "cellSize"));
    }

    /** From the picture through the results back to the carousel. */
    static void finish() {
        // FIRE leaves the finished picture for the results (state 8, subState 3), and two more
        // presses return to the carousel.
        Phone.press(Phone.FIRE);
        Phone.waitFor("the results", 20000, Phone.state(8));
        assertEquals(3, game.subState);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE);
        Puzzle.waitForCarousel();
    }

    static byte[] level(String name) throws Exception {
        // Puzzle files are read from the res folder, relative to the working directory.
        return Files.readAllBytes(Paths.get("res", name));
    }

    /** The runs of filled cells along a line of 5 from start, step apart; {0} for none. */
    static int[] runs(byte[] flags, int start, int step) {
        int[] out = new int[5];
        int n = 0, run = 0;
        // Letting i reach 5 flushes a run that touches the end, e.g. flags 1,1,0,1,1 give {2, 2};
        // a line with no filled cells gives {0}.
        for (int i = 0; i <= 5; i++) {
            if (i < 5 && flags[start + i * step] == 1) {
                run++;
            } else if (run > 0) {
                out[n++] = run;
                run = 0;
            }
        }
        return n == 0 ? new int[1] : java.util.Arrays.copyOf(out, n);
    }

    static int indexOf(byte[] b, int v) {
        for (int i = 0; i < b.length; i++) {
            if (b[i] == v) {
                return i;
            }
        }
        // When there is no match the test fails, rather than going on with an index.
        throw new AssertionError("no cell " + v);
    }

    static int indexOf2(byte[] b, int not) {
        // Scans from the end, so it returns an empty cell other than the one that indexOf found
        // first.
        for (int i = b.length - 1; i >= 0; i--) {
            if (b[i] == 0 && i != not) {
                return i;
            }
        }
        throw new AssertionError("no second empty cell");
    }
}
