package com.belvovio.watermark.internal.c.a.pd.internal.arrays;

import com.belvovio.watermark.internal.system.Predicate;

import java.util.Arrays;

public class ArrayQueries {

    /// <summary>
    /// Determines whether all elements of a sequence satisfy a condition.
    /// </summary>
    /// <param name="items">An array to check if all items in that array satisfy the condition.</param>
    /// <param name="predicate">A function to test each element for a condition.</param>
    /// <returns>True if every element of the source sequence passes the test in the specified predicate, or if the sequence is empty; otherwise, false.</returns>
    public static <T> boolean allMatch(T[] items, Predicate<T> predicate) {
        // Stops at the first element that fails, so later elements are never passed to the
        // predicate. An empty array yields true.
        for (int i = 0; i < items.length; i++) {
            if (!predicate.invoke(items[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each int is boxed to Integer before the predicate sees it. The short-circuit and empty-array
     * rules are the same as in the generic overload.
     */
    public static boolean allMatch(int[] items, Predicate<Integer> predicate) {
        for (int i = 0; i < items.length; i++) {
            if (!predicate.invoke(items[i])) {
                return false;
            }
        }
        return true;
    }

    public static int[] filter(int[] items, Predicate<Integer> predicate) {
        // Sized for the case where every element matches, then trimmed below. Matches keep their
        // original order.
        int[] dest = new int[items.length];
        int destIndex = 0;

        for (int i = 0; i < items.length; i++) {
            if (predicate.invoke(items[i])) {
                dest[destIndex++] = items[i];
            }
        }

        // destIndex is the number of matches, e.g. 2 of 5 kept gives a length-2 array. With no
        // match the result is an empty array.
        return Arrays.copyOf(dest, destIndex);
    }

    /// <summary>
    /// Returns the index of the first element in the array that satisfies the condition.
    /// </summary>
    /// <param name="array">The array to search.</param>
    /// <param name="predicate">A function to test each element for a condition.</param>
    /// <returns>Index of the first matching element, if found; otherwise, -1.</returns>
    public static int indexOf(int[] array, Predicate<Integer> predicate) {
        for (int i = 0; i < array.length; i++) {
            if (predicate.invoke(array[i])) {
                return i;
            }
        }
        return -1;
    }

    /// <summary>
    /// Returns the index of the first element in the given array that satisfies the provided condition.
    /// </summary>
    /// <param name="array">The array to search for the value.</param>
    /// <param name="predicate">The condition to be satisfying.</param>
    /// <returns>The index of the first element that satisfies the condition, or -1 if no such element is found.</returns>
    public static <T> int indexOfFirst(T[] array, Predicate<T> predicate) {
        // Null elements are passed to the predicate as they are.
        for (int i = 0; i < array.length; i++) {
            if (predicate.invoke(array[i])) {
                return i;
            }
        }
        return -1;
    }
}
