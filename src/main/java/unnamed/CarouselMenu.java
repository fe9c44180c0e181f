/*
 * Shows a horizontal carousel of level cells, each decoded from a "c<n>.pcs" resource into a small
 * colour grid, with a header image, a footer label holding the 1-based selected number, and arrows
 * pointing to the neighbours. Eight slots hold screen positions: 0 to 4 are cell places from far
 * left to far right with 2 in the centre, 5 is the header and 6 is the footer. paint() runs each
 * frame and dispatches on state. State 0 draws at rest, 1 (set by selectIndex) slides the cells
 * one place, and 2 and 3 (set by prepareSlideIn and prepareSlideOut) ease the slots toward their
 * targets. Both animations set state back to 0 when they finish.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CarouselMenu {
    
    /**
     * Only state values 0 and 1 are named; the slide animations use 2 and 3.
     */
    private final int    MODE_CAROUSEL = 0, MODE_SCROLL = 1;
    public  int          cellSize;
    private int          frame;
    private long         now;
    
    private GameCanvas   game;
    public  int          state;
    public  int          phase = 0;
    /**
     * The per-slot arrays are indexed 0 to 7: base is the rest position, cur is where the slot is
     * drawn, and target is where the animations move cur to.
     */
    private long[]        slotStart = null;
    private int[]         baseX = null, baseY = null, curX = null, curY = null, targetX = null, targetY = null;
    /**
     * selected is the cell in the centre and target is where a scroll lands; target is copied into
     * selected only when animateScroll finishes, so a scroll is drawn around the old index.
     */
    public  int          selected = 0, target = 0;
    public  int          maxIndex = 0;
    /**
     * Each array is indexed by level 0 to 89 and holds the decoded palette indices row by row, the
     * palette number into game.colorTable, and the side length of the square grid; entries above
     * maxIndex are never filled.
     */
    private byte[][] cellPixels = null;
    private int[]        cellColors = null, cellDim = null;

    public  int          speed = 3;

    public CarouselMenu(GameCanvas game) {

        this.state = this.MODE_CAROUSEL;
        this.cellSize = 60;
        this.frame = 0;
        this.now = GameCanvas.currentTimeMillis();
        this.phase = 0;
        this.slotStart = null;
        this.baseX = null;
        this.baseY = null;
        this.curX = null;
        this.curY = null;
        this.targetX = null;
        this.targetY = null;

        this.selected = 0;
        this.target = 0;
        this.maxIndex = 0;


        this.cellPixels = null;
        this.cellColors = null;
        this.cellDim = null;
        this.speed = 3;

        this.game = game;
        System.out.println("MenuClassic()");

        this.game.message = "MenuClassic()";
        
        this.game.loadGame("Game_Classic");

        // These must exist before loadPictures runs, because loadCell writes into them.
        this.cellPixels = new byte[90][];
        this.cellColors = new int[90];
        this.cellDim = new int[90];

        loadPictures();

        slotStart = new long[8];
        baseX = new int[8];
        baseY = new int[8];
        curX  = new int[8];
        curY  = new int[8];
        targetX = new int[8];
        targetY = new int[8];

        baseX[5] = 0;  
        baseY[5] = 0;   // header sprite  a) top-left
        // With cellSize 60 the centre x is (176 - 72) / 2 = 52, far left is 52 - 200 = -148, left
        // is 52 - 100 - 1 = -49, right is 153 and far right is 252, so at rest only slots 1 to 3
        // fall inside the range paintCell draws.
        baseX[2] = (176 - cellSize - 12) / 2;
        baseY[2] = 26;    // current sprite   b) center
        baseX[6] = 6;  
        baseY[6] = baseY[2] + cellSize + 6 * GameRenderer.fonts[1].ascent - 5;    // footer sprite    c) bottom, with label
        
        baseX[0] = baseX[2] - (10 * cellSize / 3);
        baseY[0] = baseY[2];   // cell sprite      d) far left
        baseX[1] = baseX[2] - (5 * cellSize / 3) - 1;
        baseY[1] = baseY[2];   // cell sprite      e) left
        baseX[3] = baseX[2] + (5 * cellSize / 3) + 1;
        baseY[3] = baseY[2];   // cell sprite      f) right
        baseX[4] = baseX[2] + (10 * cellSize / 3);
        baseY[4] = baseY[2];   // cell sprite      g) far right
    }

    /**
     * Cells 0 to maxIndex are read and decoded in order, with a repaint serviced after each one,
     * so the canvas keeps redrawing while loading. selected is taken from game.classicLevel
     * without clamping.
     */
    public final void loadPictures() {
        
        this.maxIndex = Math.min(this.game.classicUnlocked, 89 );
        this.selected = this.game.classicLevel;
        byte[] data;
        for (int index = 0; index <= maxIndex; index++) {
            data = this.game.sceneManager.resources.readBytes("c" + index + ".pcs");
            loadCell(index, data);
            game.repaint();
            game.serviceRepaints();
        }
    }

    public final void releaseImages() {
        
    // The arrays are cleared only when GameCanvas.isBuildValid() returns false; the cellPixels
    // array itself is kept and only its entries are dropped.
    if (GameCanvas.isBuildValid()) {return;}
        this.slotStart = null;
        this.baseX = null;
        this.baseY = null;
        this.curX = null;
        this.curY = null;
        this.targetX = null;
        this.targetY = null;
        for (int i = 0; i < cellPixels.length; i++)
            cellPixels[i] = null;
        this.cellColors = null;
        this.cellDim = null;
    }

    public final void prepareSlideIn() {
        
        this.frame = 0;
        this.state = 2;
        
        for (int i = 0; i <= 6; i++) {
            curX[i] = baseX[i];
            targetX[i] = baseX[i];
            curY[i] = baseY[i];
            targetY[i] = baseY[i];
        }
        // Every slot first rests at its base. Then the header, the left, centre and right cells
        // and the footer are pushed out of place, so animateSlide brings them back in, while slots
        // 0 and 4 stay put. Slot 7 starts at y 208 and moves toward its default target y of 0.
        curY[5] = -22;
        curX[1] = -this.cellSize;
        curY[2] = -120;
        curX[3] = 176;
        curY[6] = 208;
        curY[7] = 208;
    }

    public final void prepareSlideOut() {

        this.frame = 0;
        this.state = 3;
        // Only the targets change, so the slide-out starts from the current positions. Slots 0, 4
        // and 7 keep their old targets.
        targetY[5] = -22;
        targetX[1] = -(2 * this.cellSize);
        targetX[2] = baseX[2];
        targetY[2] = -(2 * this.cellSize);
        targetX[3] = (176 + 2 * this.cellSize);
        targetY[6] = 208;
    }

    /**
     * Clamps the request to 0..89 (not to maxIndex), then aims each cell slot at its neighbour's
     * base. A lower target moves the cells one place right, and a higher one moves them one place
     * left. For example, with selected 5, selectIndex(9) aims slot 3 at baseX[2] and returns 9;
     * the animation still shifts one place, and selected jumps to 9 when it ends. An equal target
     * leaves state unchanged.
     */
    public final int selectIndex(int index) {
        
        int oldSelected = this.selected;

        this.target = index;

        if (index < 0)
            this.target = 0;
        
        if (index >= 90)
            this.target = 89;
        
        if (this.target < oldSelected) {
            targetX[0] = baseX[1];
            targetX[1] = baseX[2];
            targetX[2] = baseX[3];
            targetX[3] = baseX[4];
            targetX[4] = baseX[4];
            this.state = MODE_SCROLL;
        } else if (this.target > oldSelected) {
            targetX[0] = baseX[0];
            targetX[1] = baseX[0];
            targetX[2] = baseX[1];
            targetX[3] = baseX[2];
            targetX[4] = baseX[3];
            this.state = MODE_SCROLL;
        }
        return this.target;
    }

    private void loadCell(int cellNum, byte[] cellData) {
        
        cellPixels[cellNum] = GridDecoder.decodeColors(cellData);
        cellColors[cellNum] = GridDecoder.getPalette(cellData);
        cellDim[cellNum] = GridDecoder.getSize(cellData);
    }

    public final void paint(Graphics g) {
        
        switch (this.state) {
         case 0: 
            paintCarousel(g);
            break;
        case 1: 
            animateScroll(g);
            break;
        case 2: 
        case 3: 
            animateSlide(g);
        }
        this.frame++;
    }

    private void paintCarousel(Graphics g) {
        
        GameRenderer.resetClip(g);
        g.setColor(0xFF0000);
        int footerFrame = 1;
        this.now = GameCanvas.currentTimeMillis();
        g.drawImage(this.game.sceneManager.images[7], curX[5], curY[5], 20);
        // The footer sprite uses frame 0 when phase is 0 and frame 1 otherwise; the same phase 0
        // condition gates the arrows below.
        if (phase == 0)
            footerFrame = 0;
        game.sceneManager.sprites[3].drawAtTime(g, footerFrame, now - slotStart[6], curX[6], curY[6], false);
        if (this.selected <= game.classicUnlocked)
        game.mainMenu.font.drawText(g, (game.texts[83] + " " + (selected + 1)).toCharArray(), curX[6] + game.mainMenu.textOffsetX, curY[6] + game.mainMenu.textOffsetY, Graphics.TOP | Graphics.LEFT);
        else
            game.mainMenu.font.drawText(g, (game.texts[83] + " " + (selected + 1)).toCharArray(), curX[6] + game.mainMenu.textOffsetX, curY[6] + game.mainMenu.textOffsetY, Graphics.TOP | Graphics.LEFT);
        // The far slots are drawn only while scrolling, when one of them slides into view. The
        // centre cell is drawn last so it lies on top of its neighbours.
        if (this.state == this.MODE_SCROLL) {
            if (selected - 2 >= 0)
                paintCell(g, selected - 2, curX[0], curY[0]);
            if (selected + 2 < 90)
                paintCell(g, selected + 2, curX[4], curY[4]);
        }
        if (selected - 1 >= 0)
            paintCell(g, selected - 1, curX[1], curY[1]);
        if (selected + 1 < 90)
            paintCell(g, selected + 1, curX[3], curY[3]);
        paintCell(g, selected, curX[2], curY[2]);
        // With cellSize 60 the left arrow ends at x 52 and the right arrow starts at x 124, the
        // outer edges of the centre frame at rest. Neither arrow is shown at the ends 0 and 89.
        if (this.state == this.MODE_CAROUSEL && phase == 0) {
            GameRenderer.resetClip(g);
            if (selected > 0)
                g.drawImage(this.game.sceneManager.images[11], (176 - cellSize) / 2 - 6, curY[2] + cellSize / 2, Graphics.TOP | Graphics.RIGHT);
            if (selected < 89)
                g.drawImage(this.game.sceneManager.images[12], (176 + cellSize) / 2 + 6, curY[2] + cellSize / 2, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Draws a frame cellSize + 12 wide with a 3-pixel white border, then the cell content and
     * three centred text lines. Cells starting left of -cellSize - 20 or right of 176 are skipped.
     */
    private void paintCell(Graphics g, int cell, int x, int y) {
        if (x < -this.cellSize - 20 || x > 176) {
            return;
        }
        int cellWidth = this.cellSize + 12;
        int cellHeight = this.cellSize + 12 + 4 * GameRenderer.fonts[1].ascent;
        g.setClip(x, y, cellWidth, cellHeight);
        g.setColor(0xFFFFFF);
        g.fillRoundRect(x, y, cellWidth, cellHeight, 10, 10);
        g.setColor(0x000000);
        g.fillRoundRect(x + 3, y + 3, cellWidth - 6, cellHeight - 6, 10, 10);

        // Cells below maxIndex draw their grid, and so does every cell once classicUnlocked
        // exceeds 89. The cell at maxIndex draws images 9 and 10, and higher cells, which have no
        // data, draw image 8.
        if (cell < this.maxIndex || game.classicUnlocked > 89) {
            g.drawImage(this.game.sceneManager.images[9], x + 6, y + 6, 20);
            int pixelSize = 3;
            
            // A 5x5 grid uses 4-pixel squares and other sizes use 3. The grid is centred in the
            // cellSize area: 5x5 at size 60 gets an offset of (60 - 20) / 2 = 20, and a 15x15 grid
            // of 45 pixels gets 7.
            if (cellDim[cell] == 5) pixelSize = 4;
            
            int idx, color = cellColors[cell];
            g.setClip(x + 6 + (this.cellSize - pixelSize * cellDim[cell]) / 2, y + 6 + (this.cellSize - pixelSize * cellDim[cell]) / 2, pixelSize * cellDim[cell], pixelSize * cellDim[cell]);
            for (int row = 0; row < cellDim[cell]; row++) {
                for (int col = 0; col < cellDim[cell]; col++) {
                    // Index 0 is skipped so image 9 shows through.
                    if ((idx = cellPixels[cell][row * cellDim[cell] + col]) == 0) continue;
                    g.setColor(game.colorTable[color][idx]);
                    // The clip is set to the exact square while the fill is 8 pixels larger on
                    // every side, so the clip alone decides what gets painted.
                    g.setClip(x + 6 + (this.cellSize - pixelSize * cellDim[cell]) / 2 + col * pixelSize, y + 6 + (this.cellSize - pixelSize * cellDim[cell]) / 2 + row * pixelSize, pixelSize, pixelSize);
                    g.fillRect(x + 6 + (this.cellSize - pixelSize * cellDim[cell]) / 2 + col * pixelSize - 8, y + 6 + (this.cellSize - pixelSize * cellDim[cell]) / 2 + row * pixelSize - 8, pixelSize + 16, pixelSize + 16);
                }
            }
        } else if (cell == this.maxIndex) {
            g.setClip(x + 6, y + 6, this.cellSize, this.cellSize);
            g.drawImage(this.game.sceneManager.images[9], x + 6, y + 6, 20);
            g.drawImage(this.game.sceneManager.images[10], x + 6 + this.cellSize / 2, y + 6 + this.cellSize / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.setClip(x + 6, y + 6, this.cellSize, this.cellSize);
            g.drawImage(this.game.sceneManager.images[8], x + 6, y + 6, 20);
        }
        int textY = y + 9 + this.cellSize;

        // Cells above maxIndex have no cellDim, so they show "???" instead of a size; anchor 17 is
        // TOP | HCENTER.
        if (cell > this.maxIndex)
            GameRenderer.fonts[1].drawText(g, "???".toCharArray(), x + cellWidth / 2, textY, 17);
        else
            GameRenderer.fonts[1].drawText(g, (cellDim[cell] + "x" + cellDim[cell]).toCharArray(), x + cellWidth / 2, textY, 17);


        textY += (GameRenderer.fonts[1].ascent + GameRenderer.fonts[2].spacing);
        // Font 2's frame is shared state: it is set to 2 for the heading and to 1 for the time,
        // and stays at 1 afterwards.
        GameRenderer.fonts[2].setFrame(2);
        GameRenderer.fonts[2].drawText(g, (game.texts[31] + ":").toCharArray(), x + cellWidth / 2, textY, 17);


        textY += (GameRenderer.fonts[2].ascent + GameRenderer.fonts[2].spacing);
        GameRenderer.fonts[2].setFrame(1);
        if (game.levelTimes[cell] > 0) {
            GameRenderer.fonts[2].drawText(g, TimeFormat.format(game.levelTimes[cell]).toCharArray(), x + cellWidth / 2, textY, 17);
        } else {
            GameRenderer.fonts[2].drawText(g, "--:--".toCharArray(), x + cellWidth / 2, textY, 17);
        }
    }

    /**
     * Each frame moves all eight slots toward their targets by max(minStep, |distance / divisor|).
     * Motion is fast when far and slows near the end, and a slot snaps to its target once the
     * remainder is smaller than the step.
     */
    private void animateSlide(Graphics g) {

        boolean allDone = true;
        boolean anyMoved = false;
        int dx = 0, dy = 0, step = 0, i;
        for (i = 0; i < curY.length; i++) {
            if ((dx = targetX[i] - curX[i]) != 0) {
                allDone = false;
                step = Math.max(game.mainMenu.minStep, Math.abs(dx / game.mainMenu.speedDivX));
                if (Math.abs(dx) < step)
                    curX[i] = targetX[i];
                else if (dx > 0) {
                    // anyMoved is set only by steps that land inside x -164..176 or y -20..208;
                    // snaps do not set it. In a frame without such a step the animation ends, even
                    // if some slots are still short of their targets.
                    curX[i] += step;
                    if (curX[i] < 176) 
                        anyMoved = true;
                } else if (dx < 0) {
                    curX[i] -= step;
                    if (curX[i] > -164)
                        anyMoved = true;
                }
            }
            if ((dy = targetY[i] - curY[i]) != 0) {
                allDone = false;
                step = Math.max(game.mainMenu.minStep, Math.abs(dy / game.mainMenu.speedDivY));
                if (Math.abs(dy) < step)
                    curY[i] = targetY[i];
                else if (dy > 0) {
                    curY[i] += step;
                    if (curY[i] < 208)
                        anyMoved = true;
                } else if (dy < 0) {
                    curY[i] -= step;
                    if (curY[i] > -20)
                        anyMoved = true;
                }
            }
        }
        // The frame is drawn with the positions just updated while state is still 2 or 3, so the
        // far slots and the arrows are left out.
        paintCarousel(g);
        if (!anyMoved) 
            allDone = true;
        if (allDone)
            this.state = MODE_CAROUSEL;
    }

    private void animateScroll(Graphics g) {

        boolean allDone = true;
        boolean anyMoved = false;
        int dx = 0, step = 0, i;

        // Same easing as animateSlide, but only x and only cell slots 0 to 4, with speed as the
        // divisor. A remaining -101 gives steps of 33, 22, 15 and 10, as long as minStep is no
        // larger.
        for (i = 0; i <= 4; i++) {
            if ((dx = targetX[i] - curX[i]) != 0) {
                allDone = false;
                step = Math.max(game.mainMenu.minStep, Math.abs(dx / speed));
                if (Math.abs(dx) < step)
                    curX[i] = targetX[i];
                else if (dx > 0) {
                    curX[i] += step;
                    if (curX[i] < 176)
                        anyMoved = true;
                } else if (dx < 0) {
                    curX[i] -= step;
                    if (curX[i] > -164)
                        anyMoved = true;
                }
            }
        }
        paintCarousel(g);
        if (!anyMoved)
            allDone = true;
        // When a scroll one step long finishes, the neighbour that slid in already sits on the
        // centre's base. After selected changes, resetting every slot to base redraws it at the
        // same place, so the jump is not visible.
        if (allDone) {
            this.state = MODE_CAROUSEL;
            selected = target;
            for (i = 0; i <= 4; i++) {
                curX[i] = baseX[i];
            }
        }
    }
}
