/*
 * Walks every header or footer of a worksheet and every section within it, offering sections as
 * candidate watermarks when the header/footer flag is set and keeping those the criteria matches.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.util.StringHelper;
import java.util.List;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

class CellsHeaderFooterSearcher extends WorksheetSearcher<CellsWorksheet>
{

	@Override
	List<PossibleWatermark> collect(CellsWorksheet worksheet, SearchCriteria criteria, SearchableObjects searchableObjects)
	{
		GenericList<PossibleWatermark> possibleWatermarks = new GenericList<PossibleWatermark>();
		// 0x04 selects header and footer sections
		if ((searchableObjects.getCellsSearchableObjects() & 4) != 0)
		{
			Iterator iterator = worksheet.getHeadersFooters().iterator();
			while (iterator.hasNext())
			{
				CellsHeaderFooter headerFooter = (CellsHeaderFooter) iterator.next();
				for (CellsHeaderFooterSection section : headerFooter.getSections())
				{
					// Sections holding neither an image nor a non-empty script are skipped before
					// the criteria runs; for example a section with no image and an empty script
					// never reaches criteria.matches.
					if (section.getImage() != null || !StringHelper.isNullOrEmpty(section.getScript()))
					{
						CellsHeaderFooterPossibleWatermark possibleWatermark = new CellsHeaderFooterPossibleWatermark(section);
						if (criteria.matches(possibleWatermark))
							possibleWatermarks.addItem(possibleWatermark);
					}
				}
			}
		}
		return possibleWatermarks;
	}
 
}
