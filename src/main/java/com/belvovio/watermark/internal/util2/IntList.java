/*
 * A growable list of ints over an array that starts with 16 slots and doubles when full. add
 * appends a value and returns its index, get and removeAt check the index against the count, and
 * toString joins the values with spaces.
 */
package com.belvovio.watermark.internal.util2;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class IntList {

    /** An empty list. */
    public static IntList create() {
        return new IntList();
    }

    public void setCapacity(int newCapacity) {
        if (newCapacity != items.length) {
            // A capacity below count is refused. A positive capacity reallocates and copies the
            // first count values, while zero or less (possible only when the list is empty) resets
            // to 16 slots.
            if (newCapacity < count) {
                throw new ArgumentOutOfRangeException("value");
            } else if (newCapacity > 0) {
                int[] baseArray = new int[newCapacity];
                if (count > 0) {
                    ArrayUtil.copy(ArrayUtil.wrap(items), 0, ArrayUtil.wrap(baseArray), 0, count);
                }
                items = baseArray;
            } else {
                items = new int[DEFAULT_LIST_SIZE];
            }
        }
    }

    public int getCount() {
        return count;
    }

    public int get(int index) {
        if ((index >= 0) && (index < count)) {
            return items[index];
        }
        throw new ArgumentOutOfRangeException("index");
    }

    public int add(int value) {
        if (count == items.length) {
            this.ensureCapacity(count + 1);
        }
        items[count] = value;
        // Returns the slot just filled, so the first add returns 0.
        return count++;
    }

    private void ensureCapacity(int min) {
        if (items.length < min) {
            // Adding the 17th value asks for 17; doubling 16 gives 32, and min wins only when
            // doubling falls short.
            int num = (items.length == 0) ? DEFAULT_LIST_SIZE : (items.length * GROW_FACTOR);
            if (num < min) {
                num = min;
            }
            this.setCapacity(num);
        }
    }

    @Override
    public String toString() {
        TextBuilder text = new TextBuilder();
        for (int i = 0; i < this.getCount(); i++) {
            text.appendInt(this.get(i));

            if (i < this.getCount() - 1) {
                text.appendString(" ");
            }
        }
        return text.toString();
    }

    private int[] items = new int[DEFAULT_LIST_SIZE];
    private int count;
    private static final int GROW_FACTOR = 2;
    private static final int DEFAULT_LIST_SIZE = 16;

    /** The values in order, in an array of their count. */
    public int[] toArray() {
        int[] result = new int[count];
        System.arraycopy(items, 0, result, 0, count);
        return result;
    }

    /** Removes the value at the index; the values after it move down one. */
    public void removeAt(int index) {
        if (index < 0 || index >= count) {
            throw new ArgumentOutOfRangeException("index");
        }
        // Shifts the count - index - 1 later values down one slot; the old last slot keeps its
        // value but now lies past count.
        System.arraycopy(items, index + 1, items, index, count - index - 1);
        count--;
    }
}
