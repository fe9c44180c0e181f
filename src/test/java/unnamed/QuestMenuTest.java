/*
 * Opens the quest menu, a triangle of 15 quests in rows 1 to 5, where row r holds r quests. In
 * questStates, 0 is locked, 1 is open and 2 is done, and the bottom row takes indices 10 to 14. a_
 * checks the fresh menu, its moves and back. b_ writes a saved record while a quest is on screen,
 * leaves the quest, and checks that the menu reloads that record. The tests run in name order and
 * b_ relies on a_ leaving Quest selected in menu 1.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The quest menu: its triangle, the moves among open and done quests, the footer, back, saved states. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class QuestMenuTest {

    static GameCanvas game;

    @BeforeClass
    public static void boot() throws Exception {
        game = Phone.bootToMenu();
        QuestPlay.toQuestMenu();
    }

    @Test
    public void a_opensOnTheBottomRowMovesWithinItAndGoesBack() {
        assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1 }, game.questStates);
        // A fresh menu opens on the middle of the bottom row.
        assertSelected(5, 2);
        Phone.press(Phone.LEFT);
        assertSelected(5, 1);
        Phone.press(Phone.UP); // row 4 is locked
        assertSelected(5, 1);
        // Four RIGHT presses from column 1 stop at column 4, so the row's end blocks the moves.
        for (int i = 0; i < 4; i++) {
            Phone.press(Phone.RIGHT);
        }
        assertSelected(5, 4);
        // DOWN on the bottom row has nowhere to go.
        Phone.press(Phone.DOWN);
        assertSelected(5, 4);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForMenu(1);
        // Back selects Quest (t[22]) in the Play submenu.
        assertEquals(game.texts[22], game.mainMenu.labels[1][game.menuIndex]);
    }

    @Test
    public void b_savedStatesTimesAndPointsLoadAndOpenQuestsCanBeReached() throws Exception {
        // Reopening keeps the last selection, (5,4).
        Phone.press(Phone.FIRE);
        QuestPlay.waitForQuestMenu();
        assertSelected(5, 4);
        Phone.press(Phone.FIRE); // starts quest (5,4): the quest menu is let go
        QuestPlay.waitForQuest(10);
        // the record as the game writes it: row 5 done, (4,0) and (4,3) open, times and points
        StringBuffer record = new StringBuffer("5#4#");
        for (int q = 0; q < 15; q++) {
            // Row 4 takes indices 6 to 9, so q 6 and q 9 are (4,0) and (4,3). A done quest q
            // stores q*100 points and q*1000 ms, so q 13 gives 1300 and q 14 gives 14000.
            int state = q >= 10 ? 2 : q == 6 || q == 9 ? 1 : 0;
            record.append(state).append('#').append(state == 2 ? q * 100 : 0).append('#')
                    .append(state == 2 ? q * 1000L : 0).append('#');
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(record.toString());
        // The record is saved while the quest runs; the quest menu loads it when it is shown
        // again.
        TimeFormat.save("Game_Quest", bytes);

        Phone.press(Phone.LEFT_SOFT); // leaves before the first round
        QuestPlay.waitForQuestMenu();
        // The loaded states, points and times match what the loop above wrote.
        assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 2, 2, 2, 2, 2 }, game.questStates);
        assertEquals(1300, game.questScores[13]);
        assertEquals(14000L, game.questTimes[14]);
        assertSelected(5, 4);
        Phone.press(Phone.UP); // (4,3) is open
        assertSelected(4, 3);
        Phone.press(Phone.LEFT); // (4,2) is locked
        assertSelected(4, 3);
        Phone.press(Phone.DOWN); // keeps the column: (5,3)
        Phone.press(Phone.LEFT);
        assertSelected(5, 2); // done quests can be selected
        assertEquals(game.texts[78], footer());
        Phone.press(Phone.UP); // (4,2) is locked
        assertSelected(5, 2);
    }

    static void assertSelected(int row, int col) {
        // The menu's own selection and the game's questRow and questCol must agree.
        assertEquals("row", row, game.questMenu.selectedLevel);
        assertEquals("column", col, game.questMenu.selectedColumn);
        assertEquals(row, game.questRow);
        assertEquals(col, game.questCol);
        // Gives the footer a moment to take the new selection before it is read.
        Phone.pause(200);
        // The footer shows the name of the selected quest.
        assertEquals(game.questNames[QuestMenu.buttonIndex(row, col)], footer());
    }

    static String footer() {
        // The footer is whatever the quest menu last put in its label buffer.
        return game.questMenu.labelBuffer.toString();
    }
}
