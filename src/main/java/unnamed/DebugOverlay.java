/*
 * Draws a debug overlay made of two black strips. The top strip holds memory figures and the
 * average frame rate; the bottom strip holds the last key code, the canvas size and a run marker.
 * All counters are static, so every caller shares one set of figures, and render must be called
 * once per frame for the rate to mean anything.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DebugOverlay {

    private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static int fontHeight = font.getHeight();
    private static long totalMemory = 0L;
    private static long freeMemory = 0L;
    private static long peakUsedMemory = 0L;
    private static long lastUsedMemory = 0L;
    private static long fpsTimes10 = 0L;
    private static long fpsWhole = 0L;
    private static long fpsTenths = 0L;
    /**
     * Set when the class initialises, so the first render call counts the time since then.
     */
    private static long lastFrameTime = System.currentTimeMillis();
    private static long elapsedTime = 0L;
    private static long frameCount = 0L;

    /**
     * Anchors are Graphics constants: 20 is top-left, 24 top-right, 36 bottom-left and 40
     * bottom-right.
     */
    private static void drawStats(Graphics graphics, int keyCode, int width, int height, long frames, long elapsed) {
        totalMemory = Runtime.getRuntime().totalMemory();
        freeMemory = Runtime.getRuntime().freeMemory();
        // The peak is raised only on a sample where used memory fell since the previous sample and
        // the new value exceeds the stored peak.
        if (totalMemory - freeMemory < lastUsedMemory && totalMemory - freeMemory > peakUsedMemory) {
            peakUsedMemory = totalMemory - freeMemory;
        }
        lastUsedMemory = totalMemory - freeMemory;
        graphics.setFont(font);
        graphics.setColor(0);
        graphics.setClip(0, 0, width, fontHeight);
        graphics.fillRect(0, 0, width, fontHeight);
        graphics.setColor(16777215);
        // Shifting by 10 turns bytes into whole kilobytes; for example, 524288 bytes shows as 512.
        graphics.drawString(
                new StringBuffer()
                        .append(peakUsedMemory >> 10)
                        .append("/")
                        .append(totalMemory - freeMemory >> 10)
                        .append("/")
                        .append(totalMemory >> 10)
                        .append("KB.")
                        .toString(), 0, 0, 20);
        // Before 1024 ms, no rate is shown.
        if (elapsed > 1024L) {
            // frames per second with one decimal place
            fpsTimes10 = 10000L * frames / elapsed;
            // Example: 256 frames in 10240 ms gives 10000*256/10240 = 250, shown as "25.0fps".
            fpsWhole = fpsTimes10 / 10L;
            fpsTenths = fpsTimes10 % 10L;
            graphics.drawString(
                    new StringBuffer()
                            .append(fpsWhole)
                            .append(".")
                            .append(fpsTenths)
                            .append("fps")
                            .toString(), width, 0, 24);
        }
        graphics.setColor(0);
        graphics.setClip(0, height - fontHeight, width, fontHeight);
        graphics.fillRect(0, height - fontHeight, width, fontHeight);
        graphics.setColor(16777215);
        // A key code of 0 draws nothing on the left of the bottom strip.
        if (keyCode != 0) {
            graphics.drawString(
                    new StringBuffer()
                            .append("keyCode: ")
                            .append(keyCode)
                            .toString(), 0, height, 36);
        }
        graphics.drawString(
                new StringBuffer()
                        .append(width)
                        .append("x")
                        .append(height)
                        .append("px")
                        .toString(), width, height, 40);
    }

    public static void render(Graphics graphics, int keyCode, GameCanvas game) {
        // Frames and elapsed time are totals since class initialisation, so the shown rate is a
        // lifetime average, not a recent one.
        elapsedTime += System.currentTimeMillis() - lastFrameTime;
        lastFrameTime = System.currentTimeMillis();
        frameCount += 1L;
        drawStats(graphics, keyCode, game.getWidth(), game.getHeight(), frameCount, elapsedTime);
        // Drawn bottom-centre (anchor 33), while the clip left by drawStats still covers the
        // bottom strip.
        if (game.running) {
            graphics.drawString(">", game.getWidth() / 2, game.getHeight(), 33);
        } else {
            graphics.drawString("|", game.getWidth() / 2, game.getHeight(), 33);
        }
    }
}
