/*
 * Loads and caches sprite animations, images and bitmap fonts by numeric slot, loads the game's
 * sounds, and draws each screen of a 240 by 320 display from these. loadResource fills a slot only
 * when it is empty, and unloadResource empties it so a later load reads the file again.
 * drawCurrentScreen picks a screen method from the game's state and sub-state. The in-game screens
 * draw the background and four shine animations, then hand off to a view object held by the game.
 * Screen fades work on a grid of black squares in the game's waveSizes array, which grow or shrink
 * one step per call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenRenderer {

	/**
	 * Game whose state, views, texts and wave arrays the draw methods read and update; it also
	 * receives the loaded sound handles.
	 */
	private GameCanvas game;
	/**
	 * Animation cache indexed by LQA number 0 to 9. A null slot means not loaded, and loadResource
	 * skips any slot that is not null.
	 */
	public AnimatedSprite[] lqaResources;
	/**
	 * Image cache indexed by PNG number 0 to 30, with the same rule that null means not loaded.
	 */
	public Image[] pngImages;
	/**
	 * Static, so every renderer instance shares these three font slots: a font loaded or unloaded
	 * through one instance is seen by all.
	 */
	public static SsfFont[] fonts = new SsfFont[3];
	public int[] shineX;
	public int[] shineY;
	public long[] frameStartTimes;
	/**
	 * Loaded item count last shown by drawProgressBar, held between 0 and loadTotal.
	 */
	public int loadProgress;
	/**
	 * Item count that stands for 100%. It starts at 1 and is used as a divisor, so it must stay
	 * above zero.
	 */
	public int loadTotal;
	/**
	 * Reads the resource files. It is created in the constructor before the first loadResource
	 * call, because every load case goes through it.
	 */
	public ResourceLoader loader;

	public ScreenRenderer(GameCanvas game) {
		lqaResources = new AnimatedSprite[10];
		pngImages = new Image[31];
		shineX = null;
		shineY = null;
		frameStartTimes = null;
		loadProgress = 0;
		loadTotal = 1;
		loader = null;
		this.game = game;
		loader = new ResourceLoader();
		// The preload list is a series of (number, type) pairs. Fonts already set by an earlier
		// instance are skipped by the cache check in loadResource.
		loadResource(1, 2);
		loadResource(2, 1);
		loadResource(6, 1);
		loadResource(3, 1);
		loadResource(25, 1);
		loadResource(3, 0);
		loadResource(7, 1);
		loadResource(14, 1);
		loadResource(0, 2);
		loadResource(2, 2);
		loadResource(4, 0);
		loadResource(5, 1);
		loadResource(8, 0);
		loadResource(4, 1);
		// Each sound handle is written into a game field, so game.soundManager must exist before
		// this constructor runs.
		this.game.musicSound = this.game.soundManager.loadSound(loader.openResource("sound_music.mid"), 0);
		this.game.winSound = this.game.soundManager.loadSound(loader.openResource("sound_win.mid"), 0);
		this.game.loseSound = this.game.soundManager.loadSound(loader.openResource("sound_lose.mid"), 0);
		this.game.startSound = this.game.soundManager.loadSound(loader.openResource("sound_start.mid"), 0);
		this.game.markSound = this.game.soundManager.loadSound(loader.openResource("sfx_mark.wav"), 3);
		this.game.blankSound = this.game.soundManager.loadSound(loader.openResource("sfx_blank.wav"), 3);
		this.game.errorSound = this.game.soundManager.loadSound(loader.openResource("sfx_error.wav"), 3);
		// These arrays hold the start time and the x and y of each shine animation. The
		// draw methods read only slots 0 to 3.
		frameStartTimes = new long[6];
		shineX = new int[6];
		shineY = new int[6];
	}

	/**
	 * type selects the cache: 0 for animations, 1 for images, 2 for fonts; any other type does
	 * nothing. An occupied slot turns res into -1, so the inner switch takes its empty case and
	 * nothing is reloaded. res must lie inside the chosen array, because the cache check indexes
	 * it first: res 10 with type 0 throws ArrayIndexOutOfBoundsException.
	 */
	public final void loadResource(int res, int type) {
		System.out.println((new StringBuffer()).append("   Load resource res=").append(res).append(" type=").append(type).toString());
		switch (type) {
		case 0: // '\0'
			if (lqaResources[res] != null) {
				System.out.println((new StringBuffer()).append("     RES_CACHE: LQA resource number ").append(res).append(" already loaded").toString());
				res = -1;
			}
			switch (res) {
			case -1:
				break;

			case 0: // '\0'
				lqaResources[0] = new AnimatedSprite(loader.readResource("robot.lqa"));
				break;

			case 1: // '\001'
				lqaResources[1] = new AnimatedSprite(loader.readResource("robot_glasses.lqa"));
				break;

			case 2: // '\002'
				lqaResources[2] = new AnimatedSprite(loader.readResource("shine.lqa"));
				break;

			case 3: // '\003'
				lqaResources[3] = new AnimatedSprite(loader.readResource("item_animations.lqa"));
				break;

			case 4: // '\004'
				lqaResources[4] = new AnimatedSprite(loader.readResource("loading.lqa"));
				break;

			case 5: // '\005'
				lqaResources[5] = new AnimatedSprite(loader.readResource("cell_mark.lqa"));
				break;

			case 6: // '\006'
				lqaResources[6] = new AnimatedSprite(loader.readResource("cell_cross.lqa"));
				break;

			case 7: // '\007'
				lqaResources[7] = new AnimatedSprite(loader.readResource("time_bonus.lqa"));
				break;

			case 8: // '\b'
				lqaResources[8] = new AnimatedSprite(loader.readResource("holocube.lqa"));
				break;

			case 9: // '\t'
				lqaResources[9] = new AnimatedSprite(loader.readResource("level_preview.lqa"));
				break;

			default:
				System.out.println((new StringBuffer()).append("ERRROR: Can't load LQA resource number ").append(res).toString());
				break;
			}
			break;

		case 1: // '\001'
			if (pngImages[res] != null) {
				System.out.println((new StringBuffer()).append("      RES_CACHE: PNG resource number ").append(res).append(" already loaded").toString());
				res = -1;
			}
			switch (res) {
			case -1:
				break;

			case 0: // '\0'
				pngImages[0] = loader.loadImage("splash.png");
				break;

			case 1: // '\001'
				pngImages[1] = loader.loadImage("cover.png");
				break;

			case 2: // '\002'
				pngImages[2] = loader.loadImage("background.png");
				break;

			case 3: // '\003'
				pngImages[3] = loader.loadImage("title.png");
				break;

			case 4: // '\004'
				pngImages[4] = loader.loadImage("alpha.png");
				break;

			case 5: // '\005'
				pngImages[5] = loader.loadImage("item_tiles.png");
				break;

			case 6: // '\006'
				pngImages[6] = loader.loadImage("loading.png");
				break;

			case 7: // '\007'
				pngImages[7] = loader.loadImage("classic_title.png");
				break;

			case 8: // '\b'
				pngImages[8] = loader.loadImage("classic_locked.png");
				break;

			case 9: // '\t'
				pngImages[9] = loader.loadImage("classic_unlocked.png");
				break;

			case 10: // '\n'
				pngImages[10] = loader.loadImage("classic_unknow.png");
				break;

			case 11: // '\013'
				pngImages[11] = loader.loadImage("classic_arrow_l.png");
				break;

			case 12: // '\f'
				pngImages[12] = loader.loadImage("classic_arrow_r.png");
				break;

			case 13: // '\r'
				pngImages[13] = loader.loadImage("dailypictocross.png");
				break;

			case 14: // '\016'
				pngImages[14] = loader.loadImage("quest_title.png");
				break;

			case 15: // '\017'
				pngImages[15] = loader.loadImage("quest_block_blank.png");
				break;

			case 16: // '\020'
				pngImages[16] = loader.loadImage("quest_block_locked.png");
				break;

			case 17: // '\021'
				pngImages[17] = loader.loadImage("quest_block_question.png");
				break;

			case 18: // '\022'
				pngImages[18] = loader.loadImage("quest_block_select.png");
				break;

			case 19: // '\023'
				pngImages[19] = loader.loadImage("quest_icons.png");
				break;

			case 20: // '\024'
				pngImages[20] = loader.loadImage("quest_items.png");
				break;

			case 21: // '\025'
				pngImages[21] = loader.loadImage("quest_graybar.png");
				break;

			case 22: // '\026'
				pngImages[22] = loader.loadImage("quest_holocube.png");
				break;

			case 23: // '\027'
				pngImages[23] = loader.loadImage("quest_cell_a.png");
				break;

			case 24: // '\030'
				pngImages[24] = loader.loadImage("quest_cell_b.png");
				break;

			case 25: // '\031'
				pngImages[25] = loader.loadImage("bonus_title.png");
				break;

			case 26: // '\032'
				pngImages[26] = loader.loadImage("board_scoreboard.png");
				break;

			case 27: // '\033'
				pngImages[27] = loader.loadImage("icon_lock.png");
				break;

			case 28: // '\034'
				pngImages[28] = loader.loadImage("bonus_robot1.png");
				break;

			case 29: // '\035'
				pngImages[29] = loader.loadImage("bonus_robot2.png");
				break;

			case 30: // '\036'
				pngImages[30] = loader.loadImage("bonus_robot3.png");
				break;

			default:
				System.out.println((new StringBuffer()).append("ERRROR: Can't load PNG resource number ").append(res).toString());
				break;
			}
			break;

		case 2: // '\002'
			if (fonts[res] != null) {
				System.out.println((new StringBuffer()).append("      RES_CACHE: SSF resource number ").append(res).append(" already loaded").toString());
				res = -1;
			}
			switch (res) {
			case -1:
				break;

			case 0: // '\0'
				fonts[0] = new SsfFont(loader.readResource("fontCrono.ssf"), (int[][]) null);
				break;

			case 1: // '\001'
				fonts[1] = new SsfFont(loader.readResource("fontMenu.ssf"), (int[][]) null);
				break;

			case 2: // '\002'
				// fontSmall is the only font built with a table of three one-entry int arrays; the
				// other two fonts pass null.
				fonts[2] = new SsfFont(loader.readResource("fontSmall.ssf"), new int[][] {
						new int[] {
							16711422
						}, new int[] {
							16306995
						}, new int[] {
							11551244
						}
				});
				break;

			default:
				System.out.println((new StringBuffer()).append("ERRROR: Can't load SSF resource number ").append(res).toString());
				break;
			}
			break;
		}
	}

	/**
	 * Clears a slot so a later loadResource reads the file again. It does not check the slot, and
	 * res must be in range. Because fonts is static, clearing a font affects every instance.
	 */
	public final void unloadResource(int res, int type) {
		switch (type) {
		case 0: // '\0'
			lqaResources[res] = null;
			break;

		case 1: // '\001'
			pngImages[res] = null;
			break;

		case 2: // '\002'
			fonts[res] = null;
			break;
		}
	}

	/**
	 * The draw methods call this again after views or tiling have changed the clip.
	 */
	public static void clipToScreen(Graphics g) {
		g.setClip(0, 0, 240, 320);
	}

	/**
	 * Anchor 20 is Graphics.TOP | LEFT, so the image's top-left corner sits at the screen origin.
	 * PNG 2 must be loaded.
	 */
	public final void drawBackground(Graphics g) {
		g.drawImage(pngImages[2], 0, 0, 20);
	}

	/**
	 * Tiles PNG 4 in 32-pixel steps, with one extra row and column so a partial tile fills the far
	 * edge; the clip trims the overflow. For width 100 the loop draws 100/32+1 = 4 columns,
	 * reaching 128 pixels. The clip stays on the rectangle on return.
	 */
	public final void fillTiles(Graphics g, int posX, int posY, int width, int height) {
		g.setClip(posX, posY, width, height);
		for (int numRow = 0; numRow < height / 32 + 1; numRow++) {
			for (int numCol = 0; numCol < width / 32 + 1; numCol++)
				g.drawImage(pngImages[4], posX + numCol * 32, posY + numRow * 32, 20);

		}

	}

	/**
	 * Same tiling as fillTiles, but the step is the image's own size. For example, a 24-pixel-high
	 * image in height 50 gives 50/24+1 = 3 rows.
	 */
	public static void fillTiledImage(Graphics g, Image image, int posX, int posY, int width, int height) {
		g.setClip(posX, posY, width, height);
		for (int numRow = 0; numRow < height / image.getHeight() + 1; numRow++) {
			for (int numCol = 0; numCol < width / image.getWidth() + 1; numCol++)
				g.drawImage(image, posX + numCol * image.getWidth(), posY + numRow * image.getHeight(), 20);

		}

	}

	/**
	 * Builds a bordered panel from PNG 5. The image is drawn once per corner with anchors
	 * TOP|LEFT, TOP|RIGHT, BOTTOM|LEFT and BOTTOM|RIGHT, and the clip to the panel shows the
	 * matching corner of the image.
	 */
	public final void drawFrame(Graphics g, int x, int y, int width, int height) {
		g.setClip(x, y, width, height);
		g.drawImage(pngImages[5], x, y, 20);
		g.drawImage(pngImages[5], x + width, y, 24);
		g.drawImage(pngImages[5], x, y + height, 36);
		g.drawImage(pngImages[5], x + width, y + height, 40);
		// Each edge step clips a 16-pixel strip that starts 6 pixels in, and draws the image 6
		// pixels to its left, so the same slice of the image repeats along the edge. Width 100
		// gives (100-12)/16 = 5 strips, covering x+6 to x+86.
		for (int i = 0; i < (width - 12) / 16; i++) {
			g.setClip(x + 6 + i * 16, y, 16, 4);
			g.drawImage(pngImages[5], x + i * 16, y, 20);
			g.setClip(x + 6 + i * 16, y + height - 6, 16, 6);
			g.drawImage(pngImages[5], x + i * 16, y + height, 36);
		}

		// The vertical edges use the same method, with strips 2 pixels wide on the left and 3 on
		// the right.
		for (int i = 0; i < (height - 12) / 16; i++) {
			g.setClip(x, y + 6 + i * 16, 2, 16);
			g.drawImage(pngImages[5], x, y + i * 16, 20);
			g.setClip(x + width - 3, y + 6 + i * 16, 3, 16);
			g.drawImage(pngImages[5], x + width, y + i * 16, 24);
		}

		// The interior fill is drawn last, over any image parts inside the border, and the clip is
		// left on that interior.
		g.setClip(x + 2, y + 4, width - 5, height - 10);
		g.setColor(0xf6c877);
		g.fillRect(x + 2, y + 4, width - 5, height - 10);
	}

	public final void drawPlayScreen(Graphics g) {
		clipToScreen(g);
		drawBackground(g);
		// LQA 2 must be loaded for the shine loops here and on the other screens. Each shine i
		// passes i and the milliseconds since frameStartTimes[i]. Only this screen honours
		// shineDisabled; the others always draw the shines.
		if (!game.shineDisabled) {
			for (int i = 0; i < 4; i++)
				lqaResources[2].drawAtTime(g, i, System.currentTimeMillis() - frameStartTimes[i], shineX[i], shineY[i], false);

		}
		game.playView.paint(g);
		game.hudView.paint(g);
		// The bottom label row sits at y 318. texts[5] is on the left, limited to 120 pixels,
		// texts[28] is on the right only in sub-state 1, and a centred dot appears while game.busy
		// is set.
		fonts[1].drawTextInWidth(g, game.texts[5].toCharArray(), 2, 318, 68, 120);
		if (game.subState == 1)
			fonts[1].drawText(g, game.texts[28].toCharArray(), 238, 318, 72);
		if (game.busy)
			fonts[1].drawText(g, ".".toCharArray(), 120, 318, 65);
	}

	public final void drawResultScreen(Graphics g) {
		clipToScreen(g);
		drawBackground(g);
		for (int i = 0; i < 4; i++)
			lqaResources[2].drawAtTime(g, i, System.currentTimeMillis() - frameStartTimes[i], shineX[i], shineY[i], false);

		// The view may change the clip, so the clip is reset before the title image. Anchor 17
		// (TOP | HCENTER) centres that image at x 120.
		game.resultView.paint(g);
		clipToScreen(g);
		g.drawImage(pngImages[3], 120, 16, 17);
		game.hudView.paint(g);
		fonts[1].drawText(g, game.texts[28].toCharArray(), 2, 318, 68);
	}

	public final void drawPauseScreen(Graphics g) {
		clipToScreen(g);
		drawBackground(g);
		for (int i = 0; i < 4; i++)
			lqaResources[2].drawAtTime(g, i, System.currentTimeMillis() - frameStartTimes[i], shineX[i], shineY[i], false);

		// Same layout as the result screen, with the pause view in the middle.
		game.pauseView.paint(g);
		clipToScreen(g);
		g.drawImage(pngImages[3], 120, 16, 17);
		game.hudView.paint(g);
		fonts[1].drawText(g, game.texts[28].toCharArray(), 2, 318, 68);
	}

	public final void drawMenuScreen(Graphics g) {
		clipToScreen(g);
		drawBackground(g);
		for (int i = 0; i < 4; i++)
			lqaResources[2].drawAtTime(g, i, System.currentTimeMillis() - frameStartTimes[i], shineX[i], shineY[i], false);

		// Same as the play screen, except the right-hand label is always drawn and there is no
		// busy dot.
		game.menuView.paint(g);
		game.hudView.paint(g);
		fonts[1].drawTextInWidth(g, game.texts[5].toCharArray(), 2, 318, 68, 120);
		fonts[1].drawText(g, game.texts[28].toCharArray(), 238, 318, 72);
	}

	public final void drawOptionsScreen(Graphics g) {
		clipToScreen(g);
		drawBackground(g);
		for (int i = 0; i < 4; i++)
			lqaResources[2].drawAtTime(g, i, System.currentTimeMillis() - frameStartTimes[i], shineX[i], shineY[i], false);

		// Only the background, the shines and the options view are drawn, with no HUD or labels.
		game.optionsView.paint(g);
	}

	public final void drawTransitionScreen(Graphics g) {
		clipToScreen(g);
		// In transition modes 4 to 6 the view paints the whole screen and only the left label is
		// added. Other modes draw the usual background, shines, HUD and both labels around the
		// view.
		if (game.transitionView.mode == 4 || game.transitionView.mode == 5 || game.transitionView.mode == 6) {
			game.transitionView.paint(g);
			fonts[1].drawText(g, game.texts[28].toCharArray(), 2, 318, 68);
		} else {
			drawBackground(g);
			for (int i = 0; i < 4; i++)
				lqaResources[2].drawAtTime(g, i, System.currentTimeMillis() - frameStartTimes[i], shineX[i], shineY[i], false);

			game.transitionView.paint(g);
			game.hudView.paint(g);
			fonts[1].drawTextInWidth(g, game.texts[5].toCharArray(), 2, 318, 68, 120);
			fonts[1].drawText(g, game.texts[28].toCharArray(), 238, 318, 72);
		}
	}

	public final void drawOverlay(Graphics g) {
		game.overlayView.paint(g);
	}

	/**
	 * Clamps the game's loaded count to loadTotal before drawing, so the bar, percentage and
	 * animation frame never pass 100%. With 3 of 4 loaded, the bar is 3*145/4 = 108 pixels wide,
	 * the text reads 75%, and the loading animation shows frame min(12/4, 4) = 3.
	 */
	public final void drawProgressBar(Graphics g) {
		// This console line runs before loadProgress is updated below, so it prints the value from
		// the previous call.
		System.out.println((new StringBuffer()).append(100 * loadProgress / loadTotal).append("%").toString());
		clipToScreen(g);
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		loadProgress = Math.min(game.loadedCount, loadTotal);
		g.setColor(0xe76f34);
		g.fillRect(47, 197, (loadProgress * 145) / loadTotal, 16);
		fonts[1].drawText(g, (new StringBuffer()).append(100 * loadProgress / loadTotal).append("%").toString().toCharArray(), 120, 199, 17);
		clipToScreen(g);
		g.drawImage(pngImages[6], 40, 102, 20);
		clipToScreen(g);
		lqaResources[4].drawFrame(g, Math.min((4 * loadProgress) / loadTotal, 4), 92, 134);
		fonts[1].drawText(g, game.texts[4].toCharArray(), 120, 221, 17);
	}

	public final void drawSplashScreen(Graphics g) {
		clipToScreen(g);
		g.setColor(0x700a31);
		g.fillRect(0, 0, 240, 320);
		// Anchor 3 (HCENTER | VCENTER) centres PNG 0 on the solid fill.
		g.drawImage(pngImages[0], 120, 160, 3);
	}

	public final void drawTitleScreen(Graphics g) {
		clipToScreen(g);
		g.setColor(0x700a31);
		g.fillRect(0, 0, 240, 320);
		// Text-only screen: texts[1] is centred, with texts[2] and texts[3] as the bottom left and
		// right labels.
		fonts[1].drawText(g, game.texts[1].toCharArray(), 120, 160, 3);
		fonts[1].drawText(g, game.texts[2].toCharArray(), 2, 318, 68);
		fonts[1].drawText(g, game.texts[3].toCharArray(), 238, 318, 72);
	}

	public final void drawCoverScreen(Graphics g) {
		clipToScreen(g);
		drawBackground(g);
		g.drawImage(pngImages[1], 120, 160, 3);
	}

	/**
	 * fadeMode 1 draws the screen for the current state and then the fill wave over it. fadeMode 2
	 * draws only the shrink wave and does not repaint the screen, and any other value draws
	 * nothing. States and sub-states not listed, such as sub-state 6, paint no screen.
	 */
	public final void drawCurrentScreen(Graphics g) {
		clipToScreen(g);
		g.setColor(0);
		if (game.fadeMode == 1) {
			switch (game.getState()) {
			case 4: // '\004'
				drawSplashScreen(g);
				break;

			case 5: // '\005'
				drawTitleScreen(g);
				break;

			case 6: // '\006'
				drawCoverScreen(g);
				break;

			case 7: // '\007'
				switch (game.subState) {
				case 0: // '\0'
				case 1: // '\001'
				case 2: // '\002'
				case 3: // '\003'
				case 4: // '\004'
					drawPlayScreen(g);
					break;

				case 5: // '\005'
				case 7: // '\007'
				case 11: // '\013'
					drawResultScreen(g);
					break;

				case 8: // '\b'
					drawMenuScreen(g);
					break;

				case 9: // '\t'
					drawOptionsScreen(g);
					break;

				case 10: // '\n'
					drawTransitionScreen(g);
					break;
				}
				break;

			case 8: // '\b'
				drawOverlay(g);
				break;
			}
			drawFillWave(g);
		} else
		if (game.fadeMode == 2)
			drawShrinkWave(g);
	}

	// renderiza a expansão da imagem das telas entre si
	private void drawFillWave(Graphics g) {

		// waveSizes is a 20 by 15 grid. The first index tx is the row (y = tx*16+8) and ty is the
		// column (x = ty*16+8), so 20*16 = 320 and 15*16 = 240 cover the screen. Each black square
		// is centred in its cell, and a side of 16 fills the cell.
		int tx,ty;
		clipToScreen(g);
		g.setColor(0);

		// waveDone lasts for one pass only. It marks a neighbour the wave has just reached, so the
		// loop does not step that cell again when it arrives there later in the same pass.
		for (tx = 0; tx < 20; tx++) {
			for (ty = 0; ty < 15; ty++)
				game.waveDone[tx][ty] = false;

		}

		for (tx = 0; tx < 20; tx++) {
			for (ty = 0; ty < 15; ty++) {
				// A moving cell passes its size to neighbours still above 0, only away from centre
				// row 10 and column 7 (column 7 spreads both ways). A neighbour at a higher index
				// gets this size plus 2. A neighbour at a lower index, which the loop has already
				// passed, gets the same size.
				if (game.waveSizes[tx][ty] != 16 && !game.waveDone[tx][ty]) {
					if (tx + 1 < 20 && game.waveSizes[tx + 1][ty] > 0 && 10 <= tx) {
						if (game.waveSizes[tx + 1][ty] == 16)
							game.waveDone[tx + 1][ty] = true;
						game.waveSizes[tx + 1][ty] = game.waveSizes[tx][ty] + 2;
					}
					if (tx - 1 >= 0 && game.waveSizes[tx - 1][ty] > 0 && 10 > tx) {
						if (game.waveSizes[tx - 1][ty] == 16)
							game.waveDone[tx - 1][ty] = true;
						game.waveSizes[tx - 1][ty] = game.waveSizes[tx][ty];
					}
					if (ty + 1 < 15 && game.waveSizes[tx][ty + 1] > 0 && 7 <= ty) {
						if (game.waveSizes[tx][ty + 1] == 16)
							game.waveDone[tx][ty + 1] = true;
						game.waveSizes[tx][ty + 1] = game.waveSizes[tx][ty] + 2;
					}
					if (ty - 1 >= 0 && game.waveSizes[tx][ty - 1] > 0 && 7 >= ty) {
						if (game.waveSizes[tx][ty - 1] == 0)
							game.waveDone[tx][ty - 1] = true;
						game.waveSizes[tx][ty - 1] = game.waveSizes[tx][ty];
					}
					// The cell itself then shrinks by 2 each pass. Graphics.fillRect draws nothing
					// once the side is zero or below.
					if (game.waveSizes[tx][ty] < 16)
						game.waveSizes[tx][ty] -= 2;
				}
				// Every cell is drawn on each pass, so cells still at 16 stay fully black.
				g.fillRect((ty * 16 + 8) - game.waveSizes[tx][ty] / 2, (tx * 16 + 8) - game.waveSizes[tx][ty] / 2, game.waveSizes[tx][ty], game.waveSizes[tx][ty]); 
			}

		}
	}

	/**
	 * Mirror of drawFillWave. Cells above 0 spread outward to neighbours below 16 and grow by 2
	 * per pass up to 16, covering the screen in black. A neighbour reached at 0 is marked done and
	 * starts moving on the next pass. For example, a cell at 4 right of column 7 sets its right
	 * neighbour from 0 to 2 and becomes 6 itself.
	 */
	private void drawShrinkWave(Graphics g) {
		clipToScreen(g);
		g.setColor(0);
		for (int tx = 0; tx < 20; tx++) {
			for (int ty = 0; ty < 15; ty++)
				game.waveDone[tx][ty] = false;

		}

		for (int tx = 0; tx < 20; tx++) {
			for (int ty = 0; ty < 15; ty++) {
				if (game.waveSizes[tx][ty] != 0 && !game.waveDone[tx][ty]) {
					if (tx + 1 < 20 && game.waveSizes[tx + 1][ty] < 16 && 10 <= tx) {
						if (game.waveSizes[tx + 1][ty] == 0)
							game.waveDone[tx + 1][ty] = true;
						game.waveSizes[tx + 1][ty] = game.waveSizes[tx][ty] - 2;
					}
					if (tx - 1 >= 0 && game.waveSizes[tx - 1][ty] < 16 && 10 > tx) {
						if (game.waveSizes[tx - 1][ty] == 0)
							game.waveDone[tx - 1][ty] = true;
						game.waveSizes[tx - 1][ty] = game.waveSizes[tx][ty];
					}
					if (ty + 1 < 15 && game.waveSizes[tx][ty + 1] < 16 && 7 <= ty) {
						if (game.waveSizes[tx][ty + 1] == 0)
							game.waveDone[tx][ty + 1] = true;
						game.waveSizes[tx][ty + 1] = game.waveSizes[tx][ty] - 2;
					}
					if (ty - 1 >= 0 && game.waveSizes[tx][ty - 1] < 16 && 7 >= ty) {
						if (game.waveSizes[tx][ty - 1] == 0)
							game.waveDone[tx][ty - 1] = true;
						game.waveSizes[tx][ty - 1] = game.waveSizes[tx][ty];
					}
					if (game.waveSizes[tx][ty] < 16)
						game.waveSizes[tx][ty] += 2;
					// Only cells stepped in this pass are drawn, so cells at 0 and those just
					// marked done are not redrawn.
					g.fillRect((ty * 16 + 8) - game.waveSizes[tx][ty] / 2, (tx * 16 + 8) - game.waveSizes[tx][ty] / 2, game.waveSizes[tx][ty], game.waveSizes[tx][ty]); 														
				}
			}

		}

	}
}
