/*
 * Shows five reward rows and a header image, and slides them in and out of view. Each row is drawn
 * as unlocked or locked, depending on whether the player's total score reaches that row's
 * threshold. Positions live in parallel six-entry arrays: indices 0 to 4 are the rows and index 5
 * is the header. runTransitionIn or runTransitionOut sets start and target positions and a
 * transition state; each render call then steps positions toward their targets and draws,
 * returning to idle once nothing moves on screen. States 4 to 6 instead draw a single image at the
 * top-left corner.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BonusScreen {

    private GameCanvas game;
    /**
     * 1 is idle, 2 is sliding in, 3 is sliding out, and 4 to 6 each show one overlay image; render
     * dispatches on it and animateRows sets it back to 1.
     */
    public int transitionState = 1;
    private int frameCounter = 0;
    private long currentTime;
    public int selectedIndex;
    /**
     * Time each row was last selected or deselected; it is subtracted from the current time, so a
     * row's sprite animation restarts whenever its selection changes.
     */
    private long[] selectTimes;
    /**
     * Resting positions; the current arrays are eased toward the target arrays every frame, with
     * index 5 holding the header.
     */
    private int[] homeX;
    private int[] homeY;
    private int[] currentX;
    private int[] currentY;
    private int[] targetX;
    private int[] targetY;

    public BonusScreen(GameCanvas game) {
        currentTime = GameCanvas.currentTimeMillis();
        selectedIndex = 0;
        selectTimes = null;
        homeX = null;
        homeY = null;
        currentX = null;
        currentY = null;
        targetX = null;
        targetY = null;
        this.game = game;
        System.out.println("MenuBonus()");
        game.message = "MenuBonus()";
        // Refreshes the score first, so totalScore is current for the unlock checks and the tip
        // text.
        game.computeScore();
        selectTimes = new long[6];
        homeX = new int[6];
        homeY = new int[6];
        currentX = new int[6];
        currentY = new int[6];
        targetX = new int[6];
        targetY = new int[6];
        homeX[5] = 0;
        homeY[5] = 0;
        // Rows stack 22 pixels apart from y 30, giving 30, 52, 74, 96 and 118.
        for (int i = 0; i <= 4; i++) {
            homeX[i] = 6;
            homeY[i] = 30 + i * 22;
        }
    }

    public final void runTransitionIn() {
        System.out.println("MenuBonus:runTransitionIn()");
        frameCounter = 0;
        transitionState = 2;
        for (int i = 0; i <= 5; i++) {
            currentX[i] = homeX[i];
            targetX[i] = homeX[i];
            currentY[i] = homeY[i];
            targetY[i] = homeY[i];
        }
        // The header starts 22 above the top and the rows start at y 208, so both slide toward
        // their home positions.
        currentY[5] = -22;
        for (int i = 0; i <= 4; i++) {
            currentY[i] = 208;
            targetY[i] = homeY[i];
        }
        // The tip text is texts[34] passed to TimeFormat.replace with the %%CUBES%% marker and
        // totalScore as decimal text.
        game.tipPanel.show(
                TimeFormat.replace(game.texts[34], "%%CUBES%%", Integer.toString(game.totalScore)));
    }

    public final void runTransitionOut() {
        System.out.println("MenuBonus:runTransitionOut()");
        frameCounter = 0;
        transitionState = 3;
        // Only the targets change; current positions carry on from wherever they are, so an exit
        // can begin in the middle of an entry.
        targetY[5] = -22;
        for (int i = 0; i <= 4; i++) {
            targetY[i] = 208;
        }
    }

    /**
     * Returns the wrapped index so the caller can keep its own copy in step.
     */
    public final int select(int index) {
        // selection wraps around the five rows
        if (index < 0) {
            index = 4;
        }
        if (index >= 5) {
            index = 0;
        }
        // Stamps both the row losing selection and the row gaining it, so both restart their
        // sprite animation from time zero; with the same index, both stamps hit one row.
        selectTimes[selectedIndex] = GameCanvas.currentTimeMillis();
        selectTimes[index] = GameCanvas.currentTimeMillis();
        selectedIndex = index;
        return index;
    }

    public final void render(Graphics graphics) {
        switch (transitionState) {
            case 1:
                drawRows(graphics);
                break;
            case 2:
            case 3:
                animateRows(graphics);
                break;
            case 4:
            case 5:
            case 6:
                drawOverlay(graphics);
                break;
            default:
                break;
        }
        frameCounter++;
    }

    private void drawRows(Graphics graphics) {
        graphics.setColor(16711680);
        currentTime = GameCanvas.currentTimeMillis();
        int delta;
        // The header eases toward its target with step max(2, |delta/3|) and snaps once the gap is
        // below the step: from -22 to 0 it goes -15, -10, -7, -5, -3, -1, 0.
        if ((delta = targetY[5] - currentY[5]) != 0) {
            int step = Math.max(2, Math.abs(delta / 3));
            if (Math.abs(delta) < step) {
                currentY[5] = targetY[5];
            } else if (delta > 0) {
                currentY[5] += step;
            } else if (delta < 0) {
                currentY[5] -= step;
            }
        }
        GameRenderer.resetClip(graphics);
        graphics.drawImage(game.sceneManager.images[25], currentX[5], currentY[5], 20);
        for (int i = 0; i < 5; i++) {
            graphics.setClip(0, 0, 176, 208);
            // A row is unlocked when totalScore reaches its threshold, with equality counting as
            // reached.
            if (game.totalScore >= game.unlockThresholds[i]) {
                if (selectedIndex == i) {
                    // Sprite variant 0 marks the selected row and variant 1 the others; the
                    // fonts[2] frame is switched to match.
                    game.sceneManager.sprites[3].drawAtTime(graphics, 0, currentTime - selectTimes[i], currentX[i], currentY[i], false);
                    GameRenderer.fonts[2].setFrame(1);
                } else {
                    game.sceneManager.sprites[3].drawAtTime(graphics, 1, currentTime - selectTimes[i], currentX[i], currentY[i], false);
                    GameRenderer.fonts[2].setFrame(0);
                }
                game.sceneManager.sprites[8].drawAtTime(graphics, 0, GameCanvas.currentTimeMillis(), currentX[i] + 164 - 13,
                        currentY[i] + 20 - game.mainMenu.textOffsetY, true);
                GameRenderer.fonts[1].drawText(graphics, game.rewardLabels[i].toCharArray(),
                        currentX[i] + game.mainMenu.textOffsetX, currentY[i] + game.mainMenu.textOffsetY, 20);
            } else {
                if (selectedIndex == i) {
                    game.sceneManager.sprites[3].drawAtTime(graphics, 0, currentTime - selectTimes[i], currentX[i], currentY[i], false);
                    GameRenderer.fonts[2].setFrame(1);
                } else {
                    game.sceneManager.sprites[3].drawAtTime(graphics, 1, currentTime - selectTimes[i], currentX[i], currentY[i], false);
                    GameRenderer.fonts[2].setFrame(0);
                }
                // Locked rows show images[27] and texts[35] on the left, and images[22] with the
                // required threshold on the right.
                graphics.drawImage(game.sceneManager.images[27], currentX[i] + game.mainMenu.textOffsetX, currentY[i] + 10, 6);
                GameRenderer.fonts[1].drawText(graphics, game.texts[35].toCharArray(),
                        currentX[i] + 20 + game.mainMenu.textOffsetX, currentY[i] + game.mainMenu.textOffsetY, 20);
                graphics.setClip(0, 0, 176, 208);
                graphics.drawImage(game.sceneManager.images[22], currentX[i] + 164 - 13, currentY[i] + 10, 3);
                GameRenderer.fonts[2].drawText(graphics,
                        new StringBuffer()
                                .append(game.unlockThresholds[i])
                                .append(" ")
                                .toString()
                                .toCharArray(),
                        currentX[i] + 164 - 20, currentY[i] + game.mainMenu.textOffsetY, 24);
            }
        }
    }

    private void animateRows(Graphics graphics) {
        int done = 1;
        int moving = 0;
        // The loop covers all six entries, so the header at index 5 is stepped here as well as by
        // the step drawRows applies to it.
        for (int k = 0; k < currentY.length; k++) {
            int dx;
            if ((dx = targetX[k] - currentX[k]) != 0) {
                done = 0;
                // The step is the gap divided by the menu's divisor, but at least minStep; for
                // example, a gap of 100 with divisor 4 and minimum 2 moves 25.
                int step = Math.max(game.mainMenu.minStep, Math.abs(dx / game.mainMenu.speedDivX));
                if (Math.abs(dx) < step) {
                    currentX[k] = targetX[k];
                } else if (dx > 0) {
                    currentX[k] += step;
                    // moving is set only while an element that took a full step is still inside
                    // -164 < x < 176 and -20 < y < 208; a snap to the target does not set it.
                    if (currentX[k] < 176) {
                        moving = 1;
                    }
                } else if (dx < 0) {
                    currentX[k] -= step;
                    if (currentX[k] > -164) {
                        moving = 1;
                    }
                }
            }
            int dy;
            if ((dy = targetY[k] - currentY[k]) != 0) {
                done = 0;
                int step = Math.max(game.mainMenu.minStep, Math.abs(dy / game.mainMenu.speedDivY));
                if (Math.abs(dy) < step) {
                    currentY[k] = targetY[k];
                } else if (dy > 0) {
                    currentY[k] += step;
                    if (currentY[k] < 208) {
                        moving = 1;
                    }
                } else if (dy < 0) {
                    currentY[k] -= step;
                    if (currentY[k] > -20) {
                        moving = 1;
                    }
                }
            }
        }
        drawRows(graphics);
        // the transition ends once no row moves on screen any more
        if (moving == 0) {
            done = 1;
        }
        // done can only be 0 here if moving is 1, so state 1 is restored on exactly the first
        // frame with no on-screen motion.
        if (done != 0) {
            transitionState = 1;
        }
    }

    private void drawOverlay(Graphics graphics) {
        if (transitionState == 4) {
            // Each overlay state loads its image through loadResource before drawing it at the
            // top-left; states 4, 5 and 6 use images 28, 29 and 30.
            game.sceneManager.loadResource(28, 1);
            graphics.drawImage(game.sceneManager.images[28], 0, 0, 20);
            return;
        }
        if (transitionState == 5) {
            game.sceneManager.loadResource(29, 1);
            graphics.drawImage(game.sceneManager.images[29], 0, 0, 20);
            return;
        }
        if (transitionState == 6) {
            game.sceneManager.loadResource(30, 1);
            graphics.drawImage(game.sceneManager.images[30], 0, 0, 20);
        }
    }
}
