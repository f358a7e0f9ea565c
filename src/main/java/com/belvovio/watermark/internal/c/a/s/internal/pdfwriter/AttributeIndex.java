package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The page tree (ISO 32000-1, 7.7.3): one /Pages node whose kids are the pages, in order. The
 * document's resources are its /Resources, which the pages inherit (7.7.3.4); their objects are
 * written after it.
 */
public class AttributeIndex extends PdfResourceObject {

    private final ResizableList<String> kids = new ResizableList<String>();

    public AttributeIndex(FieldEndNode document) {
        super(document);
    }

    /**
     * Adds a page by its reference.
     */
    public final void add(String pageReference) {
        kids.addItem(pageReference);
    }

    public final int getCount() {
        return kids.size();
    }

    public final int getPageCount() {
        return kids.size();
    }

    public final PageInfo getInfo() {
        return new PageInfo(kids.size());
    }

    @Override
    public void accept(PdfObjectWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeNameValue("/Type", "/Pages");
        writer.writeRaw("/Kids [");
        for (int i = 0; i < kids.size(); i++) {
            writer.writeRaw(kids.get_Item(i));
            writer.writeRaw(" ");
        }
        writer.writeLine("]");
        writer.writeNameInt("/Count", kids.size());
        writer.writeRaw("/Resources");
        writer.beginDictionary();
        document.getResources().writeResources(writer);
        writer.endDictionary();
        writer.endDictionary();
        writer.endObject();

        document.getResources().writeCollections(writer);
    }
}
