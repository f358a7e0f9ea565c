package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of the page tree (ISO 32000-1, 7.7.3.2): the pages of the document in order, as
 * references, and the resources they inherit.
 */
class PageTree extends PdfObject {
    private final List<String> kids = new ArrayList<String>();
    private final PageResources resources;

    PageTree(DocumentContext context) {
        super(context);
        resources = new PageResources(context);
    }

    /**
     * Appends a page, given by its reference such as "5 0 R".
     */
    void addPage(String reference) {
        kids.add(reference);
    }

    int getCount() {
        return kids.size();
    }

    PageResources getResources() {
        return resources;
    }

    @Override
    public void write(PdfWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Pages");
        StringBuilder array = new StringBuilder("[");
        for (int i = 0; i < kids.size(); i++) {
            if (i > 0) {
                array.append(' ');
            }
            array.append(kids.get(i));
        }
        array.append(']');
        writer.writeEntry("/Kids", array.toString());
        writer.writeEntry("/Count", kids.size());
        writer.writeEntry("/Resources", resources.getReference());
        writer.endDictionary();
        writer.endObject();
        resources.write(writer);
    }
}
