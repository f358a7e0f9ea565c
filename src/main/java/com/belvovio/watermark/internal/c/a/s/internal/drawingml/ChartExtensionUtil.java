/*
 * Reads and writes the one entry in a chart extension list whose uri attribute equals the fixed
 * value urnCE6537A1. The read methods find that entry with findExt and turn its node back into XML
 * text. They then parse the wanted child with a new stream reader and return a ShapeProperties,
 * BooleanElementData or ChartLines, or null when nothing matches. The write methods get or create
 * the entry through getOrCreateExt, build a new c:ext element in an in-memory UTF-8 stream and
 * load the entry's element from that stream. Any RuntimeException while reading or writing goes to
 * CoreUtils.ignoreException and does not reach the caller.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.chart.layout.DataLabelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.StringReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlAttribute;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlStreamReader;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ChartExtensionUtil
{
    /**
     * Value of the uri attribute that marks the entry every public method here reads or writes.
     */
    private static final String urnCE6537A1 = "{CE6537A1-D6FC-4f65-9D91-7224C49458BB}";
    /**
     * Namespace URIs for the c, c15 and a prefixes used in the XML this class writes.
     */
    private static final String xmlns_c = "http://schemas.openxmlformats.org/drawingml/2006/chart";
    private static final String xmlns_c15 = "http://schemas.microsoft.com/office/drawing/2012/chart";
    private static final String xmlns_a = "http://schemas.openxmlformats.org/drawingml/2006/main";

    /**
     * Returns the first element inside the entry, parsed as ShapeProperties. After
     * writeDataCallout, or writeSettings with the callout flag on, that element is the c15:spPr
     * written first. With no entry, ext is null and the dereference throws a NullPointerException,
     * which is caught below, so the result is null.
     */
    public static ShapeProperties getShapeProperties(ExtensionListData extLst)
    {
        ExtensionElement3 ext = findExt(extLst, urnCE6537A1);
        try
        {
            // The node is serialized so a new reader can start at the ext element itself.
            StringReader sr = new StringReader(ext.getElement().getNode().getOuterXml());
            try
            {
                XmlTextReader reader = new XmlStreamReader(sr);
                try
                {
                    // The first node is the ext element itself; the first element after it is read.
                    reader.read();
                    // Each pass moves one node forward. The first node of type 1 (element) after
                    // ext goes to the ShapeProperties constructor while the reader rests on it.
                    while (!reader.isEnd())
                    {
                        reader.read();
                        if (reader.getNodeType() == 1)
                            return new ShapeProperties(reader);
                    }
                }
                finally
                {
                    reader.dispose();
                }
            }
            finally
            {
                sr.dispose();
            }
        }
        catch (RuntimeException e)
        {
            CoreUtils.ignoreException(e);
        }
        return null;
    }

    /**
     * Scans the entry's child nodes for the local name showLeaderLines, whatever its prefix, and
     * parses the first one that yields an element. Returns null when the entry is missing (the
     * NullPointerException is swallowed) or when no such child exists.
     */
    public static BooleanElementData getShowLeaderLines(ExtensionListData extLst)
    {
        ExtensionElement3 ext = findExt(extLst, urnCE6537A1);
        try
        {
            for (XmlNode node : (Iterable<XmlNode>) ext.getElement().getNode())
            {
                if ("showLeaderLines".equals(node.getLocalName()))
                {
                    StringReader sr = new StringReader(node.getOuterXml());
                    try
                    {
                        XmlTextReader reader = new XmlStreamReader(sr);
                        try
                        {
                            // The reader starts before the node, so it moves forward until it
                            // rests on an element (type 1) or runs out of input.
                            while (!reader.isEnd() && reader.getNodeType() != 1)
                            {
                                reader.read();
                            }

                            // This continue still runs both finally blocks, so the reader and
                            // string reader are disposed before the next child is tried.
                            if (reader.isEnd())
                                continue;

                            return new BooleanElementData(reader);
                        }
                        finally
                        {
                            reader.dispose();
                        }
                    }
                    finally
                    {
                        sr.dispose();
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            CoreUtils.ignoreException(e);
        }

        return null;
    }

    /**
     * Same steps as getShowLeaderLines, but it matches the local name leaderLines and parses it as
     * ChartLines. No write method in this class writes leaderLines.
     */
    public static ChartLines getLeaderLines(ExtensionListData extLst)
    {
        ExtensionElement3 ext = findExt(extLst, urnCE6537A1);
        try
        {
            for (XmlNode node : (Iterable<XmlNode>) ext.getElement().getNode())
            {
                if ("leaderLines".equals(node.getLocalName()))
                {
                    StringReader sr = new StringReader(node.getOuterXml());
                    try
                    {
                        XmlTextReader reader = new XmlStreamReader(sr);
                        try
                        {
                            while (!reader.isEnd() && reader.getNodeType() != 1)
                            {
                                reader.read();
                            }

                            if (reader.isEnd())
                                continue;

                            return new ChartLines(reader);
                        }
                        finally
                        {
                            reader.dispose();
                        }
                    }
                    finally
                    {
                        sr.dispose();
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            CoreUtils.ignoreException(e);
        }

        return null;
    }

    /**
     * True only when extLst is non-null and holds an item whose uri attribute equals urnCE6537A1.
     * The entry's content is not examined.
     */
    public static boolean hasChartExt(ExtensionListData extLst)
    {
        return findExt(extLst, urnCE6537A1) != null;
    }

    /**
     * Loads the entry with a c:ext that carries only the uri attribute and has no children. This
     * is the same XML writeSettings produces when both flags are off.
     */
    public static void clear(ExtensionListData extLst)
    {
        ExtensionElement3 ext = getOrCreateExt(extLst, urnCE6537A1);
        try
        {
            ByteArrayStream ms = new ByteArrayStream();
            try
            {
                XmlTextWriter writer = new XmlTextWriter(ms, Encoding.getUTF8());
                try
                {
                    writer.writeStartElement("c", "ext", xmlns_c);
                    writer.writeAttribute("uri", urnCE6537A1);
                    writer.writeEndElement();

                    // Flush moves the buffered XML into ms, and the position goes back to 0 so
                    // load reads from the first byte. Without both steps, load would read nothing.
                    writer.flush();
                    ms.setPosition(0L);

                    ext.getElement().load(ms);
                }
                finally
                {
                    writer.dispose();
                }
            }
            finally
            {
                ms.dispose();
            }
        }
        catch (RuntimeException e)
        {
            CoreUtils.ignoreException(e);
        }
    }

    /**
     * Same sequence as clear, but with the callout shape as the only child; no leader-line element
     * is written.
     */
    public static void writeDataCallout(ExtensionListData extLst)
    {
        ExtensionElement3 ext = getOrCreateExt(extLst, urnCE6537A1);
        try
        {
            ByteArrayStream ms = new ByteArrayStream();
            try
            {
                XmlTextWriter writer = new XmlTextWriter(ms, Encoding.getUTF8());
                try
                {
                    writer.writeStartElement("c", "ext", xmlns_c);
                    writer.writeAttribute("uri", urnCE6537A1);

                    writeCalloutShape(writer);

                    writer.writeEndElement();

                    writer.flush();
                    ms.setPosition(0L);

                    ext.getElement().load(ms);
                }
                finally
                {
                    writer.dispose();
                }
            }
            finally
            {
                ms.dispose();
            }
        }
        catch (RuntimeException e)
        {
            CoreUtils.ignoreException(e);
        }
    }

    /**
     * The callout shape is written first when getShowLabelAsDataCallout is true, then
     * showLeaderLines when getShowLeaderLines is true. Example: callout false and leader lines
     * true give a c:ext that holds only c15:showLeaderLines.
     */
    public static void writeSettings(ExtensionListData extLst, DataLabelFormat settings)
    {
        ExtensionElement3 ext = getOrCreateExt(extLst, urnCE6537A1);
        try
        {
            ByteArrayStream ms = new ByteArrayStream();
            try
            {
                XmlTextWriter writer = new XmlTextWriter(ms, Encoding.getUTF8());
                try
                {
                    writer.writeStartElement("c", "ext", xmlns_c);
                    writer.writeAttribute("uri", urnCE6537A1);

                    if (settings.getShowLabelAsDataCallout())
                        writeCalloutShape(writer);
                    if (settings.getShowLeaderLines())
                        writeShowLeaderLines(writer);

                    writer.writeEndElement();

                    writer.flush();
                    ms.setPosition(0L);

                    ext.getElement().load(ms);
                }
                finally
                {
                    writer.dispose();
                }
            }
            finally
            {
                ms.dispose();
            }
        }
        catch (RuntimeException e)
        {
            CoreUtils.ignoreException(e);
        }
    }

    /**
     * Writes c15:spPr wrapping one a:prstGeom with prst set to wedgeRectCallout. The first end
     * call closes prstGeom and the second closes spPr.
     */
    private static void writeCalloutShape(XmlWriter writer)
    {
        writer.writeStartElement("c15", "spPr", xmlns_c15);
        writer.writeStartElement("a", "prstGeom", xmlns_a);
        writer.writeAttribute("prst", "wedgeRectCallout");
        writer.writeEndElement();
        writer.writeEndElement();
    }

    /**
     * Only value 1 is ever written. A false setting is expressed by leaving the element out.
     */
    private static void writeShowLeaderLines(XmlWriter writer)
    {
        writer.writeStartElement("c15", "showLeaderLines", xmlns_c15);
        writer.writeAttribute("value", "1");
        writer.writeEndElement();
    }

    /**
     * Returns the existing entry for tag. Otherwise it takes a new item from the list's item
     * factory, whose inner XML is an empty c:ext with that uri and declarations for the c, c15 and
     * a prefixes.
     */
    private static ExtensionElement3 getOrCreateExt(ExtensionListData extLst, String tag)
    {
        ExtensionElement3 ext = findExt(extLst, tag);
        if (ext == null)
        {
            ext = (ExtensionElement3)extLst.getItemFactory().create();
            ext.setInnerXml(
                StringHelper.format(
                    "<c:ext xmlns:c =\"{0}\" uri=\"{1}\" xmlns:c15=\"{2}\" xmlns:a=\"{3}\"></c:ext>",
                    xmlns_c,
                    tag,
                    xmlns_c15,
                    xmlns_a));
        }

        return ext;
    }

    /**
     * Linear scan that returns the first item whose element has a uri attribute equal to tag.
     * Items without a uri are passed over, and a null list or no match gives null.
     */
    private static ExtensionElement3 findExt(ExtensionListData extLst, String tag)
    {
        if (extLst == null)
            return null;

        for (InnerXmlElementData ix : extLst.getItems())
        {
            XmlAttribute attr = ix.getElement().getNode().getAttributes().getNamedItem("uri");
            if (attr != null && StringHelper.equals(attr.getValue(), tag))
            {
                return (ExtensionElement3)ix;
            }
        }
        return null;
    }
}
