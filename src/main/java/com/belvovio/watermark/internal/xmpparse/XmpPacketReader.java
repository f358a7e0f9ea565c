package com.belvovio.watermark.internal.xmpparse;

import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.xmp.XmpHeader;

/**
 * Reads the xpacket header of an XMP document.
 */
public interface XmpPacketReader {
    XmpHeader readPacket(XmlDocument document, boolean readByteOrderMark);
}
