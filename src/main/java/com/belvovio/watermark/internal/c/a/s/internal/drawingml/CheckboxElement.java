/*
 * Reads and writes a form control element that has a fixed set of attributes and optional
 * properties and event-listeners children. Building from a reader runs parseContent, which calls
 * parseAttributes first. It then walks the child nodes up to the element's own closing node, hands
 * known children to their own constructors and skips the rest. The values set in initDefaults are
 * also the ones writeElement leaves out: a boolean is written only when it differs from its
 * default, and a string only when it is non-null, except form:id, which is always written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Fields keep their defaults, or null for strings, when the matching attribute is absent from the
 * source.
 */
public class CheckboxElement extends XmlElementBase {
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private String forTarget;
    private boolean disabled;
    private String label;
    private boolean printable;
    private String title;
    private boolean multiLine;
    private FormProperties properties;
    private EventListeners eventListeners;
    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;
    /**
     * One table serves both lookups. Indexes 0 and 1 are child local names, and 2 to 11 are
     * qualified attribute names, so each switch handles only its own range. Reordering the entries
     * shifts every case number in both switches.
     */
    private static final NameTable attributeNames = new NameTable("properties", "event-listeners", "form:name",
        "form:control-implementation", "form:id", "xforms:bind", "form:for", "form:disabled", "form:label",
        "form:printable", "form:title", "form:multi-line");

    @Override
    protected void parseContent(XmlReader reader) {
        // Read before the attributes are visited, so the loop can recognize this element's own
        // closing node by its name.
        String startName = reader.getName();
        parseAttributes(reader);

        // A self-closing element has no children and no closing node, so reading on would consume
        // the following sibling's nodes.
        if (reader.isEmptyElement()) {
            return;
        }

        // after skip() the reader already stands on the next node, so no further read is needed
        boolean skipped = false;
        // When skipped is set but the reader is at end of input, read() is still called, and its
        // result ends the loop. Otherwise the loop stops at a node of type 15 whose name equals
        // startName.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
            skipped = false;
            // Only type-1 nodes are dispatched, and they are matched by local name. Text and other
            // nodes are passed over by the next read.
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // The child constructor consumes the whole child element. A second
                        // properties child replaces the first, so the last one wins.
                        properties = new FormProperties(reader);
                        continue;
                    case 1:
                        eventListeners = new EventListeners(reader);
                        continue;
                    default:
                        // An unrecognized child is skipped together with all of its descendants.
                        reader.skip();
                        skipped = true;
                        continue;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry no control data and are passed over.
            if (("xmlns".equals(reader.getPrefix()))) {
                continue;
            }

            // Attributes are matched by qualified name with the prefix included, so form:name is
            // recognized only with the form prefix. Names missing from the table, or child indexes
            // 0 and 1, match no case and are ignored.
            switch (attributeNames.indexOf(reader.getName())) {
                case 2:
                    name = reader.getValue();
                    break;
                case 3:
                    controlImplementation = reader.getValue();
                    break;
                case 4:
                    id = reader.getValue();
                    break;
                case 5:
                    bind = reader.getValue();
                    break;
                case 6:
                    forTarget = reader.getValue();
                    break;
                case 7:
                    // The text goes through LongConverter.parseBoolean. If the attribute is
                    // absent, the value from initDefaults stays.
                    disabled = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 8:
                    label = reader.getValue();
                    break;
                case 9:
                    printable = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 10:
                    title = reader.getValue();
                    break;
                case 11:
                    multiLine = LongConverter.parseBoolean(reader.getValue());
                    break;
            }
        }

        // Moves the reader back from the last attribute to the element node, which parseContent
        // needs for its isEmptyElement check.
        reader.moveToElement();
    }

    public CheckboxElement(XmlReader reader) {
        initFromReader(reader);
    }

    public CheckboxElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These are the values writeElement omits. printable starts true, so it is written only as
        // false.
        disabled = false;
        printable = true;
        multiLine = false;
    }

    @Override
    protected void initDelegates() {
        // Each of the four delegate objects overrides only getDelegateId, which returns a fixed
        // identifier string.
        addPropertiesDelegate = new FormProperties.AddPropertiesDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FixedTextElementData.AddPropertiesInternal()";
            }
        };
        setPropertiesDelegate = new FormProperties.SetPropertiesDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FixedTextElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }

        };
        addEventListenersDelegate = new EventListeners.EventListenerFactory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FixedTextElementData.AddEventListenersInternal()";
            }

        };
        setEventListenersDelegate = new EventListeners.EventListenerBase() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FixedTextElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }

        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Every attribute must be written before the first child element, because starting a child
        // closes the open start tag.
        writer.writeStartElement(prefix, localName, null);

        if (name != null) {
            writer.writeAttributeString("form:name", name);
        }
        if (controlImplementation != null) {
            writer.writeAttributeString("form:control-implementation", controlImplementation);
        }
        // Unlike the other string attributes, form:id has no null check and is always written.
        writer.writeAttributeString("form:id", id);
        if (bind != null) {
            writer.writeAttributeString("xforms:bind", bind);
        }
        if (forTarget != null) {
            writer.writeAttributeString("form:for", forTarget);
        }
        // Booleans are written only when they differ from their defaults, so this branch always
        // writes true.
        if (disabled) {
            writer.writeAttributeString("form:disabled", disabled ? "true" : "false");
        }
        if (label != null) {
            writer.writeAttributeString("form:label", label);
        }
        // printable defaults to true, so this branch always writes false.
        if (!printable) {
            writer.writeAttributeString("form:printable", printable ? "true" : "false");
        }
        if (title != null) {
            writer.writeAttributeString("form:title", title);
        }
        if (multiLine) {
            writer.writeAttributeString("form:multi-line", multiLine ? "true" : "false");
        }

        // Children follow in a fixed order: properties under the form prefix, then event-listeners
        // under the office prefix.
        if (properties != null) {
            properties.writeElement("form", writer, "properties");
        }
        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }

        writer.writeEndElement();
    }

}
