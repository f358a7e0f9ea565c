/*
 * Collects worksheet cells that satisfy a search criteria as candidate watermarks, and only when
 * the cell flag is set. The criteria is first visited by a SearchPatternBuilder. Each cell of the
 * native worksheet is then wrapped in a CellsCellPossibleWatermark and kept when criteria.matches
 * accepts it.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.cells.v;
import com.belvovio.watermark.internal.system.Disposable;
import java.util.List;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

class CellsCellSearcher extends WorksheetSearcher<CellsWorksheet>
{
	@Override
	List<PossibleWatermark> collect(CellsWorksheet worksheet, SearchCriteria criteria, SearchableObjects searchableObjects)
	{
		GenericList<PossibleWatermark> possibleWatermarks = new GenericList<PossibleWatermark>();
		// 0x10 selects worksheet cells
		if ((searchableObjects.getCellsSearchableObjects() & 0x10) != 0)
		{
			SearchPatternBuilder patternBuilder = new SearchPatternBuilder();
			criteria.accept(patternBuilder);
			// Cells are scanned only when the visited criteria yields a regex; otherwise the list
			// comes back empty even with the cell flag set.
			if (patternBuilder.getRegex() != null)
			{
				Iterator iterator = worksheet.getNativeWorksheet().abU().iterator();
				try
				{
					while (iterator.hasNext())
					{
						v cell = (v) iterator.next();
						CellsCellPossibleWatermark possibleWatermark = new CellsCellPossibleWatermark(cell, worksheet);
						if (criteria.matches(possibleWatermark))
							possibleWatermarks.addItem(possibleWatermark);
					}
				}
				finally
				{
					// The iterator is released in finally, so it is disposed even if matching
					// throws.
					if (com.belvovio.watermark.internal.util.TypeUtils.is(iterator, Disposable.class))
						((Disposable) iterator).dispose();
				}
			}

		}
		return possibleWatermarks;
	}

}
