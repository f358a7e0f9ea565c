/*
 * Groups the three non-visual children of a picture: drawing properties, picture properties and an
 * nvPr part. Parsing ignores attributes, builds each known child from the reader and skips unknown
 * ones. Writing emits all three in a fixed order with the "p" prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PictureNvProps extends NonVisualPropsBase2
{
    private NonVisualDrawingProps drawingProps;
    private PicturePropsElement picProps;
    private NonVisualDrawingPropsParser nvPr;
    /**
     * Positions give the switch indexes: cNvPr is 0, cNvPicPr 1 and nvPr 2.
     */
    private static final NameTable CHILD_NAMES = new NameTable(
            "cNvPr", "cNvPicPr", "nvPr");

    @Override
    protected void parseContent(XmlReader reader)
    {
        String startName = reader.getLocalName();
        skipAttributes(reader);
        if (reader.isEmptyElement()) return;
        // Set after reader.skip(), which leaves the reader on the following node; the loop
        // condition then tests that node rather than reading past it.
        boolean skip = false;
        // read child nodes until the end element that closes this element
        while (((skip && !reader.isEof()) || reader.read()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName)))
        {
            skip = false;
            if (reader.getNodeType() == 1)
            {
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        drawingProps = new NonVisualDrawingProps(reader);
                        continue;
                    case 1:
                        picProps = new PicturePropsElement(reader);
                        continue;
                    case 2:
                        // A second child with the same name replaces the instance built from the
                        // first.
                        nvPr = new NonVisualDrawingPropsParser(reader);
                        continue;
                    default:
                        reader.skip();
                        skip = true;
                        continue;
                }
            }
        }
    }

    /**
     * No attributes are read, so the reader stays on the element for the isEmptyElement check that
     * follows.
     */
    private void skipAttributes(XmlReader reader)
    {
    }

    public PictureNvProps(XmlReader reader)
    {
        initFromReader(reader);
    }

    public PictureNvProps()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
    }

    @Override
    protected void initEmptyState()
    {
        drawingProps = new NonVisualDrawingProps();
        picProps = new PicturePropsElement();
        nvPr = new NonVisualDrawingPropsParser();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        // All three children are written unconditionally and in this order, so none may be null;
        // initEmptyState supplies them for an empty element.
        writer.writeStartElement(prefix, name, null);
        drawingProps.writeElement("p", writer, "cNvPr");
        picProps.writeElement("p", writer, "cNvPicPr");
        nvPr.writeElement("p", writer, "nvPr");
        writer.writeEndElement();
    }

    @Override
    public NonVisualDrawingProps getCNvPr()
    {
        return drawingProps;
    }

    @Override
    public PicturePropsElement getCNvPicPr()
    {
        return picProps;
    }

    /**
     * Unlike the two getters above, this one overrides no base method and returns the concrete
     * parser type.
     */
    public NonVisualDrawingPropsParser getNvPr()
    {
        return nvPr;
    }
}
