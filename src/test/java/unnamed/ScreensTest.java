/*
 * Seeds classic and quest progress into memory record stores, then checks the Help, About,
 * Tutorial and progress screens that read it. All tests share one booted game in the static field,
 * and the fixed name order matters: each test starts and ends on the main menu, and the last one
 * overwrites progress fields directly. Panels are driven through Phone key presses and polled
 * until their state reaches 0, while score rules are checked by setting fields and calling
 * computeScore.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Help, About and Tutorial panels, and the progress screen over progress saved in an earlier game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScreensTest {

    static GameCanvas game;

    @BeforeClass
    public static void boot() throws Exception {
        // The memory store keeps the records written below within this JVM, so nothing touches
        // files on disk.
        game = Phone.boot("memory", "");
        Phone.waitFor("the sound question", 20000, Phone.state(5));
        // 12 classic puzzles solved, level i scored i points; quests 0 to 2 solved with 50 points each
        StringBuffer classic = new StringBuffer("12#12#");
        // Each of the 90 pairs is written as a time and a score; the product is added before the
        // text, so i = 3 gives "3000#3#", while levels from 12 on get "0#0#".
        for (int i = 0; i < 90; i++) {
            classic.append(i < 12 ? 1000 * i + "#" + i + "#" : "0#0#");
        }
        // Each of the 15 quests gets a triple: the first 3 get "2#50#9000#", quests 3 to 9 get
        // zeros and quests 10 to 14 get "1#0#0#".
        StringBuffer quest = new StringBuffer("2#5#");
        for (int i = 0; i < 15; i++) {
            quest.append(i < 3 ? "2#50#9000#" : i < 10 ? "0#0#0#" : "1#0#0#");
        }
        // The records are written while the game waits at the sound question, before RIGHT_SOFT
        // moves it on to the main menu.
        save("Game_Classic", classic.toString());
        save("Game_Quest", quest.toString());
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForMenu(0);
    }

    static void save(String name, String data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // writeUTF puts a two-byte length before the string, so each record holds exactly one UTF
        // string.
        new DataOutputStream(bytes).writeUTF(data);
        RecordStore store = RecordStore.openRecordStore(name, true);
        store.addRecord(bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();
    }

    /** Opens the panel of that label, scrolls it (a text that fits stays at its top) and closes it; returns the text. */
    static String openScrollAndClose(String label, final int selection, int menu, int index, boolean scrolls) {
        Phone.choose(label);
        Phone.waitFor("panel " + selection, 20000, new Phone.Condition() {
            public boolean holds() {
                return game.menuSelection == selection && game.infoPanel.state == 0;
            }
        });
        // Equal current and target sizes show the panel has finished growing before keys are sent
        // to it.
        assertEquals("the panel's width", Phone.field(game.infoPanel, "targetWidth"), Phone.field(game.infoPanel, "currentWidth"));
        assertEquals("the panel's height", Phone.field(game.infoPanel, "targetHeight"), Phone.field(game.infoPanel, "currentHeight"));
        String text = (String) Phone.field(game.infoPanel, "text");
        // Two DOWN presses and one UP leave a scrolling text at 1 and a text that fits at 0.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        assertEquals(scrolls ? 2 : 0, game.infoPanel.textScroll);
        Phone.press(Phone.UP);
        assertEquals(scrolls ? 1 : 0, game.infoPanel.textScroll);
        Phone.press(Phone.FIRE);
        Phone.waitForMenu(menu);
        assertEquals(index, game.menuIndex);
        return text;
    }

    @Test
    public void a_helpAboutAndTutorialOpenScrollAndCloseBackToTheirItem() {
        String[] t = game.texts;
        // Help is menu selection 5 and returns to main menu item 3; About is selection 7 and
        // returns to item 4.
        assertEquals(t[44], openScrollAndClose(t[14], 5, 0, 3, true));
        String about = openScrollAndClose(t[16], 7, 0, 4, false);
        assertTrue(about, about.startsWith("Pictocross version 1.0.0\n"));
        assertFalse(about, about.indexOf("%%") >= 0);
        Phone.choose(t[8]);
        Phone.waitForMenu(1);
        // The tutorial sits in menu 1, which opens from the Play label, and returns to item 3
        // there.
        assertEquals(t[95], openScrollAndClose(t[26], 11, 1, 3, true));
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForMenu(0);
    }

    @Test
    public void b_progressShowsTheSavedProgressAndClosesBack() {
        Phone.choose(game.texts[10]);
        Phone.waitFor("the progress screen", 20000, new Phone.Condition() {
            public boolean holds() {
                return game.menuSelection == 6 && game.progressScreen.transitionState == 0;
            }
        });
        assertEquals(12, game.progressLevel);
        assertEquals(3, game.solvedQuestCount);
        assertEquals(12 + 3 * 6, game.totalScore);
        // 66 is the sum of the saved classic scores 0 through 11, and 150 is the three solved
        // quests at 50 points each.
        assertEquals(66 + 150, game.bonusScore);
        assertEquals(1, game.unlockedTiers);
        Phone.press(Phone.FIRE);
        Phone.waitForMenu(0);
        // Closing the progress screen returns to main menu item 1.
        assertEquals(1, game.menuIndex);
    }

    @Test
    public void c_scoreBonusesAndTiersAtTheirEdges() {
        // classic puzzles solved, quests solved -> score, tiers; all done gives 90 + 60 + 5 = 155, the progress screen's 100%
        int[][] cases = { { 0, 0, 0, 0 }, { 19, 0, 19, 0 }, { 20, 0, 20, 1 }, { 90, 0, 100, 3 }, { 0, 15, 100, 3 },
                { 90, 14, 184, 4 }, { 90, 15, 200, 5 } };
        for (int[] c : cases) {
            game.classicUnlocked = c[0];
            for (int q = 0; q < 15; q++) {
                game.questStates[q] = q < c[1] ? 2 : 1;
            }
            game.computeScore();
            String at = c[0] + " classic, " + c[1] + " quests";
            assertEquals(at, c[2], game.totalScore);
            assertEquals(at, c[3], game.unlockedTiers);
            assertEquals(at, c[0], game.progressLevel);
            assertEquals(at, c[1], game.solvedQuestCount);
        }
        // After the loop, the fields hold the last case, so 90 + 4 * 15 + 5 gives 155.
        assertEquals(155, game.progressLevel + 4 * game.solvedQuestCount + game.unlockedTiers);
    }
}
