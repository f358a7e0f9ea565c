/*
 * Collects annotation references in the order they are added and writes them as one PDF array,
 * followed by a newline.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The references of a page's annotations, written as the /Annots array.
 */
public class AttachmentList {

    private final ResizableList<String> references = new ResizableList<String>();

    public final void addItem(String reference) {
        references.addItem(reference);
    }

    public final void accept(PdfObjectWriter writer) {
        writer.writeRaw("[");
        // Each reference is written as given, then a space, so two references give "[a b ]" and an
        // empty list gives "[]".
        for (int i = 0; i < references.size(); i++) {
            writer.writeRaw(references.get_Item(i));
            writer.writeRaw(" ");
        }
        writer.writeRaw("]");
        writer.writeNewline();
    }
}
