/*
 * Shows a framed text box. transitionIn grows it from zero size at (120, 160) into a 200 by 130
 * box at (20, 82), and transitionOut collapses its height while lifting it to y 0. Each paint
 * draws either the settled box or one animation step. The settled box has a title chosen by the
 * canvas's menuType and body text from setText, scrolled by scrollPos. Element 1's y animates
 * alongside the box and counts toward ending the animation.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuInfo
{

	private GameCanvas game;
	public int state;
	private int tickCount;
	
	private int startX[];
	private int startY[];
	private int curX[];
	private int curY[];
	private int targetX[];
	private int targetY[];
	
	/**
	 * Resting size; curWidth and curHeight are what is drawn, and they step toward targetWidth and
	 * targetHeight.
	 */
	private int boxWidth;
	private int boxHeight;
	private int curWidth;
	private int curHeight;
	private int targetWidth;
	private int targetHeight;
	
	private String text;
	/**
	 * Scroll offset passed to drawWrapped and replaced by its return value on every rest frame.
	 */
	public int scrollPos;

	public MenuInfo(GameCanvas gameCanvas)
	{
		state = 0;
		tickCount = 0;

		startX = null;
		startY = null;
		curX = null;
		curY = null;
		targetX = null;
		targetY = null;
		boxWidth = 0;
		boxHeight = 0;
		curWidth = 0;
		curHeight = 0;
		targetWidth = 0;
		targetHeight = 0;
		text = null;
		scrollPos = 0;

		System.currentTimeMillis();
		game = gameCanvas;
		System.out.println("MenuInfo()");

		startX = new int[2];
		startY = new int[2];
		curX = new int[2];
		curY = new int[2];
		targetX = new int[2];
		targetY = new int[2];

		boxWidth = 200;
		boxHeight = 130;

		startX[0] = 20;
		startY[0] = 82;
		startX[1] = startX[0];
		// Element 1 sits 2 pixels under the box's bottom edge: 82 + 130 + 2 = 214.
		startY[1] = startY[0] + boxHeight + 2;
	}
	
	public final void release()
	{
		startX = null;
		startY = null;
		curX = null;
		curY = null;
		targetX = null;
		targetY = null;
	}
	
	public final void transitionIn()
	{
		System.out.println("MenuInfo:runTransitionIn()");
		tickCount = 0;
		state = 1;
		curWidth = 0;
		targetWidth = boxWidth;
		curHeight = 0;
		targetHeight = boxHeight;

		// The box starts at zero size at (120, 160), the centre of the 240 by 320 clip, so it
		// grows out of that point while sliding to its corner.
		curX[0] = 120;
		targetX[0] = startX[0];
		curY[0] = 160;
		targetY[0] = startY[0];

		curX[1] = startX[1];
		targetX[1] = startX[1];
		curY[1] = 320;
		targetY[1] = startY[1];
	}
	
	public final void transitionOut()
	{
		System.out.println("MenuClassic:runTransitionOut()");
		tickCount = 0;
		state = 2;
		
		// Only the height collapses and the width is kept, so the box flattens into a bar as it
		// rises.
		targetHeight = 0;
		
		targetX[0] = startX[0];
		targetY[0] = 0;

		targetX[1] = 240;
		targetY[1] = 320;
	}
	
	/**
	 * Must be called before the box is painted at rest, because paintMenu calls toCharArray on
	 * text; a new text restarts at scroll position 0.
	 */
	public final void setText(String t)
	{
		scrollPos = 0;
		text = t;
	}
	
	public final void paint(Graphics graphics)
	{
		switch (state)
		{
			default:
				break;
			case 0:
				paintMenu(graphics);
				break;
			case 1:
			case 2:
				paintTransition(graphics);
				break;
		}
		tickCount++;
	}

	private void paintMenu(Graphics graphics)
	{
		graphics.setClip(0, 0, 240, 320);
		
		System.currentTimeMillis();
		
		// The frame is drawn during transitions too, at the animated position and size.
		game.screen.drawFrame(graphics, curX[0], curY[0], curWidth, curHeight);
	
		if (state == 0)
		{
			int color = 0xF6A339;
			ScreenRenderer.clipToScreen(graphics);
			graphics.setColor(0xF6A339);
			// The title bar is inset 6 pixels, is 13 pixels narrower than the box, and is one font
			// line plus 2 pixels tall.
			graphics.fillRect(6 + curX[0], 6 + curY[0], curWidth - 13, ScreenRenderer.fonts[1].lineHeight + 2);
			
			// Menu types other than 5, 7 and 11 get an empty title bar; title x 120 is the centre
			// of the resting box (20 + 200 / 2).
			switch (game.menuType)
			{
				default:
					break;
				case 5:
					ScreenRenderer.fonts[1].drawText(graphics, game.texts[14].toCharArray(), 120, 6 + curY[0], 17);
					break;
				case 7:
					ScreenRenderer.fonts[1].drawText(graphics, game.texts[16].toCharArray(), 120, 6 + curY[0], 17);
					break;
				case 11:
					ScreenRenderer.fonts[1].drawText(graphics, game.texts[26].toCharArray(), 120, 6 + curY[0], 17);
					break;
			}
			
			
				ScreenRenderer.fonts[2].setStyle(0);
				// Body text starts 19 pixels below the box top, inside 6-pixel side margins, with
				// 32 pixels of height held back; the returned position carries scrolling into the
				// next frame.
				scrollPos = ScreenRenderer.fonts[2].drawWrapped(graphics, text.toCharArray(), 6 + curX[0], 19 + curY[0], curWidth - 12, curHeight - 32, 20, scrollPos, 8, color);
			
		}
	}

	// moves the box and its size a step towards their targets; the transition ends once nothing moves on screen
	private void paintTransition(Graphics graphics)
	{
		boolean flag = true;
		boolean flag1 = false;
		int j = targetX[0] - curX[0];
		if (j != 0)
		{
			flag = false;
			// Same stepping as in the level menu: the larger of minStep and the gap divided by
			// speed, snapping shut when the gap is smaller.
			int maxStep = Math.max(game.menuManager.minStep, Math.abs(j / game.menuManager.speedX));
			if (Math.abs(j) < maxStep)
				curX[0] = targetX[0];
			else
			if (j > 0)
			{
				curX[0] += maxStep;
				if (curX[0] < 240)
					flag1 = true;
			} else
			if (j < 0)
			{
				curX[0] -= maxStep;
				if (curX[0] > -200)
					flag1 = true;
			}
		}
		j = targetY[0] - curY[0];
		if (j != 0)
		{
			flag = false;
			int maxStep = Math.max(game.menuManager.minStep, Math.abs(j / game.menuManager.speedY));
			if (Math.abs(j) < maxStep)
				curY[0] = targetY[0];
			else
			if (j > 0)
			{
				curY[0] += maxStep;
				if (curY[0] < 320)
					flag1 = true;
			} else
			if (j < 0)
			{
				curY[0] -= maxStep;
				if (curY[0] > -26)
					flag1 = true;
			}
		}
		j = targetWidth - curWidth;
		if (j != 0)
		{
			// A size step keeps the transition running, as a move on screen does.
			flag = false;
			flag1 = true;
			int maxStep = Math.max(game.menuManager.minStep, Math.abs(j / game.menuManager.speedX));
			if (Math.abs(j) < maxStep)
				curWidth = targetWidth;
			else
			if (j > 0)
				curWidth += maxStep;
			else
			if (j < 0)
				curWidth -= maxStep;
		}
		j = targetHeight - curHeight;
		if (j != 0)
		{
			flag = false;
			flag1 = true;
			int maxStep = Math.max(game.menuManager.minStep, Math.abs(j / game.menuManager.speedY));
			if (Math.abs(j) < maxStep)
				curHeight = targetHeight;
			else
			if (j > 0)
				curHeight += maxStep;
			else
			if (j < 0)
				curHeight -= maxStep;
		}
		// Element 1 moves only vertically, using the same on-screen bounds as the box.
		j = targetY[1] - curY[1];
		if (j != 0)
		{
			flag = false;
			int i1 = Math.max(game.menuManager.minStep, Math.abs(j / game.menuManager.speedY));
			if (Math.abs(j) < i1)
				curY[1] = targetY[1];
			else
			if (j > 0)
			{
				curY[1] += i1;
				if (curY[1] < 320)
					flag1 = true;
			} else
			if (j < 0)
			{
				curY[1] -= i1;
				if (curY[1] > -26)
					flag1 = true;
			}
		}
		paintMenu(graphics);
		// The animation ends when nothing is left to move, or when no size changed and nothing
		// that moved this frame is still on screen.
		if (!flag1)
			flag = true;
		if (flag)
			state = 0;
	}
}
