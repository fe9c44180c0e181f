package unnamed;

public final class GridDecoder {
	/**
	 * Shared static scratch state, so concurrent decode calls would interfere.
	 */
	private static int s, i, j;
	private static int size = 0;
	private static byte[] levels = null;
	private static byte[] flags = null;
	
	// Header byte: depth in the top 3 bits, grid size in the low 5 bits.
	public static int getDepth(final byte[] data) {
		return ((data [0]>>5) & 7); 
	}
	
	public static int getSize(final byte[] data) {
		return (data [0] & 31);
	}
	
	// Each byte after the header holds two cells: the high nibble for even cell indices, the low nibble for odd ones.
	private static byte readItem(final byte[] data, final int row, final int col) {
		size = getSize (data);
		s = 1;
		s += (((row*size+col))/2);
		if ((((row*size+col))&1) == 0) {
			return (byte) ((data [s] & 224)>>5);
		}
		
		return (byte) ((data [s] & 14)>>1);
	}
	
	public static byte[] decodeLevels(final byte[] packedData) {
		
		size = getSize (packedData);
		levels = null;
		// A size of 0 gives an empty result; data must hold 1+ceil(size*size/2) bytes.
		levels = new byte [(size*size)];
		
		for  (i = 0; i < size; i++) {
			for  (j = 0; j < size; j++) {
				levels [i*size+j] = readItem (packedData, i, j);
			}
		}
		
		return levels;
	}
	
	
	/**
	 * Flag is the bit just under each level: bit 4 for even cells, bit 0 for odd ones.
	 */
	private static byte readSign(final byte[] data, final int row, final int col) {
		size = getSize (data);
		s = 1;
		s += (((row*size+col))/2);
		if ((((row*size+col))&1) == 0) {
			return (byte) ((data [s] & 16)>>4);
		}
		
		return (byte) ((data [s] & 1));
	}
	
	public static byte[] decodeFlags (final byte[] packedData) {
		
		size = getSize (packedData);
		flags = null;
		flags = new byte [(size*size)];
		
		for  (i = 0; i < size; i++) {
			for  (j = 0; j < size; j++) {
				flags [i*size+j] = readSign (packedData, i, j);
			}
		}
		
		return flags;
	}
	
}
