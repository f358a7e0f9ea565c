package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;

/**
 * What a theme part keeps of its element beyond the model to write it back: its extension list
 * (a:extLst), none until set.
 */
final class ExtraDataContainer
{
    private ExtensionListData extLst;

    /** Takes a copy of the other container's data. */
    void load(ExtraDataContainer other)
    {
        extLst = other == null || other.extLst == null ? null : other.extLst.deepClone();
    }
}
