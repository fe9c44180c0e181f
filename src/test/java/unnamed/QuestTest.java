/*
 * Plays quests on the bottom row through the keys, with QuestPlay filling the boards directly for
 * speed. The tests run in name order on one game, and each relies on the state the last one left.
 * e_ needs the quest that d_ leaves in play, and f_ only tests the shuffle. The rounds of a quest
 * load the file "q5", then the quest's column, then the round's entry from questOrder, then
 * ".pcs".
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A quest played from the quest menu: rounds, bonuses, penalties, results, unlocking, continue, pause, clock at zero. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class QuestTest {

    static GameCanvas game;

    @BeforeClass
    public static void boot() throws Exception {
        game = Phone.bootToMenu();
        QuestPlay.toQuestMenu();
    }

    @Test
    public void a_aQuestsFourRoundsGiveItsResultsAndMarkItDone() throws Exception {
        QuestPlay.startQuest(0);
        // questOrder must be a permutation of the four rounds.
        int[] order = game.questOrder.clone();
        Arrays.sort(order);
        assertArrayEquals(new int[] { 0, 1, 2, 3 }, order);
        assertEquals("q50" + game.questOrder[0] + ".pcs", game.levelFileName);
        for (int round = 0; round < 4; round++) {
            QuestPlay.chooseBonus(0);
            assertEquals("q50" + game.questOrder[round] + ".pcs", game.levelFileName);
            long start = game.gameTimer.getElapsed();
            // Quest clocks count down from a time bonus picked by board size; a 10-cell board
            // reads entry 10/5-1 = 1, in seconds.
            assertEquals(1000L * game.questTimeBonus[BoardManager.boardSize / 5 - 1], QuestPlay.clockTotal());
            Phone.pause(300);
            assertTrue("the clock counts down", game.gameTimer.getElapsed() < start);
            QuestPlay.solve();
            assertTrue(game.questPoints[round] > 0);
            Phone.press(Phone.FIRE);
            QuestPlay.waitForQuest(10);
            assertEquals(round + 1, game.questIndex);
        }
        long total = game.questTotalTime;
        int points = game.roundScore;
        // each round reads the running clock once for its time and once for the total
        assertEquals(Arrays.stream(game.questElapsed).sum(), total, 100);
        assertEquals(Arrays.stream(game.questPoints).sum(), points);
        QuestPlay.finishQuest();
        assertEquals(2, game.questStates[10]);
        assertEquals(total, game.questTimes[10]);
        assertEquals(points, game.questScores[10]);
        assertEquals(0, game.questStates[6]); // (4,0) waits for (5,1)
        // The Game_Quest record starts with the selected row and column, then three fields for
        // each quest, so quest 0 reads 0#0#0#.
        assertTrue(QuestPlay.record("Game_Quest").startsWith("5#0#0#0#0#"));
        // Quest 10 is done with its points and time, followed by quest 11, which is open and
        // empty.
        assertTrue(QuestPlay.record("Game_Quest").contains("#2#" + points + "#" + total + "#1#0#0#"));
    }

    /**
     * Switched off between the fourth round's results and the quest's results, the phone keeps the
     * quest open (state 1) and the rounds record at its fourth round; the record of a_ is that one.
     */
    @Test
    public void b_aQuestLeftAfterItsFourthRoundStartsAgainAtItsResults() throws Exception {
        // The continue record a_ left holds row 5, column 0 and round 4.
        assertTrue(QuestPlay.record("Game_Quest_Continue").startsWith("5#0#4#"));
        // Setting the state back to open in memory lets the next start read that continue record.
        game.questStates[10] = 1;
        QuestPlay.startQuest(0);
        assertEquals(4, game.questIndex);
        QuestPlay.finishQuest();
        assertEquals(2, game.questStates[10]);
    }

    @Test
    public void c_bonusesTakeEffectPenaltiesGrowAndTheQuestAboveOpens() throws Exception {
        QuestPlay.startQuest(1);
        QuestPlay.chooseBonus(1);
        // questResults keeps the bonus chosen for each round; here one RIGHT gives bonus 1.
        assertEquals(1, game.questResults[0]);
        // Bonus 1 reveals one full row, bonus 2 one full column and bonus 5 a 3 x 3 block.
        assertRevealed(1, BoardManager.boardSize);
        QuestPlay.solve();
        Phone.press(Phone.FIRE);
        QuestPlay.waitForQuest(10);

        QuestPlay.chooseBonus(2);
        assertRevealed(BoardManager.boardSize, 1);
        QuestPlay.solve();
        Phone.press(Phone.FIRE);
        QuestPlay.waitForQuest(10);

        QuestPlay.chooseBonus(5);
        assertRevealed(3, 3);
        QuestPlay.solve();
        Phone.press(Phone.FIRE);
        QuestPlay.waitForQuest(10);

        // LEFT wraps from none to 3 x 3, then to a free mistake
        Phone.press(Phone.FIRE);
        QuestPlay.waitForQuest(8);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        QuestPlay.waitForQuest(1);
        // The free mistake is in force for this round.
        assertTrue(game.skipPenalty);
        game.gameTimer.setElapsed(600000); // ten minutes, more than the penalties take
        long[] costs = new long[4];
        for (int i = 0; i < 4; i++) {
            long before = QuestPlay.clockTotal();
            QuestPlay.cursorOnWrongCell();
            Phone.press(Phone.FIRE);
            costs[i] = before - QuestPlay.clockTotal();
        }
        // The first mistake is free, and the next three cost 20, 60 and 120 s.
        assertArrayEquals(new long[] { 0, 20000, 60000, 120000 }, costs);
        // Only the three mistakes that were charged are counted.
        assertEquals(3, game.penaltyCount);
        QuestPlay.solve();
        // Points are the round's whole seconds times 7, for example 95 400 ms gives 95 * 7 = 665.
        assertEquals(game.questElapsed[3] / 1000 * 7, game.questPoints[3]);
        Phone.press(Phone.FIRE);
        QuestPlay.waitForQuest(10);
        QuestPlay.finishQuest();
        assertEquals(1, game.questStates[6]); // (4,0): (5,0) and (5,1) are done
        // (4,1) waits for (5,2).
        assertEquals(0, game.questStates[7]);
    }

    @Test
    public void d_thePauseMenuAndAQuestLeftBetweenRoundsContinues() throws Exception {
        QuestPlay.startQuest(2);
        QuestPlay.playRound(0);
        QuestPlay.playRound(0);
        int[] order = game.questOrder.clone();
        int[] points = game.questPoints.clone();
        QuestPlay.chooseBonus(0);
        // RIGHT_SOFT in play opens the pause menu (5); DOWN then FIRE opens help (11), and FIRE
        // returns from it.
        Phone.press(Phone.RIGHT_SOFT);
        QuestPlay.waitForQuest(5);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE); // help
        QuestPlay.waitForQuest(11);
        Phone.press(Phone.FIRE);
        QuestPlay.waitForQuest(5);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE); // resume
        QuestPlay.waitForQuest(1);
        Phone.press(Phone.RIGHT_SOFT);
        QuestPlay.waitForQuest(5);
        Phone.press(Phone.UP); // wraps to quit
        Phone.press(Phone.FIRE);
        QuestPlay.waitForQuestMenu();
        // A quest that is quit stays open.
        assertEquals(1, game.questStates[12]);
        // The continue record holds row 5, column 2, the round index 2, then the round order.
        assertTrue(QuestPlay.record("Game_Quest_Continue").startsWith("5#2#2#" + order[0] + "#"));

        // Zeroing the points in memory proves that the continue record restores them.
        Arrays.fill(game.questPoints, 0);
        QuestPlay.startQuest(2);
        assertEquals(2, game.questIndex);
        assertArrayEquals(order, game.questOrder);
        assertArrayEquals(points, game.questPoints);
        QuestPlay.chooseBonus(0);
        assertEquals("q52" + order[2] + ".pcs", game.levelFileName);
    }

    @Test
    public void f_everyOrderOfTheRoundsComesAlikeOften() {
        // Each permutation encodes as a base-4 number, o0*64 + o1*16 + o2*4 + o3, which stays
        // below 256.
        int[] seen = new int[256];
        for (int n = 0; n < 480000; n++) {
            int[] o = RandomUtil.shuffle(new int[] { 0, 1, 2, 3 });
            seen[o[0] * 64 + o[1] * 16 + o[2] * 4 + o[3]]++;
        }
        int orders = 0;
        for (int count : seen) {
            if (count > 0) {
                orders++;
                // 480 000 shuffles over 24 orders give 20 000 each, with 5% slack.
                assertEquals(20000, count, 1000);
            }
        }
        // All 24 orders appear, and no other pattern does.
        assertEquals(24, orders);
    }

    @Test
    public void e_aClockAtZeroLosesTheQuest() {
        // Empties the clock of the round d_ left running; quest screen 7 is the lost screen.
        game.gameTimer.setElapsed(0);
        QuestPlay.waitForQuest(7);
        Phone.waitFor("the lost screen", 20000, new Phone.Condition() {
            public boolean holds() {
                return game.levelDone;
            }
        });
        Phone.press(Phone.FIRE);
        QuestPlay.waitForQuestMenu();
        assertEquals(1, game.questStates[12]);
        assertEquals(0L, game.questTimes[12]);
        // A lost quest stays open, with time 0, and does not unlock (4,1).
        assertEquals(0, game.questStates[7]);
    }

    /** The board shows only one h x w block of the solution (filled and marked cells). */
    static void assertRevealed(int h, int w) {
        // Counts the non-empty cells, then every h x w window in which each cell equals its
        // solution, with 1 for filled cells and 2 for marked ones. Exactly one such window may
        // exist and nothing outside it may be shown. A row of 1 x n has n windows, one for each
        // r0.
        byte[] cells = Puzzle.cells(), solution = Puzzle.solution();
        int n = BoardManager.boardSize, shown = 0, blocks = 0;
        for (int i = 0; i < n * n; i++) {
            shown += cells[i] != 0 ? 1 : 0;
        }
        for (int r0 = 0; r0 + h <= n; r0++) {
            for (int c0 = 0; c0 + w <= n; c0++) {
                boolean all = true;
                for (int i = 0; i < h * w; i++) {
                    // Cell i of the window lies i/w rows and i%w columns from its corner; for 3 x
                    // 3, i = 4 is (r0+1)*n + c0 + 1.
                    int cell = (r0 + i / w) * n + c0 + i % w;
                    all &= cells[cell] == (solution[cell] == 1 ? 1 : 2);
                }
                blocks += all ? 1 : 0;
            }
        }
        assertEquals(h * w, shown);
        assertEquals(h + " x " + w + " revealed", 1, blocks);
    }
}
