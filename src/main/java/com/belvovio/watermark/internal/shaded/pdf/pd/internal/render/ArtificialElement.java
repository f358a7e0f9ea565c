package com.belvovio.watermark.internal.shaded.pdf.pd.internal.render;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.TypeInfo;

/**
 * An element that stands for no element of the source document: the source of a formatting
 * object the FO builder adds on its own (a page master, a region, an anonymous block), typed by
 * the output's schema.
 */
public class ArtificialElement extends Element2 {
    private final TypeInfo schemaType;

    public ArtificialElement(QualifiedName qualifiedName, HtmlDocument2 ownerDocument, TypeInfo schemaType) {
        super(qualifiedName, ownerDocument);
        this.schemaType = schemaType;
    }

    /** The type the output's schema gives the element. */
    public TypeInfo getSchemaType() {
        return schemaType;
    }
}
