/*
 * Reads and writes a named set of configuration entries whose children can be single items, nested
 * sets, or named or indexed maps. Parsing wraps each recognised child with its tag and appends it
 * to the ordered items list. writeElement walks that list in the same order and casts each value
 * back by its tag. Children can also be added in code through the item factory, which routes to
 * createItem and appends to the same list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

public class ConfigItemSet extends XmlElementBase {
    private String name;
    /**
     * Children in document order, each wrapper pairing a tag from itemNames indices 0 to 3 with
     * its element; both parseContent and createItem append here.
     */
    private GenericList<ColorChoice2> items;
    private ColorChoice2.ElementFactory itemFactory;

    public static abstract class ConfigItemSetBase extends Delegate {
    }

    public static abstract class ConfigItemSetFactory extends Delegate {
        public abstract ConfigItemSet getOwner();
    }

    /**
     * One table serves both children and the attribute: indices 0 to 3 drive the child switches in
     * parseContent, writeElement and createItem, and index 4 is the only attribute parseAttributes
     * keeps, so reordering entries changes every case number.
     */
    private static final NameTable itemNames = new NameTable("config-item",
            "config-item-set",
            "config-item-map-named",
            "config-item-map-indexed",
            "config:name");

    @Override
    protected void parseContent(XmlReader reader) {
        String nodeName = reader.getLocalName();
        parseAttributes(reader);

        // A self-closing element has no children or end tag, so looping would read on into its
        // siblings.
        if (reader.isEmptyElement())
            return;

        // Set after reader.skip(), which already leaves the reader on the next node; the next pass
        // then checks that node instead of reading past it, except at end of file, where read() is
        // called and ends the loop.
        boolean skipRead = false;
        while (true) {
            if ((!skipRead || reader.isEof()) && !reader.read())
                break;

            // node type 15: closing tag of this element
            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getLocalName(), nodeName))
                break;
            skipRead = false;

            // node type 1: child element
            if (reader.getNodeType() == 1) {
                // Each recognised child is built from the reader by its own constructor and tagged
                // with the matching name so writeElement can choose the cast later; any other
                // child is skipped.
                switch (itemNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        ConfigItem configItem = new ConfigItem(reader);
                        items.addItem(ColorChoice2.of("config-item", configItem));
                        break;
                    }
                    case 1: {
                        ConfigItemSet itemSet = new ConfigItemSet(reader);
                        items.addItem(ColorChoice2.of("config-item-set", itemSet));
                        break;
                    }
                    case 2: {
                        ConfigItemMapNamedElement namedMap = new ConfigItemMapNamedElement(reader);
                        items.addItem(ColorChoice2.of("config-item-map-named", namedMap));
                        break;
                    }
                    case 3: {
                        ConfigItemMapIndexed indexedMap = new ConfigItemMapIndexed(reader);
                        items.addItem(ColorChoice2.of("config-item-map-indexed", indexedMap));
                        break;
                    }
                    default:
                        reader.skip();
                        skipRead = true;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Checking namespace
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // Attributes are matched on their prefixed name as written, such as config:name; all
            // others are ignored.
            switch (itemNames.indexOf(reader.getName())) {
                case 4: {
                    name = reader.getValue();
                    break;
                }
            }
        }

        // Moves the reader from the last attribute back to the element node, so the isEmptyElement
        // check looks at the element itself.
        reader.moveToElement();
    }

    public ConfigItemSet(XmlReader reader) {
        initFromReader(reader);
    }

    public ConfigItemSet() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        items = new GenericList<>();
    }

    @Override
    protected void initDelegates() {
        // Every createElement call is forwarded to createItem, so elements made through this
        // factory end up in this set's items list.
        itemFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfconfig_CT_ConfigItemSetElementData.AddConfigItemsInternal(System.String)";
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

    @Override
    public void writeElement(String nsPrefix, XmlWriter xmlSerializer, String localName) {
        xmlSerializer.writeStartElement(nsPrefix, localName, null);

        // The name attribute is written before any child and with no null check.
        xmlSerializer.writeAttribute("config:name", name);

        // Children go out in list order under the fixed prefix config, whatever nsPrefix is, with
        // the wrapper's tag as local name; a tag outside indices 0 to 3 matches no case and is
        // left out.
        Iterator enumerator = items.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                ColorChoice2 item = (ColorChoice2)enumerator.next();
                switch (itemNames.indexOf(item.getName())) {
                    case 0:
                        ((ConfigItem)item.getValue()).writeElement("config", xmlSerializer, item.getName());
                        break;
                    case 1:
                        ((ConfigItemSet)item.getValue()).writeElement("config", xmlSerializer, item.getName());
                        break;
                    case 2:
                        ((ConfigItemMapNamedElement)item.getValue()).writeElement("config", xmlSerializer, item.getName());
                        break;
                    case 3:
                        ((ConfigItemMapIndexed)item.getValue()).writeElement("config", xmlSerializer, item.getName());
                        break;
                }
            }
        }
        finally {
            // Runs even when a child write throws, so a disposable enumerator is released either
            // way.
            if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }

        xmlSerializer.writeEndElement();
    }

    public final ColorChoice2.ElementFactory getItemFactory() {
        return itemFactory;
    }

    /**
     * Builds an empty child of the named kind, appends it and returns it for the caller to fill;
     * for example "config-item" yields a wrapper around a new ConfigItem, while an unknown name
     * throws BaseException with "Wrong element: " plus the name and leaves items unchanged.
     */
    private ColorChoice2 createItem(String localName) {
        ColorChoice2 result;
        switch (itemNames.indexOf(localName)) {
            case 0:
                result = ColorChoice2.of("config-item", new ConfigItem());
                break;
            case 1:
                result = ColorChoice2.of("config-item-set", new ConfigItemSet());
                break;
            case 2:
                result = ColorChoice2.of("config-item-map-named", new ConfigItemMapNamedElement());
                break;
            case 3:
                result = ColorChoice2.of("config-item-map-indexed", new ConfigItemMapIndexed());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ",localName));
        }
        items.addItem(result);
        return result;
    }

    public final void setName(String value) {
        this.name = value;
    }
}
