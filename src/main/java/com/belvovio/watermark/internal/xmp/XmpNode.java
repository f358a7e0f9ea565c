package com.belvovio.watermark.internal.xmp;

/**
 * A part of an XMP packet that writes itself as XML: the packet's wrapper elements, the RDF root,
 * arrays and structured values.
 */
public interface XmpNode {
    /** This node as XML text. */
    String getXmlValue();
}
