/*
 * Keeps the open list levels as a stack backed by an ArrayList, with the last element on top.
 * push, pop and peek give ListBuilder the current level, and getNumberStrings reports the current
 * number of every level that shares the top level's list format.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.IntegerUtil;
import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;
import java.util.Iterator;

final class ListStack implements Iterable {
	private ArrayList items;

	ListStack() {
		items = new ArrayList();
	}

	@Override
	public final Iterator iterator() {
		return items.iterator();
	}

	final void push(ListLevel2 listLevel2) {
		ListHelpers.addAndGetIndex(items, listLevel2);
	}

	/**
	 * Callers check getCount first; removing from an empty list throws.
	 */
	final void pop() {
		items.remove(items.size() - 1);
	}

	/**
	 * Levels come out in order from outermost to innermost; levels that belong to another list
	 * format are skipped.
	 */
	final String[] getNumberStrings() {
		ArrayList arrayList = new ArrayList();
		ListLevel2 listLevel2 = peek();
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			ListLevel2 item;
			if (!(((item = (ListLevel2) iterator.next()).getListFormat() != listLevel2.getListFormat()))) {
				ListHelpers.addAndGetIndex(arrayList, IntegerUtil.toString(item.getCurrentNumber()));
			}
		}
		return (String[]) ListHelpers.toTypedArray(arrayList, String.class);
	}

	final int getCount() {
		return items.size();
	}

	/**
	 * Returns null rather than throwing when the stack is empty.
	 */
	final ListLevel2 peek() {
		if ((items.size() > 0)) {
			return (ListLevel2) items.get(items.size() - 1);
		}
		return null;
	}

}
