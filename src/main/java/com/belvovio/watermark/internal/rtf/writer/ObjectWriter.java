package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.common.PackagePart;
import com.belvovio.watermark.internal.system.DateTime;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;
import java.io.ByteArrayOutputStream;

/**
 * The core properties of the package (ECMA-376 Part 2, 11: /docProps/core.xml, cp:coreProperties)
 * from the document's built-in properties: title, subject, author, keywords, comments, last saved
 * by, revision, category, the dates of creation, last save and last print. Written for the
 * package's main document only (a glossary document shares its package's properties).
 */
final class ObjectWriter
{
    static final String CP = "http://schemas.openxmlformats.org/package/2006/metadata/core-properties";
    static final String DC = "http://purl.org/dc/elements/1.1/";
    static final String DCTERMS = "http://purl.org/dc/terms/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private ObjectWriter()
    {
    }

    static void write(DocxWriterBase host) throws Exception
    {
        if (!isPackageDocument(host))
        {
            return;
        }
        BuiltInDocumentProperties properties = host.getDocument().getBuiltInDocumentProperties();
        if (properties == null)
        {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XMLStreamWriter xml = XMLOutputFactory.newFactory().createXMLStreamWriter(bytes, "UTF-8");
        xml.writeStartDocument("UTF-8", "1.0");
        xml.writeStartElement("cp", "coreProperties", CP);
        xml.writeNamespace("cp", CP);
        xml.writeNamespace("dc", DC);
        xml.writeNamespace("dcterms", DCTERMS);
        xml.writeNamespace("xsi", XSI);
        writeText(xml, "dc", DC, "title", properties.getTitle());
        writeText(xml, "dc", DC, "subject", properties.getSubject());
        writeText(xml, "dc", DC, "creator", properties.getAuthor());
        writeText(xml, "cp", CP, "keywords", properties.getKeywords());
        writeText(xml, "dc", DC, "description", properties.getComments());
        writeText(xml, "cp", CP, "lastModifiedBy", properties.getLastSavedBy());
        if (properties.getRevisionNumber() > 0)
        {
            writeText(xml, "cp", CP, "revision", Integer.toString(properties.getRevisionNumber()));
        }
        writeText(xml, "cp", CP, "lastPrinted", formatDate(properties.getLastPrinted()));
        writeDate(xml, "created", properties.getCreatedTime());
        writeDate(xml, "modified", properties.getLastSavedTime());
        writeText(xml, "cp", CP, "category", properties.getCategory());
        xml.writeEndElement();
        xml.writeEndDocument();
        xml.close();
        PackagePart part = host.getPartFactory().createPart(null, "docProps/core.xml",
                "application/vnd.openxmlformats-package.core-properties+xml",
                host.getRelationshipTypes().getCorePropertiesType(), null);
        byte[] content = bytes.toByteArray();
        part.getStream().write(content, 0, content.length);
    }

    /** Whether the host writes the package's main document (the part the package's officeDocument relationship reaches). */
    static boolean isPackageDocument(DocxWriterBase host)
    {
        return host.getPartFactory().findPart(null, host.getRelationshipTypes().getOfficeDocumentType()) == host.getMainDocumentPart();
    }

    static void writeText(XMLStreamWriter xml, String prefix, String ns, String name, String value) throws Exception
    {
        if (value != null && value.length() > 0)
        {
            xml.writeStartElement(prefix, name, ns);
            xml.writeCharacters(value);
            xml.writeEndElement();
        }
    }

    /** A dcterms date (W3CDTF, as xsi:type dcterms:W3CDTF gives it), where the date is set. */
    private static void writeDate(XMLStreamWriter xml, String name, DateTime value) throws Exception
    {
        String text = formatDate(value);
        if (text != null)
        {
            xml.writeStartElement("dcterms", name, DCTERMS);
            xml.writeAttribute("xsi", XSI, "type", "dcterms:W3CDTF");
            xml.writeCharacters(text);
            xml.writeEndElement();
        }
    }

    /** The date as W3CDTF in UTC (2024-03-05T10:20:30Z); null for none or the empty date. */
    static String formatDate(DateTime value)
    {
        if (value == null || value.getTicks() == DateTime.MIN_VALUE.getTicks())
        {
            return null;
        }
        return String.format("%04d-%02d-%02dT%02d:%02d:%02dZ", value.getYear(), value.getMonth(), value.getDay(),
                value.getHour(), value.getMinute(), value.getSecond());
    }
}
