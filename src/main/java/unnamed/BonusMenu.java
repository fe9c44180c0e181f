/*
 * Drives a five-row menu plus a header image kept in slot 5 of the position arrays, and draws each
 * row differently depending on whether the player's cube count has reached that row's goal. paint
 * dispatches on state: 1 draws the rows, 2 and 3 slide every item toward its target and then
 * return to 1, and 4 to 6 draw a full-screen image. runTransitionIn and runTransitionOut set
 * positions and targets and switch to state 2 or 3. selectItem restarts the highlight animations
 * of the old and new rows.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BonusMenu {

    private GameCanvas game;
    public int state = 1;
    private int frame = 0;
    /**
     * Refreshed at the start of each drawItems call, so every row measures its animation time from
     * the same instant.
     */
    private long lastTime = System.currentTimeMillis();
    public int selected = 0;
    /**
     * Time each row was last selected or deselected. It is zero until then, so the row's animation
     * time is large and a non-looping sequence shows its last frame.
     */
    private long selectTime[] = null;
    /**
     * Indices 0 to 4 are rows and index 5 is the header image.
     */
    private int[] startX = null, startY = null;
    private int[] curX = null, curY = null;
    private int[] targetX = null, targetY = null;

    public BonusMenu(GameCanvas game) {
        StringBuffer msg = new StringBuffer();
        
        this.game = game;
        System.out.println("MenuBonus()");
        game.debugLabel = "MenuBonus()";
        this.game.prepareMenu();

        this.selectTime = new long[6];
        this.startX = new int[6];
        this.startY = new int[6];
        this.curX = new int[6];
        this.curY = new int[6];
        this.targetX = new int[6];
        this.targetY = new int[6];
        this.startX[5] = 0;
        this.startY[5] = 0;

        // Rows start 28 pixels apart at x 20: y 60, 88, 116, 144 and 172.
        for (int c = 0; c <= 4; c++) {
            this.startX[c] = 20;
            this.startY[c] = 60 + c * 28;
        }

    }

    public final void runTransitionIn() {
        System.out.println("MenuBonus:runTransitionIn()");
        this.frame = 0;
        this.state = 2;

        for (int c = 0; c <= 5; c++) {
            this.curX[c] = this.startX[c];
            this.targetX[c] = this.startX[c];
            this.curY[c] = this.startY[c];
            this.targetY[c] = this.startY[c];
        }
        // The header starts above the screen and the rows start at the bottom edge, so all of them
        // slide to their start positions.
        this.curY[5] = -31;
        for (int c = 0; c <= 4; c++) {
            this.curY[c] = 320;
            this.targetY[c] = this.startY[c];
        }
        // Shows string 34 with %%CUBES%% replaced by the current cube count.
        this.game.messages.show(StorageUtil.replaceToken(this.game.strings[34], "%%CUBES%%", Integer.toString(this.game.cubes)));
    }

    public final void runTransitionOut() {
        System.out.println("MenuBonus:runTransitionOut()");
        this.frame = 0;
        this.state = 3;
        // Only the y targets change, so items slide straight up or down.
        this.targetY[5] = -31;
        for (int c = 0; c <= 4; c++) {
            this.targetY[c] = 320;
        }
    }

    /**
     * Any negative index wraps to 4 and any index from 5 up wraps to 0. Both the old row and the
     * new row get a fresh timestamp, so each restarts its animation (action 1 or action 0) from
     * time zero.
     */
    public final int selectItem(int selected) {
        if (selected < 0) {
            selected = 4;
        }
        if (selected >= 5) {
            selected = 0;
        }
        this.selectTime[this.selected] = System.currentTimeMillis();
        this.selectTime[selected] = System.currentTimeMillis();
        this.selected = selected;
        return selected;
    }

    public final void paint(Graphics g) {
        switch (state) {
            case 1:
                drawItems(g);
                break;
            case 2:
                animateTransition(g);
                break;
            case 3:
                animateTransition(g);
                break;
            case 4:
                drawOverlay(g);
                break;
            case 5:
                drawOverlay(g);
                break;
            case 6:
                drawOverlay(g);
        }
        this.frame++;
    }

    private void drawItems(Graphics g) {
        g.setColor(0xFF0000);
        this.lastTime = System.currentTimeMillis();
        // The header eases toward its target by a third of the gap, at least 2 pixels: a gap of 31
        // moves 10, 7, 4, 3, 2, 2, 2 and then snaps the last 1. This also runs when drawItems is
        // called from animateTransition, which moves index 5 as well, so during transitions the
        // header takes two steps per paint.
        int n = this.targetY[5] - this.curY[5];
        if ((n) != 0) {
            int c = Math.max(2, Math.abs(n / 3));
            if (Math.abs(n) < c) {
                this.curY[5] = this.targetY[5];
            } else if (n > 0) {
                this.curY[5] += c;
            } else if (n < 0) {
                this.curY[5] -= c;
            }
        }
        ScreenRenderer.clipToScreen(g);
        g.drawImage(this.game.resources.pngImages[25], this.curX[5], this.curY[5], 20);

        int c = 0;
        for (c = 0; c < 5; c++) {
            // The clip is reset for each row because drawAtTime, through drawPart, leaves a region
            // clip set.
            g.setClip(0, 0, 240, 320);
            // Rows whose goal is met show the looping icon animation and their label. The other
            // rows show image 27, string 35 and image 22 beside the goal.
            if (this.game.cubes >= this.game.cubeGoals[c]) {
                if (this.selected == c) {
                    // The selected row plays action 0 and the other rows play action 1, both
                    // non-looping and timed from the row's selectTime.
                    this.game.resources.animations[3].drawAtTime(g, 0, this.lastTime - this.selectTime[c], this.curX[c], this.curY[c], false);
                    ScreenRenderer.fonts[2].setAlign(1);
                } else {
                    this.game.resources.animations[3].drawAtTime(g, 1, this.lastTime - this.selectTime[c], this.curX[c], this.curY[c], false);
                    ScreenRenderer.fonts[2].setAlign(0);
                }
                this.game.resources.animations[8].drawAtTime(g, 0, System.currentTimeMillis(), this.curX[c] + 200 - 13, this.curY[c] + 26 - this.game.menu.textOffsetY, true);
                // Goal text such as 12X is anchored top-right (TOP 16 + RIGHT 8) at the row's x +
                // 170.
                ScreenRenderer.fonts[2].drawText(g, (new StringBuffer().append(this.game.cubeGoals[c]).append("X").toString()).toCharArray(),
                                                this.curX[c] + 200 - 30, this.curY[c] + this.game.menu.textOffsetY,
                                                24);
                ScreenRenderer.fonts[1].drawText(g, this.game.cubeLabels[c].toCharArray(),
                                                this.curX[c] + this.game.menu.textOffsetX, this.curY[c] + this.game.menu.textOffsetY,
                                                20);
            } else // Cannot be used yet.  Show how many cubes you need
            {
                if (this.selected == c) {
                    this.game.resources.animations[3].drawAtTime(g, 0, this.lastTime - this.selectTime[c], this.curX[c], this.curY[c], false);
                    ScreenRenderer.fonts[2].setAlign(1);
                } else {
                    this.game.resources.animations[3].drawAtTime(g, 1, this.lastTime - this.selectTime[c], this.curX[c], this.curY[c], false);
                    ScreenRenderer.fonts[2].setAlign(0);
                }
                g.drawImage(this.game.resources.pngImages[27], this.curX[c] + this.game.menu.textOffsetX, this.curY[c] + 13, 6);
                ScreenRenderer.fonts[1].drawText(g, this.game.strings[35].toCharArray(),
                                                this.curX[c] + 20 + this.game.menu.textOffsetX, this.curY[c] + this.game.menu.textOffsetY,
                                                20);
                g.setClip(0, 0, 240, 320);
                g.drawImage(this.game.resources.pngImages[22], this.curX[c] + 200 - 13, this.curY[c] + 13, 3);
                ScreenRenderer.fonts[2].drawText(g, (new StringBuffer().append(this.game.cubeGoals[c]).append("X").toString()).toCharArray(),
                                                this.curX[c] + 200 - 30, this.curY[c] + this.game.menu.textOffsetY,
                                                24);
            }
        }
    }

    /**
     * Moves each of the six items toward its target by gap / speed, with a minimum of the menu's
     * minStep, and snaps when the gap is smaller than the step. finishOut records that some item
     * took a step and is still inside the checked bounds: x between -200 and 240, y between -26
     * and 320.
     */
    private void animateTransition(Graphics g) {
        int r, c, x1, y1, x2, y2;
        boolean finishIn = true, finishOut = false;
        r = 0; c = 0; x1 = 0; x2 = 0; y1 = 0; y2 = 0;


        int n = 0;
        for (int i = 0; i < this.curY.length; i++) {
            if ((n = this.targetX[i] - this.curX[i]) != 0) {
                finishIn = false;
                r = Math.max(this.game.menu.minStep, Math.abs(n / this.game.menu.speedX));
                if (Math.abs(n) < r) {
                    this.curX[i] = this.targetX[i];
                } else if (n > 0) {
                    this.curX[i] += r;

                    if (this.curX[i] < 240)
                    // Animate the next frame...
                    {
                        finishOut = true;
                    }
                } else if (n < 0) {

                    this.curX[i] -= r;
                    if (this.curX[i] > -200)
                    // Animate the next frame...
                    {
                        finishOut = true;
                    }
                }
            }

            if ((n = this.targetY[i] - this.curY[i]) != 0) {
                finishIn = false;
                r = Math.max(this.game.menu.minStep, Math.abs(n / this.game.menu.speedY));
                if (Math.abs(n) < r) {
                    this.curY[i] = this.targetY[i];
                } else if (n > 0) {
                    this.curY[i] += r;

                    if (this.curY[i] < 320)
                    // Animate the next frame...
                    {
                        finishOut = true;
                    }
                } else if (n < 0) {

                    this.curY[i] -= r;
                    if (this.curY[i] > -26)
                    // Animate the next frame...
                    {
                        finishOut = true;
                    }
                }
            }
        }

        drawItems(g);
        // Initiate next stage
        if (!finishOut) {
            finishIn = true;
        }
        // State returns to 1 when nothing moved, when every move was a snap, or when each stepped
        // item is outside those bounds. The slide-out can therefore end once all rows reach y 320
        // and the header is at y -26 or above the screen, before every target is met.
        if (finishIn) {
            this.state = 1;
        }
    }

    /**
     * States 4 to 6 load image 28, 29 or 30 on each paint and draw it full-screen from the
     * top-left corner.
     */
    private void drawOverlay(Graphics g) {
        if (this.state == 4) {
            this.game.resources.loadResource(28, 1);
            g.drawImage(this.game.resources.pngImages[28], 0, 0, 20);
        } else if (this.state == 5) {
            this.game.resources.loadResource(29, 1);
            g.drawImage(this.game.resources.pngImages[29], 0, 0, 20);
        } else if (this.state == 6) {
            this.game.resources.loadResource(30, 1);
            g.drawImage(this.game.resources.pngImages[30], 0, 0, 20);
        }
    }
}
