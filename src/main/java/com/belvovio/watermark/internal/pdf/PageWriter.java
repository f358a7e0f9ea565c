package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.marking.MarkedContentInfo;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds operators to the content of a page (ISO 32000-1, 7.8.2) and writes the content stream
 * again. Operators added after the page's content was marked (its content's mark) go in a
 * marked-content sequence (14.6): an artifact (14.8.2.2), not part of the page's real content,
 * whose property list (a pagination artifact) is named in the Properties of the marked content's
 * resources.
 */
final class PageWriter
{
    private final Page page;
    private final OperatorCollection contents;

    PageWriter(Page page)
    {
        this.page = page;
        this.contents = page.getContents();
    }

    /** Puts the operator before the page's first. */
    void insertFirst(ContentOperator operator)
    {
        contents.insertItem(1, operator);
    }

    /** Puts the operator after the page's last. */
    void insertLast(ContentOperator operator)
    {
        contents.addItem(operator);
    }

    /** Puts the operators, in order, after the page's last. */
    void insertOperators(ContentOperator[] operators)
    {
        List<ContentOperator> added = new ArrayList<ContentOperator>();
        MarkedContentInfo info = page.pageObject.getContentStream().getMarkedContent();
        if (info != null && info.getResources() != null)
        {
            added.add(new ContentOperator.BeginMarkedContent("Artifact", new PdfBoolean(nameProperties(info.getResources()))));
        }
        for (ContentOperator operator : operators)
        {
            added.add(operator);
        }
        if (info != null && info.getResources() != null)
        {
            added.add(new ContentOperator.EndMarkedContent());
        }
        contents.add(added);
    }

    /** Writes the page's operators to its content stream. */
    void updateData()
    {
        contents.updateData();
    }

    /**
     * Names the property list of a pagination artifact (Table 330) in the Properties dictionary of
     * the resources (made where they have none) under the first free name MC0, MC1, ....
     */
    private String nameProperties(PdfDictionary resources)
    {
        PdfEntry entry = resources.get("Properties");
        entry = entry == null ? null : entry.resolve();
        PdfDictionary properties;
        if (entry == null || !entry.isDictionary())
        {
            properties = new PdfDictionary(resources);
            resources.set("Properties", properties);
        }
        else
        {
            properties = entry.getDictionary();
        }
        int number = 0;
        while (properties.containsKey("MC" + number))
        {
            number++;
        }
        PdfDictionary list = new PdfDictionary(properties);
        list.put("Type", new PdfBoolean("Pagination"));
        properties.set("MC" + number, list);
        return "MC" + number;
    }
}
