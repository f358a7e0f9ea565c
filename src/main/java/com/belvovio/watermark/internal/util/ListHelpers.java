/*
 * Static helpers over raw ArrayList that build lists from arrays and collections, copy, append,
 * remove and reverse ranges, and convert back to typed arrays. Each helper mutates or reads the
 * list passed in and keeps no state.
 */
package com.belvovio.watermark.internal.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class ListHelpers
{
    public static ArrayList fromCollection(Collection list)
    {
        return new ArrayList(list);
    }
    
    public static ArrayList fromInts(int[] tmpData)
    {
        // Each int is autoboxed to Integer, so the list holds Integer objects.
        ArrayList list = new ArrayList(tmpData.length);
        for (int i = 0; i < tmpData.length; i++)
        {
            list.add(tmpData[i]);
        }
        return list;
    }

    public static ArrayList fromArray(Object[] tmpData)
    {
        return new ArrayList(new ArrayWrapper(tmpData));
    }

    public static int addAndGetIndex(ArrayList list, Object item)
    {
        list.add(item);
        // The new item sits at the end, so its index is the size after adding minus one.
        return list.size() - 1;
    }

    public static ArrayList subList(ArrayList list, int index, int length)
    {
        // Copies the view so later changes to the result leave the source list alone; the range is
        // index up to index + length, exclusive.
        return new ArrayList(list.subList(index, index + length));
    }

    public static void addArray(ArrayList list, Object[] array)
    {
        list.addAll(Arrays.asList(array));
    }

    // Adds exactly the first ten values of the array.
    public static void addInts(ArrayList list, int[] array)
    {
        for (int i = 0; i < 10; i++)
        {
            list.add(array[i]);
        }
    }

    public static void addStrings(ArrayList list, String[] array)
    {
        list.addAll(Arrays.asList(array));
    }

    public static Object[] toTypedArray(ArrayList list, Class type)
    {
        // A reflected array of the element type lets toArray fill an array of that exact type, so
        // callers can cast the result to, say, String[].
        Object[] array = (Object[])Array.newInstance(type, list.size());
        return (Object[])list.toArray(array);
    }

    /** Appends the item (= add). */
    public static void addItem(ArrayList list, Object item)
    {
        list.add(item);
    }

    /** The items in an array of that element type (= toTypedArray). */
    public static Object[] toArray(ArrayList list, Class type)
    {
        return toTypedArray(list, type);
    }

    public static void copyTo(ArrayList list, Object[] array, int index)
    {
        // Copies every list item into the array starting at array position 0; the array must hold
        // at least list.size() slots.
        copyRange(list, 0, array, 0, list.size());
    }

    public static void copyRange(ArrayList list, int listIndex, Object[] array, int arrayIndex, int length)
    {
        for (int i = 0; i < length; i++)
        {
            // Out-of-range positions in either the list or the array throw.
            array[arrayIndex + i] = list.get(listIndex + i);
        }
    }

    public static void removeRange(ArrayList list, int index, int count)
    {
        for (int i = 0; i < count; i++)
        {
            // Each removal shifts later items left, so removing at the same index count times
            // drops count consecutive items; for example, index 1 and count 2 on [a,b,c,d] leaves
            // [a,d].
            list.remove(index);
        }
    }

    public static void reverseRange(ArrayList list, int index, int count)
    {
        if (list == null)
        {
            throw new NullPointerException("list");
        }

        if (index < 0 || count < 0)
        {
            throw new IndexOutOfBoundsException((index < 0) ? "index" : "length");
        }

        // The range must end within the list: with size 5 and index 3, count may be at most 2.
        if (list.size() - index < count)
        {
            throw new IndexOutOfBoundsException("length");
        }

        // Swaps from both ends toward the middle; with an odd count the middle item stays put, and
        // a count of 0 or 1 swaps nothing.
        for (int i = index, j = index + count - 1; i < j; i++, j--)
        {
            Object temp = list.get(i);
            list.set(i, list.get(j));
            list.set(j, temp);
        }
    }

    /** Adds the item at the end of the list. */
    public static void add(ArrayList list, Object item) {
        list.add(item);
    }
}
