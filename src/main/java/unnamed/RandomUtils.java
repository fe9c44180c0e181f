package unnamed;

import java.util.Random;

public final class RandomUtils {
	
	public static Random random = new Random (java.lang.System.currentTimeMillis());
	
	static public int sum (final int[] array) {
		int total  = 0, counter = 0;
		for (counter = 0; counter < array.length; counter++) {
			total += array[counter];
		}
		return total;
	}
	
	/**
	 * Returns the first index holding the largest value; 0 for an empty array.
	 */
	public static int indexOfMax(final int[] arr) {
		int counter;
		int res = 0;
		for (counter = 0; counter < arr.length; counter++) {
			if (arr[res] < arr[counter]) {
				res = counter;
			}
		}
		return res;
	}
	
	public static int randomInRange (final int min, final int max) {
		// max-min+1 must be above 0.
		return min + random.nextInt (max - min + 1);
	}
	
	/**
	 * Swaps each position with a random position at or after it, in place; the passed array
	 * itself is also returned.
	 */
	public static int[] shuffle (int[] arr) {
		int i, j, t;
		
		for (i = 0; i < arr.length; i++) {
			j = randomInRange (i, (arr.length-1));
			
			t = arr [i];
			arr [i] = arr [j];
			arr [j] = t;
			
		}
		
		return arr;
	}
	
}
