package com.belvovio.watermark.internal.pdf.internal.structure;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;

/**
 * A new, empty name tree of a document (ISO 32000-1 7.9.6): a root node with empty Kids and
 * Names arrays, made an indirect object of the document.
 */
public class DocumentNameTree extends NameTree {
    public DocumentNameTree(PdfDocument document) {
        super(createRoot(document));
    }

    private static PdfDictionary createRoot(PdfDocument document) {
        PdfDictionary root = new PdfDictionary(document);
        root.put("Kids", new PdfArrayImpl(root));
        root.put("Names", new PdfArrayImpl(root));
        document.getRegistry().register(root);
        return root;
    }
}
