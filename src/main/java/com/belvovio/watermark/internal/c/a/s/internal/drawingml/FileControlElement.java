/*
 * Models a file form control element, holding its form attributes as strings, booleans and
 * unsigned 32-bit numbers, plus optional properties and event-listeners children. parseContent
 * collects attributes through readAttributes and then parses the recognised children. writeElement
 * writes the stored values back and leaves out the attributes that still hold the defaults set by
 * initDefaults. The reader constructor passes the reader to the inherited initFromReader and the
 * no-argument one calls initEmpty. Namespace declarations, unlisted attributes and unknown child
 * elements are dropped while reading.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class FileControlElement extends XmlElementBase {
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    /**
     * Held as raw text; writeElement writes form:current-value and form:value without a null
     * check.
     */
    private String currentValue;
    private boolean disabled;
    /**
     * Kept in the unsigned 32-bit range; the default 4294967295 makes writeElement omit
     * form:max-length.
     */
    private long maxLength;
    private boolean printable;
    private boolean readonly;
    /**
     * Kept in the unsigned 32-bit range; the default 0 makes writeElement omit form:tab-index.
     */
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private String value;
    private FormProperties properties;
    private EventListeners eventListeners;
    /**
     * Set by initDelegates to anonymous implementations whose only member returns a fixed
     * identifier string.
     */
    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;
    /**
     * Indexes 0 and 1 are child element local names, and 2 to 14 are attribute qualified names, so
     * an attribute matches only with exactly this prefix.
     */
    private static final NameTable attributeNames = new NameTable(
        "properties",
        "event-listeners",
        "form:name",
        "form:control-implementation",
        "form:id",
        "xforms:bind",
        "form:current-value",
        "form:disabled",
        "form:max-length",
        "form:printable",
        "form:readonly",
        "form:tab-index",
        "form:tab-stop",
        "form:title",
        "form:value");

    /**
     Parses the content.
     @param reader The reader.
    */
    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop can stop at this element's own end tag.
        String startName = reader.getLocalName();
        // Attributes are read first, while the reader is on the start tag; readAttributes moves
        // back to the element before the empty check.
        readAttributes(reader);
        // A self-closing element has no children, so properties and eventListeners stay null.
        if (reader.isEmptyElement()) {
            return;
        }

        // After skipElement the reader already sits on the next node, so this flag lets the next
        // pass test that node instead of advancing, unless it is text.
        boolean isDummyReadingNode = false;
        while ((isDummyReadingNode && !reader.hasText()) || reader.hasNextChild()) {
            isDummyReadingNode = false;

            // node type 15: end of an element
            if (reader.getNodeType() == 15
                && StringHelper.equals(reader.getLocalName(), startName)) {
                break;
            }

            // node type 1: start of an element
            if (reader.getNodeType() != 1) {
                continue;
            }

            // Children match by local name under any prefix; a second properties or
            // event-listeners child replaces the first.
            switch (attributeNames.indexOf(reader.getLocalName())) {
            case 0:
                properties = new FormProperties(reader);
                break;

            case 1:
                eventListeners = new EventListeners(reader);
                break;

            default:
                reader.skipElement();
                isDummyReadingNode = true;
                break;
            }
        }
    }

    /**
     * Each recognised attribute overwrites its field, so the last of any duplicates wins; unlisted
     * names are ignored.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are skipped because they are not control attributes.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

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
                currentValue = reader.getValue();
                break;

            case 7:
                disabled = LongConverter.parseBoolean(reader.getValue());
                break;

            case 8:
                // The mask keeps the low 32 bits as a non-negative long; a 32-bit result of -1
                // becomes 4294967295, the default that is not written.
                maxLength = 0xffffffffL & LongConverter.parseUInt(reader.getValue());
                break;

            case 9:
                printable = LongConverter.parseBoolean(reader.getValue());
                break;

            case 10:
                readonly = LongConverter.parseBoolean(reader.getValue());
                break;

            case 11:
                tabIndex = 0xffffffffL & LongConverter.parseUInt(reader.getValue());
                break;

            case 12:
                tabStop = LongConverter.parseBoolean(reader.getValue());
                break;

            case 13:
                title = reader.getValue();
                break;

            case 14:
                value = reader.getValue();
                break;

            default:
                break;
            }
        }

        // Puts the reader back on the element node so parseContent can test isEmptyElement and
        // read the children.
        reader.moveToElement();
    }

    /**
     Initializes a new instance of the {@link FileControlElement} class.
     @param reader The reader.
    */
    public FileControlElement(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    /**
     Initializes a new instance of the {@link FileControlElement} class.
    */
    public FileControlElement() {
        super();
        initEmpty();
    }

    /**
     Initializes the defaults.
    */
    @Override
    protected void initDefaults() {
        // These are the values writeElement compares against when deciding which attributes to
        // omit.
        disabled = false;
        maxLength = 0xffffffffL;
        printable = true;
        readonly = false;
        tabIndex = 0L;
        tabStop = true;
    }

    /**
     Initializes the delegates.
    */
    @Override
    protected void initDelegates() {
        // Each anonymous delegate only overrides getDelegateId to return a fixed identifier
        // string.
        addPropertiesDelegate = new FormProperties.AddPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FileElementData.AddPropertiesInternal()";
            }
            ;

        }
        ;
        setPropertiesDelegate = new FormProperties.SetPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FileElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }
            ;

        }
        ;
        addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FileElementData.AddEventListenersInternal()";
            }
            ;

        }
        ;
        setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FileElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
            ;

        }
        ;
    }

    /**
     Initializes the empty state.
    */
    @Override
    protected void initEmptyState() {
    }

    /**
     Writes the XML element to the writer.
     @param prefix The prefix.
     @param writer The writer.
     @param localName  The local name.
    */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The start tag comes first so that every attribute is written before the child elements.
        writer.writeStartElement(prefix, localName, null);
        if (this.name != null) {
            writer.writeAttribute("form:name", name);
        }

        if (this.controlImplementation != null) {
            writer.writeAttribute("form:control-implementation", controlImplementation);
        }

        writer.writeAttribute("form:id", id);
        if (this.bind != null) {
            writer.writeAttribute("xforms:bind", bind);
        }

        // Written in every case, like form:id and form:value, whereas name,
        // control-implementation, bind and title need a non-null value.
        writer.writeAttribute("form:current-value", currentValue);
        // Booleans are written only when they differ from their defaults: disabled and readonly
        // when true, printable and tab-stop when false.
        if (disabled) {
            writer.writeAttribute("form:disabled", disabled ? "true" : "false");
        }

        // The default 4294967295 writes nothing; a maxLength of 255 writes form:max-length="255".
        if (0xffffffffL != (0xffffffffL & maxLength)) {
            writer.writeAttribute("form:max-length", LongConverter.longToString(maxLength));
        }

        if (!printable) {
            writer.writeAttribute("form:printable", printable ? "true" : "false");
        }

        if (readonly) {
            writer.writeAttribute("form:readonly", readonly ? "true" : "false");
        }

        // Skipped when the low 32 bits are zero; a tabIndex of 2 writes form:tab-index="2".
        if (0L != (0xffffffffL & tabIndex)) {
            writer.writeAttribute("form:tab-index", LongConverter.longToString(tabIndex));
        }

        if (!tabStop) {
            writer.writeAttribute("form:tab-stop", tabStop ? "true" : "false");
        }

        if (this.title != null) {
            writer.writeAttribute("form:title", title);
        }

        writer.writeAttribute("form:value", value);
        // Children come after all attributes, with properties under the form prefix written before
        // event-listeners under the office prefix.
        if (properties != null) {
            properties.writeElement("form", writer, "properties");
        }

        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }

        writer.writeEndElement();
    }
}
