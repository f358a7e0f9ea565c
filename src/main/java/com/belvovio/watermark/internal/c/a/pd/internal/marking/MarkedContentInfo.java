package com.belvovio.watermark.internal.c.a.pd.internal.marking;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * A marked-content sequence that operators added to a page go in (ISO 32000-1, 14.6): the
 * resources whose Properties dictionary names its property list (14.6.2).
 */
public class MarkedContentInfo
{
    private final PdfDictionary resources;

    public MarkedContentInfo(PdfDictionary resources)
    {
        this.resources = resources;
    }

    /** The resources that name the property list. */
    public PdfDictionary getResources()
    {
        return resources;
    }
}
