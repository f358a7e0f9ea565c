package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.lookup.Collections.IList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.openxml.markup.SpreadsheetElement;

import java.util.Iterator;

/**
 * Collection of the stylesheet cell formats.
 */
class CellFormatCollection implements IList<CellFormat>
{
    /**
     * The position in this list is the index that addFormat returns and getFormat takes.
     * loadFormats appends in document order.
     */
    private ResizableList<CellFormat> cellFormats = new ResizableList<CellFormat>();
	
	private ChartWorkbook owner;
	
	CellFormatCollection(ChartWorkbook owner)
	{
		this.owner = owner;
	}
	
	public final int getCount()
	{
		return this.cellFormats.size();
	}
	
	/**
	 * The index goes straight to the list, with no range check here.
	 */
	public final CellFormat getFormat(int indx)
	{
		return cellFormats.get_Item(indx);
	}
	
	/**
	 * Adds the format.
	 *
	 * @param format the format
	 * @return index of the added format
	 */
	final int addFormat(CellFormat format)
	{
		// CellFormat keeps identity equality, so if this same instance was added before, indexOf
		// returns its earlier position.
		cellFormats.addItem(format);
		return cellFormats.indexOf(format);
	}
	
	/**
	 * Reads all xf elements of the stylesheet; does nothing for null.
	 *
	 * @param stylesheet the stylesheet
	 */
	final void loadFormats(SpreadsheetElement stylesheet)
	{
		if (stylesheet == null)
			return;
		// Only children named xf in the SpreadsheetML main namespace are read. Each must be a
		// CellFormatElement, or the cast throws.
		SpreadsheetElement[] xfs = stylesheet.getChildrenNamed("xf", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
		int length = xfs.length;	
		for (int i = 0; i < length; i++)
		{
			com.belvovio.watermark.internal.openxml.markup.CellFormat xf = (com.belvovio.watermark.internal.openxml.markup.CellFormat)xfs[i];
			CellFormat cellFormat = new CellFormat();
			cellFormat.readFrom(xf);
			// Appends to existing entries, so loading twice duplicates every format.
			cellFormats.addItem(cellFormat);
		}
	}
	
	/**
	 * Writes every format as an xf element of the stylesheet.
	 *
	 * @param stylesheet the stylesheet
	 */
	final void saveFormats(SpreadsheetElement stylesheet)
	{
		Iterator<CellFormat> iterator = this.cellFormats.getEnumerator();
		
		try
		{
			while (iterator.hasNext())
			{
				CellFormat cellFormat = iterator.next();
				SpreadsheetElement xf = stylesheet.getOrAddChild("xf", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
				xf.setPrefix("");
				cellFormat.writeTo((com.belvovio.watermark.internal.openxml.markup.CellFormat)xf);
			}
		}
		finally
		{
			// The iterator is disposed even when writing throws.
			if (TypeUtils.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
	}
	
	/**
	 * The number of formats (= {@link #getCount()}).
	 */
	final int count()
	{
		return getCount();
	}

	/**
	 * Reads the xf elements of the stylesheet's cellXfs (= {@link #loadFormats}).
	 */
	final void load(SpreadsheetElement stylesheet)
	{
		loadFormats(stylesheet);
	}

	/**
	 * Writes the formats as xf elements (= {@link #saveFormats}).
	 */
	final void writeTo(SpreadsheetElement stylesheet)
	{
		saveFormats(stylesheet);
	}

public final IEnumerable<CellFormat> getIterator()
{
	return this.cellFormats.getEnumerator();
}

public Collection2 getCollection()
{
	return getIterator();
}
@Override
public Iterator<CellFormat> iterator()
{
    return getIterator();
}
}
