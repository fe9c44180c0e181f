/*
 * Draws a progress summary panel and reveals its lines of statistics one by one as tick grows.
 * Phase 0 draws the panel with text, and phases 1 and 2 ease positions toward their targets before
 * drawing. When the easing settles, the phase returns to 0. runTransitionIn starts the panel at
 * the screen centre and resets tick, so text begins appearing 21 frames later. runTransitionOut
 * sends the panel upward and the second element to the bottom-right corner without resetting tick.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuProgress {
	/**
	 * 0 draws the panel with text, 1 and 2 run a transition, and any other value draws nothing.
	 */
	public int phase = 0;
	private int tick = 0;
	private GameCanvas game = null;

	private int [] layoutX = null, layoutY = null;
	
	private int [] curX = null, curY = null;
	
	private int [] targetX = null, targetY = null;
	
	private int baseA = 0;
	private int baseB = 0;
	private int valueA = 0, valueB = 0;
	private int targetA = 0, targetB = 0;
	
	public MenuProgress (GameCanvas game) {
		
		java.lang.System.currentTimeMillis();
		
		this.game = game;
		java.lang.System.out.println ("MenuProgress()");
		this.game.debugText = "MenuProgress()";
		this.game.resetState ();
	
		this.layoutX = new int [2];
		this.layoutY = new int [2];
		this.curX = new int [2];
		this.curY = new int [2];
		this.targetX = new int [2];
		this.targetY = new int [2];

		this.layoutX[0] = 1;
		// The panel rests nine text lines above the vertical centre; with a line height of 5, for
		// example, that is y 19.
		this.layoutY[0] = 64-9*ResourceRenderer.ssfFonts[1].lineHeight;

		this.layoutX[1] = this.layoutX[0];
		// baseB is still 0 at this point, so element 1 rests 2 pixels below element 0.
		this.layoutY[1] = this.layoutY[0]+this.baseB+2;

	}

	
	public final void runTransitionIn() {  
		java.lang.System.out.println ("MenuProgress:runTransitionIn()");
		this.tick = 0;
		this.phase = 1;
		
		this.valueA = 0;
		this.targetA = this.baseA;

		this.valueB = 0;
		this.targetB = this.baseB;

		// The panel starts from the screen centre (64, 64) and eases toward its layout position,
		// while element 1 rises from the bottom edge.
		this.curX[0] = 64;
		this.targetX[0] = this.layoutX[0];
		this.curY[0] = 64;
		this.targetY[0] = this.layoutY[0];

		this.curX[1] = this.layoutX[1];
		this.targetX[1] = this.layoutX[1];
		this.curY[1] = 128;
		this.targetY[1] = this.layoutY[1];


	}
	
	public final void runTransitionOut() {  
		java.lang.System.out.println ("MenuProgress:runTransitionOut()");
		this.phase = 2;

		this.targetB = 0;

		// Twenty line heights above the top, far enough that the panel leaves the screen.
		this.targetY[0] = (int) (-20*ResourceRenderer.ssfFonts[1].lineHeight);

		this.targetX[1] = 128;
		this.targetY[1] = 128;

	}
	
	public final void paint (final Graphics graphics) {


		switch (this.phase)
		{


			case 0:
				this.paintProgress (graphics);
			break;

			case 1: case 2:
				this.paintTransition (graphics);
			break;

		}
		
		this.tick++;

	}

	
	private void paintProgress (final Graphics graphics) {

		ResourceRenderer.clipToScreen(graphics);
		java.lang.System.currentTimeMillis();

		// tick only counts paint calls, so every size and reveal below is paced in frames, not in
		// time.
		this.game.menuArt.drawFrame(graphics);
		
		// The panel grows 20 pixels per frame in each axis. At tick 3 it is 60 by 60, height
		// reaches its cap of 113 at tick 6, and width reaches its cap of 126 at tick 7.
		int offsetX = Math.min(126, 20*this.tick);
		int offsetY = Math.min(113, 20*this.tick);

		int x = 64;
		// Centres the text block vertically; at full height y starts at (128 - 113 - 9) / 2 = 3.
		int y = (128 - offsetY - 9)/2;

		this.game.menuArt.drawPanel(graphics, this.curX[0], this.curY[0],
		offsetX, offsetY
		);
		
		// Only phase 0 draws text, so during either transition only the frame and the panel are
		// shown.
		if (this.phase == 0)
		{
			
			if (this.tick > 20) {
				
				ResourceRenderer.ssfFonts[1].drawString(graphics, this.game.strings [87].toCharArray (), x, y, 17);
			
			}

			if (this.tick > 25) {
				
				y+= 2*ResourceRenderer.ssfFonts[1].lineHeight;
				
				// LABEL
				ResourceRenderer.ssfFonts[2].setStyle (3);
				// At full width the labels start at x 5 and the values sit at x 123, each 4 pixels
				// inside the panel edges.
				ResourceRenderer.ssfFonts[2].drawString (graphics, this.game.strings [88].toCharArray (), x-offsetX/2+4, y, 6);
				ResourceRenderer.ssfFonts[2].setStyle (0);
				// Completion weights keys by 4 and divides by 155, the sum of the maxima shown
				// below (90 coins, 60 for keys, 5 medals). For example, 45 coins, 5 keys and 2
				// medals give 67 * 100 / 155 = 43 after integer division.
				ResourceRenderer.ssfFonts[2].drawString (graphics, 
					(new StringBuffer ()).append (((this.game.coins + 4*this.game.keys+this.game.medals) * 100)/155).append ("%").toString ().toCharArray (), x+offsetX/2-4, y, 10);
					
			}

			if (this.tick > 30) {
				
				y+= 3*ResourceRenderer.ssfFonts[2].lineHeight/2;
				
				// LABEL
				ResourceRenderer.ssfFonts[2].setStyle (3);
				ResourceRenderer.ssfFonts[2].drawString (graphics, this.game.strings [58].toCharArray (), x-offsetX/2+4, y, 6);
				ResourceRenderer.ssfFonts[2].setStyle (0);
				ResourceRenderer.ssfFonts[2].drawString (graphics, Integer.toString(this.game.bestScore).toCharArray (), x+offsetX/2-4, y, 10);
			}

			// Adds a 4-pixel gap before the next section heading.
			if (this.tick > 35) {
				y += 4;
			}

			if (this.tick > 40) {
				y+= 2*ResourceRenderer.ssfFonts[2].lineHeight/2;
				
				ResourceRenderer.ssfFonts[2].setStyle (3);
				ResourceRenderer.ssfFonts[2].drawString (graphics, this.game.strings [91].toCharArray (), x, y, 3);
			}
			
			// Each later row appears 5 frames after the one above it, and the last shows from tick
			// 76.
			if (this.tick > 50) {
				y+= 3*ResourceRenderer.ssfFonts[2].lineHeight/2;
				
				// LABEL
				ResourceRenderer.ssfFonts[2].setStyle (0);
				ResourceRenderer.ssfFonts[2].drawString (graphics, this.game.strings [20].toCharArray (), x-offsetX/2+4, y, 6);
				ResourceRenderer.ssfFonts[2].setStyle (3);
				ResourceRenderer.ssfFonts[2].drawString (graphics, 
					(new StringBuffer ()).append (this.game.coins).append (" / ").append (90).toString ().toCharArray (), x+offsetX/2-4, y, 10);
			}
			
			if (this.tick > 55) {
				y+= 3*ResourceRenderer.ssfFonts[2].lineHeight/2;
				
				// LABEL
				ResourceRenderer.ssfFonts[2].setStyle (0);
				ResourceRenderer.ssfFonts[2].drawString (graphics, this.game.strings [22].toCharArray (), x-offsetX/2+4, y, 6);
				ResourceRenderer.ssfFonts[2].setStyle (3);
				ResourceRenderer.ssfFonts[2].drawString (graphics,
					(new StringBuffer ()).append (4*this.game.keys).append (" / ").append (60).toString ().toCharArray (), x+offsetX/2-4, y, 10);
			}

			if (this.tick > 60) {
				y += 4;
			}

			if (this.tick > 65) {
				y+= 2*ResourceRenderer.ssfFonts[2].lineHeight/2;
				
				ResourceRenderer.ssfFonts[2].setStyle (3);
				ResourceRenderer.ssfFonts[2].drawString (graphics, this.game.strings [94].toCharArray (), x, y, 3);
			}
			
			if (this.tick > 70) {
				y+= 3*ResourceRenderer.ssfFonts[2].lineHeight/2;
				
				ResourceRenderer.ssfFonts[2].setStyle (0);
				ResourceRenderer.ssfFonts[2].drawString (graphics,
					(new StringBuffer ()).append (this.game.cubes).append (" ").append (this.game.strings [104]).toString ().toCharArray (), x, y, 3);
			}


			if (this.tick > 75) {
				y+= 3*ResourceRenderer.ssfFonts[2].lineHeight/2;
				
				ResourceRenderer.ssfFonts[2].setStyle (0);
				ResourceRenderer.ssfFonts[2].drawString (graphics,
					(new StringBuffer ()).append (this.game.medals).append ("/5 ").append (this.game.strings [93]).toString ().toCharArray (), x, y, 3);
			}
			
		}
		
	}
	
	
	// Eases each animated value toward its target; the transition ends once nothing visible is still moving.
	private void paintTransition  (final Graphics graphics) {

		int completed = 1;
		int moving = 0;

		int t1 = 0;
		int t2 = 0;
		
			// Eases element 0 on both axes, the two values, and only the Y of element 1. Each step
			// is max(minStep, gap / div), as in MenuBonus.
			if ((t1 = this.targetX [0]-this.curX [0]) != 0) {
				completed = 0;

				int x = Math.max (this.game.layout.minStep, Math.abs(t1/this.game.layout.divX));
				if (Math.abs(t1) < x) {
					this.curX [0] = this.targetX [0];
				}else
				if (t1 > 0) {
					this.curX [0] += x;

					if (this.curX [0] < 128) {
						moving = 1;
					}
				}else
				if (t1 < 0) {
					this.curX [0] -= x;

					if (this.curX [0] > -120) {
						moving = 1;
					}
				}

			}
			
			if ((t1 = this.targetY [0]-this.curY [0]) != 0) {
				completed = 0;

				int y = Math.max (this.game.layout.minStep, Math.abs(t1/this.game.layout.divY));
				if (Math.abs(t1) < y) {
					this.curY [0] = this.targetY [0];
				}else
				if (t1 > 0) {
					this.curY [0] += y;

					if (this.curY [0] < 128) {
						moving = 1;
					}
				}else
				if (t1 < 0) {
					this.curY [0] -= y;

					if (this.curY [0] > -15) {
						moving = 1;
					}
				}

			}
			
			// The two values clear completed while they differ from their targets but never set
			// moving, so they cannot keep the transition going once nothing visible moves.
			if ((t1 = this.targetA-this.valueA) != 0) {
				completed = 0;

				int a = Math.max (this.game.layout.minStep, Math.abs(t1/this.game.layout.divX));


				if (Math.abs(t1) < a) {
					this.valueA = this.targetA;
				}else
				if (t1 > 0) {
					this.valueA += a;
				}else
				if (t1 < 0) {
					this.valueA -= a;

				}

			}

			if ((t1 = this.targetB-this.valueB) != 0) {
				completed = 0;

				int b = Math.max (this.game.layout.minStep, Math.abs(t1/this.game.layout.divY));
				if (Math.abs(t1) < b) {
					this.valueB = this.targetB;
				}else
				if (t1 > 0) {
					this.valueB += b;
				}else
				if (t1 < 0) {
					this.valueB -= b;

				}

			}

			if ((t1 = this.targetY [1]-this.curY [1]) != 0) {
				completed = 0;

				int y = Math.max (this.game.layout.minStep, Math.abs(t1/this.game.layout.divY));
				if (Math.abs(t1) < y) {
					this.curY [1] = this.targetY [1];
				}else
				if (t1 > 0) {
					this.curY [1] += y;

					if (this.curY [1] < 128) {
						moving = 1;
					}
				}else
				if (t1 < 0) {
					this.curY [1] -= y;

					if (this.curY [1] > -15) {
						moving = 1;
					}
				}

			}

			// Draws after stepping, so each frame shows the updated positions.
			this.paintProgress (graphics);
			
			if (moving == 0) {
				completed = 1;
			
			}
		
		if (completed != 0) {
			// Both transitions end back in phase 0, which redraws the text rows.
			this.phase = 0;
		}
	}
	
	
}
