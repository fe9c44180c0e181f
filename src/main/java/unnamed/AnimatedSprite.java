/*
 * Loads a sprite from one stream that holds a region table, a frame table and timing sequences,
 * then the encoded image, and draws its frames. A frame places image regions at offsets, and each
 * region is drawn by clipping to its destination and shifting the whole image under the clip.
 * drawAtTime maps elapsed time to a frame through one sequence.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimatedSprite {

    private int regionCount, frameCount, sequenceCount;
    private Image image;
    /**
     * Four bytes per region: source x, y, width, height. They are read back with & 0xFF, so each
     * value is 0 to 255.
     */
    private byte[] regions;
    /**
     * One array per frame, with three shorts per part: region index, x offset and y offset.
     */
    private short[][] frameParts;
    /**
     * One array per sequence: slot 0 is the summed duration, followed by frame and duration pairs,
     * so n entries give length 2n + 1.
     */
    private short[][] frameDurations;

    /** Creates a new instance of AnimatedSprite */
    public AnimatedSprite(DataInputStream in) {
        try {
            // Read each source region of the image
            this.regionCount = in.readUnsignedByte();
            this.regions = new byte[this.regionCount << 2];
            for (int i = 0; i < this.regionCount; ++i) {
                byte x = (byte) in.readUnsignedByte();
                byte y = (byte) in.readUnsignedByte();
                byte w = (byte) in.readUnsignedByte();
                byte h = (byte) in.readUnsignedByte();
                regions[(i << 2) + 0] = x;
                regions[(i << 2) + 1] = y;
                regions[(i << 2) + 2] = w;
                regions[(i << 2) + 3] = h;
            }
            // Read the parts of each frame
            this.frameCount = in.readUnsignedByte();
            this.frameParts = new short[this.frameCount][];
            for (int i = 0; i < this.frameCount; ++i) {
                int num = in.readUnsignedByte();
                this.frameParts[i] = new short[num * 3];
                for (int j = 0; j < num; ++j) {
                    short region = (short) in.readUnsignedByte();
                    short x = in.readShort();
                    short y = in.readShort();
                    frameParts[i][(j * 3) + 0] = region;
                    frameParts[i][(j * 3) + 1] = x;
                    frameParts[i][(j * 3) + 2] = y;
                }
            }
            // Read each timing sequence; slot 0 holds its total time
            this.sequenceCount = in.readUnsignedByte();
            this.frameDurations = new short[this.sequenceCount][];
            for (int i = 0; i < this.sequenceCount; ++i) {
                // The sum is kept in a short, so durations that add up past 32767 wrap around.
                short totalTime = 0;
                int num = in.readUnsignedByte();
                frameDurations[i] = new short[((num << 1) + 1)];
                for (int j = 0; j < num; ++j) {
                    short frame = (short) in.readUnsignedByte();
                    short duration = in.readShort();
                    frameDurations[i][(1 + (j << 1)) + 0] = frame;
                    frameDurations[i][(1 + (j << 1)) + 1] = duration;
                    totalTime += duration;
                }
                frameDurations[i][0] = totalTime;
            }
            
           

            // The rest of the stream is the image file, read to the end in 128-byte chunks, so it
            // must come last in the stream.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[128];
            
            int bytesRead = in.read(buf);
            while (bytesRead != -1)
            {
                baos.write(buf, 0, bytesRead);
                bytesRead = in.read(buf);
            }

            buf = baos.toByteArray();
            image = Image.createImage(buf, 0, buf.length);
            
            baos.close();
            in.close();

        } catch (Exception e) {
            // Failures are only printed; fields not yet read keep their defaults, which can leave
            // the sprite without an image.
            e.printStackTrace();
        }
    }

    /**
     * Time is used by its magnitude. Returns true once the chosen frame number reaches the
     * sequence's entry count; if the lookup throws, frame stays -1 and the result is false.
     */
    public final boolean drawAtTime(Graphics g, int action, long time, int x, int y, boolean looping) {
        int frame = -1;
        try {
            frame = frameForTime(action, Math.abs(time), looping);
            drawFrame(g, frame, x, y);
        } catch (Exception e) {
            System.out.println("Time = " + time);
        }
        if (frame >= getCurrentFrameCount(action)) {
            return true;
        } else {
            return false;
        }
    }

    private int getCurrentFrameCount(int action) {
        return (this.frameDurations[action].length - 1) >> 1;
    }

    public final void drawFrame(Graphics g, int frame, int x, int y) {
        short[] parts = this.frameParts[frame];
        for (int i = 0; i < (parts.length / 3); ++i) {
            drawPart(g, parts[(i * 3 + 0)], x + parts[(i * 3 + 1)], y + parts[(i * 3 + 2)]);
        }
    }

    /**
     * Clips to the destination and draws the whole image offset by the region's source corner, so
     * only that region shows. The clip stays set after the call.
     */
    private void drawPart(Graphics g, int part, int x, int y) {
        int sourceX = (this.regions[(part << 2) + 0] & 0xFF);
        int sourceY = (this.regions[(part << 2) + 1] & 0xFF);
        int width = (this.regions[(part << 2) + 2] & 0xFF);
        int height = (this.regions[(part << 2) + 3] & 0xFF);

        g.setClip(x, y, width, height);
        g.drawImage(this.image, x - sourceX, y - sourceY, 20);
    }

    /**
     * With looping, time first wraps by the total in slot 0. Durations are summed until the sum
     * exceeds time, and the frame of the last entry added is returned. With durations 100 and 200,
     * time 150 gives sums 100 then 300 and picks entry 1, while time 50 picks entry 0. Without
     * looping, any time past the total gives the last entry.
     */
    private int frameForTime(int action, long time, boolean loop) {
        long sum = 0;
        int count = 0;
        if (loop) {
            time %= frameDurations[action][0];
        }
        for (count = 0, sum = 0; (sum <= time) && (count < ((frameDurations[action].length - 1) >> 1)); ++count) {
            sum += frameDurations[action][1 + (count << 1) + 1];
        }
        return frameDurations[action][1 + ((count - 1) << 1)];
    }

    /**
     * Span from the leftmost offset to the furthest right edge: parts at x -4 with width 10 and at
     * x 6 with width 8 give 14 - (-4) = 18.
     */
    public final int getWidth(int frame) {
        int maxW = Integer.MIN_VALUE;
        int minX = Integer.MAX_VALUE;
        short[] parts = this.frameParts[frame];
        for (int i = 0; i < parts.length / 3; ++i) {
            int f = parts[(i * 3 + 0)];
            int x = parts[(i * 3 + 1)];
            int w = (this.regions[(f << 2) + 2] & 0xFF);
            minX = Math.min(minX, x);
            maxW = Math.max(maxW, x + w);
        }
        return Math.abs(maxW - minX);
    }

    public final int getHeight(int frame) {
        int maxH = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        short[] parts = this.frameParts[frame];
        for (int i = 0; i < parts.length / 3; ++i) {
            int f = parts[(i * 3 + 0)];
            int y = parts[(i * 3 + 2)];
            int h = (this.regions[(f << 2) + 3] & 0xFF);
            minY = Math.min(minY, y);
            maxH = Math.max(maxH, y + h);
        }
        return Math.abs(maxH - minY);
    }

    /**
     * Widest frame the sequence lists, since odd slots hold frame numbers; an empty sequence
     * returns Integer.MIN_VALUE.
     */
    public final int getMaxWidth(int action) {
        int maxW = Integer.MIN_VALUE;
        for (int slot = 1; slot < frameDurations[action].length; slot += 2) {
            maxW = Math.max(maxW, getWidth(frameDurations[action][slot]));
        }
        return maxW;
    }
}
