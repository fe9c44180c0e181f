/*
 * Draws a level-select screen: a triangle of cells in five rows, where row n holds n cells, above
 * a footer panel that describes the selected cell. The constructor sets home positions for seven
 * elements: the header image (0), rows 1 to 5, and the footer (6). transitionIn or transitionOut
 * sets start and target positions and a state. Each paint call then either draws the settled menu
 * (state 0) or moves every element a step toward its target, falling back to state 0 when the
 * motion ends. flatIndex maps a row and column to the slot shared by cellTypes, bestTimes,
 * levelNames and iconIndexes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class IndexUtil
{
	private GameCanvas game;
	public int state;
	private int tickCount;
	/**
	 * Resting positions of the seven elements; curX and curY are where they are drawn this frame,
	 * and targetX and targetY are where paintTransition moves them.
	 */
	private int[] homeX;
	private int[] homeY;
	private int[] curX;
	private int[] curY;
	private int[] targetX;
	private int[] targetY;
	/**
	 * Selected row is selLevel, from 1 to 5, and the column within it is selIndex, from 0 to
	 * selLevel-1; the selection starts at row 5, column 2.
	 */
	public int selIndex;
	public int selLevel;
	public int[] iconIndexes;
	public StringBuffer textBuffer;

	public IndexUtil(GameCanvas gameCanvas)
	{
		state = 0;
		tickCount = 0;
		homeX = null;
		homeY = null;
		curX = null;
		curY = null;
		targetX = null;
		targetY = null;
		selIndex = 2;
		selLevel = 5;
		// Icon frame for each flat cell index; frame k sits 20 pixels per frame down the strip
		// image pngImages[19].
		iconIndexes = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 };
		textBuffer = new StringBuffer();
		System.currentTimeMillis();
		game = gameCanvas;
		System.out.println("MenuQuest()");
		game.debugLabel = "MenuQuest()";
		game.setTitle("Game_Quest");
		
		homeX = new int[7];
		homeY = new int[7];
		curX = new int[7];
		curY = new int[7];
		targetX = new int[7];
		targetY = new int[7];
		homeX[0] = 0;
		homeY[0] = 0;
		homeX[1] = 115;
		homeY[1] = 79;
		// Each row shifts 17 pixels left, half of the 34-pixel cell pitch, so a row one cell wider
		// stays centred under the row above; it also drops 34 pixels. Row 2 lands at (98, 113) and
		// row 5 at (47, 215).
		homeX[2] = homeX[1] - 17;
		homeY[2] = homeY[1] + 26 + 8;
		homeX[3] = homeX[2] - 17;
		homeY[3] = homeY[2] + 26 + 8;
		homeX[4] = homeX[3] - 17;
		homeY[4] = homeY[3] + 26 + 8;
		homeX[5] = homeX[4] - 17;
		homeY[5] = homeY[4] + 26 + 8;
		// Footer panel; its homeY also anchors the details text in paintMenu.
		homeX[6] = 0;
		homeY[6] = 260;
	}

	/**
	 * Every array is cleared, so the instance cannot be painted or transitioned after this.
	 */
	public final void release()
	{
		homeX = null;
		homeY = null;
		curX = null;
		curY = null;
		targetX = null;
		targetY = null;
		iconIndexes = null;
		textBuffer = null;
	}

	/**
	 * Each element starts at its home x and aims at its home position, so only y moves: rows drop
	 * in from above (row 1 starts farthest, at -520) and the footer rises from 320.
	 */
	public final void transitionIn()
	{
		System.out.println("MenuQuest:runTransitionIn()");
		tickCount = 0;
		state = 2;
		for (int i = 0; i <= 6; i++)
		{
			curX[i] = homeX[i];
			targetX[i] = homeX[i];
			curY[i] = homeY[i];
			targetY[i] = homeY[i];
		}
		curY[0] = -31;
		curY[1] = -520;
		curY[2] = -390;
		curY[3] = -260;
		curY[4] = -130;
		curY[5] = -26;
		curY[6] = 320;
	}

	/**
	 * Only targets change and current positions are kept: the header rises to -31, rows 1, 3 and 5
	 * slide right to 240, rows 2 and 4 slide left to -240, and the footer drops to 320.
	 */
	public final void transitionOut()
	{
		System.out.println("MenuClassic:runTransitionOut()");
		tickCount = 0;
		state = 3;
		targetY[0] = -31;
		targetX[1] = 240;
		targetX[2] = -240;
		targetX[3] = 240;
		targetX[4] = -240;
		targetX[5] = 240;
		targetY[6] = 320;
	}
	
	public final void setSelection(int level, int index)
	{
		int oldType = selLevel;
		int oldIndex = selIndex;
		// Level is clamped to 1..5 and index to 0..selLevel-1, so setSelection(7, 9) gives row 5,
		// column 4, flat index 14.
		selLevel = Math.max(1, Math.min(level, 5));
		if (selLevel < oldType)
			index = Math.min(index, selLevel - 1);
		selIndex = Math.max(0, Math.min(index, selLevel - 1));
		// a locked cell cannot be selected; keep the previous selection
		if (game.cellTypes[flatIndex(selLevel, selIndex)] == 0)
		{
			// Both values are restored together, so the earlier row and column stay a matching
			// pair.
			selLevel = oldType;
			selIndex = oldIndex;
		}
		// The canvas copies are written even when the move was rejected, so they always equal
		// selLevel and selIndex.
		game.menuLevel = selLevel;
		game.menuIndex = selIndex;
	}
	
	// rows form a triangle: row n holds n cells, so the row start is the sum of the rows above it
	public static int flatIndex(int level, int index)
	{
		int i = 0;
		switch (level)
		{
			// Row start offsets are 0, 1, 3, 6 and 10 for rows 1 to 5; a level outside 2..5 uses
			// 0.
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
				break;
			default:
				break;
		}
		// The column is capped at the row's last cell: flatIndex(4, 2) is 6 + 2 = 8, and
		// flatIndex(3, 7) is 3 + 2 = 5.
		return i + Math.min(index, level - 1);
	}

	public final void paint(Graphics graphics)
	{
		// State 0 draws the settled menu and states 2 and 3 animate; any other state, including 1,
		// draws nothing here.
		switch (state)
		{
			default:
				break;
			case 0:
				paintMenu(graphics);
				break;
			case 2:
			case 3:
				paintTransition(graphics);
				break;
		}
		// tickCount advances on every call, whatever the state; both transitions reset it to zero.
		tickCount++;
	}
	
	private void paintMenu(Graphics graphics)
	{
		int i = 0;
		
		ScreenRenderer.clipToScreen(graphics);
		
		graphics.setColor(0xFF0000);
		System.currentTimeMillis();
		
		// Anchor 20 is TOP|LEFT, so each position is the image's top-left corner.
		graphics.drawImage(game.screen.pngImages[14], curX[0], curY[0], 20);
		
		for (int row = 1; row <= 5; row++)
		{
			for (int col = 0; col < row; col++)
			{
				ScreenRenderer.clipToScreen(graphics);
				// A cell's x is its row's x plus 34 per column. Cell types 0, 1 and 2 pick images
				// 16, 17 and 15; any other value draws nothing.
				switch (game.cellTypes[flatIndex(row, col)])
				{
					case 0:
						graphics.drawImage(game.screen.pngImages[16], curX[row] + col * 34, curY[row], 20);
						break;
					case 1:
						graphics.drawImage(game.screen.pngImages[17], curX[row] + col * 34, curY[row], 20);
						break;
					case 2:
						graphics.drawImage(game.screen.pngImages[15], curX[row] + col * 34, curY[row], 20);
						graphics.setClip(2 + curX[row] + col * 34, 2 + curY[row], 20, 20);
						// The 20 by 20 clip, placed 2 pixels inside the cell, shows one 20-pixel
						// frame of the strip; an iconIndexes value of 7 shifts the strip up 140.
						graphics.drawImage(game.screen.pngImages[19], 2 + curX[row] + col * 34, 2 + curY[row] - 20 * iconIndexes[flatIndex(row, col)], 20);
						break;
				}
				
				// The highlight is drawn over the cell, and the icon is then redrawn on top of it.
				if (selLevel == row && selIndex == col)
				{
					i = game.cellTypes[flatIndex(row, col)];
					ScreenRenderer.clipToScreen(graphics);
					graphics.drawImage(game.screen.pngImages[18], curX[row] + col * 34, curY[row], 20);
					switch (i)
					{
						default:
							break;
						case 1:
							graphics.setClip(2 + curX[row] + col * 34, 2 + curY[row], 20, 20);
							// A selected type 1 cell always shows strip frame 15 (offset 300)
							// instead of its own icon.
							graphics.drawImage(game.screen.pngImages[19], 2 + curX[row] + col * 34, 2 + curY[row] - 15 * 20, 20);
							break;
						case 2:
							graphics.setClip(2 + curX[row] + col * 34, 2 + curY[row], 20, 20);
							graphics.drawImage(game.screen.pngImages[19], 2 + curX[row] + col * 34, 2 + curY[row] - 20 * iconIndexes[flatIndex(row, col)], 20);
							break;	
					}
				}
			}
		}
		
		// The footer tiles image 21 from its current position out to the screen size, so it moves
		// with the transitions.
		ScreenRenderer.fillTiledImage(graphics, game.screen.pngImages[21], curX[6], curY[6], game.screenSize.width, game.screenSize.height);
		
		// Labels and details appear only at rest, because paintTransition calls this method while
		// state is 2 or 3.
		if (state == 0 || state == 1)
		{
			ScreenRenderer.clipToScreen(graphics);
			ScreenRenderer.fonts[1].drawText(graphics, game.texts[30].toCharArray(), 120, curY[0] + game.screen.pngImages[14].getHeight() + 16, 17);
			
			for (int row = 1; row <= 5; row++)
			{
				ScreenRenderer.fonts[2].setStyle(0);
				// Each row gets the label texts[83] with its number below; x is 8 plus half the
				// label's measured width.
				ScreenRenderer.fonts[2].drawText(graphics, game.texts[83].toCharArray(), 8 + ScreenRenderer.fonts[2].measure(game.texts[83].toCharArray()) / 2, curY[row], 17);
				// Row numbers count down: row 1 shows 5 and row 5 shows 1.
				ScreenRenderer.fonts[1].drawText(graphics, Integer.toString(6 - row).toCharArray(), 8 + ScreenRenderer.fonts[2].measure(game.texts[83].toCharArray()) / 2, curY[row] + 2 + ScreenRenderer.fonts[2].lineHeight, 17);
			}
			
			ScreenRenderer.fonts[1].drawText(graphics, game.texts[5].toCharArray(), 2, 318, 68, 120);
				
			ScreenRenderer.fonts[1].drawText(graphics, game.texts[28].toCharArray(), 238, 318, 72);
			
			textBuffer.setLength(0);
			textBuffer.append(game.levelNames[IndexUtil.flatIndex(selLevel, selIndex)]);
			
			// This uses homeY, not curY, so the details sit at a fixed spot one line below the
			// footer's resting top.
			int y = homeY[6] + ScreenRenderer.fonts[1].lineHeight;
			graphics.setClip(28, y - 2, 26, 26);
			graphics.drawImage(game.screen.pngImages[15], 28, y - 2, 20);

			switch (game.cellTypes[flatIndex(selLevel, selIndex)])
			{
				default:
					break;
				case 1:
					graphics.setClip(30, y, 20, 20);
					graphics.drawImage(game.screen.pngImages[19], 30, y - 15 * 20, 20);
					ScreenRenderer.clipToScreen(graphics);
					// The badge x is the name's end plus 10 but never less than 192: a 100-pixel
					// name gives 192, and a 150-pixel name gives 220.
					graphics.drawImage(game.screen.pngImages[22], Math.max(60 + ScreenRenderer.fonts[1].measure(textBuffer.toString().toCharArray()) + 10, 192), y + 2, 20);
					break;
				case 2:
					graphics.setClip(30, y, 20, 20);
					graphics.drawImage(game.screen.pngImages[19], 30, y - 20 * iconIndexes[flatIndex(selLevel, selIndex)], 20);
					ScreenRenderer.clipToScreen(graphics);
					// Type 2 draws a clock-timed animation at the same x instead, placed two lines
					// down.
					game.screen.lqaResources[8].drawAnimated(graphics, 0, System.currentTimeMillis(), Math.max(60 + ScreenRenderer.fonts[1].measure(textBuffer.toString().toCharArray()) + 10, 192), y + 2 * ScreenRenderer.fonts[1].lineHeight, true);
					break;
			}
			
			ScreenRenderer.fonts[1].drawText(graphics, textBuffer.toString().toCharArray(), 60, y, 20);
		
			y += ScreenRenderer.fonts[1].lineHeight + ScreenRenderer.fonts[2].spacing;
			ScreenRenderer.fonts[2].setStyle(1);
			ScreenRenderer.fonts[2].drawText(graphics, (game.texts[97] + ": ").toCharArray(), 60, y, 20);
			ScreenRenderer.fonts[2].setStyle(0);
			
			// A best time of zero or less counts as none recorded and is shown as --:--.
			if (game.bestTimes[flatIndex(selLevel, selIndex)] > 0L)
			{
				// The value's x is 60 plus the width of the fixed string "BEST TIME - ", not the
				// width of the label drawn before it.
				ScreenRenderer.fonts[2].drawText(graphics, StorageUtil.formatTime(game.bestTimes[flatIndex(selLevel, selIndex)]).toString().toCharArray(), 60 + ScreenRenderer.fonts[2].measure("BEST TIME - ".toCharArray()), y, 20);
			}
			else
			{
			ScreenRenderer.fonts[2].drawText(graphics, "--:--".toCharArray(), 60 + ScreenRenderer.fonts[2].measure("BEST TIME - ".toCharArray()), y, 20);
			}
			
		}
}

	// moves every element a step towards its target; the transition ends once nothing moves on screen
	private void paintTransition(Graphics graphics)
	{
		boolean flag = true;
		boolean flag1 = false;
		
		for (int i = 0; i < curY.length; i++)
		{
			int dx;
			if ((dx = targetX[i] - curX[i]) != 0)
			{
				flag = false;
				// Step is the larger of minStep and the gap divided by speedX, so elements move
				// fast when far and slow when near. With speedX 4 and minStep 2, a 100-pixel gap
				// closes by 25, then 18, then 14.
				int maxStep = Math.max(game.menuManager.minStep, Math.abs(dx / game.menuManager.speedX));
				// A gap smaller than the step is snapped shut, so an element never overshoots;
				// with minStep 2, a 1-pixel gap snaps at once.
				if (Math.abs(dx) < maxStep)
				{
					curX[i] = targetX[i];
				}
				else if (dx > 0)
				{
					curX[i] += maxStep;
					// flag1 records that something moved and is still on screen; the bounds differ
					// by direction: 240 and -200 for x, 320 and -26 for y.
					if (curX[i] < 240)
						flag1 = true;
				}
				else if (dx < 0)
				{
					curX[i] -= maxStep;
					if (curX[i] > -200)
						flag1 = true;
				}
			}
			int dy;
			if ((dy = targetY[i] - curY[i]) != 0)
			{
				flag = false;
				int maxStep = Math.max(game.menuManager.minStep, Math.abs(dy / game.menuManager.speedY));
				if (Math.abs(dy) < maxStep)
				{
					curY[i] = targetY[i];
				}
				else if (dy > 0)
				{
					curY[i] += maxStep;
					if (curY[i] < 320)
						flag1 = true;
				}
				else if (dy < 0)
				{
					curY[i] -= maxStep;
					if (curY[i] > -26)
						flag1 = true;
				}
			}
		}
		
		paintMenu(graphics);
		
		// The transition also ends when elements are still moving but all off screen, so departing
		// elements stop short of their exact targets.
		if (!flag1)
			flag = true;
		if (flag)
			state = 0;
	}

	
}
