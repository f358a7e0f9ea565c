/*
 * Wraps one source slide and, during construction, resolves its master, layout and notes slides
 * from the owning document.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.chart.layout.hQ;

/**
 Represents slide.
*/
public class SlidesSlide extends SlidesBaseSlide
{
    private SlidesLayoutSlide layoutSlide;
    /**
     Gets the slide layout.
    
     @return SlidesLayoutSlide
    */
    public final SlidesLayoutSlide getLayoutSlide()
    {
        return this.layoutSlide;
    }

    private void setLayoutSlide(SlidesLayoutSlide value)
    {
        this.layoutSlide = value;
    }
    private SlidesMasterSlide masterSlide;
    /**
     Gets the slide master slide.
    
     @return SlidesMasterSlide
    */
    public final SlidesMasterSlide getMasterSlide()
    {
        return this.masterSlide;
    }

    private void setMasterSlide(SlidesMasterSlide value)
    {
        this.masterSlide = value;
    }
    private SlidesNotesSlide notesSlide;
    /**
     Gets the notes slide.
    
     @return SlidesNotesSlide
    */
    public final SlidesNotesSlide getNotesSlide()
    {
        return this.notesSlide;
    }

    private void setNotesSlide(SlidesNotesSlide value)
    {
        this.notesSlide = value;
    }
	
    SlidesSlide(SlidesDocument document, StrategyManager<Integer> idStrategy, hQ slide)
	{
		// The base wrapper is set up before any lookups use the document.
		super(document, idStrategy, slide);
		// Without dRI, neither master nor layout is set and both getters return null.
		if (slide.dRI() != null)
		{
			// The master is found by dQp of dRI in the document's master collection.
			setMasterSlide(document.getMasterSlides().find(slide.dRI().dQp()));
			// The layout is looked up only when the source format is not 0; otherwise
			// getLayoutSlide stays null.
			if (document.getPresentation().getSourceFormat() != 0)
			{
				setLayoutSlide(document.getLayoutSlides().find(slide.dRI()));
			}
		}

		if (slide.dRJ().dQJ() != null)
		{
			// The notes wrapper shares this slide's document and id strategy.
			setNotesSlide(new SlidesNotesSlide(document, idStrategy, slide.dRJ().dQJ()));
		}
	}
}
