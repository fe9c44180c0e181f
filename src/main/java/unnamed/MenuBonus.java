/*
 * Draws a bonus menu of five slots and switches its drawing on a phase value. The constructor
 * fixes each slot's resting position. runTransitionIn starts the slots at the bottom edge and aims
 * them at that layout, and runTransitionOut aims them back at the bottom edge. paintTransition
 * eases the current positions toward the targets on each frame and returns the phase to 1 once
 * they settle. selectItem wraps the index over the five slots and stamps selection times, which
 * paintSlots uses as animation time for the slot sprites.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuBonus {
	/**
	 * 1 draws the slots, 2 and 3 animate a transition, 4 to 6 each draw a full-screen image, and
	 * any other value draws nothing.
	 */
	public int phase = 1;
	private int tick = 0;

	private long lastFrameTime = java.lang.System.currentTimeMillis();
	public int selectedIndex = 0;
	/**
	 * Per-slot time of the last selection change; paintSlots subtracts it from the frame time, so
	 * a slot's sprite animation restarts whenever it gains or loses the selection.
	 */
	private long[] lastSelectTime = null;
	private GameCanvas game = null;

	/**
	 * Indices 0 to 4 are the five slots; index 5 is eased in paintSlots and paintTransition but no
	 * slot is drawn for it.
	 */
	private int[] layoutX = null, layoutY = null;

	private int[] curX = null, curY = null;

	private int[] targetX = null, targetY = null;

	public MenuBonus(GameCanvas game) {

		StringBuffer sb = new StringBuffer();

		this.game = game;
		java.lang.System.out.println("MenuBonus()");
		this.game.debugText = "MenuBonus()";
		this.game.resetState();

		this.lastSelectTime = new long[6];

		this.layoutX = new int[6];
		this.layoutY = new int[6];
		this.curX = new int[6];
		this.curY = new int[6];
		this.targetX = new int[6];
		this.targetY = new int[6];

		this.layoutX[5] = 0;
		this.layoutY[5] = 0;

		// Slots stack at x 4, 16 pixels apart starting at y 10, so slot 4 rests at y 74.
		for (int i=0; i <= 4; i++) {
			this.layoutX[i] = 4;
			this.layoutY[i] = 10 + i * 16;
		}
	}

	public final void runTransitionIn() {
		java.lang.System.out.println("MenuBonus:runTransitionIn()");
		this.tick = 0;
		this.phase = 2;

		for (int i=0; i <= 5; i++) {

			this.curX[i] = this.layoutX[i];
			this.targetX[i] = this.layoutX[i];
			this.curY[i] = this.layoutY[i];
			this.targetY[i] = this.layoutY[i];
		}

		this.curY[5] = 0;

		// Every slot starts at y 128, the bottom edge of the 128-pixel area, and slides up; slot
		// 2, for example, travels from 128 to 42.
		for (int i=0; i <= 4; i++) {

			this.curY[i] = 128;
			this.targetY[i] = this.layoutY[i];
		}

		// Shows strings[34] with %%CUBES%% replaced by the current cube count.
		this.game.messageBox.show (ReplaceUtils.replacePlaceholder(this.game.strings[34],
			"%%CUBES%%", Integer.toString(this.game.cubes)
		)
		);
	}

	public final void runTransitionOut() {
		java.lang.System.out.println("MenuBonus:runTransitionOut()");
		this.tick = 0;
		this.phase = 3;
		this.targetY[5] = 0;

		for (int i=0; i <= 4; i++) {

			this.targetY[i] = 128;
		}

	}

	/**
	 * Wraps the index at both ends, so -1 becomes 4 and 5 becomes 0. Both the old and the new slot
	 * get a fresh timestamp.
	 */
	public final int selectItem(final int index) {

		int sel = index;

		if (sel < 0)
			sel = 4;

		if (sel >= 5)
			sel = 0;

		this.lastSelectTime[this.selectedIndex] = java.lang.System.currentTimeMillis();
		this.lastSelectTime[sel] = java.lang.System.currentTimeMillis();
		this.selectedIndex = sel;

		return sel;
	}

	public final void paint(final Graphics graphics) {

		switch (this.phase) {

			case 1:
			{
				this.paintSlots(graphics);

			}
			break;

			case 2: case 3:
			{
				this.paintTransition(graphics);
			}
			break;

			case 4:
			case 5:
			case 6:
			{
				this.paintOverlay(graphics);
			}
			break;
		} // switch

		this.tick++;
	}


	private void paintSlots(final Graphics graphics) {

		graphics.setColor(0x00FF0000);

		this.lastFrameTime = java.lang.System.currentTimeMillis();

		// Eases index 5 by a third of the remaining distance, at least 2 pixels. For a gap of 30
		// the step is 10; a gap of 3 moves 2 and leaves 1, and that gap is under the minimum step,
		// so the next frame snaps it.
		int y1 = this.targetY[5] - this.curY[5];

		if (y1 != 0) {

			int y2 = Math.max(2, Math.abs(y1 / 3));

			if (Math.abs(y1) < y2) {
				this.curY[5] = this.targetY[5];
			} else if (y1 > 0) {
				this.curY[5] += y2;
			} else if (y1 < 0) {
				this.curY[5] -= y2;

			}
		}


		ResourceRenderer.clipToScreen(graphics);

		for (int i = 0; i < 5; i++) {

			graphics.setClip(0, 0, 128, 128);

			// A slot whose cost the player can pay shows its bonus label and sprite 8; otherwise
			// it shows strings[35], image 22 and the cost followed by "X".
			if (this.game.cubes >= this.game.cubeCosts[i]) {

				if (this.selectedIndex == i) {
					this.game.menuArt.sprites[3].drawSprite(graphics, 0,
						(this.lastFrameTime - this.lastSelectTime[i]),
						this.curX[i], this.curY[i], false
					);
					ResourceRenderer.ssfFonts[2].setStyle(1);
				} else {
					this.game.menuArt.sprites[3].drawSprite(graphics, 1,
						(this.lastFrameTime - this.lastSelectTime[i]),
						this.curX[i], this.curY[i], false
					);
					ResourceRenderer.ssfFonts[2].setStyle(0);
				}

				this.game.menuArt.sprites[8].drawSprite(graphics, 0,
					java.lang.System.currentTimeMillis(),
					this.curX[i] + 120 - 11, this.curY[i] + 16 - 1 - this.game.layout.textY, true);

				ResourceRenderer.ssfFonts[1].drawString(graphics,
					this.game.bonusLabels[i].toCharArray(),
					this.curX[i] + this.game.layout.textX, this.curY[i] + this.game.layout.textY, 20);


			} else {

				if (this.selectedIndex == i) {
					this.game.menuArt.sprites[3].drawSprite(graphics, 0,
						(this.lastFrameTime - this.lastSelectTime[i]),
						this.curX[i], this.curY[i], false
					);
					ResourceRenderer.ssfFonts[2].setStyle(1);
				} else {
					this.game.menuArt.sprites[3].drawSprite(graphics, 1,
						(this.lastFrameTime - this.lastSelectTime[i]),
						this.curX[i], this.curY[i], false
					);
					ResourceRenderer.ssfFonts[2].setStyle(0);
				}

				ResourceRenderer.ssfFonts[1].drawString(graphics,
					this.game.strings[35].toCharArray(),
					this.curX[i] + this.game.layout.textX, this.curY[i] + this.game.layout.textY, 20);

				graphics.setClip(0, 0, 128, 128);
				// The image is centred 109 pixels right of the slot's x and 7 pixels below its y.
				graphics.drawImage(this.game.menuArt.images[22], this.curX[i] + 120 - 11, this.curY[i] + 7, 3);

				ResourceRenderer.ssfFonts[2].drawString(graphics,
					(new StringBuffer()).append(this.game.cubeCosts[i]).append("X").toString().toCharArray(),
					this.curX[i] + 120 - 25, this.curY[i] + this.game.layout.textY, 24);

			}
		} // for
	}

	// Eases every slot toward its target; the transition ends once nothing visible is still moving.
	private void paintTransition(final Graphics graphics) {

		int x, y;

		int completed = 1;
		int moving = 0;

		int t1 = 0;

		// Steps all six entries on both axes by max(minStep, gap / div). The moving flag is set
		// only when a step leaves a coordinate within the visible band (x between -120 and 128, y
		// between -15 and 128). A snap to the target does not set it.
		for (int i=0; i <= (this.curY.length - 1); i++) {

			if ((t1 = this.targetX[i] - this.curX[i]) != 0) {
				completed = 0;

				x = Math.max(this.game.layout.minStep, Math.abs(t1 / this.game.layout.divX));
				if (Math.abs(t1) < x) {
					this.curX[i] = this.targetX[i];
				} else
					if (t1 > 0) {
						this.curX[i] += x;

						if (this.curX[i] < 128) {
							moving = 1;
						}
					} else
						if (t1 < 0) {
							this.curX[i] -= x;

							if (this.curX[i] > -120) {
								moving = 1;
							}
						}

			}

			if ((t1 = this.targetY[i] - this.curY[i]) != 0) {
				completed = 0;

				y = Math.max(this.game.layout.minStep, Math.abs(t1 / this.game.layout.divY));
				if (Math.abs(t1) < y) {
					this.curY[i] = this.targetY[i];
				} else
					if (t1 > 0) {
						this.curY[i] += y;

						if (this.curY[i] < 128) {
							moving = 1;
						}
					} else
						if (t1 < 0) {
							this.curY[i] -= y;

							if (this.curY[i] > -15) {
								moving = 1;
							}
						}

			}

		} // for

		// Draws after stepping, so each frame shows the updated positions.
		this.paintSlots(graphics);

		// When no step left anything visible, the transition ends even if off-screen coordinates
		// have not reached their targets.
		if (moving == 0) {
			completed = 1;

		}

		// Both the in and the out transitions end back in phase 1.
		if (completed != 0) {
			this.phase = 1;
		}
	}


	private void paintOverlay(final Graphics graphics) {

		// Each image is prepared before it is drawn.
		if (this.phase == 4) {
			this.game.menuArt.prepareImage(28, 1);
			graphics.drawImage(this.game.menuArt.images[28], 0, 0, Graphics.LEFT | Graphics.TOP);
		} else
			if (this.phase == 5) {
				this.game.menuArt.prepareImage(29, 1);
				graphics.drawImage(this.game.menuArt.images[29], 0, 0, Graphics.LEFT | Graphics.TOP);
			} else
				if (this.phase == 6) {
					this.game.menuArt.prepareImage(30, 1);
					graphics.drawImage(this.game.menuArt.images[30], 0, 0, Graphics.LEFT | Graphics.TOP);
				}
	}
}
