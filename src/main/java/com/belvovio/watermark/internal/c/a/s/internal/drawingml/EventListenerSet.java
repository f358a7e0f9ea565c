/*
 * Reads and writes an XML element with one optional attribute and mixed content. Mixed content
 * here means child elements and text nodes, kept together as ColorChoice2 items in one ordered
 * list. parseContent reads the attribute, then turns each matched child into an EventListeners
 * value and each text node into a "_TEXT" item, and skips unmatched children. writeElement writes
 * the attribute and replays the list in order. createItem, reached through the factory in
 * contentHandler, adds empty items by name and rejects unknown names.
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

public class EventListenerSet extends XmlElementBase {
    /**
     * Имя
     */
    private String name;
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
        // A skipped child sets succeeded, so the next pass checks only isEof and does not call
        // hasNextNode.
        while ((succeeded && !reader.isEof() || reader.hasNextNode()) && !(reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), localName))) {
            succeeded = false;
            if (reader.getNodeType() == 1) {
                String elementName = reader.getLocalName();
                int tableElement = attributeIndex.indexOf(elementName);
                switch (tableElement) {
                    case 0: {
                        // The child reads itself from the reader, and the result is appended under
                        // the "event-listeners" name in document order.
                        EventListeners eventListeners = new EventListeners(reader);
                        items.addItem(ColorChoice2.createElement("event-listeners", eventListeners));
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
        // Only the list is set up here. name stays null unless the attribute is present.
        items = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // The factory forwards names to createItem. getDelegateId returns a fixed identifier
        // string.
        contentHandler = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ExecuteMacroElementData.AddMixedContentElementInternal(System.String)"; //$NON-NLS-1$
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
     * Position 0 is the child name, position 1 is the attribute, and position 2 is the text
     * marker. The parse, create and write switches all depend on these positions.
     */
    private static final NameTable attributeIndex = new NameTable("event-listeners", "text:name", "_TEXT");

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            String attrName = reader.getName();
            int tableElement = attributeIndex.indexOf(attrName);
            switch (tableElement) {
                // Only position 1 is taken from attributes. Other attribute names, including
                // "event-listeners", are ignored.
                case 1:
                    name = reader.getValue();
                    break;
            }
        }

        reader.endAttributes();
    }

    /**
     * @param reader XmlReader to load element from.
     */
    public EventListenerSet(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * For example, createItem("event-listeners") appends and returns an item wrapping a new empty
     * EventListeners, and createItem("_TEXT") appends an empty-string text item.
     * createItem("text:name") gives position 1 and throws BaseException.
     */
    private ColorChoice2 createItem(String name) {
        ColorChoice2 itm;
        int tableElement = attributeIndex.indexOf(name);
        switch (tableElement) {
            case 0:
                itm = ColorChoice2.createElement("event-listeners", new EventListeners());
                break;
            case 2:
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

        // text:name is left out when it was never read.
        if (this.name != null) {
            writer.writeAttribute("text:name", this.name);

        }

        Iterator<ColorChoice2> iter$0 = items.getEnumerator();
        try {
            while (iter$0.hasNext()) {
                ColorChoice2 itm = iter$0.next();

                // Items whose names are not at position 0 or 2 are passed over silently.
                switch (attributeIndex.indexOf(itm.getName())) {
                    case 0:
                        ((EventListeners) itm.getValue()).writeElement("office", writer, itm.getName());
                        break;
                    case 2:
                        writer.writeString((String) itm.getValue());
                        break;
                }
            }
        } finally {
            // Only a Disposable iterator is disposed, and the finally block also runs when writing
            // throws.
            if (TypeUtils.isInstanceOf(iter$0, Disposable.class)) {
                ((Disposable) iter$0).dispose();
            }
        }

        writer.writeEndElement();
    }

    public EventListenerSet() {
        initEmpty();
    }
}
