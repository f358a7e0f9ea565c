/*
 * Checks that an XMP document opens with an xpacket processing instruction and returns an
 * XmpHeader carrying that instruction's id value. The begin and id pseudo-attributes are read
 * through the inherited attributeReader. Structural mismatches throw XmpException with the whole
 * XML in the message.
 */
package com.belvovio.watermark.internal.xmpparse;

import com.belvovio.watermark.internal.imaging.drawing.graphics.errors.XmpException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlProcessingInstruction;
import com.belvovio.watermark.internal.xmp.XmpHeader;

public class XmpPacketHeaderReader extends XmpParserBase implements XmpPacketReader {
    @Override
    public XmpHeader readPacket(XmlDocument document, boolean readByteOrderMark) {
        if (document == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        // Node type 7 is the DOM processing-instruction type; testing it first keeps the cast
        // below from failing.
        if (document.getFirstChild().getNodeType() != 7) {
            throw new XmpException(
                    ErrorCodes.format("Invalid xmp header. Xmp package should start from PI header. XMP: {0}", new Object[]{document.getXml()})
            );
        }

        XmlProcessingInstruction headerPi = (XmlProcessingInstruction) document.getFirstChild();
        if (!ErrorCodes.isNameMatch(headerPi.getTarget(), "xpacket", (short) 5)) {
            throw new XmpException(ErrorCodes.format("Invalid xmp header. Xmp package should start from xpacket PI. XMP: {0}", new Object[]{document.getXml()}));
        }

        String byteOrder = null;
        String packetId = null;
        boolean byteOrderFound = false;

        // The one-element arrays act as out parameters; each starts as null and stays null if the
        // attribute is absent.
        String[] beginValue = new String[]{byteOrder};
        attributeReader.tryGetAttribute(headerPi, "begin", beginValue);
        byteOrder = beginValue[0];

        String[] idValue = new String[]{packetId};
        attributeReader.tryGetAttribute(headerPi, "id", idValue);
        packetId = idValue[0];

        if (!ErrorCodes.isNullOrEmpty(byteOrder) && "\ufeff".equals(byteOrder)) {
            byteOrderFound = true;
        }

        // A missing or different begin value fails only when readByteOrderMark is false. Example:
        // with begin absent and readByteOrderMark true, byteOrderFound stays false but nothing is
        // thrown.
        if (!byteOrderFound && !readByteOrderMark) {
            throw new XmpException(ErrorCodes.format("Invalid xmp header. Byte order marker not found. XMP: {0}", new Object[]{document.getXml()}));
        }

        // Only the packet id reaches the result; the byte-order outcome is not stored.
        XmpHeader header = new XmpHeader(packetId);
        return header;
    }
}
