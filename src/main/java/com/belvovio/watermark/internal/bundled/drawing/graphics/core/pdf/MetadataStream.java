/*
 * Builds an XMP packet as a string, encodes it as UTF-8 and writes it as a stream object. The
 * PDF/A identification block is always written. The blocks that repeat the document information
 * are written only when the context holds a document. Those blocks read the same DocumentInfo that
 * InfoDictionary reads, so the dates in both places agree. Text values are escaped for XML and
 * left out when null or empty.
 */
package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import com.belvovio.watermark.internal.bundled.drawing.graphics.core.foundation.DocumentInfo;
import java.nio.charset.StandardCharsets;

/**
 * The metadata stream of a PDF/A document (ISO 32000-1, 14.3.2; ISO 19005-1, 6.7): an XMP packet
 * in UTF-8 that repeats the document information (6.7.3) and names the PDF/A part and
 * conformance level, 1 and B (6.7.11).
 */
class MetadataStream extends PdfObject {
    MetadataStream(DocumentContext context) {
        super(context);
    }

    @Override
    public void write(PdfWriter writer) {
        // The packet is encoded before the dictionary is written because /Length must count UTF-8
        // bytes, not chars: a title "é" is one char but two bytes.
        byte[] packet = buildPacket().getBytes(StandardCharsets.UTF_8);
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Metadata");
        writer.writeEntry("/Subtype", "/XML");
        writer.writeEntry("/Length", packet.length);
        writer.endDictionary();
        writer.writeLine("stream");
        writer.writeBytes(packet);
        // This newline ends the data's line before "endstream" and is not counted in /Length.
        writer.writeLine("");
        writer.writeLine("endstream");
        writer.endObject();
    }

    private String buildPacket() {
        StringBuilder xmp = new StringBuilder();
        xmp.append("<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n");
        xmp.append("<x:xmpmeta xmlns:x=\"adobe:ns:meta/\">\n");
        xmp.append("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n");
        xmp.append("<rdf:Description rdf:about=\"\" xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\">\n");
        xmp.append("<pdfaid:part>1</pdfaid:part>\n");
        xmp.append("<pdfaid:conformance>B</pdfaid:conformance>\n");
        xmp.append("</rdf:Description>\n");
        PdfDocumentWriter document = context.getDocument();
        // Without a document only the identification block is written, so the packet then carries
        // no dates or text.
        if (document != null) {
            DocumentInfo info = document.getInfo();
            xmp.append("<rdf:Description rdf:about=\"\" xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\">\n");
            // Both dates are always written here, matching the /CreationDate and /ModDate entries
            // that InfoDictionary always writes.
            xmp.append("<xmp:CreateDate>").append(PdfDates.toXmpDate(info.getCreationDate())).append("</xmp:CreateDate>\n");
            xmp.append("<xmp:ModifyDate>").append(PdfDates.toXmpDate(info.getModificationDate())).append("</xmp:ModifyDate>\n");
            appendElement(xmp, "xmp:CreatorTool", info.getCreator());
            xmp.append("</rdf:Description>\n");
            xmp.append("<rdf:Description rdf:about=\"\" xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\">\n");
            appendElement(xmp, "pdf:Producer", info.getProducer());
            appendElement(xmp, "pdf:Keywords", info.getKeywords());
            xmp.append("</rdf:Description>\n");
            xmp.append("<rdf:Description rdf:about=\"\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n");
            xmp.append("<dc:format>application/pdf</dc:format>\n");
            // Title and subject are language alternatives with a single x-default item. The author
            // is one item of an ordered sequence, so a string naming several people stays one
            // item.
            if (!isEmpty(info.getTitle())) {
                xmp.append("<dc:title><rdf:Alt><rdf:li xml:lang=\"x-default\">").append(escape(info.getTitle()))
                    .append("</rdf:li></rdf:Alt></dc:title>\n");
            }
            if (!isEmpty(info.getAuthor())) {
                xmp.append("<dc:creator><rdf:Seq><rdf:li>").append(escape(info.getAuthor()))
                    .append("</rdf:li></rdf:Seq></dc:creator>\n");
            }
            if (!isEmpty(info.getSubject())) {
                xmp.append("<dc:description><rdf:Alt><rdf:li xml:lang=\"x-default\">").append(escape(info.getSubject()))
                    .append("</rdf:li></rdf:Alt></dc:description>\n");
            }
            xmp.append("</rdf:Description>\n");
        }
        xmp.append("</rdf:RDF>\n");
        xmp.append("</x:xmpmeta>\n");
        // The "w" marks the packet as writable in place.
        xmp.append("<?xpacket end=\"w\"?>");
        return xmp.toString();
    }

    /**
     * Writes one element line, or nothing for a null or empty value: a producer "A&B" gives
     * "<pdf:Producer>A&amp;B</pdf:Producer>".
     */
    private static void appendElement(StringBuilder xmp, String name, String value) {
        if (!isEmpty(value)) {
            xmp.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append(">\n");
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * "&" is replaced first so that the ampersands added for "<" and ">" are not escaped again:
     * "<" becomes "&lt;", not "&amp;lt;". Quotes are left as they are, since values go only into
     * element content.
     */
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
