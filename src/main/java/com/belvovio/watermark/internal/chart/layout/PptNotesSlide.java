package com.belvovio.watermark.internal.chart.layout;

import org.apache.poi.sl.usermodel.Sheet;

/**
 * The notes slide of a slide.
 */
public final class PptNotesSlide extends cT
{
    PptNotesSlide(PptPresentation presentation, Sheet<?, ?> notes)
    {
        super(presentation, notes);
    }
}
