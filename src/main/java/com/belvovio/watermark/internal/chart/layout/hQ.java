package com.belvovio.watermark.internal.chart.layout;

import org.apache.poi.sl.usermodel.Sheet;

/**
 * A slide of a presentation.
 */
public final class hQ extends cT
{
    private PptNotesSlideManager notesSlideManager;

    hQ(PptPresentation presentation, Sheet<?, ?> slide)
    {
        super(presentation, slide);
    }

    /**
     * Gets the layout slide of the slide; null when it has none.
     */
    public PptLayoutSlide dRI()
    {
        return getPresentation().findLayoutSlide(getSheet());
    }

    /**
     * Gets the manager of the slide's notes slide.
     */
    public PptNotesSlideManager dRJ()
    {
        if (notesSlideManager == null)
        {
            notesSlideManager = new PptNotesSlideManager(this);
        }
        return notesSlideManager;
    }
}
