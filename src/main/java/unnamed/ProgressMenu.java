/*
 * Shows a progress panel that grows out from its position and reveals its lines one by one as
 * frames pass. paint dispatches on state: 0 draws the panel and its text, while 1 and 2 slide
 * positions toward their targets, draw only the bare panel and then return to 0. runTransitionIn
 * starts the panel at the screen centre with frame reset, so it grows again; runTransitionOut
 * sends it above the screen. The figures shown come from the shared game object: score base, stage
 * count, bonus count, time left and cubes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProgressMenu {

    private GameCanvas game;
    public int state = 0;
    private int frame = 0;
    private int[] startX = null, startY = null;
    private int[] curX = null, curY = null;
    private int[] targetX = null, targetY = null;

    /**
     * Both stay 0 in this class, so the offset targets are 0 and startY[1] equals startY[0] + 2.
     */
    private int width = 0, height = 0;
    private int offset, curOffset, targetOffset;
    private int targetAlpha;

    public ProgressMenu(GameCanvas game) {
        System.currentTimeMillis();
        this.width = 0;
        this.height = 0;
        this.offset = 0;
        this.curOffset = 0;
        this.targetOffset = 0;
        this.targetAlpha = 0;
        this.game = game;
        System.out.println("MenuProgress()");
        game.debugLabel = "MenuProgress()";
        this.game.prepareMenu();
        this.startX = new int[2];
        this.startY = new int[2];
        this.curX = new int[2];
        this.curY = new int[2];
        this.targetX = new int[2];
        this.targetY = new int[2];
        this.startX[0] = 20;
        // The start y rises with the font size: size 8 gives 160 - 72 = 88.
        this.startY[0] = (160 - ScreenRenderer.fonts[1].size * 9);
        this.startX[1] = this.startX[0];
        this.startY[1] = this.startY[0] + this.height + 2;
    }

    public final void runTransitionIn() {
        System.out.println("MenuProgress:runTransitionIn()");
        this.frame = 0;
        this.state = 1;
        this.offset = 0;
        this.targetOffset = width;
        this.curOffset = 0;
        this.targetAlpha = height;
        // The panel slides from the screen centre (120, 160) to its start, and the second item
        // rises from the bottom edge.
        this.curX[0] = 120;
        this.targetX[0] = this.startX[0];
        this.curY[0] = 160;
        this.targetY[0] = this.startY[0];
        this.curX[1] = this.startX[1];
        this.targetX[1] = this.startX[1];
        this.curY[1] = 320;
        this.targetY[1] = this.startY[1];
    }

    public final void runTransitionOut() {
        System.out.println("MenuProgress:runTransitionOut()");
        this.state = 2;
        this.targetAlpha = 0;
        // The panel goes 20 font sizes above the top. frame is not reset, so the panel keeps its
        // full size while it leaves.
        this.targetY[0] = (-20 * ScreenRenderer.fonts[1].size);
        this.targetX[1] = 240;
        this.targetY[1] = 320;
    }

    public final void paint(Graphics g) {
        switch (state) {
            case 0:
                drawPanel(g);
                break;
            case 1:
                animateTransition(g);
                break;
            case 2:
                animateTransition(g);
        }
        // Drives both the panel growth and the line reveal timing in drawPanel, and keeps
        // advancing during transitions.
        this.frame++;
    }

    private void drawPanel(Graphics g) {
        ScreenRenderer.clipToScreen(g);
        long curTime = System.currentTimeMillis();

        game.resources.drawBackground(g);

        // The panel grows 20 pixels per frame, up to 20 font sizes wide and 16 high. With size 8
        // it is capped at 160 by 128: height caps at frame 7 and width at frame 8.
        int w = Math.min(20 * ScreenRenderer.fonts[1].size, 20 * frame);
        int h = Math.min(16 * ScreenRenderer.fonts[1].size, 20 * frame);
        // Text starts above the panel's vertical centre by two sizes of font 0.
        int y = (320 - h) / 2 - 2 * ScreenRenderer.fonts[0].size;

        // The panel follows curX[0] and curY[0], but the text below is placed around the fixed x
        // 120.
        game.resources.drawPanel(g, this.curX[0], this.curY[0], w, h);
        // Text is drawn only in state 0, so transitions show the bare panel.
        if (this.state == 0) {

            if (this.frame > 20) {
                ScreenRenderer.fonts[1].drawText(g, this.game.strings[87].toCharArray(),
                                                120, y,
                                                17);
            }
            // Each further line appears five frames after the previous one
            int c = frame - 20;
            // With c = frame - 20 and 5 subtracted for each block, the first block shows from
            // frame 26, the second from frame 31, and so on.
            if (c > 5) {
                y += 3 * ScreenRenderer.fonts[1].size;
                // Labels use anchor 6 (left, vertical centre) 10 pixels inside the panel's left
                // edge. Values use anchor 10 (right, vertical centre) 10 pixels inside the right
                // edge.
                ScreenRenderer.fonts[2].setAlign(3);
                ScreenRenderer.fonts[2].drawText(g, this.game.strings[88].toCharArray(),
                                                (120 - w / 2 + 10), y,
                                                6);

                // The percentage is an integer share of 155 points: score base plus 4 per stage
                // plus bonuses, matching the maxima 90, 60 and 5 shown below. A score of 45 with
                // 10 stages and 2 bonuses gives 8700 / 155 = 56.
                ScreenRenderer.fonts[2].setAlign(0);
                // Percentage
                ScreenRenderer.fonts[2].drawText(g, (((100 * (this.game.scoreBase + 4 * this.game.stageCount + this.game.bonusCount) / 155) + "% " + this.game.strings[89]).toCharArray()),
                                                (120 + w / 2 - 10), y,
                                                10);

            }

            c -= 5;
            if (c > 5) {
                // Rows sit 1.5 font-2 sizes apart; a separator adds 2 sizes before it and 1 size
                // before the line that follows.
                y += 3 * (ScreenRenderer.fonts[2].size) / 2;
                ScreenRenderer.fonts[2].setAlign(3);
                ScreenRenderer.fonts[2].drawText(g, this.game.strings[90].toCharArray(),
                                                (120 - w / 2 + 10), y,
                                                6);

                ScreenRenderer.fonts[2].setAlign(0);
                String s = Integer.toString(this.game.timeLeft);
                ScreenRenderer.fonts[2].drawText(g, s.toCharArray(),
                                                (120 + w / 2 - 10), y,
                                                10);

            }

            c -= 5;
            if (c > 5) {
                y += 2 * ScreenRenderer.fonts[2].size;
                // Draw a small line
                g.setClip(120 - (w / 3), y, ( 2 * w / 3), y + 3);
                // Each separator is two one-pixel lines in two colours spanning the middle two
                // thirds of the panel width.
                g.setColor(0xEAA034);
                g.drawLine(120 - w / 3, y, 120 + w / 3, y);
                g.setColor(0xFAE2AE);
                g.drawLine(120 - w / 3, y + 1, 120 + w / 3, y + 1);
            }

            c -= 5;
            if (c > 5) {
                y += (2 * (ScreenRenderer.fonts[2].size) / 2);
                ScreenRenderer.fonts[2].setAlign(3);
                // Anchor 3 centres the heading both ways on x 120.
                ScreenRenderer.fonts[2].drawText(g, this.game.strings[91].toCharArray(),
                                                120, y,
                                                3);

            }

            c -= 5;
            if (c > 5) {
                y += ScreenRenderer.fonts[2].size;
                // Draw a small line
                g.setClip((120 - w / 3), y, +(2 * w / 3), y + 3);
                g.setColor(0xEAA034);
                g.drawLine(120 - w / 3, y, 120 + w / 3, y);
                g.setColor(0xFAE2AE);
                g.drawLine(120 - w / 3, y + 1, 120 + w / 3, y + 1);
            }

            c -= 5;
            if (c > 5) {
                y += 3 * (ScreenRenderer.fonts[2].size) / 2;
                ScreenRenderer.fonts[2].setAlign(0);
                ScreenRenderer.fonts[2].drawText(g, this.game.strings[20].toCharArray(),
                                                (120 - w / 2 + 10), y,
                                                6);

                ScreenRenderer.fonts[2].setAlign(3);
                // Reads, for example, 45 / 90.
                String s = this.game.scoreBase + " / " + 90;
                ScreenRenderer.fonts[2].drawText(g, s.toCharArray(),
                                                (120 + w / 2 - 10), y,
                                                10);

            }

            c -= 5;
            if (c > 5) {
                y += 3 * (ScreenRenderer.fonts[2].size) / 2;
                ScreenRenderer.fonts[2].setAlign(0);
                ScreenRenderer.fonts[2].drawText(g, this.game.strings[22].toCharArray(),
                                                (120 - w / 2 + 10), y,
                                                6);

                ScreenRenderer.fonts[2].setAlign(3);
                // Concatenation evaluates left to right, so 10 stages read as 40 / 60.
                String s = 4 * this.game.stageCount + " / " + 15 * 4;
                ScreenRenderer.fonts[2].drawText(g, s.toCharArray(),
                                                (120 + w / 2 - 10), y,
                                                10);

            }

            c -= 5;
            if (c > 5) {
                y += 2 * ScreenRenderer.fonts[2].size;
                // Draw a small line
                g.setClip(120 - (w / 3), y, ( 2 * w / 3), y + 3);
                g.setColor(0xEAA034);
                g.drawLine(120 - w / 3, y, 120 + w / 3, y);
                g.setColor(0xFAE2AE);
                g.drawLine(120 - w / 3, y + 1, 120 + w / 3, y + 1);
            }

            c -= 5;
            if (c > 5) {
                y += (2 * (ScreenRenderer.fonts[2].size) / 2);
                ScreenRenderer.fonts[2].setAlign(3);
                ScreenRenderer.fonts[2].drawText(g, this.game.strings[94].toCharArray(),
                                                120, y,
                                                3);

            }

            c -= 5;
            if (c > 5) {
                y += 3 * (ScreenRenderer.fonts[2].size) / 2;
                ScreenRenderer.fonts[2].setAlign(0);
                String s = this.game.cubes + " " + this.game.strings[92];
                ScreenRenderer.fonts[2].drawText(g, s.toCharArray(),
                                                120, y,
                                                3);

            }

            c -= 5;
            if (c > 5) {
                y += 3 * (ScreenRenderer.fonts[2].size) / 2;
                ScreenRenderer.fonts[2].setAlign(0);
                // Bonus count over a fixed 5, for example 2/5 followed by string 93.
                String s = this.game.bonusCount + "/5 " + this.game.strings[93];
                ScreenRenderer.fonts[2].drawText(g, s.toCharArray(),
                                                120, y,
                                                3);
            }
        }
    }

    /**
     * Steps the panel's x and y, the two offsets and the second item's y toward their targets by
     * gap / speed, with a minimum of minStep, and snaps when the gap is smaller than the step.
     * Only the panel and second-item steps can set finishOut; the offsets never do.
     */
    private void animateTransition(Graphics g) {
        int r, c, a, b, x1, y1, x2, y2;
        boolean finishIn = true, finishOut = false;
        r = 0; c = 0; a = 0; b = 0; x1 = 0; x2 = 0; y1 = 0; y2 = 0;

        int n = 0;
        // n starts at 0, so it indexes slot 0 before it takes the gap.
        if ((n = this.targetX[n] - this.curX[n]) != 0) {
            finishIn = false;
            // With speedX 4 and minStep 2, a gap of 100 moves 25, then 18, then 14, and a gap
            // below 2 snaps.
            r = Math.max(this.game.menu.minStep, Math.abs(n / this.game.menu.speedX));
            if (Math.abs(n) < r) {
                this.curX[0] = this.targetX[0];
            } else if (n > 0) {
                this.curX[0] += r;

                // A step that leaves the panel between -200 and 240 keeps the transition running.
                if (this.curX[0] < 240)
                // Animate the next frame...
                {
                finishOut = true;
                }
            } else if (n < 0) {

                this.curX[0] -= r;
                if (this.curX[0] > -200)
                // Animate the next frame...
                {
                    finishOut = true;
                }
            }
        }

        int n2 = 0;
        if ((n2 = this.targetY[n2] - this.curY[n2]) != 0) {
            finishIn = false;
            r = Math.max(this.game.menu.minStep, Math.abs(n2 / this.game.menu.speedY));
            if (Math.abs(n2) < r) {
                this.curY[0] = this.targetY[0];
            } else if (n2 > 0) {
                this.curY[0] += r;

                if (this.curY[0] < 320)
                // Animate the next frame...
                {
                finishOut = true;
                }
            } else if (n2 < 0) {

                this.curY[0] -= r;
                if (this.curY[0] > -26)
                // Animate the next frame...
                {
                    finishOut = true;
                }
            }
        }

        n = 0;
        n = this.targetOffset - this.offset;
        if ((n) != 0) {
            finishIn = false;
            c = Math.max(this.game.menu.minStep, Math.abs(n / this.game.menu.speedX));
            if (Math.abs(n) < c) {
                this.offset = this.targetOffset;
            } else if (n > 0) {
                this.offset += c;
            } else if (n < 0) {
                this.offset -= c;
            }
        }
        n = 0;
        n = this.targetAlpha - this.curOffset;
        if ((n) != 0) {
            finishIn = false;
            c = Math.max(this.game.menu.minStep, Math.abs(n / this.game.menu.speedY));
            if (Math.abs(n) < c) {
                this.curOffset = this.targetAlpha;
            } else if (n > 0) {
                this.curOffset += c;
            } else if (n < 0) {
                this.curOffset -= c;
            }
        }

        int n4 = 0;
        if ((n4 = this.targetY[1] - this.curY[1]) != 0) {
            finishIn = false;
            c = Math.max(this.game.menu.minStep, Math.abs(n4 / this.game.menu.speedY));
            if (Math.abs(n4) < c) {
                this.curY[1] = this.targetY[1];
            } else if (n4 > 0) {
                this.curY[1] += c;

                if (this.curY[1] < 320)
                // Animate the next frame...
                {
                finishOut = true;
                }
            } else if (n4 < 0) {

                this.curY[1] -= c;
                if (this.curY[1] > -26)
                // Animate the next frame...
                {
                    finishOut = true;
                }
            }
        }

        drawPanel(g);
        // Initiate next stage
        if (!finishOut) {
            finishIn = true;
        }
        // State returns to 0 when nothing moved, when every move was a snap, or when each stepped
        // item is outside the checked bounds. For example, the slide-out ends once the panel is at
        // y -26 or above and the second item has reached y 320.
        if (finishIn) {
            this.state = 0;
        }
    }
}
