/*
 * Reads and writes a column group element with a display flag and an ordered mix of children:
 * nested groups, column blocks, single columns and header column blocks. parseContent reads the
 * display attribute, builds one object per recognised child element, wraps it with its element
 * name in a ColorChoice2 and appends it to children; unrecognised elements are skipped.
 * writeElement walks children in list order and picks the cast from each wrapper's key, so a group
 * read and written back keeps its children's order. createChild, reached through childDelegate,
 * appends a new empty child of a named kind. Groups can nest, so reading and writing recurse
 * through this same class.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class TableColumnGroup extends XmlElementBase {
    /**
     * Defaults to true and is written only when false.
     */
    private boolean display;
    /**
     * Holds children in document order. Each wrapper's key is the element name that selects the
     * child's type when writing.
     */
    private ResizableList<ColorChoice2> children;
    /**
     * Factory whose createElement forwards to createChild, so every call both builds a child and
     * appends it to children.
     */
    private ColorChoice2.ElementFactory childDelegate;
    /**
     * Entries 0 to 3 are child element local names, used when reading, writing and in createChild.
     * Entry 4 is the display attribute's name, which only parseAttributes uses.
     */
    private static final NameTable childElementKeys = new NameTable("table-column-group", "table-columns", "table-column", "table-header-columns", "table:display");
    @Override
    protected void parseContent(XmlReader reader)
    {
        String name = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) { return ; }

        // After a skip the reader already stands on the next node, so it is only advanced otherwise.
        for(boolean exit = false; (exit && !reader.isClosed() || reader.isContinuing()) && (reader.getNodeType() !=  15 || !StringHelper.equals(reader.getName(),name));){
            exit = false;
            if (reader.getNodeType() !=  1) { continue; }
            // Children are matched by local name, so the element's namespace prefix does not
            // change which branch is taken.
            switch(childElementKeys.indexOf(reader.getLocalName()))
            {
                case 0:
                    // The nested group parses its own subtree in its constructor, so a group
                    // inside a group recurses here.
                    TableColumnGroup tableColumnGroup = new TableColumnGroup(reader);
                    children.addItem(ColorChoice2.create("table-column-group",tableColumnGroup));
                    break;

                case 1:
                    TableColumns2 tableColumns = new TableColumns2(reader);
                    children.addItem(ColorChoice2.create("table-columns",tableColumns));
                    break;

                case 2:
                    TableColumn2 table = new TableColumn2(reader);
                    children.addItem(ColorChoice2.create("table-column",table));
                    break;

                case 3:
                    TableHeaderColumns headerRow = new TableHeaderColumns(reader);
                    children.addItem(ColorChoice2.create("table-header-columns",headerRow));
                    break;

                // Any other element is skipped along with its content, and nothing is stored for
                // it.
                default:
                    reader.skipElement();
                    exit = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader)
    {
        while(reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) { continue; }
            // Attributes are looked up with getName rather than getLocalName, so case 4 matches
            // the full name table:display. Its value goes through LongConverter.parseBool.
            switch (childElementKeys.indexOf(reader.getName()))
            {
                case 4:
                    display = LongConverter.parseBool(reader.getAttributeValue());
                    break;

            }
        }

        reader.finishAttributes();
    }

    public TableColumnGroup(XmlReader reader)
    {
        initFromReader(reader);
    }

    public TableColumnGroup()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        display = true;
        children = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates()
    {
        childDelegate = new ColorChoice2.ElementFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableColumnGroupElementData.AddColumnsAndGroupsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String key)
            {
                return TableColumnGroup.this.createChild(key);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String localPrefix, XmlWriter writer, String key)
    {
        writer.writeStartElement(localPrefix, key, null);
        // Because display defaults to true, this attribute only ever appears here, and its value
        // is always "false".
        if (!display) {writer.writeAttribute("table:display", display ? "true" : "false");}
        Iterator<ColorChoice2> intrnalIterator = children.iterator();

        try
        {
            while (intrnalIterator.hasNext())
            {
                ColorChoice2 item = null;
                item = intrnalIterator.next();
                // The key stored when the child was read or created picks the cast. An item whose
                // key is not at positions 0 to 3 matches no case and is not written.
                switch(childElementKeys.indexOf(item.getKey()))
                {
                    case 0:
                        ((TableColumnGroup)item.getChild()).writeElement("table", writer, item.getKey());
                        break;

                    case 1:
                        ((TableColumns2)item.getChild()).writeElement("table", writer, item.getKey());
                        break;

                    case 2:
                        ((TableColumn2)item.getChild()).writeElement("table", writer, item.getKey());
                        break;

                    case 3:
                        ((TableHeaderColumns)item.getChild()).writeElement("table", writer, item.getKey());
                        break;

                }
            }
        }
        finally
        {
            // Disposing in finally releases the iterator even if writing a child throws.
            if (TypeUtils.isInstance(intrnalIterator, Disposable.class)) {((Disposable)intrnalIterator).dispose();}
        }

        writer.writeEndElement();
    }

    /**
     * Builds an empty child for a known element name, appends it to children and returns its
     * wrapper so the caller can fill it in. For example, "table-column" adds a wrapped new
     * TableColumn2 at the end of the list.
     */
    private ColorChoice2 createChild(String key)
    {
        ColorChoice2 result;
        switch(childElementKeys.indexOf(key))
        {
            case 0:
                result = ColorChoice2.create("table-column-group",new TableColumnGroup());
                break;

            case 1:
                result = ColorChoice2.create("table-columns",new TableColumns2());
                break;

            case 2:
                result = ColorChoice2.create("table-column",new TableColumn2());
                break;

            case 3:
                result = ColorChoice2.create("table-header-columns",new TableHeaderColumns());
                break;

            default:
                // Any other name, "table:display" included, throws before anything is appended.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", key));
        }

        children.addItem(result);
        return result;
    }
}
