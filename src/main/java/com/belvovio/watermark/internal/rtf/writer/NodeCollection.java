/*
 * Presents the child nodes of a container, or its descendants in pre-order when deep, that satisfy
 * a matcher, as an indexable collection that stores no node list. Index lookups walk from a cached
 * cursor (an index and its node) to the target, so sequential access costs one step per call. The
 * cursor and the count reset whenever the document's version changes. Iteration is delegated to
 * NodeIterator, and the search, list, array and clearing helpers all go through it.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;
import java.util.Iterator;

public class NodeCollection<T extends RtfNode> implements NodeEnumerable, Iterable<T> {
	private BlockElement container;
	private DocumentContext state;
	private boolean deep;
	/**
	 * The cursor state: after invalidate, cachedIndex -1 paired with cachedNode set to the
	 * container means "before the first match", so one forward step reaches index 0.
	 */
	private int cachedVersion;
	private int cachedIndex;
	private RtfNode cachedNode;
	/**
	 * -1 marks the count as not yet computed for the current version.
	 */
	private int cachedCount;
	private NodeMatcher matcher;
	
	NodeCollection(BlockElement container, int rtfNodeType, boolean descendants) {
		this(container, new NodeTypeMatcher(rtfNodeType), descendants);
	}
	
	NodeCollection(BlockElement container, NodeMatcher matcher, boolean descendants) {
		if (container == null)
			throw new NullPointerException("container");
		if (matcher == null)
			throw new NullPointerException("matcher");
		this.container = container;
		this.state = container.getDocument();
		this.matcher = matcher;
		this.deep = descendants;
		this.invalidate();
	}
	
	public RtfNode nodeAt(int index) {
		try {
			this.checkVersion();
			// A negative index counts from the end: with 5 matches, -1 becomes 4, while -6 becomes
			// -1 and yields null.
			if (index < 0)
				if ((index = (this.getCount() + index)) < 0)
					return null;
			if (this.cachedIndex == index)
				return this.cachedNode;
			// The walk starts at the cursor and runs toward the target, e.g. a cursor at 2 takes 3
			// forward steps to reach 5, or 2 backward steps to reach 0.
			int di = index - this.cachedIndex;
			boolean forward = di > 0;
			if (di < 0)
				di = -di;
			RtfNode rtfNode = this.cachedNode;
			for(int i = 0; i < di; i++) {
				// step reports its new position through this one-element array; the node it
				// returns is not used here.
				RtfNode[] param = new RtfNode[] { rtfNode };
				this.step(param, forward);
				if ((rtfNode = param[0]) == null)
					break;
			}
			// The cursor moves only when a node was found, so an index past the end returns null
			// and keeps the previous position.
			if (rtfNode != null) {
				this.cachedIndex = index;
				this.cachedNode = rtfNode;
			}
			return rtfNode;
		}
		catch(Exception e) {
			// Checked exceptions from step are rethrown unchecked.
			throw new RuntimeException(e);
		}
	}
	
	public void add(RtfNode rtfNode) {
		// Appending to the container can only add a direct child.
		if (this.deep)
			throw new UnsupportedOperationException("Adding nodes is not yet supported for deep node collections.");
		this.container.appendChild(rtfNode);
	}
	
	public void removeNode(RtfNode rtfNode) {
		rtfNode.remove();
	}
	
	public void removeAt(int index) {
		nodeAt(index).remove();
	}
	
	public void clear() {
		Iterator<T> it = iterator();
		while(it.hasNext())
			(it.next()).remove();
	}
	
	public boolean contains(RtfNode rtfNode) {
		return indexOf(rtfNode) != -1;
	}
	
	public int indexOf(RtfNode rtfNode) {
		// Matches by reference identity, counting positions in iteration order.
		int index = 0;
		Iterator<T> it = iterator();
		while(it.hasNext())
			if (rtfNode == it.next())
				return index;
			else
				index++;
		return -1;
	}
	
	public RtfNode[] toArray() {
		ArrayList l = toList();
		return (RtfNode[])ListHelpers.toTypedArray(l, RtfNode.class);
	}

	@Override
	public Iterator<T> iterator() {
		return new NodeIterator<T>(this);
	}
	
	@Override
	@Deprecated
	public RtfNode moveNext(RtfNode[] param) throws Exception {
		return this.step(param, true);
	}
	
	// Moves param[0] to the next (or previous) matching node, or null; returns the node visited last before it.
	private RtfNode step(RtfNode[] param, boolean forward) throws Exception {
		RtfNode result;
		do {
			result = param[0];
			// Deep collections walk in pre-order bounded by the container; content matchers use
			// content-node navigation; others use siblings. When the cursor is the container
			// itself, the walk starts at its first or last child. The loop skips non-matching
			// nodes and stops on null, meaning past the end.
			if (this.deep) 
				param[0] = forward ? param[0].nextPreOrder(this.container) : param[0].previousPreOrder(this.container);
			else if (this.matcher.isContentMatcher()) 
				param[0] = forward ? (param[0] == this.container ? NodeRules.findFirstContentFromStart(this.container.getFirstChild()) : param[0].nextContentNode()) : (param[0] == this.container ? NodeRules.findFirstContentFromEnd(this.container.getLastChild()) : param[0].previousContentNode());
			else
				param[0] = forward ? (param[0] == this.container ? this.container.getFirstChild() : param[0].getNextSibling()) : (param[0] == this.container ? this.container.getLastChild() : param[0].getPreviousSibling());
		} while(param[0] != null && !this.matcher.isMatch(param[0]));
		return result;
	}
	
	// Drops the cached position and count when the document has changed.
	private void checkVersion() {
		if (this.cachedVersion != this.currentVersion())
			this.invalidate();
	}
	
	private void invalidate() {
		this.cachedVersion = this.currentVersion();
		this.cachedIndex = -1;
		this.cachedNode = this.container;
		this.cachedCount = -1;
	}
	
	private int currentVersion() {
		// Without a document the version stays 0, so the cache is never reset.
		return this.state != null ? this.state.getVersion() : 0;
	}
	
	public int getCount() {
		this.checkVersion();
		// Counted once per document version and reused until the version changes.
		if (this.cachedCount == -1)
			this.cachedCount = NodeIterator.count(this);
		return this.cachedCount;
	}
	
	@Override
	@Deprecated
	public BlockElement getContainer() {
		return this.container;
	}

	public final ArrayList toList() {
		ArrayList l = new ArrayList();
		Iterator<T> it = this.iterator();
		while(it.hasNext())
			ListHelpers.addAndGetIndex(l, it.next());
		return l;
	}

	/** The nodes, in order, as a list of their own. */
	public final ArrayList toArrayList() {
		return new ArrayList(java.util.Arrays.asList(toArray()));
	}

	/**
	 * The number of nodes (see getCount).
	 */
	public int size() {
		return getCount();
	}
}
