/*
 * Offers each hyperlink of the native worksheet, taken from its acd() collection, as a candidate
 * watermark when the hyperlink flag is set, keeping those the criteria matches.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.cells.bA;
import java.util.List;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

class CellsHyperlinkSearcher extends WorksheetSearcher<CellsWorksheet>
{

	@Override
	List<PossibleWatermark> collect(CellsWorksheet worksheet, SearchCriteria criteria, SearchableObjects searchableObjects)
	{
		GenericList<PossibleWatermark> possibleWatermarks = new GenericList<PossibleWatermark>();
		// 0x20 selects hyperlinks
		if ((searchableObjects.getCellsSearchableObjects() & 0x20) != 0)
		{
			// The raw collection is cast without a check, so an element of another type fails here
			// with ClassCastException.
			for (bA hyperlink : (Iterable<bA>) worksheet.getNativeWorksheet().acd())
			{
				CellsHyperlinkPossibleWatermark possibleWatermark = new CellsHyperlinkPossibleWatermark(worksheet, hyperlink);
				if (criteria.matches(possibleWatermark))
					possibleWatermarks.addItem(possibleWatermark);
			}
		}
		return possibleWatermarks;
	}

}
