package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParagraphElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParagraphProperties2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.RunProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextBody;

/**
 * Reads a chart element's text properties (c:txPr, ECMA-376 Part 1, 21.2.2.216) into its
 * TextProperties and writes them back: the default run properties of its first paragraph
 * (a:p/a:pPr/a:defRPr, 21.1.2.3.2): @b, @i, @sz (points), a:latin and the fill.
 */
final class TextPropertiesConverter
{
    private TextPropertiesConverter()
    {
    }

    /** On load; an absent element, paragraph or a:defRPr leaves the properties as they are. */
    static void applyTextProperties(TextProperties target, TextBody txPr, ResourceCache3 resources)
    {
        if (target == null || txPr == null || txPr.getParagraphs() == null || txPr.getParagraphs().length == 0)
        {
            return;
        }
        ParagraphProperties2 pPr = txPr.getParagraphs()[0].getPPr();
        RunProperties defRPr = pPr == null ? null : pPr.getDefRPr();
        if (defRPr == null)
        {
            return;
        }
        // -1 is an attribute not given.
        if (defRPr.getBold() != -1)
        {
            target.setFontBold(defRPr.getBold() == 1);
        }
        if (defRPr.getItalic() != -1)
        {
            target.setFontItalic(defRPr.getItalic() == 1);
        }
        if (!Float.isNaN(defRPr.getFontSize()))
        {
            target.setFontHeight(defRPr.getFontSize());
        }
        if (defRPr.getLatin() != null && defRPr.getLatin().getTypeface() != null)
        {
            target.setFontInfo(new FontDefaults(defRPr.getLatin().getTypeface()));
        }
        if (defRPr.getFill() != null)
        {
            FillFormatConverter.readFill(target.getFillData(), defRPr.getFill(), resources);
            target.applyFillData();
        }
    }

    /** On save: a c:txPr with one paragraph whose a:defRPr takes the properties. */
    static void applyTextProperties(TextProperties source, TextBody.Factory factory, PresentationExportContext context)
    {
        if (source == null || factory == null)
        {
            return;
        }
        TextBody txPr = factory.createOwner();
        ParagraphElement paragraph = txPr.getParagraphAdder().create();
        RunProperties defRPr = paragraph.getPPrAdder().create().getDefRPrFactory().create();
        defRPr.setBold(source.getFontBold());
        defRPr.setItalic(source.getFontItalic());
        defRPr.setSize(source.getFontHeight());
        if (source.getFontInfo() != null && source.getFontInfo().getFontName() != null)
        {
            defRPr.getLatinFactory().create().setTypeface(source.getFontInfo().getFontName());
        }
        FillFormatConverter.writeFill(source.getFillData(), defRPr.getFillFactory(), context);
    }
}
