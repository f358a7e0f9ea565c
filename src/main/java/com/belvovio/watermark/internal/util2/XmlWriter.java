/*
 * Writes one XML document to a stream through an XmlTextWriter. writeStartElement starts the
 * document and the root element, writeName, writeValue, endElement and writeElement add content,
 * and finish closes the root and the document and then flushes. Text and attribute values go
 * through filterXmlChars, which drops characters outside the XML 1.0 ranges using one shared
 * TextBuilder.
 */
package com.belvovio.watermark.internal.util2;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.serialization.DateFormatter;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;

public class XmlWriter {
    private final XmlTextWriter formatWriter;
    private final TextBuilder textBuilder;

    public XmlWriter(Stream stream, Encoding encoding, boolean formatXml) {
        // For code page 65000 with an encoding that has no preamble, the UTF-7 byte order mark is
        // written by hand before the XmlTextWriter exists, so it comes first in the stream.
        if ((encoding.getCodePage() == 65000) && (encoding.getPreamble().length == 0)) {
            byte[] preamble = CodePages.getUtf7Bom();
            stream.write(preamble, 0, preamble.length);
        }
        this.formatWriter = new XmlTextWriter(stream, encoding);
        this.textBuilder = new TextBuilder(2048);

        formatWriter.setNamespaces(false);

        //XML format
        if (formatXml) {
            formatWriter.setFormatting(1);
            formatWriter.setIndentation(1);
            formatWriter.setIndentChar('\t');
        }
    }

    public XmlWriter(Stream stream, boolean formatXml) {
        this(stream, Encoding.getUTF8(), formatXml);
    }

    public final XmlTextWriter getFormatWriter() {
        return this.formatWriter;
    }

    public final void writeStartElement(String xmlName) {
        formatWriter.writeStartDocument(true);
        writeName(xmlName);
    }

    
    public final void finish() {
        // Closes only one element, which is the root when every writeName has been matched by
        // endElement.
        formatWriter.writeEndElement();
        formatWriter.writeEndDocument();
        formatWriter.flush();
    }

    public final void writeName(String value) {
        formatWriter.writeStartElement(value);
    }

    public final void endElement() {
        formatWriter.writeEndElement();
    }

    public final void writeElement(String xmlName, String value)
    {
        writeName(xmlName);
        writeValue(value);
        endElement();
    }

    public final void writeElementIfNotEmpty(String xmlName, String value)
    {
        // Null or empty values write no element at all.
        if (StreamUtils.isNotNullOrEmpty(value))
        {
            writeElement(xmlName,value);
        }
    }

    public final void writeDateElement(String xmlName, DateTime value)
    {
        // Years of 1 or below count as unset and are skipped; other dates are converted to UTC
        // before formatting.
        if (value.getYear() > 1)
        {
            writeElement(xmlName, DateFormatter.format(value.toUniversalTime()));
        }
    }

    public final void writeValue(String value) {
        formatWriter.writeString(filterXmlChars(value));
    }

    public final void writeAttribute(String xmlName, String value) {
        formatWriter.writeAttributeString(xmlName, filterXmlChars(value));
    }

    public final String filterXmlChars(String value, boolean replace) {
        // When there is nothing to remove, the same string is returned, null and empty strings
        // included.
        if (!hasInvalidXmlChars(value)) return value;

        // The shared builder is cleared before each use, so no earlier result leaks into this one.
        this.textBuilder.setLength(0);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (isValidXmlChar(c)) {
                this.textBuilder.appendChar(c);
            } else if(replace) {
                // With replace, each invalid char becomes one space and the length is kept;
                // otherwise the char is dropped. So a, U+0001, b gives "a b" with replace and "ab"
                // without.
                this.textBuilder.appendString(" ");
            }
        }
        return this.textBuilder.toString();
    }

    public final String filterXmlChars(String value) {
        return filterXmlChars(value, false);
    }

    private static boolean hasInvalidXmlChars(String value) {
        if (!StreamUtils.isNotNullOrEmpty(value)) return false;

        for (int i = 0; i < value.length(); i++) {
            if (!isValidXmlChar(value.charAt(i))) return true;
        }

        return false;
    }

    private static boolean isValidXmlChar(char c) {
        // Surrogate halves 0xD800..0xDFFF, 0xFFFE and 0xFFFF fail this check, so both halves of a
        // pair outside the basic plane are filtered out too.
        return (c == 0x9) || (c == 0xA) || (c == 0xD)
                || ((c >= 0x20) && (c <= 0xd7ff))
                || ((c >= 0xe000) && (c <= 0xfffd));
    }
}
