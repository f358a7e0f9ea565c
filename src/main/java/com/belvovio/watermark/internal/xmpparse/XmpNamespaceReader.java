/*
 * Collects the attributes of the document's single rdf:RDF element into a new RdfRoot, registering
 * each attribute name with its value as a namespace entry. A missing or repeated element returns
 * null, while a single element in the wrong namespace throws XmpException.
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
import com.belvovio.watermark.internal.xmp.RdfRoot;

public class XmpNamespaceReader extends XmpParserBase implements XmpRdfRootReader {
    @Override
    public RdfRoot readNamespaces(XmlDocument document) {
        if (document == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        XmlNodeList rdfList = document.getElementsByTagName("rdf:RDF");
        if (rdfList.getLength() != 1) {
            return null;
        }

        XmlElement nsElement = TypeHelper.cast(rdfList.item(0), XmlElement.class);
        if (nsElement == null) {
            return null;
        }

        // Unlike a missing element, a namespace mismatch counts as malformed input and fails, with
        // the full XML in the message.
        if (!"http://www.w3.org/1999/02/22-rdf-syntax-ns#".equals(nsElement.getNamespaceUri())) {
            throw new XmpException(ErrorCodes.format("XmpMeta does not contain correct uri. XMP: {0}", new Object[]{document.getXml()}));
        }

        RdfRoot root = new RdfRoot();
        if (nsElement.hasAttributes()) {
            for (XmlAttribute attr : (Iterable<XmlAttribute>) nsElement.getAttributes()) {
                // Every attribute is registered, each under its name as written, including any
                // prefix.
                root.registerNamespaceUri(attr.getName(), attr.getValue());
            }
        }

        return root;
    }
}
