/*
 * Loads the game's sprites, images, fonts and sound players from a ResourceArchive, and draws
 * every screen onto a 176×208 canvas. Assets live in three arrays indexed by resource id, and a
 * type code picks the array: 0 for sprites, 1 for images, 2 for fonts. loadResource fills a slot
 * only when it is empty and unloadResource clears it, so the pair works as a cache. render picks a
 * screen from the GameCanvas state and menu selection; each screen method resets the clip, paints
 * its background and shines, then hands off to the game's panel objects. Two transition effects
 * rewrite the game's shared 26×22 boardValues and boardFlags grids by one step per render call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameRenderer {
   private GameCanvas game;
   public AnimatedSprite[] sprites;
   public Image[] images;
   /**
    * Static, so every GameRenderer shares the same fonts: a font loaded or unloaded through one
    * instance is seen by all of them.
    */
   public static Font2[] fonts = new Font2[3];
   /**
    * Shine coordinates and start times passed to drawAtTime. The constructor allocates six zeroed
    * entries after loading, but the screen methods read only slots 0 to 3.
    */
   public int[] shineX;
   public int[] shineY;
   public long[] startTimes;
   /**
    * progress is recomputed from the game's frame count on each drawLoadingProgress call, and
    * progressMax is the divisor for the bar, the percentage and the sprite frame.
    */
   public int progress;
   public int progressMax;
   public ResourceArchive resources;

   /**
    * Loads the assets the first screens need, then creates the sound players and stores their ids
    * on the game. It reads game.soundPlayer, so that must already exist when a GameRenderer is
    * built.
    */
   public GameRenderer(GameCanvas game) {
      sprites = new AnimatedSprite[10];
      images = new Image[31];
      shineX = null;
      shineY = null;
      startTimes = null;
      progress = 0;
      // Starting at 1 keeps the divisions in drawLoadingProgress defined before any other value is
      // assigned.
      progressMax = 1;
      resources = null;
      this.game = game;
      this.resources = new ResourceArchive();
      // Each call is (id, type). This sequence loads fonts 0 to 2, images 2 to 7, 14 and 25, and
      // sprites 3, 4 and 8. Screens needing other slots, such as shine sprite 2, splash image 0 or
      // cover image 1, need a loadResource call before they are drawn.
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
      // The four MIDI tracks pass 0 as the second argument to createPlayer, and the three WAV
      // effects below pass 3.
      game.bgmId = game.soundPlayer.createPlayer(this.resources.readBytes("sound_music.mid"), 0);
      game.winSoundId = game.soundPlayer.createPlayer(this.resources.readBytes("sound_win.mid"), 0);
      game.loseSoundId = game.soundPlayer.createPlayer(this.resources.readBytes("sound_lose.mid"), 0);
      game.levelMusicId = game.soundPlayer.createPlayer(this.resources.readBytes("sound_start.mid"), 0);
      game.tapSoundId = game.soundPlayer.createPlayer(this.resources.readBytes("sfx_mark.wav"), 3);
      game.cancelSoundId = game.soundPlayer.createPlayer(this.resources.readBytes("sfx_blank.wav"), 3);
      game.wrongSoundId = game.soundPlayer.createPlayer(this.resources.readBytes("sfx_error.wav"), 3);
      this.startTimes = new long[6];
      this.shineX = new int[6];
      this.shineY = new int[6];
   }

   /**
    * Loads one asset into its slot: type 0 builds an AnimatedSprite from an .lqa stream, type 1
    * reads a PNG image, and type 2 builds a Font2 from an .ssf stream. A slot that is already
    * filled is kept and only logged, so repeated calls never reload. An id outside the target
    * array's bounds throws ArrayIndexOutOfBoundsException at the cache check, before the inner
    * switch is reached.
    */
   public final void loadResource(int id, int type) {
      System.out.println(new StringBuffer().append("   Load resource res=").append(id).append(" type=").append(type).toString());
      switch(type) {
      case 0:
         if (this.sprites[id] != null) {
            System.out.println(new StringBuffer().append("     RES_CACHE: LQA resource number ").append(id).append(" already loaded").toString());
            // Changing id to -1 sends the inner switch to its return-only case, which is how a
            // cache hit skips loading.
            id = -1;
         }

         switch(id) {
         case -1:
            return;
         case 0:
            this.sprites[0] = new AnimatedSprite(this.resources.openStream("robot.lqa"));
            return;
         case 1:
            this.sprites[1] = new AnimatedSprite(this.resources.openStream("robot_glasses.lqa"));
            return;
         case 2:
            this.sprites[2] = new AnimatedSprite(this.resources.openStream("shine.lqa"));
            return;
         case 3:
            this.sprites[3] = new AnimatedSprite(this.resources.openStream("item_animations.lqa"));
            return;
         case 4:
            this.sprites[4] = new AnimatedSprite(this.resources.openStream("loading.lqa"));
            return;
         case 5:
            this.sprites[5] = new AnimatedSprite(this.resources.openStream("cell_mark.lqa"));
            return;
         case 6:
            this.sprites[6] = new AnimatedSprite(this.resources.openStream("cell_cross.lqa"));
            return;
         case 7:
            this.sprites[7] = new AnimatedSprite(this.resources.openStream("time_bonus.lqa"));
            return;
         case 8:
            this.sprites[8] = new AnimatedSprite(this.resources.openStream("holocube.lqa"));
            return;
         // Id 9 is accepted but loads nothing, so sprites[9] stays null and every later call
         // repeats the attempt.
         case 9:
            return;
         default:
            System.out.println(new StringBuffer().append("ERRROR: Can't load LQA resource number ").append(id).toString());
            return;
         }
      case 1:
         if (this.images[id] != null) {
            System.out.println(new StringBuffer().append("      RES_CACHE: PNG resource number ").append(id).append(" already loaded").toString());
            id = -1;
         }

         switch(id) {
         case -1:
            return;
         case 0:
            this.images[0] = this.resources.loadImage("splash.png");
            return;
         case 1:
            this.images[1] = this.resources.loadImage("cover.png");
            return;
         case 2:
            this.images[2] = this.resources.loadImage("background.png");
            return;
         case 3:
            this.images[3] = this.resources.loadImage("title.png");
            return;
         case 4:
            this.images[4] = this.resources.loadImage("alpha.png");
            return;
         case 5:
            this.images[5] = this.resources.loadImage("item_tiles.png");
            return;
         case 6:
            this.images[6] = this.resources.loadImage("loading.png");
            return;
         case 7:
            this.images[7] = this.resources.loadImage("classic_title.png");
            return;
         case 8:
            this.images[8] = this.resources.loadImage("classic_locked.png");
            return;
         case 9:
            this.images[9] = this.resources.loadImage("classic_unlocked.png");
            return;
         case 10:
            this.images[10] = this.resources.loadImage("classic_unknow.png");
            return;
         case 11:
            this.images[11] = this.resources.loadImage("classic_arrow_l.png");
            return;
         case 12:
            this.images[12] = this.resources.loadImage("classic_arrow_r.png");
            return;
         case 13:
            this.images[13] = this.resources.loadImage("dailypictocross.png");
            return;
         case 14:
            this.images[14] = this.resources.loadImage("quest_title.png");
            return;
         case 15:
            this.images[15] = this.resources.loadImage("quest_block_blank.png");
            return;
         case 16:
            this.images[16] = this.resources.loadImage("quest_block_locked.png");
            return;
         case 17:
            this.images[17] = this.resources.loadImage("quest_block_question.png");
            return;
         case 18:
            this.images[18] = this.resources.loadImage("quest_block_select.png");
            return;
         case 19:
            this.images[19] = this.resources.loadImage("quest_icons.png");
            return;
         case 20:
            this.images[20] = this.resources.loadImage("quest_items.png");
            return;
         case 21:
            this.images[21] = this.resources.loadImage("quest_graybar.png");
            return;
         case 22:
            this.images[22] = this.resources.loadImage("quest_holocube.png");
            return;
         // Images 23 and 24 behave the same way: they are accepted, nothing is loaded and the slot
         // stays null.
         case 23:
            return;
         case 24:
            return;
         case 25:
            this.images[25] = this.resources.loadImage("bonus_title.png");
            return;
         case 26:
            this.images[26] = this.resources.loadImage("board_scoreboard.png");
            return;
         case 27:
            this.images[27] = this.resources.loadImage("icon_lock.png");
            return;
         case 28:
            this.images[28] = this.resources.loadImage("bonus_robot1.png");
            return;
         case 29:
            this.images[29] = this.resources.loadImage("bonus_robot2.png");
            return;
         case 30:
            this.images[30] = this.resources.loadImage("bonus_robot3.png");
            return;
         default:
            System.out.println(new StringBuffer().append("ERRROR: Can't load PNG resource number ").append(id).toString());
            return;
         }
      case 2:
         if (fonts[id] != null) {
            System.out.println(new StringBuffer().append("      RES_CACHE: SSF resource number ").append(id).append(" already loaded").toString());
            id = -1;
         }

         switch(id) {
         case -1:
            return;
         case 0:
            fonts[0] = new Font2(this.resources.openStream("fontCrono.ssf"), null);
            return;
         case 1:
            fonts[1] = new Font2(this.resources.openStream("fontMenu.ssf"), null);
            return;
         case 2:
            // Only the small font gets a colour table, with three single-entry rows; the other two
            // fonts pass null.
            fonts[2] = new Font2(this.resources.openStream("fontSmall.ssf"), new int[][]{{16711422}, {16306995}, {11551244}});
            return;
         default:
            System.out.println(new StringBuffer().append("ERRROR: Can't load SSF resource number ").append(id).toString());
            return;
         }
      // Unknown type codes return silently, without the error log that the id checks print.
      default:
         break;
      }
   }

   /**
    * Clearing a slot makes the next loadResource for that id read the asset again. Fonts are
    * static, so unloading one affects every instance. Unknown type codes are ignored.
    */
   public final void unloadResource(int id, int type) {
      switch(type) {
      case 0:
         this.sprites[id] = null;
         break;
      case 1:
         this.images[id] = null;
         break;
      case 2:
         fonts[id] = null;
      }
   }

   /**
    * Sets the clip to the full screen. Several draw methods leave a narrower clip in place, so
    * each screen starts by calling this.
    */
   public static void resetClip(Graphics g) {
      g.setClip(0, 0, 176, 208);
   }

   /**
    * Anchor 20 is TOP|LEFT, so image 2, loaded by the constructor, covers the screen from the
    * origin.
    */
   public final void drawBackground(Graphics g) {
      g.drawImage(this.images[2], 0, 0, 20);
   }

   /**
    * Repeats image 4 on a 32-pixel grid over the rectangle and leaves the clip set to it. The
    * column count is w/32+1, so the last tile may overrun and is cut by the clip: for w=70, three
    * tiles span 96 pixels, trimmed to 70.
    */
   public final void drawTiledAlpha(Graphics g, int x, int y, int w, int h) {
      g.setClip(x, y, w, h);

      for(int i = 0; i < h / 32 + 1; ++i) {
         for(int j = 0; j < w / 32 + 1; ++j) {
            g.drawImage(this.images[4], x + j * 32, y + i * 32, 20);
         }
      }

   }

   /**
    * Tiles the same way, but steps by the image's own width and height; a 20-pixel-wide image with
    * w=50 gives 3 columns. The clip stays set to the rectangle after return.
    */
   public static void drawTiled(Graphics g, Image img, int x, int y, int w, int h) {
      g.setClip(x, y, w, h);

      for(int i = 0; i < h / img.getHeight() + 1; ++i) {
         for(int j = 0; j < w / img.getWidth() + 1; ++j) {
            g.drawImage(img, x + j * img.getWidth(), y + i * img.getHeight(), 20);
         }
      }

   }

   /**
    * Draws a bordered panel from the image-5 atlas. The corners come from the whole image anchored
    * at each corner, the edges repeat a 16-pixel slice starting 6 pixels into the image, and the
    * inside gets a flat fill. The clip is left on the interior, so callers either draw inside the
    * panel or reset the clip.
    */
   public final void drawFrame(Graphics g, int x, int y, int w, int h) {
      g.setClip(x, y, w, h);
      // Anchors 20, 24, 36 and 40 are TOP|LEFT, TOP|RIGHT, BOTTOM|LEFT and BOTTOM|RIGHT, so each
      // image corner meets the matching rectangle corner while the clip hides the rest.
      g.drawImage(this.images[5], x, y, 20);
      g.drawImage(this.images[5], x + w, y, 24);
      g.drawImage(this.images[5], x, y + h, 36);
      g.drawImage(this.images[5], x + w, y + h, 40);

      int i;
      // The segment count is (w-12)/16, rounded down: w=60 gives 3 segments covering x+6 to x+54.
      // Each clip window starts 6 pixels right of where the image is drawn, exposing image columns
      // 6 to 21: the top 4 rows along the top edge, and the last 6 rows along the bottom.
      for(i = 0; i < (w - 12) / 16; ++i) {
         g.setClip(x + 6 + i * 16, y, 16, 4);
         g.drawImage(this.images[5], x + i * 16, y, 20);
         g.setClip(x + 6 + i * 16, y + h - 6, 16, 6);
         g.drawImage(this.images[5], x + i * 16, y + h, 36);
      }

      // The sides work the same way. The left edge shows the image's first 2 columns, and the
      // right edge, anchored at x+w, its last 3; both use image rows 6 to 21.
      for(i = 0; i < (h - 12) / 16; ++i) {
         g.setClip(x, y + 6 + i * 16, 2, 16);
         g.drawImage(this.images[5], x, y + i * 16, 20);
         g.setClip(x + w - 3, y + 6 + i * 16, 3, 16);
         g.drawImage(this.images[5], x + w, y + i * 16, 24);
      }

      // The fill is inset 2 pixels left, 3 right, 4 top and 6 bottom, matching the edge strip
      // sizes above.
      g.setClip(x + 2, y + 4, w - 5, h - 10);
      g.setColor(16173175);
      g.fillRect(x + 2, y + 4, w - 5, h - 10);
   }

   /**
    * Title screen with its menu. It needs sprite 2 loaded whenever the game is not the full
    * version.
    */
   public final void drawMainMenu(Graphics g) {
      resetClip(g);
      this.drawBackground(g);
      // Each of slots 0 to 3 is drawn at its own position, using the time elapsed since its own
      // start time.
      if (!this.game.fullVersion) {
         for(int i = 0; i < 4; ++i) {
            this.sprites[2].drawAtTime(g, i, GameCanvas.currentTimeMillis() - this.startTimes[i], this.shineX[i], this.shineY[i], false);
         }
      }

      this.game.mainMenu.render(g);
      this.game.tipPanel.paint(g);
      // texts[5] goes bottom left through drawTruncated with extra argument 88. texts[28] appears
      // bottom right only for menu selection 1, and a single dot at the bottom centre marks
      // cheatActive.
      fonts[1].drawTruncated(g, this.game.texts[5].toCharArray(), 2, 206, 68, 88);
      if (this.game.menuSelection == 1) {
         fonts[1].drawText(g, this.game.texts[28].toCharArray(), 174, 206, 72);
      }

      if (this.game.cheatActive) {
         fonts[1].drawText(g, ".".toCharArray(), 88, 206, 65);
      }

   }

   /**
    * Unlike the main menu, this screen draws the shines whatever fullVersion is. The clip is reset
    * after the panel paints, and title image 3 is then drawn top-centred (anchor 17 is
    * TOP|HCENTER), so it lies over the panel.
    */
   public final void drawInfoPanel(Graphics g) {
      resetClip(g);
      this.drawBackground(g);

      for(int i = 0; i < 4; ++i) {
         this.sprites[2].drawAtTime(g, i, GameCanvas.currentTimeMillis() - this.startTimes[i], this.shineX[i], this.shineY[i], false);
      }

      this.game.infoPanel.paint(g);
      resetClip(g);
      g.drawImage(this.images[3], 88, 2, 17);
      this.game.tipPanel.paint(g);
      fonts[1].drawText(g, this.game.texts[28].toCharArray(), 2, 206, 68);
   }

   /**
    * Same layout as the info screen but without the title image, with texts[28] at the bottom
    * left.
    */
   public final void drawProgressScreen(Graphics g) {
      resetClip(g);
      this.drawBackground(g);

      for(int i = 0; i < 4; ++i) {
         this.sprites[2].drawAtTime(g, i, GameCanvas.currentTimeMillis() - this.startTimes[i], this.shineX[i], this.shineY[i], false);
      }

      this.game.progressScreen.render(g);
      resetClip(g);
      this.game.tipPanel.paint(g);
      fonts[1].drawText(g, this.game.texts[28].toCharArray(), 2, 206, 68);
   }

   /**
    * Always shows both corner texts, texts[5] on the left and texts[28] on the right, unlike the
    * main menu.
    */
   public final void drawClassicMenu(Graphics g) {
      resetClip(g);
      this.drawBackground(g);

      for(int i = 0; i < 4; ++i) {
         this.sprites[2].drawAtTime(g, i, GameCanvas.currentTimeMillis() - this.startTimes[i], this.shineX[i], this.shineY[i], false);
      }

      this.game.classicMenu.paint(g);
      this.game.tipPanel.paint(g);
      fonts[1].drawTruncated(g, this.game.texts[5].toCharArray(), 2, 206, 68, 88);
      fonts[1].drawText(g, this.game.texts[28].toCharArray(), 174, 206, 72);
   }

   /**
    * Draws no tip panel or corner text; after the shines, questMenu.render paints everything else.
    */
   public final void drawQuestMenu(Graphics g) {
      resetClip(g);
      this.drawBackground(g);

      for(int i = 0; i < 4; ++i) {
         this.sprites[2].drawAtTime(g, i, GameCanvas.currentTimeMillis() - this.startTimes[i], this.shineX[i], this.shineY[i], false);
      }

      this.game.questMenu.render(g);
   }

   public final void drawBonusScreen(Graphics g) {
      resetClip(g);
      // While transitionState is 4, 5 or 6, the background, shines, tip panel and left text are
      // skipped. The bonus screen then paints alone, with texts[28] moved to the bottom left.
      if (this.game.bonusScreen.transitionState != 4 && this.game.bonusScreen.transitionState != 5 && this.game.bonusScreen.transitionState != 6) {
         this.drawBackground(g);

         for(int i = 0; i < 4; ++i) {
            this.sprites[2].drawAtTime(g, i, GameCanvas.currentTimeMillis() - this.startTimes[i], this.shineX[i], this.shineY[i], false);
         }

         this.game.bonusScreen.render(g);
         this.game.tipPanel.paint(g);
         fonts[1].drawTruncated(g, this.game.texts[5].toCharArray(), 2, 206, 68, 88);
         fonts[1].drawText(g, this.game.texts[28].toCharArray(), 174, 206, 72);
      } else {
         this.game.bonusScreen.render(g);
         fonts[1].drawText(g, this.game.texts[28].toCharArray(), 2, 206, 68);
      }
   }

   /**
    * The board paints itself with no clip reset, so it starts from the full-screen clip that
    * render set.
    */
   public final void drawPuzzleBoard(Graphics g) {
      this.game.puzzleBoard.paint(g);
   }

   /**
    * Draws a black screen with a progress bar, a percentage, the loading image and a frame of
    * sprite 4 that steps with progress.
    */
   public final void drawLoadingProgress(Graphics g) {
      // This log runs before progress is recomputed, so the printed figure is the one from the
      // previous call.
      System.out.println(new StringBuffer().append(100 * this.progress / this.progressMax).append("%").toString());
      resetClip(g);
      g.setColor(0);
      g.fillRect(0, 0, 176, 208);
      // The clamp keeps the bar within 145 pixels, the text at or below 100%, and the sprite frame
      // in 0..4. With stateFrames 3 and progressMax 8, the bar is 54 pixels wide, the text reads
      // 37% and the frame is 1. progressMax must not be 0.
      this.progress = Math.min(this.game.stateFrames, this.progressMax);
      g.setColor(15167284);
      // The bar starts at (15,135) and is 16 pixels tall. It is filled before the percentage text,
      // so the text at y 137 sits on top of it.
      g.fillRect(15, 135, this.progress * 145 / this.progressMax, 16);
      fonts[1].drawText(g, new StringBuffer().append(100 * this.progress / this.progressMax).append("%").toString().toCharArray(), 88, 137, 17);
      resetClip(g);
      g.drawImage(this.images[6], 8, 40, 20);
      resetClip(g);
      this.sprites[4].drawFrame(g, Math.min(4 * this.progress / this.progressMax, 4), 60, 72);
      fonts[1].drawText(g, this.game.texts[4].toCharArray(), 88, 159, 17);
   }

   /**
    * Draws only when GameCanvas.isBuildValid() returns false: a solid fill, then image 0 centred
    * at (88,104), the middle of the screen (anchor 3 is HCENTER|VCENTER).
    */
   public final void drawSplash(Graphics g) {
      if (GameCanvas.isBuildValid()) {
         return;
      }

      resetClip(g);
      g.setColor(7342641);
      g.fillRect(0, 0, 176, 208);
      g.drawImage(this.images[0], 88, 104, 3);
   }

   /**
    * Uses the same fill colour as the splash, with texts[1] centred and texts[2] and texts[3] in
    * the bottom-left and bottom-right corners.
    */
   public final void drawMenuText(Graphics g) {
      resetClip(g);
      g.setColor(7342641);
      g.fillRect(0, 0, 176, 208);
      fonts[1].drawText(g, this.game.texts[1].toCharArray(), 88, 104, 3);
      fonts[1].drawText(g, this.game.texts[2].toCharArray(), 2, 206, 68);
      fonts[1].drawText(g, this.game.texts[3].toCharArray(), 174, 206, 72);
   }

   /**
    * Draws cover image 1 centred over the background; the constructor does not load that image.
    */
   public final void drawCover(Graphics g) {
      resetClip(g);
      this.drawBackground(g);
      g.drawImage(this.images[1], 88, 104, 3);
   }

   /**
    * In state 1, draws the screen chosen by nextState() and menuSelection, then one step of
    * drawWaveExpand over it. In state 2, the only drawing is one step of drawWaveShrink. Other
    * states leave the frame untouched.
    */
   public final void render(Graphics g) {
      resetClip(g);
      g.setColor(0);
      if (this.game.currentState == 1) {
         switch(this.game.nextState()) {
         case 4:
            this.drawSplash(g);
            break;
         case 5:
            this.drawMenuText(g);
            break;
         case 6:
            this.drawCover(g);
            break;
         case 7:
            // Selections 0 to 4 share the main menu, and 5, 7 and 11 share the info panel.
            // Unlisted values draw no screen but still get the transition step.
            switch(this.game.menuSelection) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
               this.drawMainMenu(g);
               break;
            case 5:
            case 7:
            case 11:
               this.drawInfoPanel(g);
               break;
            case 6:
               this.drawProgressScreen(g);
               break;
            case 8:
               this.drawClassicMenu(g);
               break;
            case 9:
               this.drawQuestMenu(g);
               break;
            case 10:
               this.drawBonusScreen(g);
               break;
            default:
               break;
            }
            break;
         case 8:
            this.drawPuzzleBoard(g);
            break;
         default:
            break;
         }

         this.drawWaveExpand(g);
      } else if (this.game.currentState == 2) {
         this.drawWaveShrink(g);
      }

   }

   // Screen transition: black squares on an 8-pixel grid spreading out from the centre
   private void drawWaveExpand(Graphics g) {
      resetClip(g);
      g.setColor(0);

      int row;
      // Flags are cleared on every call. A flag marks a full cell (value 8) that a neighbour has
      // just overwritten, so the scan, which runs down and to the right, does not update that cell
      // again in the same step.
      for(row = 0; row < 26; ++row) {
         for(int col = 0; col < 22; ++col) {
            this.game.boardFlags[row][col] = false;
         }
      }

      // Values run from 0 to 8 and give the side, in pixels, of the black square centred in each
      // 8×8 cell. 26 rows by 22 columns of 8 pixels cover exactly 208×176. Cells at 8 are not
      // updated.
      for(row = 0; row < 26; ++row) {
         for(int col = 0; col < 22; ++col) {
            if (this.game.boardValues[row][col] != 8 && !this.game.boardFlags[row][col]) {
               // Row 13 and column 11 split the grid. Rows from 13 down push into the row below
               // and rows above 13 push upward; columns from 11 push right and columns up to 11
               // push left, so column 11 pushes both ways. Only neighbours above 0 change:
               // downward and rightward copies add 1, upward and leftward copies keep the value.
               if (row + 1 < 26 && this.game.boardValues[row + 1][col] > 0 && 13 <= row) {
                  if (this.game.boardValues[row + 1][col] == 8) {
                     this.game.boardFlags[row + 1][col] = true;
                  }

                  this.game.boardValues[row + 1][col] = this.game.boardValues[row][col] + 1;
               }

               if (row - 1 >= 0 && this.game.boardValues[row - 1][col] > 0 && 13 > row) {
                  if (this.game.boardValues[row - 1][col] == 8) {
                     this.game.boardFlags[row - 1][col] = true;
                  }

                  this.game.boardValues[row - 1][col] = this.game.boardValues[row][col];
               }

               if (col + 1 < 22 && this.game.boardValues[row][col + 1] > 0 && 11 <= col) {
                  if (this.game.boardValues[row][col + 1] == 8) {
                     this.game.boardFlags[row][col + 1] = true;
                  }

                  this.game.boardValues[row][col + 1] = this.game.boardValues[row][col] + 1;
               }

               if (col - 1 >= 0 && this.game.boardValues[row][col - 1] > 0 && 11 >= col) {
                  if (this.game.boardValues[row][col - 1] == 0) {
                     this.game.boardFlags[row][col - 1] = true;
                  }

                  this.game.boardValues[row][col - 1] = this.game.boardValues[row][col];
               }

               // Example: a cell at row 14, column 11 holds 5, with 8 below and to the right and 0
               // to the left. It sets the cell below and the right cell to 6 and flags them,
               // leaves the left cell at 0, then drops itself to 4.
               if (this.game.boardValues[row][col] > 0) {
                  --this.game.boardValues[row][col];
               }
            }

            // Draws a square of side v centred at (col*8+4, row*8+4). v=8 fills the cell, v=4 at
            // row 14, column 11 draws 4×4 at (90,114), and v=0 draws nothing. This runs for every
            // cell, including those skipped above.
            g.fillRect(col * 8 + 4 - this.game.boardValues[row][col] / 2, row * 8 + 4 - this.game.boardValues[row][col] / 2, this.game.boardValues[row][col], this.game.boardValues[row][col]);
         }
      }

   }

   // Screen transition: black squares on an 8-pixel grid growing from the centre outwards
   private void drawWaveShrink(Graphics g) {
      // Does nothing when GameCanvas.isBuildValid() returns true.
      if (GameCanvas.isBuildValid()) {
         return;
      }

      resetClip(g);
      g.setColor(0);

      int row;
      for(row = 0; row < 26; ++row) {
         for(int col = 0; col < 22; ++col) {
            this.game.boardFlags[row][col] = false;
         }
      }

      // Mirrors drawWaveExpand. Cells at 0 are skipped, and neighbours below 8 are overwritten:
      // downward and rightward with the value minus 1, upward and leftward with the same value.
      // Each updated cell then grows by 1, up to 8. A neighbour that was 0 is flagged, so the scan
      // leaves it for the next step.
      for(row = 0; row < 26; ++row) {
         for(int col = 0; col < 22; ++col) {
            if (this.game.boardValues[row][col] != 0 && !this.game.boardFlags[row][col]) {
               if (row + 1 < 26 && this.game.boardValues[row + 1][col] < 8 && 13 <= row) {
                  if (this.game.boardValues[row + 1][col] == 0) {
                     this.game.boardFlags[row + 1][col] = true;
                  }

                  this.game.boardValues[row + 1][col] = this.game.boardValues[row][col] - 1;
               }

               if (row - 1 >= 0 && this.game.boardValues[row - 1][col] < 8 && 13 > row) {
                  if (this.game.boardValues[row - 1][col] == 0) {
                     this.game.boardFlags[row - 1][col] = true;
                  }

                  this.game.boardValues[row - 1][col] = this.game.boardValues[row][col];
               }

               if (col + 1 < 22 && this.game.boardValues[row][col + 1] < 8 && 11 <= col) {
                  if (this.game.boardValues[row][col + 1] == 0) {
                     this.game.boardFlags[row][col + 1] = true;
                  }

                  this.game.boardValues[row][col + 1] = this.game.boardValues[row][col] - 1;
               }

               if (col - 1 >= 0 && this.game.boardValues[row][col - 1] < 8 && 11 >= col) {
                  if (this.game.boardValues[row][col - 1] == 0) {
                     this.game.boardFlags[row][col - 1] = true;
                  }

                  this.game.boardValues[row][col - 1] = this.game.boardValues[row][col];
               }

               // Example: a cell at row 14, column 11 holds 3, with 0 below. It sets the cell
               // below to 2 and flags it, then grows itself to 4.
               if (this.game.boardValues[row][col] < 8) {
                  ++this.game.boardValues[row][col];
               }

               // Only updated cells are drawn, so cells at 0 and cells flagged in this step draw
               // nothing until a later call.
               g.fillRect(col * 8 + 4 - this.game.boardValues[row][col] / 2, row * 8 + 4 - this.game.boardValues[row][col] / 2, this.game.boardValues[row][col], this.game.boardValues[row][col]);
            }
         }
      }

   }
}
