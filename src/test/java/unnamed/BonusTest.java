/*
 * Drives the Bonus screen through key presses on one booted game that all tests share, and the
 * tests run in name order, so each starts where the last one stopped. a_ sets the score inputs
 * directly and then puts them back, so b_ sees a total of 0. c_ unlocks everything before it opens
 * the rewards. openBonus, select and waitForBonus move from the main menu to the bonus screen and
 * wait until it is idle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Play > Bonus: the rewards unlock at their scores; pictures open and close, bonus puzzles play and come back. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BonusTest {

    static GameCanvas game;

    @BeforeClass
    public static void boot() throws Exception {
        game = Phone.bootToMenu();
    }

    @Test
    public void a_rewardsUnlockAtTheTotalScores() {
        // Copied so the quest states can be restored at the end, because b_ relies on the total
        // being 0 again.
        int[] quests = game.questStates.clone();
        // Worked numbers: 19 classic levels give 19 points and no tier, 20 reach the first tier,
        // and 90 give 100 points and three tiers.
        game.classicUnlocked = 19;
        game.computeScore();
        assertEquals(19, game.totalScore);
        assertEquals(0, game.unlockedTiers);
        game.classicUnlocked = 20;
        game.computeScore();
        assertEquals(1, game.unlockedTiers);
        game.classicUnlocked = 90; // all of classic: 90 + 10
        game.computeScore();
        assertEquals(100, game.totalScore);
        assertEquals(3, game.unlockedTiers);
        game.questStates[0] = 2;
        game.questStates[1] = 2;
        game.questStates[2] = 2;
        game.questStates[3] = 2;
        game.questStates[4] = 2;
        game.questStates[5] = 2;
        game.questStates[6] = 2;
        // Seven finished quests (state 2) add 42 points, 142 in all, which is enough for a fourth
        // tier.
        game.computeScore();
        assertEquals(142, game.totalScore);
        assertEquals(4, game.unlockedTiers);
        java.util.Arrays.fill(game.questStates, 2); // all quests: 90 + 10
        game.computeScore();
        assertEquals(200, game.totalScore);
        assertEquals(5, game.unlockedTiers);
        game.classicUnlocked = 0;
        System.arraycopy(quests, 0, game.questStates, 0, quests.length);
    }

    @Test
    public void b_lockedRewardsStayShut() {
        openBonus();
        assertEquals(0, game.totalScore);
        // The first reward is locked, so FIRE leaves transitionState at 1, the idle value that
        // waitForBonus waits for.
        Phone.press(Phone.FIRE);
        Phone.pause(300);
        assertEquals(1, game.bonusScreen.transitionState);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.pause(300);
        assertEquals(7, game.currentState);
        // Two right soft presses step back to the Play submenu and then to the main menu, where c_
        // begins.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForMenu(1);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForMenu(0);
    }

    @Test
    public void c_unlockedRewardsOpenPicturesAndPuzzles() {
        game.classicUnlocked = 90;
        java.util.Arrays.fill(game.questStates, 2);
        openBonus();
        assertEquals(200, game.totalScore);
        // Even rewards are pictures: reward 4 gives transitionState 6 and image 30, which must be
        // 176 wide. A second FIRE closes the picture.
        for (int reward = 0; reward <= 4; reward += 2) {
            select(reward);
            Phone.press(Phone.FIRE);
            assertEquals(4 + reward / 2, game.bonusScreen.transitionState);
            Phone.pause(300);
            assertEquals(game.sceneManager.images[28 + reward / 2].getWidth(), 176);
            Phone.press(Phone.FIRE);
            waitForBonus();
        }
        select(1);
        Phone.press(Phone.FIRE);
        Puzzle.waitForPlay();
        assertEquals("b0.pcs", game.levelFileName);
        assertEquals(3, game.playMode);
        // 0 marks an empty cell and clears that mark, as in a level
        int empty = 0;
        // Finds the first empty cell of the solution; row and column follow from the board size,
        // e.g. cell 7 on a 5 board is row 1, column 2.
        while (Puzzle.solution()[empty] != 0) {
            empty++;
        }
        int n = BoardManager.boardSize;
        Puzzle.press(empty / n, empty % n, '0', 2);
        Puzzle.press(empty / n, empty % n, '0', 0);
        Puzzle.solve();
        Phone.press(Phone.FIRE);
        waitForBonus();
        select(3);
        Phone.press(Phone.FIRE);
        Puzzle.waitForPlay();
        assertEquals("b1.pcs", game.levelFileName);
        // Leaving b1 through the pause menu must bring back the bonus screen, just as solving b0
        // did.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.UP); // the last item: quit
        Phone.press(Phone.FIRE);
        waitForBonus();
    }

    static void openBonus() {
        Phone.press(Phone.FIRE);
        // FIRE on the first main menu item opens the Play submenu, and its third entry opens the
        // bonus screen.
        Phone.waitForMenu(1);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        waitForBonus();
    }

    static void select(int reward) {
        while (game.bonusScreen.selectedIndex != reward) {
            Phone.press(Phone.DOWN);
        }
    }

    static void waitForBonus() {
        Phone.waitFor("the bonus screen", 30000, new Phone.Condition() {
            public boolean holds() {
                // The bonus screen counts as idle in state 7 with menuSelection 10 and
                // transitionState back at 1. The 300 ms pause afterwards lets frames draw before
                // the next key.
                return game.currentState == 7 && game.menuSelection == 10 && game.bonusScreen.transitionState == 1;
            }
        });
        Phone.pause(300);
    }
}
