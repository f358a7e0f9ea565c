package com.belvovio.watermark.internal.chart.layout;

import org.apache.poi.sl.usermodel.Sheet;

/**
 * A master slide of a presentation.
 */
public final class PptMasterSlide extends cT
{
    PptMasterSlide(PptPresentation presentation, Sheet<?, ?> master)
    {
        super(presentation, master);
    }
}
