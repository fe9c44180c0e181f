/*
 * Runs a screen of 15 cells laid out as a triangle of five rows, one cell in the top row and five
 * in the bottom, plus an info panel for the selected cell. Seven slot positions are kept: indices
 * 1 to 5 are the rows, 6 is the panel, and 0 is never drawn. The transition methods set start and
 * target positions and a state. paint then steps the slots toward their targets each frame until
 * they settle or leave the screen, returning to state 0, where the grid is drawn still. select
 * moves the highlight and mirrors it into the canvas's gridSize and gridIndex.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CoordUtil {
   private GameCanvas canvas;
   /**
    * 0 is settled, 2 sliding in, 3 sliding out; paint draws nothing for any other value, though
    * drawLevels would also print the info text in state 1.
    */
   public int state = 0;
   private int frame = 0;
   private int[] levelX = null;
   private int[] levelY = null;
   private int[] slotX = null;
   private int[] slotY = null;
   private int[] targetX = null;
   private int[] targetY = null;
   /**
    * The selection starts on the middle cell of the bottom row (row 5, column 2).
    */
   public int selCol = 2;
   public int selRow = 5;
   /**
    * Per-cell tile number in the strip image pngImages[19]; each tile is 17 pixels tall, so entry
    * n shifts the strip up by 17*n. It is indexed by cellIndex, hence 15 entries.
    */
   public int[] imageIndices = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
   public StringBuffer infoText = new StringBuffer();

   public CoordUtil(GameCanvas canvas) {
      System.currentTimeMillis();
      this.canvas = canvas;
      System.out.println("MenuQuest()");
      this.canvas.statusText = "MenuQuest()";
      this.canvas.loadGame("Game_Quest");
      // Entries 1 to 5 are row positions. Each row sits 19 pixels below the previous one, and its
      // left edge moves in by about 10 pixels per row so every row is centred. Row 1 at x 54 with
      // one 20-pixel cell ends at 74, and row 5 at x 12 with five cells 21 apart ends at
      // 12+4*21+20 = 116; both are centred on x 64.
      this.levelX = new int[7];
      this.levelY = new int[7];
      this.slotX = new int[7];
      this.slotY = new int[7];
      this.targetX = new int[7];
      this.targetY = new int[7];
      this.levelX[0] = 0;
      this.levelY[0] = 0;
      this.levelX[1] = 54;
      this.levelY[1] = 1;
      this.levelX[2] = 44;
      this.levelY[2] = this.levelY[2 - 1] + 19 + 0;
      this.levelX[3] = 33;
      this.levelY[3] = this.levelY[3 - 1] + 19 + 0;
      this.levelX[4] = 23;
      this.levelY[4] = this.levelY[4 - 1] + 19 + 0;
      this.levelX[5] = 12;
      this.levelY[5] = this.levelY[5 - 1] + 19 + 0;
      this.levelX[6] = 0;
      // Entry 6 places the info panel below the grid at y 97.
      this.levelY[6] = 97;
   }

   /**
    * After this call the object cannot be painted or animated again, since every drawing method
    * indexes these arrays.
    */
   public final void releaseArrays() {
      this.levelX = null;
      this.levelY = null;
      this.slotX = null;
      this.slotY = null;
      this.targetX = null;
      this.targetY = null;
      this.imageIndices = null;
      this.infoText = null;
   }

   public final void runTransitionIn() {
      System.out.println("MenuQuest:runTransitionIn()");
      this.frame = 0;
      this.state = 2;
      int i = 0;

      while(i <= 6) {
         this.slotX[i] = this.levelX[i];
         this.targetX[i] = this.levelX[i];
         this.slotY[i] = this.levelY[i];
         this.targetY[i] = this.levelY[i];
         ++i;
      }

      // Targets stay at the rest positions and only the start heights change. The rows drop in
      // from above the screen with the top row farthest away, and the panel rises from y 128. Far
      // rows move faster because each step is a fraction of the remaining distance.
      this.slotY[0] = 0;
      this.slotY[1] = -380;
      this.slotY[2] = -285;
      this.slotY[3] = -190;
      this.slotY[4] = -95;
      this.slotY[5] = -19;
      this.slotY[6] = 128;
   }

   /**
    * Only the targets change, so the slide starts from wherever the slots are. Odd rows head right
    * to x 128, even rows head left to -128, and the panel drops to y 128.
    */
   public final void runTransitionOut() {
      System.out.println("MenuClassic:runTransitionOut()");
      this.frame = 0;
      this.state = 3;
      this.targetY[0] = 0;
      this.targetX[1] = 128;
      this.targetX[2] = -128;
      this.targetX[3] = 128;
      this.targetX[4] = -128;
      this.targetX[5] = 128;
      this.targetY[6] = 128;
   }

   /**
    * Rows are clamped to 1..5 and columns to the new row's range, so a request past an edge stays
    * on the edge cell. For example, asking for (4, 7) gives (4, 3).
    */
   public final void select(int row, int col) {
      int i = this.selRow;
      int j = this.selCol;
      row = Math.max(1, Math.min(row, 5));
      this.selRow = row;
      if (this.selRow < i) {
         col = Math.min(col, this.selRow - 1);
      }

      this.selCol = Math.max(0, Math.min(col, this.selRow - 1));
      // a locked cell cannot be selected, keep the previous selection
      if (this.canvas.questDone[cellIndex(this.selRow, this.selCol)] == 0) {
         this.selRow = i;
         this.selCol = j;
      }

      // The canvas sees the selection through these two fields, so they are written even when the
      // move was refused and the old cell restored.
      this.canvas.gridSize = this.selRow;
      this.canvas.gridIndex = this.selCol;
   }

   // rows form a triangle: row n holds n cells, so the offset is the count of cells in the rows above
   public static int cellIndex(int row, int col) {
      int i = 0;
      switch(row) {
      case 0:
      case 1:
         i = 0;
         break;
      case 2:
         i = 1;
         break;
      case 3:
         i = 3;
         break;
      case 4:
         i = 6;
         break;
      case 5:
         i = 10;
      }

      // Columns past the row end are clamped to its last cell. For example, row 4, column 2 gives
      // 6 + 2 = 8, and row 5, column 4 gives 10 + 4 = 14, the last of the 15 cells.
      return i + Math.min(col, row - 1);
   }

   public final void paint(Graphics g) {
      switch(this.state) {
      case 0:
         this.drawLevels(g);
         break;
      case 2:
      case 3:
         this.animateSlots(g);
      }

      ++this.frame;
   }

   private void drawLevels(Graphics g) {
      ResourceRenderer.clipToScreen(g);
      g.setColor(16711680);
      System.currentTimeMillis();

      int i;
      for(i = 1; i <= 5; ++i) {
         for(int j = 0; j < i; ++j) {
            // The clip is reset for every cell because the tile drawing below narrows it to one
            // 17x17 window.
            ResourceRenderer.clipToScreen(g);
            // The cell's look depends on its questDone value: 0 draws image 16 and 1 draws image
            // 17. Value 2 draws the frame image 15 with the cell's own 17x17 strip tile clipped
            // inside it, one pixel in from the corner.
            switch(this.canvas.questDone[cellIndex(i, j)]) {
            case 0:
               g.drawImage(this.canvas.renderer.pngImages[16], this.slotX[i] + j * 21, this.slotY[i], 20);
               break;
            case 1:
               g.drawImage(this.canvas.renderer.pngImages[17], this.slotX[i] + j * 21, this.slotY[i], 20);
               break;
            case 2:
               g.drawImage(this.canvas.renderer.pngImages[15], this.slotX[i] + j * 21, this.slotY[i], 20);
               g.setClip(this.slotX[i] + j * 21 + 1, this.slotY[i] + 1, 17, 17);
               g.drawImage(this.canvas.renderer.pngImages[19], this.slotX[i] + j * 21 + 1, this.slotY[i] + 1 - 17 * this.imageIndices[cellIndex(i, j)], 20);
            }

            // The highlight image 18 covers the selected cell. For value 1, the strip is shifted
            // by 255 = 15*17, showing tile 15 through the clip. For value 2, the cell's own tile
            // is redrawn so it shows above the highlight.
            if (this.selRow == i && this.selCol == j) {
               ResourceRenderer.clipToScreen(g);
               g.drawImage(this.canvas.renderer.pngImages[18], this.slotX[i] + j * 21, this.slotY[i], 20);
               switch(this.canvas.questDone[cellIndex(i, j)]) {
               case 1:
                  g.setClip(this.slotX[i] + j * 21 + 1, this.slotY[i] + 1, 17, 17);
                  g.drawImage(this.canvas.renderer.pngImages[19], this.slotX[i] + j * 21 + 1, this.slotY[i] + 1 - 255, 20);
                  break;
               case 2:
                  g.setClip(this.slotX[i] + j * 21 + 1, this.slotY[i] + 1, 17, 17);
                  g.drawImage(this.canvas.renderer.pngImages[19], this.slotX[i] + j * 21 + 1, this.slotY[i] + 1 - 17 * this.imageIndices[cellIndex(i, j)], 20);
               }
            }
         }
      }

      // The panel background is tiled at slot 6 so it moves with the transitions, while the text
      // below appears only in states 0 and 1.
      ResourceRenderer.fillTiledImage(g, this.canvas.renderer.pngImages[21], this.slotX[6], this.slotY[6], this.canvas.hintBox.width, this.canvas.hintBox.height);
      if (this.state == 0 || this.state == 1) {
         ResourceRenderer.clipToScreen(g);
         ResourceRenderer.ssfFonts[1].drawCharsBounded(g, this.canvas.texts[5].toCharArray(), 2, 126, 68, 64);
         ResourceRenderer.ssfFonts[1].drawChars(g, this.canvas.texts[28].toCharArray(), 126, 126, 72);
         this.infoText.setLength(0);
         this.infoText.append(this.canvas.menuLabels[cellIndex(this.selRow, this.selCol)]);
         // i now holds a y position: the fixed rest row levelY[6]+1 = 98, not the animated slot.
         // It later moves down one title-font height plus the smaller font's line gap for the time
         // line.
         i = this.levelY[6] + 1;
         g.setClip(4, i, 23, 23);
         g.drawImage(this.canvas.renderer.pngImages[15], 4, i, 20);
         switch(this.canvas.questDone[cellIndex(this.selRow, this.selCol)]) {
         case 1:
            g.setClip(5, i, 17, 17);
            g.drawImage(this.canvas.renderer.pngImages[19], 5, i + 1 - 255, 20);
            ResourceRenderer.clipToScreen(g);
            break;
         case 2:
            g.setClip(5, i, 17, 17);
            g.drawImage(this.canvas.renderer.pngImages[19], 5, i + 1 - 17 * this.imageIndices[cellIndex(this.selRow, this.selCol)], 20);
            ResourceRenderer.clipToScreen(g);
         }

         ResourceRenderer.ssfFonts[1].drawChars(g, this.infoText.toString().toCharArray(), 25, i, 20);
         i += ResourceRenderer.ssfFonts[1].height + ResourceRenderer.ssfFonts[2].lineGap;
         ResourceRenderer.ssfFonts[2].setStyle(1);
         ResourceRenderer.ssfFonts[2].drawChars(g, (this.canvas.texts[97] + ": ").toCharArray(), 25, i, 20);
         ResourceRenderer.ssfFonts[2].setStyle(0);
         // A stored best time of zero or less counts as none and shows --:-- instead.
         if (this.canvas.questBestTimes[cellIndex(this.selRow, this.selCol)] > 0L) {
            ResourceRenderer.ssfFonts[2].drawChars(g, StorageUtil.formatTime(this.canvas.questBestTimes[cellIndex(this.selRow, this.selCol)]).toString().toCharArray(), 25 + ResourceRenderer.ssfFonts[2].charsWidth((this.canvas.texts[97] + ": ").toCharArray()), i, 20);
         } else {
            ResourceRenderer.ssfFonts[2].drawChars(g, "--:--".toCharArray(), 25 + ResourceRenderer.ssfFonts[2].charsWidth((this.canvas.texts[97] + ": ").toCharArray()), i, 20);
         }

      }
   }

   /**
    * Each slot moves by max(minStep, |distance / divisor|), with x divided by menu.speedY and y by
    * menu.speedX, and snaps onto its target once the remaining distance is below that step. For a
    * row 380 pixels above its target, a divisor of 4 and a minStep of 2, the steps go 95, 71, 53
    * and so on, slowing near the end.
    */
   private void animateSlots(Graphics g) {
      boolean flag = true;
      boolean flag2 = false;
      int i = 0;
      int j = 0;
      int k = 0;
      int l = 0;

      for(int m = 0; m < this.slotY.length; ++m) {
         if ((j = this.targetX[m] - this.slotX[m]) != 0) {
            flag = false;
            i = Math.max(this.canvas.menu.minStep, Math.abs(j / this.canvas.menu.speedY));
            if (Math.abs(j) < i) {
               this.slotX[m] = this.targetX[m];
            } else if (j > 0) {
               this.slotX[m] += i;
               // flag2 records that some slot moved this frame is still in the visible range. The
               // bounds differ by direction: 128 moving right or down, -120 moving left, -15
               // moving up.
               if (this.slotX[m] < 128) {
                  flag2 = true;
               }
            } else if (j < 0) {
               this.slotX[m] -= i;
               if (this.slotX[m] > -120) {
                  flag2 = true;
               }
            }
         }

         if ((k = this.targetY[m] - this.slotY[m]) != 0) {
            flag = false;
            i = Math.max(this.canvas.menu.minStep, Math.abs(k / this.canvas.menu.speedX));
            if (Math.abs(k) < i) {
               this.slotY[m] = this.targetY[m];
            } else if (k > 0) {
               this.slotY[m] += i;
               if (this.slotY[m] < 128) {
                  flag2 = true;
               }
            } else if (k < 0) {
               this.slotY[m] -= i;
               if (this.slotY[m] > -15) {
                  flag2 = true;
               }
            }
         }
      }

      this.drawLevels(g);
      // The animation ends when every slot has reached its target, or when no slot that moved is
      // still on screen. That second case lets the slide-out finish as soon as everything has left
      // view. Drawing happens first, so the last moved frame is shown.
      if (!flag2) {
         flag = true;
      }

      if (flag) {
         this.state = 0;
      }

   }
}
