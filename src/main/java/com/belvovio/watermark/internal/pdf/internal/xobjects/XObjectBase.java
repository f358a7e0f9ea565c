/*
 * Base class for XObject streams. Wrapping an existing stream checks its Type entry, while
 * creating a new one for a document writes Type XObject. Subclasses such as FormXObject add their
 * own Subtype checks on top of this.
 */
package com.belvovio.watermark.internal.pdf.internal.xobjects;

import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.pdf.internal.p785.NumberFormat;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStreamImpl;

public abstract class XObjectBase extends PdfStreamImpl implements IXObject {
    protected XObjectBase(PdfStream s) {
        super(s);
        // A missing Type is accepted; a Type that is present must compare equal to XObject,
        // otherwise ArgumentException is thrown.
        if (getType() != null && Strings.compare(getType().getValue(), "XObject", true) != 0) {
            throw new ArgumentException("Invalid type of object.");
        }
    }

    protected XObjectBase(PdfDocument document) {
        super(document);
        put("Type", PdfPageFactory.createName("XObject"));
    }

    /**
     * Returns null when Type is absent, unlike getSubtype, which reads Subtype without checking
     * for the key.
     */
    public PdfBoolean getType() {
        if (hasKey("Type")) {
            return get("Type").toName();
        }
        return null;
    }

    public PdfBoolean getSubtype() {
        return get("Subtype").toName();
    }
}
