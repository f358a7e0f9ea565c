package com.belvovio.watermark.internal.c.a.ms.d.collections;

import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.dotnet.ms.system.ArrayHelper;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.dotnet.ms.system.ArrayWrapper;

import java.util.Arrays;
import java.util.Iterator;

public class ObjectStack implements DeepCloneable, Slot, AttachmentList {

    /**
     * Replaces the backing array with a new one of the given capacity (at least 16),
     * keeping the current elements.
     *
     * @param ncapacity requested capacity of the new backing array.
     */
    private void resize(int ncapacity) {
        // A floor of 16 means a stack built with capacity 0 grows to 16 on its first push, since
        // doubling 0 would give 0.
        ncapacity = Math.max(ncapacity, 16);

        Object[] newItems = new Object[ncapacity];
        // Elements always sit in slots 0..count-1 with the bottom at 0, so copying the first count
        // slots keeps the whole stack.
        ArrayWrapper.copy(ArrayWrapper.wrap(items), 0, ArrayWrapper.wrap(newItems), 0, count);
        capacity = ncapacity;
        items = newItems;
    }

    private Object[] items;

    /**
     * Always equals count - 1; -1 marks an empty stack.
     */
    private int top = -1;

    private int count;

    private int capacity;

    /**
     * Bumped by push and pop so that iterators created earlier detect the change and throw.
     */
    private int modCount;

    public ObjectStack() {
        items = new Object[16];
        capacity = 16;
    }


    public ObjectStack(Slot collection) {
        // The capacity is worked out before the null check, so a null argument still allocates 16
        // slots and then throws.
        this(collection == null ? 16 : collection.size());

        if (collection == null) {
            throw new ArgumentNullException("col");
        }

        // Elements are pushed in iteration order, so the last one iterated ends on top.
        for (Object o : collection) {
            push(o);
        }
    }


    public ObjectStack(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("initialCapacity");
        }

        this.capacity = capacity;
        items = new Object[this.capacity];
    }

    /**
     * Gets the number of elements contained in the stack.
     *
     * @return The number of elements contained in the stack.
     */
    @Override
    public int size() {
        return count;
    }

    /**
     * Makes a shallow copy.
     *
     * @return An object.
     */
    @Override
    public Object deepClone() {
        ObjectStack copy = new ObjectStack(ArrayWrapper.wrap(items));
        // top and count are set after construction so the copy reports this stack's size.
        copy.top = top;
        copy.count = count;
        return (Object) copy;
    }

    /**
     * Determines whether an element is in the stack.
     *
     * @param obj The object to locate in the stack. The value can be null.
     * @return true, if the object is found in the stack; otherwise, false.
     */

    public boolean contains(final Object obj) {
        if (count == 0) {
            return false;
        }

        // A null argument is matched by identity; otherwise obj.equals is used, so an element's
        // own equals is never called with obj.
        if (obj == null) {
            for (int count = 0; count < this.count; count++) {
                if (items[count] == null) {
                    return true;
                }
            }
        } else {
            for (int count = 0; count < this.count; count++) {
                if (obj.equals(items[count])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies the stack to an existing one-dimensional array, starting at the specified index.
     * Elements are written from the top of the stack downwards.
     *
     * @param array The one-dimensional destination array. It has to have zero-based indexing.
     * @param index The zero-based index in the array at which copying begins.
     */
    @Override
    public void copyTo(ArrayWrapper array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }

        if (array.getRank() > 1 || array.getLength() > 0 && index >= array.getLength()
                || count > array.getLength() - index) {
            throw new ArgumentException();
        }
        // The top goes to array[index] and the bottom goes last: with count 3 and index 5, slots
        // 2, 1, 0 go to positions 5, 6, 7.
        for (int i = top; i != -1; i--) {
            array.setValue(items[i], count - (i + 1) + index);
        }
    }

    /**
     * Returns an enumerator for the stack.
     *
     * @return An object for the stack that can be used to iterate through the collection.
     */
    @Override
    public Border2 getIterator() {
        return new StackIterator(this);
    }

    /**
     * Returns the object at the top of the Stack without removing it.
     *
     * @return The object at the top of the Stack.
     */

    public Object peek() {
        if (top == -1) {
            throw new InvalidOperationException();
        }
        return items[top];
    }

    /**
     * Removes and returns the object at the top of the Stack.
     *
     * @return The object removed from the top of the Stack.
     */

    public Object pop() {
        if (top == -1) {
            throw new InvalidOperationException();
        }
        this.modCount++;
        Object o = items[top];
        // Clearing the slot releases the reference held by the backing array.
        items[top] = null;
        count--;
        top--;

        // Halves the array once it is at most a quarter full, so the remaining elements still fit:
        // capacity 128 with count 32 shrinks to 64. Stacks of 16 or fewer elements are never
        // shrunk.
        if (count <= capacity / 4 && count > 16) {
            resize(capacity / 2);
        }
        return o;
    }

    /**
     * Inserts an object at the top of the Stack.
     *
     * @param obj The object to push onto the Stack. The value can be null for reference types.
     */

    public void push(Object obj) {
        this.modCount++;
        // A full array doubles; a capacity of 0 becomes 16 through the floor in resize.
        if (capacity == count) {
            resize(capacity * 2);
        }
        count++;
        top++;
        items[top] = obj;
    }

    /**
     * Copies the stack to an array, top element first.
     *
     * @param array the array to fill if it is large enough; otherwise its runtime type is used for a new array.
     * @return An array containing the elements of the stack.
     */
    public <T> T[] toArray(T[] array) {
        if (array.length < count) {
            // Slots 0..count-1 are bottom-first, so reversing puts the top element first.
            array = Arrays.copyOf(items, count, (Class<T[]>) array.getClass());
            ArrayHelper.reverse(array);
            return array;
        }
        System.arraycopy(items, 0, array, 0, count);
        if (array.length > count) {
            array[count] = null;
        }
        ArrayHelper.reverse(array);
        return array;
    }

    /**
     * Uses the same top-to-bottom StackIterator, so a for-each loop visits the top first.
     */
    @Override
    public Iterator iterator() {
        return getIterator();
    }

    private static class StackIterator implements DeepCloneable, Border2, Cloneable {
        private ObjectStack stack;
        private int modCount;
        private int index;

        StackIterator(ObjectStack stack) {
            this.stack = stack;
            this.modCount = stack.modCount;
            // -2 means not started. hasNext must return true before each call to next.
            this.index = -2;
        }

        private StackIterator() {
        }

        @Override
        public Object deepClone() {
            return memberwiseClone();
        }

        @Override
        public Object next() {
            if (this.modCount == stack.modCount && this.index != -2 && this.index != -1
                    && this.index <= stack.count) {
                // Throws if the stack was pushed or popped since this iterator was created, or if
                // hasNext has not moved onto an element.
                return stack.items[this.index];
            } else {
                throw new InvalidOperationException();
            }
        }

        @Override
        public boolean hasNext() {
            if (this.modCount != stack.modCount) {
                throw new InvalidOperationException();
            }
            // -2: not started yet, -1: past the bottom of the stack
            switch (this.index) {
                case -2:
                    this.index = stack.top;
                    return this.index != -1;
                case -1:
                    return false;
                default:
                    this.index--;
                    return this.index != -1;
            }
        }

        @Override
        public void remove() {
            throw new NotSupportedException();
        }

        protected Object memberwiseClone() {
            try {
                return clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            // The copy shares the same stack and position, so it continues from the same element
            // independently.
            StackIterator copy = new StackIterator();
            copy.stack = stack;
            copy.modCount = this.modCount;
            copy.index = this.index;
            return copy;
        }
    }
}
