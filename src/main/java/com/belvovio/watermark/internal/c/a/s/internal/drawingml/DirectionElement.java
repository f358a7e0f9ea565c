/*
 * Holds an orient value and a dir value read from an element's attributes, and writes them back as
 * attributes of a childless element. Parsing converts the two attributes through
 * ShapeOrientConverter and Direction, then skips every child element. Writing emits an attribute
 * only when its field differs from the matching static default, so an element that carries both
 * defaults is written as a bare start and end tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DirectionElement extends XmlElementBase
{
    private byte orient;
    private int dir;
    public static final byte HORZ_DEFAULT = ShapeOrientConverter.parse("horz");
    public static final int OUT_DEFAULT = Direction.parse("out");
    private static final NameTable CHILD_NAMES = new NameTable(
            "orient", "dir");

    @Override
    protected void parseContent(XmlReader reader)
    {
        String startName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;
        // After reader.skip() the reader already sits on the node that follows the skipped
        // subtree, so this flag makes the loop condition test that node instead of calling read()
        // and stepping past it; at end of file the condition falls back to read().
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
                    // Neither table name has a case, so every child element, including one named
                    // orient or dir, is skipped with its whole subtree.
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
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (CHILD_NAMES.indexOf(readLocalName(reader)))
            {
                case 0:
                    orient = ShapeOrientConverter.parse(reader.getValue());
                    continue;
                case 1:
                    dir = Direction.parse(reader.getValue());
                    continue;
            }
        }

        // Moves the reader back from the last attribute to the element node, so the isEmptyElement
        // check and the read loop in parseContent start from the element.
        reader.moveToElement();
    }

    public DirectionElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public DirectionElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        orient = HORZ_DEFAULT;
        dir = OUT_DEFAULT;
    }

    @Override
    protected void initDelegates()
    {
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Example: an orient left at HORZ_DEFAULT produces no orient attribute, while any other
        // value is written under its ShapeOrientConverter name.
        if (orient != HORZ_DEFAULT)
            writer.writeAttributeString("orient", ShapeOrientConverter.nameOf(orient));

        if (dir != OUT_DEFAULT)
            writer.writeAttributeString("dir", Direction.nameOf(dir));

        writer.writeEndElement();
    }

    public final byte getOrient()
    {
        return orient;
    }

    public final void setOrient(byte orient)
    {
        this.orient = orient;
    }

    public final int getDir()
    {
        return dir;
    }

    public final void setDir(int dir)
    {
        this.dir = dir;
    }
}
