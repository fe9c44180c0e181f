package unnamed;

/** Reads the board of the running puzzle and plays it with the phone's keys. */
final class Puzzle {

    static int cursorRow() {
        return (Integer) Phone.field(BoardManager.class, null, "cursorRow");
    }

    static int cursorCol() {
        return (Integer) Phone.field(BoardManager.class, null, "cursorCol");
    }

    static byte[] cells() {
        return (byte[]) Phone.field(BoardManager.class, null, "cells");
    }

    static byte[] solution() {
        return (byte[]) Phone.field(BoardManager.class, null, "solution");
    }

    /** Presses a key without waiting: the game reads it on its next frame. */
    static void tap(int key) {
        org.microemu.DisplayAccess d = org.microemu.MIDletBridge.getMIDletAccess(Phone.midlet).getDisplayAccess();
        d.keyPressed(key);
        d.keyReleased(key);
        Phone.pause(20); // the key buffer holds 25 presses
    }

    /** Moves the cursor to a cell with the direction keys. */
    static void moveTo(final int row, final int col) {
        for (int r = cursorRow(); r != row; r += r < row ? 1 : -1) {
            tap(r < row ? Phone.DOWN : Phone.UP);
        }
        for (int c = cursorCol(); c != col; c += c < col ? 1 : -1) {
            tap(c < col ? Phone.RIGHT : Phone.LEFT);
        }
        Phone.waitFor("the cursor at " + row + "," + col, 20000, new Phone.Condition() {
            public boolean holds() {
                return cursorRow() == row && cursorCol() == col;
            }
        });
    }

    /** Presses a key on a cell and waits until the cell shows the given state. */
    static void press(int row, int col, int key, final int state) {
        moveTo(row, col);
        final int i = row * BoardManager.boardSize + col;
        tap(key);
        Phone.waitFor("cell " + i + " in state " + state, 20000, new Phone.Condition() {
            public boolean holds() {
                return cells()[i] == state;
            }
        });
    }

    /** Fills every cell of the solution, the last one last, and waits for the picture. */
    static void solve() {
        int n = BoardManager.boardSize;
        byte[] solution = solution();
        for (int i = 0; i < n * n; i++) {
            if (solution[i] == 1 && cells()[i] != 1) {
                press(i / n, i % n, Phone.FIRE, 1);
            }
        }
        Phone.waitFor("the solved picture", 20000, new Phone.Condition() {
            public boolean holds() {
                return Phone.game.subState == 2;
            }
        });
    }

    /** Boots and opens Play > Classic, waiting for the carousel at rest. */
    static void openClassic() {
        Phone.press(Phone.FIRE);
        Phone.waitForMenu(1);
        Phone.press(Phone.FIRE);
        waitForCarousel();
    }

    static void waitForCarousel() {
        Phone.waitFor("the carousel", 30000, new Phone.Condition() {
            public boolean holds() {
                GameCanvas g = Phone.game;
                return g.currentState == 7 && g.menuSelection == 8 && g.classicMenu != null && g.classicMenu.state == 0;
            }
        });
        Phone.pause(300);
    }

    /** Selects the carousel's level and waits until its board takes keys. */
    static void openLevel() {
        Phone.press(Phone.FIRE);
        waitForPlay();
    }

    static void waitForPlay() {
        Phone.waitFor("the level", 30000, new Phone.Condition() {
            public boolean holds() {
                return Phone.game.currentState == 8 && Phone.game.puzzleBoard != null;
            }
        });
        Phone.pause(300);
        Phone.press(Phone.FIRE);
        Phone.waitFor("play", 20000, new Phone.Condition() {
            public boolean holds() {
                return Phone.game.subState == 1;
            }
        });
    }
}
