package com.belvovio.watermark.internal.c.a.s.internal.xml;

import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The XML writer that an SVG tree is written to.
 */
public abstract class FormatType33 extends XmlWriter {
}
