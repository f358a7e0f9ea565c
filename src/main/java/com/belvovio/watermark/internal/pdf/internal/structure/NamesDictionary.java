package com.belvovio.watermark.internal.pdf.internal.structure;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * The name dictionary of a document (ISO 32000-1 7.7.4, the catalog's Names): a view of it, whose
 * entries are name trees by category, such as EmbeddedFiles (7.11.4).
 */
public class NamesDictionary extends PdfDictionary {
    public NamesDictionary(PdfDictionary dictionary) {
        super(dictionary);
    }

    /** The embedded file streams' name tree, or null where the document has none. */
    public NameTree getEmbeddedFiles() {
        PdfEntry entry = get("EmbeddedFiles");
        if (entry == null || !entry.getObject().isDictionary()) {
            return null;
        }
        return new NameTree(entry.getObject().toDictionary());
    }

    /** Puts the tree's root under the category. */
    public void put(String key, NameTree tree) {
        put(key, tree.getRoot());
    }
}
