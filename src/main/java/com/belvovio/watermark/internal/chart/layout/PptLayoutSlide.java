package com.belvovio.watermark.internal.chart.layout;

import org.apache.poi.hslf.usermodel.HSLFMasterSheet;
import org.apache.poi.hslf.usermodel.HSLFTitleMaster;
import org.apache.poi.sl.usermodel.Sheet;
import org.apache.poi.xslf.usermodel.XSLFSlideLayout;

/**
 * A layout slide: a slide layout of an Office Open XML presentation, or for a binary
 * presentation the master sheet (slide master or title master) that a slide takes its layout
 * from.
 */
public final class PptLayoutSlide extends cT
{
    PptLayoutSlide(PptPresentation presentation, Sheet<?, ?> layout)
    {
        super(presentation, layout);
    }

    /**
     * Gets the master slide of this layout slide.
     */
    public PptMasterSlide dQp()
    {
        Sheet<?, ?> master;
        if (getSheet() instanceof XSLFSlideLayout)
        {
            master = ((XSLFSlideLayout) getSheet()).getSlideMaster();
        }
        else if (getSheet() instanceof HSLFTitleMaster)
        {
            // A title master follows the slide master whose layout it varies.
            master = ((HSLFTitleMaster) getSheet()).getMasterSheet();
        }
        else
        {
            master = (HSLFMasterSheet) getSheet();
        }
        PptMasterSlide found = getPresentation().findMasterSlide(master);
        return found != null || master == null ? found : new PptMasterSlide(getPresentation(), master);
    }
}
