/*
 * Lays out one cell position under a ListLevel whose own parent is a ColumnWidthNode, and tracks
 * the first and last TableCell2 parts laid out for it. Left and right links chain it with other
 * columns, and getPosition folds those two links into a code from 0 to 3 that TableCell2 uses for
 * heights, borders and layout. Width, minimum and maximum width are cached, with Integer.MIN_VALUE
 * meaning not yet computed. Each x position builds on the previous sibling's right edge, while
 * widths are read from the table's computed column widths. invalidate clears the min/max pair and
 * reports the column to the table, and style changes and child insertion call it first.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class TableColumn extends LayoutNode
{
	@Override final int getNodeType()
	{
		return 16;
	}
	
	@Override final LayoutElement getFirstPart()
	{
		return firstCell;
	}

	/**
	 * The parts of this column run from firstCell to lastCell; both are set through the overridden
	 * setters.
	 */
	private LayoutElement firstCell;

	@Override final void setFirstCell(LayoutElement value)
	{
		firstCell = value;
	}

	@Override final LayoutElement getLastPart()
	{
		return lastCell;
	}

	private LayoutElement lastCell;

	@Override final void setLastCell(LayoutElement value)
	{
		lastCell = value;
	}

	/**
	 * Invalidates first, while the column is attached, so the cached min/max widths do not outlive
	 * the old format.
	 */
	@Override final void applyStyle(FormatBase xs) throws Exception
	{
		TableColumn column = this;
		if(null != (ListLevel)getParent())
			invalidate();
		super.applyStyle(xs);
	}

	/**
	 * Reapplies a copy of the current format through the base applyStyle, so invalidate is not
	 * called.
	 */
	final void resetStyle() throws Exception
	{
		TableColumn column = this;
		super.applyStyle(CellFormat3.copyOf((CellFormat3)getCellFormat()));
	}

	/**
	 * Finds the container for an element. Elements with node type 16 are handed to the parent
	 * ListLevel. An empty column gets a fresh TableCell2 inserted and returns it, and a column
	 * with a single part returns that part. Otherwise the first later block still inside this
	 * column that has a container supplies it, with firstCell as the fallback.
	 */
	@Override final Container2 findCell(LayoutElement element) throws Exception 
	{
		element.getParent();
		TableColumn column = this;
		ListLevel level = (ListLevel)getParent();
		if(16 == element.getNodeType())
		{
			TableColumn column1 = this;
			return ((ListLevel)getParent()).findCell(element);
		}
		TableColumn column1 = this;
		if(null == firstCell)
		{
			insertCell(null, null, new TableCell2(), true);
			TableColumn column2 = this;
			return (Container2)firstCell;
		}
		TableColumn column2 = this;
		LayoutElement first = firstCell;
		TableColumn column3 = this;
		if(first == lastCell)
		{
			TableColumn column4 = this;
			return (Container2)firstCell;
		}
		// Walk the following blocks while they still lie inside this column
		while(true) 
		{
			element = ((LayoutElement)element).getNextBlock();
			if(element == null)
				break;
			boolean inside = false;
			// The block is inside when this column is among its ancestors, checked all the way up
			// to the root.
			for(LayoutNode2 ancestor = element.getParent(); ancestor != null; ancestor = ancestor.getParent())
				if(ancestor == this)
				{
					inside = true;
					break;
				}

			if(!inside)
				break;
			if(null != element.getContainer())
				return element.getContainer();
		}
		TableColumn column4 = this;
		return (Container2)firstCell;
	}

	/**
	 * The loop ends only once removing the first part moves firstCell on or clears it.
	 */
	@Override final void remove() throws Exception 
	{
		while(null != firstCell) 
		{
			TableColumn column = this;
			Container2 container = firstCell.getContainer();
			TableColumn column1 = this;
			container.removeElement(firstCell, true);
			TableColumn column2 = this;
			removeChild(firstCell);
		}
		super.remove();
	}

	/**
	 * The new column gets only the format; no parts or children are added here.
	 */
	@Override final LayoutNode2 copyNode() throws Exception
	{
		TableColumn column;
		(column = new TableColumn()).applyStyle(getCellFormat());
		return column;
	}

	/**
	 * Both insertion paths invalidate before the base call, so the min/max caches are cleared and
	 * the table is notified.
	 */
	@Override final void insertNode(LayoutNode2 reference, LayoutNode2 child, LayoutNode2 discard) throws Exception 
	{
		invalidate();
		super.insertNode(reference, child, discard);
	}

	@Override final void appendNode(LayoutNode2 child) throws Exception
	{
		invalidate();
		super.appendNode(child);
	}

	final TableCell2 getFirstCellBox()
	{
		TableColumn column = this;
		return (TableCell2)firstCell;
	}

	private TableColumn leftSibling;

	/**
	 * Tables with a width spec use the format's fixed column count; all others use its columns
	 * count.
	 */
	final int getColumnCount()
	{
		TableColumn column = this;
		ListLevel level;
		ColumnWidthNode table;
		if((table = (ColumnWidthNode)(level = (ListLevel)getParent()).getParent()).hasWidthSpec())
		{
			TableColumn column1 = this;
			return ((CellFormat3)getCellFormat()).getFixedColumnCount();
		}
		TableColumn column1 = this;
		return ((CellFormat3)getCellFormat()).getColumnsCount();
	}

	final TableColumn getLeftSibling()
	{
		return leftSibling;
	}

	final void setLeftSibling(TableColumn sibling)
	{
		if(sibling != null && sibling.getColumnCount() == getColumnCount())
		{
			sibling.getIndex();
			getIndex();
		}
		leftSibling = sibling;
	}

	private TableColumn rightSibling;

	final TableColumn getRightSibling()
	{
		return rightSibling;
	}

	final void setRightSibling(TableColumn sibling)
	{
		if(sibling != null && sibling.getColumnCount() == getColumnCount())
		{
			sibling.getIndex();
			getIndex();
		}
		rightSibling = sibling;
	}

	/**
	 * Codes from the two links: 0 for none, 1 for right only, 2 for both, 3 for left only.
	 * TableCell2 treats 1 as the part that keeps its own merged height, and 0 or 1 as borderless.
	 */
	final int getPosition()
	{
		TableColumn column = this;
		if(null == leftSibling)
		{
			TableColumn column1 = this;
			if(null == rightSibling)
				return 0;
			else
				return 1;
		}
		TableColumn column1 = this;
		if(null == rightSibling)
			return 3;
		else
			return 2;
	}

	/**
	 * Follows left links to the end of the chain; the links must not form a cycle, or this never
	 * returns.
	 */
	final TableColumn getLeftmost()
	{
		TableColumn column = this;
		do
		{
			TableColumn column1 = column;
			if(null == column.leftSibling)
				break;
			TableColumn column2 = column;
			column = column.leftSibling;
		} while(true);
		return column;
	}

	final TableColumn getRightmost()
	{
		TableColumn column = this;
		do
		{
			TableColumn column1 = column;
			if(null == column.rightSibling)
				break;
			TableColumn column2 = column;
			column = column.rightSibling;
		} while(true);
		return column;
	}

	/**
	 * The first column is offset by the widths of the columns its start index skips. That offset
	 * is dropped, giving 0, when the level's format has a non-zero alignment and its settings
	 * align tables row by row. Later columns start at the previous sibling's right edge, so getX
	 * recurses back to the first column.
	 */
	final int getX() throws Exception 
	{
		TableColumn column = this;
		int x;
		if(isFirst())
		{
			TableColumn column1 = column;
			ListLevel level = (ListLevel)column.getParent();
			TableColumn column2 = column;
			int shift = -((ListLevel)column.getParent()).getFormat().getStartIndex();
			ListLevel level1 = level;
			if(shift == 0)
				x = 0;
			else
			{
                            int rowByRow;
                            if((rowByRow = level1.getFormat().getAlignment() != 0 && level1.getSettings().getAlignTablesRowByRow() ? 1 : 0) == 0)
                            {
				ListLevel level2 = level1;
				int widths[] = ((ColumnWidthNode)level1.getParent()).computeColumnWidths();
				// Example: start index 2 with widths {100, 200, 300} gives shift -2 and sums
				// widths 0 to 1, which is 300. Start index -1 gives shift 1 and sums only the last
				// width, 300.
				int start = shift < 0 ? 0 : widths.length - shift;
				int end = shift < 0 ? -shift : widths.length;
				int sum = 0;
				for(int index = start; index < end; index++)
					sum += widths[index];

				return sum;
                            }
                            x = 0;
			}
		} else
                {
                    TableColumn column1 = column;
                    x = ((TableColumn)column.getPreviousSibling()).getRight();
                }
		return x;
	}

	/**
	 * Cached result of getWidth; Integer.MIN_VALUE means not computed yet.
	 */
	private int width = 0x80000000;

	final int getWidth() throws Exception 
	{
		if(0x80000000 == width)
		{
			TableColumn column = this;
			TableColumn column1 = column;
			int result;
			// A column with no next sibling is given width 0.
			if(null == (TableColumn)column.getNextSibling())
				result = 0;
			else
			{
                            TableColumn column2 = column;
                            ListLevel level = (ListLevel)column.getParent();
                            TableColumn column3 = column;
                            ListLevel level1;
                            ColumnWidthNode table1 = (ColumnWidthNode)(level1 = (ListLevel)column.getParent()).getParent();
                            TableColumn column4 = column;
                            ListLevel level2;
                            ColumnWidthNode table2 = (ColumnWidthNode)(level2 = (ListLevel)column.getParent()).getParent();
                            int sum = 0;
                            int index = column.getIndex();
                            TableColumn column5 = column;
                            ListLevel level3;
                            int widths[] = ((ColumnWidthNode)(level3 = (ListLevel)column.getParent()).getParent()).computeColumnWidths();
                            int columnCount = column.getColumnCount();
                            // Sums the table widths this column spans from its index, stopping at
                            // the array's end. Example: index 1 and count 2 with widths {100, 200,
                            // 300, 400} give 500; index 3 gives only 400.
                            for(int offset = 0; offset < columnCount && index + offset < widths.length; offset++)
				sum += widths[index + offset];

                            result = sum;
			}
			width = result;
		}
		return width;
	}

	/**
	 * Clears the cache so the next getWidth recomputes it.
	 */
	final void setWidth(int value)
	{
		width = 0x80000000;
	}

	final int getRight() throws Exception 
	{
		return getX() + getWidth();
	}

	/**
	 * The index is the level's start index plus the column counts of the siblings before this one.
	 * Example: start 1 with earlier counts 2 and 1 gives 4.
	 */
	final int getIndex()
	{
		TableColumn column = this;
		ListLevel level = (ListLevel)getParent();
		TableColumn column1 = this;
		int startIndex = ((ListLevel)getParent()).getFormat().getStartIndex();
		if(isFirst())
			return startIndex;
		TableColumn column2 = this;
		ListLevel level1;
		for(LayoutNode2 node = (TableColumn)(level1 = (ListLevel)getParent()).getFirstChild(); node != null && this != node; node = node.getNextSibling())
			startIndex += ((TableColumn)node).getColumnCount();

		return startIndex;
	}

	/**
	 * Looks up the column at the same index in the parent ListLevel's previous sibling; the result
	 * is null when that level has none.
	 */
	final TableColumn getRightNeighbor()
	{
		TableColumn column = this;
		ListLevel level = (ListLevel)getParent();
		TableColumn column1 = this;
		ListLevel level1;
		if(null == (ListLevel)(level1 = (ListLevel)getParent()).getPreviousSibling())
		{
			return null;
		} else
		{
			TableColumn column2 = this;
			ListLevel level2;
			return ((ListLevel)(level2 = (ListLevel)getParent()).getPreviousSibling()).getColumnAt(getIndex());
		}
	}

	private int minWidth = 0x80000000;

	/**
	 * Both widths come from a single computeWidths run, triggered by whichever cache is still
	 * unset.
	 */
	final int getMinWidth() throws Exception 
	{
		if(0x80000000 == minWidth)
			computeWidths();
		return minWidth;
	}

	private int maxWidth = 0x80000000;

	final int getMaxWidth() throws Exception 
	{
		if(0x80000000 == maxWidth)
			computeWidths();
		return maxWidth;
	}

	/**
	 * Clears only the min/max caches; the cached width stays.
	 */
	final void resetWidths()
	{
		minWidth = 0x80000000;
		maxWidth = 0x80000000;
	}

	/**
	 * Stores the value floored at 0 plus the cell padding, and raises an already computed maximum
	 * to match. Example: i of -5 with padding 4 gives a minWidth of 4.
	 */
	final void setMinimumWidth(int i)
	{
		minWidth = Math.max(0, i) + getCellPadding();
		if(maxWidth != 0x80000000)
			maxWidth = Math.max(maxWidth, minWidth);
	}

	/**
	 * Virtual columns and orientations 0 and 4 count as not horizontal; every other orientation
	 * code does.
	 */
	final boolean isHorizontal()
	{
		if(isVirtual())
			return false;
		TableColumn column = this;
		switch(((CellFormat3)getCellFormat()).getOrientation())
		{
		case 0: // '\0'
		case 4: // '\004'
                    return false;
		}
		return true;
	}

	/**
	 * Does nothing until the column has a parent and a grandparent. The cached width itself is not
	 * cleared here.
	 */
	final void invalidate() throws Exception
	{
		if(null == getParent() || null == getParent().getParent())
			return;
		minWidth = 0x80000000;
		maxWidth = 0x80000000;
		TableColumn column = this;
		ListLevel level;
		((ColumnWidthNode)(level = (ListLevel)getParent()).getParent()).updateState(this);
	}

	/**
	 * Asks the first part of the first cell box; when that part is a TableCell2, the answer is the
	 * table's fixed layout flag.
	 */
	final boolean isHeaderCell()
	{
		TableCell2 cell;
		return ((LayoutElement)(cell = getFirstCellBox()).getFirstPart()).hasVerticalMerge();
	}

	/**
	 * Children are measured only for auto-width tables or cells; otherwise both widths start at 0.
	 * A horizontal column lays its children side by side: the first child sets the minimum and
	 * later ones add to the maximum. Other columns take the largest minimum and the largest
	 * maximum of any child. Node type 4 children are read as nested tables and type 32 as blocks;
	 * other types are ignored.
	 */
	private void computeWidths() throws Exception
	{
		minWidth = maxWidth = 0;
		TableColumn column = this;
		ListLevel level;
		ColumnWidthNode table;
		// Content is only measured for auto-sized tables or cells
		if((table = (ColumnWidthNode)(level = (ListLevel)column.getParent()).getParent()).getTableProperties().hasAutoWidth()
				|| ((CellFormat3)column.getCellFormat()).getWidthType().isAuto())
		{
			for(LayoutNode2 node = column.getFirstChild(); node != null; node = node.getNextSibling())
			{
				switch(node.getNodeType())
				{
				case 4: // '\004'
                                    ColumnWidthNode nested = (ColumnWidthNode)node;
                                    if(column.isHorizontal())
                                        if(node == column.getFirstChild())
                                        {
                                            // A nested table that comes first in a horizontal
                                            // column sets the minimum from its first level's first
                                            // part. The maximum comes from that level's preferred
                                            // width only when more children follow.
                                            column.minWidth = ((ListLevel)nested.getFirstChild()).getFirstPart().getFirstWidth();
                                            int preferred;
                                            if(node.getNextSibling() != null)
                                            {
                                                preferred = ((ListLevel)nested.getFirstChild()).getPreferredWidth();
                                            } else
                                            {
                                                preferred = column.minWidth;
                                            }
                                            column.maxWidth = preferred;
                                        } else
                                        {
                                            int currentMax = column.maxWidth;
                                            column.maxWidth = currentMax + ((ListLevel)nested.getFirstChild()).getPreferredWidth();
                                        }
                                    else
                                    {
                                        column.minWidth = Math.max(column.minWidth, nested.getMinWidth());
                                        column.maxWidth = Math.max(column.maxWidth, nested.getMaxWidth());
                                    }
                                    break;

				case 32: // ' '
                                    BlockNode block = (BlockNode)node;
                                    if(column.isHorizontal())
                                    {
                                        if(node == column.getFirstChild())
                                            column.minWidth = column.maxWidth = block.getFixedWidth();
                                        else
                                            column.maxWidth += block.getFixedWidth();
                                    } else
                                    {
                                        column.minWidth = Math.max(column.minWidth, block.getMinWidth());
                                        column.maxWidth = Math.max(column.maxWidth, block.getMaxWidth());
                                    }
                                    break;
				}
			}
		}

		// The minimum is at least 6 and the maximum at least the minimum, and then the padding is
		// added to both. Example: children min 40 and max 30 with padding 4 give 44 and 44.
		minWidth = Math.max(6, minWidth);
		maxWidth = Math.max(maxWidth, minWidth);
		int cellPadding = getCellPadding();
		maxWidth += cellPadding;
		minWidth += cellPadding;
	}

	/**
	 * Takes the larger of left plus right padding and the mean of borders 1 and 2, then divides by
	 * 50 with integer division. Example: paddings 100 and 100 with borders 40 and 60 give max(200,
	 * 50) / 50 = 4.
	 */
	final int getCellPadding()
	{
		TableColumn column = this;
		int leftPadding = ((CellFormat3)getCellFormat()).getLeftPadding();
		TableColumn column1 = this;
		int i = leftPadding + ((CellFormat3)getCellFormat()).getRightPadding();
		TableColumn column2 = this;
		int borderWidth = ((CellFormat3)getCellFormat()).getBorderSet().getBorderAt(1).getSize();
		TableColumn column3 = this;
		int max;
		return (max = Math.max(i, (borderWidth + ((CellFormat3)getCellFormat()).getBorderSet().getBorderAt(2).getSize()) / 2)) / 50;
	}

	/**
	 * The first part of the cell as laid out; the parts follow through their next link.
	 */
	final TableCell2 getFirstCell()
	{
		return getFirstCellBox();
	}

	/**
	 * The last cell of the row this cell is in.
	 */
	final TableColumn getLastColumn()
	{
		// Without a parent, or when the parent's last child is not a TableColumn, this column is
		// returned.
		LayoutElement last = getParent() == null ? this : getParent().getLastChild();
		return last instanceof TableColumn ? (TableColumn)last : this;
	}

	/**
	 * The cell's place in a vertical merge (ECMA-376 17.4.85 vMerge), as getPosition gives it:
	 * 0 not merged, 1 the first cell, 2 a cell within, 3 the last cell.
	 */
	final int getMergeKind()
	{
		return getPosition();
	}

	/**
	 * The first cell of the vertical merge this cell is in.
	 */
	final TableColumn getMergeStart()
	{
		return getLeftmost();
	}

	/**
	 * The last cell of the vertical merge this cell is in.
	 */
	final TableColumn getMergeEnd()
	{
		return getRightmost();
	}

	/**
	 * Whether the cell is part of a vertical merge, so its content is drawn clipped to the merged
	 * cell.
	 */
	final boolean allowsMerge()
	{
		return getPosition() != 0;
	}
}
