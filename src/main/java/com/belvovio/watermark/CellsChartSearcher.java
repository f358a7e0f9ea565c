/*
 * Turns each chart of a worksheet into up to two candidate watermarks, its background and its
 * hyperlink, each added only when its flag is set and the criteria matches. The combined mask
 * skips the chart loop entirely when neither flag is set.
 */
package com.belvovio.watermark;

import java.util.List;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

class CellsChartSearcher extends WorksheetSearcher<CellsWorksheet>
{
    @Override
    List<PossibleWatermark> collect(CellsWorksheet worksheet, SearchCriteria criteria, SearchableObjects searchableObjects)
    {
        GenericList<PossibleWatermark> possibleWatermarks = new GenericList<PossibleWatermark>();
        // 0x02 selects chart backgrounds, 0x20 selects hyperlinks
        if ((searchableObjects.getCellsSearchableObjects() & 0x22) != 0)
        {
            for (CellsChart chart : worksheet.getCharts())
            {
                // The background candidate is built even when only hyperlinks are searched,
                // because the hyperlink candidate below wraps it.
                CellsChartBackgroundPossibleWatermark chartBackgrWatermark = new CellsChartBackgroundPossibleWatermark(chart);

                if ((searchableObjects.getCellsSearchableObjects() & 2) != 0)
                {
                    if (criteria.matches(chartBackgrWatermark))
                        possibleWatermarks.addItem(chartBackgrWatermark);
                }

                // With both flags set and both candidates matching, one chart adds two entries,
                // background first.
                if ((searchableObjects.getCellsSearchableObjects() & 0x20) != 0)
                {
                    HyperlinkPossibleWatermark possibleWatermark = new HyperlinkPossibleWatermark(chartBackgrWatermark, chart);
                    if (criteria.matches(possibleWatermark))
                        possibleWatermarks.addItem(possibleWatermark);
                }
            }

        }
        return possibleWatermarks;
    }
}
