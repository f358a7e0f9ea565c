/*
 * At construction, checks that the given text is non-empty, well-formed XML by loading it into a
 * temporary XmlDocument, then keeps only the raw string for subclasses. getMetadata hands every
 * call to the subclass's createMetadata, with no caching at this level.
 */
package com.belvovio.watermark.internal.xmpparse;

import com.belvovio.watermark.internal.imaging.drawing.graphics.errors.XmpException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.XmlException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.xmp.XmpDocument;

public abstract class XmpDocumentBase extends XmpParserBase {
    protected final String xmlContent;
    protected final Encoding defaultEncoding = Encoding.getDefault();
    protected boolean validate = true;

    protected XmpDocumentBase(String xml) {
        if (ErrorCodes.isNullOrEmpty(xml)) {
            throw new ArgumentNullException("xml", "Xml content not provided");
        }
        try {
            XmlDocument doc = new XmlDocument();
            doc.loadXml(xml);
        } catch (XmlException e) {
            // A parse failure becomes an XmpException whose message contains the whole input text.
            throw new XmpException(ErrorCodes.format("Invalid requested xml: {0}", new Object[]{xml}));
        }

        this.xmlContent = xml;
    }

    protected abstract XmpDocument createMetadata();

    public XmpDocument getMetadata() {
        return createMetadata();
    }
}
