/*
 * Models one laid-out part of a table cell: a frame box whose parent is a TableColumn and whose
 * container is the Cell it belongs to, so most geometry is read from one or the other. Moving
 * between parts of the same Cell takes the adjacent sibling when it shares the Cell, and otherwise
 * searches neighbouring columns. The column's position code (0 to 3, from its left and right
 * links) decides whether height comes from the Cell or from a merged height, whether a border
 * shows, and which items land in the group that layout builds. The borders, backgrounds and
 * shading lists are made lazily when asked for with create true, and the attribute map on its
 * first non-null set.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.Matrix;
import com.belvovio.watermark.internal.util.PageNode;
import com.belvovio.watermark.internal.util.PathNode;
import com.belvovio.watermark.internal.util.PdfAImageWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

import java.util.ArrayList;

class TableCell2 extends FrameBox
{
	@Override final int getNodeType()
	{
		// TableColumn reports the same code, and TableColumn.findCell hands elements with this
		// code to its parent ListLevel.
		return 16;
	}
	
	/**
	 * Finds the part of the same Cell that comes before this one. It takes the previous sibling
	 * when that sibling shares the Cell. Otherwise it scans the columns after this one, each from
	 * its first part backwards, and returns the first part whose container is this Cell. The
	 * result is null when neither search finds one.
	 */
	@Override final LayoutElement getPreviousNode()
	{
		TableCell2 self1 = this;
		TableColumn column = (TableColumn)getParent();
		TableCell2 self2 = this;
		Cell cell = (Cell)getContainer();
		TableCell2 self3 = this;
		if(null != (TableCell2)previousSibling)
		{
			TableCell2 self4 = this;
			TableCell2 prev;
			Cell cell1 = (Cell)(prev = (TableCell2)previousSibling).getContainer();
			TableCell2 self5 = this;
			if(cell1 == (Cell)getContainer())
			{
				TableCell2 self6 = this;
				return (TableCell2)previousSibling;
			}
		}
                TableCell2 self4 = this;
                TableColumn column1;
                // Only a column with a next sibling is searched; for the last column the result is
                // null unless the sibling matched.
                if(null != (TableColumn)(column1 = (TableColumn)getParent()).getNextSibling())
                {
                    TableCell2 self5 = this;
                    TableColumn column2;
                    ListLevel level = (ListLevel)(column2 = (TableColumn)getParent()).getParent();
                    TableCell2 self6 = this;
                    TableColumn column3;
                    for(LayoutNode2 node = (TableColumn)(column3 = (TableColumn)getParent()).getNextSibling(); node != null; node = node.getNextSibling())
                    {
                        // A part with a null parent is passed over but keeps the scan going; a
                        // part owned by another column ends the scan of that column.
                        for(LayoutElement part = node.getFirstPart(); part != null && (part.getParent() == node || part.getParent() == null); part = part.previousSibling)
                            if(part.getParent() == node)
                            {
                                Container2 container = part.getContainer();
                                TableCell2 self7 = this;
                                if(container == (Cell)getContainer())
                                    return part;
                            }

                    }
                }
		return null;
	}

	/**
	 * Mirror of getPreviousNode: the next sibling when it shares the Cell, otherwise a search of
	 * the preceding columns, each from its last part forwards. Unlike there, a part with a null
	 * parent is also tested against the Cell.
	 */
	@Override final LayoutElement getNextNode()
	{
		TableCell2 self1 = this;
		TableColumn column = (TableColumn)getParent();
		TableCell2 self2 = this;
		Cell cell = (Cell)getContainer();
		TableCell2 self3 = this;
		if(null != (TableCell2)nextSibling)
		{
			TableCell2 self4 = this;
			TableCell2 next;
			Cell cell1 = (Cell)(next = (TableCell2)nextSibling).getContainer();
			TableCell2 self5 = this;
			if(cell1 == (Cell)getContainer())
			{
				TableCell2 self6 = this;
				return (TableCell2)nextSibling;
			}
		}
                TableCell2 self4 = this;
                TableColumn column1;
                if(null != (TableColumn)(column1 = (TableColumn)getParent()).getPreviousSibling())
                {
                    TableCell2 self5 = this;
                    TableColumn column2;
                    ListLevel level = (ListLevel)(column2 = (TableColumn)getParent()).getParent();
                    TableCell2 self6 = this;
                    TableColumn column3;
                    for(LayoutNode2 node = (TableColumn)(column3 = (TableColumn)getParent()).getPreviousSibling(); node != null; node = node.getPreviousSibling())
                    {
                        for(LayoutElement part = node.getLastPart(); part != null && (part.getParent() == node || part.getParent() == null); part = part.nextSibling)
                        {
                            Container2 container = part.getContainer();
                            TableCell2 self7 = this;
                            if(container == (Cell)getContainer())
                                return part;
                        }

                    }
                }
		return null;
	}

	/**
	 * Removes every part of the owning Cell at once, taking each out of the Cell and then out of
	 * its parent. A part with no Cell is left alone.
	 */
	@Override final void remove() throws Exception
	{
		TableCell2 self1 = this;
		if(null != (Cell)getContainer())
		{
			TableCell2 self2 = this;
			Cell cell = (Cell)getContainer();
			Cell cell1 = cell;
			Cell cell2 = cell;
			TableCell2 first = (TableCell2)cell.getFirstPart();
			// The cell's parts are only removed once every part of it is empty
			boolean allEmpty = true;
			// The walk follows getPreviousNode from the first part, so it visits exactly the parts
			// that method reaches before returning null.
			while(first != null) 
				if(first.isEmpty())
					first = (TableCell2)first.getPreviousNode();
				else
				{
					allEmpty = false;
					break;
				}
			if(allEmpty == false)
				return;
			TableCell2 self4 = this;
			Container2 container = (Cell)getContainer();
			TableCell2 self5 = this;
			// The parts are gathered into an array first, so the loop runs over a fixed list while
			// parts are taken out.
			LayoutElement parts[] = ((Cell)getContainer()).collectParts((LayoutElement)null, (LayoutElement)null);
			LayoutElement parts1[] = parts;
			LayoutElement parts2[] = parts;
			int length = parts.length;
			for(int index = 0; index < length; index++)
			{
				LayoutElement part = parts2[index];
				container.removeElement(part, true);
				part.getParent().removeChild(part);
			}

		}
	}

	/**
	 * Made by obtainBorders(true); a copy made by copyCell starts without it.
	 */
	private CellBorders borders;
	/**
	 * Bounds read by getOverflowWidth, measured against the Cell's top padding.
	 */
	private WidthCacheList backgrounds;
	/**
	 * Bounds read by measureOverflow against a caller's rectangle; only getShading creates the
	 * list.
	 */
	private WidthCacheList shading;

	/**
	 * The left and right border widths come from TableMetrics on the parent column, and the top
	 * and bottom margins from the Cell's padding.
	 */
	@Override final int getLeftBorderWidth()
	{
		TableCell2 self1 = this;
		return TableMetrics.computeRowHeight((TableColumn)getParent());
	}

	@Override final int getTopMargin()
	{
		TableCell2 self1 = this;
		return ((Cell)getContainer()).getTopPadding();
	}

	@Override final int getRightBorderWidth()
	{
		TableCell2 self1 = this;
		return TableMetrics.getRowBottomSpacing((TableColumn)getParent());
	}

	@Override final int getBottomMargin()
	{
		TableCell2 self1 = this;
		return ((Cell)getContainer()).getBottomPadding();
	}

	/**
	 * Reads through the column and its ListLevel to the ColumnWidthNode, and is true whenever that
	 * table uses a fixed layout.
	 */
	@Override final boolean hasVerticalMerge()
	{
		TableCell2 self1 = this;
		TableColumn column = (TableColumn)getParent();
		TableColumn column1 = column;
		TableColumn column2 = column;
		ListLevel level = (ListLevel)column.getParent();
		ListLevel level1 = level;
		ListLevel level2 = level;
		return ((ColumnWidthNode)level.getParent()).isFixedLayout();
	}

	/**
	 * Every part sits at the Cell's top margin.
	 */
	@Override final int getY()
	{
		return getContainer().getTopMargin();
	}

	/**
	 * Only a part whose column is at position 1 (a right link but no left) keeps a height of its
	 * own; every other part reports the Cell's height. That own height is computed by
	 * TableMetrics.computeMergedHeight while super's height still equals Integer.MIN_VALUE, and is
	 * stored for later calls.
	 */
	@Override final int getHeight() throws Exception
	{
		TableCell2 self1 = this;
		if(((TableColumn)getParent()).getPosition() != 1)
		{
			TableCell2 self2 = this;
			return ((Cell)getContainer()).getHeight();
		}
		else
		{
			if(0x80000000 == super.getHeight())
				super.setHeight(TableMetrics.computeMergedHeight(this, true));
			return super.getHeight();
		}
	}

	/**
	 * Only a non-virtual, non-empty part whose column has no left link contributes height. That
	 * height is the distance from the part's content top (offset plus top margin) to the bottom of
	 * its last line, or the backgrounds' overflow if larger. Example: last line bottom 500, offset
	 * 100 and top margin 20 give 380.
	 */
	@Override final int getMinimumHeight() throws Exception 
	{
		if(isVirtual())
			return 0;
		TableCell2 self1 = this;
		if(null != ((TableColumn)getParent()).getLeftSibling())
			return 0;
		TableCell2 self2 = this;
		if(isVirtual() || self2.isEmpty())
			return 0;
		int lineHeight;
		LayoutElement lastLine;
		// A part without a last line counts as zero content height, so only the overflow can raise
		// it.
		if((lastLine = self2.findLastLine(null)) == null)
			lineHeight = 0;
		else
		{
			int bottom = lastLine.getBottom();
			TableCell2 self3 = self2;
			lineHeight = bottom - self2.offset - self2.getTopMargin();
		}
		int contentHeight = lineHeight;
		return Math.max(contentHeight, self2.getOverflowWidth());
	}

	@Override final int unsupportedOperation()
	{
            throw new IllegalStateException();
	}

	/**
	 * The copy starts without borders or backgrounds, so it builds its own on the first get.
	 */
	@Override final LayoutElement copyCell()
	{
		TableCell2 cell1 = (TableCell2)super.copyCell();
		cell1.backgrounds = null;
		cell1.borders = null;
		return cell1;
	}

	/**
	 * Vertical position of the part, used by getMinimumHeight as the base of its content; set
	 * through setOffset.
	 */
	private int offset;

	final void setOffset(int offset)
	{
		this.offset = offset;
	}

	/**
	 * Builds the drawn content when super.layout() returns null: it assembles a group, stores it
	 * with setContent, then returns super.layout() again. A virtual part gets no content and
	 * returns null.
	 */
	@Override final PageNode layout() throws Exception
	{
		if(null == super.layout())
		{
			if(isVirtual())
				return null;
			// The group starts with the cell outline and then the column's background shading,
			// both drawn under the items added after.
			GroupNode group = RenderHelper.createBox((LayoutElement)this, false);
			if(!isVirtual())
			{
				BrushTransform rect = RenderHelper.getCellBounds(this);
				group.add(PathNode.fromBrush(rect));
				CellStyleBuilder style = new CellStyleBuilder(group, getStyles());
				TableCell2 self1 = this;
				TableColumn column;
				RenderHelper.drawShading(rect, RenderHelper.createFillSpec(((CellFormat3)(column = (TableColumn)getParent()).getCellFormat()).getBackground()), style);
			}
			ArrayList items = RenderHelper.collectPartItems((Container2)this);
			ArrayList firstLists[] = {
				null
			};
			ArrayList secondLists[] = {
				null
			};
			// Fills the one-slot arrays with the two item lists that RenderHelper gathers for this
			// part.
			RenderHelper.collectRowLists(this, firstLists, secondLists);
			ArrayList firstItems = firstLists[0];
			ArrayList secondItems = secondLists[0];
			TableCell2 self1 = this;
			ArrayList pending;
			// The part's own items go in only for positions 0 and 1, so a column at position 2 or
			// 3 adds none of them, while firstItems are appended in every case. Example: position
			// 3 yields only the prior secondItems followed by firstItems.
			if(((TableColumn)getParent()).getPosition() != 0)
			{
				TableCell2 self2 = this;
				if(((TableColumn)getParent()).getPosition() == 1)
					secondItems.addAll(items);
			} else
			{
				pending = items;
				ArrayList target = secondItems;
				secondItems.addAll(pending);
			}
			secondItems.addAll(firstItems);
			TableCell2 self2 = this;
			// A rotated column wraps all items in one inner group whose matrix comes from
			// applyRotation.
			if(((TableColumn)getParent()).isHorizontal())
			{
				ArrayList list6 = secondItems;
				GroupNode group2;
				(group2 = new GroupNode()).setMatrix(applyRotation(group2.getMatrix()));
				group2.setItems(list6);
				GroupNode group3 = group2;
				secondItems.clear();
				ListHelpers.addAndGetIndex(secondItems, group3);
			}
			group.setItems(secondItems);
			super.setContent(group);
		}
		return super.layout();
	}

	final CellBorders getBorders()
	{
		return obtainBorders(true);
	}

	/**
	 * With create false this only reads, returning null until some caller asks with create true.
	 */
	final CellBorders obtainBorders(boolean create)
	{
		if(borders == null && create)
			borders = new CellBorders(this);
		return borders;
	}

	final WidthCacheList getBackgrounds()
	{
		return obtainBackgrounds(true);
	}

	final WidthCacheList obtainBackgrounds(boolean create)
	{
		if(backgrounds == null && create)
			backgrounds = new WidthCacheList();
		return backgrounds;
	}

	final WidthCacheList getShading()
	{
		return obtainShading(true);
	}

	/**
	 * Private, so getShading is the only path that creates the list; measureOverflow reads it with
	 * create false.
	 */
	private WidthCacheList obtainShading(boolean create)
	{
		if(shading == null && create)
			shading = new WidthCacheList();
		return shading;
	}

	/**
	 * Overflow of the backgrounds below the Cell's top padding. The empty rectangle turns off the
	 * intersection filter, so every background counts. The result is 0 while no backgrounds exist.
	 */
	final int getOverflowWidth() throws Exception 
	{
		TableCell2 self1 = this;
		int topPadding = ((Cell)getContainer()).getTopPadding();
		return computeOverflow(obtainBackgrounds(false), Rectangle2.getEmpty(), topPadding);
	}

	/**
	 * Overflow of the shading bounds that meet rect, measured from rect's top edge.
	 */
	final int measureOverflow(Rectangle2 rect) throws Exception 
	{
		return computeOverflow(obtainShading(false), rect, rect.getY());
	}

	// How far the cached bounds reach below y; a non-empty rect limits this to bounds intersecting it
	private static int computeOverflow(WidthCacheList list, Rectangle2 rect, int y) throws Exception 
	{
		if(list == null)
			return 0;
		boolean flag = !rect.isEmpty();
		// Starting at Integer.MIN_VALUE keeps an empty or fully filtered list at a result of 0.
		int max = 0x80000000;
		for(Object item : list)
		{
                    WidthCache widthCache = (WidthCache)item;
                    if(flag && !widthCache.getBounds().intersectsWith(rect))
                            continue;
                    max = Math.max(max, widthCache.getBounds().getBottom());
		}

		// Example: bottoms 120 and 150 with y 100 give 50. If every bottom is at or above y, the
		// result is 0.
		if(max > y)
			return max - y;
		else
			return 0;
	}

	/**
	 * A part is virtual exactly when its column is.
	 */
	final boolean isVirtual()
	{
		TableCell2 self1 = this;
		TableColumn column = (TableColumn)getParent();
		TableCell2 self2 = this;
		return ((TableColumn)getParent()).isVirtual();
	}

	/**
	 * Columns at position 0 or 1 never show a border; positions 2 and 3 defer to the Cell's
	 * visibility.
	 */
	final boolean hasVisibleBorder() throws Exception
	{
		TableCell2 self1 = this;
		switch(((TableColumn)getParent()).getPosition())
		{
		default:
                    return getContainer().isVisible();

		case 0: // '\0'
		case 1: // '\001'
                    return false;
		}
	}

	/**
	 * The clip of the cell's drawn shape in the space of a group with the transform given: the
	 * cell's bounds moved back by the group's offset (a group pushed at a point is only moved).
	 */
	final PathNode createClip(Matrix transform) throws Exception
	{
		BrushTransform bounds = RenderHelper.getCellBounds(this);
		// A null or identity transform leaves the bounds where they are.
		if (transform != null && !transform.isIdentity())
			bounds = new BrushTransform(bounds.getX() - transform.getTranslateX(), bounds.getY() - transform.getTranslateY(),
					bounds.getWidth(), bounds.getHeight());
		return PathNode.fromRectangle(bounds);
	}

	final Matrix applyRotation(Matrix matrix) throws Exception 
	{
		// Starts from a new Matrix when none is given, otherwise from matrix.copy(), so the
		// orientation turns are added on top of the caller's transform.
		Matrix result = matrix == null ? new Matrix() : matrix.copy();
		int step = 1;
		TableCell2 self1 = this;
		TableCell2 self2 = this;
		int topPadding = ((Cell)getContainer()).getTopPadding();
		TableCell2 self3 = self1;
		int left = TableMetrics.computeRowHeight((TableColumn)self1.getParent());
		TableCell2 self4 = self1;
		int right = TableMetrics.getRowBottomSpacing((TableColumn)self1.getParent());
		// The content box has width equal to the part's width minus the left and right border
		// widths, floored at 0. Its height is the merged height minus the right padding, floored
		// at 0, then minus the top padding. Example: width 1000 with borders 50 and 30 gives 920;
		// merged 800, right padding 40 and top padding 60 give 700.
		int max = Math.max(0, self1.getWidth() - left - right);
		int mergedHeight = TableMetrics.computeMergedHeight(self1, true);
		TableCell2 self5 = self1;
		int available = Math.max(0, mergedHeight - ((Cell)self1.getContainer()).getRightPadding()) - topPadding;
		BrushTransform rect = ColorUtils.toBrushTransform(new Rectangle2(left, topPadding, max, available));
		TableCell2 self6 = this;
		TableColumn column;
		// Orientations 1 and 5 turn 90 degrees about the box's corner and shift by its width.
		// Orientation 3 turns -90 degrees and shifts by its height. Any other orientation leaves
		// the matrix as it started.
		switch(((CellFormat3)(column = (TableColumn)getParent()).getCellFormat()).getOrientation())
		{
		case 1: // '\001'
		case 5:
                    result.rotate(90.0F, PdfAImageWriter.packFloats(rect.getX(), rect.getY()), 1);
                    result.translate(rect.getWidth(), 0.0F, 1);
                    break;

		case 3: // '\003'
                    result.rotate(-90F, PdfAImageWriter.packFloats(rect.getX(), rect.getY()), 1);
                    result.translate(0.0F, rect.getHeight(), 1);
                    break;

		default:
                    break;
		}
		return result;
	}

	/**
	 * The page the part is laid out on: that of its first line.
	 */
	final CellPart getPage()
	{
		CellBorder first = getFirstLine();
		// The result is null when the part has no first line or that line is not a LineFrame.
		return first instanceof LineFrame ? ((LineFrame) first).getPage() : null;
	}

	/**
	 * The first line of the first paragraph laid out in the part; null where it holds none.
	 */
	final CellBorder getFirstLine()
	{
		// Stops at the first BlockNode child that reports a first border; all other children are
		// skipped.
		for (LayoutElement child = getFirstChild(); child != null; child = child.nextElement)
			if (child instanceof BlockNode && ((BlockNode) child).getFirstBorder() != null)
				return ((BlockNode) child).getFirstBorder();
		return null;
	}

	/**
	 * The last line of the last paragraph laid out in the part; null where it holds none.
	 */
	final CellBorder getLastLine()
	{
		CellBorder last = null;
		// Keeps overwriting, so the last BlockNode with a last line wins.
		for (LayoutElement child = getFirstChild(); child != null; child = child.nextElement)
			if (child instanceof BlockNode && ((BlockNode) child).getLastLine() != null)
				last = ((BlockNode) child).getLastLine();
		return last;
	}

	/**
	 * Created on the first non-null setAttribute and null until then.
	 */
	private java.util.HashMap<Integer, Object> attributes;

	/**
	 * The attribute of the part under the key, as the layout set it; unset where it set none.
	 */
	final CellAttribute fetchAttribute(int key)
	{
		// CellAttribute.of receives null both when no map exists and when the key is absent.
		return CellAttribute.of(attributes == null ? null : attributes.get(Integer.valueOf(key)));
	}

	/**
	 * Sets an attribute of the part under its key; null takes it off.
	 */
	final void setAttribute(int key, Object value)
	{
		// Removing a key never creates the map.
		if (value == null)
		{
			if (attributes != null)
				attributes.remove(Integer.valueOf(key));
			return;
		}
		if (attributes == null)
			attributes = new java.util.HashMap<Integer, Object>();
		attributes.put(Integer.valueOf(key), value);
	}

	/**
	 * The areas of the floating objects laid out in the cell; with create false null until some
	 * are made (obtainBorders).
	 */
	final CellBorders getBorders(boolean create)
	{
		return obtainBorders(create);
	}
}
