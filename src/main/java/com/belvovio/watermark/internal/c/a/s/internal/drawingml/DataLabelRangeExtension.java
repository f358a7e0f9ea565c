/*
 * Reads and writes the chart extension, found by a fixed uri string, that holds the cell range a
 * series' data labels take their text from. readDataLabelsRange finds the matching entry with
 * findExtension, parses its inner XML again as text and builds a DataLabelsRangeElement from the
 * first element node. writeDataLabelsRange first blanks any entry with the same uri. Then, only
 * when the labels show values from cells, it writes a new c:ext element into a memory stream and
 * loads that into an element made by the list's item factory. The c:ext element holds the range
 * formula and a cache of the label texts. RuntimeExceptions in either direction are discarded, so
 * a failed read returns null and a failed write stops after the clearing step has already run.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.chart.layout.ChartDataLabels;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.StringReader;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlAttribute;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElementNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlStreamWriter;

public class DataLabelRangeExtension
{
    /**
     * Returns null when the list is null, when no entry has the uri, when the inner XML holds no
     * element node, or when parsing throws a RuntimeException.
     */
    public static DataLabelsRangeElement readDataLabelsRange(ExtensionListData extList)
    {
        ExtensionElement3 ext = findExtension(extList, "{02D57815-91ED-43cb-92C2-25804820EDAC}");
        if (ext == null)
            return null;

        try
        {
            {
                // The entry's inner XML is taken as a string and parsed again, so the result is
                // built from that text and not from the stored node tree.
                StringReader xmlStringReader = new StringReader(ext.getElement().getNode().getInnerXml());
                try
                {
                    {
                        XmlStreamReader xmlStreamReader = new XmlStreamReader(xmlStringReader);
                        try
                        {
                            // advance to the first element node (node type 1)
                            while (!xmlStreamReader.isEof() && xmlStreamReader.getNodeType() != 1)
                                xmlStreamReader.read();
                            // The reader stops on the first element node, so
                            // DataLabelsRangeElement receives a reader positioned on its start
                            // tag.
                            if (!xmlStreamReader.isEof())
                                return new DataLabelsRangeElement(xmlStreamReader);
                            return null;
                        }
                        finally
                        {
                            // Also runs on both return paths above, disposing the XML reader
                            // before the outer finally disposes the string reader it wraps.
                            if (xmlStreamReader != null)
                                xmlStreamReader.dispose();
                        }
                    }
                }
                finally
                {
                    if (xmlStringReader != null)
                        xmlStringReader.dispose();
                }
            }
        }
        catch (RuntimeException ex)
        {
            // Parsing failures are dropped, and control falls through to the final return null.
            CoreUtils.ignoreException(ex);
        }

        return null;
    }

    /**
     * labels must not be null, because its options are read before the try block. The old entry is
     * cleared before the check, so with value-from-cell display turned off the entry is left with
     * empty inner XML instead of a stale range.
     */
    public static void writeDataLabelsRange(ExtensionListData extLstElement, ChartDataLabels labels, String rangeFormula)
    {
        clearExtension(extLstElement, "{02D57815-91ED-43cb-92C2-25804820EDAC}");

        if (labels.getLabelOptions().getShowLabelValueFromCell() == false)
            return;
        try
        {
            {
                ByteArrayStream stream = new ByteArrayStream();
                try
                {
                    {
                        XmlStreamWriter writer = new XmlStreamWriter(stream, Encoding.getUTF8());
                        try
                        {
                            // The factory's product is cast to ExtensionElement3, so any other
                            // type throws ClassCastException, which the catch below absorbs.
                            ExtensionElement3 extElement = (ExtensionElement3) extLstElement.getItemFactory().create();

                            // The xmlns:c15 declaration on c:ext lets the c15-prefixed children
                            // below resolve to their namespace within this fragment.
                            writer.writeStartElement("c", "ext", "http://schemas.openxmlformats.org/drawingml/2006/chart");
                            writer.writeAttribute("xmlns:c15", "http://schemas.microsoft.com/office/drawing/2012/chart");
                            writer.writeAttribute("uri", "{02D57815-91ED-43cb-92C2-25804820EDAC}");

                            // Inside c15:datalabelsRange the formula text comes first in c15:f,
                            // then the cache from writeRangeCache; for example a formula such as
                            // Sheet1!$D$2:$D$4 is written verbatim as the element text.
                            writer.writeStartElement("c15", "datalabelsRange", "http://schemas.microsoft.com/office/drawing/2012/chart");

                            writer.writeStartElement("c15", "f", "http://schemas.microsoft.com/office/drawing/2012/chart");
                            writer.writeString(rangeFormula);
                            writer.writeEndElement();

                            writeRangeCache(writer, labels);

                            //</c15:datalabelsRange>
                            writer.writeEndElement();
                            //</c:ext>
                            writer.writeEndElement();
                            writer.endDocument();

                            // The writer leaves the stream positioned after the last byte, so
                            // without this rewind load would start at the end and find nothing to
                            // read.
                            stream.setPosition(0);
                            // A fresh node replaces whatever the factory element held and then
                            // receives the parsed c:ext markup.
                            extElement.setElement(new XmlElementNode());
                            extElement.getElement().load(stream);
                        }
                        finally
                        {
                            // Disposed before the stream it writes into, which the outer finally
                            // disposes.
                            if (writer != null)
                                writer.dispose();
                        }
                    }
                }
                finally
                {
                    if (stream != null)
                        stream.dispose();
                }
            }
        }
        catch (RuntimeException ex)
        {
            // Write failures are dropped; the clearing done at the start of the method is not
            // undone.
            CoreUtils.ignoreException(ex);
        }

    }

    /**
     * Writes c15:dlblRangeCache: a c:ptCount with the total point count, then one c:pt for each
     * point whose label and label value are both non-null, with the value's toString text in c:v.
     * Points without text are counted but not written, so idx values can have gaps: with three
     * points where only point 1 has a value, the output is ptCount val="3" and a single pt
     * idx="1".
     */
    private static void writeRangeCache(XmlStreamWriter writer, ChartDataLabels labels)
    {
        writer.writeStartElement("c15", "dlblRangeCache", "http://schemas.microsoft.com/office/drawing/2012/chart");
        writer.writeStartElement("c", "ptCount", "http://schemas.openxmlformats.org/drawingml/2006/chart");
        writer.writeAttributeString("val", null, IntHelper2.format(labels.getCount()));
        writer.writeEndElement();

        for (int i = 0; i < labels.getCount(); i++)
        {
            if (labels.getPoint(i).getLabel() != null && labels.getPoint(i).getLabel().getValue() != null)
            {
                writer.writeStartElement("c", "pt", "http://schemas.openxmlformats.org/drawingml/2006/chart");
                writer.writeAttributeString("idx", null, IntHelper2.format(i));
                writer.writeStartElement("c", "v", "http://schemas.openxmlformats.org/drawingml/2006/chart");
                writer.writeString(labels.getPoint(i).getLabel().getValue().toString());
                writer.writeEndElement();
                writer.writeEndElement();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Blanks the matching entry's inner XML instead of removing it, so the entry stays in the
     * list; a null list or no match changes nothing.
     */
    private static void clearExtension(ExtensionListData extList, String uri)
    {
        ExtensionElement3 extension = findExtension(extList, uri);
        if (extension != null)
        {
            extension.setInnerXml("");
        }
    }

    /**
     * Linear search that returns the first item whose node has a uri attribute equal to uri under
     * StringHelper.equals; items without that attribute are passed over. A match is cast to
     * ExtensionElement3, so a matching item of another type throws ClassCastException.
     */
    private static ExtensionElement3 findExtension(ExtensionListData extList, String uri)
    {
        if (extList == null)
            return null;
        for (InnerXmlElementData item : extList.getItems())
        {
            XmlAttribute extUri = item.getElement().getNode().getAttributes().getAttribute("uri");
            if (extUri != null && StringHelper.equals(extUri.getValue(), uri))
                return (ExtensionElement3) item;
        }
        return null;
    }
}
