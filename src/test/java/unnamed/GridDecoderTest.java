package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** How a puzzle file (.pcs) gives its size, palette, solution cells and colours. */
public class GridDecoderTest {

    @Test
    public void readsHeaderAndBothNibblesOfEachCellByte() {
        // palette 3, size 5; cells row-major, two to a byte: even cell in the high nibble
        byte[] pcs = new byte[14];
        pcs[0] = (byte) (3 << 5 | 5);
        pcs[1] = (byte) (2 << 5 | 1 << 4 | 7 << 1 | 0); // cell 0: colour 2 filled, cell 1: colour 7 empty
        pcs[13] = (byte) (5 << 5 | 1 << 4);             // cell 24, the last: colour 5 filled
        pcs[3] = (byte) (0 << 5 | 4 << 1 | 1);          // cell 4: empty; cell 5 (row 1, col 0): colour 4 filled
        assertEquals(5, GridDecoder.getSize(pcs));
        assertEquals(3, GridDecoder.getPalette(pcs));
        byte[] flags = GridDecoder.decodeFlags(pcs);
        byte[] colours = GridDecoder.decodeColors(pcs);
        assertEquals(25, flags.length);
        assertArrayEquals(new byte[] { 1, 0, 0, 0, 0, 1 }, slice(flags, 0, 6));
        assertArrayEquals(new byte[] { 2, 7, 0, 0, 0, 4 }, slice(colours, 0, 6));
        assertEquals(1, flags[24]);
        assertEquals(5, colours[24]);
    }

    private static byte[] slice(byte[] b, int from, int to) {
        byte[] out = new byte[to - from];
        System.arraycopy(b, from, out, 0, out.length);
        return out;
    }
}
