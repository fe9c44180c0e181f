/*
 * Shows a framed text panel that opens by growing out of the screen centre and closes by folding
 * toward the top. runTransitionIn and runTransitionOut set positions, sizes and a state. paint
 * then steps everything toward its targets each frame. Once settled in state 0, it draws a title
 * chosen by the canvas's menuState and wrapped text that can scroll. setText must be called before
 * the panel first settles, since the settled drawing reads the text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class InfoMenu {
   private GameCanvas canvas;
   public int state = 0;
   private int frame = 0;
   /**
    * There are two position entries: 0 is the frame's top-left corner, and 1 takes part only in
    * the animation, as drawPanel reads only entry 0.
    */
   private int[] startX = null;
   private int[] startY = null;
   private int[] curX = null;
   private int[] curY = null;
   private int[] targetX = null;
   private int[] targetY = null;
   /**
    * This is the frame's full size; width and height hold its current animated size.
    */
   private int panelWidth = 0;
   private int panelHeight = 0;
   private int width = 0;
   private int height = 0;
   private int targetWidth = 0;
   private int targetHeight = 0;
   private String text = null;
   /**
    * Passed to drawWrapped and replaced by its return value on every settled frame; setText resets
    * it to 0.
    */
   public int scrollOffset = 0;

   public InfoMenu(GameCanvas canvas) {
      System.currentTimeMillis();
      this.canvas = canvas;
      System.out.println("MenuInfo()");
      this.startX = new int[2];
      this.startY = new int[2];
      this.curX = new int[2];
      this.curY = new int[2];
      this.targetX = new int[2];
      this.targetY = new int[2];
      this.panelWidth = 124;
      this.panelHeight = 90;
      this.startX[0] = 4;
      this.startY[0] = 24;
      this.startX[1] = this.startX[0];
      // Entry 1 sits 2 pixels under the frame: y = 24 + 90 + 2 = 116.
      this.startY[1] = this.startY[0] + this.panelHeight + 2;
   }

   public final void releaseArrays() {
      this.startX = null;
      this.startY = null;
      this.curX = null;
      this.curY = null;
      this.targetX = null;
      this.targetY = null;
   }

   public final void runTransitionIn() {
      System.out.println("MenuInfo:runTransitionIn()");
      this.frame = 0;
      this.state = 1;
      this.width = 0;
      this.targetWidth = this.panelWidth;
      this.height = 0;
      this.targetHeight = this.panelHeight;
      // The frame starts as a zero-size box at (64, 64) and grows to 124x90 while its corner
      // travels to (4, 24), so it opens from the centre. Entry 1 rises from y 128 to 116.
      this.curX[0] = 64;
      this.targetX[0] = this.startX[0];
      this.curY[0] = 64;
      this.targetY[0] = this.startY[0];
      this.curX[1] = this.startX[1];
      this.targetX[1] = this.startX[1];
      this.curY[1] = 128;
      this.targetY[1] = this.startY[1];
   }

   public final void runTransitionOut() {
      System.out.println("MenuClassic:runTransitionOut()");
      this.frame = 0;
      this.state = 2;
      // Width stays at full size and only the height collapses while the corner moves up to y 0.
      // Entry 1's y target becomes 128.
      this.targetHeight = 0;
      this.targetX[0] = this.startX[0];
      this.targetY[0] = 0;
      this.targetX[1] = 128;
      this.targetY[1] = 128;
   }

   public final void setText(String S) {
      this.scrollOffset = 0;
      this.text = S;
   }

   public final void paint(Graphics g) {
      switch(this.state) {
      case 0:
         this.drawPanel(g);
         break;
      case 1:
      case 2:
         this.animatePanel(g);
      }

      ++this.frame;
   }

   private void drawPanel(Graphics g) {
      // The frame is drawn in every state so it is visible while animating; the title bar and text
      // are added only once settled.
      g.setClip(0, 0, 128, 128);
      System.currentTimeMillis();
      this.canvas.renderer.drawFrame(g, this.curX[0], this.curY[0], this.width, this.height);
      if (this.state == 0) {
         ResourceRenderer.clipToScreen(g);
         g.setColor(16163641);
         // The title bar is the frame width minus 13 wide and one title-font line plus 2 pixels
         // tall. Titles are centred at x 64 with anchor 17, top plus horizontal centre. menuState
         // values other than 5, 7 and 11 leave the bar empty.
         g.fillRect(this.curX[0] + 6, this.curY[0] + 6, this.width - 13, ResourceRenderer.ssfFonts[1].height + 2);
         switch(this.canvas.menuState) {
         case 5:
            ResourceRenderer.ssfFonts[1].drawChars(g, this.canvas.texts[14].toCharArray(), 64, this.curY[0] + 6, 17);
            break;
         case 7:
            ResourceRenderer.ssfFonts[1].drawChars(g, this.canvas.texts[16].toCharArray(), 64, this.curY[0] + 6, 17);
            break;
         case 11:
            ResourceRenderer.ssfFonts[1].drawChars(g, this.canvas.texts[26].toCharArray(), 64, this.curY[0] + 6, 17);
         }

         ResourceRenderer.ssfFonts[2].setStyle(0);
         // The text area starts 19 pixels below the frame top, under the title bar, is inset 6
         // pixels on each side, and is 32 pixels shorter than the frame.
         this.scrollOffset = ResourceRenderer.ssfFonts[2].drawWrapped(g, this.text.toCharArray(), this.curX[0] + 6, this.curY[0] + 19, this.width - 12, this.height - 32, 20, this.scrollOffset, 8, 16163641);
      }

   }

   /**
    * Each value moves by max(minStep, |remaining / divisor|) and snaps to its target when closer
    * than that step. Width and height changes never set flag2, so a frame that is only resizing,
    * with no position moving on screen, ends the animation at once.
    */
   private void animatePanel(Graphics g) {
      boolean flag = true;
      boolean flag2 = false;
      int i = 0;
      int j = 0;
      int k = 0;
      int l = 0;
      int dx = 0;
      int dy = 0;
      int dy2 = 0;
      if ((dx = this.targetX[0] - this.curX[0]) != 0) {
         flag = false;
         i = Math.max(this.canvas.menu.minStep, Math.abs(dx / this.canvas.menu.speedY));
         if (Math.abs(dx) < i) {
            this.curX[0] = this.targetX[0];
         } else if (dx > 0) {
            this.curX[0] += i;
            if (this.curX[0] < 128) {
               flag2 = true;
            }
         } else if (dx < 0) {
            this.curX[0] -= i;
            if (this.curX[0] > -120) {
               flag2 = true;
            }
         }
      }

      if ((dy = this.targetY[0] - this.curY[0]) != 0) {
         flag = false;
         j = Math.max(this.canvas.menu.minStep, Math.abs(dy / this.canvas.menu.speedX));
         if (Math.abs(dy) < j) {
            this.curY[0] = this.targetY[0];
         } else if (dy > 0) {
            this.curY[0] += j;
            if (this.curY[0] < 128) {
               flag2 = true;
            }
         } else if (dy < 0) {
            this.curY[0] -= j;
            if (this.curY[0] > -15) {
               flag2 = true;
            }
         }
      }

      if ((k = this.targetWidth - this.width) != 0) {
         flag = false;
         j = Math.max(this.canvas.menu.minStep, Math.abs(k / this.canvas.menu.speedY));
         if (Math.abs(k) < j) {
            this.width = this.targetWidth;
         } else if (k > 0) {
            this.width += j;
         } else if (k < 0) {
            this.width -= j;
         }
      }

      if ((l = this.targetHeight - this.height) != 0) {
         flag = false;
         j = Math.max(this.canvas.menu.minStep, Math.abs(l / this.canvas.menu.speedX));
         if (Math.abs(l) < j) {
            this.height = this.targetHeight;
         } else if (l > 0) {
            this.height += j;
         } else if (l < 0) {
            this.height -= j;
         }
      }

      if ((dy2 = this.targetY[1] - this.curY[1]) != 0) {
         flag = false;
         j = Math.max(this.canvas.menu.minStep, Math.abs(dy2 / this.canvas.menu.speedX));
         if (Math.abs(dy2) < j) {
            this.curY[1] = this.targetY[1];
         } else if (dy2 > 0) {
            this.curY[1] += j;
            if (this.curY[1] < 128) {
               flag2 = true;
            }
         } else if (dy2 < 0) {
            this.curY[1] -= j;
            if (this.curY[1] > -15) {
               flag2 = true;
            }
         }
      }

      this.drawPanel(g);
      // The state returns to 0 when all targets are met, or when no position that moved this step
      // is still on screen.
      if (!flag2) {
         flag = true;
      }

      if (flag) {
         this.state = 0;
      }

   }
}
