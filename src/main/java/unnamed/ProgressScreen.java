/*
 * Shows a progress summary panel. After each entry the frame grows from nothing; once idle, it
 * fills in text line by line as frames pass, including an overall percentage, a bonus score, level
 * and quest counts and the total score. Two positions are tracked, the panel at index 0 and a
 * second element at index 1, plus a pair of slide offsets. runTransitionIn and runTransitionOut
 * set start values, targets and a state, and render then eases them each frame, returning to idle
 * state 0 once nothing moves on screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProgressScreen {

    private GameCanvas game;
    /**
     * 0 is idle and draws the full panel, 1 is sliding in and 2 is sliding out; animateAndDraw
     * sets it back to 0.
     */
    public int transitionState = 0;
    /**
     * Drives both the panel's growth and the timed appearance of each text line; only
     * runTransitionIn resets it.
     */
    private int frameCount = 0;
    private int[] homeX;
    private int[] homeY;
    private int[] currentX;
    private int[] currentY;
    private int[] targetX;
    private int[] targetY;
    private int slideTargetXOffset;
    private int slideTargetYOffset;
    private int slideX;
    private int slideY;
    private int slideTargetX;
    private int slideTargetY;

    public ProgressScreen(GameCanvas game) {
        GameCanvas.currentTimeMillis();
        homeX = null;
        homeY = null;
        currentX = null;
        currentY = null;
        targetX = null;
        targetY = null;
        slideTargetXOffset = 0;
        slideTargetYOffset = 0;
        slideX = 0;
        slideY = 0;
        slideTargetX = 0;
        slideTargetY = 0;
        this.game = game;
        System.out.println("MenuProgress()");
        game.message = "MenuProgress()";
        game.computeScore();
        homeX = new int[2];
        homeY = new int[2];
        currentX = new int[2];
        currentY = new int[2];
        targetX = new int[2];
        targetY = new int[2];
        homeX[0] = 6;
        // The home y is 9 font ascents above 104; with an ascent of 8 this gives 32.
        homeY[0] = 104 - 9 * GameRenderer.fonts[1].ascent;
        homeX[1] = homeX[0];
        // slideTargetYOffset is still 0 here, so the second element rests 2 pixels below the
        // panel.
        homeY[1] = homeY[0] + slideTargetYOffset + 2;
    }

    public final void runTransitionIn() {
        System.out.println("MenuProgress:runTransitionIn()");
        frameCount = 0;
        transitionState = 1;
        slideX = 0;
        slideTargetX = slideTargetXOffset;
        slideY = 0;
        slideTargetY = slideTargetYOffset;
        // The panel starts at (88, 104) and moves to its home position, while the second element
        // starts at y 208.
        currentX[0] = 88;
        targetX[0] = homeX[0];
        currentY[0] = 104;
        targetY[0] = homeY[0];
        currentX[1] = homeX[1];
        targetX[1] = homeX[1];
        currentY[1] = 208;
        targetY[1] = homeY[1];
    }

    public final void runTransitionOut() {
        System.out.println("MenuProgress:runTransitionOut()");
        transitionState = 2;
        slideTargetY = 0;
        // The panel leaves upward by 20 ascents; frameCount is not reset, so the panel keeps its
        // full size while leaving.
        targetY[0] = -20 * GameRenderer.fonts[1].ascent;
        targetX[1] = 176;
        targetY[1] = 208;
    }

    public final void render(Graphics graphics) {
        switch (transitionState) {
            case 0:
                drawMenu(graphics);
                break;
            case 1:
            case 2:
                animateAndDraw(graphics);
                break;
            default:
                break;
        }
        frameCount++;
    }

    private void drawMenu(Graphics graphics) {
        GameRenderer.resetClip(graphics);
        GameCanvas.currentTimeMillis();
        game.sceneManager.drawBackground(graphics);
        // The panel grows 20 pixels per frame until capped at 16 by 14 ascents; with ascent 8 the
        // caps are 128 and 112, reached on frames 7 and 6.
        int panelWidth = Math.min(16 * GameRenderer.fonts[1].ascent, 20 * frameCount);
        int panelHeight = Math.min(14 * GameRenderer.fonts[1].ascent, 20 * frameCount);
        // y is the running line position and each drawn line pushes it down; because the frame
        // thresholds rise, every drawn line already has all the lines above it in place.
        int y = GameRenderer.fonts[2].ascent;
        game.sceneManager.drawFrame(graphics, currentX[0], currentY[0], panelWidth, panelHeight);
        // Text is drawn only while idle, so during transitions only the background and the frame
        // appear.
        if (transitionState == 0) {
            // lines appear one after another as the frame counter grows
            if (frameCount > 20) {
                GameRenderer.fonts[1].drawText(graphics, game.texts[87].toCharArray(), 88, y, 17);
            }
            if (frameCount > 25) {
                y += 2 * GameRenderer.fonts[1].ascent;
                GameRenderer.fonts[2].setFrame(3);
                GameRenderer.fonts[2].drawText(graphics, game.texts[88].toCharArray(), 88 - panelWidth / 2 + 6, y, 6);
                GameRenderer.fonts[2].setFrame(0);
                // The percentage weights the three counters by their maxima 90, 60 and 5, which
                // sum to 155; for example, level 45 with 5 quests and 2 tiers gives 100*67/155 =
                // 43, truncated.
                GameRenderer.fonts[2].drawText(graphics,
                        new StringBuffer()
                                .append(100 * (game.progressLevel + 4 * game.solvedQuestCount + game.unlockedTiers) / 155)
                                .append("%")
                                .toString()
                                .toCharArray(), 88 + panelWidth / 2 - 10, y, 10);
            }
            if (frameCount > 30) {
                y += 3 * GameRenderer.fonts[2].ascent / 2;
                GameRenderer.fonts[2].setFrame(3);
                GameRenderer.fonts[2].drawText(graphics, game.texts[90].toCharArray(), 88 - panelWidth / 2 + 6, y, 6);
                GameRenderer.fonts[2].setFrame(0);
                GameRenderer.fonts[2].drawText(graphics,
                        Integer.toString(game.bonusScore).toCharArray(), 88 + panelWidth / 2 - 10, y, 10);
            }
            if (frameCount > 35) {
                y += 2 * GameRenderer.fonts[2].ascent;
                // Each separator is two lines one pixel apart, spanning the middle two thirds of
                // the panel width.
                graphics.setClip(88 - panelWidth / 3, y, 2 * panelWidth / 3, y + 3);
                graphics.setColor(15376436);
                graphics.drawLine(88 - panelWidth / 3, y, 88 + panelWidth / 3, y);
                graphics.setColor(16442030);
                graphics.drawLine(88 - panelWidth / 3, y + 1, 88 + panelWidth / 3, y + 1);
            }
            if (frameCount > 40) {
                y += 2 * GameRenderer.fonts[2].ascent / 2;
                GameRenderer.fonts[2].setFrame(3);
                GameRenderer.fonts[2].drawText(graphics, game.texts[91].toCharArray(), 88, y, 3);
            }
            if (frameCount > 50) {
                y += 3 * GameRenderer.fonts[2].ascent / 2;
                GameRenderer.fonts[2].setFrame(0);
                GameRenderer.fonts[2].drawText(graphics, game.texts[20].toCharArray(), 88 - panelWidth / 2 + 10, y, 6);
                GameRenderer.fonts[2].setFrame(3);
                GameRenderer.fonts[2].drawText(graphics,
                        new StringBuffer()
                                .append(game.progressLevel)
                                .append(" / ")
                                .append(90)
                                .toString()
                                .toCharArray(), 88 + panelWidth / 2 - 10, y, 10);
            }
            if (frameCount > 55) {
                y += 3 * GameRenderer.fonts[2].ascent / 2;
                GameRenderer.fonts[2].setFrame(0);
                GameRenderer.fonts[2].drawText(graphics, game.texts[22].toCharArray(), 88 - panelWidth / 2 + 10, y, 6);
                GameRenderer.fonts[2].setFrame(3);
                // Each solved quest counts as 4 out of 60, matching its weight in the percentage.
                GameRenderer.fonts[2].drawText(graphics,
                        new StringBuffer()
                                .append(4 * game.solvedQuestCount)
                                .append(" / ")
                                .append(60)
                                .toString()
                                .toCharArray(), 88 + panelWidth / 2 - 10, y, 10);
            }
            if (frameCount > 60) {
                y += 2 * GameRenderer.fonts[2].ascent;
                graphics.setClip(88 - panelWidth / 3, y, 2 * panelWidth / 3, y + 3);
                graphics.setColor(15376436);
                graphics.drawLine(88 - panelWidth / 3, y, 88 + panelWidth / 3, y);
                graphics.setColor(16442030);
                graphics.drawLine(88 - panelWidth / 3, y + 1, 88 + panelWidth / 3, y + 1);
            }
            if (frameCount > 65) {
                y += 2 * GameRenderer.fonts[2].ascent / 2;
                GameRenderer.fonts[2].setFrame(3);
                GameRenderer.fonts[2].drawText(graphics, game.texts[94].toCharArray(), 88, y, 3);
            }
            if (frameCount > 70) {
                y += 3 * GameRenderer.fonts[2].ascent / 2;
                GameRenderer.fonts[2].setFrame(0);
                GameRenderer.fonts[2].drawText(graphics,
                        new StringBuffer()
                                .append(game.totalScore)
                                .append(" ")
                                .append(game.texts[92])
                                .toString()
                                .toCharArray(), 88, y, 3);
            }
            if (frameCount > 75) {
                // The last line uses a local offset because nothing is drawn below it.
                int nextY = y + 3 * GameRenderer.fonts[2].ascent / 2;
                GameRenderer.fonts[2].setFrame(0);
                GameRenderer.fonts[2].drawText(graphics,
                        new StringBuffer()
                                .append(game.unlockedTiers)
                                .append("/5 ")
                                .append(game.texts[93])
                                .toString()
                                .toCharArray(), 88, nextY, 3);
            }
        }
    }

    private void animateAndDraw(Graphics graphics) {
        int done = 1;
        int moving = 0;
        int dx;
        // Each value eases with step max(minStep, |gap / divisor|) and snaps when the gap is
        // smaller than the step; for example, the panel's y moving from 104 to 32 with divisor 4
        // steps by 18.
        if ((dx = targetX[0] - currentX[0]) != 0) {
            done = 0;
            int step = Math.max(game.mainMenu.minStep, Math.abs(dx / game.mainMenu.speedDivX));
            if (Math.abs(dx) < step) {
                currentX[0] = targetX[0];
            } else if (dx > 0) {
                currentX[0] += step;
                if (currentX[0] < 176) {
                    moving = 1;
                }
            } else if (dx < 0) {
                currentX[0] -= step;
                if (currentX[0] > -164) {
                    moving = 1;
                }
            }
        }
        int dy;
        if ((dy = targetY[0] - currentY[0]) != 0) {
            done = 0;
            int step = Math.max(game.mainMenu.minStep, Math.abs(dy / game.mainMenu.speedDivY));
            if (Math.abs(dy) < step) {
                currentY[0] = targetY[0];
            } else if (dy > 0) {
                currentY[0] += step;
                if (currentY[0] < 208) {
                    moving = 1;
                }
            } else if (dy < 0) {
                currentY[0] -= step;
                if (currentY[0] > -20) {
                    moving = 1;
                }
            }
        }
        int dSlideX;
        // The slide offsets clear done but never set moving, so they alone cannot keep the
        // transition running.
        if ((dSlideX = slideTargetX - slideX) != 0) {
            done = 0;
            int step = Math.max(game.mainMenu.minStep, Math.abs(dSlideX / game.mainMenu.speedDivX));
            if (Math.abs(dSlideX) < step) {
                slideX = slideTargetX;
            } else if (dSlideX > 0) {
                slideX += step;
            } else if (dSlideX < 0) {
                slideX -= step;
            }
        }
        int dSlideY;
        if ((dSlideY = slideTargetY - slideY) != 0) {
            done = 0;
            int step = Math.max(game.mainMenu.minStep, Math.abs(dSlideY / game.mainMenu.speedDivY));
            if (Math.abs(dSlideY) < step) {
                slideY = slideTargetY;
            } else if (dSlideY > 0) {
                slideY += step;
            } else if (dSlideY < 0) {
                slideY -= step;
            }
        }
        int dy2;
        // Index 1 is eased only vertically.
        if ((dy2 = targetY[1] - currentY[1]) != 0) {
            done = 0;
            int step = Math.max(game.mainMenu.minStep, Math.abs(dy2 / game.mainMenu.speedDivY));
            if (Math.abs(dy2) < step) {
                currentY[1] = targetY[1];
            } else if (dy2 > 0) {
                currentY[1] += step;
                if (currentY[1] < 208) {
                    moving = 1;
                }
            } else if (dy2 < 0) {
                currentY[1] -= step;
                if (currentY[1] > -20) {
                    moving = 1;
                }
            }
        }
        drawMenu(graphics);
        // the transition ends once nothing moves on screen any more
        if (moving == 0) {
            done = 1;
        }
        // done can only stay 0 when moving is 1, so idle is restored on the first frame with
        // nothing moving on screen; drawMenu already ran this frame, so text first appears on the
        // next one.
        if (done != 0) {
            transitionState = 0;
        }
    }
}
