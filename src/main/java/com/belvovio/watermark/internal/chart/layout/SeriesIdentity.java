package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;

/**
 * What identifies a chart series in its part (ECMA-376 Part 1, 21.2.2): its index (c:idx, unique
 * among the chart's series) and its extension list (c:extLst), whose c16:uniqueId keys the series
 * across edits; the list is kept as read and given back when the series is written.
 */
final class SeriesIdentity
{
    private long index;
    private ExtensionListData extLst;

    /** The series' c:idx. */
    long getIndex()
    {
        return index;
    }

    void setIndex(long value)
    {
        index = value;
    }

    /** Keeps the series' extension list as read (null when it has none). */
    void applyExtLst(ExtensionListData value)
    {
        extLst = value;
    }

    /**
     * The extension list to write with the series: a copy of the one read, so that what the
     * writer adds to it (the fill colour, the label range) does not change the kept one; null when
     * the series had none.
     */
    ExtensionListData getSeriesKey()
    {
        return extLst == null ? null : extLst.deepClone();
    }
}
