package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;

/**
 * Reads custom XML markup (ECMA-376 Part 1, 17.5.1 w:customXml) where the reader stands into an
 * element node: its element name and namespace (element, uri), the attributes of its properties
 * (w:customXmlPr/w:attr: uri, name, val), and its content, read as the content of where it stands:
 * block content in a story, paragraph content, or the cells of a table row.
 */
final class CustomXmlReader
{
    private final int level;
    private final TableFormat rowFormat;

    private CustomXmlReader(int level, TableFormat rowFormat)
    {
        this.level = level;
        this.rowFormat = rowFormat;
    }

    /** The reader of markup around block content (paragraphs and tables of a story). */
    static CustomXmlReader forCustomXmlPart()
    {
        return new CustomXmlReader(1, null);
    }

    /** The reader of markup inside a paragraph. */
    static CustomXmlReader create()
    {
        return new CustomXmlReader(2, null);
    }

    /** The reader of markup around the cells of a row of the table format given. */
    static CustomXmlReader forContent(TableFormat format)
    {
        return new CustomXmlReader(3, format);
    }

    void readCustomXml(WordWriterContext context) throws Exception
    {
        XmlReader reader = context.getReader();
        ElementNode node = new ElementNode(context.getDocument());
        node.setUri(reader.getAttribute("uri", ""));
        node.setElement(reader.getAttribute("element", ""));
        ParaHost parent = ColorUtils.castOrNull(context.getCurrentNode(), ParaHost.class);
        context.handleNode(node);
        reader.moveToElement();
        String name = reader.getLocalName();
        while (reader.readNextChild(name))
        {
            if ("customXmlPr".equals(reader.getLocalName()))
            {
                readProperties(reader, node);
                continue;
            }
            switch (level)
            {
                case 1:
                    CheckBoxWriter.readElement(context);
                    break;
                case 2:
                    ElementDispatcher.readElement(context);
                    break;
                default:
                    RowContentReader.readRowChild(context, rowFormat);
                    break;
            }
        }
        context.handleNodeWithParent(node, parent);
    }

    /** Reads the markup (see readCustomXml), under the name the row reader uses. */
    void read(WordWriterContext context) throws Exception
    {
        readCustomXml(context);
    }

    private static void readProperties(XmlReader reader, ElementNode node)
    {
        reader.moveToElement();
        String name = reader.getLocalName();
        while (reader.readNextChild(name))
        {
            if ("attr".equals(reader.getLocalName()))
            {
                node.getAttributes().add(new CustomXmlAttribute(reader.getAttribute("name", ""), reader.getAttribute("uri", ""),
                        reader.getAttribute("val", "")));
            }
        }
    }
}
