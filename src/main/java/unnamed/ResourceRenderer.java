/*
 * Loads the game's images, LQA animations, SSF fonts and MIDI sounds through a ResourceLoader into
 * id-indexed slot tables, and draws each screen of a 128x128 display from them. The constructor
 * loads a fixed start-up set and builds the canvas's sound players. Later loadResource and
 * unloadResource calls fill or clear single slots. drawScreen is the per-frame entry point: it
 * picks a screen from the canvas's state and sub-state, and most screens paint the background, let
 * the canvas's screen object draw, then add bottom-line labels in font 1. Over that it steps and
 * paints a 4x4 cell transition whose sizes and flags live on the canvas.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ResourceRenderer {
   private GameCanvas game;
   /**
    * Slot index is the LQA resource id. A non-null slot counts as loaded, which is how
    * loadResource skips repeat loads.
    */
   public LqaAnimation[] lqaResources = new LqaAnimation[10];
   /**
    * Indexed by PNG id 0..30. Ids with no file in loadResource, such as 7, 14 and 23 to 25, stay
    * null.
    */
   public Image[] pngImages = new Image[31];
   /**
    * Static, so every instance shares these fonts, and unloading one clears it for all. The draw
    * methods read slot 1 directly.
    */
   public static SsfFont[] ssfFonts = new SsfFont[3];
   /**
    * Refreshed by drawLoadingScreen as a clamped copy of the canvas's loaded count. Divided by
    * loadTotal for the bar and percentage, so loadTotal must not be 0.
    */
   public int loadProgress = 0;
   public int loadTotal = 1;
   public ResourceLoader loader = null;

   public ResourceRenderer(GameCanvas canvas) {
      this.game = canvas;
      this.loader = new ResourceLoader();
      // Font 1 is loaded first because every labelled screen, including the loading screen, draws
      // with it. PNG ids 25, 7 and 14 and LQA id 4 below fall into empty cases and load nothing.
      this.loadResource(1, 2);
      this.loadResource(2, 1);
      this.loadResource(6, 1);
      this.loadResource(3, 1);
      this.loadResource(25, 1);
      this.loadResource(3, 0);
      this.loadResource(7, 1);
      this.loadResource(14, 1);
      this.loadResource(0, 2);
      this.loadResource(2, 2);
      this.loadResource(4, 0);
      this.loadResource(5, 1);
      this.loadResource(8, 0);
      this.loadResource(4, 1);
      // Each sound file is read whole and handed to the canvas's sound manager, all seven with a
      // second argument of 0.
      this.game.musicSound = this.game.soundManager.createPlayer(this.loader.readData("sound_music.mid"), 0);
      this.game.winSound = this.game.soundManager.createPlayer(this.loader.readData("sound_win.mid"), 0);
      this.game.loseSound = this.game.soundManager.createPlayer(this.loader.readData("sound_lose.mid"), 0);
      this.game.startSound = this.game.soundManager.createPlayer(this.loader.readData("sound_start.mid"), 0);
      this.game.markSound = this.game.soundManager.createPlayer(this.loader.readData("sound_mark.mid"), 0);
      this.game.blankSound = this.game.soundManager.createPlayer(this.loader.readData("sound_blank.mid"), 0);
      this.game.errorSound = this.game.soundManager.createPlayer(this.loader.readData("sound_error.mid"), 0);
   }

   // type: 0 = LQA animation, 1 = PNG image, 2 = SSF font
   public final void loadResource(int resourceId, int type) {
      System.out.println("   Load resource res=" + resourceId + " type=" + type);
      switch(type) {
      case 0:
         // A loaded slot turns the id into -1, so the switch hits the no-op case instead of
         // reloading. An id outside 0..9 throws here, before the switch.
         if (this.lqaResources[resourceId] != null) {
            System.out.println("     RES_CACHE: LQA resource number " + resourceId + " already loaded");
            resourceId = -1;
         }

         // Ids 0, 1, 2, 4 and 9 leave the slot null without logging, so a repeat call does nothing
         // again rather than hitting the cache.
         switch(resourceId) {
         case -1:
            break;
         case 0:
            break;
         case 1:
            break;
         case 2:
            break;
         case 3:
            this.lqaResources[3] = new LqaAnimation(this.loader.openStream("item_animations.lqa"));
            break;
         case 4:
            break;
         case 5:
            this.lqaResources[5] = new LqaAnimation(this.loader.openStream("cell_mark.lqa"));
            break;
         case 6:
            this.lqaResources[6] = new LqaAnimation(this.loader.openStream("cell_cross.lqa"));
            break;
         case 7:
            this.lqaResources[7] = new LqaAnimation(this.loader.openStream("time_bonus.lqa"));
            break;
         case 8:
            this.lqaResources[8] = new LqaAnimation(this.loader.openStream("holocube.lqa"));
            break;
         case 9:
            break;
         default:
            System.out.println("ERRROR: Can't load LQA resource number " + resourceId);
         }

         return;
      case 1:
         // Same cache rule over the 31 PNG slots; ids outside 0..30 throw at this check.
         if (this.pngImages[resourceId] != null) {
            System.out.println("      RES_CACHE: PNG resource number " + resourceId + " already loaded");
            resourceId = -1;
         }

         switch(resourceId) {
         case -1:
            break;
         case 0:
            this.pngImages[0] = this.loader.getImage("splash.png");
            break;
         case 1:
            this.pngImages[1] = this.loader.getImage("cover.png");
            break;
         case 2:
            this.pngImages[2] = this.loader.getImage("background.png");
            break;
         case 3:
            this.pngImages[3] = this.loader.getImage("title.png");
            break;
         case 4:
            this.pngImages[4] = this.loader.getImage("alpha.png");
            break;
         case 5:
            this.pngImages[5] = this.loader.getImage("item_tiles.png");
            break;
         case 6:
            this.pngImages[6] = this.loader.getImage("loading.png");
            break;
         case 7:
            break;
         case 8:
            this.pngImages[8] = this.loader.getImage("classic_locked.png");
            break;
         case 9:
            this.pngImages[9] = this.loader.getImage("classic_unlocked.png");
            break;
         case 10:
            this.pngImages[10] = this.loader.getImage("classic_unknow.png");
            break;
         case 11:
            this.pngImages[11] = this.loader.getImage("classic_arrow_l.png");
            break;
         case 12:
            this.pngImages[12] = this.loader.getImage("classic_arrow_r.png");
            break;
         case 13:
            this.pngImages[13] = this.loader.getImage("dailypictocross.png");
            break;
         case 14:
            break;
         case 15:
            this.pngImages[15] = this.loader.getImage("quest_block_blank.png");
            break;
         case 16:
            this.pngImages[16] = this.loader.getImage("quest_block_locked.png");
            break;
         case 17:
            this.pngImages[17] = this.loader.getImage("quest_block_question.png");
            break;
         case 18:
            this.pngImages[18] = this.loader.getImage("quest_block_select.png");
            break;
         case 19:
            this.pngImages[19] = this.loader.getImage("quest_icons.png");
            break;
         case 20:
            this.pngImages[20] = this.loader.getImage("quest_items.png");
            break;
         case 21:
            this.pngImages[21] = this.loader.getImage("quest_graybar.png");
            break;
         case 22:
            this.pngImages[22] = this.loader.getImage("quest_holocube.png");
            break;
         case 23:
            break;
         case 24:
            break;
         case 25:
            break;
         case 26:
            this.pngImages[26] = this.loader.getImage("board_scoreboard.png");
            break;
         case 27:
            this.pngImages[27] = this.loader.getImage("icon_lock.png");
            break;
         case 28:
            this.pngImages[28] = this.loader.getImage("bonus_robot1.png");
            break;
         case 29:
            this.pngImages[29] = this.loader.getImage("bonus_robot2.png");
            break;
         case 30:
            this.pngImages[30] = this.loader.getImage("bonus_robot3.png");
            break;
         default:
            System.out.println("ERRROR: Can't load PNG resource number " + resourceId);
         }

         return;
      case 2:
         // Same cache rule, but on the shared static table, so a font loaded by any instance
         // counts as loaded.
         if (ssfFonts[resourceId] != null) {
            System.out.println("      RES_CACHE: SSF resource number " + resourceId + " already loaded");
            resourceId = -1;
         }

         switch(resourceId) {
         case -1:
            break;
         case 0:
            ssfFonts[0] = new SsfFont(this.loader.openStream("fontCrono.ssf"), (int[][])null);
            break;
         case 1:
            ssfFonts[1] = new SsfFont(this.loader.openStream("fontMenu.ssf"), (int[][])null);
            break;
         case 2:
            // Only the small font gets a non-null table, three one-element int arrays passed to
            // SsfFont with the stream.
            ssfFonts[2] = new SsfFont(this.loader.openStream("fontSmall.ssf"), new int[][]{{16711422}, {16306995}, {11551244}});
            break;
         default:
            System.out.println("ERRROR: Can't load SSF resource number " + resourceId);
         }

         return;
      default:
      }
   }

   /**
    * Clears one slot so that a later loadResource reads the file again. Unknown types are ignored,
    * and ids are not range-checked, so a bad id throws.
    */
   public final void unloadResource(int resourceId, int type) {
      switch(type) {
      case 0:
         this.lqaResources[resourceId] = null;
         break;
      case 1:
         this.pngImages[resourceId] = null;
         break;
      case 2:
         ssfFonts[resourceId] = null;
         break;
      default:
         return;
      }

   }

   /**
    * All drawing assumes a 128x128 display. Resetting the clip here undoes the narrower clips that
    * fillTiled, fillTiledImage and drawFrame leave behind.
    */
   public static void clipToScreen(Graphics g) {
      g.setClip(0, 0, 128, 128);
   }

   public final void drawBackground(Graphics g) {
      // Anchor 20 is Graphics.TOP|LEFT, which puts the background image's top-left corner at the
      // screen origin.
      g.drawImage(this.pngImages[2], 0, 0, 20);
   }

   /**
    * Tiles the slot 4 image on a fixed 32px step, drawing width/32+1 columns so the remainder is
    * covered and then trimmed by the clip. For width 70 that is columns at x, x+32 and x+64, with
    * the last cut at x+70. The clip stays on the rectangle afterwards.
    */
   public final void fillTiled(Graphics g, int x, int y, int width, int height) {
      g.setClip(x, y, width, height);

      for(int row = 0; row < height / 32 + 1; ++row) {
         for(int col = 0; col < width / 32 + 1; ++col) {
            g.drawImage(this.pngImages[4], x + col * 32, y + row * 32, 20);
         }
      }

   }

   /**
    * Like fillTiled, but steps by the given image's own width and height. An image of width or
    * height 0 makes the division throw ArithmeticException.
    */
   public static void fillTiledImage(Graphics g, Image image, int x, int y, int width, int height) {
      g.setClip(x, y, width, height);

      for(int row = 0; row < height / image.getHeight() + 1; ++row) {
         for(int col = 0; col < width / image.getWidth() + 1; ++col) {
            g.drawImage(image, x + col * image.getWidth(), y + row * image.getHeight(), 20);
         }
      }

   }

   /**
    * Builds a box from slices of the slot 5 sheet: corners first, then 16px edge strips, then a
    * flat fill inside.
    */
   public final void drawFrame(Graphics g, int x, int y, int width, int height) {
      g.setClip(x, y, width, height);
      // Anchors 20, 24, 36 and 40 are TOP|LEFT, TOP|RIGHT, BOTTOM|LEFT and BOTTOM|RIGHT, so the
      // matching corner of the sheet lands on each corner of the box.
      g.drawImage(this.pngImages[5], x, y, 20);
      g.drawImage(this.pngImages[5], x + width, y, 24);
      g.drawImage(this.pngImages[5], x, y + height, 36);
      g.drawImage(this.pngImages[5], x + width, y + height, 40);

      int i;
      // Each step clips a 16px-wide window, starting 6px in, onto the sheet's top 4 rows and
      // bottom 6 rows. Width 60 gives (60-12)/16 = 3 strips covering x+6 to x+54, and the rest up
      // to the right edge is left to the corner image.
      for(i = 0; i < (width - 12) / 16; ++i) {
         g.setClip(x + 6 + i * 16, y, 16, 4);
         g.drawImage(this.pngImages[5], x + i * 16, y, 20);
         g.setClip(x + 6 + i * 16, y + height - 6, 16, 6);
         g.drawImage(this.pngImages[5], x + i * 16, y + height, 36);
      }

      // The sides use the same scheme with the sheet's left 2 columns and right 3 columns, in 16px
      // runs starting 6px below the top.
      for(i = 0; i < (height - 12) / 16; ++i) {
         g.setClip(x, y + 6 + i * 16, 2, 16);
         g.drawImage(this.pngImages[5], x, y + i * 16, 20);
         g.setClip(x + width - 3, y + 6 + i * 16, 3, 16);
         g.drawImage(this.pngImages[5], x + width, y + i * 16, 24);
      }

      // Fills the area inside the edge strips with one colour, and leaves the clip on that
      // interior.
      g.setClip(x + 2, y + 4, width - 5, height - 10);
      g.setColor(16173175);
      g.fillRect(x + 2, y + 4, width - 5, height - 10);
   }

   /**
    * Labels sit on the bottom line at y=126. Text 5 goes at the left with a bound of 64, text 28
    * at the right only in sub-state 1, and a dot in the centre while indicatorVisible is set.
    */
   public final void drawInfoScreen(Graphics g) {
      clipToScreen(g);
      this.drawBackground(g);
      this.game.infoScreen.draw(g);
      ssfFonts[1].drawTextBounded(g, this.game.texts[5].toCharArray(), 2, 126, 68, 64);
      if (this.game.subState == 1) {
         ssfFonts[1].drawText(g, this.game.texts[28].toCharArray(), 126, 126, 72);
      }

      if (this.game.indicatorVisible) {
         ssfFonts[1].drawText(g, ".".toCharArray(), 64, 126, 65);
      }

   }

   public final void drawResultScreen(Graphics g) {
      clipToScreen(g);
      this.drawBackground(g);
      this.game.resultScreen.draw(g);
      // The clip is reset after the screen object draws, so the title, centred at the top by
      // anchor 17 (TOP|HCENTER), is not cut by whatever clip that draw left.
      clipToScreen(g);
      g.drawImage(this.pngImages[3], 64, 2, 17);
      ssfFonts[1].drawText(g, this.game.texts[28].toCharArray(), 2, 126, 68);
   }

   public final void drawHelpScreen(Graphics g) {
      clipToScreen(g);
      this.drawBackground(g);
      this.game.helpScreen.draw(g);
      clipToScreen(g);
      ssfFonts[1].drawText(g, this.game.texts[28].toCharArray(), 2, 126, 68);
   }

   public final void drawEndScreen(Graphics g) {
      clipToScreen(g);
      this.drawBackground(g);
      this.game.endScreen.draw(g);
      ssfFonts[1].drawTextBounded(g, this.game.texts[5].toCharArray(), 2, 126, 68, 64);
      ssfFonts[1].drawText(g, this.game.texts[28].toCharArray(), 126, 126, 72);
   }

   public final void drawQuestScreen(Graphics g) {
      clipToScreen(g);
      this.drawBackground(g);
      this.game.questScreen.draw(g);
   }

   public final void drawPuzzleScreen(Graphics g) {
      clipToScreen(g);
      // In puzzle states 4 to 6 the puzzle screen paints without the background or the overlay,
      // and only the left-hand text 28 label is added. Other states get the full layout with both
      // bottom labels.
      if (this.game.puzzleScreen.state == 4 || this.game.puzzleScreen.state == 5 || this.game.puzzleScreen.state == 6) {
         this.game.puzzleScreen.draw(g);
         ssfFonts[1].drawText(g, this.game.texts[28].toCharArray(), 2, 126, 68);
         return;
      }

      this.drawBackground(g);
      this.game.puzzleScreen.draw(g);
      this.game.puzzleOverlay.draw(g);
      ssfFonts[1].drawTextBounded(g, this.game.texts[5].toCharArray(), 2, 126, 68, 64);
      ssfFonts[1].drawText(g, this.game.texts[28].toCharArray(), 126, 126, 72);
   }

   public final void drawItemScreen(Graphics g) {
      this.game.itemScreen.draw(g);
   }

   public final void drawLoadingScreen(Graphics g) {
      // Prints the previous frame's percentage, because loadProgress is only updated further down.
      System.out.println(100 * this.loadProgress / this.loadTotal + "%");
      clipToScreen(g);
      g.setColor(0);
      g.fillRect(0, 0, 128, 128);
      // Clamped so the bar never passes 100%. With loadTotal 4 and 3 items loaded, the bar is
      // 86*3/4 = 64px wide and the text reads 75%.
      this.loadProgress = Math.min(this.game.loadedCount, this.loadTotal);
      g.setColor(15167284);
      g.fillRect(21, 73, 86 * this.loadProgress / this.loadTotal, 9);
      ssfFonts[1].drawText(g, (100 * this.loadProgress / this.loadTotal + "%").toCharArray(), 64, 73, 17);
      clipToScreen(g);
      // After a second clip reset, the loading image (slot 6) is drawn at y=9 and text 4 is
      // centred just under the bar.
      g.drawImage(this.pngImages[6], 0, 9, 20);
      ssfFonts[1].drawText(g, this.game.texts[4].toCharArray(), 64, 86, 17);
   }

   public final void drawSplashScreen(Graphics g) {
      clipToScreen(g);
      g.setColor(7342641);
      g.fillRect(0, 0, 128, 128);
      // Anchor 3 is HCENTER|VCENTER, which centres the splash image on the screen.
      g.drawImage(this.pngImages[0], 64, 64, 3);
   }

   public final void drawTitleScreen(Graphics g) {
      clipToScreen(g);
      g.setColor(7342641);
      g.fillRect(0, 0, 128, 128);
      ssfFonts[1].drawText(g, this.game.texts[1].toCharArray(), 64, 64, 3);
      ssfFonts[1].drawText(g, this.game.texts[2].toCharArray(), 2, 126, 68);
      ssfFonts[1].drawText(g, this.game.texts[3].toCharArray(), 126, 126, 72);
   }

   public final void drawCoverScreen(Graphics g) {
      clipToScreen(g);
      this.drawBackground(g);
      g.drawImage(this.pngImages[1], 64, 64, 3);
   }

   /**
    * In mode 1 the current screen is drawn, then the cell overlay is stepped and painted on top.
    * Mode 2 only steps and paints the overlay, and other modes draw nothing. State 9, sub-state 6
    * and unlisted values get no screen, only the overlay.
    */
   public final void drawScreen(Graphics g) {
      clipToScreen(g);
      g.setColor(0);
      if (this.game.transitionMode == 1) {
         switch(this.game.getState()) {
         case 4:
            this.drawSplashScreen(g);
            break;
         case 5:
            this.drawTitleScreen(g);
            break;
         case 6:
            this.drawCoverScreen(g);
            break;
         case 7:
            switch(this.game.subState) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
               this.drawInfoScreen(g);
               break;
            case 5:
            case 7:
            case 11:
               this.drawResultScreen(g);
               break;
            case 8:
               this.drawEndScreen(g);
               break;
            case 9:
               this.drawQuestScreen(g);
               break;
            case 10:
               // Falls into the empty case 6 branch, which only breaks, so no further screen is
               // drawn.
               this.drawPuzzleScreen(g);
            case 6:
            default:
               break;
            }
            break;
         case 8:
            // Falls through to the default break.
            this.drawItemScreen(g);
         case 9:
         default:
            break;
         }

         this.drawCellsExpanding(g);
      } else if (this.game.transitionMode == 2) {
         this.drawCellsShrinking(g);
      }

   }

   // Transition over a 4x4 grid of 32px cells; cell sizes step by 4 each frame
   private void drawCellsExpanding(Graphics g) {
      clipToScreen(g);
      g.setColor(0);

      int row;
      int col;
      // The done flags only mark cells already changed in this pass, so they are cleared at the
      // start of every frame.
      for(row = 0; row < 4; ++row) {
         for(col = 0; col < 4; ++col) {
            this.game.cellDone[row][col] = false;
         }
      }

      for(row = 0; row < 4; ++row) {
         for(col = 0; col < 4; ++col) {
            // A cell not yet at 32 and not flagged spreads outward from the grid centre. Rows 2
            // and 3 write current+4 into the row below, rows 0 and 1 copy their size into the row
            // above, and the columns do the same sideways. A flagged neighbour is skipped when the
            // loop reaches it later in this pass. The up, down and right branches flag a neighbour
            // that was at 32, the left branch one that was at 0.
            if (this.game.cellSizes[row][col] != 32 && !this.game.cellDone[row][col]) {
               if (row + 1 < 4 && this.game.cellSizes[row + 1][col] > 0 && 2 <= row) {
                  if (this.game.cellSizes[row + 1][col] == 32) {
                     this.game.cellDone[row + 1][col] = true;
                  }

                  this.game.cellSizes[row + 1][col] = this.game.cellSizes[row][col] + 4;
               }

               if (row - 1 >= 0 && this.game.cellSizes[row - 1][col] > 0 && 2 > row) {
                  if (this.game.cellSizes[row - 1][col] == 32) {
                     this.game.cellDone[row - 1][col] = true;
                  }

                  this.game.cellSizes[row - 1][col] = this.game.cellSizes[row][col];
               }

               if (col + 1 < 4 && this.game.cellSizes[row][col + 1] > 0 && 2 <= col) {
                  if (this.game.cellSizes[row][col + 1] == 32) {
                     this.game.cellDone[row][col + 1] = true;
                  }

                  this.game.cellSizes[row][col + 1] = this.game.cellSizes[row][col] + 4;
               }

               if (col - 1 >= 0 && this.game.cellSizes[row][col - 1] > 0 && 2 >= col) {
                  if (this.game.cellSizes[row][col - 1] == 0) {
                     this.game.cellDone[row][col - 1] = true;
                  }

                  this.game.cellSizes[row][col - 1] = this.game.cellSizes[row][col];
               }

               if (this.game.cellSizes[row][col] > 0) {
                  // The cell then shrinks by 4, stopping at 0. For example, a row 2 cell at 28
                  // sets the cell below to 32 and drops to 24 itself.
                  this.game.cellSizes[row][col] -= 4;
               }
            }

            // Every cell is painted, centred in its 32px square. Size 32 fills the whole cell from
            // col*32, size 16 gives a 16x16 square starting 8px in, and size 0 paints nothing.
            g.fillRect(col * 32 + 16 - this.game.cellSizes[row][col] / 2, row * 32 + 16 - this.game.cellSizes[row][col] / 2, this.game.cellSizes[row][col], this.game.cellSizes[row][col]);
         }
      }

   }

   /**
    * The mode 2 counterpart: processed cells grow by 4 toward 32 and pass current-4, or their
    * current size, outward to neighbours still below 32.
    */
   private void drawCellsShrinking(Graphics g) {
      clipToScreen(g);
      g.setColor(0);

      int row;
      int col;
      for(row = 0; row < 4; ++row) {
         for(col = 0; col < 4; ++col) {
            this.game.cellDone[row][col] = false;
         }
      }

      for(row = 0; row < 4; ++row) {
         for(col = 0; col < 4; ++col) {
            // Cells at 0 or flagged in this pass are skipped. Here only processed cells are
            // painted, so a skipped cell gets no square from this call.
            if (this.game.cellSizes[row][col] != 0 && !this.game.cellDone[row][col]) {
               if (row + 1 < 4 && this.game.cellSizes[row + 1][col] < 32 && 2 <= row) {
                  if (this.game.cellSizes[row + 1][col] == 0) {
                     this.game.cellDone[row + 1][col] = true;
                  }

                  this.game.cellSizes[row + 1][col] = this.game.cellSizes[row][col] - 4;
               }

               if (row - 1 >= 0 && this.game.cellSizes[row - 1][col] < 32 && 2 > row) {
                  if (this.game.cellSizes[row - 1][col] == 0) {
                     this.game.cellDone[row - 1][col] = true;
                  }

                  this.game.cellSizes[row - 1][col] = this.game.cellSizes[row][col];
               }

               if (col + 1 < 4 && this.game.cellSizes[row][col + 1] < 32 && 2 <= col) {
                  if (this.game.cellSizes[row][col + 1] == 0) {
                     this.game.cellDone[row][col + 1] = true;
                  }

                  this.game.cellSizes[row][col + 1] = this.game.cellSizes[row][col] - 4;
               }

               if (col - 1 >= 0 && this.game.cellSizes[row][col - 1] < 32 && 2 >= col) {
                  if (this.game.cellSizes[row][col - 1] == 0) {
                     this.game.cellDone[row][col - 1] = true;
                  }

                  this.game.cellSizes[row][col - 1] = this.game.cellSizes[row][col];
               }

               if (this.game.cellSizes[row][col] < 32) {
                  // With sizes in steps of 4 a cell stops at exactly 32. The current-4 written to
                  // neighbours cannot go below 0, because this branch needs the cell to be
                  // non-zero.
                  this.game.cellSizes[row][col] += 4;
               }

               g.fillRect(col * 32 + 16 - this.game.cellSizes[row][col] / 2, row * 32 + 16 - this.game.cellSizes[row][col] / 2, this.game.cellSizes[row][col], this.game.cellSizes[row][col]);
            }
         }
      }

   }
}
