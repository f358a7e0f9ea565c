/*
 * A table style that adds row, row-override and cell attribute sets, plus conditional styles keyed
 * by type, to the character style it extends. The resolve methods build fresh collections by
 * merging from the root base style down, so a derived style's values are applied last and win.
 * fetchStyledAttr answers a lookup for one cell. It walks the conditional styles in
 * styleTypeOrder, keeps those matchesStyle accepts for that cell, and remaps some keys for inner
 * cells. It then falls back to the style's own collections and finally to the base style. The
 * conditionalStyles list and the stylesByType map are kept in step by addConditionalStyle and
 * clearStyles.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.ArrayUtils;
import com.belvovio.watermark.internal.util.FloatUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TableStyle extends CharacterStyle implements RowAttributeSource, CellAttributeSource
{
	/**
	 * rowAttrs also supplies the row and column band sizes that matchesStyle uses.
	 */
	private ContentContext rowAttrs = new ContentContext();
	private ContentContext rowOverrideAttrs = new ContentContext();
	private CellProperties cellAttrs = new CellProperties();

	/**
	 * conditionalStyles keeps insertion order; stylesByType maps a type to a style, so adding two
	 * styles of one type keeps both in the list while the map points at the later one.
	 */
	private ArrayList conditionalStyles = new ArrayList();
	private HashMap stylesByType = new HashMap();

	TableStyle()
	{
		super(3);
	}

	@Override
	final CharacterStyle deepCopy()
	{
		// Each collection is copied, and each conditional style is copied one by one, so editing
		// the copy does not touch this style's collections.
		TableStyle copy = (TableStyle)super.deepCopy();

		if (rowAttrs != null)
		{
			copy.rowAttrs = (ContentContext)rowAttrs.copy();
		}
		if (rowOverrideAttrs != null)
		{
			copy.rowOverrideAttrs = (ContentContext)rowOverrideAttrs.copy();
		}
		if (cellAttrs != null)
		{
			copy.cellAttrs = (CellProperties)cellAttrs.copy();
		}
		if (conditionalStyles != null)
		{
			copy.conditionalStyles = new ArrayList();
			for (TableStyleCondition style : (ArrayList<TableStyleCondition>)conditionalStyles)
			{
				ListHelpers.addAndGetIndex(copy.conditionalStyles, style.copy());
			}
		}

		return copy;
	}

	final void addConditionalStyle(TableStyleCondition style)
	{
		ListHelpers.addAndGetIndex(conditionalStyles, style);
		stylesByType.put(style.getType(), style);
	}

	final void clearStyles()
	{
		conditionalStyles.clear();
		stylesByType.clear();
	}

	final ContentContext resolveRowAttrs()
	{
		ContentContext contentContext = new ContentContext();
		// The base chain is applied root first and this style last; if the base sets a key to A
		// and this style sets it to B, the result holds B.
		mergeRowAttrs(contentContext);
		return contentContext;
	}

	private void mergeRowAttrs(ContentContext contentContext)
	{
		TableStyle parent;

		if ((parent = (TableStyle)getBaseStyle()) != null)
		{
			parent.mergeRowAttrs(contentContext);
		}

		if (rowAttrs != null)
		{
			rowAttrs.applyTo(contentContext);
		}
	}

	final ContentContext resolveRowOverrideAttrs()
	{
		ContentContext contentContext = new ContentContext();
		mergeRowOverrideAttrs(contentContext);
		return contentContext;
	}

	private void mergeRowOverrideAttrs(ContentContext contentContext)
	{
		TableStyle parent;

		if ((parent = (TableStyle)getBaseStyle()) != null)
		{
			parent.mergeRowOverrideAttrs(contentContext);
		}

		if (rowOverrideAttrs != null)
		{
			rowOverrideAttrs.applyTo(contentContext);
		}
	}

	final CellProperties resolveCellAttrs()
	{
		CellProperties cellProperties = new CellProperties();
		mergeCellAttrs(cellProperties);
		return cellProperties;
	}

	private void mergeCellAttrs(CellProperties cellProperties)
	{
		TableStyle parent;

		if ((parent = (TableStyle)getBaseStyle()) != null)
		{
			parent.mergeCellAttrs(cellProperties);
		}

		if (cellAttrs != null)
		{
			cellAttrs.applyTo(cellProperties);
		}
	}

	/**
	 * The recursion bottoms out at the root style, which starts from a new empty condition of the
	 * given type. The returned object is therefore always newly built, and applying this style's
	 * values never changes a stored conditional style.
	 */
	final TableStyleCondition mergeStyle(int type)
	{
		TableStyle parent = (TableStyle)getBaseStyle();
		TableStyleCondition style = null;

		if (parent != null)
		{
			style = parent.mergeStyle(type);
		}

		if (style == null)
		{
			(style = new TableStyleCondition()).setType(type);
		}

		TableStyleCondition ownStyle;

		// Each target sub-collection is created only when this style has a matching one to apply;
		// sub-collections no style in the chain sets stay null.
		if ((ownStyle = getStyleByType(type)) != null)
		{
			if (ownStyle.getRunProps() != null)
			{
				if (style.getRunProps() == null)
				{
					style.setRunProps(new CharacterProperties());
				}
				ownStyle.getRunProps().applyTo(style.getRunProps());
			}

			if (ownStyle.getCellProps() != null)
			{
				if (style.getCellProps() == null)
				{
					style.setCellProps(new CellProperties());
				}
				ownStyle.getCellProps().applyTo(style.getCellProps());
			}

			if (ownStyle.getParagraphProps() != null)
			{
				if (style.getParagraphProps() == null)
				{
					style.setParagraphProps(new ParagraphProperties2());
				}
				ownStyle.getParagraphProps().applyTo(style.getParagraphProps());
			}

			if (ownStyle.getRowProps() != null)
			{
				if (style.getRowProps() == null)
				{
					style.setRowProps(new ContentContext());
				}
				ownStyle.getRowProps().applyTo(style.getRowProps());
			}

			if (ownStyle.getRowOverrideProps() != null)
			{
				if (style.getRowOverrideProps() == null)
				{
					style.setRowOverrideProps(new ContentContext());
				}
				ownStyle.getRowOverrideProps().applyTo(style.getRowOverrideProps());
			}
		}

		return style;
	}

	@Override
	@Deprecated
	public Object getDirectCellAttr(int key)
	{
		// Any key that appears among the values of CellProperties.cellAttrKeys reads as null here,
		// whatever cellAttrs holds.
		if (CellProperties.cellAttrKeys.containsValue(key))
		{
			return null;
		}

		return cellAttrs.get(key);
	}

	@Override
	@Deprecated
	public Object fetchCellAttr(int key)
	{
		Object value;

		// Lookup order is this style's own cell value, then the base chain, then
		// CellProperties.getDefault when no TableStyle base is found.
		if ((value = cellAttrs.get(key)) != null)
		{
			return value;
		}

		return fetchInheritedCellAttr(key);
	}

	@Override
	@Deprecated
	public Object fetchInheritedCellAttr(int key)
	{
		CellAttributeSource parent;

		if ((parent = (TableStyle)ColorUtils.castTo(getBaseStyle(), TableStyle.class)) != null)
		{
			return parent.fetchCellAttr(key);
		}

		return CellProperties.getDefault(key);
	}

	@Override
	@Deprecated
	public void setCellAttr(int key, Object value)
	{
		cellAttrs.setAttr(key, value);
	}

	@Override
	public void clearCellAttrs()
	{
		cellAttrs.clear();
	}

	@Override
	@Deprecated
	public Object getDirectRowAttr(int key)
	{
		Object value;

		// An override value shadows the plain row value for the same key.
		if ((value = rowOverrideAttrs.get(key)) != null)
		{
			return value;
		}

		return rowAttrs.get(key);
	}

	@Override
	@Deprecated
	public Object fetchRowAttr(int key)
	{
		Object directRowAttr;

		if ((directRowAttr = getDirectRowAttr(key)) != null)
		{
			return directRowAttr;
		}

		return fetchInheritedRowAttr(key);
	}

	@Override
	@Deprecated
	public Object fetchInheritedRowAttr(int key)
	{
		RowAttributeSource parent;

		if ((parent = (TableStyle)ColorUtils.castTo(getBaseStyle(), TableStyle.class)) != null)
		{
			return parent.fetchRowAttr(key);
		}

		return ContentContext.getDefault(key);
	}

	@Override
	@Deprecated
	public void setRowAttr(int key, Object value)
	{
		// Writes only to rowAttrs, so an override value already set for this key still wins in
		// getDirectRowAttr.
		rowAttrs.set(key, value);
	}

	@Override
	@Deprecated
	public void clearRowAttrs()
	{
		// Clears both row sets; cell attributes are left as they are.
		rowOverrideAttrs.clear();
		rowAttrs.clear();
	}

	@Override
	@Deprecated
	public void resetToDefaultAttrs()
	{
		// Same effect as clearRowAttrs.
		rowOverrideAttrs.clear();
		rowAttrs.clear();
	}

	final ContentContext getRowAttrs()
	{
		return rowAttrs;
	}

	final void setRowAttrs(ContentContext value)
	{
		rowAttrs = value;
	}

	final ContentContext getRowOverrideAttrs()
	{
		return rowOverrideAttrs;
	}

	final void setRowOverrideAttrs(ContentContext value)
	{
		rowOverrideAttrs = value;
	}

	final CellProperties getCellAttrs()
	{
		return cellAttrs;
	}

	final void setCellAttrs(CellProperties value)
	{
		cellAttrs = value;
	}

	final Iterable getStyles()
	{
		return conditionalStyles;
	}

	/**
	 * The conditional styles, in the order added (the same as getStyles).
	 */
	final Iterable getConditionalStyles()
	{
		return conditionalStyles;
	}

	private TableStyleCondition getStyleByType(int type)
	{
		return (TableStyleCondition) (stylesByType.get(type));
	}

	/**
	 * A new style is registered through addConditionalStyle, so both the list and the map see it.
	 */
	final TableStyleCondition getOrCreateStyle(int type)
	{
		TableStyleCondition style;

		if ((style = getStyleByType(type)) == null)
		{
			(style = new TableStyleCondition()).setType(type);
			addConditionalStyle(style);
		}

		return style;
	}

	@Override
	final boolean hasAnyAttrs()
	{
		// True if the base has attributes, if any own collection is non-empty, or if any
		// conditional style has a non-empty sub-collection; conditional styles whose collections
		// are all null or empty do not count.
		if (super.hasAnyAttrs())
		{
			return true;
		}

		if (rowAttrs.getCount() > 0)
		{
			return true;
		}

		if (rowOverrideAttrs.getCount() > 0)
		{
			return true;
		}

		if (cellAttrs.getCount() > 0)
		{
			return true;
		}

		for (TableStyleCondition style : (ArrayList<TableStyleCondition>)conditionalStyles)
		{
			if (!isEmpty(style.getRowProps()))
			{
				return true;
			}

			if (! isEmpty(style.getRowOverrideProps()))
			{
				return true;
			}

			if (! isEmpty(style.getCellProps()))
			{
				return true;
			}

			if (! isEmpty(style.getParagraphProps()))
			{
				return true;
			}

			if (! isEmpty(style.getRunProps()))
			{
				return true;
			}
		}

		return false;
	}

	final Object fetchStyledCellAttr(int key, CellContent content)
	{
		return fetchStyledAttr(key, content, 2);
	}

	final Object fetchStyledDefaultAttr(int key, CellContent content)
	{
		return fetchStyledAttr(key, content, 0);
	}

	final Object fetchStyledBorderAttr(int key, CellContent content)
	{
		return fetchStyledAttr(key, content, 1);
	}

	// attrType: 0 = run properties, 1 = paragraph properties, 2 = cell properties
	private Object fetchStyledAttr(int key, CellContent content, int attrType)
	{
		Object value = null;

		// The conditional pass runs only when at least one conditional style exists.
		if (conditionalStyles.size() > 0)
		{
			// Passing null starts the walk at the head of styleTypeOrder.
			TableStyleCondition style = nextStyle(null);
			while (style != null)
			{
				AttributeCollection props;

				// A style takes part only if it has a collection of the requested kind and its
				// condition holds for this cell.
				if ((props = style.getAttrs(attrType)) != null && matchesStyle(content, style))
				{
					int type = style.getType();
					int lookupKey = key;

					CellContent content1 = content;
					int styleType = type;

					int resolvedKey = lookupKey;

					// The looked-up key depends on the cell's position within the table
					switch (styleType)
					{
						// For types 1, 3, 6 and 8, key 3140 becomes 3200 unless the cell is the
						// last in its row, and 3120 becomes 3200 unless it is the first. In a
						// three-cell row, the middle cell asking for 3140 reads 3200.
						case 1:
						case 3:
						case 6:
						case 8:
							if (lookupKey == 3140 && !content1.isLastCell())
							{
								resolvedKey = 3200;
								break;
							}
							if (lookupKey == 3120 && !content1.isFirstCell())
							{
								resolvedKey = 3200;
							}
							break;

						// For types 2, 4, 5 and 7 the same remap works by row: 3130 becomes 3210
						// unless the row is last, and 3110 becomes 3210 unless it is first.
						case 2:
						case 4:
						case 5:
						case 7:
							if (lookupKey == 3130 && !content1.getRow().isLastRow())
							{
								resolvedKey = 3210;
								break;
							}
							if (lookupKey == 3110 && !content1.getRow().isFirstRow())
							{
								resolvedKey = 3210;
							}
							break;

						default:
							break;
					}

					// The first non-null value among matching styles wins; a null moves the walk
					// on to the next style.
					if ((value = props.get(resolvedKey)) != null)
					{
						return value;
					}
				}

				style = nextStyle(style);
			}
		}

		AttributeCollection props;

		// After the conditional styles, this style's own collection of the requested kind is
		// consulted; any attrType other than 0, 1 or 2 throws.
		switch (attrType)
		{
			case 0:
				props = getRunProps();
				break;

			case 1:
				props = getParagraphProps();
				break;

			case 2:
				props = cellAttrs;
				break;

			default:
				throw new IllegalStateException("Unexpected AttrCollectionType value.");
		}

		AttributeCollection props1 = props;
		if (props != null)
		{
			value = props1.get(key);
		}

		if (value != null)
		{
			return value;
		}

		TableStyle parent;

		// The base style repeats the whole lookup for the same cell, including its own conditional
		// styles; null is returned once the chain ends.
		if ((parent = (TableStyle)ColorUtils.castTo(getBaseStyle(), TableStyle.class)) != null)
		{
			return parent.fetchStyledAttr(key, content, attrType);
		}

		return null;
	}

	private TableStyleCondition nextStyle(TableStyleCondition style)
	{
		int start;

		// Scanning resumes just after the current style's type in styleTypeOrder and returns the
		// next type that has a registered style. With styles of types 6 and 1 only, null gives 6
		// (index 5), 6 gives 1 (index 8), and 1 gives null.
		for (int index = start = style == null ? 0 : ArrayUtils.indexOf(styleTypeOrder, style.getType(), 0, styleTypeOrder.length) + 1; index < styleTypeOrder.length; index++)
		{
			TableStyleCondition candidate;

			if ((candidate = getStyleByType(styleTypeOrder[index])) != null)
			{
				return candidate;
			}
		}

		return null;
	}

	final boolean matchesStyle(CellContent content, TableStyleCondition style)
	{
		Row row;

		// A cell with no row, or whose row has no table format, matches no conditional style.
		if ((row = content.getRow()) != null && row.getTableFormat() != null)
		{

			boolean firstRow = row.isFirstRow();
			boolean lastRow = row.isLastRow();
			boolean firstCell = content.isFirstCell();
			boolean lastCell = content.isLastCell();

			int styleOptions;
			boolean firstRowEnabled = ((styleOptions = row.getTableFormat().getStyleOptions()) & 0x20) != 0;
			boolean lastRowEnabled = (styleOptions & 0x40) != 0;
			boolean firstColEnabled = (styleOptions & 0x80) != 0;
			boolean lastColEnabled = (styleOptions & 0x100) != 0;
			boolean rowBandEnabled = (styleOptions & 0x200) != 0;
			boolean colBandEnabled = (styleOptions & 0x400) != 0;

			int rowBandSize;

			int rowBand;
			// A band size of zero or less is treated as 1.
			if (rowAttrs.getRowBandSize() > 0)
			{
				rowBandSize = rowAttrs.getRowBandSize();
			}
			else
			{
				rowBandSize = 1;
			}
			rowBand = rowBandSize;

			int colBandSize;

			int colBand;
			if (rowAttrs.getColBandSize() > 0)
			{
				colBandSize = rowAttrs.getColBandSize();
			}
			else
			{
				colBandSize = 1;
			}
			colBand = colBandSize;

			// When the first-row or first-column condition is enabled and present, the index is
			// not shifted by one. With band size 2 and row index 3, the value passed is (3 + 1) /
			// 2 = 2 without the flag and 3 / 2 = 1 with it.
			boolean ignoreFirstRow = firstRowEnabled && getStyleByType(6) != null;
			boolean ignoreFirstCol = firstColEnabled && getStyleByType(5) != null;

			boolean rowEven = FloatUtil.isEvenBand((row.getRowIndex() + (ignoreFirstRow ? 0 : 1)) / rowBand);
			boolean colEven = FloatUtil.isEvenBand((content.getCellIndex() + (ignoreFirstCol ? 0 : 1)) / colBand);

			switch (style.getType())
			{
				case 1: // row band
					// Types 1 and 3 split the row bands by rowEven, and both skip the last row
					// when last-row styling is enabled; the column-band types have no such
					// exclusion.
					if (rowBandEnabled && rowEven && !(lastRow && lastRowEnabled))
					{
						return true;
					}
					return false;

				case 2: // column band
					if (colBandEnabled && colEven)
					{
						return true;
					}
					return false;

				case 3: // row band
					if (rowBandEnabled && !rowEven && !(lastRow && lastRowEnabled))
					{
						return true;
					}
					return false;

				case 4: // column band
					if (colBandEnabled && !colEven)
					{
						return true;
					}
					return false;

				case 5: // first column
					if (firstColEnabled && firstCell)
					{
						return true;
					}
					return false;

				case 6: // first row
					if (firstRowEnabled && firstRow)
					{
						return true;
					}
					return false;

				case 7: // last column
					if (lastColEnabled && lastCell)
					{
						return true;
					}
					return false;

				case 8: // last row
					if (lastRowEnabled && lastRow)
					{
						return true;
					}
					return false;

				case 9: // top right cell
					// The corner types need both edge options enabled and the cell on both of
					// those edges.
					if (firstRowEnabled && lastColEnabled && firstRow && lastCell)
					{
						return true;
					}
					return false;

				case 10: // top left cell
					if (firstRowEnabled && firstColEnabled && firstRow && firstCell)
					{
						return true;
					}
					return false;

				case 11: // bottom right cell
					if (lastRowEnabled && lastColEnabled && lastRow && lastCell)
					{
						return true;
					}
					return false;

				case 12: // bottom left cell
					if (lastRowEnabled && firstColEnabled && lastRow && firstCell)
					{
						return true;
					}
					return false;

				default:
					// A type outside 1 to 12 throws rather than matching nothing.
					throw new IllegalStateException("Unexpected TableStyleOverrideType value.");
			}
		}

		return false;
	}

	private static boolean isEmpty(AttributeCollection props)
	{
		// A null collection counts as empty, the same as one with zero entries.
		if (props == null)
		{
			return true;
		}

		if (props.getCount() == 0)
		{
			return true;
		}

		return false;
	}

	// Order in which the conditional styles are consulted
	private static int[] styleTypeOrder = new int[] { 11, 12, 9, 10, 8, 6, 7, 5, 1, 3, 2, 4 };
}
