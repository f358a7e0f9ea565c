/*
 * Reads and writes a chart drawing connector. Its attributes are read first, then its nvCxnSpPr,
 * spPr and style children up to its own end tag. A fresh connector gets empty non-visual and shape
 * property children, which writeElement always writes; the style is written only if one was read
 * or added through styleAdder. addStyle allows only one style, so styleAdder fails once a style
 * exists, whether that style was parsed or added earlier.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Connector of a chart drawing (cdr:cxnSp): non-visual properties, shape properties and an
 * optional style, with the macro and fPublished attributes.
 */
public class ConnectorShape extends XmlElementBase
{
    private String macro;
    private boolean published;
    private ConnectorNonVisual nonVisualProps;
    private ShapeProperties shapeProps;
    private ShapeStyleRefs style;
    private ShapeStyleRefs.Factory styleAdder;
    /**
     * Entries 0 to 2 are child element names and 3 to 4 attribute names.
     */
    private static final NameTable CHILD_NAMES = new NameTable(
            "nvCxnSpPr", "spPr", "style", "macro", "fPublished");

    @Override
    protected void parseContent(XmlReader reader)
    {
        String startName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;
        // After reader.skip() the reader already sits on the next node, so read() is not called
        // again for it.
        boolean skip = false;
        // The end test sits in the loop condition, so the loop stops at this element's own end tag
        // or when the input runs out.
        while (((skip && !reader.isEof()) || reader.read()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName)))
        {
            skip = false;
            if (reader.getNodeType() == 1)
            {
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        nonVisualProps = new ConnectorNonVisual(reader);
                        // The child constructor reads its element and skip stays false, so the
                        // next pass calls read() again.
                        continue;
                    case 1:
                        shapeProps = new ShapeProperties(reader);
                        continue;
                    case 2:
                        // A repeated style child replaces the earlier one here, unlike addStyle,
                        // which refuses a second style.
                        style = new ShapeStyleRefs(reader);
                        continue;
                    default:
                        reader.skip();
                        skip = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName())) continue;
            // Attributes are looked up in the child table, so only positions 3 and 4 are used. A
            // name at positions 0 to 2, or one not in the table, is ignored.
            switch (CHILD_NAMES.indexOf(readLocalName(reader)))
            {
                case 3:
                    macro = reader.getAttributeValue();
                    break;
                case 4:
                    published = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public ConnectorShape(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ConnectorShape()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Runs for both constructors, so a connector without fPublished reads as not published.
        published = false;
    }

    @Override
    protected void initDelegates()
    {
        styleAdder = new ShapeStyleRefs.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "cdr_CT_Connector.AddStyle";
            }

            @Override
            public ShapeStyleRefs create()
            {
                // Goes through addStyle, so the delegate throws BaseException if the connector
                // already has a style.
                return ConnectorShape.this.addStyle();
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
        nonVisualProps = new ConnectorNonVisual();
        shapeProps = new ShapeProperties();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (macro != null)
            writer.writeAttribute("macro", macro);
        // The schema's default is false, so only true is written.
        if (published)
            writer.writeAttribute("fPublished", "1");
        // nvCxnSpPr and spPr are required; initEmptyState supplies them for an empty connector.
        nonVisualProps.writeElement("cdr", writer, "nvCxnSpPr");
        shapeProps.writeElement("cdr", writer, "spPr");
        // The style is optional and comes last, after the two required children.
        if (style != null) style.writeElement("cdr", writer, "style");
        writer.writeEndElement();
    }

    private ShapeStyleRefs addStyle()
    {
        // Guards the single-style rule for styles added through the delegate, including when a
        // style was parsed from XML.
        if (style != null) throw new BaseException("Only one <style> element can be added.");
        style = new ShapeStyleRefs();
        return style;
    }

    public ShapeStyleRefs.Factory getStyleAdder()
    {
        return styleAdder;
    }

    public ConnectorNonVisual getNonVisualProps()
    {
        return nonVisualProps;
    }

    public ShapeProperties getShapeProps()
    {
        return shapeProps;
    }

    public ShapeStyleRefs getStyle()
    {
        return style;
    }

    public final String getMacro()
    {
        return macro;
    }

    public final void setMacro(String value)
    {
        macro = value;
    }

    public final boolean isPublished()
    {
        return published;
    }

    public final void setPublished(boolean value)
    {
        published = value;
    }
}
