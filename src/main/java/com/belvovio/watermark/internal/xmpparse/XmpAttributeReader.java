package com.belvovio.watermark.internal.xmpparse;

import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlProcessingInstruction;

/**
 * Reads a pseudo-attribute of a processing instruction; result[0] receives its value.
 */
public interface XmpAttributeReader {
    boolean tryGetAttribute(XmlProcessingInstruction pi, String attributeName, String[] result);
}
