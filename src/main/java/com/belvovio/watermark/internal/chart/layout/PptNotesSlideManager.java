package com.belvovio.watermark.internal.chart.layout;

import org.apache.poi.sl.usermodel.Notes;
import org.apache.poi.sl.usermodel.Slide;

/**
 * Gives the notes slide of a slide.
 */
public final class PptNotesSlideManager
{
    private final hQ slide;
    private PptNotesSlide notesSlide;

    PptNotesSlideManager(hQ slide)
    {
        this.slide = slide;
    }

    /**
     * Gets the notes slide of the slide; null when the slide has no notes.
     */
    public PptNotesSlide dQJ()
    {
        if (notesSlide == null)
        {
            Notes<?, ?> notes = ((Slide<?, ?>) slide.getSheet()).getNotes();
            if (notes != null)
            {
                notesSlide = new PptNotesSlide(slide.getPresentation(), notes);
            }
        }
        return notesSlide;
    }
}
