/*
 * Runs one level of a grid logic puzzle, whose clues are the run lengths of filled cells, and
 * draws every screen built around it on a 176x208 canvas. The constructor loads the level through
 * GridDecoder, builds row and column clues from the solution, then sizes and centres the board.
 * Input methods move the cursor, set or toggle cells, reveal parts of the solution and drag or
 * zoom the view, and paint draws the grid or one of the dialog and results screens according to
 * mode. Board geometry, cells, clues and effect slots are static, so every instance shares them
 * and each level load replaces them. Non-forced edits and reveals call updateClueSolved, which
 * keeps the per-clue done flags that the clue drawing reads; setMode resets animTime and paint
 * advances it, and that count staggers the dialog animations.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BoardManager {
  public GameCanvas game;
  /**
   * Starts at 9, which paint draws as the solved dialog; setMode changes it and restarts the
   * staged animation.
   */
  public int mode = 9;
  /**
   * Advanced by one at the end of every paint that gets past the GameCanvas.isBuildValid() check.
   */
  public int frameCount = 0;
  /**
   * Frame count for the staged screens. setMode sets it to 0, or to 100 in the full version, paint
   * adds one per frame, and the draw methods compare it with thresholds such as 20, 30 or 60.
   */
  public int animTime = 0;
  /**
   * Selects the row of tileColors, stripeColors and highlightColors; each of those tables has
   * three rows, so 0 to 2 are valid.
   */
  public int theme = 0;
  /**
   * Four empty-cell colours per theme, picked by 2*(row%2)+col%2 so neighbouring cells alternate;
   * row 1, column 0 uses entry 2.
   */
  private static final int[][] tileColors =
      new int[][] {
        new int[] {14215404, 13426920, 15003888, 14215404},
        new int[] {16697996, 16706956, 16706956, 16697996},
        new int[] {14219500, 13431016, 15791344, 14219500}
      };
  /**
   * Two clue-band stripe colours per theme, alternated by the parity of the line index.
   */
  private static final int[][] stripeColors =
      new int[][] {
        new int[] {11848932, 15003888},
        new int[] {16706956, 16697996},
        new int[] {11855052, 15790308}
      };
  /**
   * Cursor outline colours; drawCursor reads entries i, i+1 and i+2 with i 0 or 1, so all four
   * entries are reached.
   */
  private static final int[][] highlightColors =
      new int[][] {
        new int[] {16711680, 16729156, 16742263, 16755370},
        new int[] {16711680, 16729156, 16742263, 16755370},
        new int[] {16711680, 16729156, 16742263, 16755370}
      };
  /**
   * Screen position of the top-left corner of the board including its clue bands; boardX, cellX
   * and all clue drawing measure from it. In modes 2 and 7 it sits on the grid's own corner
   * instead.
   */
  public static int originX = 0;
  public static int originY = 0;
  /**
   * Position that dragBoard and drawPlaying ease the origin towards.
   */
  private static int targetX = 0;
  private static int targetY = 0;
  /**
   * Centred start position from optimizeBoard; dragBoard pins the board here on any axis where it
   * fits.
   */
  public static int homeX = 0;
  public static int homeY = 0;
  /**
   * Gap kept between an oversized board and the screen edge; optimizeBoard sets it to
   * minCellSize/3.
   */
  private static int margin = 0;
  /**
   * Side of the thumbnail area in drawTitle; each cell there gets boardPixels/boardSize pixels.
   */
  private static int boardPixels = 40;
  /**
   * True for 15 and 20 boards; only then does mode 1 show the texts[48] footer label.
   */
  public static boolean compactLayout = true;
  /**
   * Cleared by updateAnimation once cellSize has reached targetSize.
   */
  public static boolean moving = false;
  /**
   * True when the board with clues and a margin on each side is wider than 176 or taller than 208.
   */
  public static boolean tight = false;
  /**
   * Column and row of the cursor.
   */
  private static int cursorCol = 0;
  private static int cursorRow = 0;
  /**
   * Cell size that drawPlaying zooms to for the finished picture, set per board size in
   * optimizeBoard.
   */
  private static int targetCellSize = 0;
  /**
   * Zoom goal for updateAnimation, which moves cellSize one pixel per call towards it.
   */
  public static int targetSize = 0;
  /**
   * Current cell side in pixels; applyCellSize clamps it to minCellSize..maxCellSize, while the
   * drawPlaying zoom steps it without that clamp.
   */
  private static int cellSize = 0;
  /**
   * The requested size divided by 6 in applyCellSize; only cellGap is derived from it.
   */
  private static int spacing = 0;
  /**
   * Pixels between neighbouring cells: half of spacing, never below 1.
   */
  private static int cellGap = 0;
  /**
   * maxCellSize and minCellSize bound every size applyCellSize sets; optimizeBoard fills them per
   * board size.
   */
  public static int maxCellSize = 0;
  public static int minCellSize = 0;
  /**
   * Cells per side, read from the level data; optimizeBoard sets sizes only for 5, 10, 15 and 20.
   */
  public static int boardSize = 0;
  /**
   * Row of game.colorTable used when drawPlaying colours the finished picture.
   */
  public static int paletteIndex = 0;
  /**
   * Flipped between 0 and 1 by each updateAnimation call made while the zoom is at rest.
   */
  public static int phase = 0;
  /**
   * Divisor for the easing step in dragBoard: 6, or 2 in the full version.
   */
  public static int slideSpeed = 6;
  /**
   * Player's grid, row-major with boardSize*boardSize entries: 0 empty, 1 filled, 2 drawn as a dot
   * on the empty tile.
   */
  private static byte[] cells = null;
  /**
   * Decoded target grid in the same layout; isSolved and drawPlaying treat 1 as filled, while the
   * clue builder counts any non-zero value.
   */
  private static byte[] solution = null;
  /**
   * Colour index per cell into game.colorTable[paletteIndex]; drawPlaying skips cells whose index
   * is 0.
   */
  public static byte[] cellColorIds = null;
  /**
   * Run lengths per row and per column from nonZeroRuns; a line without any run holds {0}.
   */
  private static int[][] rowClues = null;
  private static int[][] colClues = null;
  /**
   * One flag per clue number, shaped like rowClues and colClues; a true flag draws that clue with
   * tile row 1.
   */
  private static boolean[][] rowDone = null;
  private static boolean[][] colDone = null;
  /**
   * Longest clue lists, found in loadLevel to size the clue band.
   */
  private static int maxRowClues = 0;
  private static int maxColClues = 0;
  /**
   * Depth of the clue bands, in cells, to the left of and above the grid; never below 5.
   */
  private static int clueBandSize = 0;
  /**
   * Sheet of clue tiles: the column picks the number and the row the highlight state; loaded in
   * optimizeBoard for the board size.
   */
  private static Image tileImage = null;
  private static int tileWidth = 0;
  private static int tileHeight = 0;
  /**
   * fxX, fxY, fxStart, fxDuration and fxKind form a 32-slot ring written by addEffect and read by
   * drawEffects.
   */
  private static int[] fxX = new int[32];
  private static int[] fxY = new int[32];
  private static long[] fxStart = new long[32];
  /**
   * Frames left for non-negative kinds, milliseconds of lifetime for negative kinds.
   */
  private long[] fxDuration = new long[32];
  private static int[] fxKind = new int[32];
  /**
   * Next ring slot addEffect writes, wrapping at 32.
   */
  private static int fxIndex = 0;
  /**
   * Highlighted entry: 0 to 4 in the settings menu via selectSlot, 0 to 5 in the colour picker via
   * wrapSelected.
   */
  public int selected = 0;
  /**
   * Per settings entry, the time it last gained or lost the selection; drawSettings plays each
   * button sprite from that moment.
   */
  private long[] pressTimes = new long[5];
  /**
   * Raw bytes of the loaded level, kept after decoding.
   */
  public byte[] levelData = null;
  /**
   * Scratch copies of one row and one column, reallocated on each use in loadLevel and
   * updateClueSolved.
   */
  public byte[] rowLine = null;
  public byte[] colLine = null;
  /**
   * Run lengths of the row and column last checked by updateClueSolved.
   */
  public int[] rowRuns = null;
  public int[] colRuns = null;
  /**
   * Work arrays of nonZeroRuns and oneRuns; runs also holds the most recent result.
   */
  public int[] runs = null;
  public int[] runsTemp = null;
  /**
   * Shared value: scroll offset of the text dialog, seconds left on the results screen, and the
   * sprite index in drawEffects.
   */
  public int scroll = 0;
  /**
   * Milliseconds since a timed effect started, set in drawEffects.
   */
  public long elapsed = 0L;
  /**
   * Score shown on the results screen, rebuilt each frame from the seconds left and the attempt
   * count.
   */
  public String scoreText = "";
  /**
   * Read position of nextToken in the saved string; loadState sets it to 0 before parsing.
   */
  private int parsePos;

  public BoardManager(GameCanvas game, String levelName) {
    this.game = game;
    System.out.println(new StringBuffer().append("BoardManager(").append(levelName).append(")").toString());
    // game.message is the caption that drawSettings and drawTextDialog draw under the thumbnail.
    game.message = "BoardManager()";
    initLevel(levelName);
  }

  private void initLevel(String levelName) {
    System.out.println(new StringBuffer().append("BoardManager.initLevel(").append(levelName).append(")").toString());
    // Zeroes every effect slot's start and duration; a zero duration hides non-negative kinds, and
    // negative kinds with start 0 count as expired.
    for (int i = 0; i < fxStart.length; i++) {
      fxStart[i] = 0L;
      fxDuration[i] = 0L;
    }
    loadLevel(levelName);
    optimizeBoard();
    // Stops the background music if it is playing, once the new level is loaded and laid out.
    if (game.soundPlayer.isPlaying(game.bgmId)) game.soundPlayer.stopPlayer(game.bgmId);
  }

  public final void releaseBuffers() {
    // rowLine and colLine are reallocated by the next updateClueSolved, but nothing here
    // reallocates pressTimes, so selectSlot and drawSettings need it intact.
    pressTimes = null;
    rowLine = null;
    colLine = null;
  }

  /**
   * Side of the square board plus clue band: n cells and n-1 gaps with n = boardSize+clueBandSize.
   * A 5x5 board with band 5, 15 px cells and gap 1 gives 10*15+9 = 159.
   */
  private static int totalSize() {
    return (boardSize + clueBandSize) * cellSize + (boardSize + clueBandSize - 1) * cellGap;
  }

  /**
   * Depth of the clue band in pixels; 5 cells of 15 px with gap 1 give 79.
   */
  private static int clueSize() {
    return clueBandSize * cellSize + (clueBandSize - 1) * cellGap;
  }

  /**
   * Left edge of the grid itself, past clueBandSize cells and gaps; boardY is the vertical
   * counterpart.
   */
  private static int boardX() {
    return originX + clueBandSize * (cellSize + cellGap);
  }

  private static int boardY() {
    return originY + clueBandSize * (cellSize + cellGap);
  }

  /**
   * cells is row-major, so the horizontal position follows cursorCol, and cellY() follows
   * cursorRow.
   */
  private static int cellX() {
    return originX + (clueBandSize + cursorCol) * (cellSize + cellGap);
  }

  private static int cellY() {
    return originY + (clueBandSize + cursorRow) * (cellSize + cellGap);
  }

  /**
   * Screen centre of the cursor cell; applyCellSize and dragBoard anchor on it.
   */
  public final int cellCenterX() {
    return cellX() + cellSize / 2;
  }

  public final int cellCenterY() {
    return cellY() + cellSize / 2;
  }

  public final void setMode(int newMode) {
    animTime = 0;
    // Starting at 100 puts every animTime stage behind, so the full version shows each screen
    // complete at once.
    if (game.fullVersion) animTime = 100;
    mode = newMode;
    switch (newMode) {
      case 1:
        break;
      case 2:
        scroll = 0;
        // Modes 2 and 7 draw the picture from the origin with no clue band, so the origin moves
        // onto the grid corner and the picture stays where the grid was.
        originX = boardX();
        originY = boardY();
        break;
      case 3:
        // The results screen and the text dialog both use scroll, so entering them starts it at 0.
        scroll = 0;
        break;
      case 7:
        scroll = 0;
        originX = boardX();
        originY = boardY();
        break;
      case 11:
        scroll = 0;
        break;
    }
  }

  private void applyCellSize(int size) {
    // Saves the old total size and the cursor centre before resizing, so the view can be shifted
    // to keep the cursor cell in place.
    int i = totalSize();
    int j = cellCenterX();
    int k = cellCenterY();
    int l = 0;
    int m = 0;
    cellSize = Math.max(minCellSize, Math.min(size, maxCellSize));
    // spacing comes from the requested size, not the clamped one.
    spacing = size / 6;
    cellGap = Math.max(1, spacing / 2);
    // Shifts the origin by the change in total size (sign from l/|l|); the next two lines then
    // move it so the cursor centre returns to j and k, which settles the final position. Example:
    // cell 10 to 11, gap 1, band 5, cursorCol 5, originX 6: centre 121, total 164 to 179 gives
    // originX -9 with centre 116, so originX ends at -4 and the centre is back at 121.
    if (i != totalSize()) {
      l = i - totalSize();
      m = l / Math.abs(l);
      l = Math.abs(l);
    }
    originX += m * l;
    originY += m * l;
    originX -= cellCenterX() - j;
    originY -= cellCenterY() - k;
  }

  /**
   * Clamps both values to the board. The first argument sets the row (cursorRow), the second the
   * column (cursorCol).
   */
  private static void setCursor(int row, int col) {
    cursorRow = Math.max(0, Math.min(row, boardSize - 1));
    cursorCol = Math.max(0, Math.min(col, boardSize - 1));
  }

  public final int selectSlot(int slot) {
    if (GameCanvas.isBuildValid()) return 0;
    // Wraps over the five menu entries: any negative slot becomes 4 and any slot of 5 or more
    // becomes 0.
    if (slot < 0) {
      slot = 4;
    }
    if (slot >= 5) {
      slot = 0;
    }
    // Stamps both the old and the new entry, so drawSettings restarts both button animations.
    pressTimes[selected] = GameCanvas.currentTimeMillis();
    pressTimes[slot] = GameCanvas.currentTimeMillis();
    selected = slot;
    return slot;
  }

  /**
   * Six entries, matching the colour picker's six swatches and its optionLabels lookup; no press
   * times are recorded.
   */
  public final int wrapSelected(int index) {
    if (index < 0) {
      index = 5;
    }
    if (index >= 6) {
      index = 0;
    }
    selected = index;
    return index;
  }

  public static boolean isSolved() {
    // Only cells the solution fills are checked; extra fills or dots elsewhere do not prevent a
    // true result.
    for (int i = 0; i < boardSize * boardSize; i++) {
      if (solution[i] == 1 && cells[i] != 1) {
        return false;
      }
    }
    return true;
  }

  public final void revealRandomColumn() {
    // The column comes from RandomUtil.randomInRange. Each cell copies the solution, empty ones
    // become 2, and updateClueSolved refreshes that row and the column for every cell.
    int i = RandomUtil.randomInRange(0, boardSize - 1);
    for (int j = 0; j < boardSize; j++) {
      cells[(j * boardSize + i)] = solution[(j * boardSize + i)];
      if (cells[(j * boardSize + i)] == 0) {
        cells[(j * boardSize + i)] = 2;
      }
      updateClueSolved(j, i);
    }
  }

  public final void revealRandomRow() {
    int i = RandomUtil.randomInRange(0, boardSize - 1);
    for (int j = 0; j < boardSize; j++) {
      cells[(i * boardSize + j)] = solution[(i * boardSize + j)];
      if (cells[(i * boardSize + j)] == 0) {
        cells[(i * boardSize + j)] = 2;
      }
      updateClueSolved(i, j);
    }
  }

  public final void reveal3x3() {
    // Top-left corner kept low enough for a 3x3 block; i is the row offset and j the column
    // offset, so a 5x5 board draws both from randomInRange(0, 2).
    int i = RandomUtil.randomInRange(0, boardSize - 3);
    int j = RandomUtil.randomInRange(0, boardSize - 3);
    for (int k = 0; k <= 2; k++) {
      for (int l = 0; l <= 2; l++) {
        cells[((i + k) * boardSize + j + l)] = solution[((i + k) * boardSize + j + l)];
        if (cells[((i + k) * boardSize + j + l)] == 0) {
          cells[((i + k) * boardSize + j + l)] = 2;
        }
        updateClueSolved(i + k, j + l);
      }
    }
  }

  public final void moveCursor(int direction) {
    if (GameCanvas.isBuildValid()) return;
    // 0 moves up, 1 down, 2 left, 3 right on screen; setCursor clamps, so a move off an edge
    // leaves the cursor where it is.
    switch (direction) {
      case 0:
        setCursor(cursorRow - 1, cursorCol);
        break;
      case 1:
        setCursor(cursorRow + 1, cursorCol);
        break;
      case 2:
        setCursor(cursorRow, cursorCol - 1);
        break;
      case 3:
        setCursor(cursorRow, cursorCol + 1);
    }
  }

  public final boolean markCell(byte state, boolean force) {
    // correct compares the requested state with the solution before any toggling, so it reflects
    // the state asked for, not the cell's new value.
    boolean correct = state == solution[(cursorRow * boardSize + cursorCol)];
    // A forced write neither toggles nor refreshes the clue flags.
    if (force) cells[(cursorRow * boardSize + cursorCol)] = state;
    else {
      // Asking for the state a cell already holds clears it to 0; fill on a filled cell empties
      // it, while fill on a dotted cell replaces the dot.
      if ((state == 2) && (cells[(cursorRow * boardSize + cursorCol)] == 2)) state = 0;
      else if ((state == 1) && (cells[(cursorRow * boardSize + cursorCol)] == 1)) state = 0;
      cells[(cursorRow * boardSize + cursorCol)] = state;
      updateClueSolved(cursorRow, cursorCol);
    }
    return correct;
  }

  /**
   * Reads the cell under the cursor; getSolutionCell reads the same index of the solution.
   */
  public static byte getCellState() {
    return cells[(cursorRow * boardSize + cursorCol)];
  }

  public static byte getSolutionCell() {
    return solution[(cursorRow * boardSize + cursorCol)];
  }

  public static byte[] getCellColors() {
    return cellColorIds;
  }

  public final void updateAnimation() {
    // At rest the moving flag is cleared and phase flips; otherwise cellSize steps one pixel
    // towards targetSize through applyCellSize, which keeps the cursor cell in place.
    if (targetSize == cellSize) {
      moving = false;
      phase = ((phase + 1) % 2);
    } else {
      if (targetSize - cellSize > 0) growCells();
      else shrinkCells();
    }
    // Recomputed on each call against the 176x208 screen less a margin on each side: a 10x10 board
    // at 10 px is 164 wide with margin 3, within 170 and 202, so tight stays false.
    tight = false;
    if (totalSize() > 176 - 2 * margin) tight = true;
    if (totalSize() > 208 - 2 * margin) tight = true;
  }

  private void shrinkCells() {
    applyCellSize(cellSize - 1);
  }

  private void growCells() {
    applyCellSize(cellSize + 1);
  }

  public final void dragBoard(int x, int y, int anchor) {
    int i = 0;
    int j = 0;
    int k = 0;
    // Anchor 0 moves the board corner to (x, y) and anchor 1 moves the cursor cell centre there;
    // any other anchor leaves the offset at 0, so the call only re-applies the limits below.
    switch (anchor) {
      case 0:
        i = x - originX;
        j = y - originY;
        break;
      case 1:
        i = x - cellCenterX();
        j = y - cellCenterY();
    }
    targetX = (originX + i);
    targetY = (originY + j);
    // A board wider than the screen less its margins may scroll only until an edge reaches the
    // margin, so targetX stays between 176-margin-totalSize and margin; a narrower board is held
    // at homeX. Total 179 with margin 3 allows targetX from -6 to 3.
    if (totalSize() > 176 - 2 * margin) {
      if (targetX > margin) {
        targetX = margin;
        i = targetX - originX;
      } else if (targetX < 176 - margin - totalSize()) {
        targetX = (176 - margin - totalSize());
        i = targetX - originX;
      }
    } else {
      targetX = homeX;
      i = targetX - originX;
    }
    // Same rule vertically against the 208 px height, falling back to homeY.
    if (totalSize() > 208 - 2 * margin) {
      if (targetY > margin) {
        targetY = margin;
        j = targetY - originY;
      } else if (targetY < 208 - margin - totalSize()) {
        targetY = (208 - margin - totalSize());
        j = targetY - originY;
      }
    } else {
      targetY = homeY;
      j = targetY - originY;
    }
    // Moves 1/slideSpeed of the remaining distance per call and at least one pixel, so the board
    // eases in; 30 px left with slideSpeed 6 moves 5, then 4 (25/6), and later steps shrink to 1
    // px.
    if (targetX != originX) {
      k = Math.max(1, Math.abs(i / slideSpeed));
      if (Math.abs(i) < k) originX = targetX;
      else if (i > 0) originX += k;
      else if (i < 0) originX -= k;
    }
    if (targetY != originY) {
      k = Math.max(1, Math.abs(j / slideSpeed));
      if (Math.abs(j) < k) originY = targetY;
      else if (j > 0) originY += k;
      else if (j < 0) originY -= k;
    }
  }

  public final void paint(Graphics paramGraphics) {
    if (GameCanvas.isBuildValid()) return;
    // Each mode draws one screen; a mode not listed draws nothing but still advances the counters
    // at the end.
    switch (mode) {
      case 2:
        drawPlaying(paramGraphics);
        break;
      case 3:
        drawResults(paramGraphics);
        break;
      case 7:
        drawIntro(paramGraphics);
        break;
      case 10:
        drawLevelSelect(paramGraphics);
        break;
      case 9:
        drawSolvedScreen(paramGraphics);
        break;
      case 5:
        drawSettings(paramGraphics);
        break;
      case 11:
        drawTextDialog(paramGraphics);
        break;
      case 8:
        drawColorPicker(paramGraphics);
        break;
      case 1:
        drawBackground(paramGraphics);
        drawClues(paramGraphics);
        drawGrid(paramGraphics);
        drawCursor(paramGraphics);
        // Redraws the clues of the cursor row and its neighbours; drawRowClues adds something only
        // when the clue band has scrolled past the left edge, and drawColClues does the same for
        // the top edge.
        drawRowClues(paramGraphics, cursorRow - 1, false);
        drawRowClues(paramGraphics, cursorRow, true);
        drawRowClues(paramGraphics, cursorRow + 1, false);
        drawColClues(paramGraphics, cursorCol - 1, false);
        drawColClues(paramGraphics, cursorCol, true);
        drawColClues(paramGraphics, cursorCol + 1, false);
        // Stores the running time, which drawPlaying and drawResults read later.
        game.levelElapsed = game.gameTimer.getElapsed();
        drawTitle(paramGraphics, game.gameTimer.format(3));
        drawEffects(paramGraphics);
        // Footer labels appear only when the bottom of the board is above the footer text line.
        if (originY + totalSize() < 208 - GameRenderer.fonts[1].ascent - 2) {
          if (compactLayout) GameRenderer.fonts[1].drawText(paramGraphics, game.texts[48].toCharArray(), 2, 206, 68);
          GameRenderer.fonts[1].drawText(paramGraphics, game.texts[49].toCharArray(), 174, 206, 72);
        }
    }
    // Advances once per painted frame; animTime drives the staged screens.
    frameCount += 1;
    animTime += 1;
  }

  private void drawBackground(Graphics paramGraphics) {
    GameRenderer.resetClip(paramGraphics);
    game.sceneManager.drawBackground(paramGraphics);
    // Fills the grid area, from one pixel up and left of its corner, with a grey that shows
    // through the gaps between cells.
    paramGraphics.setColor(11058380);
    int i = boardSize * (cellSize + cellGap);
    paramGraphics.fillRect(boardX() - 1, boardY() - 1, i, i);
  }

  private void drawClues(Graphics paramGraphics) {
    int m = 0;
    int n = 0;
    // Column clues sit bottom-aligned in the top band: j skips the unused rows, so a column with 2
    // clues in a band of 5 starts at row 3.
    for (int i = 0; i < colClues.length; i++) {
      GameRenderer.resetClip(paramGraphics);
      paramGraphics.setColor(stripeColors[theme][(i % 2)]);
      paramGraphics.fillRect(originX + (clueBandSize + i) * (cellSize + cellGap), originY, cellSize, clueSize());
      int j = clueBandSize - colClues[i].length;
      for (int k = 0; k < colClues[i].length; k++) {
        m = 0;
        // Tile row for the clue: 0 normal, 2 beside the cursor's line, 3 on it, and 1 when the
        // clue is done, which overrides the others.
        if ((i == cursorCol - 1) || (i == cursorCol + 1)) {
          m = 2;
        }
        if (i == cursorCol) {
          m = 3;
        }
        if (colDone[i][k]) {
          m = 1;
        }
        drawTile(paramGraphics, colClues[i][k], m, originX + (clueBandSize + i) * (cellSize + cellGap), originY + (j + k) * (cellSize + cellGap), cellSize);
      }
    }
    // Row clues are right-aligned in the left band by the same kind of offset, n.
    for (int i = 0; i < rowClues.length; i++) {
      GameRenderer.resetClip(paramGraphics);
      paramGraphics.setColor(stripeColors[theme][(i % 2)]);
      paramGraphics.fillRect(originX, originY + (clueBandSize + i) * (cellSize + cellGap), clueSize(), cellSize);
      n = clueBandSize - rowClues[i].length;
      for (int l = 0; l < rowClues[i].length; l++) {
        m = 0;
        if ((i == cursorRow - 1) || (i == cursorRow + 1)) {
          m = 2;
        }
        if (i == cursorRow) {
          m = 3;
        }
        if (rowDone[i][l]) {
          m = 1;
        }
        drawTile(paramGraphics, rowClues[i][l], m, originX + (n + l) * (cellSize + cellGap), originY + (clueBandSize + i) * (cellSize + cellGap), cellSize);
      }
    }
  }

  private void drawRowClues(Graphics paramGraphics, int row, boolean onCursor) {
    GameRenderer.resetClip(paramGraphics);
    if ((row < 0) || (row >= boardSize)) return;
    int i = 0;
    int j = 0;
    int k = rowClues[row].length;
    int m = originX + (cellSize + cellGap) * clueBandSize;
    int n;
    // n is where this row's first clue tile would be drawn; only when it is at or left of x 0 are
    // leading clues copied into a strip starting at x 0. The loop raises j, the number of copies,
    // until j copies of width tileWidth plus the k remaining clues at their normal pitch fit
    // before the grid edge m. Example: band 5, cells 10, gap 1, 4 clues, originX -12: m 43, n -1;
    // j 1 with k 3 gives 10+33 = 43, not over 43, so one clue is copied.
    if ((n = originX + (cellSize + cellGap) * (clueBandSize - k)) <= 0) {
      do {
        j++;
      } while ((--k > 0) && (j * tileWidth + k * (cellSize + cellGap) > m));
      // Backs the copies with the row's stripe colour; copies use state 2, 3 on the cursor row, or
      // 1 when done.
      paramGraphics.setColor(stripeColors[theme][(row % 2)]);
      paramGraphics.fillRect(n, originY + (clueBandSize + row) * (cellSize + cellGap), j * (cellSize + cellGap), cellSize);
      for (int i1 = 0; i1 < j; i1++) {
        i = 2;
        if (onCursor) {
          i = 3;
        }
        if (rowDone[row][i1]) {
          i = 1;
        }
        drawTile(paramGraphics, rowClues[row][i1], i, i1 * tileWidth, originY + (clueBandSize + row) * (cellSize + cellGap), cellSize);
      }
    }
  }

  private void drawColClues(Graphics paramGraphics, int col, boolean onCursor) {
    if (GameCanvas.isBuildValid()) return;
    GameRenderer.resetClip(paramGraphics);
    if ((col < 0) || (col >= boardSize)) return;
    int i = 0;
    int j = 0;
    int k = colClues[col].length;
    int m = originY + (cellSize + cellGap) * clueBandSize;
    int n;
    // Vertical counterpart of drawRowClues: once the top band scrolls past y 0, leading column
    // clues are copied into a strip starting at y 0, spaced by tileHeight.
    if ((n = originY + (cellSize + cellGap) * (clueBandSize - k)) <= 0) {
      do {
        j++;
      } while ((--k > 0) && (j * tileHeight + k * (cellSize + cellGap) > m));
      paramGraphics.setColor(stripeColors[theme][(col % 2)]);
      paramGraphics.fillRect(originX + (clueBandSize + col) * (cellSize + cellGap), n, cellSize, j * (cellSize + cellGap));
      for (int i1 = 0; i1 < j; i1++) {
        i = 2;
        if (onCursor) {
          i = 3;
        }
        if (colDone[col][i1]) {
          i = 1;
        }
        drawTile(paramGraphics, colClues[col][i1], i, originX + (clueBandSize + col) * (cellSize + cellGap), i1 * tileHeight, cellSize);
      }
    }
  }

  private void drawGrid(Graphics paramGraphics) {
    paramGraphics.setColor(6710886);
    int i = boardX();
    int j = boardY();
    for (int k = 0; k < boardSize; k++) {
      for (int m = 0; m < boardSize; m++) {
        // k runs over columns and m over rows, so drawCell gets row m and column k, with x taken
        // from k and y from m.
        drawCell(paramGraphics, m, k, i + k * (cellSize + cellGap), j + m * (cellSize + cellGap));
      }
    }
    GameRenderer.resetClip(paramGraphics);
    paramGraphics.setColor(16744448);
    // Orange outlines around each 5x5 block, boardSize/5 per side, each 5*(cellSize+cellGap) wide;
    // a 20 board gets 4 by 4.
    int n = boardSize / 5;
    int i1 = boardSize / 5;
    int i2 = 5 * (cellSize + cellGap);
    for (int i3 = 0; i3 < i1; i3++) {
      for (int i4 = 0; i4 < n; i4++) {
        paramGraphics.drawRect(i - 1 + i4 * i2, j - 1 + i3 * i2, i2, i2);
      }
    }
    // Black outline around the whole grid, the same area drawBackground filled.
    paramGraphics.setColor(0);
    int i5 = boardSize * (cellSize + cellGap);
    paramGraphics.drawRect(i - 1, j - 1, i5, i5);
  }

  private void drawCursor(Graphics paramGraphics) {
    GameRenderer.resetClip(paramGraphics);
    // The blink phase changes every 4 frames of game.frameCounter and shifts the three colours by
    // one; the outlines nest from outside in.
    int i = game.frameCounter / 4 % 2;
    // In play mode 1 with skipPenalty set, circles replace the squares.
    if ((game.playMode == 1) && (game.skipPenalty)) {
      paramGraphics.setColor(highlightColors[theme][i]);
      paramGraphics.drawArc(cellX() - 2, cellY() - 2, cellSize + 3, cellSize + 3, 0, 360);
      paramGraphics.setColor(highlightColors[theme][(i + 1)]);
      paramGraphics.drawArc(cellX() - 1, cellY() - 1, cellSize + 1, cellSize + 1, 0, 360);
      paramGraphics.setColor(highlightColors[theme][(i + 2)]);
      paramGraphics.drawArc(cellX(), cellY(), cellSize - 1, cellSize - 1, 0, 360);
    } else {
      paramGraphics.setColor(highlightColors[theme][i]);
      paramGraphics.drawRect(cellX() - 2, cellY() - 2, cellSize + 3, cellSize + 3);
      paramGraphics.setColor(highlightColors[theme][(i + 1)]);
      paramGraphics.drawRect(cellX() - 1, cellY() - 1, cellSize + 1, cellSize + 1);
      paramGraphics.setColor(highlightColors[theme][(i + 2)]);
      paramGraphics.drawRect(cellX(), cellY(), cellSize - 1, cellSize - 1);
    }
  }

  private void drawTitle(Graphics paramGraphics, String text) {
    GameRenderer.resetClip(paramGraphics);
    paramGraphics.drawImage(game.sceneManager.images[26], 0, 0, 20);
    // Thumbnail of the filled cells at (10, 9), or (13, 12) for 15x15. Each cell is
    // boardPixels/boardSize pixels: 40/10 = 4, while 40/15 = 2 makes the thumbnail 30 px across
    // and 40/20 = 2 makes it 40.
    int i = 10;
    int j = 9;
    if (boardSize == 15) {
      i = 13;
      j = 12;
    }
    int k = boardPixels / boardSize;
    paramGraphics.setColor(0);
    for (int m = 0; m < boardSize; m++) {
      for (int n = 0; n < boardSize; n++) {
        if (cells[(m * boardSize + n)] == 1) {
          paramGraphics.fillRect(i + n * k, j + m * k, k, k);
        }
      }
    }
    GameRenderer.fonts[0].drawText(paramGraphics, text.toCharArray(), 10, 49, 20);
  }

  private void drawCell(Graphics paramGraphics, int row, int col, int x, int y) {
    // Clips to the cell plus a one-pixel border.
    paramGraphics.setClip(x - 1, y - 1, cellSize + 2, cellSize + 2);
    // 0 draws the checker colour, 1 a solid fill, 2 the checker colour with a centred dot half the
    // cell wide; any other value draws nothing.
    switch (cells[(row * boardSize + col)]) {
      case 0:
        paramGraphics.setColor(tileColors[theme][(2 * (row % 2) + col % 2)]);
        paramGraphics.fillRect(x, y, cellSize, cellSize);
        break;
      case 1:
        paramGraphics.setColor(6711039);
        paramGraphics.fillRect(x, y, cellSize, cellSize);
        break;
      case 2:
        paramGraphics.setColor(tileColors[theme][(2 * (row % 2) + col % 2)]);
        paramGraphics.fillRect(x, y, cellSize, cellSize);
        paramGraphics.setColor(10066431);
        paramGraphics.fillArc(x + cellSize / 4, y + cellSize / 4, cellSize / 2, cellSize / 2, 0, 360);
    }
  }

  private void drawPlaying(Graphics paramGraphics) {
    GameRenderer.resetClip(paramGraphics);
    game.sceneManager.drawBackground(paramGraphics);
    game.sceneManager.drawTiledAlpha(paramGraphics, 0, 0, 176, 208);
    if (game.playMode == 0) paramGraphics.drawImage(game.sceneManager.images[7], 0, 0, 20);
    else if (game.playMode == 1) paramGraphics.drawImage(game.sceneManager.images[14], 0, 0, 20);
    int i = 1;
    // Eases the picture towards the screen centre by 1/6 of the distance per frame, measuring it
    // as boardSize*cellSize with no gaps.
    targetX = ((176 - boardSize * cellSize) / 2);
    targetY = ((208 - boardSize * cellSize) / 2);
    int j = targetX - originX;
    int k = targetY - originY;
    if (targetX != originX) {
      i = Math.max(1, Math.abs(j / 6));
      if (Math.abs(j) < i) originX = targetX;
      else if (j > 0) originX += i;
      else if (j < 0) originX -= i;
    }
    if (targetY != originY) {
      i = Math.max(1, Math.abs(k / 6));
      if (Math.abs(k) < i) originY = targetY;
      else if (k > 0) originY += i;
      else if (k < 0) originY -= i;
    }
    paramGraphics.setClip(originX - 1, originY - 1, boardSize * cellSize + 1, boardSize * cellSize + 1);
    for (int l = 0; l < boardSize; l++) {
      for (int i1 = 0; i1 < boardSize; i1++) {
        // The cell at row i1 and column l shows the black-and-white solution until animTime passes
        // 40+row+column and then its palette colour, so the colour sweeps diagonally from the
        // top-left; colour id 0 is skipped and leaves the background showing.
        if (animTime > 40 + i1 + l) {
          if (cellColorIds[(i1 * boardSize + l)] == 0) {
            continue;
          }
          paramGraphics.setColor(game.colorTable[paletteIndex][cellColorIds[(i1 * boardSize + l)]]);
        } else {
          paramGraphics.setColor(16777215);
          if (solution[(i1 * boardSize + l)] == 1) paramGraphics.setColor(0);
        }
        paramGraphics.fillRect(originX + l * cellSize, originY + i1 * cellSize, cellSize, cellSize);
      }
    }
    if (animTime < 40) {
      paramGraphics.setColor(0);
      paramGraphics.drawRect(originX - 1, originY - 1, boardSize * cellSize, boardSize * cellSize);
    }
    // From animTime 21 the cell size steps one pixel per frame towards targetCellSize, and the
    // origin is shifted so the point at half of totalSize stays put.
    if (animTime > 20) {
      int l = totalSize();
      int i1 = originX + l / 2;
      int i2 = originY + l / 2;
      int i3 = 0;
      if (cellSize < targetCellSize) {
        cellSize = Math.min(cellSize + 1, targetCellSize);
      } else if (cellSize > targetCellSize) {
        cellSize = Math.max(cellSize - 1, targetCellSize);
      }
      if (l != totalSize()) {
        int i4 = l - totalSize();
        i3 = i4 / Math.abs(i4);
        i = Math.abs(i4);
      }
      originX += i3 * i;
      originY += i3 * i;
      i3 = originX + totalSize() / 2 - i1;
      originX -= i3;
      i3 = originY + totalSize() / 2 - i2;
      originY -= i3;
    }
    if (animTime > 30) {
      GameRenderer.fonts[1].drawText(paramGraphics, game.texts[52].toCharArray(), 88, 46, 33);
      // The time line appears only in play mode 0, when this run beat the stored time for
      // classicLevel or no time is stored yet (0).
      if ((game.playMode == 0) && ((game.levelElapsed < game.levelTimes[game.classicLevel]) || (game.levelTimes[game.classicLevel] == 0L)))
        GameRenderer.fonts[1].drawText(paramGraphics, new StringBuffer().append(game.texts[53]).append(": ").append(TimeFormat.format(game.levelElapsed)).toString().toCharArray(), 88, 52 + GameRenderer.fonts[1].ascent + 2, 33);
    }
    GameRenderer.fonts[1].drawText(paramGraphics, game.texts[6].toCharArray(), 174, 206, 72);
  }

  private void drawResults(Graphics paramGraphics) {
    GameRenderer.resetClip(paramGraphics);
    game.sceneManager.drawBackground(paramGraphics);
    game.sceneManager.drawTiledAlpha(paramGraphics, 0, 0, 176, 208);
    if (game.playMode == 0) paramGraphics.drawImage(game.sceneManager.images[7], 0, 0, 20);
    else if (game.playMode == 1) paramGraphics.drawImage(game.sceneManager.images[14], 0, 0, 20);
    // The frame grows 20 px per frame until it reaches 16 by 14 font ascents; later rows appear
    // once animTime passes 20, 30, 35, 40, 45, 50, 55 and 60.
    int i = Math.min(16 * GameRenderer.fonts[1].ascent, 20 * animTime);
    int j = Math.min(14 * GameRenderer.fonts[1].ascent, 20 * animTime);
    game.sceneManager.drawFrame(paramGraphics, (176 - i) / 2, (208 - j) / 2, i, j);
    int k = (208 - j) / 2 + GameRenderer.fonts[1].ascent;
    if (animTime > 20) GameRenderer.fonts[1].drawText(paramGraphics, game.texts[89].toCharArray(), 88, k, 17);
    GameRenderer.fonts[2].setFrame(0);
    if (animTime > 30) {
      k += 2 * GameRenderer.fonts[2].ascent;
      paramGraphics.setClip(88 - i / 3, k, 2 * i / 3, k + 3);
      paramGraphics.setColor(15376436);
      paramGraphics.drawLine(88 - i / 3, k, 88 + i / 3, k);
      paramGraphics.setColor(16442030);
      paramGraphics.drawLine(88 - i / 3, k + 1, 88 + i / 3, k + 1);
    }
    if (animTime > 35) {
      // Play modes 0 and 3 list the time limit, elapsed time, attempts and score; mode 1 lists the
      // four quest points and, in the last step, their sum.
      if ((game.playMode == 0) || (game.playMode == 3)) {
        k += 2 * GameRenderer.fonts[2].ascent;
        GameRenderer.fonts[2].drawText(paramGraphics, new StringBuffer().append(game.texts[55]).append(":").toString().toCharArray(), 88, k, 10);
        // timeLimits is indexed by board size: 5→0, 10→1, 15→2, 20→3.
        GameRenderer.fonts[0].drawText(paramGraphics, TimeFormat.format(1000 * game.timeLimits[(boardSize / 5 - 1)]).toCharArray(), 93, k, 6);
      } else if (game.playMode == 1) {
        k += GameRenderer.fonts[2].ascent;
        GameRenderer.fonts[2].drawText(paramGraphics, new StringBuffer().append(game.texts[83]).append(" 1/4:").toString().toCharArray(), 88, k, 10);
        GameRenderer.fonts[0].drawText(paramGraphics, Integer.toString(game.questPoints[0]).toCharArray(), 93, k, 6);
      }
    }
    if (animTime > 40) {
      k += 2 * GameRenderer.fonts[2].ascent;
      if ((game.playMode == 0) || (game.playMode == 3)) {
        GameRenderer.fonts[2].drawText(paramGraphics, new StringBuffer().append(game.texts[56]).append(":").toString().toCharArray(), 88, k, 10);
        GameRenderer.fonts[0].drawText(paramGraphics, TimeFormat.format(game.levelElapsed).toCharArray(), 93, k, 6);
      } else if (game.playMode == 1) {
        GameRenderer.fonts[2].drawText(paramGraphics, new StringBuffer().append(game.texts[83]).append(" 2/4:").toString().toCharArray(), 88, k, 10);
        GameRenderer.fonts[0].drawText(paramGraphics, Integer.toString(game.questPoints[1]).toCharArray(), 93, k, 6);
      }
    }
    if (animTime > 45) {
      k += 2 * GameRenderer.fonts[2].ascent;
      if ((game.playMode == 0) || (game.playMode == 3)) {
        GameRenderer.fonts[2].drawText(paramGraphics, new StringBuffer().append(game.texts[57]).append(":").toString().toCharArray(), 88, k, 10);
        GameRenderer.fonts[0].drawText(paramGraphics, Integer.toString(game.attempts).toCharArray(), 93, k, 6);
      } else if (game.playMode == 1) {
        GameRenderer.fonts[2].drawText(paramGraphics, new StringBuffer().append(game.texts[83]).append(" 3/4:").toString().toCharArray(), 88, k, 10);
        GameRenderer.fonts[0].drawText(paramGraphics, Integer.toString(game.questPoints[2]).toCharArray(), 93, k, 6);
      }
    }
    if (animTime > 50) {
      k += 2 * GameRenderer.fonts[2].ascent;
      if ((game.playMode == 0) || (game.playMode == 3)) {
        // timeLimits are in seconds and levelElapsed in milliseconds. The score is the whole seconds
        // left under par times max(5, 10 − hints), never below 0. Par 300 solved in 240.5 s with 2
        // hints gives 60*8 = 480; with 7 hints the multiplier stays 5. scroll holds the seconds
        // left.
        scroll = (int) (game.timeLimits[(boardSize / 5 - 1)] - game.levelElapsed / 1000L);
        if (scroll < 0) scroll = 0;
        scoreText = String.valueOf(scroll * Math.max(5, 10 - game.attempts));
        GameRenderer.fonts[2].drawText(paramGraphics, new StringBuffer().append(game.texts[58]).append(":").toString().toCharArray(), 88, k, 10);
        GameRenderer.fonts[0].drawText(paramGraphics, scoreText.toCharArray(), 93, k, 6);
      } else if (game.playMode == 1) {
        GameRenderer.fonts[2].drawText(paramGraphics, new StringBuffer().append(game.texts[83]).append(" 4/4:").toString().toCharArray(), 88, k, 10);
        GameRenderer.fonts[0].drawText(paramGraphics, Integer.toString(game.questPoints[3]).toCharArray(), 93, k, 6);
      }
    }
    if (animTime > 55) {
      k += 2 * GameRenderer.fonts[2].ascent;
      if (game.playMode == 1) {
        GameRenderer.fonts[2].drawText(paramGraphics, new StringBuffer().append(game.texts[58]).append(":").toString().toCharArray(), 88, k, 10);
        GameRenderer.fonts[0].drawText(paramGraphics, Integer.toString(RandomUtil.sum(game.questPoints)).toCharArray(), 93, k, 6);
      }
    }
    if (animTime > 60) {
      k += 2 * GameRenderer.fonts[1].ascent;
      // When no time is stored yet for this classic level or quest button (0), shows "1 x" in mode
      // 0 or "6 x" in mode 1 beside sprite 8; otherwise texts[103].
      if (((game.playMode == 0) && (game.levelTimes[game.classicLevel] == 0L)) || ((game.playMode == 1) && (game.questTimes[QuestMenu.buttonIndex(game.questRow, game.questCol)] == 0L))) {
        if (game.playMode == 0) GameRenderer.fonts[1].drawText(paramGraphics, "1 x ".toCharArray(), 93, k, 72);
        else if (game.playMode == 1) {
          k += GameRenderer.fonts[2].ascent;
          GameRenderer.fonts[1].drawText(paramGraphics, "6 x ".toCharArray(), 93, k, 72);
        }
        game.sceneManager.sprites[8].drawAtTime(paramGraphics, 0, GameCanvas.currentTimeMillis(), 103, k, true);
      } else {
        GameRenderer.fonts[1].drawText(paramGraphics, game.texts[103].toCharArray(), 88, k, 65);
      }
      // levelDone is set on every frame once the last stage is showing.
      game.levelDone = true;
    }
    game.sceneManager.sprites[1].drawAtTime(paramGraphics, 5, GameCanvas.currentTimeMillis(), 15, 183, true);
    GameRenderer.fonts[1].drawText(paramGraphics, game.texts[6].toCharArray(), 174, 206, 72);
  }

  private void drawLevelSelect(Graphics paramGraphics) {
    GameRenderer.resetClip(paramGraphics);
    game.sceneManager.drawBackground(paramGraphics);
    game.sceneManager.drawTiledAlpha(paramGraphics, 0, 0, 176, 208);
    if (game.playMode == 0) paramGraphics.drawImage(game.sceneManager.images[7], 0, 0, 20);
    else if (game.playMode == 1) paramGraphics.drawImage(game.sceneManager.images[14], 0, 0, 20);
    int i = 33;
    int j = 0;
    int k = 4;
    int m = 146;
    int n = 36;
    game.sceneManager.drawFrame(paramGraphics, 15, i, m, n);
    GameRenderer.resetClip(paramGraphics);
    GameRenderer.fonts[1].drawText(paramGraphics, game.questNames[QuestMenu.buttonIndex(game.questRow, game.questCol)].toCharArray(), 88, i + (n - GameRenderer.fonts[1].ascent) / 2, 17);
    i += GameRenderer.fonts[1].ascent;
    GameRenderer.fonts[2].setFrame(0);
    // Four stage rows, each moved down by the width of images[20] plus 10. Stages below questIndex
    // show the result tile from images[20] (20 px tiles stacked, picked by questResults[j]), the
    // elapsed time and "n/4"; the others show texts[96].
    for (j = 0; j < k; j++) {
      GameRenderer.resetClip(paramGraphics);
      i += game.sceneManager.images[20].getWidth() + 10;
      if (j < game.questIndex) {
        paramGraphics.setColor(16777215);
        paramGraphics.fillRect(15, i, GameRenderer.fonts[2].measure(game.texts[97].toCharArray()) + 4, GameRenderer.fonts[2].ascent + 2);
        paramGraphics.fillRect(161 - GameRenderer.fonts[2].measure(game.texts[83].toCharArray()) - 4, i, GameRenderer.fonts[2].measure(game.texts[83].toCharArray()) + 4, GameRenderer.fonts[2].ascent + 2);
        paramGraphics.setClip(90, i + 2, 20, 20);
        paramGraphics.drawImage(game.sceneManager.images[20], 90, i + 2 - 20 * game.questResults[j], 20);
        GameRenderer.fonts[2].drawText(paramGraphics, game.texts[97].toCharArray(), 17, i - 1, 20);
        GameRenderer.fonts[1].drawText(paramGraphics, TimeFormat.format(game.questElapsed[j]).toCharArray(), 17, i + GameRenderer.fonts[2].ascent + 4, 20);
        GameRenderer.fonts[2].drawText(paramGraphics, game.texts[83].toCharArray(), 161 - GameRenderer.fonts[2].measure(game.texts[83].toCharArray()) - 2, i - 1, 20);
        GameRenderer.fonts[1].drawText(paramGraphics, new StringBuffer().append(j + 1).append("/4").toString().toCharArray(), 161, i + GameRenderer.fonts[2].ascent + 4, 24);
      } else {
        GameRenderer.fonts[1].drawText(paramGraphics, game.texts[96].toCharArray(), 88, i + GameRenderer.fonts[2].ascent + 4, 17);
      }
    }
    // texts[28] is offered only while questIndex is 0.
    if (game.questIndex == 0) GameRenderer.fonts[1].drawTruncated(paramGraphics, game.texts[28].toCharArray(), 2, 206, 68, 88);
    GameRenderer.fonts[1].drawTruncated(paramGraphics, game.texts[6].toCharArray(), 174, 206, 72, 88);
  }

  private void drawIntro(Graphics paramGraphics) {
    GameRenderer.resetClip(paramGraphics);
    game.sceneManager.drawBackground(paramGraphics);
    game.sceneManager.drawTiledAlpha(paramGraphics, 0, 0, 176, 208);
    if (game.playMode == 0) paramGraphics.drawImage(game.sceneManager.images[7], 0, 0, 20);
    else if (game.playMode == 1) paramGraphics.drawImage(game.sceneManager.images[14], 0, 0, 20);
    int i = Math.min(17 * GameRenderer.fonts[1].ascent, 20 * animTime);
    int j = Math.min(5 * GameRenderer.fonts[1].ascent, 5 * animTime);
    game.sceneManager.drawFrame(paramGraphics, (176 - i) / 2, (208 - j) / 2, i, j);
    int k = (208 - j) / 2 + GameRenderer.fonts[1].ascent;
    if (animTime > 20) GameRenderer.fonts[1].drawText(paramGraphics, game.texts[85].toCharArray(), 88, k, 17);
    GameRenderer.fonts[2].setFrame(0);
    if (animTime > 25) {
      k += 2 * GameRenderer.fonts[1].ascent;
      // Visible for 7 of every 14 frames, so it blinks; levelDone is set on each frame once
      // animTime passes 25.
      if (animTime % 14 < 7) GameRenderer.fonts[2].drawText(paramGraphics, game.texts[47].toCharArray(), 88, k, 3);
      game.levelDone = true;
    }
    game.sceneManager.sprites[1].drawAtTime(paramGraphics, 6, GameCanvas.currentTimeMillis(), 15, 183, true);
    GameRenderer.fonts[1].drawText(paramGraphics, game.texts[6].toCharArray(), 174, 206, 72);
  }

  private void drawSettings(Graphics paramGraphics) {
    if (GameCanvas.isBuildValid()) return;
    GameRenderer.resetClip(paramGraphics);
    drawBackground(paramGraphics);
    // Only the clue stripes are drawn, without numbers, before drawTiledAlpha covers the screen
    // and the menu is drawn on top.
    for (int i = 0; i < colClues.length; i++) {
      GameRenderer.resetClip(paramGraphics);
      paramGraphics.setColor(stripeColors[theme][(i % 2)]);
      paramGraphics.fillRect(originX + (clueBandSize + i) * (cellSize + cellGap), originY, cellSize, clueSize());
    }
    for (int i = 0; i < rowClues.length; i++) {
      GameRenderer.resetClip(paramGraphics);
      paramGraphics.setColor(stripeColors[theme][(i % 2)]);
      paramGraphics.fillRect(originX, originY + (clueBandSize + i) * (cellSize + cellGap), clueSize(), cellSize);
    }
    drawGrid(paramGraphics);
    drawTitle(paramGraphics, game.message);
    game.sceneManager.drawTiledAlpha(paramGraphics, 0, 0, 176, 208);
    if (game.playMode == 0) paramGraphics.drawImage(game.sceneManager.images[7], 0, 0, 20);
    else if (game.playMode == 1) paramGraphics.drawImage(game.sceneManager.images[14], 0, 0, 20);
    // Five buttons from sprites[3], centred and stacked with 2 px gaps; the selected one plays
    // animation 0 and the rest animation 1, each timed from its pressTimes entry.
    int j = (176 - game.sceneManager.sprites[3].getWidth(0)) / 2;
    int k = (208 - 5 * (game.sceneManager.sprites[3].getHeight(0) + 2)) / 2;
    int i = 1;
    if (selected == 0) i = 0;
    game.sceneManager.sprites[3].drawAtTime(paramGraphics, i, GameCanvas.currentTimeMillis() - pressTimes[0], j, k, false);
    GameRenderer.fonts[1].drawText(paramGraphics, game.texts[51].toCharArray(), j + 10, k + 4, 20);
    k += game.sceneManager.sprites[3].getHeight(0) + 2;
    i = 1;
    if (selected == 1) i = 0;
    game.sceneManager.sprites[3].drawAtTime(paramGraphics, i, GameCanvas.currentTimeMillis() - pressTimes[1], j, k, false);
    GameRenderer.fonts[1].drawText(paramGraphics, game.texts[14].toCharArray(), j + 10, k + 4, 20);
    k += game.sceneManager.sprites[3].getHeight(0) + 2;
    i = 1;
    if (selected == 2) i = 0;
    game.sceneManager.sprites[3].drawAtTime(paramGraphics, i, GameCanvas.currentTimeMillis() - pressTimes[2], j, k, false);
    if (game.soundOn) GameRenderer.fonts[1].drawText(paramGraphics, new StringBuffer().append(game.texts[38]).append(" ").append(game.texts[42]).toString().toCharArray(), j + 10, k + 4, 20);
    else GameRenderer.fonts[1].drawText(paramGraphics, new StringBuffer().append(game.texts[38]).append(" ").append(game.texts[43]).toString().toCharArray(), j + 10, k + 4, 20);
    k += game.sceneManager.sprites[3].getHeight(0) + 2;
    i = 1;
    if (selected == 3) i = 0;
    game.sceneManager.sprites[3].drawAtTime(paramGraphics, i, GameCanvas.currentTimeMillis() - pressTimes[3], j, k, false);
    if (game.vibrateOn) GameRenderer.fonts[1].drawText(paramGraphics, new StringBuffer().append(game.texts[40]).append(" ").append(game.texts[42]).toString().toCharArray(), j + 10, k + 4, 20);
    else GameRenderer.fonts[1].drawText(paramGraphics, new StringBuffer().append(game.texts[40]).append(" ").append(game.texts[43]).toString().toCharArray(), j + 10, k + 4, 20);
    k += game.sceneManager.sprites[3].getHeight(0) + 2;
    i = 1;
    if (selected == 4) i = 0;
    game.sceneManager.sprites[3].drawAtTime(paramGraphics, i, GameCanvas.currentTimeMillis() - pressTimes[4], j, k, false);
    GameRenderer.fonts[1].drawText(paramGraphics, game.texts[18].toCharArray(), j + 10, k + 4, 20);
    GameRenderer.fonts[1].drawTruncated(paramGraphics, game.texts[5].toCharArray(), 174, 206, 72, 88);
  }

  private void drawColorPicker(Graphics paramGraphics) {
    drawBackground(paramGraphics);
    for (int i = 0; i < colClues.length; i++) {
      GameRenderer.resetClip(paramGraphics);
      paramGraphics.setColor(stripeColors[theme][(i % 2)]);
      paramGraphics.fillRect(originX + (clueBandSize + i) * (cellSize + cellGap), originY, cellSize, clueSize());
    }
    for (int i = 0; i < rowClues.length; i++) {
      GameRenderer.resetClip(paramGraphics);
      paramGraphics.setColor(stripeColors[theme][(i % 2)]);
      paramGraphics.fillRect(originX, originY + (clueBandSize + i) * (cellSize + cellGap), clueSize(), cellSize);
    }
    drawGrid(paramGraphics);
    drawTitle(paramGraphics, game.gameTimer.format(3));
    game.sceneManager.drawTiledAlpha(paramGraphics, 0, 0, 176, 208);
    int j = 7 * GameRenderer.fonts[1].ascent;
    int k = (208 - j) / 2;
    game.sceneManager.drawFrame(paramGraphics, 5, k, 166, j);
    GameRenderer.fonts[1].drawText(paramGraphics, game.texts[86].toCharArray(), 88, k + 6, 17);
    int m = k + (GameRenderer.fonts[1].ascent + 12);
    paramGraphics.setColor(16711680);
    // Red square behind the selected swatch; swatch i sits at x 16+24*i and is cut from
    // images[20], whose 20 px tiles are stacked, so the sheet is drawn i*20 px higher.
    paramGraphics.setClip(16 + selected * 24 - 2, m, 24, 24);
    paramGraphics.fillRect(16 + selected * 24 - 2, m, 24, 24);
    m += 2;
    for (int i = 0; i <= 5; i++) {
      paramGraphics.setClip(16 + i * 24, m, 20, 20);
      paramGraphics.drawImage(game.sceneManager.images[20], 16 + i * 24, m - i * 20, 20);
    }
    m += 24;
    GameRenderer.fonts[2].setFrame(0);
    GameRenderer.fonts[2].drawText(paramGraphics, game.optionLabels[selected].toCharArray(), 88, m, 17);
    GameRenderer.fonts[1].drawTruncated(paramGraphics, game.texts[5].toCharArray(), 0, 206, 68, 88);
  }

  private void drawSolvedScreen(Graphics paramGraphics) {
    GameRenderer.resetClip(paramGraphics);
    drawBackground(paramGraphics);
    for (int i = 0; i < colClues.length; i++) {
      GameRenderer.resetClip(paramGraphics);
      paramGraphics.setColor(stripeColors[theme][(i % 2)]);
      paramGraphics.fillRect(originX + (clueBandSize + i) * (cellSize + cellGap), originY, cellSize, clueSize());
    }
    for (int i = 0; i < rowClues.length; i++) {
      GameRenderer.resetClip(paramGraphics);
      paramGraphics.setColor(stripeColors[theme][(i % 2)]);
      paramGraphics.fillRect(originX, originY + (clueBandSize + i) * (cellSize + cellGap), clueSize(), cellSize);
    }
    drawGrid(paramGraphics);
    drawTitle(paramGraphics, game.gameTimer.format(3));
    game.sceneManager.drawTiledAlpha(paramGraphics, 0, 0, 176, 208);
    if (game.playMode == 0) paramGraphics.drawImage(game.sceneManager.images[7], 0, 0, 20);
    else if (game.playMode == 1) paramGraphics.drawImage(game.sceneManager.images[14], 0, 0, 20);
    // The same growing frame as the intro, with texts[46] and the blinking texts[47]; this is the
    // screen for mode 9, the starting mode.
    int j = Math.min(16 * GameRenderer.fonts[1].ascent, 20 * animTime);
    int k = Math.min(5 * GameRenderer.fonts[1].ascent, 5 * animTime);
    game.sceneManager.drawFrame(paramGraphics, (176 - j) / 2, (208 - k) / 2, j, k);
    int m = (208 - k) / 2 + GameRenderer.fonts[1].ascent;
    if (animTime > 20) GameRenderer.fonts[1].drawText(paramGraphics, game.texts[46].toCharArray(), 88, m, 17);
    GameRenderer.fonts[2].setFrame(0);
    if (animTime > 25) {
      m += 2 * GameRenderer.fonts[1].ascent;
      if (animTime % 14 < 7) GameRenderer.fonts[2].drawText(paramGraphics, game.texts[47].toCharArray(), 88, m, 3);
    }
    game.sceneManager.sprites[1].drawAtTime(paramGraphics, 4, GameCanvas.currentTimeMillis(), 15, 183, true);
    GameRenderer.fonts[1].drawText(paramGraphics, game.texts[6].toCharArray(), 174, 206, 72);
  }

  private void drawTextDialog(Graphics paramGraphics) {
    GameRenderer.resetClip(paramGraphics);
    drawBackground(paramGraphics);
    for (int i = 0; i < colClues.length; i++) {
      GameRenderer.resetClip(paramGraphics);
      paramGraphics.setColor(stripeColors[theme][(i % 2)]);
      paramGraphics.fillRect(originX + (clueBandSize + i) * (cellSize + cellGap), originY, cellSize, clueSize());
    }
    for (int i = 0; i < rowClues.length; i++) {
      GameRenderer.resetClip(paramGraphics);
      paramGraphics.setColor(stripeColors[theme][(i % 2)]);
      paramGraphics.fillRect(originX, originY + (clueBandSize + i) * (cellSize + cellGap), clueSize(), cellSize);
    }
    drawGrid(paramGraphics);
    drawTitle(paramGraphics, game.message);
    game.sceneManager.drawTiledAlpha(paramGraphics, 0, 0, 176, 208);
    if (game.playMode == 0) paramGraphics.drawImage(game.sceneManager.images[7], 0, 0, 20);
    else if (game.playMode == 1) paramGraphics.drawImage(game.sceneManager.images[14], 0, 0, 20);
    // The frame is one button wide and five buttons tall, matching the settings menu.
    int j = game.sceneManager.sprites[3].getWidth(0);
    int k = 5 * (game.sceneManager.sprites[3].getHeight(0) + 2);
    int m = (176 - j) / 2;
    int n = (208 - k) / 2;
    paramGraphics.setClip(0, 0, 176, 208);
    game.sceneManager.drawFrame(paramGraphics, m, n, j, k);
    GameRenderer.resetClip(paramGraphics);
    paramGraphics.setColor(16163641);
    paramGraphics.fillRect(m + 6, n + 6, j - 13, GameRenderer.fonts[1].ascent + 2);
    GameRenderer.fonts[1].drawText(paramGraphics, game.texts[14].toCharArray(), 88, n + 6, 17);
    // drawScrollList returns the new scroll offset, which is kept for the next frame; setMode(11)
    // resets it to 0.
    scroll = GameRenderer.fonts[2].drawScrollList(paramGraphics, game.texts[44].toCharArray(), m + 6, n + 19, j - 12, k - 32, 20, scroll, 8, 16163641);
    GameRenderer.fonts[1].drawText(paramGraphics, game.texts[28].toCharArray(), 174, 206, 72);
  }

  // Draws one clue number from the tile sheet: the column picks the number, the row its highlight state.
  private static void drawTile(Graphics paramGraphics, int number, int tileRow, int x, int y, int boxSize) {
    // Centres the tile in a box of boxSize, then offsets the sheet so only the wanted tile
    // shows. Example: number 3, state 2, 10 px tiles in a 12 px box at (50, 40). The tile lands at
    // (51, 41) and the sheet is drawn at (21, 21).
    int i = x + (boxSize - tileWidth) / 2;
    int j = y + (boxSize - tileHeight) / 2;
    paramGraphics.setClip(i, j, tileWidth, tileHeight);
    paramGraphics.drawImage(tileImage, i - number * tileWidth, j - tileRow * tileHeight, 20);
  }

  private void drawEffects(Graphics paramGraphics) {
    for (int i = 0; i < fxKind.length; i++) {
      // Non-negative kinds count frames: sprites[7] plays animation kind, rising 1 px per paint
      // while fxDuration counts down to 0.
      if (fxKind[i] >= 0) {
        if (fxDuration[i] > 0L) {
          game.sceneManager.sprites[7].drawAtTime(paramGraphics, fxKind[i], GameCanvas.currentTimeMillis(), fxX[i], fxY[i], true);
          fxY[i] -= 1;
          fxDuration[i] -= 1L;
        }
      } else {
        // Negative kinds are timed in milliseconds from fxStart; on expiry fxStart becomes 0, so
        // later frames see a huge elapsed time and keep skipping the slot. Kind -1 uses sprite 6
        // and other negative kinds sprite 5, with scroll holding the index.
        elapsed = (GameCanvas.currentTimeMillis() - fxStart[i]);
        if (elapsed > fxDuration[i]) fxStart[i] = 0L;
        else {
          scroll = 5;
          if (fxKind[i] == -1) scroll = 6;
          game.sceneManager.sprites[scroll].drawAtTime(paramGraphics, 0, GameCanvas.currentTimeMillis() - fxStart[i], fxX[i], fxY[i], false);
        }
      }
    }
  }

  public final void addEffect(int kind, int x, int y, long startTime) {
    // Kinds above 18 are capped to 18; negative kinds pass through unchanged.
    fxKind[fxIndex] = Math.min(kind, 18);
    fxX[fxIndex] = x;
    fxY[fxIndex] = y;
    fxStart[fxIndex] = startTime;
    // -1 lasts 500 ms, -2 lasts 660 ms, and any other kind 20 frames, or 8 in the full version.
    switch (kind) {
      case -1:
        fxDuration[fxIndex] = 500L;
        break;
      case -2:
        fxDuration[fxIndex] = 660L;
        break;
      default:
        fxDuration[fxIndex] = 20L;
        if (game.fullVersion) fxDuration[fxIndex] = 8L;
    }
    // Ring of 32 slots: the 33rd effect overwrites the first.
    fxIndex = ((fxIndex + 1) % 32);
  }

  /**
   * Sets the per-size cell limits, clue sheet and start cursor, then centres the board, which
   * needs boardSize and clueBandSize from loadLevel. Example for 10x10 with a clue band of 5:
   * cellSize 10, gap 1 and totalSize 15*10+14 = 164. That puts home at (6, 22) on the 176x208
   * screen, with margin 3.
   */
  private void optimizeBoard() {
    System.out.println("optimizeBoard()");
    switch (boardSize) {
      case 5:
        minCellSize = 15;
        maxCellSize = 20;
        targetCellSize = 12;
        tileImage = game.sceneManager.resources.loadImage("15x15px.png");
        tileWidth = 15;
        tileHeight = 15;
        compactLayout = false;
        // Start cursor (3, 3) on a 5 board and (5, 5) on a 10 board; 15 and 20 boards also start
        // at (5, 5).
        setCursor((boardSize + 1) / 2, (boardSize + 1) / 2);
        break;
      case 10:
        minCellSize = 10;
        maxCellSize = 15;
        targetCellSize = 8;
        tileImage = game.sceneManager.resources.loadImage("10x10px.png");
        tileWidth = 10;
        tileHeight = 10;
        compactLayout = false;
        setCursor((boardSize + 1) / 2, (boardSize + 1) / 2);
        break;
      case 15:
        minCellSize = 10;
        maxCellSize = 15;
        targetCellSize = 6;
        tileImage = game.sceneManager.resources.loadImage("10x10px.png");
        tileWidth = 10;
        tileHeight = 10;
        compactLayout = true;
        setCursor(5, 5);
        break;
      case 20:
        minCellSize = 10;
        maxCellSize = 15;
        targetCellSize = 5;
        tileImage = game.sceneManager.resources.loadImage("10x10px.png");
        tileWidth = 10;
        tileHeight = 10;
        compactLayout = true;
        setCursor(5, 5);
        if (boardPixels > clueSize() + margin) boardPixels = 40;
    }
    // Starting at the minimum means applyCellSize keeps the size; it runs to set spacing and
    // cellGap, and the centring that follows overwrites the origin shifts it makes.
    cellSize = minCellSize;
    targetSize = minCellSize;
    margin = (minCellSize / 3);
    phase = 0;
    applyCellSize(minCellSize);
    originX = (targetX = homeX = (176 - totalSize()) / 2);
    originY = (targetY = homeY = (208 - totalSize()) / 2);
    slideSpeed = 6;
    // The full version eases the board twice as fast per call as the step of 6 allows.
    if (game.fullVersion) slideSpeed = 2;
    tight = false;
    if (totalSize() > 176 - 2 * margin) tight = true;
    if (totalSize() > 208 - 2 * margin) tight = true;
  }

  private boolean loadLevel(String levelName) {
    System.out.println(new StringBuffer().append("Loading level ").append(levelName).toString());
    int j = 0;
    levelData = null;
    GameCanvas.requestGc();
    levelData = game.sceneManager.resources.readBytes(levelName);
    boardSize = GridDecoder.getSize(levelData);
    paletteIndex = GridDecoder.getPalette(levelData);
    cells = null;
    solution = null;
    cellColorIds = null;
    GameCanvas.requestGc();
    int m = 0;
    // cells starts all 0 (empty); the solution and colour arrays allocated here are replaced by
    // the decoder results.
    cells = new byte[boardSize * boardSize];
    solution = new byte[boardSize * boardSize];
    cellColorIds = new byte[boardSize * boardSize];
    solution = GridDecoder.decodeFlags(levelData);
    cellColorIds = GridDecoder.decodeColors(levelData);
    rowClues = new int[boardSize][];
    colClues = new int[boardSize][];
    // Clues come from the solution: row j and column j are copied out and reduced to run lengths,
    // each pair of lines in fresh arrays.
    for (j = 0; j < boardSize; j++) {
      rowLine = null;
      colLine = null;
      GameCanvas.requestGc();
      rowLine = new byte[boardSize];
      colLine = new byte[boardSize];
      for (m = 0; m < boardSize; m++) {
        rowLine[m] = solution[(j * boardSize + m)];
        colLine[m] = solution[(m * boardSize + j)];
      }
      rowClues[j] = nonZeroRuns(rowLine);
      colClues[j] = nonZeroRuns(colLine);
    }
    rowDone = new boolean[boardSize][];
    colDone = new boolean[boardSize][];
    for (j = 0; j < boardSize; j++) {
      rowDone[j] = new boolean[rowClues[j].length];
      colDone[j] = new boolean[colClues[j].length];
    }
    maxRowClues = 0;
    maxColClues = 0;
    for (j = 0; j < boardSize; j++) {
      if (rowClues[j].length > maxRowClues) maxRowClues = rowClues[j].length;
      if (colClues[j].length > maxColClues) maxColClues = colClues[j].length;
    }
    // The band is at least 5 cells even when every line has fewer clues; a longest list of 7 makes
    // it 7.
    clueBandSize = Math.max(5, Math.max(maxRowClues, maxColClues));
    System.out.println(new StringBuffer().append("   loadLevel(").append(levelName).append(")").toString());
    return true;
  }

  // Lengths of the runs of non-zero cells in a line; {0} for a line without any.
  private int[] nonZeroRuns(byte[] line) {
    int j = line.length;
    int k = 0;
    runs = null;
    runs = new int[j];
    // Each zero opens a new slot k and non-zero cells add to runs[k]; empty slots are then
    // dropped. {1,1,0,2,0,0,1} fills the slots 2, 1, 0, 1 and returns {2,1,1}.
    for (int m = 0; m < j; m++) {
      if (line[m] == 0) k++;
      else runs[k] += 1;
    }
    runsTemp = null;
    runsTemp = new int[k + 1];
    int n = 0;
    for (int m = 0; m < runs.length; m++) {
      if (runs[m] > 0) {
        runsTemp[n] = runs[m];
        n++;
      }
    }
    // Each call returns a new array, so a caller keeps its earlier result even though the runs
    // field is reused.
    runs = null;
    if (n == 0) {
      runs = new int[1];
      runs[0] = 0;
    } else {
      runs = new int[n];
      System.arraycopy(runsTemp, 0, runs, 0, n);
    }
    return runs;
  }

  // Lengths of the runs of filled (1) cells in a line; {0} for a line without any.
  private int[] oneRuns(byte[] line) {
    int j = line.length;
    int k = 0;
    runs = null;
    runs = new int[j];
    // Only value 1 extends a run, so a dotted cell (2) splits runs as an empty one does:
    // {1,2,1,1,0} gives {1,2}.
    for (int m = 0; m < j; m++) {
      if (line[m] == 1) runs[k] += 1;
      else k++;
    }
    runsTemp = null;
    runsTemp = new int[k + 1];
    int n = 0;
    for (int m = 0; m < runs.length; m++) {
      if (runs[m] > 0) {
        runsTemp[n] = runs[m];
        n++;
      }
    }
    runs = null;
    if (n == 0) {
      runs = new int[1];
      runs[0] = 0;
    } else {
      runs = new int[n];
      System.arraycopy(runsTemp, 0, runs, 0, n);
    }
    return runs;
  }

  // Marks which clue numbers of the given row and column are matched by the current cells.
  private void updateClueSolved(int row, int col) {
    rowLine = null;
    colLine = null;
    GameCanvas.requestGc();
    rowLine = new byte[boardSize];
    colLine = new byte[boardSize];
    int i;
    for (i = 0; i < boardSize; i++) {
      rowLine[i] = cells[(row * boardSize + i)];
      colLine[i] = cells[(i * boardSize + col)];
    }
    rowRuns = null;
    colRuns = null;
    GameCanvas.requestGc();
    rowRuns = oneRuns(rowLine);
    colRuns = oneRuns(colLine);
    int j = 0;
    int k = 0;
    // Flags are rebuilt from scratch on each call. With as many runs as clues, clue i is done when
    // run i equals it; an empty line with clue {0} is done at once.
    for (i = 0; i < rowDone[row].length; i++) rowDone[row][i] = false;
    if (rowRuns.length == rowClues[row].length) {
      for (i = 0; i < rowRuns.length; i++) if (rowRuns[i] == rowClues[row][i]) rowDone[row][i] = true;
    } else if (rowRuns.length == 1) {
      j = uniqueMaxIndex(rowClues[row]);
      if ((j != -1) && (rowClues[row][j] == rowRuns[0])) rowDone[row][j] = true;
    } else if ((rowRuns.length < rowClues[row].length) && ((j = uniqueMaxIndex(rowClues[row])) != -1) && ((k = uniqueMaxIndex(rowRuns)) != -1) && (rowClues[row][j] == rowRuns[k])) {
      rowDone[row][j] = true;
      for (i = 1; i < rowRuns.length - k && j + i < rowClues[row].length; i++) if (rowClues[row][(j + i)] == rowRuns[(k + i)]) rowDone[row][(j + i)] = true;
      for (i = 1; i <= k && j - i >= 0; i++) if (rowClues[row][(j - i)] == rowRuns[(k - i)]) rowDone[row][(j - i)] = true;
    }
    // The same three rules for the column.
    for (i = 0; i < colDone[col].length; i++) colDone[col][i] = false;
    if (colRuns.length == colClues[col].length) {
      for (i = 0; i < colRuns.length; i++) if (colRuns[i] == colClues[col][i]) colDone[col][i] = true;
    } else if (colRuns.length == 1) {
      j = uniqueMaxIndex(colClues[col]);
      if ((j != -1) && (colClues[col][j] == colRuns[0])) colDone[col][j] = true;
    } else if ((colRuns.length < colClues[col].length) && ((j = uniqueMaxIndex(colClues[col])) != -1) && ((k = uniqueMaxIndex(colRuns)) != -1) && (colClues[col][j] == colRuns[k])) {
      colDone[col][j] = true;
      for (i = 1; i < colRuns.length - k && j + i < colClues[col].length; i++) if (colClues[col][(j + i)] == colRuns[(k + i)]) colDone[col][(j + i)] = true;
      for (i = 1; i <= k && j - i >= 0; i++) if (colClues[col][(j - i)] == colRuns[(k - i)]) colDone[col][(j - i)] = true;
    }
  }

  // Index of the largest entry, or -1 if another entry is as large.
  private static int uniqueMaxIndex(int[] values) {
    // Ties give -1: {2,3,3} returns -1 and {1,3,2} returns 1.
    int i = RandomUtil.indexOfMax(values);
    for (int j = 0; j < values.length; j++) if ((j != i) && (values[j] >= values[i])) return -1;
    return i;
  }

  /**
   * Slots 0 and 2 write an empty string. Slot 1 writes world#level#completed# followed by four
   * groups of id#bounce#time#score#. Every token, the last included, ends with '#', which
   * nextToken relies on, and loadState reads the tokens in this order. Errors are printed and not
   * rethrown.
   */
  public final void saveState(int slot) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      StringBuffer buffer = new StringBuffer();
      String recordName = "";
      switch (slot) {
        case 0:
          recordName = "Game_Classic_Continue";
          break;
        case 1:
          recordName = "Game_Quest_Continue";
          buffer.append(game.questRow);
          buffer.append("#");
          buffer.append(game.questCol);
          buffer.append("#");
          buffer.append(game.questIndex);
          buffer.append("#");
          for (int i = 0; i <= 3; i++) {
            buffer.append(game.questOrder[i]);
            buffer.append("#");
            buffer.append(game.questResults[i]);
            buffer.append("#");
            buffer.append(game.questElapsed[i]);
            buffer.append("#");
            buffer.append(game.questPoints[i]);
            buffer.append("#");
          }
          break;
        case 2:
          recordName = "Game_Daily_Continue";
          break;
      }
      // writeUTF puts the string into the byte buffer, which TimeFormat.save stores under
      // recordName; a slot outside 0 to 2 leaves that name empty.
      out.writeUTF(buffer.toString());
      TimeFormat.save(recordName, bytes);
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private String nextToken(String saved) {
    if (saved == null) {
      return "0";
    }
    String token = "";
    // Collects characters up to the next '#' and steps past it; if no '#' remains, charAt throws,
    // and loadState catches it. A null string yields "0".
    while (saved.charAt(parsePos) != '#') {
      token = new StringBuffer().append(token).append(saved.charAt(parsePos)).toString();
      parsePos += 1;
    }
    parsePos += 1;
    return token;
  }

  /**
   * Only Game_Quest records are parsed; any other record that opens returns false. The saved world
   * and level must match the current ones. After they match, loaded is true, so a later exception
   * still returns true with the fields read so far already applied.
   */
  public final boolean loadState(String recordName) {
    boolean loaded = false;
    try {
      DataInputStream in = null;
      if ((in = TimeFormat.open(recordName)) == null) {
        System.out.println("** loadState() -> Invalid RMS **");
        return false;
      }
      String saved = in.readUTF();
      in.close();
      // nextToken reads from parsePos, so it must start at 0 for each record.
      parsePos = 0;
      if (recordName.startsWith("Game_Quest")) {
        System.out.println("** loadState(Game_Quest_Continue) **");
        int i = Integer.parseInt(nextToken(saved));
        int j = Integer.parseInt(nextToken(saved));
        if ((i != game.questRow) || (j != game.questCol)) {
          return false;
        }
        loaded = true;
        game.questIndex = Integer.parseInt(nextToken(saved));
        for (int k = 0; k <= 3; k++) {
          game.questOrder[k] = Integer.parseInt(nextToken(saved));
          game.questResults[k] = Integer.parseInt(nextToken(saved));
          game.questElapsed[k] = Long.parseLong(nextToken(saved));
          game.questPoints[k] = Integer.parseInt(nextToken(saved));
          // Stages below the loaded questIndex reload their level file, named q + row + column +
          // order + .pcs, to restore their picture colours and palette.
          if (k < game.questIndex) {
            byte[] levelBytes = game.sceneManager.resources.readBytes(new StringBuffer().append("q").append(game.questRow).append(game.questCol).append(game.questOrder[k]).append(".pcs").toString());
            game.questData[k] = GridDecoder.decodeColors(levelBytes);
            game.questPalettes[k] = GridDecoder.getPalette(levelBytes);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return loaded;
  }
}
