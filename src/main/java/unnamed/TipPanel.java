package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Text box that eases its position, width and height and types its text one character per frame.
 */
public final class TipPanel {

    // <editor-fold defaultstate="collapsed" desc=" Variables ">
    public GameCanvas game;

    // 0 = static, 1 = animation
    public int mode = 0;
    // 1, 2 = typing, 5 = full text
    public int state = 5;

    private int baseX = 0;
    private int baseY = 0;

    // -------------
    private int curX = 0;
    private int curY = 0;

    // -------------
    private int targetX = 0;
    private int targetY = 0;

    // -------------
    public int offsetX = 0;
    private int x = 0;
    private int y = 0;
    private int targetYPos = 0;
    public int homeWidth = 0;
    public int homeHeight = 0;

    // -------------
    private int width = 0;
    private int height = 0;
    
    // -------------
    private int targetWidth = 0;
    private int targetHeight = 0;

    // -------------
    private String text = null;
    private int charCount = 1;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Main ">
    public TipPanel( GameCanvas game ) {
        this.game = game;
        this.game.message = "TipPanel()";
        curX = 176;
        targetX = 176;
        baseX = 176;

        curY = 208;
        targetY = 208;
        baseY = 208;

        x = 0;
        offsetX = 0;
        y = 166;
        // Starts at rest: the target equals the current y, so no vertical movement is queued.
        targetYPos = y;
        width = 176;
        targetWidth = 176;
        
        homeWidth = 176;
        
        height = 28;
        targetHeight = 28;
        homeHeight = 28;
        text = game.texts[7];
        // The constructor opens with the string at index 7, grown in from zero width.
        showText( text );
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Paint ">
    public final void paint( Graphics g ) {
        if ( mode == 1 ) {
            animate( g );
            return;
        }

        paintText( g );
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Paint Text ">

    private void paintText( Graphics g ) {

        GameRenderer.drawTiled( g, game.sceneManager.images[21], x, y, width, height );
        GameRenderer.fonts[2].setFrame( 0 );

        switch ( state ) {
            case 1:
            case 2:
                // the text is typed one character per frame once the box has its full height
                if ( height == targetHeight ) {
                    charCount = Math.min( charCount + 1, text.length() );
                    if ( charCount == text.length() ) {
                        state = 5;
                    }
                    // Draws one fewer character than charCount, so the text shown lags the count
                    // by one. The text is held to 90% of the box width.
                    GameRenderer.fonts[2].drawWrapped( g, text.substring( 0, charCount - 1 ).toUpperCase().toCharArray(), x + 5, y, 9*width/10, height, 20 );
                }
                break;
            case 5:
                GameRenderer.fonts[2].drawWrapped( g, text.toUpperCase().toCharArray(), x + 5, y, 9*width/10, height, 20 );
                break;
        }

    }

    /**
     * Eases each value towards its target: y, width and height by a quarter of the remaining gap
     * with a minimum step of 2, x by a tenth (minimum 2), curY by a tenth (minimum 1). Animation
     * mode ends only after a frame where nothing moved.
     */
    private void animate( Graphics g ) {

        boolean finished = true;
        int delta = 0;
        int step = 0;

        if ( ( delta = targetYPos - y ) != 0 ) {
            finished = false;
            step = Math.max( 2, Math.abs( delta / 4 ) );
            if ( Math.abs( delta ) < step ) {
                y = targetYPos;
            } else if ( delta > 0 ) {
                y += step;
            } else if ( delta < 0 ) {
                y -= step;
            }
        }
        
        if ( ( delta = targetWidth - width ) != 0 ) {
            finished = false;
            step = Math.max( 2, Math.abs( delta / 4 ) );
            if ( Math.abs( delta ) < step ) {
                width = targetWidth;
            } else if ( delta > 0 ) {
                width += step;
            } else if ( delta < 0 ) {
                width -= step;
            }
        }
        
        if ( ( delta = targetHeight - height ) != 0 ) {
            finished = false;
            step = Math.max( 2, Math.abs( delta / 4 ) );
            if ( Math.abs( delta ) < step ) {
                height = targetHeight;
            } else if ( delta > 0 ) {
                height += step;
            } else if ( delta < 0 ) {
                height -= step;
            }
        }

        if ( ( delta = targetX - curX ) != 0 ) {
            finished = false;
            step = Math.max( 2, Math.abs( delta / 10 ) );
            if ( Math.abs( delta ) < step ) {
                curX = targetX;
            } else if ( delta > 0 ) {
                curX += step;
            } else if ( delta < 0 ) {
                curX -= step;
            }
        }

        if ( ( delta = targetY - curY ) != 0 ) {
            finished = false;
            step = Math.max( 1, Math.abs( delta / 10 ) );
            if ( Math.abs( delta ) < step ) {
                curY = targetX;
            } else if ( delta > 0 ) {
                curY += step;
            } else if ( delta < 0 ) {
                curY -= step;
            }
        }

        paintText( g );

        if ( finished ) {
            mode = 0;
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Text Management ">

    public final void show( String string ) {
        // Restarts typing with the box returning to its home size; the position is left as it is.
        text = string;
        charCount = 1;
        state = 2;
        mode = 1;

        targetWidth = homeWidth;
        targetHeight = homeHeight;
    }

    /**
     * Restarts typing with the box sliding from x 176 back to its base and growing from zero
     * width.
     */
    public final void showText( String string ) {
        text = string;
        charCount = 1;
        state = 1;
        resetPosition();
        clearText();
    }

    private void resetPosition() {
        mode = 1;
        curX = 176;
        targetX = baseX;
        targetY = baseY;
    }

    public final void slideIn() {
        mode = 1;
        curX = baseX;
        targetX = 176;
        targetY = baseY;
    }

    public final void slideInFromRight() {
        mode = 1;
        curY = baseY;
        targetY = baseY+24;
    }
    
    public final void slideOut() {
        mode = 1;
        curY = baseY+24;
        targetY = baseY;
    }
    
    /**
     * Collapses the box to zero width so it grows to homeWidth.
     */
    public final void clearText() {
        mode = 1;
        width = 0;
        targetWidth = homeWidth;
    }

    /**
     * Shrinks the box from homeWidth to zero width.
     */
    public final void hide() {
        mode = 1;
        width = homeWidth;
        targetWidth = 0;
    }
    // </editor-fold>
}
