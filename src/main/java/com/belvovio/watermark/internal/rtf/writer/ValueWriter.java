/*
 * Builds the package's extended-properties part and, on request, its custom-properties part from
 * the document's built-in and custom properties, and only when the host is the package document.
 * write picks the Strict or Transitional namespaces once from the relationship types and passes
 * them down, so both parts use the same vocabulary. Each part is streamed as XML into an in-memory
 * buffer, then copied into a new package part by addPart. Nothing is added when the properties a
 * part draws on are absent.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.common.PackagePart;
import com.belvovio.watermark.internal.system.DateTime;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;
import java.io.ByteArrayOutputStream;

/**
 * The application-defined properties of the package (ECMA-376 Part 1, 15.2.12.3, 22.2:
 * /docProps/app.xml: the application, company, manager, hyperlink base, editing time and the
 * counts of pages, words and characters) and, where asked, its custom properties (15.2.12.2, 22.3:
 * /docProps/custom.xml, each property with its name, its number from 2 on and its value as a
 * docPropsVTypes variant), from the document's properties. Written for the package's main
 * document only.
 */
final class ValueWriter
{
    /** The format id of the user-defined properties (MS-OLEPS FMTID_UserDefinedProperties). */
    private static final String USER_DEFINED_FMTID = "{D5CDD505-2E9C-101B-9397-08002B2CF9AE}";

    private ValueWriter()
    {
    }

    static void write(DocxWriterBase host, boolean exportCustomProperties) throws Exception
    {
        if (!ObjectWriter.isPackageDocument(host))
        {
            return;
        }
        // The strict flag selects both the vt namespace here and each part's own namespace below,
        // so a Strict package never mixes in Transitional URIs.
        boolean strict = host.getRelationshipTypes().isStrict();
        String vt = strict ? "http://purl.oclc.org/ooxml/officeDocument/docPropsVTypes"
                : "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes";
        writeExtended(host, strict, vt);
        if (exportCustomProperties)
        {
            writeCustom(host, strict, vt);
        }
    }

    private static void writeExtended(DocxWriterBase host, boolean strict, String vt) throws Exception
    {
        BuiltInDocumentProperties properties = host.getDocument().getBuiltInDocumentProperties();
        // With no built-in properties, no app.xml part is created at all, not even an empty
        // Properties element.
        if (properties == null)
        {
            return;
        }
        String ns = strict ? "http://purl.oclc.org/ooxml/officeDocument/extendedProperties"
                : "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XMLStreamWriter xml = XMLOutputFactory.newFactory().createXMLStreamWriter(bytes, "UTF-8");
        xml.writeStartDocument("UTF-8", "1.0");
        xml.writeStartElement("Properties");
        xml.writeDefaultNamespace(ns);
        xml.writeNamespace("vt", vt);
        // Counts go through writeNumber, which drops zero and negative values, so a document with
        // 0 pages gets no Pages element; text values go through ObjectWriter.writeText.
        writeNumber(xml, ns, "TotalTime", properties.getTotalEditingTime());
        writeNumber(xml, ns, "Pages", properties.getPages());
        writeNumber(xml, ns, "Words", properties.getWords());
        writeNumber(xml, ns, "Characters", properties.getCharacters());
        ObjectWriter.writeText(xml, "", ns, "Application", properties.getApplication().getName());
        ObjectWriter.writeText(xml, "", ns, "Manager", properties.getManager());
        ObjectWriter.writeText(xml, "", ns, "Company", properties.getCompany());
        writeNumber(xml, ns, "CharactersWithSpaces", properties.getCharactersWithSpaces());
        ObjectWriter.writeText(xml, "", ns, "HyperlinkBase", properties.getHyperlinkBase());
        xml.writeEndElement();
        xml.writeEndDocument();
        // The writer is closed before its buffer is taken as the part's content.
        xml.close();
        addPart(host, "docProps/app.xml", "application/vnd.openxmlformats-officedocument.extended-properties+xml",
                host.getRelationshipTypes().getExtendedPropertiesType(), bytes.toByteArray());
    }

    private static void writeNumber(XMLStreamWriter xml, String ns, String name, int value) throws Exception
    {
        // Only positive values are written: 12 gives a Pages element with text 12, while 0 gives
        // nothing.
        if (value > 0)
        {
            ObjectWriter.writeText(xml, "", ns, name, Integer.toString(value));
        }
    }

    private static void writeCustom(DocxWriterBase host, boolean strict, String vt) throws Exception
    {
        CustomProperties properties = host.getDocument().getCustomProperties();
        // Both a null collection and an empty one leave out custom.xml; a collection whose
        // properties are all skipped below still yields a part holding an empty Properties
        // element.
        if (properties == null || !properties.iterator().hasNext())
        {
            return;
        }
        String ns = strict ? "http://purl.oclc.org/ooxml/officeDocument/customProperties"
                : "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XMLStreamWriter xml = XMLOutputFactory.newFactory().createXMLStreamWriter(bytes, "UTF-8");
        xml.writeStartDocument("UTF-8", "1.0");
        xml.writeStartElement("Properties");
        xml.writeDefaultNamespace(ns);
        xml.writeNamespace("vt", vt);
        // Property ids start at 2 because MS-OLEPS reserves 0 and 1 in a property set, and pid
        // advances only for properties actually written: with three properties where the second is
        // skipped, the other two get 2 and 3.
        int pid = 2;
        for (CustomProperty property : properties)
        {
            Object value = property.getValue();
            int type = CustomProperty.getPropertyType(value);
            if (type > 5)
            {
                // Arrays of other values, bytes and values of no type have no variant of their own here.
                continue;
            }
            xml.writeStartElement("property");
            xml.writeAttribute("fmtid", USER_DEFINED_FMTID);
            xml.writeAttribute("pid", Integer.toString(pid++));
            xml.writeAttribute("name", property.getName());
            // linkTarget appears only for a property linked to a source.
            if (property.getSource() != null)
            {
                xml.writeAttribute("linkTarget", property.getSource());
            }
            switch (type)
            {
                case 0:
                    writeVariant(xml, vt, "bool", ((Boolean) value).booleanValue() ? "true" : "false");
                    break;
                case 1:
                    writeVariant(xml, vt, "filetime", ObjectWriter.formatDate((DateTime) value));
                    break;
                case 2:
                    // Double.toString gives the r8 text, for example 1.5 as 1.5 and 1e10 as
                    // 1.0E10.
                    writeVariant(xml, vt, "r8", Double.toString(((Number) value).doubleValue()));
                    break;
                case 3:
                    writeVariant(xml, vt, "i4", Integer.toString(((Number) value).intValue()));
                    break;
                case 4:
                    writeVariant(xml, vt, "lpwstr", (String) value);
                    break;
                // After the filter above, type 5 lands here: its value is taken as a string array
                // and written as a vt:vector whose size matches its length, with each item an
                // lpwstr.
                default:
                {
                    String[] items = (String[]) value;
                    xml.writeStartElement("vt", "vector", vt);
                    xml.writeAttribute("size", Integer.toString(items.length));
                    xml.writeAttribute("baseType", "lpwstr");
                    for (String item : items)
                    {
                        writeVariant(xml, vt, "lpwstr", item);
                    }
                    xml.writeEndElement();
                    break;
                }
            }
            xml.writeEndElement();
        }
        xml.writeEndElement();
        xml.writeEndDocument();
        xml.close();
        addPart(host, "docProps/custom.xml", "application/vnd.openxmlformats-officedocument.custom-properties+xml",
                host.getRelationshipTypes().getCustomPropertiesType(), bytes.toByteArray());
    }

    private static void writeVariant(XMLStreamWriter xml, String vt, String type, String text) throws Exception
    {
        xml.writeStartElement("vt", type, vt);
        // A null text is written as an empty element, not skipped.
        xml.writeCharacters(text == null ? "" : text);
        xml.writeEndElement();
    }

    private static void addPart(DocxWriterBase host, String name, String contentType, String relationshipType, byte[] content)
    {
        // The part is created with no source part given, then filled from the finished buffer in
        // one write.
        PackagePart part = host.getPartFactory().createPart(null, name, contentType, relationshipType, null);
        part.getStream().write(content, 0, content.length);
    }
}
