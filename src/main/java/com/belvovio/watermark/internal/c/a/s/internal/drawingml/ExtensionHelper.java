/*
 * Reads and writes the colour carried by the c14:invertSolidFillFmt extension of a chart extension
 * list. Both public methods start from findExtension, which picks the first list item whose uri
 * attribute equals URI. findChoice turns that item's element back into XML text and scans it for
 * the first solidFill element. setExtensionValue builds a fresh c:ext fragment in memory as UTF-8
 * and loads it into the item, asking the list's item factory for an item when none matches.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.StringReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlAttribute;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElementNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlStreamWriter;

/**
 * The series colour kept in a chart series' extension list: the c14:invertSolidFillFmt extension
 * (MS-ODRAWXML, CT_InvertSolidFillFmt, under the extension URI below), whose c14:spPr holds an
 * a:solidFill.
 */
public final class ExtensionHelper
{
    /**
     * The uri value that marks the colour extension: findExtension matches item uri attributes
     * against it, and setExtensionValue writes it on the c:ext it builds.
     */
    private static final String URI = "{6F2FDCE9-48DA-4B69-8628-5D25D57E0C2D}";
    /**
     * Namespace URIs bound to the c, c14 and a prefixes when the fragment is written.
     */
    private static final String C = "http://schemas.openxmlformats.org/drawingml/2006/chart";
    private static final String C14 = "http://schemas.microsoft.com/office/drawing/2007/8/2/chart";
    private static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";

    private ExtensionHelper()
    {
    }

    /**
     * The a:solidFill of the list's colour extension; null when the list is null, holds no such
     * extension or the extension holds no solid fill (or does not parse).
     */
    public static ColorChoice3 findChoice(ExtensionListData extList)
    {
        // Null here when the list is null or no item carries the URI; an item without an element
        // gives null as well.
        ExtensionElement3 ext = findExtension(extList);
        if (ext == null || ext.getElement() == null)
            return null;
        try
        {
            // The element is turned back into its outer XML so that a fresh stream reader can walk
            // it from its own start tag.
            StringReader text = new StringReader(ext.getElement().getOuterXml());
            try
            {
                XmlStreamReader reader = new XmlStreamReader(text);
                try
                {
                    while (!reader.isEof())
                    {
                        // The first node of type 1 with local name solidFill is taken, at whatever
                        // depth the scan reaches it, and ColorChoice3 reads from the reader
                        // positioned on that node.
                        if (reader.getNodeType() == 1 && StringHelper.equals(reader.getLocalName(), "solidFill"))
                            return new ColorChoice3(reader);
                        reader.read();
                    }
                    return null;
                }
                finally
                {
                    // The reader and the text source are each released in their own finally block,
                    // including when ColorChoice3 throws or the method returns early.
                    reader.dispose();
                }
            }
            finally
            {
                text.dispose();
            }
        }
        catch (RuntimeException ex)
        {
            // Any runtime failure while reading is dropped, and control falls through to the null
            // return.
            CoreUtils.ignoreException(ex);
        }
        return null;
    }

    /**
     * Writes the colour extension into the list with the RGB colour given as six hex digits
     * ("3366CC"): a:solidFill/a:srgbClr. An extension already there is replaced.
     */
    public static void setExtensionValue(ExtensionListData extList, String rgbHex)
    {
        // With a null list the method does nothing and does not throw.
        if (extList == null)
            return;
        ExtensionElement3 ext = findExtension(extList);
        if (ext == null)
            ext = (ExtensionElement3) extList.getItemFactory().create();
        ByteArrayStream stream = new ByteArrayStream();
        try
        {
            XmlStreamWriter writer = new XmlStreamWriter(stream, Encoding.getUTF8());
            try
            {
                writer.writeStartElement("c", "ext", C);
                // The c14 prefix is declared on c:ext itself, so the built fragment carries its
                // own declaration when it is loaded.
                writer.writeAttribute("xmlns:c14", C14);
                writer.writeAttribute("uri", URI);
                writer.writeStartElement("c14", "invertSolidFillFmt", C14);
                writer.writeStartElement("c14", "spPr", C14);
                writer.writeStartElement("a", "solidFill", A);
                writer.writeStartElement("a", "srgbClr", A);
                // rgbHex is written exactly as given, with no check on its length or digits.
                writer.writeAttributeString("val", null, rgbHex);
                writer.writeEndElement();
                writer.writeEndElement();
                writer.writeEndElement();
                writer.writeEndElement();
                writer.writeEndElement();
                writer.endDocument();
                // Rewinding to 0 lets load read the fragment from its first byte; without it the
                // stream would still stand at the end of what was written.
                stream.setPosition(0);
                // A new node replaces whatever element the item held, so an earlier colour is
                // discarded rather than edited.
                ext.setElement(new XmlElementNode());
                ext.getElement().load(stream);
            }
            finally
            {
                writer.dispose();
            }
        }
        finally
        {
            stream.dispose();
        }
    }

    private static ExtensionElement3 findExtension(ExtensionListData extList)
    {
        if (extList == null)
            return null;
        for (InnerXmlElementData item : extList.getItems())
        {
            // Items without an element are passed over before getNode is called on them.
            if (item.getElement() == null)
                continue;
            XmlAttribute uri = item.getElement().getNode().getAttributes().getAttribute("uri");
            // The first match wins; a later item with the same uri is never reached by either
            // public method.
            if (uri != null && StringHelper.equals(uri.getValue(), URI))
                return (ExtensionElement3) item;
        }
        return null;
    }
}
