package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Animated lists of text labels for several menus indexed from 0. Slides are requested as queued
 * events and played one after another. Each label has its own position, target and selection time.
 */
public final class MenuManager {

    // Attributes
    private GameCanvas game;

    // Time - Used for Scene Animations
    private long now = GameCanvas.currentTimeMillis();

    private int frameCount = 0;

    // Menu States
    public int state = 0; // 0 - Idle, 1 - Showing Labels, 2 - Running Action
    /**
     * Action codes are multiples of 100 so they can be added to a menu index in one event value;
     * see beginNextAction.
     */
    public int actionCode = 0; // 100/200 - enter vertically, 300/400 - enter horizontally, 500/600 - exit vertically, 700/800 - exit horizontally, 900/1000 - alternating enter/exit
    public int menuIndex = 0; // Last Menu Played
    
    // Menu Actions
    private int lastEvent = 1;
    /**
     * A slot holding 0 reads as empty, so events must be nonzero. enqueue writes at tail + 1 and
     * poll reads at head + 1 and clears the slot it consumed.
     */
    private int[] eventQueue = null; // Ring buffer of menu index + action code, 0 means empty
    private int queueHead = 0, queueTail = 0;

    // Labels (0: Menu 1, 1: Menu 2, n: Menu n)
    public String[][] labels = null;

    // Selection (0: Menu 1, 1: Menu 2, n: Menu n)
    private int[] selectedIndex = null;    
    /**
     * Time each label was last selected or deselected; its slot animation plays from this time.
     */
    private long selectTimes[][] = null;

    // Rest X Positions (0: Menu 1, 1: Menu 2, n: Menu n)
    private int[][] restX = null; // Menu/Labels    

    // Rest Y Positions (0: Menu 1, 1: Menu 2, n: Menu n)
    private int restY[][] = null; // Labels

    // Current Positions (0: Menu 1, 1: Menu 2, n: Menu n)
    private int[][] currentX = null; // Labels    
    private int[][] currentY = null;

    // Target Positions (0: Menu 1, 1: Menu 2, n: Menu n)
    private int[][] targetX = null; // Labels
    private int[][] targetY = null;

    // Label Text Offsets
    public int textOffsetX = 0, textOffsetY = 0;
    /**
     * True while a label is heading for its overshoot point. On arrival the target moves back to
     * rest and this is cleared.
     */
    private boolean[][] animating = null;
    /**
     * Divisors for the easing step and its minimum. The divisors must be nonzero, and minStep at
     * least 1, for a slide to finish.
     */
    public int speedDivX = 3, speedDivY = 3, minStep = 2;
    /**
     * Frames between the starts of consecutive labels.
     */
    private int staggerFrames = 2;
    /**
     * When false, entering labels go straight to rest without overshooting.
     */
    private boolean overshoot = true;

    // Overshoot Divisors (horizontal, vertical)
    public int overshootDivX = 20, overshootDivY = 15;    

    // Slot State
    private int[][] slotState = null;

    // Title
    private int titleX = 0, titleY = 0, titleTargetY = 0;

    // Font
    public Font2 font = null;

    /**
     * The per-menu arrays are allocated only by setLabels, so every menu needs labels before it is
     * laid out, shown or released.
     */
    public MenuManager(GameCanvas game, final int totalMenus) {
        System.out.println("MenuManager()");
        this.game = game;
        game.message = "MenuManager()";

        // Reset Event Queue
        resetQueue();

        // Menu Labels
        labels = new String[totalMenus][];
        
        // Menu Selections
        selectedIndex = new int[totalMenus];
        selectTimes = new long[totalMenus][];
        slotState = new int[totalMenus][];

        // Rest Positions
        restX = new int[totalMenus][];
        restY = new int[totalMenus][];

        // Menu Animation Positions
        currentX = new int[totalMenus][];
        currentY = new int[totalMenus][];

        // Destination Positions
        targetX = new int[totalMenus][];
        targetY = new int[totalMenus][];
        animating = new boolean[totalMenus][];

        // Start Title Animation
        startTitleEnter();
    }

    /**
     * Reads every menu's label array, so each index must have had setLabels called.
     */
    public final void release() {
        // Labels
        for(int i = 0; i < labels.length; i++) {
            for(int j = 0; j < labels[i].length; j++) {
                labels[i][j] = null;
            }
        }
        labels = null;
        selectedIndex = null;

        // Selection Times and Rest Positions
        for(int i = 0; i < selectTimes.length; i++) {
            slotState[i] = null;
            selectTimes[i] = null;
            restX[i] = null;
            restY[i] = null;

            // Menu Animation Positions
            currentX[i] = null;
            currentY[i] = null;

            // Destination Positions
            targetX[i] = null;
            targetY[i] = null;
            animating[i] = null;
        }
        slotState = null;
        selectTimes = null;
        restX = null;
        restY = null;
        currentX = null;
        currentY = null;
        targetX = null;
        targetY = null;
        animating = null;

        font = null;
    }

    /**
     * A fresh zeroed array is what clears consumed events.
     */
    private void resetQueue() {
        eventQueue = new int[8];
        queueHead = 0;
        queueTail = 0;
    }
    
    private void enqueue(final int event) {        
        queueTail = (queueTail + 1) % eventQueue.length;
        eventQueue[queueTail] = event;
    }

    /**
     * Returns 0 while paused or when the next slot is empty. Otherwise it advances head and
     * returns that event.
     */
    private int poll() {
        if(GameCanvas.isBuildValid()) {
            return 0;
        }

        if(eventQueue[(queueHead + 1) % eventQueue.length] == 0) {
            return 0;
        }

        queueHead = (queueHead + 1) % eventQueue.length;
        lastEvent = peek();
        eventQueue[queueHead] = 0;
        return lastEvent;
    }

    private int peek() {
        return eventQueue[queueHead];
    }

    /**
     * Replaces one menu's labels and allocates fresh per-label state, so positions, targets and
     * select times restart at zero. An out-of-range index returns false and changes nothing.
     */
    public final boolean setLabels(final int menuIndex, final String[] labels) {
        // Menu Index
        if(menuIndex < 0) { return false; }
        if(menuIndex >= this.labels.length) { return false; }

        // Store Labels
        this.labels[menuIndex] = labels;
        selectTimes[menuIndex] = new long[labels.length];
        slotState[menuIndex] = new int[labels.length];
        restX[menuIndex] = new int[labels.length];
        restY[menuIndex] = new int[labels.length];
        currentX[menuIndex] = new int[labels.length];
        currentY[menuIndex] = new int[labels.length];
        targetX[menuIndex] = new int[labels.length];
        targetY[menuIndex] = new int[labels.length];
        animating[menuIndex] = new boolean[labels.length];
        if(selectedIndex[menuIndex] >= labels.length) {
            selectedIndex[menuIndex] = 0;
        }

        return true;
    }

    /**
     * Unknown codes, including 4, which is a flag, are ignored. overshootDivX and overshootDivY
     * divide the overshoot distances and must not be 0.
     */
    public final void setOption(final int option, final int value) {
        switch(option) {
            case 0: {
                speedDivX = value;
                break;
            }

            case 1: {
                speedDivY = value;
                break;
            }

            case 2: {
                minStep = value;
                break;
            }

            case 3: {
                staggerFrames = value;
                break;
            }            

            case 5: {
                overshootDivX = value;
                break;
            }

            case 6: {
                overshootDivY = value;
                break;
            }

        }
    }

    public final void setFlag(final int flag, final boolean value) {
        switch(flag) {
            case 4: {
                overshoot = value;
                break;
            }

        }
    }

    // Sets Global Font
    private void applyFont(final Font2 font) {
        this.font = font;

        // Update Offset
        textOffsetX = 82;
        // Centres text in a 20-pixel row, e.g. a 12-pixel font gives (20 - 12) / 2 = 4.
        textOffsetY = (20 - this.font.ascent) / 2;
    }

    /**
     * The values passed here replace the ones applyFont sets, so only the font comes from it.
     */
    public final void show(final Font2 font, final int textOffsetX, final int textOffsetY) {
        applyFont(font);
        this.textOffsetX = textOffsetX;
        this.textOffsetY = textOffsetY;
    }

    // Stacks the labels of a menu vertically from startY
    public final void layoutLabels(final int menuIndex, final int startY, final int spacing) {
        // Every label rests at x 6, and restY holds the resting y. For example, startY 40 with
        // spacing 4 gives 40, 64, 88.
        for(int i = 0; i < labels[menuIndex].length; i++) {
            restX[menuIndex][i] = 6;
            restY[menuIndex][i] = startY + i * (20 + spacing);
        }
    }

    /**
     * Out-of-range label indices wrap: -1 goes to the last label and length goes to 0. The old and
     * new label both get the current time, so both slot animations restart together. A bad menu
     * index returns -1.
     */
    public final int selectItem(final int menuIndex, int labelIndex) {
        // Menu Index
        if(menuIndex < 0) { return -1; }
        if(menuIndex >= labels.length) { return -1; }

        // Wrap Item List
        if(labelIndex < 0) {
            labelIndex = labels[menuIndex].length - 1;
        }
        if(labelIndex >= labels[menuIndex].length) {
            labelIndex = 0;
        }

        // Set Select Time
        selectTimes[menuIndex][selectedIndex[menuIndex]] = GameCanvas.currentTimeMillis();
        selectTimes[menuIndex][labelIndex] = GameCanvas.currentTimeMillis();
        // Update Selection
        selectedIndex[menuIndex] = labelIndex;
        
        // Return item
        return labelIndex;
    }

    public final void setLabel(final int menuIndex, final int labelIndex, final String label) {
        this.labels[menuIndex][labelIndex] = label;
    }

    /**
     * The title eases from y 2 up to -23; drawLabels moves it.
     */
    public final void startTitleExit() {
        titleX = 88;
        titleY = 2;
        titleTargetY = -23;
    }

    /**
     * The title eases from y -23 down to 2; the constructor starts with this.
     */
    public final void startTitleEnter() {
        titleX = 88;
        titleY = -23;
        titleTargetY = 2;
    }

    public final void enqueueEvent(final int eventMenuIndex, final int menuAction) {
        // Encoded as menu index + action, e.g. menu 3 with action 700 becomes 703. Menu indices
        // must stay below 100. Menu 0 with no action gives 0, which reads as empty.
        enqueue(eventMenuIndex + menuAction);
    }

    // Update Menu State
    public final boolean beginNextAction() {
        // Get Next Event
        final int nextEvent = poll();

        // Event With Action
        if(nextEvent > 99) {
            // An event above 99 runs an action (state 2), and 1..99 just shows that menu (state
            // 1). An empty queue shows the current menu, clears the queue and returns false.
            // frameCount restarts at 0 so the stagger counts from this event.
            frameCount = 0;
            state = 2;

            // Menu Number
            menuIndex = nextEvent % 100;
            // 703 gives menu 3 and action 700.
            actionCode = nextEvent - menuIndex;
        }

        // No Action
        else if(nextEvent <= 0) {
            resetQueue();
            frameCount = 0;
            state = 1;

            // Reset Action State
            actionCode = 0;

            return false;
        }
        
        // Menu Only
        else {
            // Update Frame Count
            frameCount = 0;
            state = 1;

            // Menu Index
            menuIndex = nextEvent % 100;

            // Reset Action State
            actionCode = 0;
        }
        
        // Determine Action
        switch(actionCode) {
            // INVALID
            default: {
                // An unknown code leaves state 2 with no motion, and render draws nothing for it.
                break;
            }
            
            // ENTER - from top
            case 100: {
                // Set Goal
                for(int i = 0; i < labels[menuIndex].length; i++) {
                    // Labels start above the screen at -20. When entering, they first aim 200 /
                    // overshootDivY pixels past rest (13 with the default 15), then settle back.
                    animating[menuIndex][i] = overshoot;

                    // Current Positions
                    currentY[menuIndex][i] = -20;

                    // Target Positions
                    targetY[menuIndex][i] = restY[menuIndex][i];

                    if(animating[menuIndex][i]) {
                        targetY[menuIndex][i] += 200 / overshootDivY;
                    }
                }
                break;
            }

            // ENTER - from bottom
            case 200: {
                // Set Goal
                for(int i = 0; i < labels[menuIndex].length; i++) {
                    // Same as 100 but from below the 208-pixel screen, overshooting upwards.
                    animating[menuIndex][i] = overshoot;

                    // Current Positions
                    currentY[menuIndex][i] = 208;

                    // Target Positions
                    targetY[menuIndex][i] = restY[menuIndex][i];

                    if(animating[menuIndex][i]) {
                        targetY[menuIndex][i] -= 200 / overshootDivY;
                    }
                }
                break;
            }

            // ENTER - from left
            case 300: {
                // Set Goal
                for(int i = 0; i < labels[menuIndex].length; i++) {
                    // Labels start at x -164. When entering, they aim 328 / overshootDivX pixels
                    // past rest (16 with the default 20), then settle back.
                    animating[menuIndex][i] = overshoot;
                    
                    // Current Positions
                    currentX[menuIndex][i] = -164;

                    // Target Positions
                    targetX[menuIndex][i] = restX[menuIndex][i];

                    if(animating[menuIndex][i]) {
                        targetX[menuIndex][i] += 328 / overshootDivX;
                    }
                }
                break;
            }

            // ENTER - from right
            case 400: {
                // Set Goal
                for(int i = 0; i < labels[menuIndex].length; i++) {
                    // Mirror of 300, starting at x 176.
                    animating[menuIndex][i] = overshoot;

                    // Current Positions
                    currentX[menuIndex][i] = 176;

                    // Target Positions
                    targetX[menuIndex][i] = restX[menuIndex][i];

                    if(animating[menuIndex][i]) {
                        targetX[menuIndex][i] -= 328 / overshootDivX;
                    }
                }
                break;
            }

            // EXIT - Y - Up
            case 500: {
                // Set Goal
                for(int i = 0; i < labels[menuIndex].length; i++) {
                    // Exits first put each label at rest, so the slide starts there whatever was
                    // shown before. Exits never overshoot.
                    animating[menuIndex][i] = false;

                    // Current Positions
                    currentY[menuIndex][i] = restY[menuIndex][i];

                    // Target Positions
                    targetY[menuIndex][i] = -20;
                }
                break;
            }

            // EXIT - Y - Down
            case 600: {
                // Set Goal
                for(int i = 0; i < labels[menuIndex].length; i++) {
                    animating[menuIndex][i] = false;

                    // Current Positions
                    currentY[menuIndex][i] = restY[menuIndex][i];

                    // Target Positions
                    targetY[menuIndex][i] = 208;
                }
                break;
            }

            // EXIT - X - Left
            case 700: {
                // Set Goal
                for(int i = 0; i < labels[menuIndex].length; i++) {
                    animating[menuIndex][i] = false;
                    
                    // Current Positions
                    currentX[menuIndex][i] = restX[menuIndex][i];

                    // Target Positions
                    targetX[menuIndex][i] = -164;
                }
                break;
            }

            // EXIT - X - Right
            case 800: {
                // Set Goal
                for(int i = 0; i < labels[menuIndex].length; i++) {
                    animating[menuIndex][i] = false;
                    
                    // Current Positions
                    currentX[menuIndex][i] = restX[menuIndex][i];

                    // Target Positions
                    targetX[menuIndex][i] = 176;
                }
                break;
            }

            // ENTER - X - Left - Right
            case 900: {
                // Set Goal
                for(int i = 0; i < labels[menuIndex].length; i++) {
                    // Even labels enter from the left, odd ones from the right.
                    animating[menuIndex][i] = overshoot;

                    // Target Positions
                    targetX[menuIndex][i] = restX[menuIndex][i];

                    // Standard Positions
                    if(i%2 == 0) {
                        // Current Positions
                        currentX[menuIndex][i] = -164;

                        if(animating[menuIndex][i]) {
                            targetX[menuIndex][i] += 328 / overshootDivX;
                        }
                    }

                    // Inverted Positions
                    else {
                        // Current Positions
                        currentX[menuIndex][i] = 176;

                        if(animating[menuIndex][i]) {
                            targetX[menuIndex][i] -= 328 / overshootDivX;
                        }
                    }
                }
                break;
            }

            // EXIT - X - Left - Right
            case 1000: {
                // Set Goal
                for(int i = 0; i < labels[menuIndex].length; i++) {
                    // Even labels leave to the left, odd ones to the right.
                    animating[menuIndex][i] = false;
                    
                    // Current Positions
                    currentX[menuIndex][i] = restX[menuIndex][i];

                    // Standard Positions
                    if(i%2 == 0) {
                        targetX[menuIndex][i] = -164;
                    }

                    // Inverted Positions
                    else {
                        targetX[menuIndex][i] = 176;
                    }
                }
                break;
            }

        }

        return true;
    }

    // Draw Menu
    public final void render(final Graphics g) {
        /////////////////////////////////////////////////////////
        // TRANSITIONS
        /////////////////////////////////////////////////////////
        switch(state) {
            // Idle
            case 0: {
                // Idle draws nothing, but frameCount still counts.
                break;
            }

            // Showing Labels
            case 1: {
                drawLabels(g);
                break;
            }

            // Running Action
            case 2: {
                // Determine Action
                switch(actionCode) {
                    // Paired codes share an axis; the direction comes from the targets set in
                    // beginNextAction.
                    default: {
                        break;
                    }

                    // Enter from top
                    case 100:

                    // Exit downwards
                    case 600: {
                        // Transition Step
                        animateY(g);
                        break;
                    }

                    // Enter from bottom
                    case 200:

                    // Exit upwards
                    case 500: {
                        // Transition Step
                        animateY(g);
                        break;
                    }

                    // Enter from left
                    case 300:

                    // Exit to the left
                    case 700: {
                        // Transition Step
                        animateX(g);
                        break;
                    }

                    // Enter from right
                    case 400:

                    // Exit to the right
                    case 800: {
                        // Transition Step
                        animateX(g);
                        break;
                    }

                    // X - Left - Right
                    case 900:

                    // X - Left - Right - Exit
                    case 1000: {
                        // Transition Step
                        animateX(g);
                        break;
                    }

                }

                break;
            }

        }

        // Update Frame Count
        frameCount++;
    }

    // Draw Menu
    private void drawLabels(final Graphics g) {
        // Background Color
        g.setColor(0xFF0000);

        // Animation frame of the current slot
        int frame = 0;

        // Clear Time
        now = GameCanvas.currentTimeMillis();

        // Drop Title Animation
        int diff = titleTargetY - titleY;

        // The title eases with divisor 3 and minimum 2, and only while labels are drawn. From -23
        // it passes -15, -10, -6, -4, -2, 0 and reaches 2 on the seventh frame.
        if(diff != 0) {
            int step = Math.max(2, Math.abs(diff / 3));

            // If Remaining Difference Smaller Than Step
            if(Math.abs(diff) < step) {
                titleY = titleTargetY;
            }

            else {
                // Downwards
                if(diff > 0) {
                    titleY += step;
                }

                // Upwards
                else if(diff < 0) {
                    titleY -= step;
                }
            }
        }

        // Reset Clip
        GameRenderer.resetClip(g);

        // Draw Title Logo
        g.drawImage(game.sceneManager.images[3], titleX, titleY, Graphics.HCENTER | Graphics.TOP);

        // Draw Labels
        for(int i = 0; i < labels[menuIndex].length; i++) {
            // Restores the full 176x208 clip before each label.
            g.setClip(0, 0, 176, 208);

            // BOX ANIMATION
            {
                // Unselected Frame
                frame = 1;

                // Selected Frame
                if(selectedIndex[menuIndex] == i) {
                    frame = 0;
                }

                // Frame 0 is for the selected label and 1 for the others, played from the label's
                // last selection time. The text is shifted right by textOffsetX, and its width bound
                // shrinks to 164 - textOffsetX / 2, e.g. 123 for 82.
                game.sceneManager.sprites[3].drawAtTime(g, frame, (now - selectTimes[menuIndex][i]), currentX[menuIndex][i], currentY[menuIndex][i], false);
            }

            // TEXT
            font.drawTruncated(g, labels[menuIndex][i].toCharArray(), currentX[menuIndex][i] + textOffsetX, currentY[menuIndex][i] + textOffsetY, Graphics.TOP | Graphics.LEFT, 164 - (textOffsetX / 2));
        }
    }

    // Draw Menu
    private void animateY(final Graphics g) {
        // While paused, nothing moves and nothing is drawn this frame.
        if(GameCanvas.isBuildValid()) {
            return;
        }

        // Goal
        boolean goal = true;

        // Animation Step
        boolean animate = false;

        // Vertical Difference
        int diff, step;

        // Animate Labels (Y-Axis), one more label every staggerFrames frames
        for (int i = 0; i < labels[menuIndex].length && frameCount >= staggerFrames * i; i++) {
            // Label i starts only once frameCount reaches staggerFrames * i (label 3 at frame 6
            // with 2). The loop stops at the first label not yet due. For 100 and 600 the order
            // runs from the last label, so the bottom one moves first.
            int index = i;
            switch(actionCode) {
                case 100:
                case 600: {
                    index = labels[menuIndex].length - 1 - i;
                    break;
                }
            }

            // Calculate Difference
            diff = targetY[menuIndex][index] - currentY[menuIndex][index];

            // If Not Goal
            if (diff != 0) {
                // Not Goal
                goal = false;

                // Calculate Step Movement
                step = Math.max(minStep, Math.abs(diff / speedDivY));
                // Keeps x at rest during a vertical slide.
                currentX[menuIndex][index] = restX[menuIndex][index];

                // If Remaining Difference Smaller Than Step
                if(Math.abs(diff) < step) {
                    currentY[menuIndex][index] = targetY[menuIndex][index];
                    // An overshoot point reached still has the way back to go.
                    if(animating[menuIndex][index]) {
                        animate = true;
                    }
                }
                else {
                    // Slide Down
                    if (diff > 0) {
                        currentY[menuIndex][index] += step;

                        // Only steps that end on screen (y between -20 and 208) count as movement.
                        if(currentY[menuIndex][index] < 208) {
                            animate = true;
                        }
                    }

                    // Slide Up
                    else if (diff < 0) {
                        currentY[menuIndex][index] -= step;

                        if(currentY[menuIndex][index] > -20) {
                            animate = true;
                        }
                    }
                }
            }
            
            // Overshoot reached, settle back to rest
            else if(animating[menuIndex][index]) {
                // Not Goal
                goal = false;

                // Set Animation
                animating[menuIndex][index] = false;
                animate = true;

                // Target Positions
                targetY[menuIndex][index] = restY[menuIndex][index];
            }
        }

        // Draw Screen
        drawLabels(g);

        // Goal Reached
        if (animate) {
            // Only the movement flag decides the end. A frame with no on-screen step and no
            // overshoot to settle back from starts the next queued event.
            goal = false;
        }
        else {
            goal = true;
        }

        // Final Goal Reached
        if(goal) {
            // Set State
            beginNextAction();
        }
    }

    // Draw Menu
    private void animateX(final Graphics g) {
        // Goal
        boolean goal = true;

        // Animation Step
        boolean animate = false;

        // Horizontal Step
        int step;

        // Horizontal Difference
        int diff;

        // Animate Labels (X-Axis), one more label every staggerFrames frames
        for (int i = 0; i < labels[menuIndex].length && frameCount >= staggerFrames * i; i++) {
            // Same stagger as animateY, always in label order.
            int index = i;

            // Calculate Difference
            diff = targetX[menuIndex][index] - currentX[menuIndex][index];

            // If Not Goal
            if (diff != 0) {
                // Not Goal
                goal = false;

                // Calculate Step Movement
                step = Math.max(minStep, Math.abs(diff / speedDivX));
                // Keeps y at the resting row during a horizontal slide.
                currentY[menuIndex][index] = restY[menuIndex][index];

                // If Remaining Difference Smaller Than Step
                if(Math.abs(diff) < step) {
                    currentX[menuIndex][index] = targetX[menuIndex][index];
                    // An overshoot point reached still has the way back to go.
                    if(animating[menuIndex][index]) {
                        animate = true;
                    }
                }
                else {
                    // Slide Right
                    if (diff > 0) {
                        currentX[menuIndex][index] += step;

                        if(currentX[menuIndex][index] < 176) {
                            animate = true;
                        }
                    }

                    // Slide Left
                    else if (diff < 0) {
                        currentX[menuIndex][index] -= step;

                        // Only steps that end on screen (x between -164 and 176) count as
                        // movement.
                        if(currentX[menuIndex][index] > -164) {
                            animate = true;
                        }
                    }
                }
            }
            
            // Overshoot reached, settle back to rest
            else if(animating[menuIndex][index]) {
                // Not Goal
                goal = false;

                // Set Animation
                animating[menuIndex][index] = false;
                animate = true;

                // Target Positions
                targetX[menuIndex][index] = restX[menuIndex][index];
            }
        }

        // Draw Screen
        drawLabels(g);

        // Goal Reached
        if (animate) {
            // A frame with no on-screen step and no overshoot to settle back from starts the next
            // queued event.
            goal = false;
        }
        else {
            goal = true;
        }

        // Final Goal Reached
        if(goal) {
            // Set State
            beginNextAction();
        }
    }

}
