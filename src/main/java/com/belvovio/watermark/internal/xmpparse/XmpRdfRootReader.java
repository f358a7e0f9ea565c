package com.belvovio.watermark.internal.xmpparse;

import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.xmp.RdfRoot;

/**
 * Reads the namespaces of the rdf:RDF element of an XMP document.
 */
public interface XmpRdfRootReader {
    RdfRoot readNamespaces(XmlDocument document);
}
