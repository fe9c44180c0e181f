// Generates every resource file of the game into one folder (one plain file per archive entry).
// Usage: java tools/MakeAssets.java res        (then: java tools/PackRes.java res <outDir>)
// texts_small.dat is not made here. Formats: see /work/shared/resources.md.
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class MakeAssets {
    static File out;
    static final String FONTS = "/usr/share/fonts/truetype/dejavu/";

    public static void main(String[] args) throws Exception {
        out = new File(args.length > 0 ? args[0] : "res");
        out.mkdirs();
        images();
        tiles("15x15px.png", 15, 6);
        tiles("10x10px.png", 10, 21);
        font("fontMenu.ssf", "DejaVuSans-Bold.ttf", Font.BOLD, 8f, 0xFFFFFF, false);
        font("fontSmall.ssf", "DejaVuSans.ttf", Font.PLAIN, 10f, 0xE0E0E0, false);
        font("fontCrono.ssf", "DejaVuSans-Bold.ttf", Font.BOLD, 11f, 0xFFF4C0, true);
        sprites();
        sounds();
        puzzles();
    }

    static void write(String name, byte[] b) throws IOException {
        try (FileOutputStream f = new FileOutputStream(new File(out, name))) {
            f.write(b);
        }
    }

    // ---------------------------------------------------------------- PNG (indexed colour)

    /** pal: RGB per entry; alpha: tRNS per entry or null (opaque); px: one entry index per pixel. */
    static byte[] png(int w, int h, int[] pal, int[] alpha, byte[] px) throws IOException {
        int bits = pal.length <= 2 ? 1 : pal.length <= 4 ? 2 : pal.length <= 16 ? 4 : 8, per = 8 / bits;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < w; x += per) {
                int b = 0;
                for (int k = 0; k < per; k++) b = b << bits | (x + k < w ? px[y * w + x + k] & 0xFF : 0);
                raw.write(b);
            }
        }
        Deflater d = new Deflater(9);
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        DataOutputStream s = new DataOutputStream(o);
        s.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream hd = new ByteArrayOutputStream();
        DataOutputStream hs = new DataOutputStream(hd);
        hs.writeInt(w);
        hs.writeInt(h);
        hs.write(new byte[] {(byte) bits, 3, 0, 0, 0});
        chunk(s, "IHDR", hd.toByteArray());
        byte[] p = new byte[pal.length * 3];
        for (int i = 0; i < pal.length; i++) {
            p[3 * i] = (byte) (pal[i] >> 16);
            p[3 * i + 1] = (byte) (pal[i] >> 8);
            p[3 * i + 2] = (byte) pal[i];
        }
        chunk(s, "PLTE", p);
        if (alpha != null) {
            byte[] t = new byte[alpha.length];
            for (int i = 0; i < t.length; i++) t[i] = (byte) alpha[i];
            chunk(s, "tRNS", t);
        }
        chunk(s, "IDAT", z.toByteArray());
        chunk(s, "IEND", new byte[0]);
        return o.toByteArray();
    }

    static void chunk(DataOutputStream o, String type, byte[] d) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        CRC32 c = new CRC32();
        c.update(t);
        c.update(d);
        o.writeInt(d.length);
        o.write(t);
        o.write(d);
        o.writeInt((int) c.getValue());
    }

    interface Px { int at(int x, int y); }

    static byte[] png(int w, int h, int[] pal, int[] alpha, Px f) throws IOException {
        byte[] px = new byte[w * h];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) px[y * w + x] = (byte) f.at(x, y);
        return png(w, h, pal, alpha, px);
    }

    static void flat(String name, int w, int h, int rgb) throws IOException {
        write(name, png(w, h, new int[] {rgb}, null, new byte[w * h]));
    }

    // ---------------------------------------------------------------- placeholder art

    static void images() throws IOException {
        flat("splash.png", 128, 64, 0xE8B030);
        flat("cover.png", 144, 96, 0x304878);
        flat("background.png", 176, 208, 0x203050);
        flat("title.png", 144, 22, 0x3C5A8C);
        write("alpha.png", png(32, 32, new int[] {0}, new int[] {0xA0}, new byte[32 * 32]));
        flat("item_tiles.png", 28, 28, 0x6B4423);
        flat("loading.png", 160, 24, 0x304878);
        flat("classic_title.png", 176, 20, 0x3C5A8C);
        flat("classic_locked.png", 60, 60, 0x585868);
        flat("classic_unlocked.png", 60, 60, 0xF0EEE0);
        flat("classic_unknow.png", 20, 20, 0xE8B030);
        int[] arrow = {0, 0xF0C040}, clear = {0};
        write("classic_arrow_l.png", png(8, 15, arrow, clear, (x, y) -> 7 - x <= 7 - Math.abs(y - 7) ? 1 : 0));
        write("classic_arrow_r.png", png(8, 15, arrow, clear, (x, y) -> x <= 7 - Math.abs(y - 7) ? 1 : 0));
        flat("quest_title.png", 176, 22, 0x3C5A8C);
        flat("quest_block_blank.png", 24, 24, 0xD8D0B0);
        flat("quest_block_locked.png", 24, 24, 0x585868);
        flat("quest_block_question.png", 24, 24, 0x5E8BCC);
        write("quest_block_select.png", png(24, 24, new int[] {0, 0xFFD000}, clear,
                (x, y) -> x < 2 || y < 2 || x > 21 || y > 21 ? 1 : 0));
        write("quest_icons.png", png(20, 320, new int[] {0x61A028, 0xF0C040}, null, (x, y) -> y >= 300 ? 1 : 0));
        flat("quest_items.png", 20, 120, 0xE8B030);
        flat("quest_graybar.png", 176, 42, 0x505868);
        flat("quest_holocube.png", 12, 12, 0x66CCFF);
        flat("bonus_title.png", 176, 20, 0x3C5A8C);
        // dark board with a light well behind the 40 px thumbnail (black cells) at (10, 9)
        write("board_scoreboard.png", png(60, 64, new int[] {0x304060, 0xE8E8E8}, null,
                (x, y) -> x >= 9 && x < 51 && y >= 8 && y < 50 ? 1 : 0));
        flat("icon_lock.png", 10, 12, 0xC0C0C0);
        flat("bonus_robot1.png", 176, 208, 0x405878);
        flat("bonus_robot2.png", 176, 208, 0x587840);
        flat("bonus_robot3.png", 176, 208, 0x784058);
    }

    // ---------------------------------------------------------------- clue tile sheets

    // 5x7 digits (single digit in a 10 px tile) and 4x7 digits (two digits in a 10 px tile)
    static final String[] D57 = {
        ".###.#...##...##...##...##...#.###.", "..#...##....#....#....#....#...###.",
        ".###.#...#....#...#...#...#...#####", "#####...#...#.....#....##...#.###.",
        "...#...##..#.#.#..#.#####...#....#.", "######....####.....#....##...#.###.",
        "..##..#...#....####.#...##...#.###.", "#####....#...#...#...#....#....#...",
        ".###.#...##...#.###.#...##...#.###.", ".###.#...##...#.####....#...#..##.."};
    static final String[] D47 = {
        ".##.#..##..##..##..##..#.##.", ".#..##...#...#...#...#..###.",
        ".##.#..#...#..#..#..#...####", "###....#...#.##....#...####.",
        "..#..##.#.#.#.#.####..#...#.", "#####...###....#...##..#.##.",
        ".##.#...#...###.#..##..#.##.", "####...#..#...#..#...#...#...",
        ".##.#..##..#.##.#..##..#.##.", ".##.#..##..#.###...#...#.##."};

    /** Columns = clue number 0..count-1, rows = state: 0 normal, 1 done, 2 next to cursor line, 3 cursor line. */
    static void tiles(String name, int t, int count) throws Exception {
        // 0 clear, 1 dark ink, 2 done bg, 3 done ink, 4 neighbour bg, 5 cursor bg, 6 white ink
        int[] pal = {0, 0x1A2040, 0xC4C4C4, 0x7A7A7A, 0xFFE38A, 0xE8741C, 0xFFFFFF};
        int[] bg = {0, 2, 4, 5}, ink = {1, 3, 1, 6};
        int w = t * count, h = 4 * t;
        byte[] px = new byte[w * h];
        Font f = loadFont("DejaVuSans-Bold.ttf", Font.BOLD, 13f);
        for (int n = 0; n < count; n++) {
            boolean[][] m = new boolean[t][t];
            if (t == 10 && n < 10) blit(m, D57[n], 5, 2, 1);
            else if (t == 10) {
                String a = D47[n / 10], b = D47[n % 10];
                int wa = inkWidth(a, 4), wb = inkWidth(b, 4), x0 = (t - (wa + 1 + wb)) / 2;
                blit(m, a, 4, x0, 1);
                blit(m, b, 4, x0 + wa + 1, 1);
            } else {
                boolean[][] g = render(f, "" + n, 40, 28);
                int[] bb = bounds(g);
                for (int y = bb[1]; y <= bb[3]; y++)
                    for (int x = bb[0]; x <= bb[2]; x++)
                        if (g[y][x]) m[(t - (bb[3] - bb[1] + 1)) / 2 + y - bb[1]][(t - (bb[2] - bb[0] + 1)) / 2 + x - bb[0]] = true;
            }
            for (int s = 0; s < 4; s++)
                for (int y = 0; y < t; y++)
                    for (int x = 0; x < t; x++) {
                        boolean corner = (x == 0 || x == t - 1) && (y == 0 || y == t - 1);
                        px[(s * t + y) * w + n * t + x] = (byte) (m[y][x] ? ink[s] : corner ? 0 : bg[s]);
                    }
        }
        int[] alpha = {0, 255, 255, 255, 255, 255, 255};
        write(name, png(w, h, pal, alpha, px));
    }

    static void blit(boolean[][] m, String g, int gw, int x0, int y0) {
        for (int i = 0; i < g.length(); i++) if (g.charAt(i) == '#') m[y0 + i / gw][x0 + i % gw] = true;
    }

    static int inkWidth(String g, int gw) {
        int r = 0;
        for (int i = 0; i < g.length(); i++) if (g.charAt(i) == '#') r = Math.max(r, i % gw + 1);
        return r;
    }

    // ---------------------------------------------------------------- bitmap fonts (.ssf)

    static Font loadFont(String file, int style, float size) {
        try {
            return Font.createFont(Font.TRUETYPE_FONT, new File(FONTS + file)).deriveFont(size);
        } catch (Exception e) {
            return new Font(Font.SANS_SERIF, style, Math.round(size));
        }
    }

    /** 1-bit rendering (no antialias) of s with its baseline at y = base in an S x S box. */
    static boolean[][] render(Font f, String s, int S, int base) {
        BufferedImage im = new BufferedImage(S, S, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
        g.setFont(f);
        g.drawString(s, S / 4, base);
        g.dispose();
        boolean[][] m = new boolean[S][S];
        for (int y = 0; y < S; y++) for (int x = 0; x < S; x++) m[y][x] = (im.getRGB(x, y) & 0xFF) > 127;
        return m;
    }

    /** {minX, minY, maxX, maxY} of the set pixels, or null if none. */
    static int[] bounds(boolean[][] m) {
        int[] b = {1 << 20, 1 << 20, -1, -1};
        for (int y = 0; y < m.length; y++)
            for (int x = 0; x < m[y].length; x++)
                if (m[y][x]) {
                    b[0] = Math.min(b[0], x);
                    b[1] = Math.min(b[1], y);
                    b[2] = Math.max(b[2], x);
                    b[3] = Math.max(b[3], y);
                }
        return b[2] < 0 ? null : b;
    }

    /**
     * Chars 0x21..0x7E, one glyph each. A glyph is its ink plus a 1 px drop shadow (palette 2) to the
     * lower right, which also gives the 1 px gap between chars (spacing 0). Every glyph is cut from
     * the top of a line-high cell: rect h = ascent = line height, offX 0, offY = ascent, descent 0,
     * so TOP|LEFT text at y starts at y. Sheet palette: 0 transparent, 1 ink, 2 shadow.
     */
    static void font(String name, String ttf, int style, float size, int inkRgb, boolean monoDigits) throws Exception {
        Font f = loadFont(ttf, style, size);
        int S = (int) (size * 3), base = (int) (size * 2);
        boolean[][][] g = new boolean[94][][];
        int[][] b = new int[94][];
        int top = S, bot = 0, digitW = 0;
        for (int c = 0; c < 94; c++) {
            g[c] = render(f, String.valueOf((char) (c + 33)), S, base);
            b[c] = bounds(g[c]);
            top = Math.min(top, b[c][1]);
            bot = Math.max(bot, b[c][3]);
            if (c + 33 >= '0' && c + 33 <= '9') digitW = Math.max(digitW, b[c][2] - b[c][0] + 1);
        }
        int H = bot - top + 2; // ink rows + shadow row
        int[] gx = new int[94], gy = new int[94], gw = new int[94], dx = new int[94];
        int x = 0, y = 0, W = 0;
        for (int c = 0; c < 94; c++) {
            int iw = b[c][2] - b[c][0] + 1;
            boolean digit = monoDigits && c + 33 >= '0' && c + 33 <= '9';
            gw[c] = (digit ? digitW : iw) + 1;
            dx[c] = digit ? (digitW - iw) / 2 : 0;
            if (x + gw[c] > 256) {
                x = 0;
                y += H;
            }
            gx[c] = x;
            gy[c] = y;
            x += gw[c];
            W = Math.max(W, x);
        }
        int SH = y + H;
        if (SH > 256) throw new IllegalStateException(name + ": sheet too tall");
        byte[] px = new byte[W * SH];
        for (int pass = 2; pass >= 1; pass--) // shadow first, ink over it
            for (int c = 0; c < 94; c++)
                for (int yy = b[c][1]; yy <= b[c][3]; yy++)
                    for (int xx = b[c][0]; xx <= b[c][2]; xx++)
                        if (g[c][yy][xx]) {
                            int sx = gx[c] + dx[c] + xx - b[c][0] + (pass == 2 ? 1 : 0);
                            int sy = gy[c] + yy - top + (pass == 2 ? 1 : 0);
                            if (pass == 1 || px[sy * W + sx] == 0) px[sy * W + sx] = (byte) pass;
                        }
        BufferedImage tmp = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D tg = tmp.createGraphics();
        tg.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
        int space = Math.max(3, tg.getFontMetrics(f).charWidth(' '));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        DataOutputStream s = new DataOutputStream(o);
        s.writeByte(0);
        s.writeByte(94);
        for (int c = 0; c < 94; c++) s.write(new byte[] {(byte) gx[c], (byte) gy[c], (byte) gw[c], (byte) H, 0, (byte) H});
        s.writeByte(H);     // ascent = line height
        s.writeByte(0);     // spacing
        s.writeByte(0);     // descent
        s.writeByte(space); // space width
        s.writeByte(94);
        for (int c = 0; c < 94; c++) {
            s.writeChar(c + 33);
            s.writeByte(1);
            s.writeByte(c);
        }
        s.write(png(W, SH, new int[] {0, inkRgb, 0x101018}, new int[] {0, 255, 255}, px));
        write(name, o.toByteArray());
        System.out.println(name + ": line height " + H + ", sheet " + W + "x" + SH + ", space " + space);
    }

    // ---------------------------------------------------------------- sprites (.lqa)

    /** One part per frame (region r at 0,0) and one 100 ms step per sequence. */
    static byte[] lqa(int[][] regions, int[] frameRegion, int[] seqFrame, byte[] png) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        DataOutputStream s = new DataOutputStream(o);
        s.writeByte(regions.length);
        for (int[] r : regions) for (int v : r) s.writeByte(v);
        s.writeByte(frameRegion.length);
        for (int r : frameRegion) {
            s.writeByte(1);
            s.writeByte(r);
            s.writeShort(0);
            s.writeShort(0);
        }
        s.writeByte(seqFrame.length);
        for (int f : seqFrame) {
            s.writeByte(1);
            s.writeByte(f);
            s.writeShort(100);
        }
        s.write(png);
        return o.toByteArray();
    }

    static void sprites() throws IOException {
        // 20 frames > 19 sequences (drawAtTime reads frameParts[seqCount]); every sequence one step.
        int[] frames = new int[20], seqs = new int[19];
        byte[] clear = png(164, 20, new int[] {0}, new int[] {0}, new byte[164 * 20]);
        for (String n : new String[] {"robot", "robot_glasses", "shine", "loading", "cell_mark", "cell_cross", "time_bonus", "holocube"})
            write(n + ".lqa", lqa(new int[][] {{0, 0, 164, 20}}, frames, seqs, clear));
        // Menu buttons: sequence 0 (selected) shows an orange bar, sequence 1 (normal) a slate bar.
        int[] fr = new int[20], sq = new int[19];
        fr[1] = 1;
        sq[1] = 1;
        int[] pal = {0xFFD070, 0xC85A18, 0x6C88B8, 0x34486C};
        byte[] bars = png(164, 40, pal, null, (x, y) -> {
            int yy = y % 20, k = y < 20 ? 0 : 2;
            return x == 0 || x == 163 || yy == 0 || yy == 19 ? k : k + 1;
        });
        write("item_animations.lqa", lqa(new int[][] {{0, 0, 164, 20}, {0, 20, 164, 20}}, fr, sq, bars));
    }

    // ---------------------------------------------------------------- sounds

    static byte[] midi(int program, int ticks, int... notes) throws IOException {
        ByteArrayOutputStream t = new ByteArrayOutputStream();
        t.write(new byte[] {0, (byte) 0xFF, 0x51, 3, 0x07, (byte) 0xA1, 0x20, 0, (byte) 0xC0, (byte) program});
        for (int n : notes) {
            t.write(new byte[] {0, (byte) 0x90, (byte) n, 100});
            if (ticks > 127) t.write(0x80 | ticks >> 7);
            t.write(new byte[] {(byte) (ticks & 0x7F), (byte) 0x80, (byte) n, 0});
        }
        t.write(new byte[] {0, (byte) 0xFF, 0x2F, 0});
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        DataOutputStream s = new DataOutputStream(o);
        s.writeBytes("MThd");
        s.writeInt(6);
        s.writeShort(0);
        s.writeShort(1);
        s.writeShort(96); // ticks per quarter note
        s.writeBytes("MTrk");
        s.writeInt(t.size());
        s.write(t.toByteArray());
        return o.toByteArray();
    }

    /** 8 kHz 8-bit mono PCM: square-wave tones of ms each, fading out. */
    static byte[] wav(int ms, int... freqs) throws IOException {
        int per = 8 * ms, n = per * freqs.length;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        DataOutputStream s = new DataOutputStream(o);
        s.writeBytes("RIFF");
        s.writeInt(Integer.reverseBytes(36 + n));
        s.writeBytes("WAVEfmt ");
        s.writeInt(Integer.reverseBytes(16));
        s.writeShort(Short.reverseBytes((short) 1));    // PCM
        s.writeShort(Short.reverseBytes((short) 1));    // mono
        s.writeInt(Integer.reverseBytes(8000));         // sample rate
        s.writeInt(Integer.reverseBytes(8000));         // byte rate
        s.writeShort(Short.reverseBytes((short) 1));    // block align
        s.writeShort(Short.reverseBytes((short) 8));    // bits
        s.writeBytes("data");
        s.writeInt(Integer.reverseBytes(n));
        for (int i = 0; i < n; i++) {
            int f = freqs[i / per], a = 48 * (per - i % per) / per;
            s.writeByte(128 + ((i * f * 2 / 8000) % 2 == 0 ? a : -a));
        }
        return o.toByteArray();
    }

    static void sounds() throws IOException {
        write("sound_music.mid", midi(0, 48, 60, 64, 67, 72, 67, 64, 62, 65, 69, 74, 69, 65, 60, 64, 67, 60));
        write("sound_win.mid", midi(0, 48, 60, 64, 67, 72, 76, 79, 84));
        write("sound_lose.mid", midi(0, 72, 67, 63, 60, 55));
        write("sound_start.mid", midi(0, 48, 72, 79));
        write("sfx_mark.wav", wav(60, 1200));
        write("sfx_blank.wav", wav(60, 700));
        write("sfx_error.wav", wav(90, 300, 220));
    }

    // ---------------------------------------------------------------- puzzles (.pcs)

    // colour ids for roles a, b, c per palette row of GameCanvas.colorTable (never id 0, never black)
    static final int[][] ROLE = {{1, 3, 6}, {1, 3, 7}, {2, 4, 7}, {1, 3, 6}, {2, 3, 6}, {2, 4, 7}, {1, 3, 5}, {1, 6, 7}};
    static final int[] CYCLE = {0, 7, 3, 1, 4, 2, 5, 6};

    static class Pic {
        String name;
        int pal;
        String[] rows; // hand drawn: '.' empty, a/b/c colour roles, 1..7 colour ids
        Shape shape;   // or drawn from a shape
        Pic(String name, int pal, String[] rows, Shape shape) {
            this.name = name;
            this.pal = pal;
            this.rows = rows;
            this.shape = shape;
        }
    }

    /** Colour role (1..3, 0 = empty) at cell centre (x, y) in -1..1, y down; i, j, n = row, column, size. */
    interface Shape { int at(double x, double y, int i, int j, int n); }

    static boolean disc(double x, double y, double cx, double cy, double r) {
        return (x - cx) * (x - cx) + (y - cy) * (y - cy) < r * r;
    }

    static boolean ell(double x, double y, double cx, double cy, double rx, double ry) {
        return (x - cx) * (x - cx) / (rx * rx) + (y - cy) * (y - cy) / (ry * ry) < 1;
    }

    static boolean rect(double x, double y, double x0, double y0, double x1, double y1) {
        return x >= x0 && x <= x1 && y >= y0 && y <= y1;
    }

    static boolean poly(double x, double y, double... p) {
        boolean in = false;
        for (int i = 0, j = p.length - 2; i < p.length; j = i, i += 2)
            if ((p[i + 1] > y) != (p[j + 1] > y) && x < (p[j] - p[i]) * (y - p[i + 1]) / (p[j + 1] - p[i + 1]) + p[i]) in = !in;
        return in;
    }

    static boolean star(double x, double y, double cx, double cy, double R, double r) {
        double[] p = new double[20];
        for (int k = 0; k < 10; k++) {
            double a = -Math.PI / 2 + k * Math.PI / 5, q = k % 2 == 0 ? R : r;
            p[2 * k] = cx + q * Math.cos(a);
            p[2 * k + 1] = cy + q * Math.sin(a);
        }
        return poly(x, y, p);
    }

    static int spiral(int i, int j, int n) {
        boolean[][] g = new boolean[n][n];
        int x = 0, y = 0, dx = 1, dy = 0, turns = 0;
        g[0][0] = true;
        while (turns < 2) {
            int nx = x + dx, ny = y + dy, mx = x + 2 * dx, my = y + 2 * dy;
            if (nx >= 0 && ny >= 0 && nx < n && ny < n && !g[ny][nx] && !(mx >= 0 && my >= 0 && mx < n && my < n && g[my][mx])) {
                x = nx;
                y = ny;
                g[y][x] = true;
                turns = 0;
            } else {
                int t = dx;
                dx = -dy;
                dy = t;
                turns++;
            }
        }
        return g[i][j] ? 1 : 0;
    }

    static final List<Pic> SMALL = new ArrayList<>(), ICONS = new ArrayList<>(), SHAPES = new ArrayList<>();

    static void hand(List<Pic> l, String name, int pal, String rows) {
        l.add(new Pic(name, pal, rows.split("/"), null));
    }

    static void shape(String name, int pal, Shape s) {
        SHAPES.add(new Pic(name, pal, null, s));
    }

    static void defineSmall() {
        String s = "plus 0 ..a../..a../aaaaa/..a../..a..;heart 1 .a.a./aaaaa/aaaaa/.aaa./..a..;"
            + "frame 7 aaaaa/a...a/a...a/a...a/aaaaa;diamond 4 ..a../.aaa./aaaaa/.aaa./..a..;"
            + "arrow 0 ..a../.aaa./a.a.a/..a../..a..;house 3 ..b../.bbb./bbbbb/.aaa./.a.a.;"
            + "cross 4 a...a/.a.a./..a../.a.a./a...a;tree 3 ..c../.ccc./ccccc/..a../..a..;"
            + "smiley 1 .bbb./b.b.b/bbbbb/b...b/.bbb.;ring 7 .aaa./a...a/a...a/a...a/.aaa.;"
            + "hourglass 2 aaaaa/.aaa./..a../.aaa./aaaaa;bell 5 ..b../.bbb./.bbb./bbbbb/..a..;"
            + "mushroom 4 .bbb./bbbbb/..a../..a../.aaa.;boat 7 ..a../..aa./..a../bbbbb/.bbb.;"
            + "note 0 ..aa./..a.a/..a../aaa../aaa..;cat 6 a...a/aaaaa/a.a.a/aaaaa/.aaa.;"
            + "sun 1 b.b.b/.bbb./bbbbb/.bbb./b.b.b;moon 3 .bbb./bb.../bb.../bb.../.bbb.;"
            + "person 0 ..a../aaaaa/..a../.a.a./a...a;umbrella 4 .bbb./bbbbb/..a../..a../.aa..;"
            + "steps 5 a..../aa.../aaa../aaaa./aaaaa;right 7 ..a../...a./aaaaa/...a./..a..;"
            + "star 1 ..b../bbbbb/.bbb./.b.b./b...b;flag 0 abbb./abbb./a..../a..../a....;"
            + "checker 6 a.a.a/.a.a./a.a.a/.a.a./a.a.a;A 0 .aaa./a...a/aaaaa/a...a/a...a;"
            + "H 2 a...a/a...a/aaaaa/a...a/a...a;T 4 aaaaa/..a../..a../..a../..a..;"
            + "E 5 aaaaa/a..../aaaa./a..../aaaaa;K 7 a...a/a..a./aaa../a..a./a...a;"
            + "N 1 a...a/aa..a/a.a.a/a..aa/a...a;P 3 aaaa./a...a/aaaa./a..../a....;"
            + "R 0 aaaa./a...a/aaaa./a..a./a...a;S 4 .aaaa/a..../.aaa./....a/aaaa.;"
            + "Y 2 a...a/.a.a./..a../..a../..a..;Z 7 aaaaa/...a./..a../.a.../aaaaa;"
            + "G 5 .aaaa/a..../a..aa/a...a/.aaa.;U 1 a...a/a...a/a...a/a...a/.aaa.;"
            + "F 3 aaaaa/a..../aaaa./a..../a....;L 6 a..../a..../a..../a..../aaaaa;"
            + "W 0 a...a/a...a/a.a.a/aa.aa/a...a;triangle 4 ...../..a../.aaa./aaaaa/.....;"
            + "cup 2 a...a/a...a/aaaaa/.aaa./aaaaa;shirt 7 aa.aa/aaaaa/.aaa./.aaa./.aaa.;"
            + "fish 0 ...../.aa.a/aaaaa/.aa.a/.....;arch 3 .aaa./aa.aa/a...a/a...a/a...a;"
            + "chair 2 a..../a..../aaaaa/a...a/a...a;goblet 5 aaaaa/.aaa./..a../..a../.aaa.;"
            + "snake 7 aaaa./...a./aaaa./a..../aaaaa;tv 6 aaaaa/a...a/a...a/aaaaa/.a.a.;"
            + "ladder 3 a...a/aaaaa/a...a/aaaaa/a...a;ghost 0 .aaa./a.a.a/aaaaa/aaaaa/a.a.a;"
            + "crown 1 b.b.b/bbbbb/bbbbb/bbbbb/.....;invader 7 .a.a./aaaaa/a.a.a/aaaaa/a...a;"
            + "C 4 .aaaa/a..../a..../a..../.aaaa;D 0 aaaa./a...a/a...a/a...a/aaaa.;"
            + "J 5 ....a/....a/....a/a...a/.aaa.;V 3 a...a/a...a/a...a/.a.a./..a..;"
            + "M 1 a...a/aa.aa/a.a.a/a...a/a...a;B 7 aaaa./a...a/aaaa./a...a/aaaa.;"
            + "I 2 aaaaa/..a../..a../..a../aaaaa;bowl 4 ...../a...a/aaaaa/.aaa./.....";
        for (String p : s.split(";")) {
            String[] f = p.split(" ");
            hand(SMALL, f[0], Integer.parseInt(f[1]), f[2]);
        }
    }

    static void defineIcons() {
        hand(ICONS, "heart10", 1, "........../.aa....aa./aaaa..aaaa/aaaaaaaaaa/aaaaaaaaaa/.aaaaaaaa./..aaaaaa../...aaaa.../....aa..../..........");
        hand(ICONS, "house10", 3, "....bb..../...bbbb.../..bbbbbb../.bbbbbbbb./bbbbbbbbbb/.aaaaaaaa./.a..aa..a./.a..aa..a./.aaaaaaaa./cccccccccc");
        hand(ICONS, "smiley10", 1, "..bbbbbb../.bbbbbbbb./bb.bbbb.bb/bb.bbbb.bb/bbbbbbbbbb/b.bbbbbb.b/bb.bbbb.bb/bbb....bbb/.bbbbbbbb./..bbbbbb..");
        hand(ICONS, "tree10", 3, "....cc..../...cccc.../..cccccc../...cccc.../..cccccc../.cccccccc./cccccccccc/....aa..../....aa..../...aaaa...");
        hand(ICONS, "cat10", 6, "a........a/aa......aa/aaaaaaaaaa/aa.aaaa.aa/aa.aaaa.aa/aaaaaaaaaa/aaaa..aaaa/.aaaaaaaa./..aaaaaa../...aaaa...");
        hand(ICONS, "note10", 7, "....aaaaaa/....aaaaaa/....a....a/....a....a/....a....a/....a....a/..aaa..aaa/.aaaa.aaaa/.aaaa.aaaa/..aa...aa.");
        hand(ICONS, "umbrella10", 4, "....bb..../..bbbbbb../.bbbbbbbb./bbbbbbbbbb/b.b.ab.b.b/.....a..../.....a..../.....a..../..a..a..../...aa.....");
        hand(ICONS, "boat10", 7, "....1...../....11..../....111.../....1111../....11111./....1...../6666666666/.66666666./..666666../3333333333");
        hand(ICONS, "star10", 1, "....bb..../....bb..../...bbbb.../bbbbbbbbbb/.bbbbbbbb./..bbbbbb../..bbbbbb../.bbb..bbb./.bb....bb./b........b");
        hand(ICONS, "mushroom10", 4, "...3333.../.33333333./33.3333.33/3333333333/3333..3333/3333333333/...5555.../...5555.../...5555.../..555555..");
        hand(ICONS, "apple10", 1, ".....7..../....7...../..111.11../.11111111./1111111111/1111111111/1111111111/.11111111./.11111111./..111111..");
        hand(ICONS, "bell10", 5, "....bb..../...bbbb.../..bbbbbb../..bbbbbb../..bbbbbb../.bbbbbbbb./bbbbbbbbbb/bbbbbbbbbb/....aa..../....aa....");
        hand(ICONS, "cup10", 2, "..b..b..../...b..b.../........../aaaaaaa.../aaaaaaaaa./aaaaaaa..a/aaaaaaa..a/aaaaaaaaa./.aaaaa..../bbbbbbbb..");
        hand(ICONS, "fish10", 7, "........../....aaa.../..aaaaaa.a/.aa.aaaaaa/aaaaaaaaaa/.aaaaaaaaa/..aaaaaa.a/....aaa.../........../..........");
        hand(ICONS, "car10", 0, "........../...3333.../..3..3.3../.333333333/3333333333/3333333333/.11....11./.11....11./........../..........");
        hand(ICONS, "envelope10", 7, "........../aaaaaaaaaa/aa......aa/a.a....a.a/a..a..a..a/a...aa...a/a........a/a........a/aaaaaaaaaa/..........");
        hand(ICONS, "lock10", 0, "...aaaa.../..a....a../..a....a../..a....a../.bbbbbbbb./.bbbbbbbb./.bbb..bbb./.bbb..bbb./.bbbbbbbb./.bbbbbbbb.");
        hand(ICONS, "invader10", 7, "..a....a../...a..a.../..aaaaaa../.aa.aa.aa./aaaaaaaaaa/a.aaaaaa.a/a.a....a.a/..aa..aa../........../..........");
        hand(ICONS, "ghost10", 0, "...aaaa.../..aaaaaa../.aaaaaaaa./.a..aa..a./.a..aa..a./aaaaaaaaaa/aaaaaaaaaa/aaaaaaaaaa/aaaaaaaaaa/a.aa..aa.a");
        hand(ICONS, "rabbit10", 6, ".aa....aa./.aa....aa./.aaa..aaa./..aaaaaa../.aaaaaaaa./.a.aaaa.a./.aaaaaaaa./.aaa..aaa./..aaaaaa../...aaaa...");
        hand(ICONS, "anchor10", 7, "....aa..../...a..a.../....aa..../....aa..../.aaaaaaaa./....aa..../a...aa...a/aa..aa..aa/.aaaaaaaa./...aaaa...");
        hand(ICONS, "butterfly10", 4, "bb......bb/bbb....bbb/bbbb..bbbb/bbbbaabbbb/.bbbaabbb./..bbaabb../.bbbaabbb./bbbbaabbbb/bbb.aa.bbb/bb......bb");
        hand(ICONS, "bulb10", 0, "...4444.../..444444../.44444444./.44444444./.44444444./..444444../...4444.../...1111.../...1111.../....11....");
        hand(ICONS, "skull10", 6, "..aaaaaa../.aaaaaaaa./aaaaaaaaaa/a..aaaa..a/a..aaaa..a/aaaaaaaaaa/.aaa..aaa./..aaaaaa../..a.aa.a../..aaaaaa..");
        hand(ICONS, "key10", 3, "........../........../.bbb....../b...b...../b...bbbbbb/b...b..b.b/.bbb....../........../........../..........");
    }

    static void defineShapes() {
        shape("ring", -1, (x, y, i, j, n) -> Math.hypot(x, y) > .5 && Math.hypot(x, y) < .97 ? 1 : 0);
        shape("target", -1, (x, y, i, j, n) -> {
            int b = (int) (Math.hypot(x, y) / .97 * 5);
            return b < 5 && b % 2 == 0 ? (b == 2 ? 2 : 1) : 0;
        });
        shape("diamond", -1, (x, y, i, j, n) -> Math.abs(x) + Math.abs(y) < 1 ? 1 : 0);
        shape("diamondring", -1, (x, y, i, j, n) -> Math.abs(x) + Math.abs(y) < 1 && Math.abs(x) + Math.abs(y) > .45 ? 2 : 0);
        shape("plus", -1, (x, y, i, j, n) -> Math.abs(x) < .35 || Math.abs(y) < .35 ? 1 : 0);
        shape("cross", -1, (x, y, i, j, n) -> Math.abs(x - y) < .3 || Math.abs(x + y) < .3 ? 1 : 0);
        shape("heart", 1, (x, y, i, j, n) -> {
            double X = x * 1.25, Y = -y * 1.25 + .2, q = X * X + Y * Y - 1;
            return q * q * q - X * X * Y * Y * Y <= 0 ? 1 : 0;
        });
        shape("star", 1, (x, y, i, j, n) -> star(x, y + .08, 0, 0, 1.02, .42) ? 2 : 0);
        shape("crescent", 3, (x, y, i, j, n) -> disc(x, y, 0, 0, .97) && !disc(x, y, .38, -.18, .75) ? 2 : 0);
        shape("triangle", -1, (x, y, i, j, n) -> y > -.95 && Math.abs(x) < (y + .95) / 1.9 ? 1 : 0);
        shape("arrow", -1, (x, y, i, j, n) -> rect(x, y, -.95, -.3, .1, .3) || poly(x, y, .05, -.85, .97, 0, .05, .85) ? 1 : 0);
        shape("squares", -1, (x, y, i, j, n) -> {
            int r = Math.min(Math.min(i, j), Math.min(n - 1 - i, n - 1 - j));
            return r % 2 == 0 ? 1 + r / 2 % 2 : 0;
        });
        shape("flower", 4, (x, y, i, j, n) -> {
            double r = Math.hypot(x, y), t = Math.atan2(y, x);
            return r < .3 ? 2 : r < .35 + .62 * Math.abs(Math.cos(2.5 * t + Math.PI / 4)) ? 1 : 0;
        });
        shape("sun", 0, (x, y, i, j, n) -> {
            double r = Math.hypot(x, y), t = Math.atan2(y, x);
            return r < .45 || (r > .62 && r < .98 && Math.cos(8 * t) > .3) ? 2 : 0;
        });
        shape("waves", 7, (x, y, i, j, n) -> Math.abs(y + .45 - .25 * Math.sin(Math.PI * x * 1.5)) < .22 ? 1
                : Math.abs(y - .4 - .25 * Math.sin(Math.PI * x * 1.5)) < .22 ? 3 : 0);
        shape("pacman", 0, (x, y, i, j, n) -> disc(x, y, 0, 0, .97) && !(x > 0 && Math.abs(y) < x * .8) && !disc(x, y, .05, -.5, .17) ? 2 : 0);
        shape("hourglass", 2, (x, y, i, j, n) -> Math.abs(y) < .97 && (Math.abs(x) < Math.abs(y) + .12 || Math.abs(y) > .75) ? 1 : 0);
        shape("chevrons", -1, (x, y, i, j, n) -> ((i + Math.abs(2 * j - n + 1) / 2) / Math.max(2, n / 5)) % 2 == 0 ? 1 : 0);
        shape("bricks", 2, (x, y, i, j, n) -> {
            int b = Math.max(2, n / 5), off = i / b % 2 == 0 ? 0 : b;
            return i % b == b - 1 || (j + off) % (2 * b) == 2 * b - 1 ? 0 : 1;
        });
        shape("xmastree", 3, (x, y, i, j, n) -> rect(x, y, -.16, .62, .16, .99) ? 1
                : poly(x, y, 0, -.98, .5, -.3, -.5, -.3) || poly(x, y, 0, -.6, .72, .2, -.72, .2) || poly(x, y, 0, -.2, .97, .64, -.97, .64) ? 3 : 0);
        shape("house", 3, (x, y, i, j, n) -> poly(x, y, -1.02, -.02, 0, -1, 1.02, -.02) ? 2
                : rect(x, y, -.78, -.05, .78, 1) && !rect(x, y, -.18, .4, .18, 1) && !rect(x, y, .3, .12, .6, .42) && !rect(x, y, -.6, .12, -.3, .42) ? 1 : 0);
        shape("fish", 7, (x, y, i, j, n) -> (ell(x, y, -.15, 0, .7, .5) || poly(x, y, .35, 0, .98, -.55, .98, .55)) && !disc(x, y, -.48, -.12, .14) ? 1 : 0);
        shape("mushroom", 4, (x, y, i, j, n) -> y < .02 && ell(x, y, 0, .02, .98, .85) ? (disc(x, y, -.45, -.35, .17) || disc(x, y, .3, -.55, .17) ? 0 : 2)
                : rect(x, y, -.32, 0, .32, .97) ? 1 : 0);
        shape("eye", 7, (x, y, i, j, n) -> Math.abs(y) < .62 * (1 - x * x) + .05 ? (disc(x, y, 0, 0, .36) ? (disc(x, y, -.12, -.12, .12) ? 0 : 1) : 2) : 0);
        shape("lightning", 0, (x, y, i, j, n) -> poly(x, y, .05, -.99, .62, -.99, .2, -.2, .6, -.2, -.4, .99, -.05, .08, -.45, .08) ? 2 : 0);
        shape("droplet", 0, (x, y, i, j, n) -> disc(x, y, 0, .3, .64) || poly(x, y, 0, -.99, .56, .05, -.56, .05) ? 1 : 0);
        shape("mountains", 3, (x, y, i, j, n) -> disc(x, y, -.6, -.62, .27) ? 2
                : poly(x, y, -1.1, .99, -.35, -.3, .35, .99) || poly(x, y, -.2, .99, .45, -.62, 1.1, .99) ? 1 : 0);
        shape("hexagon", -1, (x, y, i, j, n) -> {
            boolean o = Math.abs(y) < .88 && Math.abs(x) + Math.abs(y) * .58 < 1, in = Math.abs(y) < .4 && Math.abs(x) + Math.abs(y) * .58 < .5;
            return o && !in ? 1 : 0;
        });
        shape("snowman", 6, (x, y, i, j, n) -> rect(x, y, -.22, -.99, .22, -.72) || rect(x, y, -.36, -.78, .36, -.68) ? 1
                : (disc(x, y, 0, .52, .46) || disc(x, y, 0, -.06, .34) || disc(x, y, 0, -.5, .22)) && !disc(x, y, 0, .35, .08) && !disc(x, y, 0, .62, .08) ? 3 : 0);
        shape("robot", 0, (x, y, i, j, n) -> rect(x, y, -.75, -.55, .75, .65) ? (rect(x, y, -.5, -.3, -.15, 0) || rect(x, y, .15, -.3, .5, 0) || rect(x, y, -.4, .25, .4, .42) ? 0 : 1)
                : rect(x, y, -.08, -.9, .08, -.55) || disc(x, y, 0, -.85, .14) || rect(x, y, -.95, -.2, -.75, .25) || rect(x, y, .75, -.2, .95, .25) ? 2 : 0);
        shape("rocket", 7, (x, y, i, j, n) -> ell(x, y, 0, 0, .36, .92) ? (disc(x, y, 0, -.3, .15) ? 0 : 1)
                : poly(x, y, -.3, .25, -.72, .95, -.25, .72) || poly(x, y, .3, .25, .72, .95, .25, .72) ? 2 : 0);
        shape("balloon", 1, (x, y, i, j, n) -> ell(x, y, 0, -.3, .62, .66) || poly(x, y, 0, .3, .15, .46, -.15, .46) ? 1
                : y > .45 && Math.abs(x - .12 * Math.sin(7 * y)) < .08 ? 3 : 0);
        shape("mug", 2, (x, y, i, j, n) -> rect(x, y, -.8, -.5, .35, .7) || (x > .3 && Math.hypot(x - .38, y - .1) > .14 && Math.hypot(x - .38, y - .1) < .38) ? 1
                : rect(x, y, -.98, .78, .7, .97) ? 2 : 0);
        shape("catface", 6, (x, y, i, j, n) -> (disc(x, y, 0, .15, .78) || poly(x, y, -.78, -.1, -.62, -.98, -.12, -.58) || poly(x, y, .78, -.1, .62, -.98, .12, -.58))
                && !ell(x, y, -.32, 0, .12, .2) && !ell(x, y, .32, 0, .12, .2) && !disc(x, y, 0, .38, .1) ? 1 : 0);
        shape("apple", 1, (x, y, i, j, n) -> disc(x, y, -.3, .18, .6) || disc(x, y, .3, .18, .6) || disc(x, y, 0, .38, .58) ? 1
                : ell(x, y, .3, -.62, .3, .14) || rect(x, y, -.08, -.9, .08, -.4) ? 3 : 0);
        shape("spiral", -1, (x, y, i, j, n) -> spiral(i, j, n));
        shape("checker", 6, (x, y, i, j, n) -> (i / Math.max(2, n / 5) + j / Math.max(2, n / 5)) % 2 == 0 ? 1 : 0);
        shape("bowtie", 4, (x, y, i, j, n) -> rect(x, y, -.2, -.28, .2, .28) ? 2 : Math.abs(y) < Math.abs(x) * .8 + .1 && Math.abs(x) < .97 ? 1 : 0);
        shape("castle", 6, (x, y, i, j, n) -> (rect(x, y, -.8, -.4, .8, 1) || (rect(x, y, -.8, -.72, .8, -.4) && (int) ((x + .8) / .32) % 2 == 0))
                && !rect(x, y, -.22, .45, .22, 1) && !disc(x, y, 0, .45, .22) ? 1 : 0);
        shape("carside", 0, (x, y, i, j, n) -> disc(x, y, -.55, .55, .3) || disc(x, y, .55, .55, .3) ? 1
                : (rect(x, y, -.97, -.05, .97, .5) || poly(x, y, -.6, -.05, -.35, -.6, .35, -.6, .65, -.05))
                  && !poly(x, y, -.42, -.12, -.28, -.48, -.05, -.48, -.05, -.12) && !poly(x, y, .08, -.12, .08, -.48, .3, -.48, .48, -.12) ? 2 : 0);
        shape("sailboat", 7, (x, y, i, j, n) -> poly(x, y, .05, -.99, .05, .4, .8, .4) || poly(x, y, -.07, -.7, -.07, .4, -.6, .4) ? 1
                : poly(x, y, -.95, .5, .95, .5, .6, .9, -.6, .9) ? 2 : 0);
        shape("icecream", 5, (x, y, i, j, n) -> poly(x, y, -.5, -.05, .5, -.05, 0, .99) ? 2
                : disc(x, y, 0, -.35, .52) ? 1 : disc(x, y, .15, -.88, .13) ? 3 : 0);
        shape("trophy", 1, (x, y, i, j, n) -> (y < .1 && ell(x, y, 0, -.45, .6, .55) && y > -.85) || rect(x, y, -.1, .05, .1, .55) || rect(x, y, -.45, .55, .45, .95)
                || (Math.hypot(Math.abs(x) - .65, y + .35) < .3 && Math.hypot(Math.abs(x) - .65, y + .35) > .12 && Math.abs(x) > .55) ? 2 : 0);
        shape("clock", 7, (x, y, i, j, n) -> {
            double r = Math.hypot(x, y);
            return r > .78 && r < .99 ? 1 : (rect(x, y, -.07, -.65, .07, .05) || rect(x, y, -.07, -.07, .5, .07)) ? 2 : 0;
        });
        shape("glasses", 0, (x, y, i, j, n) -> Math.hypot(Math.abs(x) - .5, y) > .22 && Math.hypot(Math.abs(x) - .5, y) < .45 || rect(x, y, -.2, -.15, .2, 0) ? 1 : 0);
        shape("moonstar", 7, (x, y, i, j, n) -> disc(x, y, -.25, .05, .72) && !disc(x, y, .05, -.1, .6) ? 1 : star(x, y, .55, -.3, .42, .18) ? 2 : 0);
        shape("smileyface", 1, (x, y, i, j, n) -> disc(x, y, 0, 0, .97) && !ell(x, y, -.33, -.3, .14, .22) && !ell(x, y, .33, -.3, .14, .22)
                && !(Math.hypot(x, y) > .42 && Math.hypot(x, y) < .68 && y > .15) ? 2 : 0);
        shape("bottle", 7, (x, y, i, j, n) -> rect(x, y, -.17, -.98, .17, -.5) || ell(x, y, 0, .3, .52, .68) || rect(x, y, -.52, .2, .52, .98) ? (rect(x, y, -.5, .2, .5, .55) ? 2 : 1) : 0);
        shape("tulip", 4, (x, y, i, j, n) -> poly(x, y, -.55, -.85, -.25, -.55, 0, -.9, .25, -.55, .55, -.85, .55, -.15, .3, .1, -.3, .1, -.55, -.15) ? 2
                : rect(x, y, -.06, .1, .06, .98) || ell(x, y, -.38, .55, .3, .12) || ell(x, y, .38, .7, .3, .12) ? 3 : 0);
    }

    static int[][] grid(Pic p, int n) {
        int[][] g = new int[n][n];
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                if (p.rows != null) {
                    char c = p.rows[i].charAt(j);
                    g[i][j] = c == '.' ? 0 : c >= 'a' ? -(c - 'a' + 1) : c - '0';
                } else {
                    g[i][j] = -p.shape.at((j + .5) * 2 / n - 1, (i + .5) * 2 / n - 1, i, j, n);
                }
            }
        return g; // negative = colour role, positive = colour id
    }

    static byte[] pcs(int pal, int[][] g) {
        int n = g.length;
        byte[] b = new byte[1 + (n * n + 1) / 2];
        b[0] = (byte) (pal << 5 | n);
        for (int k = 0; k < n * n; k++) {
            int v = g[k / n][k % n], id = v < 0 ? ROLE[pal][-v - 1] : v;
            int nib = v == 0 ? 0 : id << 1 | 1;
            b[1 + k / 2] |= (byte) (k % 2 == 0 ? nib << 4 : nib);
        }
        return b;
    }

    // ---------------------------------------------------------------- line solver (pictures must be unique)

    static int[] runs(boolean[] l) {
        List<Integer> r = new ArrayList<>();
        int c = 0;
        for (int i = 0; i <= l.length; i++)
            if (i < l.length && l[i]) c++;
            else if (c > 0) {
                r.add(c);
                c = 0;
            }
        int[] a = new int[r.size()];
        for (int i = 0; i < a.length; i++) a[i] = r.get(i);
        return a;
    }

    /** Refines line s (0 unknown, 1 filled, 2 empty) by all placements of runs c; false on contradiction. */
    static boolean solveLine(int[] c, int[] s) {
        int n = s.length, k = c.length;
        Boolean[][] memo = new Boolean[n + 2][k + 1];
        boolean[] canF = new boolean[n], canE = new boolean[n];
        if (!fit(0, 0, c, s, memo)) return false;
        boolean[][] seen = new boolean[n + 2][k + 1];
        Deque<int[]> q = new ArrayDeque<>();
        q.add(new int[] {0, 0});
        while (!q.isEmpty()) {
            int[] st = q.poll();
            int p = st[0], r = st[1];
            if (p >= n || seen[p][r]) continue;
            seen[p][r] = true;
            if (s[p] != 1 && fit(p + 1, r, c, s, memo)) {
                canE[p] = true;
                q.add(new int[] {p + 1, r});
            }
            if (r < k && place(p, c[r], s) && fit(p + c[r] + 1, r + 1, c, s, memo)) {
                for (int i = p; i < p + c[r]; i++) canF[i] = true;
                if (p + c[r] < n) canE[p + c[r]] = true;
                q.add(new int[] {p + c[r] + 1, r + 1});
            }
        }
        for (int i = 0; i < n; i++) if (s[i] == 0 && canF[i] != canE[i]) s[i] = canF[i] ? 1 : 2;
        return true;
    }

    static boolean place(int p, int len, int[] s) {
        if (p + len > s.length) return false;
        for (int i = p; i < p + len; i++) if (s[i] == 2) return false;
        return p + len == s.length || s[p + len] != 1;
    }

    static boolean fit(int p, int r, int[] c, int[] s, Boolean[][] memo) {
        int n = s.length;
        if (p >= n) return r == c.length;
        if (memo[p][r] != null) return memo[p][r];
        boolean ok = (s[p] != 1 && fit(p + 1, r, c, s, memo)) || (r < c.length && place(p, c[r], s) && fit(p + c[r] + 1, r + 1, c, s, memo));
        return memo[p][r] = ok;
    }

    static boolean solvable(int[][] g) {
        int n = g.length;
        int[][] st = new int[n][n];
        for (boolean changed = true; changed; ) {
            changed = false;
            for (int d = 0; d < 2; d++)
                for (int a = 0; a < n; a++) {
                    boolean[] sol = new boolean[n];
                    int[] s = new int[n];
                    for (int b = 0; b < n; b++) {
                        sol[b] = (d == 0 ? g[a][b] : g[b][a]) != 0;
                        s[b] = d == 0 ? st[a][b] : st[b][a];
                    }
                    int[] before = s.clone();
                    if (!solveLine(runs(sol), s)) return false;
                    if (!Arrays.equals(before, s)) changed = true;
                    for (int b = 0; b < n; b++) if (d == 0) st[a][b] = s[b]; else st[b][a] = s[b];
                }
        }
        for (int[] r : st) for (int v : r) if (v == 0) return false;
        return true;
    }

    // ---------------------------------------------------------------- puzzle files

    static void puzzles() throws IOException {
        defineSmall();
        defineIcons();
        defineShapes();
        List<String> names = new ArrayList<>();
        List<Integer> sizes = new ArrayList<>();
        for (int i = 0; i < 90; i++) {
            names.add("c" + i + ".pcs");
            sizes.add(i < 30 ? 5 : i < 60 ? 10 : i < 80 ? 15 : 20);
        }
        names.add("b0.pcs");
        sizes.add(10);
        names.add("b1.pcs");
        sizes.add(10);
        for (int row = 5; row >= 1; row--)
            for (int col = 0; col < row; col++)
                for (int k = 0; k < 4; k++) {
                    names.add("q" + row + col + k + ".pcs");
                    sizes.add(row == 5 ? (col < 2 ? 5 : 10) : row == 4 ? 10 : row >= 2 ? 15 : 20);
                }
        Map<Integer, List<Pic>> pools = new HashMap<>();
        pools.put(5, SMALL);
        List<Pic> p10 = new ArrayList<>(ICONS);
        p10.addAll(SHAPES);
        pools.put(10, p10);
        List<Pic> mirrored = new ArrayList<>();
        for (Pic p : SHAPES) mirrored.add(new Pic(p.name + "~", p.pal, null, (x, y, i, j, n) -> p.shape.at(-x, y, i, n - 1 - j, n)));
        p10.addAll(mirrored);
        List<String> first = Arrays.asList("heart", "star", "smileyface", "flower", "sun", "xmastree", "house", "mushroom", "moonstar", "apple",
                "fish", "pacman", "lightning", "droplet", "eye", "mountains", "tulip", "icecream", "sailboat", "crescent");
        List<Pic> p15 = new ArrayList<>(SHAPES);
        p15.sort(Comparator.comparingInt(p -> first.contains(p.name) ? first.indexOf(p.name) : first.size()));
        p15.addAll(mirrored);
        pools.put(15, p15);
        int cut = 0;
        while (!SHAPES.get(cut).name.equals("snowman")) cut++;
        List<Pic> p20 = new ArrayList<>(SHAPES.subList(cut, SHAPES.size()));
        p20.addAll(SHAPES.subList(0, cut));
        p20.addAll(mirrored);
        pools.put(20, p20);
        Map<Integer, Integer> next = new HashMap<>();
        Set<String> used = new HashSet<>();
        for (int s = 0; s < names.size(); s++) {
            int n = sizes.get(s);
            List<Pic> pool = pools.get(n);
            int at = next.getOrDefault(n, 0);
            while (true) {
                if (at >= pool.size()) throw new IllegalStateException("out of " + n + "x" + n + " pictures at " + names.get(s));
                Pic p = pool.get(at++);
                int[][] g = grid(p, n);
                String key = n + Arrays.deepToString(g).replaceAll("-?[1-7]", "#");
                if (used.contains(key) || !solvable(g)) {
                    System.out.println("  skipped " + p.name + " at " + n + "x" + n);
                    continue;
                }
                used.add(key);
                int pal = p.pal >= 0 ? p.pal : CYCLE[s % 8];
                write(names.get(s), pcs(pal, g));
                System.out.println(names.get(s) + " = " + p.name + " (" + n + "x" + n + ", palette " + pal + ")");
                break;
            }
            next.put(n, at);
        }
    }
}
