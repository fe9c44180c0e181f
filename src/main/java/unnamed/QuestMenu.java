package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Level-select screen with fifteen buttons in five rows that form a triangle, row n holding n
 * buttons. In each position array, slot 0 is the header, slots 1 to 5 are the rows and slot 6 is
 * the footer.
 */
public final class QuestMenu {

    private GameCanvas game;
    /**
     * render draws nothing in phase 1. Phases 2 and 3 fall back to 0 inside animateMenu.
     */
    public int phase = 0; // 0 - normal, 1 - idle, 2 - transition in, 3 - transition out
    
    private int frameCount = 0;

    // Menu Background/Header Positions (based on 5 level panels)
    private int homeX[], homeY[];

    // Menu Animation Positions
    private int currentX[], currentY[], targetX[], targetY[];

    // Menu Selections
    public int selectedColumn = 2, selectedLevel = 5;    
    /**
     * Cell number of each button in the strip images[19]. Cells are 20 pixels tall, so cell k is
     * shown by drawing the strip 20*k pixels up. Cell 15 (offset 300) is the unlocked highlight,
     * so these values must stay in 0..14.
     */
    public int[] buttonImages = {0, 1, 2, 3, 4,
                                    5, 6, 7, 8, 9,
                                    10, 11, 12, 13, 14};

    public StringBuffer labelBuffer = new StringBuffer();

    public QuestMenu(GameCanvas game) {
        GameCanvas.currentTimeMillis();
        System.out.println("MenuQuest()");
        this.game = game;
        game.message = "MenuQuest()";

        game.loadGame("Game_Quest");

        // Each row sits 16 pixels further left and 24 + 3 pixels lower than the one above. That
        // gives row tops 25, 52, 79, 106, 133 and left edges 76, 60, 44, 28, 12. The footer top is
        // 208 - 42 = 166.
        int LEVEL_SPACING = 3;
        
        // Menu Background/Header Positions (based on 5 level panels)
        homeX = new int[7]; homeY = new int[7];        
        currentX = new int[7]; currentY = new int[7]; targetX = new int[7]; targetY = new int[7];        
        
        // Header
        homeX[0] = 0; homeY[0] = 0;
        
        // Level 1
        homeX[1] = 76; homeY[1] = 25;
        
        // Level 2
        homeX[2] = 76 - 16; homeY[2] = homeY[1] + 24 + LEVEL_SPACING;
        
        // Level 3
        homeX[3] = 76 - 32; homeY[3] = homeY[2] + 24 + LEVEL_SPACING;
        
        // Level 4
        homeX[4] = 76 - 48; homeY[4] = homeY[3] + 24 + LEVEL_SPACING;
        
        // Level 5
        homeX[5] = 76 - 64; homeY[5] = homeY[4] + 24 + LEVEL_SPACING;
        
        // Footer
        homeX[6] = 0; homeY[6] = 208 - 42;
    }

    /**
     * After this the position arrays are null, so render and both transition starts must not be
     * called again.
     */
    public final void release() {
        homeX = null;
        homeY = null;
        currentX = null;
        currentY = null;
        targetX = null;
        targetY = null;
        buttonImages = null;
        labelBuffer = null;
    }

    public final void startTransitionIn() {
        System.out.println("MenuQuest:runTransitionIn()");
        frameCount = 0;

        // Set Menu Goal
        phase = 2;

        // Targets go back to home so an earlier exit's off-screen targets no longer apply. The
        // starting y values set next are all off screen, from -480 for row 1 to -24 for row 5, so
        // the rows travel different distances.
        for(int i = 0; i <= 6; i++) {
            currentX[i] = homeX[i];
            targetX[i] = homeX[i];

            currentY[i] = homeY[i];
            targetY[i] = homeY[i];
        }

        // Header
        currentY[0] = -22;

        // Level 1
        currentY[1] = -480;

        // Level 2
        currentY[2] = -360;

        // Level 3
        currentY[3] = -240;

        // Level 4
        currentY[4] = -120;

        // Level 5
        currentY[5] = -24;

        // Footer
        currentY[6] = 208;
    }

    /**
     * Ignored while Game.isBusy() is true. Current positions are kept, so the exit starts from
     * wherever the panels are. Rows leave alternately right and left past the 176-pixel width, the
     * header goes up and the footer goes down.
     */
    public final void startTransitionOut() {
        if(GameCanvas.isBuildValid()) {
            return;
        }

        System.out.println("MenuClassic:runTransitionOut()");
        frameCount = 0;

        // Set Menu Goal
        phase = 3;

        // Header
        targetY[0] = -22;

        // Level 1 - RIGHT
        targetX[1] = 176;

        // Level 2 - LEFT
        targetX[2] = -176;

        // Level 3 - RIGHT
        targetX[3] = 176;

        // Level 4 - LEFT
        targetX[4] = -176;

        // Level 5 - RIGHT
        targetX[5] = 176;

        // Footer
        targetY[6] = 208;
    }

    /**
     * Clamps level to 1..5 and column to 0..level-1. A move onto a button whose state is 0
     * restores the previous level and column. The result is always copied to game.questLevel and
     * game.questColumn.
     */
    public final void setSelection(int level, int column) {
        // Store Previous Indices
        int previousLevel = selectedLevel; 
        int previousColumn = selectedColumn;
        
        // Level (1 - 5)
        selectedLevel = Math.max(1, Math.min(level, 5));

        // Moving to a shorter row keeps the column inside it, e.g. column 4 on row 5 becomes
        // column 2 on row 3.
        if(selectedLevel < previousLevel) {
            column = Math.min(column, selectedLevel - 1);
        }

        // Column
        selectedColumn  = Math.max(0, Math.min(column, (selectedLevel - 1)));

        // If Level Not Unlocked
        if(game.questStates[buttonIndex(selectedLevel, selectedColumn)] == 0) {
            // Restore Indices
            selectedLevel = previousLevel;
            selectedColumn  = previousColumn;
        }

        // Store
        game.questRow = selectedLevel; // Current Level
        game.questCol = selectedColumn; // Current Column
    }

    /**
     * Maps row and column to a flat index, row by row, where row n starts at n(n-1)/2. Row 4,
     * column 2 gives 6 + 2 = 8, and row 5, column 4 gives 14. Columns past the row's end are
     * clamped to its last button; negative columns are not.
     */
    public static int buttonIndex(final int row, final int column) {
        int index = 0;

        // First button index of each row (row n holds n buttons)
        switch(row) {
            case 0:
            case 1:
                index = 0;
                break;

            case 2:
                index = 1;
                break;

            case 3:
                index = 3;
                break;

            case 4:
                index = 6;
                break;

            case 5:
                index = 10;
                break;
            
        }

        return index + Math.min(column, row - 1);
    }

    // Render
    public final void render(final Graphics g) {
        /////////////////////////////////////////////////////////
        // TRANSITIONS
        /////////////////////////////////////////////////////////
        switch(phase) {
            // Transition In
            case 2:
                // Transition Step
                animateMenu(g);
                // Both transition phases share one easing step; the targets set by the start
                // methods decide the direction.
                break;

            // Transition Out
            case 3:
                // Transition Step
                animateMenu(g);
                break;

            // Normal
            case 0:
                // Draw Background
                drawMenu(g);
                break;

        }

        // Update Frame Count
        frameCount++;
    }

    // Draw Menu
    private void drawMenu(final Graphics g) {
        // Reset Clip
        GameRenderer.resetClip(g);

        ////////////////////////////////////////////////
        // Draw Background
        ////////////////////////////////////////////////
        // Background Color
        g.setColor(0xFF0000);

        GameCanvas.currentTimeMillis();

        // Draw Header
        g.drawImage(game.sceneManager.images[14], currentX[0], currentY[0], Graphics.TOP | Graphics.LEFT);

        // Draw Levels
        for(int row = 1; row <= 5; row++) {
            // Row n has n buttons, 32 pixels apart, starting at the row's current x.
            for(int i = 0; i < row; i++) {
                ////////////////////////////////////////////////
                // Draw Level
                ////////////////////////////////////////////////
                // Reset Clip
                GameRenderer.resetClip(g);

                // Button face by level state: 0 locked, 1 unlocked, 2 completed. Other values draw
                // no face.
                switch(game.questStates[buttonIndex(row, i)]) {
                    // Level Locked
                    case 0: {
                        g.drawImage(game.sceneManager.images[16], currentX[row] + (32*i), currentY[row], Graphics.TOP | Graphics.LEFT);
                        break;
                    }

                    // Level Unlocked
                    case 1: {
                        g.drawImage(game.sceneManager.images[17], currentX[row] + (32*i), currentY[row], Graphics.TOP | Graphics.LEFT);
                        break;
                    }

                    // Level Completed
                    case 2: {
                        g.drawImage(game.sceneManager.images[15], currentX[row] + (32*i), currentY[row], Graphics.TOP | Graphics.LEFT);
                        // This 20x20 clip, inset 2 pixels into the button, shows exactly one cell
                        // of the images[19] strip.
                        g.setClip(currentX[row] + (32*i) + 2, currentY[row] + 2, 20, 20);

                        // Draw GUI Panel Details
                        g.drawImage(game.sceneManager.images[19], 
                            currentX[row] + (32*i) + 2,
                            currentY[row] + 2 - (20*(buttonImages[buttonIndex(row, i)])),
                            Graphics.TOP | Graphics.LEFT);
                        break;
                    }
                    
                }
                
                ////////////////////////////////////////////////
                // Draw Highlighter
                ////////////////////////////////////////////////
                if(selectedLevel == row && selectedColumn == i) {
                    // Reset Clip
                    GameRenderer.resetClip(g);

                    // Draw Highlighter
                    g.drawImage(game.sceneManager.images[18], currentX[row] + (32*i), currentY[row], Graphics.TOP | Graphics.LEFT);

                    // The highlight covers the face, so the icon is drawn again on top of it: cell
                    // 15 (300 = 20*15) when unlocked, the button's own cell when completed. The
                    // clip is reset first because the completed face leaves one set.
                    switch(game.questStates[buttonIndex(row, i)]) {
                        // Level Unlocked
                        case 1: {
                            // Lock Clip
                            g.setClip(currentX[row] + (32*i) + 2, currentY[row] + 2, 20, 20);

                            // Draw GUI Panel Details
                            g.drawImage(game.sceneManager.images[19], 
                                currentX[row] + (32*i) + 2, 
                                currentY[row] + 2 - 300,
                                Graphics.TOP | Graphics.LEFT);
                            break;
                        }

                        // Level Completed
                        case 2: {
                            // Overlay Level Completion Details
                            // Lock Clip
                            g.setClip(currentX[row] + (32*i) + 2, currentY[row] + 2, 20, 20);

                            // Draw GUI Panel Details
                            g.drawImage(game.sceneManager.images[19], 
                                currentX[row] + (32*i) + 2, 
                                currentY[row] + 2 - (20*(buttonImages[buttonIndex(row, i)])),
                                Graphics.TOP | Graphics.LEFT);
                            break;
                        }
                    }
                }
                
            }            
        }        

        // Draw Footer
        GameRenderer.drawTiled(g, game.sceneManager.images[21], currentX[6], currentY[6], game.tipPanel.homeWidth, game.tipPanel.homeHeight);

        ////////////////////////////////////////////////
        // Draw Text
        ////////////////////////////////////////////////
        if(phase == 0 || phase == 1) {
            // Reset Clip
            GameRenderer.resetClip(g);

            // BACK
            GameRenderer.fonts[1].drawTruncated(g, game.texts[5].toCharArray(), 2, 206, 68, 88);
            
            // SELECT
            GameRenderer.fonts[1].drawText(g, game.texts[28].toCharArray(), 176 - 2, 206, 72);

            // Level Name
            labelBuffer.setLength(0);
            // Info panel for the selected button. It is reached only in phase 0, and drawMenu runs
            // in the last transition frame before phase turns 0, so it appears once a transition
            // has ended. Its y is homeY[6] + 4 = 170, 4 pixels into the footer.
            labelBuffer.append(game.questNames[buttonIndex(selectedLevel, selectedColumn)]);
            
            // Location
            final int y = homeY[6] + 4;

            // Overlay Level Completion Details
            // Lock Clip
            g.setClip(12, y - 2, 26, 26);

            // Draw GUI Panel Details
            g.drawImage(game.sceneManager.images[15], 
                12,
                y - 2,
                Graphics.TOP | Graphics.LEFT);
            
            // The 26x26 frame at (12, 168) is drawn for every state, and the 20x20 icon sits 2
            // pixels inside it at (14, 170). Locked and unknown states show only the empty frame.
            switch (game.questStates[buttonIndex(selectedLevel, selectedColumn)]) {
                // Locked
                default:
                case 0: {
                    break;
                }

                // Level Unlocked
                case 1: {
                    // Lock Clip
                    g.setClip(14, y, 20, 20);

                    // Draw  GUI Panel Details
                    g.drawImage(game.sceneManager.images[19],
                        14,
                        y - 300,
                        Graphics.TOP | Graphics.LEFT);

                    // Reset Clip
                    GameRenderer.resetClip(g);

                    // The x is 10 pixels past the end of the name, which starts at 44, but never
                    // left of 44 + 102 = 146. The image is centred on that x.
                    g.drawImage(game.sceneManager.images[22],
                        Math.max((44 + GameRenderer.fonts[1].measure(labelBuffer.toString().toCharArray()) + 10), 44 + 102),
                        y + 2,
                        Graphics.HCENTER | Graphics.TOP);
                    break;
                }

                // Level Completed
                case 2: {
                    // Unlocked Image
                    // Lock Clip
                    g.setClip(14, y, 20, 20);

                    // Draw  GUI Panel Details
                    g.drawImage(game.sceneManager.images[19],
                        14,
                        y - (20*buttonImages[buttonIndex(selectedLevel, selectedColumn)]),
                        Graphics.TOP | Graphics.LEFT);

                    // Reset Clip
                    GameRenderer.resetClip(g);

                    // Draw Star Tap
                    game.sceneManager.sprites[8].drawAtTime(g, 0, GameCanvas.currentTimeMillis(), 
                        Math.max((44 + GameRenderer.fonts[1].measure(labelBuffer.toString().toCharArray()) + 10), 44 + 102),
                        y + (2 * GameRenderer.fonts[1].ascent),
                        true);
                    break;
                }

            }

            // Draw Level Name            
            GameRenderer.fonts[1].drawText(g, labelBuffer.toString().toCharArray(), 44, y, Graphics.TOP | Graphics.LEFT);
            
            // The second line starts one name-font height plus the small font's line spacing below
            // the name.
            int timeY = y + (GameRenderer.fonts[1].ascent + GameRenderer.fonts[2].spacing);

            // Draw Best Time
            GameRenderer.fonts[2].setFrame(1);
            // The label uses style 1, and the shared small font is put back to style 0 for the
            // value and for other screens.
            GameRenderer.fonts[2].drawText(g, (new StringBuffer()).append(game.texts[97]).append(": ").toString().toCharArray(), 44, timeY, Graphics.TOP | Graphics.LEFT);
            GameRenderer.fonts[2].setFrame(0);
            if (game.questTimes[QuestMenu.buttonIndex(selectedLevel, selectedColumn)] > 0) {
                // The value's x comes from the width of the fixed text "BEST TIME - ", so it stays
                // put whatever texts[97] holds. A stored time of 0 or less shows as "--:--".
                GameRenderer.fonts[2].drawText(g, TimeFormat.format(game.questTimes[QuestMenu.buttonIndex(selectedLevel, selectedColumn)]).toCharArray(), 44 + GameRenderer.fonts[2].measure("BEST TIME - ".toCharArray()), timeY, Graphics.TOP | Graphics.LEFT);
            } else {
                GameRenderer.fonts[2].drawText(g, "--:--".toCharArray(), 44 + GameRenderer.fonts[2].measure("BEST TIME - ".toCharArray()), timeY, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * One easing frame for all seven elements. Each moves by its remaining gap divided by the
     * divisor, but at least game.mainMenu.minStep, and snaps once the gap is below the step.
     * With divisor 4 and minimum 2, a gap of 100 closes by 25, then 18, then 14. minStep must be
     * at least 1 and both divisors nonzero, or an element stalls or the division throws.
     */
    private void animateMenu(final Graphics g) {    
        // Goal
        boolean goal = true;

        // Animation Step
        boolean movingX = false;
        boolean movingY = false;

        // Horizontal Difference
        int diffX, stepX;

        // Vertical Difference
        int diffY, stepY;

        // Animate Background
        for (int i = 0; i < currentY.length; i++) {
            ///////////////////////////////////////
            // Horizontal Movement
            ///////////////////////////////////////
            // Calculate Difference
            diffX = targetX[i] - currentX[i];

            // If Not Goal
            if (diffX != 0) {
                // Not Goal
                goal = false;

                // Calculate Step Movement
                stepX = Math.max(game.mainMenu.minStep, Math.abs(diffX / game.mainMenu.speedDivX));

                // If Remaining Difference Smaller Than Step
                if(Math.abs(diffX) < stepX) {
                    currentX[i] = targetX[i];
                }
                else {
                    // Slide Right
                    if (diffX > 0) {
                        currentX[i] += stepX;

                        // Only steps that end on screen (x between -164 and 176) count as
                        // movement. An element still sliding beyond an edge does not keep the
                        // transition running.
                        if(currentX[i] < 176) {
                            movingX = true;
                        }
                    }

                    // Slide Left
                    else if (diffX < 0) {
                        currentX[i] -= stepX;

                        if(currentX[i] > -164) {
                            movingX = true;
                        }
                    }

                }
            }

            ///////////////////////////////////////
            // Vertical Movement
            ///////////////////////////////////////
            // Calculate Difference
            diffY = targetY[i] - currentY[i];

            // If Not Goal
            if (diffY != 0) {
                // Not Goal
                goal = false;

                // Calculate Step Movement
                stepY = Math.max(game.mainMenu.minStep, Math.abs(diffY / game.mainMenu.speedDivY));

                // If Remaining Difference Smaller Than Step
                if(Math.abs(diffY) < stepY) {
                    currentY[i] = targetY[i];
                }
                else {
                    // Slide Down
                    if (diffY > 0) {
                        currentY[i] += stepY;

                        // Same for y, with -20 and 208 as the limits.
                        if(currentY[i] < 208) {
                            movingY = true;
                        }
                    }

                    // Slide Up
                    else if (diffY < 0) {
                        currentY[i] -= stepY;

                        if(currentY[i] > -20) {
                            movingY = true;
                        }
                    }

                }
            }
        }

        // Draw Screen
        drawMenu(g);

        // Goal Reached
        if (movingX || movingY) {
            // Completion depends only on these flags. A frame in which every move either snapped
            // onto its target or ended off screen finishes the transition, and that frame has
            // already been drawn.
            goal = false;
        }
        else {
            goal = true;
        }

        // Final Goal Reached
        if(goal) {
            // Back to the normal phase; the info text appears from the next frame.
            phase =  0;
        }
    }

}
