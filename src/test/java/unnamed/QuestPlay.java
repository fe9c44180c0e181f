package unnamed;

import java.lang.reflect.Field;

/** Quest-mode steps for the tests: reach the quest menu, start a quest, play its rounds. */
final class QuestPlay {

    static GameCanvas game;

    /** From the main menu: Play, then Quest; waits for the quest menu to settle. */
    static void toQuestMenu() {
        game = Phone.game;
        Phone.press(Phone.FIRE);
        Phone.waitForMenu(1);
        Phone.choose(game.texts[22]);
        waitForQuestMenu();
    }

    static void waitForQuestMenu() {
        Phone.waitFor("the quest menu", 30000, new Phone.Condition() {
            public boolean holds() {
                return game.currentState == 7 && game.menuSelection == 9 && game.questMenu != null
                        && game.questMenu.phase == 0;
            }
        });
        Phone.pause(300);
    }

    /** Waits for quest screen s (GameCanvas.subState) in the game state 8. */
    static void waitForQuest(final int s) {
        Phone.waitFor("quest screen " + s, 30000, new Phone.Condition() {
            public boolean holds() {
                return game.currentState == 8 && game.subState == s && game.puzzleBoard != null;
            }
        });
        Phone.pause(200);
    }

    /** In the quest menu: moves the selection to column col of the bottom row and starts that quest. */
    static void startQuest(int col) {
        for (int i = 0; i < 4; i++) {
            Phone.press(Phone.DOWN);
        }
        for (int i = 0; i < 4 && game.questMenu.selectedColumn != col; i++) {
            Phone.press(game.questMenu.selectedColumn > col ? Phone.LEFT : Phone.RIGHT);
        }
        Phone.press(Phone.FIRE);
        waitForQuest(10);
    }

    /** Plays a round from its start screen with bonus b to its results screen (10). */
    static void playRound(int b) {
        chooseBonus(b);
        solve();
        Phone.press(Phone.FIRE);
        waitForQuest(10);
    }

    /** From the fourth round's results: the quest's results, then back to the quest menu. */
    static void finishQuest() {
        Phone.press(Phone.FIRE);
        waitForQuest(3);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE);
        waitForQuestMenu();
    }

    /** The stored text of a record, or null. */
    static String record(String name) throws Exception {
        java.io.DataInputStream in = TimeFormat.open(name);
        return in == null ? null : in.readUTF();
    }

    /** The clock's total, without the running interval. */
    static long clockTotal() {
        return (Long) Phone.field(Stopwatch.class, game.gameTimer, "totalElapsed");
    }

    /** From a round's start screen (10): picks bonus b with RIGHT presses and starts the clock. */
    static void chooseBonus(int b) {
        Phone.press(Phone.FIRE);
        waitForQuest(8);
        for (int i = 0; i < b; i++) {
            Phone.press(Phone.RIGHT);
        }
        Phone.press(Phone.FIRE);
        waitForQuest(1);
    }

    /** Fills every solution cell but the first, puts the cursor on that one and presses FIRE. */
    static void solve() {
        byte[] cells = Puzzle.cells(), solution = Puzzle.solution();
        int n = BoardManager.boardSize, last = -1;
        for (int i = 0; i < n * n; i++) {
            if (solution[i] == 1) {
                if (last < 0) {
                    last = i;
                } else {
                    cells[i] = 1;
                }
            }
        }
        cells[last] = 0;
        put("cursorRow", last / n);
        put("cursorCol", last % n);
        Phone.press(Phone.FIRE);
        waitForQuest(2);
    }

    /** Puts the cursor on an empty cell that the solution leaves empty. */
    static void cursorOnWrongCell() {
        byte[] cells = Puzzle.cells(), solution = Puzzle.solution();
        int n = BoardManager.boardSize;
        for (int i = 0; i < n * n; i++) {
            if (solution[i] == 0 && cells[i] == 0) {
                put("cursorRow", i / n);
                put("cursorCol", i % n);
                return;
            }
        }
        throw new AssertionError("no empty cell left");
    }

    static void put(String name, int value) {
        try {
            Field f = BoardManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setInt(null, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
