/*
 * Holds a shape's cell anchor, read from the shape's anchor data in the constructor: start and end
 * rows and columns, edge offsets and size. calculateAnchor then builds cellRange from those cells
 * and widens it to cover cells the shape reaches beyond them. For a CellShape that is its top-left
 * cell. For a few auto shape types it is the cell reached by walking the sheet layout's column
 * widths and row heights out to an offset derived from the shape's adjustment values. Only the
 * line variant writes the widened range and leftover offsets back into the fields.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.cells.platform.system.NumberConverter;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util2.Units;
import com.belvovio.watermark.internal.cells.platform.system.IntParser;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Position fields are filled only in the constructor; the offsets also have setters, which
 * adjustLineAnchor uses.
 */
class ShapeCellAnchor
{

	/// <summary>
	/// Gets the left offset.
	/// </summary>
	/// <value>
	/// The left offset.
	/// </value>
	public double getLeftOffset()
	{
		return leftOffset;
	}

	/// <summary>
	/// Sets the left offset.
	/// </summary>
	/// <value>
	/// The left offset.
	/// </value>
	public void setLeftOffset(double value)
	{
		this.leftOffset = (double)value;
	}

	private double leftOffset;

	/// <summary>
	/// Gets the top offset.
	/// </summary>
	/// <value>
	/// The top offset.
	/// </value>
	public double getTopOffset()
	{
		return topOffset;
	}

	/// <summary>
	/// Sets the top offset.
	/// </summary>
	/// <value>
	/// The top offset.
	/// </value>
	public void setTopOffset(double value)
	{
		this.topOffset = (double)value;
	}

	private double topOffset;

	/// <summary>
	/// Gets the start row.
	/// </summary>
	/// <value>
	/// The start row.
	/// </value>
	public int getStartRow()
	{
		return startRow;
	}

	/// <summary>
	/// Gets the end row.
	/// </summary>
	/// <value>
	/// The end row.
	/// </value>
	public int getEndRow()
	{
		return endRow;
	}

	/// <summary>
	/// Gets the right offset.
	/// </summary>
	/// <value>
	/// The right offset.
	/// </value>
	public double getRightOffset()
	{
		return rightOffset;
	}

	/// <summary>
	/// Gets the start column.
	/// </summary>
	/// <value>
	/// The start column.
	/// </value>
	public int getStartColumn()
	{
		return startColumn;
	}

	/// <summary>
	/// Gets the end column.
	/// </summary>
	/// <value>
	/// The end column.
	/// </value>
	public int getEndColumn()
	{
		return endColumn;
	}

	/// <summary>
	/// Gets the bottom offset.
	/// </summary>
	/// <value>
	/// The bottom offset.
	/// </value>
	public double getBottomOffset()
	{
		return bottomOffset;
	}

	/// <summary>
	/// Gets the width.
	/// </summary>
	/// <value>
	/// The width.
	/// </value>
	public double getWidth()
	{
		return width;
	}

	/// <summary>
	/// Gets the height.
	/// </summary>
	/// <value>
	/// The height.
	/// </value>
	public double getHeight()
	{
		return height;
	}

	private int startRow;
	private int startColumn;
	private double width;
	private double height;
	private int endRow;
	private double rightOffset;
	private int endColumn;
	private double bottomOffset;
	/**
	 * Starts as a copy of the anchor cells and can only grow; it stays null when the shape reports
	 * hasAnchor().
	 */
	private ContentStream cellRange;
	private String shapeName;
	private Shape shape;
	private int index;

	ShapeCellAnchor(Shape shape, int index, String name)
	{
		this.shape = shape;
		this.index = index;
		this.shapeName = name;
		shape.getPlacement();
		// values is created only for drawing type 0; for any other type it stays null.
		if (this.shape.getMsoDrawingType() == 0)
		{
			this.values = new ArrayList();
		}

		// Anchor data is read only when hasAnchor() is false; otherwise every position field keeps
		// its zero default.
		if (!this.shape.hasAnchor())
		{
			// Index layout: 0 start column, 1 top offset, 2 start row, 3 left offset, 4 end
			// column, 5 bottom offset, 6 end row, 7 right offset, 8 width, 9 height; row and
			// column entries are truncated to int.
			double[] anchor = shape.getAnchorData();
			startRow = (int)anchor[2];
			startColumn = (int)anchor[0];
			leftOffset = (double)anchor[3];
			topOffset = (double)anchor[1];

			endRow = (int)anchor[6];
			rightOffset = (double)anchor[7];
			endColumn = (int)anchor[4];
			bottomOffset = (double)anchor[5];

			width = (double)anchor[8];
			height = (double)anchor[9];

			// Must run after the fields are set, since it copies them into cellRange.
			calculateAnchor();
		}
	}

	int getDrawingType()
	{
		return shape.getMsoDrawingType();
	}

	Shape getShape()
	{
		return shape;
	}

	ContentStream getCellRange()
	{
		return cellRange;
	}

	boolean flagged = false;
	ArrayList values;

	/**
	 * The range first equals the anchor cells. It then widens to the top-left cell of a CellShape,
	 * and for auto shape types 61 to 63 and 35 to the cell reached by the shape's adjustment
	 * offset.
	 */
	private void calculateAnchor()
	{
		cellRange = new ContentStream();
		cellRange.StartColumn = getStartColumn();
		cellRange.EndColumn = getEndColumn();
		cellRange.StartRow = getStartRow();
		cellRange.EndRow = getEndRow();

		if (getShape() instanceof CellShape)
		{
			CellShape chartShape = (CellShape)getShape();
			extendRange(chartShape.getTopLeft().getColumn(), chartShape.getTopLeft().getRow());
		}

		// auto shape types whose adjustment values can move the shape beyond its anchor cells
		if (getShape().getAutoShapeType() == 62 || getShape().getAutoShapeType() == 61 || getShape().getAutoShapeType() == 63)
		{
			adjustRectangleAnchor();
		}
		else if (getShape().getAutoShapeType() == 35)
		{
			adjustLineAnchor();
		}
	}

	/**
	 * Turns the adjustment values into pixel offsets A (x) and B (y) from the shape's position. It
	 * then walks columns and rows from the start cell until the summed sizes pass those offsets,
	 * and widens cellRange to the cell reached. The result stays in cellRange only; the position
	 * fields are not updated.
	 */
	private void adjustRectangleAnchor()
	{
		float A = 0;
		float B = 0;
		float DY;
		float Dx;
		// Visible fill: values in 1/100000 of the size are added to half the size, so width 200
		// with a value of 50000 gives A = 100 + 200 * 0.5 = 200.
		if (getShape().getStyle().getFill().isVisible())
		{
			ShapeGeometry geom = shape.getGuides();
			GuideList guides = null;
			if (geom != null)
			{
				guides = geom.getGuideList();
			}

			if (geom != null && guides != null && guides.getCount() >= 2)
			{
				ArrayList NewVals = new ArrayList();
				Iterator enumerator = guides.iterator();
				while (enumerator.hasNext())
				{
					Guide guide = (Guide)enumerator.next();
					String name = guide.getName().toLowerCase();
					// substring(4) drops the "val" prefix and one following character; only text
					// passing isValidNumber is kept, in guide order.
					if (name.startsWith("val"))
					{
						String value = name.substring(4).trim();
						if (ShapeDescriptor.isValidNumber(value))
						{
							ListHelpers.addAndGetIndex(NewVals, IntParser.parse(value));
						}
					}
				}

				// The first two kept values feed A and B.
				A = shape.getWidth() / 2 + (shape.getWidth()) * ((NumberConverter.toFloat(NewVals.get(0)) / 100000));
				B = shape.getHeight() / 2 + (shape.getHeight()) * ((NumberConverter.toFloat(NewVals.get(1)) / 100000));
			}
			else
			{
				A = shape.getWidth() / 2 + shape.getWidth() * -0.20473f;
				B = shape.getHeight() / 2 + (shape.getHeight()) * 0.61957f;
			}
		}
		else
		{
			// 327 and 328 are the first two shape adjustment values
			PropertyBag props = getShape().getProperties();
			// Property values are in 1/21600 of the size: width 200 with 327 = 10800 gives A =
			// 100.
			if (props.has(327) && props.has(328))
			{
				float Adj1 = props.getFloat(327);
				float Adj2 = props.getFloat(328);
				A = shape.getWidth() * (Adj1 / 21600f);
				B = shape.getHeight() * (Adj2 / 21600f);
			}
			else
			{
				A = shape.getWidth() * 0.051435184f;
				B = shape.getHeight() * 1.2056018f;
			}
		}

		SheetLayout layout = getShape().getSheet().getLayout();
		int i = cellRange.StartColumn;
		// Positive offsets walk forward. With StartColumn 2, 64-pixel columns and getLeft() 10, A
		// = 150 runs 54, 118, 182 and ends with i = 4.
		if (A > 0)
		{
			int offsetTopLeftPixel = layout.getColumnWidthPixel(i) - getShape().getLeft();
			while (offsetTopLeftPixel < A)
			{
				offsetTopLeftPixel += layout.getColumnWidthPixel(i);
				i++;
			}
		}
		else if (A < 0)
		{
			int offsetTopLeftPixel = -getShape().getLeft();
			while (offsetTopLeftPixel > A && --i >= 0)
			{
				offsetTopLeftPixel -= layout.getColumnWidthPixel(i);
			}
		}

		int row = cellRange.StartRow;
		if (B > 0)
		{
			int offsetTopLeftPixel = layout.getRowHeightPixel(row) - getShape().getTop();
			while (offsetTopLeftPixel < B)
			{
				offsetTopLeftPixel += layout.getRowHeightPixel(row);
				row++;
			}
		}
		else if (B < 0)
		{
			int offsetTopLeftPixel = -getShape().getTop();
			// 1048575 is the last row index of a worksheet
			while (offsetTopLeftPixel > B && --row >= 0 && row <= 1048575)
			{
				offsetTopLeftPixel -= layout.getRowHeightPixel(row);
			}
		}
		// A point already inside the range changes nothing.
		extendRange(i, row);
	}

	/**
	 * Each of the four bounds moves only outward, independently of the others.
	 */
	private void extendRange(int col, int row)
	{
		if (col < cellRange.StartColumn)
		{
			cellRange.StartColumn = col;
		}

		if (col > cellRange.EndColumn)
		{
			cellRange.EndColumn = col;
		}

		if (row < cellRange.StartRow)
		{
			cellRange.StartRow = row;
		}

		if (row > cellRange.EndRow)
		{
			cellRange.EndRow = row;
		}
	}

	/**
	 * Runs the same walk as adjustRectangleAnchor, but offsets are not based at half the size, and
	 * an adjustment already inside the shape yields no offset. Backward walks also store the
	 * leftover distance, and the widened range is copied back into the fields.
	 */
	private void adjustLineAnchor()
	{
		float A = 0;
		float B = 0;
		float DY;
		float Dx;
		if (getShape().getStyle().getFill().isVisible())
		{
			ShapeGeometry geom = shape.getGuides();
			GuideList guides = null;
			if (geom != null)
			{
				guides = geom.getGuideList();
			}

			if (geom != null && guides != null && guides.getCount() >= 2)
			{
				ArrayList NewVals = new ArrayList();
				Iterator enumerator = guides.iterator();
				while (enumerator.hasNext())
				{
					Guide guide = (Guide)enumerator.next();
					String name = guide.getName().toLowerCase();
					if (name.startsWith("val"))
					{
						String value = name.substring(4).trim();
						if (ShapeDescriptor.isValidNumber(value))
						{
							ListHelpers.addAndGetIndex(NewVals, IntParser.parse(value));
						}
					}
				}

				float Adjust1 = NumberConverter.toFloat(NewVals.get(0));
				float Adjust2 = NumberConverter.toFloat(NewVals.get(1));

				// For a swapped shape, the two values trade roles.
				if (shape.isSwapped())
				{
					Adjust1 = NumberConverter.toFloat(NewVals.get(1));
					Adjust2 = NumberConverter.toFloat(NewVals.get(0));
				}

				if (shape.isFlippedHorizontally() && Adjust1 < 0)
				{
					A = 0;
				}
				else if (0 < Adjust1 && Adjust1 <= 100000)
				{
					A = 0;
				}
				else
				{
					A = shape.getWidth() * (Adjust1 / 100000);
				}

				if (shape.isFlippedVertically() && Adjust2 < 0)
				{
					B = 0;
				}
				else if (0 < Adjust2 && Adjust2 <= 100000)
				{
					B = 0;
				}
				else
				{
					B = shape.getHeight() * (Adjust2 / 100000);
				}
			}
			else
			{
				A = shape.getWidth() * -0.20473f;
				B = shape.getHeight() * 0.61957f;
			}
		}
		else
		{
			// 327 and 328 are the first two shape adjustment values
			PropertyBag props = getShape().getProperties();
			// Only the horizontal adjustment is used here; B is always 0 when both properties
			// exist.
			if (props.has(327) && props.has(328))
			{
				float Adj1 = props.getFloat(327);
				float Adj2 = props.getFloat(328);
				if (shape.isFlippedHorizontally() && Adj1 < 0)
				{
					A = 0;
				}
				else
				{
					A = shape.getWidth() * (Adj1 / 21600f);
				}
				B = 0;
			}
			else
			{
				A = shape.getWidth() * 0.051435184f;
				B = shape.getHeight() * 1.2056018f;
			}
		}

		SheetLayout layout = getShape().getSheet().getLayout();
		int i = cellRange.StartColumn;
		int offsetTopLeftPixel;
		if (A > 0)
		{
			offsetTopLeftPixel = layout.getColumnWidthPixel(i) - getShape().getLeft();
			while (offsetTopLeftPixel < A)
			{
				offsetTopLeftPixel += layout.getColumnWidthPixel(i);
				i++;
			}
		}
		else if (A < 0)
		{
			// The x remainder goes into topOffset, and below, the y remainder goes into
			// leftOffset.
			offsetTopLeftPixel = -getShape().getLeft();
			while (offsetTopLeftPixel > A && --i >= 0)
			{
				offsetTopLeftPixel -= layout.getColumnWidthPixel(i);
			}
			// remaining pixels converted to points
			setTopOffset((A - offsetTopLeftPixel) * 72f / Units.getScale());
		}

		int row = cellRange.StartRow;
		if (B > 0)
		{
			offsetTopLeftPixel = layout.getRowHeightPixel(row) - getShape().getTop();
			while (offsetTopLeftPixel < B)
			{
				offsetTopLeftPixel += layout.getRowHeightPixel(row);
				row++;
			}
		}
		else if (B < 0)
		{
			offsetTopLeftPixel = -getShape().getTop();
			// 1048575 is the last row index of a worksheet
			while (offsetTopLeftPixel > B && --row >= 0 && row <= 1048575)
			{
				offsetTopLeftPixel -= layout.getRowHeightPixel(row);
			}
			// remaining pixels converted to points
			setLeftOffset((B - offsetTopLeftPixel) * 72f / Units.getScale());
		}
		extendRange(i, row);

		// Copies the widened range back so getStartColumn and the other getters report it.
		syncCellRange();
	}

	private void syncCellRange()
	{
		startColumn = cellRange.StartColumn;
		endColumn = cellRange.EndColumn;
		startRow = cellRange.StartRow;
		endRow = cellRange.EndRow;
	}
}
