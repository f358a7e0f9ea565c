/*
 * Finds the document's single x:xmpmeta element in the expected meta namespace and turns its
 * attributes into an XmpMeta. hasMeta and readMeta share findXmpMetaElement, so they treat a
 * missing, repeated, non-element or wrong-namespace match the same way: hasMeta is false and
 * readMeta returns null. Both throw ArgumentNullException for a null document.
 */
package com.belvovio.watermark.internal.xmpparse;

import com.belvovio.watermark.internal.imaging.drawing.graphics.errors.XmpException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlAttribute;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.imaging.drawing.graphics.system.xml.XmlNodeList;
import com.belvovio.watermark.internal.xmp.XmpMeta;

public class XmpMetaReader extends XmpParserBase implements XmpMetaAccess {
    @Override
    public boolean hasMeta(XmlDocument document) {
        return findXmpMetaElement(document) != null;
    }

    @Override
    public XmpMeta readMeta(XmlDocument document) {
        XmlElement metaElement = this.findXmpMetaElement(document);
        if (metaElement == null) {
            return null;
        }

        if (!"adobe:ns:meta/".equals(metaElement.getNamespaceUri())) {
            throw new XmpException(ErrorCodes.format("XmpMeta does not contain correct URI. XMP: {0}", new Object[]{document.getXml()}));
        }

        XmpMeta meta = new XmpMeta();
        if (metaElement.hasAttributes()) {
            for (XmlAttribute attr : (Iterable<XmlAttribute>) metaElement.getAttributes()) {
                if ("x:xmptk".equals(attr.getName())) {
                    // The toolkit attribute is kept out of the general attribute list, and an
                    // empty value is stored as null.
                    meta.setAdobeXmpToolkit(ErrorCodes.isNullOrEmpty(attr.getValue()) ? null : attr.getValue());
                } else {
                    // Every other attribute is stored under its name as written, so a prefixed
                    // name keeps its prefix.
                    meta.addAttribute(attr.getName(), attr.getValue());
                }
            }
        }

        return meta;
    }

    private XmlElement findXmpMetaElement(XmlDocument document) {
        XmlElement metaElement;

        if (document == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        XmlNodeList nodeList = document.getElementsByTagName("x:xmpmeta");
        // Zero matches and several matches both give null, so a document with two meta elements
        // counts as having none.
        if (nodeList.getLength() != 1) {
            return null;
        }

        metaElement = TypeHelper.cast(nodeList.item(0), XmlElement.class);
        if (metaElement == null) {
            return null;
        }

        // A single x:xmpmeta element in another namespace also gives null rather than an error.
        if (!"adobe:ns:meta/".equals(metaElement.getNamespaceUri())) {
            return null;
        }

        return metaElement;
    }
}
