/*
 * Reads and writes a description element that carries an optional text:description attribute and a
 * run of character content. parseContent takes the attribute from the start tag, then walks the
 * children. Each child element is skipped with its subtree, and the values of the listed node
 * types are appended to text in document order. writeElement emits the attribute and then the
 * collected text, each only when it is non-null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class DescriptionElement extends XmlElementBase
{
    private String description;
    private String text;

    @Override
    protected void parseContent(XmlReader reader)
    {
        final String rootName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;

        boolean isSkipped = false;
        // after a skip the reader already stands on the next node
        while ((isSkipped && !reader.isEof()) ||
               reader.read())
        {
            // check end of root element (node type 15)
            if (reader.getNodeType() == 15 &&
                StringHelper.equals(reader.getName(), rootName))
                break;

            isSkipped = false;
            // element nodes (node type 1)
            if (reader.getNodeType() == 1)
            {
                // DESCRIPTION_NAMES holds only the attribute name, and no case handles index 0, so
                // every child element, known or not, goes to default and is skipped; text inside a
                // child is therefore never collected.
                switch (DESCRIPTION_NAMES.indexOf(reader.getName()))
                {
                    case -1:
                    default:
                        reader.skip();
                        isSkipped = true;
                        // continue bypasses the text check below, because after skip() the reader
                        // stands on the following node, which the next pass examines.
                        continue;
                }
            }

            // append the value of these node types to the text
            if (reader.getNodeType() == 3 ||
                reader.getNodeType() == 13 ||
                reader.getNodeType() == 14)
            {
                // Pieces are joined in the order they are read, so text split by a skipped child
                // element becomes one string without that child's content.
                text = StringHelper.concat(text, reader.getValue());
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            final String prefix = reader.getPrefix();
            if ("xmlns".equals(prefix)) continue;

            switch (DESCRIPTION_NAMES.indexOf(reader.getName()))
            {
                case 0: description = reader.getValue(); break;
                case -1: break;
            }
        }
        // Puts the reader back on the element so that isEmptyElement in parseContent reports on
        // the element rather than on an attribute.
        reader.moveToElement();
    }

    public DescriptionElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public DescriptionElement()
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

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        if (description != null)
            writer.writeAttributeString("text:description", description);

        if (text != null)
            writer.writeString(text);

        writer.writeEndElement();
    }

    private static final NameTable DESCRIPTION_NAMES =
            new NameTable(
                    "text:description"
            );
}
