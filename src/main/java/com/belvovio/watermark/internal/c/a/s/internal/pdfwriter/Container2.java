package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.lookup.Collections.IDictionary;

/**
 * An object the document writes when it finishes (a form, a signature), given the resources and
 * the named destinations of the document.
 */
public interface Container2 {

    void writeTo(PdfObjectWriter writer, IDictionary<String, FieldBeginNode> resources,
            IDictionary<String, FieldBeginNode> namedResources);
}
