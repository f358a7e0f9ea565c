/*
 * A first-in first-out queue kept in a ring buffer: enqueue writes at tail, dequeue and peek read
 * at head, and both indexes wrap modulo the array length. When the buffer is full, grow copies the
 * elements in queue order through copyTo into a larger array and resets head to zero. Each
 * enqueue, dequeue and clear bumps version, which QueueEnumerator compares against its snapshot so
 * that iteration fails once the queue changes.
 */
package com.belvovio.watermark.internal.lookup.Collections;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;

import java.util.Arrays;
import java.util.Iterator;

public class Queue implements SyncCollection, Enumerable, DeepCloneable
{
	public Queue() {
		this(32 /* default */, (float) 2.0);
	}

	public Queue(int capacity) {
		this(capacity, (float) 2.0);
	}

	public Queue(int capacity, float growFactor) {
		if (capacity < 0) {
			throw new ArgumentOutOfRangeException("capacity", "Needs a non-negative number");
		}
		// Written in negated form so that NaN is also rejected, since every comparison with NaN is
		// false.
		if (!(growFactor >= (float) 1.0 && growFactor <= (float) 10.0)) {
			throw new ArgumentOutOfRangeException("growFactor",
					"Queue growth factor must be between 1.0 and 10.0, inclusive");
		}
		this.items = new Object[capacity];
		// Stored as a whole percent: 2.0 becomes 200 and 1.5 becomes 150, with any fraction of a
		// percent truncated.
		this.growFactor = (int) (growFactor * 100);
	}

	// Circular buffer: elements run from head for count slots, wrapping around.
	private Object[] items;
	private int head = 0;
	private int count = 0;
	private int tail = 0;
	// Growth factor in percent.
	private int growFactor;
	private int version = 0;

	@Override
	public int size() {
		return this.count;
	}

	@Override
	public Object getSyncRoot() {
		return this;
	}

	@Override
	public void copyTo(ArrayUtil array, int arrayIndex) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		if (arrayIndex < 0) {
			throw new ArgumentOutOfRangeException("index");
		}
		// Rejects multi-dimensional targets, a nonzero start at or past the end, and too little
		// room; an empty queue may copy into an empty array at index 0.
		if ((array.getRank() > 1)
				|| ((arrayIndex != 0) && (arrayIndex >= array.getLength()))
				|| (this.count > (array.getLength() - arrayIndex))) {
			throw new ArgumentException();
		}
		// The run from head to the array's end is copied first, then any wrapped part from slot 0;
		// for example, length 8, head 6 and count 4 copy slots 6 and 7, then slots 0 and 1.
		int len1 = this.items.length - this.head;
		int amount = Math.min(this.count, len1);
		ArrayUtil
				.copy(ArrayUtil.wrap(this.items), this.head, array, arrayIndex, amount);
		if (this.count > len1) {
			amount = this.count - len1;
			ArrayUtil.copy(ArrayUtil.wrap(this.items),
					0, array, arrayIndex + len1, amount);
		}
	}

	@Override
	public Collection2 getIterator() {
		return new QueueEnumerator(this);
	}

	@Override
	public Object deepClone() {
		Queue clone = new Queue(this.items.length);
		clone.growFactor = this.growFactor;
		ArrayUtil.copy(ArrayUtil.wrap(this.items), 0,
				ArrayUtil.wrap(clone.items), 0, this.items.length);
		clone.head = this.head;
		clone.count = this.count;
		clone.tail = this.tail;
		return clone;
	}

	public void clear() {
		this.version++;
		this.head = 0;
		this.count = 0;
		this.tail = 0;
		for (int i = this.items.length - 1; i >= 0; i--) {
			this.items[i] = null;
		}
	}

	public Object dequeue() {
		// Version is bumped before the empty check, so a throwing call still invalidates open
		// enumerators.
		this.version++;
		if (this.count < 1) {
			throw new InvalidOperationException();
		}
		Object item = this.items[this.head];
		// Clearing the slot drops the queue's reference to the removed element.
		this.items[this.head] = null;
		this.head = (this.head + 1) % (this.items.length);
		this.count--;
		return item;
	}

	public void enqueue(Object item) {
		this.version++;
		// Growing before the write keeps tail pointing at a free slot.
		if (this.count == this.items.length) {
			grow();
		}
		this.items[this.tail] = item;
		this.tail = (this.tail + 1) % (this.items.length);
		this.count++;
	}

	public Object peek() {
		if (this.count < 1) {
			throw new InvalidOperationException();
		}
		return this.items[this.head];
	}

	@SuppressWarnings("unchecked")
	public <T> T[] toArray(T[] outArray) {
		// Elements in queue order, starting at head.
		Object[] ordered = new Object[count];
		for (int i = 0; i < count; i++) {
			ordered[i] = this.items[(this.head + i) % this.items.length];
		}
		// If outArray is too short, a new array of its runtime type is returned; otherwise
		// outArray is filled, with a null after the last element when room remains.
		if (outArray.length < count) {
			return Arrays.copyOf(ordered, count, (Class<? extends T[]>) outArray.getClass());
		}
		System.arraycopy(ordered, 0, outArray, 0, count);
		if (outArray.length > count) {
			outArray[count] = null;
		}
		return outArray;
	}

	private void grow() {
		// Example: length 32 and factor 200 give 64; factor 100, or length 0, would not grow, so
		// the floor adds one slot.
		int newCapacity = (this.items.length * this.growFactor) / 100;
		if (newCapacity < this.items.length + 1) {
			newCapacity = this.items.length + 1;
		}
		Object[] array = new Object[newCapacity];
		// The copy is unwrapped from index 0, and grow runs only when count equals the old length,
		// so tail = count lands inside the new array.
		this.copyTo(ArrayUtil.wrap(array), 0);
		this.items = array;
		this.head = 0;
		this.tail = this.head + this.count;
	}

	/**
	 * Starts before the first element: hasNext advances index while next only reads, so each next
	 * must follow a true hasNext.
	 */
	private static class QueueEnumerator implements Collection2, DeepCloneable {
		QueueEnumerator(Queue q) {
			this.queue = q;
			this.version = queue.version;
			this.index = -1;
		}

		private Queue queue;

		private int version;
		private int index;

		@Override
		public Object deepClone() {
			QueueEnumerator clone = new QueueEnumerator(this.queue);
			clone.version = this.version;
			clone.index = this.index;
			return clone;
		}

		@Override
		public Object next() {
			if (version != queue.version) {
				throw new InvalidOperationException();
			}
			if (index < 0 || index >= queue.count) {
				throw new InvalidOperationException();
			}
			return queue.items[(queue.head + index) % queue.items.length];
		}

		@Override
		public boolean hasNext() {
			if (version != queue.version) {
				throw new InvalidOperationException();
			}

			// After the last element, index parks at Integer.MAX_VALUE so later hasNext calls keep
			// returning false and next throws.
			if (index >= (queue.count - 1)) {
				index = Integer.MAX_VALUE;
				return false;
			} else {
				index++;
			}
			return true;
		}

		@Override
		public void remove() {
			throw new NotImplementedException();
		}
	}

	@Override
	public Iterator iterator() {
		return getIterator();
	}
}
