/*
 * Offers each shape of a worksheet as up to two candidate watermarks, the shape itself under the
 * shape flag and its hyperlink under the hyperlink flag, each kept only if the criteria matches.
 */
package com.belvovio.watermark;

import java.util.List;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

class CellsShapeSearcher extends WorksheetSearcher<CellsWorksheet>
{

	@Override
	List<PossibleWatermark> collect(CellsWorksheet worksheet, SearchCriteria criteria, SearchableObjects searchableObjects)
	{
		GenericList<PossibleWatermark> possibleWatermarks = new GenericList<PossibleWatermark>();
		// 0x01 selects shapes, 0x20 selects hyperlinks
		if ((searchableObjects.getCellsSearchableObjects() & 0x21) != 0)
		{
			{
				for (Iterator iterator = worksheet.getShapes().iterator(); iterator.hasNext();)
				{
					CellsShape shape = (CellsShape) iterator.next();
					// Each candidate receives the whole shape collection along with its shape; the
					// hyperlink candidate below wraps this one, so it is built even when only
					// hyperlinks are searched.
					CellsShapePossibleWatermark shapeWatermark = new CellsShapePossibleWatermark(shape, worksheet.getShapes());

					if ((searchableObjects.getCellsSearchableObjects() & 1) != 0)
					{
						if (criteria.matches(shapeWatermark))
							possibleWatermarks.addItem(shapeWatermark);
					}

					if ((searchableObjects.getCellsSearchableObjects() & 0x20) != 0)
					{
						HyperlinkPossibleWatermark possibleWatermark = new HyperlinkPossibleWatermark(shapeWatermark, shape);
						if (criteria.matches(possibleWatermark))
							possibleWatermarks.addItem(possibleWatermark);
					}

				}
			}
		}
		return possibleWatermarks;
	}
    
}
