/*
 * Reads and writes an XML element with three attributes and mixed content made of child elements
 * and text. parseContent stores each child element and each text node as a ColorChoice2 item in
 * one ordered list, so their relative order is kept. writeElement writes the attributes and then
 * replays that list in order. A factory held in contentHandler creates items by name through
 * createItem, which appends the new item to the same list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class ConnectionResource extends XmlElementBase {
    private String tableName;
    /**
     * Holds a code from CommandKind.parse. 0 is the default, and writeElement leaves
     * text:table-type out when the code is 0.
     */
    private int tableType; // enum
    private String databaseName;
    /**
     * Наборы элементов контента
     */
    private ResizableList<ColorChoice2> items;
    private ColorChoice2.ElementFactory contentHandler;

    @Override
    protected void parseContent(XmlReader reader) {
        String localName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean succeeded = false;
        // A skipped child leaves succeeded true, so the next test checks only isEof instead of
        // calling hasNextNode.
        while ((succeeded && !reader.isEof() || reader.hasNextNode()) && !(reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), localName))) {
            succeeded = false;
            if (reader.getNodeType() == 1) {
                String elementName = reader.getLocalName();
                int tableElement = attributeIndex.indexOf(elementName);
                switch (tableElement) {
                    case 0: {
                        HrefElement hrefElement = new HrefElement(reader);
                        // The child becomes an HrefElement built from the reader, wrapped under
                        // the name "connection-resource", and appended after any text read before
                        // it.
                        items.addItem(ColorChoice2.createElement("connection-resource", hrefElement));
                        continue;
                    }
                    default:
                        reader.skipNode();
                        succeeded = true;
                        continue;
                }
            } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                String _T = reader.getValue();
                items.addItem(ColorChoice2.createText("_TEXT", _T));
            }
        }
    }

    @Override
    protected void initDefaults() {
        tableType = 0;
        // The list is created here. parseContent and createItem only append to it.
        items = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // The factory sends every requested name to createItem. getDelegateId returns a fixed
        // identifier string.
        contentHandler = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_DatabaseNameElementData.AddMixedContentElementInternal(System.String)"; //$NON-NLS-1$
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return createItem(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Position 0 is the child name, positions 1 to 3 are attribute names, and position 4 is the
     * text marker. createItem and writeElement act only on positions 0 and 4.
     */
    private static final NameTable attributeIndex = new NameTable("connection-resource", "text:table-name", "text:table-type", "text:database-name", "_TEXT");

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            String attrName = reader.getName();
            int tableElement = attributeIndex.indexOf(attrName);
            switch (tableElement) {
                case 1:
                    tableName = reader.getValue();
                    break;
                case 2:
                    // The CommandKind code stored here is turned back into text by
                    // CommandKind.format when the element is written.
                    tableType = CommandKind.parse(reader.getValue());
                    break;
                case 3:
                    databaseName = reader.getValue();
                    break;
            }
        }

        reader.endAttributes();
    }

    /**
     * @param reader XmlReader to load element from.
     */
    public ConnectionResource(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * The name is looked up in the table, and the new empty item is both appended to items and
     * returned. For example, createItem("_TEXT") gives position 4, which appends an empty-string
     * text item. createItem("text:table-name") gives position 1, which throws BaseException("Wrong
     * element: text:table-name").
     */
    private ColorChoice2 createItem(String name) {
        ColorChoice2 itm;
        int tableElement = attributeIndex.indexOf(name);
        switch (tableElement) {
            case 0:
                itm = ColorChoice2.createElement("connection-resource", new HrefElement());
                break;
            case 4:
                itm = ColorChoice2.createText("_TEXT", StringHelper.empty);
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name)); //$NON-NLS-1$
        }

        items.addItem(itm);
        return itm;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // text:table-name is written with no null check. The other two attributes are conditional.
        writer.writeAttribute("text:table-name", this.tableName);

        // enum attribute /////////////////////////////
        if (this.tableType != 0) {
            writer.writeAttribute("text:table-type", CommandKind.format(this.tableType));

        }

        if (this.databaseName != null) {
            writer.writeAttribute("text:database-name", this.databaseName);

        }

        // Items are replayed in stored order, so text stays between the same child elements it sat
        // between when read.
        Iterator<ColorChoice2> iter$0 = items.getEnumerator();
        try {
            while (iter$0.hasNext()) {
                ColorChoice2 itm = iter$0.next();

                // An item whose name is neither at position 0 nor at position 4 produces no
                // output.
                switch (attributeIndex.indexOf(itm.getName())) {
                    case 0:
                        ((HrefElement) itm.getValue()).writeElement("form", writer, itm.getName());
                        break;
                    case 4:
                        writer.writeString((String) itm.getValue());
                        break;
                }
            }
        } finally {
            // The iterator is disposed in finally only when it implements Disposable, so an
            // exception while writing still releases it.
            if (TypeUtils.isInstanceOf(iter$0, Disposable.class)) {
                ((Disposable) iter$0).dispose();
            }
        }

        writer.writeEndElement();
    }

    public ConnectionResource() {
        initEmpty();
    }
}
