package com.belvovio.watermark;

import java.util.List;

/**
 * Finds the possible watermarks of one kind of worksheet content (cells, charts, headers and
 * footers, hyperlinks, shapes).
 */
abstract class WorksheetSearcher<TWorksheet>
{
    /**
     * Collects the content of the worksheet that matches the criteria, among the kinds of object
     * that searchableObjects selects.
     */
    abstract List<PossibleWatermark> collect( TWorksheet worksheet, SearchCriteria criteria, SearchableObjects searchableObjects );
}
