package unnamed;

/**
 * Recolours an indexed PNG in place: colour k goes to palette entry k + 1 (entry 0 stays the
 * transparent one), and the PLTE chunk gets its CRC again.
 */
public final class PaletteUtil {

    private static int[] crcTable;

    public static void recolor(byte[] png, int[] colors) {
        // chunks follow the 8-byte signature: length, type, data, crc
        for (int pos = 8; pos + 8 <= png.length; ) {
            int length = readInt(png, pos);
            if (png[pos + 4] == 'P' && png[pos + 5] == 'L' && png[pos + 6] == 'T' && png[pos + 7] == 'E') {
                for (int k = 0; k < colors.length && 3 * (k + 2) <= length; k++) {
                    int entry = pos + 8 + 3 * (k + 1);
                    png[entry] = (byte) (colors[k] >> 16);
                    png[entry + 1] = (byte) (colors[k] >> 8);
                    png[entry + 2] = (byte) colors[k];
                }
                int crc = crc(png, pos + 4, length + 4);
                int at = pos + 8 + length;
                for (int i = 0; i < 4; i++) {
                    png[at + i] = (byte) (crc >>> (24 - 8 * i));
                }
                return;
            }
            pos += 12 + length;
        }
    }

    private static int readInt(byte[] b, int pos) {
        return (b[pos] & 0xFF) << 24 | (b[pos + 1] & 0xFF) << 16 | (b[pos + 2] & 0xFF) << 8 | (b[pos + 3] & 0xFF);
    }

    /** CRC-32 of len bytes from off, as PNG chunks carry it. */
    private static int crc(byte[] b, int off, int len) {
        if (crcTable == null) {
            crcTable = new int[256];
            for (int n = 0; n < 256; n++) {
                int c = n;
                for (int k = 0; k < 8; k++) {
                    c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
                }
                crcTable[n] = c;
            }
        }
        int c = 0xFFFFFFFF;
        for (int i = off; i < off + len; i++) {
            c = crcTable[(c ^ b[i]) & 0xFF] ^ (c >>> 8);
        }
        return ~c;
    }
}
