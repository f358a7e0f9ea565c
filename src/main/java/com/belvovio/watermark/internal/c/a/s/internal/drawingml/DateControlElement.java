/*
 * Models a date form control element as a set of fields that are filled from XML and written back
 * out. parseContent reads the element's prefixed form attributes through readAttributes, then
 * parses its properties and event-listeners children. writeElement writes the same data out again.
 * The four DateTime fields receive parsed dates by copying into instances created with the object,
 * while the booleans and numbers start from initDefaults. The reader constructor passes the reader
 * to the inherited initFromReader and the no-argument one calls initEmpty. Namespace declarations,
 * unlisted attributes and unknown child elements are dropped while reading, so they never reach
 * the output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.CultureInfo;

public class DateControlElement extends XmlElementBase {
    /**
     * The four date fields are created once here; parsing and initDefaults copy values into these
     * instances with copyTo rather than assigning new objects.
     */
    private DateTime value = new DateTime();
    private DateTime currentValue = new DateTime();
    private DateTime minValue = new DateTime();
    private DateTime maxValue = new DateTime();
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private boolean disabled;
    /**
     * Kept in the unsigned 32-bit range 0 to 4294967295; 4294967295 is the default and
     * writeElement omits form:max-length at that value.
     */
    private long maxLength;
    private boolean printable;
    private boolean readonly;
    /**
     * Also kept in the unsigned 32-bit range; 0 is the default, and writeElement omits
     * form:tab-index when the low 32 bits are zero.
     */
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private boolean convertEmptyToNull;
    private String dataField;
    private FormProperties properties;
    private EventListeners eventListeners;
    /**
     * Set by initDelegates to anonymous implementations that only supply a fixed identifier string
     * through getDelegateId.
     */
    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;
    /**
     * The position of each name decides the switch cases below: indexes 0 and 1 are child element
     * local names, and 2 to 18 are attribute qualified names. An attribute therefore matches only
     * with exactly this prefix, so "form:value" maps to 2 while an unlisted name falls to the
     * default branch.
     */
    private static final NameTable attributeNames = new NameTable(
        "properties",
        "event-listeners",
        "form:value",
        "form:current-value",
        "form:min-value",
        "form:max-value",
        "form:name",
        "form:control-implementation",
        "form:id",
        "xforms:bind",
        "form:disabled",
        "form:max-length",
        "form:printable",
        "form:readonly",
        "form:tab-index",
        "form:tab-stop",
        "form:title",
        "form:convert-empty-to-null",
        "form:data-field");

    /**
     Parses the content.
     @param reader The reader.
    */
    @Override
    protected void parseContent(XmlReader reader) {
        // Remembered so the loop can stop at this element's own end tag.
        String startName = reader.getLocalName();
        // Attributes are read while the reader is still on the start tag; readAttributes ends by
        // moving back to the element so the empty-element check below sees it.
        readAttributes(reader);
        // A self-closing element has no children, so returning here leaves properties and
        // eventListeners null.
        if (reader.isEmptyElement()) {
            return;
        }

        // After skipElement the reader already stands on the following node. This flag makes the
        // next pass examine that node directly, calling hasNextChild only if the node is text, so
        // a sibling right after a skipped element is not passed over.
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

            // Children match by local name, so properties or event-listeners are parsed under any
            // prefix; a repeated child replaces the earlier one.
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
     * Walks every attribute of the current element. Each recognised attribute overwrites its
     * field, so for duplicated names the last value wins, and unrecognised ones are ignored.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations such as xmlns:form carry no control data and are skipped.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (attributeNames.indexOf(reader.getName())) {
            case 2:
                // The parsed result is copied into the existing value object; the three cases
                // below fill currentValue, minValue and maxValue the same way.
                DateTime.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16)
                    .copyTo(value);
                break;

            case 3:
                DateTime.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16)
                    .copyTo(currentValue);
                break;

            case 4:
                DateTime.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16)
                    .copyTo(minValue);
                break;

            case 5:
                DateTime.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16)
                    .copyTo(maxValue);
                break;

            case 6:
                name = reader.getValue();
                break;

            case 7:
                controlImplementation = reader.getValue();
                break;

            case 8:
                id = reader.getValue();
                break;

            case 9:
                bind = reader.getValue();
                break;

            case 10:
                disabled = LongConverter.parseBoolean(reader.getValue());
                break;

            case 11:
                // The mask keeps the low 32 bits as a non-negative long, so a parsed value whose
                // 32-bit form is -1 becomes 4294967295, the default that writeElement leaves out.
                maxLength = 0xffffffffL & LongConverter.parseUInt(reader.getValue());
                break;

            case 12:
                printable = LongConverter.parseBoolean(reader.getValue());
                break;

            case 13:
                readonly = LongConverter.parseBoolean(reader.getValue());
                break;

            case 14:
                tabIndex = 0xffffffffL & LongConverter.parseUInt(reader.getValue());
                break;

            case 15:
                tabStop = LongConverter.parseBoolean(reader.getValue());
                break;

            case 16:
                title = reader.getValue();
                break;

            case 17:
                convertEmptyToNull = LongConverter.parseBoolean(reader.getValue());
                break;

            case 18:
                dataField = reader.getValue();
                break;

            default:
                break;
            }
        }

        // Returns the reader from the last attribute to the element node, which parseContent needs
        // before it tests isEmptyElement and reads children.
        reader.moveToElement();
    }

    /**
     Initializes a new instance of the {@link DateControlElement} class.
     @param reader The reader.
    */
    public DateControlElement(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    /**
     Initializes a new instance of the {@link DateControlElement} class.
    */
    public DateControlElement() {
        super();
        initEmpty();
    }

    /**
     Initializes the defaults.
    */
    @Override
    protected void initDefaults() {
        // Resets the dates by copying DEFAULT_VALUE into the instances already held. It also sets
        // the values that writeElement compares against when deciding which attributes to omit.
        DateTime.DEFAULT_VALUE.copyTo(value);
        DateTime.DEFAULT_VALUE.copyTo(currentValue);
        DateTime.DEFAULT_VALUE.copyTo(minValue);
        DateTime.DEFAULT_VALUE.copyTo(maxValue);
        disabled = false;
        maxLength = 0xffffffffL;
        printable = true;
        readonly = false;
        tabIndex = 0L;
        tabStop = true;
        convertEmptyToNull = false;
    }

    /**
     Initializes the delegates.
    */
    @Override
    protected void initDelegates() {
        // Each delegate is an anonymous class that only overrides getDelegateId to return a fixed
        // identifier string.
        addPropertiesDelegate = new FormProperties.AddPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_DateElementData.AddPropertiesInternal()";
            }
            ;

        }
        ;
        setPropertiesDelegate = new FormProperties.SetPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_DateElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }
            ;

        }
        ;
        addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_DateElementData.AddEventListenersInternal()";
            }
            ;

        }
        ;
        setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_DateElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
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
        // The start tag is opened first because every attribute has to be written before the child
        // elements at the end of this method.
        writer.writeStartElement(prefix, localName, null);
        // The four dates are always written, even while they still hold DEFAULT_VALUE, and each
        // uses the same pattern of date, T, time and seven fractional-second digits.
        writer.writeAttribute(
            "form:value",
            LongConverter.format(value.getValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        writer.writeAttribute(
            "form:current-value",
            LongConverter.format(currentValue.getValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        writer.writeAttribute(
            "form:min-value",
            LongConverter.format(minValue.getValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        writer.writeAttribute(
            "form:max-value",
            LongConverter.format(maxValue.getValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        // Optional strings are written only when non-null, unlike form:id below, which is written
        // in every case.
        if (name != null) {
            writer.writeAttribute("form:name", name);
        }

        if (controlImplementation != null) {
            writer.writeAttribute("form:control-implementation", controlImplementation);
        }

        writer.writeAttribute("form:id", id);
        if (bind != null) {
            writer.writeAttribute("xforms:bind", bind);
        }

        // Booleans appear only when they differ from initDefaults: disabled, readonly and
        // convert-empty-to-null when true, printable and tab-stop when false.
        if (disabled) {
            writer.writeAttribute("form:disabled", disabled ? "true" : "false");
        }

        // Compares the low 32 bits with 4294967295, so the default maxLength produces no attribute
        // while a value of 100 writes form:max-length="100".
        if (0xffffffffL != (0xffffffffL & maxLength)) {
            writer.writeAttribute("form:max-length", LongConverter.longToString(maxLength));
        }

        if (!printable) {
            writer.writeAttribute("form:printable", printable ? "true" : "false");
        }

        if (readonly) {
            writer.writeAttribute("form:readonly", readonly ? "true" : "false");
        }

        // Omitted when the low 32 bits are zero; a tabIndex of 3 writes form:tab-index="3".
        if (0L != (0xffffffffL & tabIndex)) {
            writer.writeAttribute("form:tab-index", LongConverter.longToString(tabIndex));
        }

        if (!tabStop) {
            writer.writeAttribute("form:tab-stop", tabStop ? "true" : "false");
        }

        if (title != null) {
            writer.writeAttribute("form:title", title);
        }

        if (convertEmptyToNull) {
            writer.writeAttribute(
                "form:convert-empty-to-null",
                convertEmptyToNull ? "true" : "false");
        }

        if (dataField != null) {
            writer.writeAttribute("form:data-field", dataField);
        }

        // Children follow all attributes: properties with the form prefix first, then
        // event-listeners with the office prefix, in that order regardless of the order in which
        // they were read.
        if (properties != null) {
            properties.writeElement("form", writer, "properties");
        }

        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }

        writer.writeEndElement();
    }
}
