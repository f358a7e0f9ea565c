package com.belvovio.watermark.internal.chart.layout;

import org.apache.poi.hslf.usermodel.HSLFSheet;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFSheet;
import org.openxmlformats.schemas.presentationml.x2006.main.CTBackground;
import org.openxmlformats.schemas.presentationml.x2006.main.CTBackgroundProperties;
import org.openxmlformats.schemas.presentationml.x2006.main.CTCommonSlideData;

/**
 * The background of a sheet. Its type is 0 when the sheet follows the background of its master
 * (or of the theme) and 1 when it has a background of its own.
 */
public final class cO
{
    /**
     * The type of a background taken from the master or the theme.
     */
    public static final byte TYPE_THEMED = 0;

    /**
     * The type of a background that the sheet defines itself.
     */
    public static final byte TYPE_OWN = 1;

    private final cT sheet;
    private PptFillFormat fillFormat;

    cO(cT sheet)
    {
        this.sheet = sheet;
    }

    /**
     * Gets the type of the background: {@link #TYPE_THEMED} or {@link #TYPE_OWN}.
     */
    public byte getType()
    {
        if (sheet.getSheet() instanceof XSLFSheet)
        {
            CTCommonSlideData data = sheet.getCommonSlideData();
            return data != null && data.isSetBg() && data.getBg().isSetBgPr() ? TYPE_OWN : TYPE_THEMED;
        }
        if (sheet.getSheet() instanceof HSLFSlide)
        {
            return ((HSLFSlide) sheet.getSheet()).getFollowMasterBackground() ? TYPE_THEMED : TYPE_OWN;
        }
        // A master's background is its own.
        return TYPE_OWN;
    }

    /**
     * Sets the type of the background. A sheet given a background of its own keeps the fill it
     * had; one set to follow its master drops its own.
     */
    public void setType(byte value)
    {
        if (sheet.getSheet() instanceof XSLFSheet)
        {
            CTCommonSlideData data = sheet.getCommonSlideData();
            if (value == TYPE_OWN)
            {
                CTBackground background = data.isSetBg() ? data.getBg() : data.addNewBg();
                if (background.isSetBgRef())
                {
                    background.unsetBgRef();
                }
                if (!background.isSetBgPr())
                {
                    background.addNewBgPr().addNewNoFill();
                    background.getBgPr().addNewEffectLst();
                }
            }
            else if (data.isSetBg())
            {
                data.unsetBg();
            }
        }
        else if (sheet.getSheet() instanceof HSLFSlide)
        {
            ((HSLFSlide) sheet.getSheet()).setFollowMasterBackground(value != TYPE_OWN);
        }
    }

    /**
     * Gets the fill format of the background.
     */
    public PptFillFormat dGQ()
    {
        if (fillFormat == null)
        {
            if (sheet.getSheet() instanceof XSLFSheet)
            {
                fillFormat = new PptFillFormat(sheet.getPresentation(),
                        new PptFillFormat.BackgroundPropertiesFill((XSLFSheet) sheet.getSheet())
                        {
                            @Override
                            CTBackgroundProperties getProperties(boolean create)
                            {
                                CTCommonSlideData data = sheet.getCommonSlideData();
                                if (data.isSetBg() && data.getBg().isSetBgPr())
                                {
                                    return data.getBg().getBgPr();
                                }
                                if (!create)
                                {
                                    return null;
                                }
                                setType(TYPE_OWN);
                                return data.getBg().getBgPr();
                            }
                        });
            }
            else
            {
                fillFormat = new PptFillFormat(sheet.getPresentation(), (HSLFSheet) sheet.getSheet());
            }
        }
        return fillFormat;
    }
}
