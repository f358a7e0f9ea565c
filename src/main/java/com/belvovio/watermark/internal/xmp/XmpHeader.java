package com.belvovio.watermark.internal.xmp;

/**
 * The header of an XMP packet (XMP Specification Part 1, 7.3.2): the xpacket processing
 * instruction with the byte order mark in its begin attribute and the packet's id.
 */
public final class XmpHeader implements XmpNode {
    /** The id the specification gives every XMP packet. */
    private static final String DEFAULT_PACKET_ID = "W5M0MpCehiHzreSzNTczkc9d";

    private final String packetId;

    public XmpHeader(String packetId) {
        this.packetId = packetId;
    }

    public XmpHeader() {
        this(DEFAULT_PACKET_ID);
    }

    public String getPacketId() {
        return packetId;
    }

    @Override
    public String getXmlValue() {
        return "<?xpacket begin=\"\ufeff\" id=\"" + (packetId == null ? DEFAULT_PACKET_ID : packetId) + "\"?>";
    }
}
