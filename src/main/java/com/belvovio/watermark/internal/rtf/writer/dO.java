/*
 * Reads and writes a section's page setup through its w:sectPr element. Sizes and margins are read
 * as twips and returned in points, with a fixed default where the value is absent. The first-page
 * switch edits w:titlePg in the section itself, while the odd-and-even switch goes through the
 * document's settings, so it is shared by every section.
 */
package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.Arrays;
import java.util.List;

/**
 * The page setup of a section (w:pgSz, w:pgMar and w:titlePg of its w:sectPr, ECMA-376 part 1,
 * 17.6), in points. Odd and even headers are a setting of the whole document
 * (w:evenAndOddHeaders, 17.10.1). Values the section leaves out are Word's defaults: a Letter
 * page with one-inch margins.
 */
public class dO
{
    /**
     * Elements that follow w:titlePg in sectPr; a new titlePg goes before the first of these so
     * the children keep their schema order.
     */
    private static final List<String> AFTER_TITLE_PAGE = Arrays.asList("textDirection", "bidi", "rtlGutter", "docGrid",
            "printerSettings", "sectPrChange");

    private final eq section;

    dO(eq section)
    {
        this.section = section;
    }

    private double twips(String element, String attribute, int defaultValue)
    {
        // Twips divided by 20 give points: the default width 12240 gives 612 points, and 1440
        // gives a 72-point margin.
        return X.parseInt(X.wAttr(X.child(section.getSectPr(), X.W_NS, element), attribute), defaultValue) / 20.0;
    }

    public double getPageWidth()
    {
        return twips("pgSz", "w", 12240);
    }

    public double getPageHeight()
    {
        return twips("pgSz", "h", 15840);
    }

    public double getLeftMargin()
    {
        return twips("pgMar", "left", 1440);
    }

    public double getRightMargin()
    {
        return twips("pgMar", "right", 1440);
    }

    public double getTopMargin()
    {
        return twips("pgMar", "top", 1440);
    }

    public double getBottomMargin()
    {
        return twips("pgMar", "bottom", 1440);
    }

    public double getHeaderDistance()
    {
        return twips("pgMar", "header", 720);
    }

    public boolean getDifferentFirstPageHeaderFooter()
    {
        return X.onOff(X.child(section.getSectPr(), X.W_NS, "titlePg"));
    }

    public void setDifferentFirstPageHeaderFooter(boolean value)
    {
        Element sectPr = section.getSectPr();
        Element titlePage = X.child(sectPr, X.W_NS, "titlePg");
        // A missing titlePg reads as off, so turning it off needs no new element.
        if (titlePage == null)
        {
            if (!value)
            {
                return;
            }
            titlePage = sectPr.getOwnerDocument().createElementNS(X.W_NS, "w:titlePg");
            Node before = sectPr.getFirstChild();
            // If none of the later elements is present, before ends as null and insertBefore
            // appends titlePg at the end.
            while (before != null && !(before instanceof Element && AFTER_TITLE_PAGE.contains(before.getLocalName())))
            {
                before = before.getNextSibling();
            }
            sectPr.insertBefore(titlePage, before);
        }
        // An explicit val is written so that an existing element set to false reads as off.
        X.setWAttr(titlePage, "val", value ? "1" : "0");
        section.getDocument().markChanged();
    }

    public boolean getOddAndEvenPagesHeaderFooter()
    {
        return X.onOff(X.child(section.getDocument().getSettings(false), X.W_NS, "evenAndOddHeaders"));
    }

    public void setOddAndEvenPagesHeaderFooter(boolean value)
    {
        // This changes every section of the document, not only this one.
        section.getDocument().setEvenAndOddHeaders(value);
    }
}
