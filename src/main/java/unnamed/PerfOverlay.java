/*
 * Draws a per-frame debug overlay in black bars at the top and bottom of the screen. The top bar
 * shows peak, used and total heap and the average frame rate; the bottom bar shows the last key
 * code, the canvas's z and y values and a run marker. draw is meant to be called once per frame:
 * it adds to a frame count and elapsed time that are never reset, so the rate shown is an average
 * since the class loaded.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class PerfOverlay {
    static private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    static private int fontHeight = font.getHeight();
    
    static private long totalMemory = 0;
    static private long freeMemory = 0;
    /**
     * Only raised on a frame where usage fell below the previous frame's. For example, last 300
     * KB, now 200 KB, peak 150 KB gives a peak of 200 KB.
     */
    static private long peakUsedMemory = 0;
    static private long lastUsedMemory = 0;
    
    static private long fpsTimes10 = 0;
    static private long fpsWhole = 0;
    static private long fpsFraction = 0;
    
    /**
     * Set when the class loads, so the first frame's interval also counts the time since loading.
     */
    static private long lastFrameTime = System.currentTimeMillis();
    static private long elapsedMillis = 0;
    static private long frameCount = 0;
    
    static private void drawStats(
        Graphics g, int lastEvent,
        int width, int height,
        long frames, long millis
    ) {
        totalMemory = Runtime.getRuntime().totalMemory();
        freeMemory = Runtime.getRuntime().freeMemory();
        
        // only record a new peak when usage has dropped since the last frame
        if ((totalMemory - freeMemory) < lastUsedMemory &&
            (totalMemory - freeMemory) > peakUsedMemory) {
            peakUsedMemory = totalMemory - freeMemory;
        }
        
        lastUsedMemory = totalMemory - freeMemory;
        
        // draw peak / used / total memory at top
        g.setFont(font);
        g.setColor(0x000000);
        // The fps text drawn later also falls inside this top-bar clip.
        g.setClip(0, 0, width, fontHeight);
        g.fillRect(0, 0, width, fontHeight);
        g.setColor(0xFFFFFF);
        g.drawString(
            (peakUsedMemory >> 10) + "/" +  // KB
            ((totalMemory - freeMemory) >> 10) + "/" +  // KB
            (totalMemory >> 10)             + "KB.",
            0, 0, Graphics.LEFT | Graphics.TOP
        );

        
        // 1 << 10 is 1024 ms, so no rate is shown until about a second of frames has built up.
        if (millis > (1 << 10)) {
            // only once roughly a second has elapsed
            
            // integer arithmetic, one decimal place
            fpsTimes10 = (10000 * frames) / millis;
            fpsWhole = fpsTimes10 / 10;
            fpsFraction = fpsTimes10 % 10;
            
            // draw average fps at top right
            g.drawString(
                "" + fpsWhole + "." + fpsFraction + "fps",
                width, 0, Graphics.RIGHT | Graphics.TOP
            );
        }
            
        // draw last key code at bottom left
        g.setColor(0x000000);
        // This clip is left in place, so the strings that draw adds afterwards at the bottom must
        // fit inside this bar.
        g.setClip(0, height - fontHeight, width, fontHeight);
        g.fillRect(0, height - fontHeight, width, fontHeight);
        g.setColor(0xFFFFFF);
        
        // A key code of 0 hides the label, leaving the bar empty.
        if (lastEvent != 0) {
            g.drawString(
                "" + ("keyCode: " + lastEvent),
                0, height, Graphics.LEFT | Graphics.BOTTOM
            );
        }
        
    }
        
    static public void draw(Graphics g, int lastEvent, GameCanvas gameCanvas) {
        // Measures the time between successive draw calls.
        elapsedMillis += System.currentTimeMillis() - lastFrameTime;
        lastFrameTime = System.currentTimeMillis();
        
        ++frameCount;
        
        PerfOverlay.drawStats(
            g, lastEvent,
            gameCanvas.getWidth(), gameCanvas.getHeight(),
            frameCount, elapsedMillis
        );
        
        g.drawString("" + (gameCanvas.z + "," + gameCanvas.y),
            gameCanvas.getWidth(), gameCanvas.getHeight(),
            Graphics.RIGHT | Graphics.BOTTOM
        );
        
        // show whether the clock is running
        if (gameCanvas.running.isActive()) {
            g.drawString(">", gameCanvas.getWidth() / 2, gameCanvas.getHeight(),
                         Graphics.HCENTER | Graphics.BOTTOM);
        } else {
            g.drawString("|", gameCanvas.getWidth() / 2, gameCanvas.getHeight(),
                         Graphics.HCENTER | Graphics.BOTTOM);
        }
        
    }
}
