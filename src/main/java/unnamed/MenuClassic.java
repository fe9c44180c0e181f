/*
 * Runs a sideways-scrolling level picker sized for a 128-pixel-wide screen. The constructor loads
 * each level's decoded picture grid and sets a resting position for each card slot, with the
 * current level in the centre slot. prepareSlideIn, prepareSlideOut and selectLevel only set
 * target positions and the phase. Each paint call then eases the current positions toward those
 * targets and draws the cards, so movement advances one step per painted frame. A scroll changes
 * currentLevel only once it finishes, when the slots snap back to their resting places.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuClassic {

    // <editor-fold defaultstate="collapsed" desc=" Variables ">
    private GameCanvas game;
    /**
     * 0 is idle, 1 is scrolling to a neighbouring level, 2 is sliding in and 3 is sliding out;
     * paint dispatches on this value, and the moving painters set it back to 0.
     */
    public int phase = 0;
    /**
     * Side in pixels of a level picture; a card is this plus 12 wide, so 72 pixels at the default
     * 60.
     */
    public int tileSize = 60;
    private int frameCount = 0;
    private long lastTimeMillis = System.currentTimeMillis();
    public int selectedIndex = 0;

    // -------------
    private long startTimes[] = null;

    // -------------
    private int baseX[] = null;
    /**
     * Resting positions per slot: 0 to 4 are cards from two left of centre to two right, 5 is set
     * to the origin and 6 is where the level label and animation sit.
     */
    private int baseY[] = null;

    // -------------
    private int curX[] = null;
    /**
     * The cur arrays are the positions drawn this frame; the target arrays are where the moving
     * painters ease them to.
     */
    private int curY[] = null;
    private int targetX[] = null;
    private int targetY[] = null;

    // -------------
    public int currentLevel = 0;
    public int selectedLevel = 0;
    public int maxLevel = 0;

    // -------------
    private byte pageData[][] = null;
    /**
     * One entry per level index 0 to 89: decoded colour indices in row-major order, the palette
     * number, and the grid's side length.
     */
    private int pageMode[] = null;
    private int pageSize[] = null;

    public int scrollSpeed = 3;// divisor of the remaining distance per scroll step
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Main ">
    public MenuClassic( GameCanvas game ) {
        this.game = game;
        System.out.println( "MenuClassic()" );
        this.game.statusText = "MenuClassic()";
        this.game.setGameName( "Game_Classic" );

        pageData = new byte[90][];
        pageMode = new int[90];
        pageSize = new int[90];
        loadPages();

        // Eight slots, although the constructor and prepareSlideIn only fill slots 0 to 6 from the
        // base values.
        startTimes = new long[8];
        baseX = new int[8];
        baseY = new int[8];
        curX = new int[8];
        curY = new int[8];
        targetX = new int[8];
        targetY = new int[8];

        baseX[5] = 0;
        baseY[5] = 0;
        // With tileSize 60 the centre card sits at x (128 - 60 - 12) / 2 = 28, and the label sits
        // 96 pixels below it at y 98.
        baseX[2] = ( 128 - tileSize - 12 ) / 2;
        baseY[2] = 2;
        baseX[6] = 4;
        baseY[6] = baseY[2] + 96;

        // Neighbours sit 5 * 60 / 3 = 100 pixels apart, plus 1 for the inner pair, giving x values
        // -172, -73, 28, 129 and 228 for slots 0 to 4.
        baseX[0] = baseX[2] - ( ( 10 * tileSize ) / 3 ); // x--
        baseY[0] = baseY[2]; // x--
        baseX[1] = baseX[2] - ( ( 5 * tileSize ) / 3 ) - 1; // -
        baseY[1] = baseY[2]; // -
        baseX[3] = baseX[2] + ( ( 5 * tileSize ) / 3 ) + 1; // +
        baseY[3] = baseY[2]; // +
        baseX[4] = baseX[2] + ( ( 10 * tileSize ) / 3 ); // ++
        baseY[4] = baseY[2]; // ++
    }

    public final void loadPages() {
        // Only levels 0 through maxLevel get picture data, so at most 90 pages; the rest keep null
        // data and a size of 0.
        maxLevel = Math.min( game.levelCount, 89 );
        currentLevel = game.savedLevel;
        // The bound is inclusive, so maxLevel 10 loads c0 to c10. Repainting after each file lets
        // the screen refresh while loading.
        for ( int i = 0; i <= maxLevel; i++ ) {
            setPage( i, game.resources.loader.readBytes( "c" + i + ".pcs" ) );
            ( ( Canvas ) game ).repaint(); ( ( Canvas ) game ).serviceRepaints();
        }
    }

    public final void releasePages() {
        startTimes = null;
        baseX = null;
        baseY = null;
        curX = null;
        curY = null;
        targetX = null;
        targetY = null;
        // After this call the menu must not be painted or animated again, because those methods
        // index the arrays nulled here.
        for ( int i = 0; i < pageData.length; i++ ) {
            pageData[i] = null;
        }
        pageMode = null;
        pageSize = null;
    }

    public final void prepareSlideIn() {
        frameCount = 0;
        phase = 2;

        // Starts each slot at rest, then moves the ones that slide in off screen: the left card to
        // x -60, the centre card up to y -120, and the right card and label down or right to 128.
        for ( int i = 0; i <= 6; i++ ) {
            curX[i] = baseX[i];
            targetX[i] = baseX[i];
            curY[i] = baseY[i];
            targetY[i] = baseY[i];
        }

        curY[5] = 0;
        curX[1] = -tileSize;
        curY[2] = -120;
        curX[3] = 128;
        curY[6] = 128;
        curY[7] = 128;
    }

    public final void prepareSlideOut() {
        frameCount = 0;
        phase = 3;

        // Only targets change, so each card leaves from wherever it is; for example, the right
        // card heads for x 128 + 120 = 248.
        targetY[5] = 0;
        targetX[1] = -2 * tileSize;
        targetX[2] = baseX[2];
        targetY[2] = -2 * tileSize;
        targetX[3] = 128 + 2 * tileSize;
        targetY[6] = 128;
    }

    public final int selectLevel( int i ) {
        // currentLevel is read before any change because it stays the old level until
        // paintScrolling finishes.
        int targetIndex = currentLevel;

        selectedLevel = i;
        if ( selectedLevel < 0 ) {
            selectedLevel = 0;
        }
        if ( selectedLevel >= 90 ) {
            selectedLevel = 89;
        }

        // Going down, every card targets the next slot's resting x, so all shift right by one
        // slot. For example, from level 5 to 4 the centre card goes from 28 to 129 while slot 0's
        // card comes in to -73. Slot 4 targets its own base.
        if ( selectedLevel < targetIndex ) {
            targetX[0] = baseX[1];
            targetX[1] = baseX[2];
            targetX[2] = baseX[3];
            targetX[3] = baseX[4];
            targetX[4] = baseX[4];
            phase = 1;
        } else if ( selectedLevel > targetIndex ) {
            targetX[0] = baseX[0];
            targetX[1] = baseX[0];
            targetX[2] = baseX[1];
            targetX[3] = baseX[2];
            targetX[4] = baseX[3];
            phase = 1;
        }
        // Returns the clamped value, so a request of 95 yields 89.
        return selectedLevel;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Decode ">
    private void setPage( int i, byte[] page ) {
        // Keeps each page as three parallel entries, so paintItem can read the grid, palette and
        // size by the same index.
        pageData[i] = GridDecoder.decodeColors( page );
        pageMode[i] = GridDecoder.getPalette( page );
        pageSize[i] = GridDecoder.getSize( page );
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Paint 1,2,3 ">
    // <editor-fold defaultstate="collapsed" desc=" 1 ">
    public final void paint( Graphics g ) {
        switch ( phase ) {
            case 0:
                paintIdle( g );
                break;
            case 1:
                paintScrolling( g );
                break;
            case 2:
            case 3:
                paintMoving( g );
                break;
        }
        // Counts every paint call; the prepare methods reset it to 0.
        frameCount++;
    }
    // </editor-fold> 1

    // <editor-fold defaultstate="collapsed" desc=" 2 ">

    private void paintIdle( Graphics g ) {
        ResourceRenderer.clipToScreen( g );
        g.setColor( 0xFF0000 );

        int i = 1;
        lastTimeMillis = System.currentTimeMillis();
        if ( selectedIndex == 0 ) {
            i = 0;
        }
        game.resources.lqaResources[3].drawAnimation( g, i, lastTimeMillis - startTimes[6], curX[6], curY[6], false );
        if ( currentLevel <= game.levelCount ) {
            game.settings.textRenderer.drawText( g, ( game.strings[83] + " " + ( currentLevel + 1 ) ).toCharArray(), curX[6] + game.settings.textOffsetX, curY[6] + game.settings.textOffsetY, 20 );
        } else {
            game.settings.textRenderer.drawText( g, ( game.strings[83] + " " + ( currentLevel + 1 ) ).toCharArray(), curX[6] + game.settings.textOffsetX, curY[6] + game.settings.textOffsetY, 20 );
        }
        // While scrolling, the cards two places away are drawn too, so the card coming in is
        // visible as it enters.
        if ( phase == 1 ) {
            if ( currentLevel - 2 >= 0 ) {
                paintItem( g, currentLevel - 2, curX[0], curY[0] );
            }
            if ( currentLevel + 2 < 90 ) {
                paintItem( g, currentLevel + 2, curX[4], curY[4] );
            }
        }
        if ( currentLevel - 1 >= 0 ) {
            paintItem( g, currentLevel - 1, curX[1], curY[1] );
        }
        if ( currentLevel + 1 < 90 ) {
            paintItem( g, currentLevel + 1, curX[3], curY[3] );
        }
        // The centre card is drawn last so it covers its neighbours.
        paintItem( g, currentLevel, curX[2], curY[2] );

        if ( phase == 0 && selectedIndex == 0 ) {
            ResourceRenderer.clipToScreen( g );
            if ( currentLevel > 0 ) {
                // The arrows sit beside the centre card, level with its middle. The left arrow is
                // right-aligned to x (128 - 60) / 2 - 6 = 28, and the right one is left-aligned to
                // x 100.
                g.drawImage( game.resources.pngImages[11], ( 128 - tileSize ) / 2 - 6, curY[2] + tileSize / 2, Graphics.RIGHT | Graphics.TOP );
            }
            if ( currentLevel < 89 ) {
                g.drawImage( game.resources.pngImages[12], ( 128 + tileSize ) / 2 + 6, curY[2] + tileSize / 2, Graphics.LEFT | Graphics.TOP );
            }
        }
    }

    private void paintItem( Graphics g, int i, int x, int y ) {

        // Culls cards entirely off screen; with tileSize 60, any x below -80 or above 128 is
        // skipped, so slot 3 resting at 129 is not drawn.
        if( x < -tileSize - 20 || x > 128 ) {
            return;
        }

        // Draws a 72 by 94 white rounded card, then a black inner card inset by 3 pixels. The clip
        // is first set to the card itself.
        int width = tileSize + 12;
        g.setClip( x, y, width, 94 );
        g.setColor( 0xFFFFFF );
        g.fillRoundRect( x, y, width, 94, 10, 10 );

        g.setColor( 0x000000 );
        g.fillRoundRect( x + 3, y + 3, width - 6, 88, 10, 10 );

        // levels from maxLevel on are shown as locked unless every level is unlocked
        if ( i < maxLevel || game.levelCount >= 90 ) {
            g.drawImage( game.resources.pngImages[9], x + 6, y + 6, Graphics.TOP | Graphics.LEFT );
            int scalar = 3;
            // Each grid cell is 3 pixels, or 4 for a 5 by 5 grid. The picture is centred in the
            // 60-pixel area; a 15 by 15 grid is 45 pixels wide and offset by (60 - 45) / 2 = 7.
            if ( pageSize[i] == 5 ) {
                scalar = 4;
            }
            int palNum = pageMode[i];
            g.setClip(
                    x + 6 + ( ( tileSize - scalar * pageSize[i] ) / 2 ),
                    y + 6 + ( ( tileSize - scalar * pageSize[i] ) / 2 ),
                    scalar * ( pageSize[i] ),
                    scalar * ( pageSize[i] ) );
            // Cells with colour index 0 are skipped, leaving the background image visible. Other
            // indices look up the page's palette row.
            for ( int row = 0; row < pageSize[i]; row++ ) {
                for ( int col = 0; col < pageSize[i]; col++ ) {
                    byte c = 0;
                    if ( ( c = pageData[i][row * pageSize[i] + col] ) != 0 ) {
                        g.setColor( game.palette[palNum][c] );
                        g.fillRect(
                                x + 6 + ( ( tileSize - scalar * pageSize[i] ) / 2 ) + col * scalar,
                                y + 6 + ( ( tileSize - scalar * pageSize[i] ) / 2 ) + row * scalar,
                                scalar, scalar );
                    }
                }
            }
        } else {
            // The card at maxLevel shows the background with a second image centred on it. Later
            // cards show a different image alone.
            if ( i == maxLevel ) {
                g.setClip( x + 6, y + 6, tileSize, tileSize );
                g.drawImage( game.resources.pngImages[9], x + 6, y + 6, Graphics.TOP | Graphics.LEFT );
                g.drawImage( game.resources.pngImages[10], x + 6 + tileSize / 2, y + 6 + tileSize / 2, Graphics.HCENTER | Graphics.VCENTER );
            } else {
                g.setClip( x + 6, y + 6, tileSize, tileSize );
                g.drawImage( game.resources.pngImages[8], x + 6, y + 6, Graphics.TOP | Graphics.LEFT );
            }
        }

        int printY = y + 9 + tileSize;
        // Cards past maxLevel have no page data, so "???" replaces the grid size.
        if ( i > maxLevel ) {
            ResourceRenderer.ssfFonts[1].drawText( g, "???".toCharArray(), x + width / 2, printY, 17 );
        } else {
            ResourceRenderer.ssfFonts[1].drawText( g, ( pageSize[i] + "x" + pageSize[i] ).toCharArray(), x + width / 2, printY, 17 );
        }
        printY += ResourceRenderer.ssfFonts[2].ascent + ResourceRenderer.ssfFonts[2].descent;
        ResourceRenderer.ssfFonts[2].setSpacing( 1 );
        // A best time of 0 or less counts as not set and shows dashes.
        if ( game.bestTimes[i] > 0 ) {
            ResourceRenderer.ssfFonts[2].drawText( g, StorageUtil.formatTime( game.bestTimes[i] ).toCharArray(), x + width / 2, printY, 17 );
        } else {
            ResourceRenderer.ssfFonts[2].drawText( g, "--:--".toCharArray(), x + width / 2, printY, 17 );
        }
    }

    // </editor-fold> 2

    // <editor-fold defaultstate="collapsed" desc=" 3 ">

    private void paintMoving( Graphics g ) {

        boolean showLock = false;
        boolean finished = true;
        int temp = 0;
        int temp2 = 0;
        int temp3 = 0;
        int temp4 = 0;
        int temp5 = 0;

        // Steps all eight slots on both axes. Each step is the gap divided by the settings
        // divisor, but at least minStep. A gap smaller than that step snaps straight to the
        // target.
        for ( int i = 0; i < curY.length; i++ ) {
            if ( ( temp = targetX[i] - curX[i] ) != 0 ) {
                finished = false;
                temp2 = Math.max( game.settings.minStep, Math.abs( temp / game.settings.xDivisor ) );
                if ( Math.abs( temp ) < temp2 ) {
                    curX[i] = targetX[i];
                } else if ( temp > 0 ) {
                    curX[i] += temp2;
                    if ( curX[i] < 128 ) {
                        showLock = true;
                    }
                } else if ( temp < 0 ) {
                    curX[i] -= temp2;
                    if ( curX[i] > -120 ) {
                        showLock = true;
                    }
                }
            }
            if ( ( temp = targetY[i] - curY[i] ) != 0 ) {
                finished = false;
                temp2 = Math.max( game.settings.minStep, Math.abs( temp / game.settings.yDivisor ) );
                if ( Math.abs( temp ) < temp2 ) {
                    curY[i] = targetY[i];
                } else if ( temp > 0 ) {
                    curY[i] += temp2;
                    if ( curY[i] < 128 ) {
                        showLock = true;
                    }
                } else if ( temp < 0 ) {
                    curY[i] -= temp2;
                    if ( curY[i] > -15 ) {
                        showLock = true;
                    }
                }
            }
        }

        paintIdle( g );

        // The phase also ends once a frame's moves all leave their coordinates beyond the checked
        // bounds: x at 128 or more moving right, x at -120 or less moving left, y at 128 or more
        // moving down, or y at -15 or less moving up. Targets may not yet be reached.
        if ( !showLock ) {
            finished = true;
        }

        if ( finished ) {
            phase = 0;
        }
    }

    private void paintScrolling( Graphics g ) {

        boolean showLock = false;
        boolean finished = true;
        int temp = 0;
        int temp2 = 0;

        // Only the card slots 0 to 4 move, on x only. For a gap of 101 the step is 101 / 3 = 33
        // unless minStep is larger.
        for ( int i = 0; i <= 4; i++ ) {
            if ( ( temp = targetX[i] - curX[i] ) != 0 ) {
                finished = false;
                temp2 = Math.max( game.settings.minStep, Math.abs( temp / scrollSpeed ) );
                if ( Math.abs( temp ) < temp2 ) {
                    curX[i] = targetX[i];
                } else if ( temp > 0 ) {
                    curX[i] += temp2;
                    if ( curX[i] < 128 ) {
                        showLock = true;
                    }
                } else if ( temp < 0 ) {
                    curX[i] -= temp2;
                    if ( curX[i] > -120 ) {
                        showLock = true;
                    }
                }
            }
        }

        paintIdle( g );

        if ( !showLock ) {
            finished = true;
        }

        // Committing the level and snapping every card back to base together leaves the new
        // level's card at the centre base x, where it was heading anyway.
        if ( finished ) {
            phase = 0;
            currentLevel = selectedLevel;
            for ( int i = 0; i <= 4; i++ ) {
                curX[i] = baseX[i];
            }
        }
    }
    // </editor-fold> 3

    // </editor-fold>
}
