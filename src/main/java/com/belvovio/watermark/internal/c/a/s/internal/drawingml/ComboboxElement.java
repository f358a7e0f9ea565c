/*
 * Reads and writes a combo box form control: many attributes, optional properties and
 * event-listeners children, and any number of item children kept in order. parseContent reads the
 * attributes through parseAttributes, then walks the child nodes up to the element's own closing
 * node, building known children with their constructors and skipping the others. maxLength, size
 * and tabIndex are unsigned 32-bit values held in longs. autoComplete is a three-state byte, and
 * listSourceType is an int mapped to and from text by SourceTypeMap. writeElement omits values
 * equal to the defaults from initDefaults, while form:id, form:current-value and form:value are
 * always written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class ComboboxElement extends XmlElementBase {
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private String currentValue;
    private boolean disabled;
    private boolean dropdown;
    /**
     * maxLength and size treat 4294967295 as unset, and tabIndex treats 0 as unset. In each case
     * the unset value is not written.
     */
    private long maxLength;
    private boolean printable;
    private boolean readonly;
    private long size;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private String value;
    private boolean convertEmptyToNull;
    private String dataField;
    private String listSource;
    private int listSourceType;
    /**
     * -1 means unset and is not written. 1 is written as true, and any other value as false.
     */
    private byte autoComplete;
    private FormProperties properties;
    private EventListeners eventListeners;
    /**
     * Created only in initDefaults. parseContent and writeElement both use it without a null
     * check, so initDefaults must have run first.
     */
    private ResizableList<FormLabelElement> items;
    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;
    private FormLabelElement.AddDelegate addItemDelegate;
    private FormLabelElement.SetDelegate appendItemDelegate;
    /**
     * Indexes 0 to 2 are child local names, and 3 to 22 are qualified attribute names. The case
     * numbers in both switches depend on this order, so an entry added in the middle shifts all
     * later cases.
     */
    private static final NameTable attributeNames = new NameTable("properties", "event-listeners", "item",
        "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:current-value", "form:disabled",
        "form:dropdown", "form:max-length", "form:printable", "form:readonly", "form:size", "form:tab-index",
        "form:tab-stop", "form:title", "form:value", "form:convert-empty-to-null", "form:data-field",
        "form:list-source", "form:list-source-type", "form:auto-complete");

    @Override
    protected void parseContent(XmlReader reader) {
        // Taken before the attribute walk, so the loop can tell this element's closing node apart
        // from the closing nodes of its children.
        String startName = reader.getName();
        parseAttributes(reader);

        // A self-closing combo box has no item children, so items stays as the empty list from
        // initDefaults.
        if (reader.isEmptyElement()) {
            return;
        }

        // after skip() the reader already stands on the next node, so no further read is needed
        boolean skipped = false;
        // When skipped is set, the reader already stands on the next node, so read() is called
        // only when the reader is at end of input. The loop ends at a type-15 node named like the
        // start element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated properties or event-listeners child replaces the earlier one,
                        // so only the last one is kept and written.
                        properties = new FormProperties(reader);
                        continue;
                    case 1:
                        eventListeners = new EventListeners(reader);
                        continue;
                    case 2: {
                        // Each item child becomes a FormLabelElement appended in document order.
                        // Duplicates are kept and are written back in the same order.
                        FormLabelElement item = new FormLabelElement(reader);
                        items.addItem(item);
                        continue;
                    }
                    default:
                        // Unknown children, including any descendants, are skipped whole.
                        reader.skip();
                        skipped = true;
                        continue;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if (("xmlns".equals(reader.getPrefix()))) {
                continue;
            }

            // Lookup uses the prefixed name, so only form:, xforms: or other table entries spelled
            // exactly as stored are recognized. Unmatched names are ignored.
            switch (attributeNames.indexOf(reader.getName())) {
                case 3:
                    name = reader.getValue();
                    break;
                case 4:
                    controlImplementation = reader.getValue();
                    break;
                case 5:
                    id = reader.getValue();
                    break;
                case 6:
                    bind = reader.getValue();
                    break;
                case 7:
                    currentValue = reader.getValue();
                    break;
                case 8:
                    disabled = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 9:
                    dropdown = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 10:
                    // The mask keeps only the low 32 bits. A value that arrives sign-widened, such
                    // as -1, becomes 4294967295, which equals the unset default.
                    maxLength = LongConverter.parseUInt32(reader.getValue()) & 0xffffffffL;
                    break;
                case 11:
                    printable = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 12:
                    readonly = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 13:
                    size = LongConverter.parseUInt32(reader.getValue()) & 0xffffffffL;
                    break;
                case 14:
                    tabIndex = LongConverter.parseUInt32(reader.getValue()) & 0xffffffffL;
                    break;
                case 15:
                    tabStop = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 16:
                    title = reader.getValue();
                    break;
                case 17:
                    value = reader.getValue();
                    break;
                case 18:
                    convertEmptyToNull = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 19:
                    dataField = reader.getValue();
                    break;
                case 20:
                    listSource = reader.getValue();
                    break;
                case 21:
                    // SourceTypeMap.parse gives the int code that SourceTypeMap.format turns back
                    // into text on write. The default 0 is never written.
                    listSourceType = SourceTypeMap.parse(reader.getValue());
                    break;
                case 22:
                    // parseTriState supplies the byte. If the attribute is absent, autoComplete
                    // stays -1 and nothing is written for it.
                    autoComplete = parseTriState(reader.getValue());
                    break;
            }
        }

        // Returns the reader to the element node after the last attribute, which parseContent's
        // isEmptyElement check needs.
        reader.moveToElement();
    }

    public ComboboxElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ComboboxElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // writeElement compares against these same values to decide what to omit, so changing a
        // default here means changing its test there too.
        disabled = false;
        dropdown = false;
        // 4294967295 is the largest unsigned 32-bit value. It marks maxLength and size as unset.
        maxLength = 4294967295L;
        printable = true;
        readonly = false;
        size = 4294967295L;
        tabIndex = 0L;
        tabStop = true;
        convertEmptyToNull = false;
        listSourceType = 0;
        autoComplete = -1;
        // A fresh empty list, so a parse from the reader appends to it and a no-argument instance
        // writes no item children.
        items = new ResizableList<FormLabelElement>();
    }

    @Override
    protected void initDelegates() {
        // Each of the six delegate objects overrides only getDelegateId, which returns a fixed
        // identifier string.
        addPropertiesDelegate = new FormProperties.AddPropertiesDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ComboboxElementData.AddPropertiesInternal()";
            }
        };
        setPropertiesDelegate = new FormProperties.SetPropertiesDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ComboboxElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }

        };
        addEventListenersDelegate = new EventListeners.EventListenerFactory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ComboboxElementData.AddEventListenersInternal()";
            }

        };
        setEventListenersDelegate = new EventListeners.EventListenerBase() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ComboboxElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }

        };
        addItemDelegate = new FormLabelElement.AddDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ComboboxElementData.AddItemInternal()";
            }

        };
        appendItemDelegate = new FormLabelElement.SetDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ComboboxElementData.AppendItemInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ItemElementData)";
            }

        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // All attributes are written before any child, because a child element closes the open
        // start tag.
        writer.writeStartElement(prefix, localName, null);

        if (name != null) {
            writer.writeAttributeString("form:name", name);
        }
        if (controlImplementation != null) {
            writer.writeAttributeString("form:control-implementation", controlImplementation);
        }
        // form:id is written with no null check, and form:current-value and form:value below are
        // written the same way.
        writer.writeAttributeString("form:id", id);
        if (bind != null) {
            writer.writeAttributeString("xforms:bind", bind);
        }
        writer.writeAttributeString("form:current-value", currentValue);
        if (disabled) {
            writer.writeAttributeString("form:disabled", disabled ? "true" : "false");
        }
        if (dropdown) {
            writer.writeAttributeString("form:dropdown", dropdown ? "true" : "false");
        }
        // Only the low 32 bits are compared, so a long such as -1 also counts as the unset
        // 4294967295 and is skipped.
        if ((maxLength & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeString("form:max-length", LongConverter.formatUInt32(maxLength));
        }
        if (!printable) {
            writer.writeAttributeString("form:printable", printable ? "true" : "false");
        }
        if (readonly) {
            writer.writeAttributeString("form:readonly", readonly ? "true" : "false");
        }
        if ((size & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeString("form:size", LongConverter.formatUInt32(size));
        }
        // tabIndex is written only when its low 32 bits are non-zero. For example, 5 writes
        // form:tab-index 5, while 0 writes nothing.
        if ((tabIndex & 0xffffffffL) != 0) {
            writer.writeAttributeString("form:tab-index", LongConverter.formatUInt32(tabIndex));
        }
        if (!tabStop) {
            writer.writeAttributeString("form:tab-stop", tabStop ? "true" : "false");
        }
        if (title != null) {
            writer.writeAttributeString("form:title", title);
        }
        writer.writeAttributeString("form:value", value);
        if (convertEmptyToNull) {
            writer.writeAttributeString("form:convert-empty-to-null", convertEmptyToNull ? "true" : "false");
        }
        if (dataField != null) {
            writer.writeAttributeString("form:data-field", dataField);
        }
        if (listSource != null) {
            writer.writeAttributeString("form:list-source", listSource);
        }
        // 0 is the default source type and is left out. Any other code is turned back into text by
        // SourceTypeMap.format.
        if (listSourceType != 0) {
            writer.writeAttributeString("form:list-source-type", SourceTypeMap.format(listSourceType));
        }
        // Worked case: autoComplete 1 writes true, 0 writes false, and -1 writes nothing.
        if (autoComplete != -1) {
            writer.writeAttributeString("form:auto-complete", autoComplete == 1 ? "true" : "false");
        }

        if (properties != null) {
            properties.writeElement("form", writer, "properties");
        }
        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }
        // Items are written after properties and event-listeners, in list order, each under the
        // form prefix as item.
        Iterator<FormLabelElement> iterator = items.getEnumerator();

        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("form", writer, "item");
            }
        } finally {
            // The iterator is disposed in the finally block when it implements Disposable, even if
            // writing an item throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Closes the element opened at the start. Every child has been written by now, so they
        // nest inside it.
        writer.writeEndElement();
    }

}
