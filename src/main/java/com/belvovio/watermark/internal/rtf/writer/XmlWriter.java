package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.common.PackagePart;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Base64;

/**
 * Writes the XML of a WordprocessingML part (ECMA-376 Part 1) into its package part: a start tag
 * stays open for attributes until content or the end follows; endDocument closes what is open and
 * stores the part, UTF-8 with its XML declaration. The document element declares the namespaces of
 * the prefixes the parts use, those of ISO/IEC 29500 Strict for the strict compliance (2), else
 * the transitional ones; with pretty formatting each element starts on a line of its own,
 * indented by its depth. It is the element writer (XmlElementWriter) the part's writers are given
 * too, whose writes go to the same part.
 */
final class XmlWriter extends XmlElementWriter
{
    private static final String[][] TRANSITIONAL = {
        {"w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main"},
        {"r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships"},
        {"wp", "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"},
        {"a", "http://schemas.openxmlformats.org/drawingml/2006/main"},
        {"pic", "http://schemas.openxmlformats.org/drawingml/2006/picture"},
        {"m", "http://schemas.openxmlformats.org/officeDocument/2006/math"},
        {"mc", "http://schemas.openxmlformats.org/markup-compatibility/2006"},
        {"v", "urn:schemas-microsoft-com:vml"},
        {"o", "urn:schemas-microsoft-com:office:office"},
        {"w10", "urn:schemas-microsoft-com:office:word"},
        {"w14", "http://schemas.microsoft.com/office/word/2010/wordml"}};

    private static final String[][] STRICT = {
        {"w", "http://purl.oclc.org/ooxml/wordprocessingml/main"},
        {"r", "http://purl.oclc.org/ooxml/officeDocument/relationships"},
        {"wp", "http://purl.oclc.org/ooxml/drawingml/wordprocessingDrawing"},
        {"a", "http://purl.oclc.org/ooxml/drawingml/main"},
        {"pic", "http://purl.oclc.org/ooxml/drawingml/picture"},
        {"m", "http://purl.oclc.org/ooxml/officeDocument/math"},
        {"mc", "http://schemas.openxmlformats.org/markup-compatibility/2006"},
        {"w14", "http://schemas.microsoft.com/office/word/2010/wordml"}};

    private final PackagePart part;
    private final boolean prettyFormat;
    private final int compliance;
    private final IssueCollector issues;
    private final StringBuilder text = new StringBuilder();
    private final ArrayDeque<String> openElements = new ArrayDeque<String>();
    private boolean startTagOpen;
    private boolean contentWritten;
    private String rsid;

    XmlWriter(PackagePart part, boolean prettyFormat, int compliance, IssueCollector issues)
    {
        this(part, prettyFormat, compliance, issues, new PartXml());
    }

    private XmlWriter(PackagePart part, boolean prettyFormat, int compliance, IssueCollector issues, PartXml xml)
    {
        super(xml);
        xml.owner = this;
        this.part = part;
        this.prettyFormat = prettyFormat;
        this.compliance = compliance;
        this.issues = issues;
    }

    /** The part the writer writes. */
    PackagePart getPart()
    {
        return part;
    }

    /** The revision id of the paragraph being written (w:rsidR), or null. */
    String getRsid()
    {
        return rsid;
    }

    void setRsid(String value)
    {
        rsid = value;
    }

    /** Whether the writer is inside an Office Math zone (m:oMath), whose runs are m:r. */
    boolean isMathMode()
    {
        for (String element : openElements)
        {
            if (element.equals("m:oMath"))
            {
                return true;
            }
        }
        return false;
    }

    /** Starts the part with its XML declaration and its document element. */
    void startDocument(String rootElement)
    {
        text.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        startElement(rootElement);
        for (String[] ns : compliance == 2 ? STRICT : TRANSITIONAL)
        {
            writeAttribute("xmlns:" + ns[0], ns[1]);
        }
        writeAttribute("mc:Ignorable", "w14");
    }

    /** Closes the elements still open and stores the XML as the part's content. */
    void endDocument()
    {
        while (!openElements.isEmpty())
        {
            endElement();
        }
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        part.getStream().setLength(0);
        part.getStream().write(bytes, 0, bytes.length);
        text.setLength(0);
    }

    void startElement(String name)
    {
        closeStartTag();
        if (prettyFormat)
        {
            newLine(openElements.size());
        }
        text.append('<').append(name);
        openElements.push(name);
        startTagOpen = true;
        contentWritten = false;
    }

    void startElementWithAttribute(String name, String attribute, String value)
    {
        startElement(name);
        writeAttribute(attribute, value);
    }

    /** Ends the innermost open element. */
    void endElement()
    {
        if (openElements.isEmpty())
        {
            throw new IllegalStateException("No element is open.");
        }
        String name = openElements.pop();
        if (startTagOpen)
        {
            text.append("/>");
            startTagOpen = false;
        }
        else
        {
            if (prettyFormat && !contentWritten)
            {
                newLine(openElements.size());
            }
            text.append("</").append(name).append('>');
        }
        contentWritten = false;
    }

    /** Ends the innermost open element, which is to be the one of the name. */
    void endElement(String name)
    {
        if (!name.equals(openElements.peek()))
        {
            throw new IllegalStateException("The element " + name + " is not the one open (" + openElements.peek() + ").");
        }
        endElement();
    }

    /** An attribute of the element just started; none where the value is null. */
    void writeAttribute(String name, String value)
    {
        if (value != null)
        {
            writeRequiredAttribute(name, value);
        }
    }

    /** An attribute of the element just started, empty where the value is null. */
    void writeRequiredAttribute(String name, String value)
    {
        writeRawAttribute(name, escape(value == null ? "" : value, true));
    }

    /** An attribute whose value is written as it stands. */
    void writeRawAttribute(String name, String value)
    {
        if (!startTagOpen)
        {
            throw new IllegalStateException("The attribute " + name + " follows the content of its element.");
        }
        text.append(' ').append(name).append("=\"").append(value).append('"');
    }

    void writeIntAttribute(String name, int value)
    {
        writeRawAttribute(name, Integer.toString(value));
    }

    /** An xsd:boolean attribute. */
    void writeBoolAttribute(String name, boolean value)
    {
        writeRawAttribute(name, value ? "true" : "false");
    }

    /** An ST_OnOff attribute (17.18.60), as 1 or 0. */
    void writeOnOffAttribute(String name, boolean value)
    {
        writeRawAttribute(name, value ? "1" : "0");
    }

    void writeEmptyElement(String name)
    {
        startElement(name);
        endElement();
    }

    void writeElementWithAttributes(String name, String attribute1, String value1, String attribute2, String value2)
    {
        startElement(name);
        writeAttribute(attribute1, value1);
        writeAttribute(attribute2, value2);
        endElement();
    }

    /** An element with its value in w:val; none where the value is null. */
    void writeValElement(String name, String value)
    {
        if (value != null)
        {
            writeRequiredValElement(name, value);
        }
    }

    /** An element with its value in w:val, empty where the value is null. */
    void writeRequiredValElement(String name, String value)
    {
        startElement(name);
        writeRequiredAttribute("w:val", value);
        endElement();
    }

    void writeIntElement(String name, int value)
    {
        startElement(name);
        writeIntAttribute("w:val", value);
        endElement();
    }

    void writeShortElement(String name, short value)
    {
        writeIntElement(name, value);
    }

    /** An on/off element with w:val as 1 or 0. */
    void writeBoolElement(String name, boolean value)
    {
        startElement(name);
        writeOnOffAttribute("w:val", value);
        endElement();
    }

    /** An on/off element (17.17.4): empty when on, with w:val="0" when off. */
    void writeOnOffElement(String name, boolean value)
    {
        startElement(name);
        if (!value)
        {
            writeOnOffAttribute("w:val", false);
        }
        endElement();
    }

    /** An element that names a relationship of the part in r:id. */
    void writeRelationshipElement(String name, String relationshipId)
    {
        startElement(name);
        writeRequiredAttribute("r:id", relationshipId);
        endElement();
    }

    /** Text content of the open element. */
    void writeString(String value)
    {
        closeStartTag();
        text.append(escape(value, false));
        contentWritten = true;
    }

    /** Binary content of the open element, in base64 (xsd:base64Binary). */
    void writeBinary(byte[] bytes, int offset, int count)
    {
        byte[] slice = new byte[count];
        System.arraycopy(bytes, offset, slice, 0, count);
        writeString(Base64.getEncoder().encodeToString(slice));
    }

    private void closeStartTag()
    {
        if (startTagOpen)
        {
            text.append('>');
            startTagOpen = false;
        }
    }

    private void newLine(int depth)
    {
        text.append('\n');
        for (int i = 0; i < depth; i++)
        {
            text.append("  ");
        }
    }

    /** The text with the XML special characters as references; a character XML 1.0 does not allow is dropped and reported. */
    private String escape(String value, boolean attribute)
    {
        StringBuilder result = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&':
                    result.append("&amp;");
                    break;
                case '<':
                    result.append("&lt;");
                    break;
                case '>':
                    result.append("&gt;");
                    break;
                case '"':
                    result.append(attribute ? "&quot;" : "\"");
                    break;
                case '\t':
                case '\n':
                case '\r':
                    if (attribute)
                    {
                        result.append("&#").append((int) c).append(';');
                    }
                    else
                    {
                        result.append(c);
                    }
                    break;
                default:
                    if (c < 0x20 || c == 0xFFFE || c == 0xFFFF)
                    {
                        TableLayout.addIssue(issues, 11, "A character XML cannot hold (U+{0}) was left out.", String.format("%04X", (int) c));
                    }
                    else
                    {
                        result.append(c);
                    }
                    break;
            }
        }
        return result.toString();
    }

    /** The prefix the part's document element declares for the namespace, or null. */
    private String prefixOf(String namespace)
    {
        for (String[] ns : compliance == 2 ? STRICT : TRANSITIONAL)
        {
            if (ns[1].equals(namespace))
            {
                return ns[0];
            }
        }
        return null;
    }

    /**
     * The XML writer the element writer writes through: each of its writes goes to this writer's
     * part.
     */
    private static final class PartXml extends com.belvovio.watermark.internal.system.xml.XmlWriter
    {
        XmlWriter owner;

        @Override
        public void writeStartDocument(boolean standalone)
        {
        }

        @Override
        public void writeEndDocument()
        {
            owner.endDocument();
        }

        @Override
        public void writeStartElement(String prefix, String localName, String ns)
        {
            owner.startElement(qualify(prefix, localName, ns));
        }

        @Override
        public void writeEndElement()
        {
            owner.endElement();
        }

        @Override
        public void writeAttributeString(String prefix, String localName, String ns, String value)
        {
            owner.writeRequiredAttribute(qualify(prefix, localName, ns), value);
        }

        @Override
        public void writeString(String text)
        {
            owner.writeString(text);
        }

        @Override
        public void writeRaw(String data)
        {
            owner.closeStartTag();
            owner.text.append(data);
            owner.contentWritten = true;
        }

        @Override
        public String lookupPrefix(String ns)
        {
            return owner.prefixOf(ns);
        }

        @Override
        public void flush()
        {
        }

        @Override
        public void close()
        {
        }

        /** The qualified name: the given prefix, else the one declared for the namespace. */
        private String qualify(String prefix, String localName, String ns)
        {
            if (prefix == null && ns != null)
            {
                prefix = owner.prefixOf(ns);
            }
            return prefix == null || prefix.isEmpty() ? localName : prefix + ":" + localName;
        }
    }

    private final java.util.ArrayList pendingNodes = new java.util.ArrayList();

    /** The XML nodes the part's writers set aside to write at a later point of the part. */
    java.util.ArrayList getPendingNodes()
    {
        return pendingNodes;
    }

    /**
     * The revision id a run of the paragraph being written leaves out (w:rsidR of a run the same as
     * its paragraph's, see getRsid).
     */
    String getDefaultRsid()
    {
        return rsid;
    }

    /**
     * A date attribute (ST_DateTime, xsd:dateTime: 2024-03-05T10:20:30Z); nothing for no date or
     * the empty one.
     */
    void writeDateAttribute(String name, com.belvovio.watermark.internal.system.DateTime value)
    {
        if (value == null || value.getTicks() == com.belvovio.watermark.internal.system.DateTime.MIN_VALUE.getTicks())
        {
            return;
        }
        writeRawAttribute(name, String.format("%04d-%02d-%02dT%02d:%02d:%02dZ", value.getYear(), value.getMonth(),
                value.getDay(), value.getHour(), value.getMinute(), value.getSecond()));
    }

    /** An element holding true or false as its text (a VML ST_TrueFalseBlank value, o:LockedField). */
    void writeBoolTextElement(String name, boolean value)
    {
        startElement(name);
        writeString(value ? "true" : "false");
        endElement();
    }

    /**
     * Opens the element of a tracked change of the runs that follow (17.13.5.18 w:ins for an
     * insertion, 17.13.5.14 w:del for a deletion) with its id, author and date; the caller closes
     * it after the runs.
     */
    void startRevision(RevisionInfo revision, WriterHost host)
    {
        startElement(revision.getType() == 1 ? "w:del" : "w:ins");
        writeIntAttribute("w:id", host.nextId());
        writeRequiredAttribute("w:author", revision.getAuthor());
        writeDateAttribute("w:date", revision.getDateTime());
    }
}
