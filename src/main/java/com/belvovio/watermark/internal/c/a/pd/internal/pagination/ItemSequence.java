/*
 * A node list that accepts merges until it is closed, joining each merged list behind a penalty
 * node.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;

import java.util.Iterator;

public class ItemSequence extends NodeList2 {
	
	private boolean closed = false;
	
	public ItemSequence() {
	}
	
	public ItemSequence(GenericList<LayoutNode> items) {
		super(items);
	}
	
	/**
	 * Always reports non-empty, even with no items, so one sequence can always be merged into
	 * another.
	 */
	@Override
	public boolean isEmpty() {
		return false;
	}
	
	@Override
	public boolean canMerge(NodeList2 other) {
		return !other.isEmpty() && !closed;
	}
	
	@Override
	public boolean canRemove(NodeList2 other) {
		// Nodes are never removed through this list.
		return false;
	}
	
	/**
	 * A forced merge always adds the penalty as a forced break. Otherwise the penalty is added
	 * with break type 0 only when the current tail is not blank. Every node of the other list is
	 * then appended in order.
	 */
	@Override
	public boolean mergeWith(NodeList2 other, boolean forced, Penalty penalty) {
		if (canMerge(other)) {
			if (forced) {
				penalty.setBreakType(com.belvovio.watermark.internal.c.a.pd.internal.pagination.BreakType.FORCED);
				addItem(penalty);
			} else if (!getTail().isBlank()) {
				penalty.setBreakType(0);
				addItem(penalty);
			}
			Iterator iterator = other.iterator();
	        while (iterator.hasNext()) {
	        	addItem((LayoutNode) iterator.next());
	        }
	        return true;
		}
		return false;
	}
	
	/**
	 * Closing is one-way: afterwards canMerge is false, so mergeWith adds nothing and returns
	 * false.
	 */
	@Override
	public NodeList2 close() {
		closed = true;
		return this;
	}
	
}
