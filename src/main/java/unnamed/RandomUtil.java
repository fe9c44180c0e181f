/*
 * Static helpers for int arrays and random numbers, sharing one Random seeded from the clock when
 * the class loads.
 */
package unnamed;

import java.util.Random;

/**
 * Utility methods for sums, maxima and random numbers.
 *
 *
 */
public final class RandomUtil
{
  public static Random random = new Random(System.currentTimeMillis());

  /**
   * An empty array gives 0; sums past the int range wrap.
   */
  public static int sum(int[] nums)
  {
    int res = 0;
    for (int i = 0; i < nums.length; i++)
    {
      res += nums[i];
    }
    return res;
  }

  /**
   * Returns the first index holding the maximum, and 0 for an empty array.
   */
  public static int indexOfMax(int[] nums)
  {
    int idx = 0;
    for (int i = 0; i < nums.length; i++)
    {
      if (nums[idx] < nums[i])
      {
        idx = i;
      }
    }
    return idx;
  }

  /**
   * Calculates numbers from min to max inclusive at random.
   *
   * @param min the lower bound (inclusive)
   * @param max the upper bound (inclusive)
   * @return a random number
   */
  public static int randomInRange(int min, int max)
  {
    return min + random.nextInt(max - min + 1);
  }

  /**
   * Shuffles the given array in place.
   *
   * @param nums the array to shuffle
   * @return the same array, shuffled
   */
  public static int[] shuffle(int[] nums)
  {
    // Each position swaps with a random index at or after it, so the caller's array is changed.
    for (int i = 0; i < nums.length; i++)
    {
      int temp;
      int idx = RandomUtil.randomInRange(i, nums.length - 1);

      // swap
      temp = nums[i];
      nums[i] = nums[idx];
      nums[idx] = temp;
    }
    return nums;
  }
}
