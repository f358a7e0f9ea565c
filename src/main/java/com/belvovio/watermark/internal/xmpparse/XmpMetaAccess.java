package com.belvovio.watermark.internal.xmpparse;

import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.xmp.XmpMeta;

/**
 * Reads the x:xmpmeta element of an XMP document.
 */
public interface XmpMetaAccess {
    boolean hasMeta(XmlDocument document);

    XmpMeta readMeta(XmlDocument document);
}
