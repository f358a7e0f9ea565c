/*
 * Applies edits to a story's span list, then re-lays out the region they touched. insert and
 * removeNode change the list through a cursor copied from the story's list. They widen a range
 * whose tail is the earliest touched span and whose head is the latest, and they count edits in
 * size. commit walks that range and marks spans break-after or collapsed from the revision display
 * settings, tracked revision state and hidden-text rules. It removes paragraph-bound spans left
 * break-after, then rebuilds the block tree backward from head to tail. After a commit with edits,
 * the range is cleared and the story is marked for layout again.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.NodeStack;
import java.util.HashMap;

final class RevisionEditor
{
	private Story story;
	/**
	 * commit starts its first walk at this cursor's current span, so it depends on where earlier
	 * calls left the cursor.
	 */
	private SpanWalker cursor;
	/**
	 * Latest span touched since the last reset; commit's marking walk stops after it.
	 */
	private Span head;
	/**
	 * Earliest touched span; commit's rebuild walks backward until it.
	 */
	private Span tail;
	/**
	 * Edits since the last reset; while it is zero, commit rebuilds nothing.
	 */
	private int size;

	RevisionEditor(Story story)
	{
		this.story = story;
		this.cursor = this.story.getNodeList().copy();
	}

	/**
	 * Adds lNode after previous, or at the list head when previous is null, and widens the range;
	 * inserting one end of a linked pair that has content also reparents every span between the
	 * pair's ends.
	 */
	final void insert(Span previous, Span lNode)
	{
		Span lNode2 = lNode;
		Span previous2 = previous;
		lNode2.setProperties(this.story);
		if (previous2 != null)
		{
			if (previous2 != null)
			{
				// After an opening span (indent 2) whose linked partner has content and is not the
				// new node, the new node nests inside it; otherwise it becomes a sibling of
				// previous.
				if (previous2.getIndent() == 2 && nonEmptyParent(previous2) != null && nonEmptyParent(previous2) != lNode2)
				{
					lNode2.setParent(previous2);
				}
				else
					lNode2.setParent(previous2.getParent());
			}
			this.cursor.seek(previous);
			this.cursor.insertAfter(lNode);
			this.cursor.moveNext();
			this.cursor.current();
		}
		else
		{
			this.cursor.moveToHead();
			this.cursor.insertBefore(lNode);
			this.cursor.movePrevious();
			this.cursor.current();
		}
		Span updated = lNode;
		Span span2 = previous;
		// A first edit sets both ends; inserting at the list head moves tail there; inserting
		// after head moves head onto the new node; otherwise an end moves only when the new node
		// lies outside the range.
		if (this.size == 0)
		{
			this.head = updated;
			this.tail = updated;
		}
		else if (span2 == null)
		{
			this.tail = updated;
			if (this.size == 0)
				this.head = updated;
		}
		else if (span2 == this.head)
			this.head = updated;
		else
		{
			if (this.head != null && isBeforeHead(updated))
				this.head = updated;
			if (this.tail != null && isAfterTail(updated))
				this.tail = updated;
		}
		this.size++;
		Span added = lNode;
		// Only a span with a non-empty linked partner and indent 2 or 3 starts the reparenting
		// walk.
		if (null != nonEmptyParent(added) && (2 == added.getIndent() || 3 == added.getIndent()))
		{
			// the closing element of the linked pair ends the walk, the opening one is the default parent
			Span curtail = added.getIndent() == 3 ? added : added.getLinkedSpan();
			Span base = added.getIndent() == 2 ? added : added.getLinkedSpan();
			// map holds openings still open during the walk, keyed to their partners; map2 holds
			// closings already passed; stack keeps openings in nesting order.
			HashMap map = new HashMap();
			HashMap map2 = new HashMap();
			NodeStack stack = new NodeStack();
			Span span;

			span2 = curtail;
			span = base;
			this.cursor.seek(base);
			while (this.cursor.moveNext())
			{
				Span span3 = (Span) this.cursor.current();
				Span span4 = nonEmptyParent(span3);
				Span previous3 = null;
				if (3 == span3.getIndent())
				{
					map2.put(span3, null);
					if (span4 != null && map.containsKey(span4))
						map.remove(span4);
				}
				// Pops openings that have closed since, so previous3 ends as the innermost
				// still-open opening, or null.
				if (map.size() > 0)
				{
					for (; stack.size() > 0; previous3 = null, stack.pop())
					{
						previous3 = (Span) stack.peek();
						if (map.containsKey(previous3))
							break;
					}
				}
				// Spans before the closing end take that innermost opening, or base, as parent; an
				// opening with content is pushed so later spans nest in it.
				if (span3 != span2)
				{
					Span span5;

					if (previous3 != null)
						span5 = previous3;
					else
						span5 = span;
					span3.setParent(span5);
					if (span4 != null && 2 == span3.getIndent())
					{
						stack.push(span3);
						map.put(span3, span4);
					}
				}
				else
				{
					// With no open opening, the closing end goes to base's parent span, skipping
					// ancestors whose partners closed during the walk.
					if (previous3 == null)
					{
						previous3 = span.getParentSpan();
						for (; previous3 != null && map2.containsKey(previous3.getLinkedSpan()); previous3 = previous3.getParentSpan())
							;
					}
					span3.setParent(previous3);
					break;
				}
			}
			// Widens the range to the whole pair: tail moves to base if base is earlier, head to
			// the closing end if it is later.
			Span span6 = span2;
			Span span7 = span;
			if (this.size == 0)
			{
				this.tail = span7;
				this.head = span6;
			}
			else
			{
				if (span7 == null)
					this.tail = null;
				else if (this.tail != null && isAfterTail(span7))
					this.tail = span7;
				if (span6 == null)
					this.head = null;
				else if (this.head != null && isBeforeHead(span6))
					this.head = span6;
			}
			if (this.tail != null && this.head != null)
				isBefore(this.tail, this.head);
			this.size++;
		}
	}

	final void removeNode(Span run) throws Exception
	{
		try
		{
			this.story.beginUpdate(1);
			// For a space-kind run, the span just before it is attached as its child before the
			// run is removed.
			if (NodeKinds.isSpaceKind(run.getNodeType()))
			{
				FieldElement lRun = (FieldElement) run;

				lRun.hasContainer();
				if (NodeKinds.isSpaceKind(lRun.getNodeType()))
				{
					this.cursor.seek(lRun);
					if (this.cursor.movePrevious())
					{
						FieldElement lRun2 = (FieldElement) this.cursor.current();

						NodeKinds.isStoryEndKind(lRun2.getNodeType());
						lRun.attachChild(lRun2);
					}
				}
			}
			run.remove();
			this.cursor.seek(run);
			this.cursor.removeCurrent();
			// An emptied list resets the range and size, so the next commit returns before
			// rebuilding.
			if (this.cursor.isEmpty())
			{
				this.tail = null;
				this.head = null;
				this.size = 0;
			}
			else
			{
				if (this.cursor.hasPrevious())
				{
					this.head = null;
					if (this.tail == run || this.size == 0 && this.cursor.isAtHead())
						this.tail = (Span) this.cursor.current();
					if (this.size == 0 && this.cursor.isLast()
							&& isSameRun(this.tail, this.cursor.current()))
						NodeKinds.isSpaceKind(this.tail.getNodeType());
				}
				else
				{
					Span current = (Span) this.cursor.current();
					if (this.size == 0 || this.head == run || this.head != null && isBeforeHead(current))
						this.head = current;
					// tail is cleared when the cursor landed on the first span; otherwise it moves
					// to the span before the cursor when the removed run was tail or the current
					// span lies before tail.
					if (this.tail != null || this.size == 0)
					{
						if (this.cursor.isFirst())
							this.tail = null;
						else if (this.size == 0 || this.tail == run || isAfterTail(current))
						{
							this.cursor.movePrevious();
							this.tail = (Span) this.cursor.current();
						}
					}
				}
				this.size++;
			}
		}
		finally
		{
			// Ends the update begun above even when removal throws.
			this.story.endUpdate();
		}
	}

	/**
	 * Runs in three stages: marks spans from the cursor through head, removes paragraph-bound
	 * spans left break-after, then, if edits were counted, rebuilds the block tree backward from
	 * head's anchor to tail.
	 */
	final void commit() throws Exception
	{
		RevisionDisplay ctx;
		int dropInserted;
		int dropDeleted;
		RevisionTracker revTracker = new RevisionTracker();
		FieldElement lRun = null;
		int pastHead;
		int nothingChanged;

		this.prepareAnchor(this.tail, true);
		ctx = this.story.getParagraphSettings().getRevisionDisplay();
		// Without revision marks, inserted or moved-to content is dropped where the original is
		// shown, deleted or moved-from content where the final text is.
		dropInserted = !ctx.getShowRevisionMarks() && ctx.getShowOriginalRevision() ? 1 : 0;
		dropDeleted = !ctx.getShowRevisionMarks() && !ctx.getShowOriginalRevision() ? 1 : 0;
		while (!this.cursor.isAtEnd())
		{
			Span record = (Span) this.cursor.current();
			// removeIt is set for content the display drops by revision, removeIt2 for hidden text
			// when hidden text is not shown.
			int removeIt = (record.getContext().isDeleteRevision() || record.getContext().isMoveFrom()) && dropDeleted != 0 || (record.getContext().isInsertRevision() || record.getContext().isMoveTo()) && dropInserted != 0 ? 1 : 0;
			int removeIt2 = !(this.story.getParagraphSettings().isShowHiddenText()) && (record.getContext().isHidden()) ? 1 : 0;
			boolean hideIt = removeIt != 0 || removeIt2 != 0;
			// Read before moving on, so the walk stops only after head itself is processed.
			boolean atHead = isSameRun(this.head, this.cursor.current());
			revTracker.track(record);
			if (record instanceof LayoutMarker)
			{
				if (record instanceof ParagraphMarker || record instanceof SectionMarker)
				{
					boolean mark = hideIt | revTracker.isDeletePending();
					if (record instanceof ParagraphMarker)
						record.setBreakAfter(mark);
					else
						record.setCollapsed(mark);
				}
				else if (record instanceof PageMarker)
					record.setBreakAfter(hideIt || revTracker.isInsertPending());
				else if (record instanceof FieldCharElement)
				{
					// An opening field char (indent 2) takes the pending deletion state, and other
					// field chars copy their partner's, so both ends agree.
					record.setBreakAfter(record.getIndent() == 2 ? revTracker.isDeletePending() : ((FieldCharElement) record).getPartner().isBreakAfter());
					if (removeIt == 0)
						record.getIndent();
					record.setCollapsed(true);
				}
				else
				{
					record.setBreakAfter(false);
					if (hideIt)
						record.setCollapsed(true);
				}
			}
			else if (NodeKinds.isSectionKind(record.getNodeType()))
			{
				// Types 21779 and 21788 always break after when nested (nesting level above 0).
				record.setBreakAfter(record.getNodeType() == 25604 && ((BreakRun) record).getShapeAttributes().isHidden() || hideIt || revTracker.isDeletePending());
				switch (record.getNodeType())
				{
					case 21779:
					case 21788:
						if (0 < record.getNestingLevel())
							record.setBreakAfter(true);
						break;
					default:
						break;
				}
			}
			else
			{
				boolean deletePending = revTracker.isDeletePending();

				// Runs of type 21537 are chained through lRun so each is checked against the next
				// one by updateHiddenRun.
				if (record.getNodeType() == 21537)
				{
					updateHiddenRun(lRun, (FieldElement) record);
					lRun = (FieldElement) record;
					if (!deletePending && hideIt)
					{
						int atStoryEnd;

						// A run at the story end is the last span or, in story types 2, 3 and 4,
						// one followed by a paragraph or section marker; a hidden run elsewhere
						// counts as deleted.
						if (this.cursor.isLast())
							atStoryEnd = 1;
						else
						{
							switch (this.story.getStoryType())
							{
								case 2:
								case 3:
								case 4:
								{
									Span next = (Span) this.cursor.peekNext();
									atStoryEnd = !(next instanceof ParagraphMark) && !(next instanceof SectionMarker) ? 0 : 1;
									break;
								}
								default:
									atStoryEnd = 0;
									break;
							}
						}
						if (atStoryEnd == 0)
						{
							deletePending = true;
							// The backward search runs only when the next span's nesting level
							// differs; the run then breaks after just when that earlier span is
							// row kind.
							if (((Span) this.cursor.peekNext()).getNestingLevel() != record.getNestingLevel())
							{
								// the nearest earlier element that is not hidden decides
								SpanWalker cursorClone = this.cursor.copy();
								Span prev;

								for (; cursorClone.movePrevious();)
								{
									if (!(prev = (Span) cursorClone.current()).isBreakAfter())
									{
										deletePending = NodeKinds.isRowKind(prev.getNodeType());
										break;
									}
								}
							}
						}
						record.setCollapsed(true);
					}
				}
				else if (revTracker.isDeletePending())
					record.getNodeType();
				record.setBreakAfter(deletePending);
				if (!deletePending && hideIt)
					record.setCollapsed(true);
			}
			// With the marks shown and deletions in balloons, deleted text leaves the line.
			if (ctx.getShowRevisionMarks() && ctx.getShowRevisionBalloons() && record.getContext().isDeleteRevision())
				record.setBreakAfter(true);
			if (atHead)
				break;
			this.cursor.moveNext();
		}
		// The last run of type 21537 is checked against what follows it, found by
		// updateHiddenRun's forward search.
		updateHiddenRun(lRun, null);
		this.prepareAnchor(this.tail, true);
		pastHead = 0;
		// Removes paragraph-bound spans marked break-after, continuing past head until a span that
		// is not break-after has been passed.
		while (!this.cursor.isLast())
		{
			Span span3 = (Span) this.cursor.current();
			boolean breakAfter;

			pastHead = pastHead == 0 && span3 != this.head ? 0 : 1;
			breakAfter = span3.isBreakAfter();
			if (span3.hasParagraph() && span3.isBreakAfter())
				span3.remove();
			this.cursor.moveNext();
			if (pastHead != 0 && !breakAfter)
				break;
		}
		// With no edits there is no update to end, and the range is left as it is.
		if (this.size == 0)
			nothingChanged = 1;
		else
		{
			// Balanced by the endUpdate in reset, which the finally block calls.
			this.story.beginUpdate(1);
			nothingChanged = 0;
		}
		if (nothingChanged != 0)
			return;
		try
		{
			Span anchorSpans[] = { null };
			BlockNode anchorBlocks[] = { null };

			if (this.tail == null)
			{
				this.cursor.moveToHead();
				this.tail = (Span) this.cursor.current();
			}
			this.head = this.prepareAnchor(this.head, true);
			// head advances to the first span with a paragraph, or stops when the cursor is last.
			while (!this.head.hasParagraph() && !this.cursor.isLast())
			{
				this.cursor.current();
				this.cursor.moveNext();
				this.head = (Span) this.cursor.current();
			}
			anchorSpans[0] = this.head;
			// The anchor block is head's own paragraph, else a new block from buildNewRun at the
			// end of the list, else the paragraph of the next span or of the first later span that
			// has one.
			if (anchorSpans[0].hasParagraph())
			{
				anchorBlocks[0] = anchorSpans[0].getParagraph();
				if (!this.cursor.isFirst())
					this.cursor.movePrevious();
			}
			else if (this.cursor.isLast())
			{
				if (this.cursor.isLast())
				{
					Span last = (Span) this.cursor.current();

					// A closing run of type 21639 is appended unless one is last already, or the
					// last span is note kind in story types 2 to 4 or 12 to 15.
					if (21639 != last.getNodeType())
					{
						boolean keepLast = false;

						if (NodeKinds.isNoteKind(last.getNodeType()))
						{
							switch (this.story.getStoryType())
							{
								case 2:
								case 3:
								case 4:
								case 12:
								case 13:
								case 14:
								case 15:
									keepLast = true;
									break;
								default:
									break;
							}
						}
						if (!keepLast)
						{
							// append an empty closing run so the story ends with a paragraph: an
							// invisible mark (Times New Roman of size 0), single line spacing
							FieldElement field;

							(field = new FieldElement(21639, null)).setAlignment(0);
							field.setContext(new CharacterContext(last.getContext().documentCache,
									new FontMetrics("Times New Roman", java.awt.Font.PLAIN, 0.0F)));
							field.setParagraphFormat(new ParagraphFormat());
							this.insert(last, field);
							this.cursor.current();
						}
					}
				}
				FieldElement headRun = (FieldElement) this.head;
				this.cursor.current();
				this.cursor.isLast();
				anchorBlocks[0] = this.story.buildNewRun(headRun);
				anchorSpans[0] = null;
			}
			else
			{
				anchorSpans[0] = (Span) this.cursor.peekNext();
				anchorBlocks[0] = anchorSpans[0].getParagraph();
				if (null == anchorBlocks[0])
				{
					SpanWalker cursorClone = this.cursor.copy();
					Span next;

					for (; cursorClone.moveNext();)
						if ((next = (Span) cursorClone.current()).hasParagraph())
						{
							anchorBlocks[0] = next.getParagraph();
							break;
						}
				}
			}
			Span cellHead = anchorSpans[0];
			BlockNode cellGroup = anchorBlocks[0];
			TreeRebalancer io = new TreeRebalancer(cellGroup, cellHead);
			Span record;

			// If processing moved the cursor off the record, it is put back before stepping
			// backward.
			do
			{
				record = (Span) this.cursor.current();
				io.process(record);
				if (record == this.tail)
					break;
				if (!isSameRun(record, this.cursor.current()))
					this.cursor.seek(record);
			} while (this.cursor.movePrevious());
			this.cursor.seek(this.head);
			io.finish(((Span) this.cursor.current()).getParagraph());
		}
		finally
		{
			this.reset();
		}
	}

	/**
	 * Orders spans by index, then by order when indices tie: index 3 against 5 gives true; equal
	 * indices with orders 2 and 1 give false; a span against itself gives false, and distinct
	 * spans with equal index and order throw.
	 */
	static boolean isBefore(Span node1, Span node2)
	{
		ListNode second = node2;
		ListNode first = node1;

		if (node1.getStoryRoot() != null)
		{
			node1.getStoryRoot();
			node2.getStoryRoot();
		}
		node1.getStoryRoot().getNodeList();
		if (node1 == second)
			return false;
		if (first.getIndex() != second.getIndex())
		{
			if (!(first.getIndex() < second.getIndex()))
				return false;
			return true;
		}
		if (first.getOrder() == second.getOrder())
			throw new IllegalStateException("Linked list is in invalid state.");
		if (!(first.getOrder() < second.getOrder()))
			return false;
		return true;
	}

	/**
	 * True when node lies after head; head without a container is first resolved with resolveNode.
	 */
	private boolean isBeforeHead(Span node)
	{
		if (this.head.hasContainer())
			;
		else
			this.head = resolveNode(this.head);
		if (!(isBefore(this.head, node)))
			return false;
		return true;
	}

	/**
	 * True when node lies before tail, after resolving tail the same way.
	 */
	private boolean isAfterTail(Span node)
	{
		if (this.tail.hasContainer())
			;
		else
			this.tail = resolveNode(this.tail);
		if (!(isBefore(node, this.tail)))
			return false;
		return true;
	}

	/**
	 * A span without a container gives way to its next linked span, skipping any end-of-line
	 * spans; when the chain ends first, its last span is returned.
	 */
	private static Span resolveNode(Span n)
	{
		if (!n.hasContainer())
		{
			do
			{
				if (n.getNextLinked() == null)
					return n;
			} while ((n = n.getNextLinked()).isEndOfLine());
		}
		return n;
	}

	/**
	 * Acts only on a hidden run with break-after and a non-empty run format. A format whose mark
	 * shows clears it at once. Otherwise it is cleared only if the next row-kind element, after
	 * skipping empty hidden ones, has a format whose mark shows.
	 */
	private static void updateHiddenRun(FieldElement start, FieldElement end) throws Exception
	{
		if (start == null || !start.isBreakAfter() || !(start.getContext().isHidden()) || (start.getRunFormat().isEmpty()))
			return;
		if (!start.getRunFormat().isMarkHidden())
		{
			clearHidden(start);
			return;
		}
		// Without an end, the first later row-kind run not both empty-format and hidden is sought;
		// if there is none, start stays unchanged.
		if (end == null)
		{
			SpanWalker cursor;
			Span record;

			(cursor = start.getStoryRoot().getNodeList().copy()).seek(start);
			while (cursor.moveNext())
			{
				if (NodeKinds.isRowKind((record = (Span) cursor.current()).getNodeType()))
				{
					if ((end = (FieldElement) record).getRunFormat().isEmpty() && end.getContext().isHidden())
					{
						end = null;
						continue;
					}
					break;
				}
			}
		}
		if (end != null && !end.getRunFormat().isMarkHidden())
			clearHidden(start);
	}

	/**
	 * No break-after, and a context built from the run's own with hidden turned off.
	 */
	private static void clearHidden(FieldElement lRun) throws Exception
	{
		CharacterContext fmt;

		lRun.setBreakAfter(false);
		(fmt = CharacterContext.copyOf(lRun.getContext())).setHidden(false);
		lRun.setContext(CharacterContext.cloneFormat(fmt));
	}

	/**
	 * Returns anchor unchanged when the cursor stands on it, otherwise resolved with resolveNode;
	 * a null anchor with the cursor at the list head yields the cursor's current span.
	 */
	private Span prepareAnchor(Span anchor, boolean flag)
	{
		boolean atFlag = anchor == null ? this.cursor.isAtHead() : this.cursor.isAt(anchor);

		if (!atFlag)
		{
			anchor.hasContainer();
			anchor = resolveNode(anchor);
		}
		if (anchor != null)
			return anchor;
		return (Span) this.cursor.current();
	}

	/**
	 * Clearing size makes the next commit skip the rebuild until new edits arrive.
	 */
	private void reset()
	{
		this.story.endLayout();
		this.story.endUpdate();
		this.size = 0;
		this.tail = null;
		this.head = null;
	}

	/**
	 * Zero length or no link gives null.
	 */
	private static Span nonEmptyParent(Span node)
	{
		if (node.getLinkedSpan() != null && node.getLength() > 0)
		{
			return node.getLinkedSpan();
		}
		return null;
	}

	/**
	 * Whether the cursor stands on the span: the same node.
	 */
	private static boolean isSameRun(Span span, ListNode node)
	{
		return span == node;
	}
}
