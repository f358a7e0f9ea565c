package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.xmpparse;

import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.xmp.RdfRoot;
import com.belvovio.watermark.internal.xmp.XmpDocument;
import com.belvovio.watermark.internal.xmp.XmpHeader;
import com.belvovio.watermark.internal.xmp.XmpMeta;
import com.belvovio.watermark.internal.xmp.XmpTrailer;
import com.belvovio.watermark.internal.xmpparse.XmpDocumentBase;
import com.belvovio.watermark.internal.xmpparse.XmpMetaReader;
import com.belvovio.watermark.internal.xmpparse.XmpNamespaceReader;
import com.belvovio.watermark.internal.xmpparse.XmpPacketHeaderReader;

/**
 * Reads an XMP packet (XMP Specification Part 1, 7.3: the xpacket header, x:xmpmeta, rdf:RDF and
 * the xpacket trailer) into an {@link XmpDocument}, through the packet, meta and namespace readers.
 * The trailer is writable where its end attribute is "w".
 */
public class XmpParser extends XmpDocumentBase {
    public XmpParser(String xml) {
        super(xml);
    }

    @Override
    protected XmpDocument createMetadata() {
        XmlDocument document = new XmlDocument();
        document.loadXml(this.xmlContent);
        XmpHeader header = new XmpPacketHeaderReader().readPacket(document, true);
        XmpMeta meta = new XmpMetaReader().readMeta(document);
        boolean writable = this.xmlContent.contains("end=\"w\"") || this.xmlContent.contains("end='w'");
        XmpDocument result = new XmpDocument(header, new XmpTrailer(writable), meta);
        RdfRoot root = new XmpNamespaceReader().readNamespaces(document);
        if (root != null) {
            result.setRdfRoot(root);
        }
        return result;
    }

    /** The metadata of the packet. */
    public XmpDocument parse() {
        return getMetadata();
    }

    /** The metadata of the packet, as {@link #parse()}. */
    public XmpDocument toXmpDocument() {
        return getMetadata();
    }
}
