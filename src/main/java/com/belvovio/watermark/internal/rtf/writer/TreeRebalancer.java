/*
 * Inserts spans into the block tree during a walk over a range of spans, reshaping nearby blocks
 * so each span sits at the nesting depth its getAlignment2 value asks for. process hands each span
 * to processElement, which remembers the last placed span and its block in element and treeNode.
 * insertFixup links each new span in front of the remembered one, splitting blocks and adding or
 * removing container layers through adjustDepth and shiftChild. finish runs rebalance, which walks
 * back through previous blocks comparing the ancestor chains of neighbouring blocks. The order is
 * constructor, then process for each span, then finish.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class TreeRebalancer {
	/**
	 * Block of the span most recently placed; it is replaced by the paragraph of every processed
	 * span that is not break-after.
	 */
	private BlockNode treeNode;
	private Span element;

	TreeRebalancer(BlockNode paragraph, Span anchor) {
		treeNode = paragraph;
		element = anchor;
	}

	final void processElement(Span element) throws Exception {
		if (element.isBreakAfter()) {
			element.hasParagraph();
		}

		// A hidden kind-21537 span copies its indent, spacing, grid spacing and alignment into a
		// frozen copy of the current block's format. This happens when hidden text is shown and
		// the span is vanished, or when hidden text is not shown and its paragraph format does not
		// mark it hidden.
		if (element.getKind() == 21537 && element.getContext().isHidden()) {
			FieldElement p = (FieldElement) element;
			p.getKind();

			boolean showHiddenText;
			if (((showHiddenText = p.getOptions().isShowHiddenText()) || !p.getParagraphFormat().isMarkHidden())
					&& (!showHiddenText || p.isVanished())) {
				ParagraphFormat ps = p.getParagraphFormat();

				ParagraphFormat psn = ParagraphFormat.copy((ParagraphFormat) this.treeNode.getParagraphFormat());
				psn.setLeftIndent(ps.getLeftIndent());
				psn.setSpaceBefore(ps.getSpaceBefore());
				psn.setSpaceAfter(ps.getSpaceAfter());
				psn.setLineSpacing(ps.getLineSpacing());
				psn.setSpaceBeforeAuto(ps.isSpaceBeforeAuto());
				psn.setSpaceAfterAuto(ps.isSpaceAfterAuto());
				psn.setContextualSpacing(ps.isContextualSpacing());

				psn.getGridSpacing().setBeforeLines(ps.getGridSpacing().getBeforeLines());
				psn.getGridSpacing().setAfterLines(ps.getGridSpacing().getAfterLines());
				psn.getGridSpacing().setLineUnits(ps.getGridSpacing().getLineUnits());
				psn.setAlignment(ps.getAlignment());
				this.treeNode.setParagraphFormat(ParagraphFormat.freeze(psn));
			}
		}

		// Break-after spans are neither inserted nor remembered.
		if (element.isBreakAfter()) return;

		// Only a span not yet in a paragraph is inserted, in front of the span remembered before
		// it.
		if (!element.hasParagraph()) {
			insertFixup(treeNode, this.element, element);
		}

		this.element = element;
		this.treeNode = element.getParagraph();
	}

	final void rebalance(BlockNode node) throws Exception {
		// top is the block before the current treeNode, or treeNode itself when there is none. The
		// loop ends after handling top, or earlier when the previous-block chain runs out.
		BlockNode top = treeNode.getPreviousBlock() != null ? treeNode.getPreviousBlock()
				: treeNode;
		treeNode = (node);

		while (treeNode != null) {
			BlockNode current = treeNode;
			Span tail = current.getTail();
			Span next;

			if ((next = (Span) tail.next) != null) {
				// Both chains start just below the root, so equal indexes are ancestors at the
				// same depth.
				ArrayList prevTreeRefs = collectAncestors(current);
				ArrayList currTreeRefs = collectAncestors(next.getParagraph());

				int i = 0;
				if (prevTreeRefs.get(0) != currTreeRefs.get(0)
						&& !NodeKinds.isTableKind(current.getTail().getKind())) {
					((LayoutElement) prevTreeRefs.get(0)).getDebugName();
				}

				// After index 0, which is checked against table kind, i moves past any deep
				// levels. The next three indexes are then checked against floating, paragraph and
				// cell kinds, and the final index against row kind; a mismatch only reads
				// getDebugName.
				++i;
				if (5 < prevTreeRefs.size()) {
					for (; i < prevTreeRefs.size() - 4 && i < currTreeRefs.size()
							- 1; ++i) {
						if (prevTreeRefs.get(i) != currTreeRefs.get(i)) {
							((LayoutElement) prevTreeRefs.get(i)).getDebugName();
						}
					}

					if (i >= currTreeRefs.size() - 1) {
						current.getTail().getKind();
					}
				}

				if (2 < prevTreeRefs.size() && i < currTreeRefs.size() - 1) {
					if (prevTreeRefs.get(i) != currTreeRefs.get(i)
							&& !NodeKinds.isFloatingKind(current.getTail().getKind())) {
						((LayoutElement) prevTreeRefs.get(i)).getDebugName();
					}

					++i;
					if (prevTreeRefs.get(i) != currTreeRefs.get(i)
							&& !NodeKinds.isParagraphKind(current.getTail().getKind())) {
						((LayoutElement) prevTreeRefs.get(i)).getDebugName();
					}

					++i;
					if (prevTreeRefs.get(i) != currTreeRefs.get(i)
							&& !NodeKinds.isCellKind(current.getTail().getKind())) {
						((LayoutElement) prevTreeRefs.get(i)).getDebugName();
					}

					++i;
				}

				if (prevTreeRefs.get(i) != currTreeRefs.get(i)
						&& !NodeKinds.isRowKind(current.getTail().getKind())) {
					((LayoutElement) prevTreeRefs.get(i)).getDebugName();
				}
			}

			if (treeNode == top) {
				break;
			}

			treeNode = treeNode.getPreviousBlock();
		}
	}

	/**
	 * Loops until node's tail is the span before nextElem, replacing node with a split-off,
	 * existing or newly created block on each pass, then links newElem and applies the formats its
	 * kind carries. A null nextElem is linked at once. A vanished span whose depth differs from
	 * nextElem's has hidden cleared; if it is still vanished, or it is of section kind, the loop
	 * breaks to the end of the method.
	 */
	private static void insertFixup(BlockNode node, Span nextElem,
			Span newElem) throws Exception {
		while (true) {
			if (nextElem == null) {
				replaceNode(node, nextElem, newElem);
				return;
			}

			if (newElem.isVanished() && nextElem.getAlignment2() != newElem.getAlignment2()) {
				RunFormatBuilder pg = RunFormatBuilder.from(newElem.getContext());
				pg.setHidden(false);
				newElem.setContext(RunFormatBuilder.build(pg));
				newElem.isVanished();
			}

			if (newElem.isVanished() || NodeKinds.isSectionKind(newElem.getKind())) {
				break;
			}

			// Reshaping is needed only when node has a tail that is not directly before nextElem.
			if (null != node.getTail() && node.getTail() != (Span) nextElem.previous) {
				Span before = (Span) nextElem.previous;
				BlockNode parent;
				if (before != null && before.getParagraph() == node) {
					// Split the block after "before" so that the following spans move into a clone.
					if (null != (Span) before.next && node == ((Span) before.next).getParagraph()) {
						CellBorder border;
						// When before is not the first span of its cell border's line,
						// LineFrame.split is applied to it before the lines are moved.
						if ((Span) (border = (CellBorder) before.getCellBorder()).getFirst() != before) {
							LineFrame.split(before);
						}
						BlockNode clone = (BlockNode) node.cloneEmpty();
						node.getContainer().insertAfter(node, null, clone);
						node.setLastLine((CellBorder) before.getCellBorder());
						List lines = node.collectLines((CellBorder) ((Span) before.next).getCellBorder(), null);
						Iterator lineIterator = lines.iterator();
						while (lineIterator.hasNext()) {
							((LayoutItem) lineIterator.next()).setParent(clone);
						}
						clone.setFirstLine((CellBorder) lines.get(0));
						clone.setLastLine((CellBorder) lines.get(lines.size() - 1));
						((CellBorder) before.getCellBorder()).next = null;
						((CellBorder) ((Span) before.next).getCellBorder()).previous = null;
						// Both line and span chains are cut at before, so node ends at before and
						// the clone holds everything after it.
						node.setTail(before);
						List spans = node.collectSpans((Span) before.next, null);
						Iterator spanIterator = spans.iterator();
						while (spanIterator.hasNext()) {
							((LayoutItem) spanIterator.next()).setParent(clone);
						}
						clone.setHead((Span) spans.get(0));
						clone.setTail((Span) spans.get(spans.size() - 1));
					}

					// node stays the target when its depth matches newElem's; otherwise a block at
					// newElem's depth is created after node.
					if (node.getAlignment2() != newElem.getAlignment2()) {
						parent = adjustDepth(node, newElem.getAlignment2(), false);
					} else {
						parent = node;
					}
				} else if (before == null) {
					// With nothing before nextElem, leaf=true places the new block in front of
					// node.
					parent = adjustDepth(node, newElem.getAlignment2(), true);
				} else if (NodeKinds.isSectionKind(before.getKind())) {
					if (before.getAlignment2() == newElem.getAlignment2()) {
						parent = before.getParagraph();
					} else {
						parent = adjustDepth(before.getParagraph(), newElem.getAlignment2(), false);
					}
				} else {
					parent = adjustDepth(before.getParagraph(), newElem.getAlignment2(), false);
				}

				node = parent;
				continue;
			}

			node.getAlignment2();
			replaceNode(node, nextElem, newElem);
			updateParentLinks(node, newElem);

			// A span that starts a new block also makes the previous span's block split at that
			// span's kind level, unless the previous span is of section kind.
			if (newElem.startsNewBlock() && null != (Span) newElem.previous
					&& !NodeKinds.isSectionKind(((Span) newElem.previous).getKind())) {
				updateParentLinks(((Span) newElem.previous).getParagraph(),
						(Span) newElem.previous);
			}

			// Row kind sets the block's paragraph format, cell kind the container's, and paragraph
			// kind the container's container's. Floating kind sets the third container and its
			// style reference from attribute 4030 of the first row. Table kind sets the row
			// container only in main text.
			if (NodeKinds.isRowKind(newElem.getKind())) {
				newElem.getParagraph().setParagraphFormat(((FieldElement) newElem).getParagraphFormat());
			}
			if (!NodeKinds.isTableKind(newElem.getKind())) {
				if (NodeKinds.isCellKind(newElem.getKind())
						&& !NodeKinds.isParagraphKind(newElem.getKind())) {
					newElem.getParagraph().getContainer()
							.setFormat(((FieldElement) newElem).getCellFormat());
				}
				if (NodeKinds.isParagraphKind(newElem.getKind())) {
					newElem.getParagraph().getContainer().getContainer()
							.setFormat(((FieldElement) newElem).getRowFormat());
				}
				if (NodeKinds.isFloatingKind(newElem.getKind())) {
					FieldElement field = (FieldElement) newElem;
					ColumnWidthNode gridCol = (ColumnWidthNode) newElem.getParagraph().getContainer()
							.getContainer().getContainer();
					gridCol.setFormat(field.getTableFormat());
					gridCol.setStyleReference(field.getSourceParagraph().getParentCell()
							.getParentRow().getParentTable()
							.getFirstRow().getRowFormat().fetchRowAttr(4030));
					return;
				}
			} else if (newElem.getStory().isMainText()) {
				newElem.getParagraph().getRowContainer()
						.setFormat(((FieldElement) newElem).getStoryFormat());
			}

			return;
		}

		// After the break, newElem takes node's depth if they differ and is linked with no
		// splitting or format updates.
		int level;
		if ((level = node.getAlignment2()) != newElem.getAlignment2()) {
			newElem.setAlignment(level);
		}
		replaceNode(node, nextElem, newElem);
	}

	// Links newElem in front of nextElem and attaches it to the block.
	private static void replaceNode(BlockNode node, Span nextElem, Span newElem)
			throws Exception {
		newElem.next = nextElem;
		newElem.previous = nextElem == null ? null : (Span) nextElem.previous;
		if (null != (Span) newElem.next) ((Span) newElem.next).previous = newElem;
		if (null != (Span) newElem.previous) ((Span) newElem.previous).next = newElem;
		// Head and tail move only when the block is empty or newElem now sits just before the head
		// or just after the tail; an insertion in the middle leaves both unchanged.
		if (null == node.getHead() ||
				(Span) node.getHead().previous == newElem) node.setHead(newElem);
		if (null == node.getTail() ||
				(Span) node.getTail().next == newElem) node.setTail(newElem);
		newElem.setParent(node);
		node.findLine(newElem).addSpan(newElem);
		// Marker runs skip pending metrics, border invalidation and layout invalidation.
		if (!(newElem instanceof MarkerRun)) {
			TableMetrics.commitPending(newElem);
			// For kind 10754 or run-break kinds, the previous cell border is invalidated when both
			// a border and its predecessor exist.
			if ((10754 == newElem.getKind()
					|| NodeKinds.isRunBreakKind(newElem.getKind()))
					&& null != newElem.getCellBorder() && null != newElem.getCellBorder().previous) {
				newElem.getCellBorder().previous.invalidate();
			}
			node.invalidateLayout();
		}
	}

	private static void updateParentLinks(BlockNode node, Span nodeToAdd)
			throws Exception {
		// Kind 21537 never splits. Other kinds split the level their kind names, but only when a
		// later sibling exists there: table and cell kinds at the block, paragraph kind at its
		// container, floating kind at the container's container.
		if (nodeToAdd.getKind() == 21537) return;

		if (NodeKinds.isTableKind(nodeToAdd.getKind())) {
			if (null != node.getNextSibling()) {
				node.getContainer().splitAfter(node);
				return;
			}
		} else {
			if (NodeKinds.isCellKind(nodeToAdd.getKind())) {
				if (null != node.getNextSibling()) {
					node.getContainer().splitAfter(node);
				}
			}
			if (NodeKinds.isParagraphKind(nodeToAdd.getKind())) {
				if (null != node.getContainer().getNextSibling()) {
					node.getContainer().getContainer().splitAfter(node.getContainer());
				}
			}
			if (NodeKinds.isFloatingKind(nodeToAdd.getKind())) {
				if (null != node.getContainer().getContainer().getNextSibling()) {
					node.getContainer().getContainer().getContainer()
							.splitAfter(node.getContainer().getContainer());
				}
			}
		}
	}

	/**
	 * Returns an empty clone of node placed at the given depth. Equal depth places it beside node.
	 * Each extra level nests a ColumnWidthNode holding a ListLevel holding a TableColumn. Each
	 * level removed climbs three containers through shiftChild. Example: depth 2 from depth 0
	 * builds two such chains, the second inside the first TableColumn.
	 */
	private static BlockNode adjustDepth(BlockNode node, int depth,
			boolean leaf) throws Exception {
		BlockNode paragraph = (BlockNode) node.cloneEmpty();

		int cellDepth = node.getAlignment2();

		if (depth == cellDepth) {
			node.getContainer().insertAfter(leaf ? node.getPreviousSibling() : node, null, paragraph);
			return paragraph;
		}

		LayoutElement elem;
		LayoutNode parent;

		if (depth > cellDepth) {
			elem = leaf ? node.getPreviousSibling() : node;
			parent = (LayoutNode) node.getContainer();
			LayoutNode lastCreatedTd = null;

			for (int i = depth - cellDepth; i > 0; --i) {
				LayoutNode table = new ColumnWidthNode();
				parent.insertAfter(elem, null, table);
				// With elem null, each deeper chain is inserted first inside the TableColumn
				// created one level up.
				elem = null;

				LayoutNode row = new ListLevel();
				table.insertAfter(null, null, row);

				lastCreatedTd = new TableColumn();
				row.insertAfter(null, null, lastCreatedTd);
				parent = lastCreatedTd;
			}

			((TableColumn) lastCreatedTd).insertAfter(null, null, paragraph);
		} else {
			elem = node;
			parent = (LayoutNode) node.getContainer();

			for (int i = cellDepth - depth; i > 0; --i) {
				LayoutNode[] mutableLayout = new LayoutNode[] { parent };
				elem = shiftChild(mutableLayout, elem, leaf);
				elem = shiftChild(mutableLayout, elem, leaf);
				elem = shiftChild(mutableLayout, elem, leaf);
				parent = mutableLayout[0];
			}

			elem.getContainer().insertAfter(leaf ? elem.getPreviousSibling() : elem,
					null, paragraph);
		}

		return paragraph;
	}

	private static LayoutElement shiftChild(LayoutNode[] mutableLayout,
			LayoutElement child, boolean leaf) throws Exception {
		LayoutElement lastNodeRef;
		// Splits the parent after child, or after child's previous sibling when leaf, only if
		// something lies on that side. It then returns the parent and moves the array's slot one
		// level up, which lets it hand back both values.
		if ((null != child.getNextSibling() && !leaf) || null != child.getPreviousSibling() && leaf) {
			mutableLayout[0].splitAfter(leaf ? child.getPreviousSibling() : child);
		}
		lastNodeRef = mutableLayout[0];
		mutableLayout[0] = (LayoutNode) lastNodeRef.getContainer();
		return lastNodeRef;
	}

	private static ArrayList collectAncestors(
			LayoutElement container) {
		// Collects from container up to the root, drops the root and reverses. Example: block B in
		// cell C under root R gives [C, B].
		ArrayList trace = new ArrayList();
		for (; container != null; container = container.getContainer()) {
			ListHelpers.addAndGetIndex(trace, container);
		}

		trace.remove(trace.size() - 1);
		Collections.reverse(trace);
		return trace;
	}

	/**
	 * Takes the next span of the walk back over the edited range (see processElement).
	 */
	final void process(Span element) throws Exception {
		processElement(element);
	}

	/**
	 * Ends the walk at the paragraph it reached (see rebalance).
	 */
	final void finish(BlockNode node) throws Exception {
		rebalance(node);
	}
}
