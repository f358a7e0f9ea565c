package com.belvovio.watermark.internal.chart.layout;

import org.apache.poi.sl.usermodel.Sheet;
import org.apache.poi.xslf.usermodel.XSLFSheet;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.presentationml.x2006.main.CTCommonSlideData;

/**
 * A sheet of a presentation that holds shapes and a background: a slide, a layout slide, a
 * master slide or a notes slide.
 */
public abstract class cT
{
    static final String PML_NS = "http://schemas.openxmlformats.org/presentationml/2006/main";

    private final PptPresentation presentation;
    private final Sheet<?, ?> sheet;
    private hK shapes;
    private cO background;

    cT(PptPresentation presentation, Sheet<?, ?> sheet)
    {
        this.presentation = presentation;
        this.sheet = sheet;
    }

    /**
     * Gets the presentation that holds this sheet.
     */
    public final PptPresentation getPresentation()
    {
        return presentation;
    }

    /**
     * Gets the sheet of the format's library.
     */
    public final Sheet<?, ?> getSheet()
    {
        return sheet;
    }

    /**
     * Gets the shapes of the sheet.
     */
    public final hK dHw()
    {
        if (shapes == null)
        {
            shapes = new hK(this);
        }
        return shapes;
    }

    /**
     * Gets the background of the sheet.
     */
    public final cO dHC()
    {
        if (background == null)
        {
            background = new cO(this);
        }
        return background;
    }

    /**
     * Gets the common slide data (p:cSld) of an Office Open XML sheet.
     */
    final CTCommonSlideData getCommonSlideData()
    {
        XmlObject[] found = ((XSLFSheet) sheet).getXmlObject().selectPath("declare namespace p='" + PML_NS + "' ./p:cSld");
        return found.length == 0 ? null : (CTCommonSlideData) found[0];
    }

    /**
     * Two sheet objects are equal when they stand for the same sheet.
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof cT && ((cT) obj).sheet == sheet;
    }

    @Override
    public int hashCode()
    {
        return System.identityHashCode(sheet);
    }
}
