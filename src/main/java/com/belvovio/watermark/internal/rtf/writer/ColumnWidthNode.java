/*
 * Lays out a table node. It caches the table's minimum and maximum widths from a lazily built
 * ColumnModel, and picks column widths from the width source, the format's own grid or the
 * ColumnModel. updateState raises a kind-2 event on the node at most once per story iteration.
 * handleEvent then rechecks the bounds, may pass the change to an enclosing table, and resets the
 * cached widths of every row and column. Integer.MIN_VALUE in the width and border fields means
 * not computed yet.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.List;

class ColumnWidthNode extends LayoutNode {
	/**
	 * Integer.MIN_VALUE means not computed; getMinWidth and getMaxWidth fill both together through
	 * initWidthBounds.
	 */
	private int minWidth = Integer.MIN_VALUE;
	private int maxWidth = Integer.MIN_VALUE;
	private int[] columnWidths;
	private ColumnModel columnModel;
	/**
	 * Story iteration count at the last kind-2 event raised by updateState; -1 lets the first call
	 * through.
	 */
	private int cachedLevel = -1;
	/**
	 * Summed height of the leading heading rows; it holds MIN_VALUE until computeChildWidthSum
	 * runs and stays cached afterwards.
	 */
	private int childWidthSum = Integer.MIN_VALUE;
	private int borderLeft = Integer.MIN_VALUE;
	private int borderTop = Integer.MIN_VALUE;
	private int borderRight = Integer.MIN_VALUE;
	private int contentStart = Integer.MIN_VALUE;
	private int contentEnd = Integer.MIN_VALUE;
	private boolean layoutLocked;
	private ColumnList widthSource;

	@Override
	final int getNodeType() {
		return 4;
	}

	final TableProperties getTableProperties() {
		return (TableProperties) super.getFormat();
	}

	@Override
	final void bindTo(FormatBase format) throws Exception {
		super.bindTo(format);
		// Passing the node itself makes updateState raise its event even when the format does not
		// allow auto-fit.
		updateState(this);
	}

	@Override
	final LayoutElement getLeadingPart() {
		return null;
	}

	@Override
	final void setLeadingPart(LayoutElement layoutElement) {
	}

	@Override
	final LayoutElement getTrailingPart() {
		return null;
	}

	@Override
	final void setTrailingPart(LayoutElement layoutElement) {
	}

	@Override
	final Container findLayout(LayoutElement layoutElement) throws Exception {
		return getParent().findLayout(layoutElement);
	}

	@Override
	final LayoutNode2 copy() throws Exception {
		// The copy shares the same ColumnList object rather than a duplicate. Its cached widths
		// and bounds start empty and are rebuilt on demand.
		ColumnWidthNode tab = new ColumnWidthNode();
		tab.bindTo(getFormat());
		ColumnWidthNode columnWidthNode = this;
		ColumnList widthSource2 = this.widthSource;
		ColumnWidthNode tab2 = tab;
		tab2.widthSource = widthSource2;
		return tab;
	}

	@Override
	final void placeIn(LayoutNode layoutNode) throws Exception {
		getParent();
		// With no explicit target, the table moves into the node after its parent. The copy goes
		// before that node's current first child, and the children then move into the copy.
		LayoutNode target = layoutNode == null ? (LayoutNode) getParent().getNext() : layoutNode;
		getParent();
		List elements = collectElements(null, null);
		for (int i = elements.size() - 1; i >= 0; i--) {
			((LayoutElement) elements.get(i)).getContainer().removeElement((LayoutElement) elements.get(i), true);
		}
		ColumnWidthNode columnWidthNode2 = (ColumnWidthNode) copy();
		target.notifyInserted(null, target.getFirstChild(), columnWidthNode2);
		List children = collectChildren((LayoutNode2) null, (LayoutNode2) null);
		// Each child is inserted at the front, so walk backwards to keep the order.
		for (int i = children.size() - 1; i >= 0; i--) {
			((LayoutNode2) children.get(i)).placeIn(columnWidthNode2);
		}
	}

	@Override
	final void placeOut(LayoutNode layoutNode) throws Exception {
		getParent();
		// Mirror of placeIn: the default target is the node before the parent, and the copy is
		// appended after its last child before the children move in, first to last.
		LayoutNode target = layoutNode == null ? (LayoutNode) getParent().getPrevious() : layoutNode;
		getParent();
		ColumnWidthNode columnWidthNode = (ColumnWidthNode) copy();
		target.notifyInserted(target.getLastChild(), null, columnWidthNode);
		List children = collectChildren((LayoutNode2) null, (LayoutNode2) null);
		for (int i = 0; i < children.size(); i++) {
			((LayoutNode2) children.get(i)).placeOut(columnWidthNode);
		}
	}

	@Override
	final void notifyInserted(LayoutNode2 previous, LayoutNode2 next, LayoutNode2 node) throws Exception {
		// Runs before the base class so the width bounds are rechecked when rows are added or
		// removed. updateState does nothing if this story iteration already raised its event.
		updateState(this);
		super.notifyInserted(previous, next, node);
	}

	@Override
	final void notifyRemoved(LayoutNode2 node) throws Exception {
		updateState(this);
		super.notifyRemoved(node);
	}

	@Override
	final void measureChildren() throws Exception {
		// Every child must be a ListLevel row, and each row measures its own contents in order.
		ListLevel rowNode = (ListLevel) getFirstChild();
		ColumnWidthNode columnWidthNode = this;
		while (rowNode != null) {
			rowNode.measureChildren();
			rowNode = (ListLevel) rowNode.getNext();
			ColumnWidthNode columnWidthNode2 = columnWidthNode;
		}
	}

	@Override
	final void arrangeChildren() throws Exception {
		// Same walk as measureChildren, arranging each row instead.
		ListLevel rowNode = (ListLevel) getFirstChild();
		ColumnWidthNode columnWidthNode = this;
		while (rowNode != null) {
			rowNode.arrangeChildren();
			rowNode = (ListLevel) rowNode.getNext();
			ColumnWidthNode columnWidthNode2 = columnWidthNode;
		}
	}

	@Override
	final void handleEvent(Object source, LayoutEvent evt) throws Exception {
		boolean flag;
		// A detached table ignores every event.
		if (null == getParent()) {
			return;
		}
		int kind = evt.getKind();
		if (kind == 2) {
			// When the bounds are cached, they and the ColumnModel are dropped and recomputed at
			// once through getMinWidth and getMaxWidth. A change is flagged only if either value
			// differs. Bounds not yet known always count as a change.
			if (Integer.MIN_VALUE != this.minWidth && Integer.MIN_VALUE != this.maxWidth) {
				int oldMin = this.minWidth;
				int oldMax = this.maxWidth;
				ColumnWidthNode columnWidthNode = this;
				columnWidthNode.columnModel = null;
				this.minWidth = Integer.MIN_VALUE;
				this.maxWidth = Integer.MIN_VALUE;
				if (oldMin == columnWidthNode.getMinWidth() && oldMax == this.getMaxWidth()) {
					flag = false;
				} else {
					flag = true;
				}
			} else {
				flag = true;
			}
			if (flag) {
				// A changed table inside a TableColumn resets that column's widths. If the table
				// three levels up allows auto-fit, it is told with its own kind-2 event; otherwise
				// kind becomes 1. Either way resetLayout below still runs, since kinds 1 and 2
				// both reset.
				if (16 == getParent().getNodeType()) {
					((TableColumn) getParent()).resetWidths();
					ColumnWidthNode outerTable = (ColumnWidthNode) getParent().getParent().getParent();
					if (((TableProperties) outerTable.getFormat()).allowAutoFit()) {
						dispatchEvent(this, new LayoutEvent(outerTable, 2, this.cachedLevel, null));
					} else {
						kind = 1;
					}
				} else {
					kind = 1;
				}
			}
		}
		if (kind == 2 || kind == 1) {
			resetLayout();
		}
	}

	private void resetLayout() throws Exception {
		ColumnWidthNode columnWidthNode = this;
		this.columnWidths = null;
		// Needs at least one row, because the width cache is taken from the first row's layout
		// element.
		WidthCache widthCache = ((ListLevel) getFirstChild()).getLayoutElement().getWidthCache();
		if (widthCache != null) {
			widthCache.invalidate();
		}
		for (ListLevel rowNode = (ListLevel) getFirstChild(); rowNode != null; rowNode = (ListLevel) rowNode.getNext()) {
			for (TableColumn columnNode = (TableColumn) rowNode.getFirstChild(); columnNode != null; columnNode = (TableColumn) columnNode.getNext()) {
				// MIN_VALUE marks each column's width as unknown. Nested tables get a kind-1 event
				// so they reset too, children of type 32 have every border put in state 3, and
				// each cell's offset returns to 0.
				columnNode.setWidth(Integer.MIN_VALUE);
				for (LayoutNode2 child = columnNode.getFirstChild(); child != null; child = child.getNext()) {
					if (4 == child.getNodeType()) {
						dispatchEvent(this, new LayoutEvent(child, 1, this.cachedLevel, null));
					} else if (32 == child.getNodeType()) {
						for (CellBorder border = ((BlockNode) child).getFirstBorder(); border != null; border = (CellBorder) border.next) {
							border.setState(3);
						}
					}
				}
				for (TableCell2 cell = columnNode.getFirstCell(); cell != null; cell = (TableCell2) cell.next) {
					cell.setOffset(0);
				}
			}
		}
	}

	final int getMinWidth() throws Exception {
		if (Integer.MIN_VALUE == this.minWidth) {
			initWidthBounds();
		}
		return this.minWidth;
	}

	final int getMaxWidth() throws Exception {
		if (Integer.MIN_VALUE == this.maxWidth) {
			initWidthBounds();
		}
		return this.maxWidth;
	}

	final int[] computeColumnWidths() throws Exception {
		// Widths come from the first source that yields them: the width source (updated first when
		// auto-fit applies and it needs an update), then the format's column widths, then the
		// ColumnModel. The result stays cached until resetLayout clears it.
		if (!hasCachedWidths()) {
			ColumnWidthNode columnWidthNode2 = this;
			ColumnWidthNode columnWidthNode3 = this;
			if (((TableProperties) super.getFormat()).allowAutoFit() && ColumnList.needsUpdate(this.widthSource)) {
				ColumnWidthUpdater.update(this);
			}
			this.columnWidths = ColumnList.hasWidths(this.widthSource) ? this.widthSource.getWidths() : null;
		}
		if (!hasCachedWidths()) {
			int[] widths = null;
			int columnCount = ColumnIndexHelper.countColumns(this);
			// The format's widths are used only when their count matches the table's counted
			// columns and each one is above zero. A single zero entry sends the table to the
			// ColumnModel.
			if (columnCount == ((TableProperties) super.getFormat()).getColumnsCount()) {
				int length = ((TableProperties) super.getFormat()).getColumnWidths().length;
				for (int i = 0; i < length; i++) {
					if (((TableProperties) super.getFormat()).getColumnWidths()[i] <= 0.0f) {
						columnCount = 0;
						break;
					}
				}
				if (columnCount > 0) {
					widths = toLayoutWidths(((TableProperties) super.getFormat()).getColumnWidths());
				}
			}
			if (widths == null) {
				getColumns().buildColumns();
				widths = new int[getColumns().getColumnsCount()];
				for (int i = 0; i < widths.length; i++) {
					// Model widths are scaled by 50 and negative ones clamped to 0, so 20 becomes
					// 1000 and -3 becomes 0. The model is dropped afterwards so the next
					// getColumns builds a fresh one.
					widths[i] = Math.max(0, getColumns().getColumn(i).width * 50);
				}
				this.columnModel = null;
			}
			this.columnWidths = widths;
		}
		return this.columnWidths;
	}

	final boolean hasWidthSpec() {
		ColumnWidthNode columnWidthNode = this;
		return ColumnList.hasWidths(this.widthSource);
	}

	final boolean hasCachedWidths() {
		return this.columnWidths != null;
	}

	final ColumnList getWidthSource() {
		return this.widthSource;
	}

	final void setWidthSource(ColumnList columnList) {
		this.widthSource = columnList;
	}

	final boolean refreshWidthSource() throws Exception {
		boolean z;
		if (!hasWidthSpec()) {
			return false;
		}
		ColumnWidthNode columnWidthNode = this;
		// True only with a width source that has widths, auto-fit allowed, an auto preferred
		// width, width source state 4 and no fixed layout. In that case the state moves to 1 and
		// every cached width is reset.
		if (!((TableProperties) super.getFormat()).allowAutoFit() || !((TableProperties) super.getFormat()).getPreferredWidth().isAuto() || this.widthSource.getState() != 4 || ((TableProperties) super.getFormat()).isFixedLayout()) {
			z = false;
		} else {
			z = true;
		}
		if (z) {
			ColumnWidthNode columnWidthNode5 = this;
			this.widthSource.setState(1);
			resetLayout();
		}
		return z;
	}

	final boolean isNested() {
		if (getParent().getNodeType() == 16) {
			return true;
		}
		return false;
	}

	final boolean isAutoSized() {
		// Needs a first row. A locked layout, a first row that is not a heading row, or a floating
		// table is never auto-sized.
		if (this.layoutLocked || !((ListLevel) getFirstChild()).getRowFormat().isHeadingRow()) {
			return false;
		}
		return !((TableProperties) super.getFormat()).isFloating();
	}

	final boolean isLayoutLocked() {
		return this.layoutLocked;
	}

	final void setLayoutLocked(boolean z) {
		this.layoutLocked = z;
	}

	final int computeChildWidthSum() throws Exception {
		if (this.childWidthSum == Integer.MIN_VALUE) {
			// The 0 is cached too, so a table that is not auto-sized when first asked keeps
			// returning 0.
			this.childWidthSum = 0;
			if (!isAutoSized()) {
				return this.childWidthSum;
			}
			ListLevel rowNode = (ListLevel) getFirstChild();
			// Sums only the run of heading rows at the top and stops at the first other row:
			// heights 300 and 200 followed by a body row give 500.
			while (rowNode != null && rowNode.getRowFormat().isHeadingRow()) {
				this.childWidthSum += rowNode.getLeadingPart().getHeight();
				rowNode = (ListLevel) rowNode.getNext();
			}
		}
		return this.childWidthSum;
	}

	final void updateState(Object obj) throws Exception {
		ColumnWidthNode columnWidthNode = this;
		if (null != ((TableProperties) super.getFormat())) {
			// With no format or no story root, nothing happens. A caller other than the node
			// itself triggers the event only when auto-fit is allowed.
			if (obj == columnWidthNode || ((TableProperties) super.getFormat()).allowAutoFit()) {
				Story story = getStoryRoot();
				if (story == null) {
					return;
				}
				if (this.cachedLevel == story.getIterationCount()) {
					return;
				}
				// cachedLevel is updated before the dispatch, so a nested updateState during event
				// handling returns early instead of raising a second event.
				this.cachedLevel = story.getIterationCount();
				dispatchEvent(this, new LayoutEvent(this, 2, this.cachedLevel, null));
			}
		}
	}

	final boolean isFixedLayout() {
		ColumnWidthNode columnWidthNode = this;
		return ((TableProperties) super.getFormat()).isFixedLayout();
	}

	final int getBorderLeft() {
		return this.borderLeft;
	}

	final int getBorderTop() {
		return this.borderTop;
	}

	final int getBorderRight() {
		return this.borderRight;
	}

	final int getContentStart() {
		return this.contentStart;
	}

	final int getContentEnd() {
		return this.contentEnd;
	}

	final void setContentEnd(int i) {
		this.contentEnd = i;
	}

	final void layoutBorders(int left, int right) throws Exception {
		int alignedOffsetInRow = TableMetrics.getAlignedOffsetInRow(this, 0, left, right);
		ColumnWidthNode columnWidthNode = this;
		// The three aligned offsets, for indices 0, 1 and 2, are stored relative to left.
		this.borderLeft = alignedOffsetInRow - left;
		int alignedOffsetInRow2 = TableMetrics.getAlignedOffsetInRow(this, 1, left, right);
		ColumnWidthNode columnWidthNode2 = this;
		this.borderTop = alignedOffsetInRow2 - left;
		int alignedOffsetInRow3 = TableMetrics.getAlignedOffsetInRow(this, 2, left, right);
		ColumnWidthNode columnWidthNode3 = this;
		this.borderRight = alignedOffsetInRow3 - left;
		ColumnWidthNode columnWidthNode4 = this;
		Container container = ((ListLevel) getFirstChild()).getLayoutElement().getContainer();
		ColumnWidthNode columnWidthNode5 = this;
		// Content starts at left, or, for a right-to-left first row, at the container width minus
		// right: width 10000 with right 800 gives 9200. contentEnd starts at the same point.
		int i3 = TableMetrics.isRightToLeft(((ListLevel) getFirstChild()).getLayoutElement()) ? container.getWidth() - right : left;
		ColumnWidthNode columnWidthNode6 = this;
		this.contentStart = i3;
		ColumnWidthNode columnWidthNode7 = this;
		this.contentEnd = i3;
	}

	private ColumnModel getColumns() throws Exception {
		// Built on first use; handleEvent and computeColumnWidths set it to null so the next call
		// builds a new model.
		if (this.columnModel == null) {
			this.columnModel = new ColumnModel(this);
		}
		return this.columnModel;
	}

	private void initWidthBounds() throws Exception {
		// computeWidthBounds must run before the model's minimum and maximum are read.
		getColumns().computeWidthBounds();
		this.minWidth = getColumns().getMinWidth();
		this.maxWidth = getColumns().getMaxWidth();
	}

	/**
	 * The table's first row.
	 */
	final LayoutNode2 getFirstChildNode() {
		return getFirstChild();
	}

	/**
	 * How far the heading rows repeated at the top of a page reach down: their summed height.
	 */
	final int getHeaderOffset() throws Exception {
		return computeChildWidthSum();
	}

	/**
	 * Whether the table is to be laid out again: it changed since its layout was done.
	 */
	final boolean needsRelayout() {
		return isDirty() || !isFixed();
	}

	private int rangeStart;
	private int rangeEnd;
	private int currentX;

	/**
	 * The room across which the row being laid out places its cells, from its start to its end.
	 */
	final void setHorizontalRange(int start, int end) {
		this.rangeStart = start;
		this.rangeEnd = end;
	}

	final int getStartX() {
		return this.rangeStart;
	}

	final int getEndX() {
		return this.rangeEnd;
	}

	/**
	 * Where the next cell of the row being laid out starts.
	 */
	final int getCurrentX() {
		return this.currentX;
	}

	final void setCurrentX(int value) {
		this.currentX = value;
	}

	/**
	 * The format's grid widths (points) in the layout's thousandths of a point.
	 */
	private static int[] toLayoutWidths(float[] points) {
		int[] result = new int[points.length];
		for (int i = 0; i < points.length; i++) {
			// Rounds to the nearest unit: 12.5 becomes 12500 and 0.0004 becomes 0.
			result[i] = Math.round(points[i] * 1000.0f);
		}
		return result;
	}

	/**
	 * Whether the table's cells go from right to left (ECMA-376 17.4.1 bidiVisual).
	 */
	final boolean isRightToLeft() {
		return this.rightToLeft;
	}

	final void setRightToLeft(boolean value) {
		this.rightToLeft = value;
	}

	private boolean rightToLeft;

	/**
	 * The table style the document gives the table (ECMA-376 17.4.63 tblStyle: the style's index,
	 * as the table format keeps it under key 4030); -1 for none.
	 */
	final int getStyleReference() {
		return this.styleReference;
	}

	final void setStyleReference(Object value) {
		// Any non-Number, null included, gives -1. A fractional number is cut by intValue, so 3.7
		// gives 3.
		this.styleReference = value instanceof Number ? ((Number) value).intValue() : -1;
	}

	private int styleReference = -1;

	/**
	 * The width of the table's top border.
	 */
	final int getTopBorderWidth() {
		return getBorderTop();
	}

	/**
	 * The room the table's left and right borders take at its edges.
	 */
	final TablePadding getPadding() {
		// Built fresh on each call from the border values at that moment; they stay
		// Integer.MIN_VALUE until layoutBorders has run.
		return new TablePadding(getBorderLeft(), getBorderRight());
	}

	/**
	 * The room a table's edges take, left and right.
	 */
	static final class TablePadding {
		private final int leftWidth;
		private final int rightWidth;

		TablePadding(int leftWidth, int rightWidth) {
			this.leftWidth = leftWidth;
			this.rightWidth = rightWidth;
		}

		int getLeftWidth() {
			return leftWidth;
		}

		int getRightWidth() {
			return rightWidth;
		}
	}
}
