/*
 * Parses and writes one configuration map entry: an optional config:name attribute plus an ordered
 * list of child elements of four kinds. Each child is stored as a ColorChoice2 that pairs its
 * element name with the parsed object. Parsing appends children in document order. Writing walks
 * that list and uses each stored name to pick both the cast and the element name, so both
 * directions depend on the same childNames indexes. itemFactory can also add children in code: it
 * creates an empty child of the requested kind and appends it to the same list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * A configuration map entry holding config items, item sets and nested maps.
 */
public class ConfigItemMapEntry extends XmlElementBase {
    /**
     * Taken from the config:name attribute; it stays null when the attribute is absent, and then
     * no attribute is written.
     */
    private String name;
    /**
     * Mixed children in document order; the name held in each wrapper decides how the child is
     * written back.
     */
    private GenericList<ColorChoice2> items;
    /**
     * Built in initDelegates; its createElement forwards to getOrCreateItem.
     */
    private ColorChoice2.ElementFactory itemFactory;

    /**
     * Indexes 0 to 3 are the child element names and 4 is the config:name attribute. parseContent,
     * readAttributes, writeElement and getOrCreateItem all switch on these positions, so
     * reordering the table means changing every switch.
     */
    private static final NameTable childNames = new NameTable("config-item", "config-item-set",
            "config-item-map-named", "config-item-map-indexed", "config:name");

    @Override
    protected void parseContent(XmlReader reader) {
        String elemName = reader.getLocalName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean empty = false;
        // node type 1 = element, 15 = end element; after a skip the reader already stands on the next node
        while (((empty && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elemName))) {
            empty = false;
            if (reader.getNodeType() == 1) {
                // Each recognised child is parsed by its own class straight from the reader and
                // wrapped under its element name, which writeElement later uses to choose the
                // matching cast.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                    {
                        ConfigItem e = new ConfigItem(reader);
                        items.addItem(ColorChoice2.create("config-item", e));
                        break;
                    }
                    case 1:
                    {
                        ConfigItemSet e = new ConfigItemSet(reader);
                        items.addItem(ColorChoice2.create("config-item-set", e));
                        break;
                    }
                    case 2:
                    {
                        ConfigItemMapNamedElement e = new ConfigItemMapNamedElement(reader);
                        items.addItem(ColorChoice2.create("config-item-map-named", e));
                        break;
                    }
                    case 3:
                    {
                        ConfigItemMapIndexed e = new ConfigItemMapIndexed(reader);
                        items.addItem(ColorChoice2.create("config-item-map-indexed", e));
                        break;
                    }
                    default:
                        // Unknown children are skipped with their content, so they are absent from
                        // the written output.
                        reader.skip();
                        empty = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // The full prefixed name is looked up, so only an attribute literally named
            // config:name reaches case 4.
            switch (childNames.indexOf(reader.getName())) {
                case 4:
                    this.name = reader.getValue();
                    break;
                default:
                    break;
            }
        }
        reader.moveToElement();
    }

    public ConfigItemMapEntry(XmlReader reader) {
        initFromReader(reader);
    }

    public ConfigItemMapEntry() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // parseContent and getOrCreateItem both append to this list without checking it for null.
        this.items = new GenericList<ColorChoice2>();

    }

    @Override
    protected void initDelegates() {
        // getDelegateId returns a fixed identifier string. createElement forwards to
        // getOrCreateItem, so an unknown name throws there.
        this.itemFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return _GEN_DELEGATE_ID;
            }

            private static final String _GEN_DELEGATE_ID = "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfconfig_CT_ConfigItemMapEntryElementData.AddConfigItemsInternal(System.String)";

            @Override
            public ColorChoice2 createElement(String name) {
                return ConfigItemMapEntry.this.getOrCreateItem(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.writeStartElement(ns, elementName, null);
        if (this.name != null) {
            writer.writeAttributeString("config:name", this.name);
        }
        // Items are written in list order with the config prefix, each under the element name
        // stored in its wrapper.
        Iterator<ColorChoice2> enumerator_items = this.items.getEnumerator();
        try {
            while (enumerator_items.hasNext()) {
                ColorChoice2 i = enumerator_items.next();
                // An item whose stored name is not one of the four child names falls to default
                // and is left out of the output.
                switch (childNames.indexOf(i.getName())) {
                    case 0:
                        ((ConfigItem) i.getValue()).writeElement("config", writer, i.getName());
                        break;
                    case 1:
                        ((ConfigItemSet) i.getValue()).writeElement("config", writer, i.getName());
                        break;
                    case 2:
                        ((ConfigItemMapNamedElement) i.getValue()).writeElement("config", writer, i.getName());
                        break;
                    case 3:
                        ((ConfigItemMapIndexed) i.getValue()).writeElement("config", writer, i.getName());
                        break;
                    default:
                        break;
                }
            }
        } finally {
            // The iterator is disposed in finally whenever it implements Disposable, even if
            // writing a child throws.
            if (TypeUtils.isInstanceOf(enumerator_items, Disposable.class)) {
                ((Disposable) enumerator_items).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Always builds a fresh empty child of the named kind and appends it. An existing item is
     * never reused, so two calls with "config-item" add two entries.
     */
    private ColorChoice2 getOrCreateItem(String name) {
        ColorChoice2 item;
        switch (childNames.indexOf(name)) {
            case 0:
                item = ColorChoice2.create("config-item", new ConfigItem());
                break;
            case 1:
                item = ColorChoice2.create("config-item-set", new ConfigItemSet());
                break;
            case 2:
                item = ColorChoice2.create("config-item-map-named", new ConfigItemMapNamedElement());
                break;
            case 3:
                item = ColorChoice2.create("config-item-map-indexed", new ConfigItemMapIndexed());
                break;
            default:
                // Any name outside indexes 0 to 3, including the attribute name config:name, is
                // rejected with a BaseException that carries the offending name.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        this.items.addItem(item);
        return item;
    }

    /**
     * Delegate types with no members of their own; ConfigItemMapIndexed instantiates both in its
     * initDelegates.
     */
    public abstract static class AddEntryDelegate extends Delegate {
    }

    public abstract static class AppendEntryDelegate extends Delegate {
    }
}
