/*
 * Draws an animated info panel: a frame, a colored header whose text depends on
 * owner.menuSelection, and scrollable body text. At state 0 the panel is painted at rest. States 1
 * and 2, set by runTransitionIn and runTransitionOut, move positions and size toward their
 * targets on each paint until they arrive or leave the screen, then fall back to 0. Step sizes
 * come from minStep and the speed divisors of owner.mainMenu, and textScroll carries the clamped
 * scroll from frame to frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuPanel
{

	// parent
	private GameCanvas owner;

	/**
	 * 0 at rest, 1 entering, 2 leaving; paint dispatches on it.
	 */
	public int state;
	private int tick;
	private int[] homeX;
	private int[] homeY;
	private int[] posX;
	private int[] posY;
	private int[] targetX;
	private int[] targetY;
	private int fullWidth;
	private int fullHeight;
	private int currentWidth;
	private int currentHeight;
	private int targetWidth;
	private int targetHeight;
	private String text;
	public int textScroll;

	public MenuPanel(GameCanvas game)
	{
		state = 0;
		tick = 0;

		GameCanvas.currentTimeMillis();
		homeX = null;
		homeY = null;
		posX = null;
		posY = null;
		targetX = null;
		targetY = null;
		fullWidth = 0;
		fullHeight = 0;
		currentWidth = 0;
		currentHeight = 0;
		targetWidth = 0;
		targetHeight = 0;
		text = null;
		textScroll = 0;
		owner = game;
		System.out.println("MenuInfo()");
		// Two slots: slot 0 is the panel, and slot 1 sits fullHeight plus 2 below it, at y 146.
		homeX = new int[2];
		homeY = new int[2];
		posX = new int[2];
		posY = new int[2];
		targetX = new int[2];
		targetY = new int[2];
		fullWidth = 164;
		fullHeight = 100;
		homeX[0] = 6;
		homeY[0] = 44;
		homeX[1] = homeX[0];
		homeY[1] = homeY[0] + fullHeight + 2;

	}

	/**
	 * Transitions and paint index these arrays, so the panel must not be painted or animated after
	 * this.
	 */
	public final void release()
	{
		homeX = null;
		homeY = null;
		posX = null;
		posY = null;
		targetX = null;
		targetY = null;
	}

	/**
	 * The panel starts at 88, 104 with zero size and grows to fullWidth by fullHeight while moving
	 * to its home corner.
	 */
	public final void runTransitionIn()
	{
		System.out.println("MenuInfo:runTransitionIn()");
		tick = 0;
		state = 1;
		currentWidth = 0;
		targetWidth = fullWidth;
		currentHeight = 0;
		targetHeight = fullHeight;
		posX[0] = 88;
		targetX[0] = homeX[0];
		posY[0] = 104;
		targetY[0] = homeY[0];
		posX[1] = homeX[1];
		targetX[1] = homeX[1];
		posY[1] = 208;
		targetY[1] = homeY[1];
	}

	/**
	 * The height shrinks to 0 while the panel rises to y 0 and slot 1 moves to 176, 208; the width
	 * target is left as it was.
	 */
	public final void runTransitionOut()
	{
		System.out.println("MenuClassic:runTransitionOut()");
		tick = 0;
		state = 2;
		targetHeight = 0;
		targetX[0] = homeX[0];
		targetY[0] = 0;
		targetX[1] = 176;
		targetY[1] = 208;
	}

	public final void setText(String newText)
	{
		// A new text always starts scrolled to the top.
		textScroll = 0;
		text = newText;
	}

	public final void paint(Graphics g)
	{
		switch (state)
		{
			case 0:
				paintItem(g);
				break;

			case 1:
			case 2:
				animate(g);
				break;
		}
		tick++;
	}

	private void paintItem(Graphics g)
	{
		
		g.setClip(0, 0, 176, 208);
		GameCanvas.currentTimeMillis();
		owner.sceneManager.drawFrame(g,
			 posX[0],
			 posY[0],
			 currentWidth,
			 currentHeight);
		// Header and body are drawn only at rest, so moving frames show just the panel frame.
		if (state == 0)
		{
			GameRenderer.resetClip(g);
			g.setColor(16163641);
			g.fillRect(posX[0] + 6,
				 posY[0] + 6, (currentWidth - 13),
				 GameRenderer.fonts[1].ascent + 2);
			switch (owner.menuSelection)
			{
				default:
					break;
				case 5:
					GameRenderer.fonts[1].drawText(g,
						 owner.texts[14].toCharArray(),
						 88,
						 posY[0] + 6,
						 17);
					break;

				case 7:
					GameRenderer.fonts[1].drawText(g,
						 owner.texts[16].toCharArray(),
						 88,
						 posY[0] + 6,
						 17);
					break;

				case 11:
					GameRenderer.fonts[1].drawText(g,
						 owner.texts[26].toCharArray(),
						 88,
						 posY[0] + 6,
						 17);
					break;
			}
			GameRenderer.fonts[2].setFrame(0);
			// Anchor 20 is TOP plus LEFT; 8 pixels of the width go to the scroll bar, and the
			// returned first line is stored so the scroll stays clamped.
			textScroll = GameRenderer.fonts[2].drawScrollList(g,
				 text.toCharArray(),
				 posX[0] + 6,
				 posY[0] + 19,
				 currentWidth - 12,
				 currentHeight - 32,
				 20,
				 textScroll,
				 8,
				 16163641);
		}
	}

	/**
	 * Each value moves by the larger of minStep and its remaining distance divided by a speed
	 * divisor, and snaps to the target once closer than one step. With diff 100, divisor 4 and
	 * minStep 2 the steps are 25, then 18, and so on until the last snap.
	 */
	private void animate(Graphics g)
	{
		boolean done = true;
		boolean animating = false;
		int step = 0;
		int diff = 0;

		if ((diff = targetX[0] - posX[0]) != 0)
		{
			done = false;
			step = Math.max(owner.mainMenu.minStep, Math.abs(diff / owner.mainMenu.speedDivX));
			if (Math.abs(diff) < step)
			{
				posX[0] = targetX[0];
			}
			else if (diff > 0)
			{
				posX[0] += step;
				if (posX[0] < 176)
				{
					animating = true;
				}
			}
			else if (diff < 0)
			{
				posX[0] -= step;
				if (posX[0] > -164)
				{
					animating = true;
				}
			}
		}
		if ((diff = targetY[0] - posY[0]) != 0)
		{
			done = false;
			step = Math.max(owner.mainMenu.minStep, Math.abs(diff / owner.mainMenu.speedDivY));
			if (Math.abs(diff) < step)
			{
				posY[0] = targetY[0];
			}
			else if (diff > 0)
			{
				posY[0] += step;
				if (posY[0] < 208)
				{
					animating = true;
				}
			}
			else if (diff < 0)
			{
				posY[0] -= step;
				if (posY[0] > -20)
				{
					animating = true;
				}
			}
		}
		if ((diff = targetWidth - currentWidth) != 0)
		{
			done = false;
			animating = true;
			step = Math.max(owner.mainMenu.minStep, Math.abs(diff / owner.mainMenu.speedDivX));
			if (Math.abs(diff) < step)
			{
				currentWidth = targetWidth;
			}
			else if (diff > 0)
			{
				currentWidth += step;
			}
			else if (diff < 0)
			{
				currentWidth -= step;
			}
		}
		if ((diff = targetHeight - currentHeight) != 0)
		{
			done = false;
			animating = true;
			step = Math.max(owner.mainMenu.minStep, Math.abs(diff / owner.mainMenu.speedDivY));
			if (Math.abs(diff) < step)
			{
				currentHeight = targetHeight;
			}
			else if (diff > 0)
			{
				currentHeight += step;
			}
			else if (diff < 0)
			{
				currentHeight -= step;
			}
		}
		if ((diff = targetY[1] - posY[1]) != 0)
		{

			done = false;
			step = Math.max(owner.mainMenu.minStep, Math.abs(diff / owner.mainMenu.speedDivY));
			if (Math.abs(diff) < step)
			{
				posY[1] = targetY[1];
			}
			else if (diff > 0)
			{
				posY[1] += step;
				if (posY[1] < 208)
				{
					animating = true;
				}
			}
			else if (diff < 0)
			{
				posY[1] -= step;
				if (posY[1] > -20)
				{
					animating = true;
				}
			}
		}
		paintItem(g);
		// Size changes set animating, so state returns to 0 once every value is at its target or,
		// with the size at its target, no moving position is still on screen.
		if (!animating)
		{
			done = true;
		}
		if (done)
		{
			state = 0;
		}
	}
}
