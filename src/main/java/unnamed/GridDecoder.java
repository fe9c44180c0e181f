package unnamed;

public final class GridDecoder {
	/**
	 * Shared static scratch state, so concurrent decode calls would interfere.
	 */
	private static int byteIndex, row, col;
	private static int size = 0;
	private static byte[] colors = null;
	private static byte[] flags = null;
	
	// Header byte: depth in the top 3 bits, grid size in the low 5 bits.
	public static int getPalette(final byte[] data) {
		return ((data [0]>>5) & 7); 
	}
	
	public static int getSize(final byte[] data) {
		return (data [0] & 31);
	}
	
	// Each byte after the header holds two cells: the high nibble for even cell indices, the low nibble for odd ones.
	private static byte readColor(final byte[] data, final int row, final int col) {
		size = getSize (data);
		byteIndex = 1;
		byteIndex += (((row*size+col))/2);
		if ((((row*size+col))&1) == 0) {
			return (byte) ((data [byteIndex] & 224)>>5);
		}
		
		return (byte) ((data [byteIndex] & 14)>>1);
	}
	
	public static byte[] decodeColors(final byte[] packedData) {
		
		size = getSize (packedData);
		colors = null;
		// A size of 0 gives an empty result; data must hold 1+ceil(size*size/2) bytes.
		colors = new byte [(size*size)];
		
		for  (row = 0; row < size; row++) {
			for  (col = 0; col < size; col++) {
				colors [row*size+col] = readColor (packedData, row, col);
			}
		}
		
		return colors;
	}
	
	
	/**
	 * Flag is the bit just under each color: bit 4 for even cells, bit 0 for odd ones.
	 */
	private static byte readFlag(final byte[] data, final int row, final int col) {
		size = getSize (data);
		byteIndex = 1;
		byteIndex += (((row*size+col))/2);
		if ((((row*size+col))&1) == 0) {
			return (byte) ((data [byteIndex] & 16)>>4);
		}
		
		return (byte) ((data [byteIndex] & 1));
	}
	
	public static byte[] decodeFlags (final byte[] packedData) {
		
		size = getSize (packedData);
		flags = null;
		flags = new byte [(size*size)];
		
		for  (row = 0; row < size; row++) {
			for  (col = 0; col < size; col++) {
				flags [row*size+col] = readFlag (packedData, row, col);
			}
		}
		
		return flags;
	}
	
}
