/*
 * Models a form date control element: the reader constructor fills it from XML, the no-argument
 * constructor goes through initEmpty instead, and writeElement writes it back out. readAttributes
 * maps each attribute name through the shared attributeNames table to a field, four of them parsed
 * into DateTime objects, while parseContent walks the child nodes and keeps only properties and
 * event-listeners children as nested objects. initDefaults sets the values that writeElement
 * compares against, so defaulted fields are left out on output; the four dates and the id are
 * written on every call.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.CultureInfo;

public class DateControl extends XmlElementBase {
    /**
     * Each date field is one DateTime instance created here and never reassigned in this class;
     * parsing and initDefaults fill it through assign, and writeElement reads it through getValue.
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
     * An unsigned 32-bit number held in a long; 0xFFFFFFFFL is its default and means the attribute
     * is left out on write.
     */
    private long maxLength;
    private boolean printable;
    private boolean readOnly;
    /**
     * Unsigned 32-bit, default 0; only a non-zero value is written.
     */
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private boolean convertEmptyToNull;
    private String dataField;
    /**
     * Set only when a properties child element is read; while null, no properties child is
     * written.
     */
    private FormProperties properties;
    /**
     * Set only when an event-listeners child element is read; while null, no such child is
     * written.
     */
    private EventListeners eventListeners;
    /**
     * Filled in by initDelegates.
     */
    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;
    /**
     * The position indexOf returns is what the switch statements test, so entries 0 and 1 are
     * child element names matched in parseContent and entries 2 to 18 are attribute names matched
     * in readAttributes; moving an entry means renumbering every matching case.
     */
    private static final NameTable attributeNames = new NameTable("properties", "event-listeners", "form:value", "form:current-value", "form:min-value", "form:max-value", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:max-length", "form:printable", "form:readonly", "form:tab-index", "form:tab-stop", "form:title", "form:convert-empty-to-null", "form:data-field");

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop can recognise this element's own closing tag.
        String startName = reader.getName();
        // Attributes are read before the content loop, since readAttributes ends by moving the
        // reader back onto the element that isEmpty and the child walk then test.
        readAttributes(reader);

        // A self-closing element has no children, so the object keeps only what readAttributes
        // stored.
        if (reader.isEmpty()) {
            return;
        }

        // Starts false so the first pass always fetches the next node through hasContent.
        boolean skipped = false;
        // after a skip the reader already stands on the next node, so only read on when needed
        while ((skipped && !reader.isEndElement()) || reader.hasContent()) {

            // node type 15 with the start name is the closing tag of this element
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), startName))) {
                break;
            }
            // Cleared on every node that gets this far, so only the default branch below can set
            // it for the next pass.
            skipped = false;

            // only element nodes (type 1) are handled
            if (reader.getNodeType() != 1) {
                continue;
            }

            // Matched by local name against the unprefixed entries 0 and 1, so the child's
            // namespace prefix does not matter; every other element goes to default.
            switch (attributeNames.indexOf(reader.getLocalName())) {

                case 0:
                    // The nested object reads the child from the reader; a second properties child
                    // replaces the first.
                    properties = new FormProperties(reader);
                    break;
                case 1:
                    // As with properties, a later event-listeners child replaces an earlier one.
                    eventListeners = new EventListeners(reader);
                    break;
                default:
                    // Unknown children are dropped with their whole subtree and so are not written
                    // back by writeElement.
                    reader.skip();
                    skipped = true;
                    break;
            
            }
        }
    }

    /**
     * Visits every attribute of the current element once; a repeated name overwrites the earlier
     * value, and names not in the table reach default and are ignored.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry no field data and are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Looked up by qualified name, so the prefix must match the table exactly: form:name
            // matches index 6, while name alone or another prefix does not.
            switch (attributeNames.indexOf(reader.getName())) {

                case 2:
                    // Parsed with the invariant culture so the result does not depend on the
                    // machine's locale settings.
                    DateTime.parse(reader.getValue(), CultureInfo.getInvariant(), 16).assign(value);
                    break;
                case 3:
                    DateTime.parse(reader.getValue(), CultureInfo.getInvariant(), 16).assign(currentValue);
                    break;
                case 4:
                    DateTime.parse(reader.getValue(), CultureInfo.getInvariant(), 16).assign(minValue);
                    break;
                case 5:
                    DateTime.parse(reader.getValue(), CultureInfo.getInvariant(), 16).assign(maxValue);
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
                    // Only the parsed boolean is kept, replacing the default false.
                    disabled = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 11:
                    // Masking with 0xFFFFFFFFL keeps the low 32 bits, so a parsed 32-bit -1 is
                    // stored as 4294967295 and a value of 10 stays 10.
                    maxLength = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 12:
                    printable = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 13:
                    readOnly = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 14:
                    tabIndex = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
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
        // Returns the reader from the last attribute to the element node, so the caller's isEmpty
        // check and child loop start from the element itself.
        reader.moveToElement();
    }

    public DateControl(XmlReader reader) {
        super();
        // Reading is handed to the base class's initFromReader, with this class's overrides
        // supplying the parsing and default steps.
        initFromReader(reader);
    }

    public DateControl() {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Copies the EMPTY date into each field's existing instance; these still appear on output,
        // since writeElement writes the dates without a check.
        DateTime.EMPTY.assign(value);
        DateTime.EMPTY.assign(currentValue);
        DateTime.EMPTY.assign(minValue);
        DateTime.EMPTY.assign(maxValue);
        disabled = false;
        // 0xFFFFFFFFL is the no-value mark that writeElement tests before writing form:max-length.
        maxLength = 0xFFFFFFFFL;
        // printable and tabStop default to true and are written only when false; disabled,
        // readOnly and convertEmptyToNull default to false and are written only when true.
        printable = true;
        readOnly = false;
        tabIndex = 0;
        tabStop = true;
        convertEmptyToNull = false;
    }

    @Override
    protected void initDelegates() {

        // Each of the four delegate objects overrides only getDelegateId and returns a fixed
        // identifier string.
        addPropertiesDelegate = new FormProperties.AddPropertiesDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_TimeElementData.AddPropertiesInternal()";
            }

        };

        setPropertiesDelegate = new FormProperties.SetPropertiesDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_TimeElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }

        };

        addEventListenersDelegate = new EventListeners.EventListenerFactory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_TimeElementData.AddEventListenersInternal()";
            }

        };

        setEventListenersDelegate = new EventListeners.EventListenerBase() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_TimeElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }

        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement (String writerName, XmlWriter writer, String elementName) {
        // Opens the element; every attribute below is written before the child elements, since
        // attributes belong to this start tag.
        writer.writeStartElement(writerName, elementName, null);
        // The four dates are written with one fixed pattern with seven fractional-second digits,
        // even when they still hold the EMPTY default.
        writer.writeAttributeString("form:value", LongConverter.formatDate(value.getValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        writer.writeAttributeString("form:current-value", LongConverter.formatDate(currentValue.getValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        writer.writeAttributeString("form:min-value", LongConverter.formatDate(minValue.getValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        writer.writeAttributeString("form:max-value", LongConverter.formatDate(maxValue.getValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));

        if (this.name != null) {
            writer.writeAttributeString("form:name", this.name);
        }
        if (controlImplementation != null) {
            writer.writeAttributeString("form:control-implementation", controlImplementation);
        }
        writer.writeAttributeString("form:id", id);
        if (bind != null) {
            writer.writeAttributeString("xforms:bind", bind);
        }

        // Written only when true, so the conditional text here always comes out as true; the same
        // holds for readOnly and convertEmptyToNull below.
        if (disabled) {
            writer.writeAttributeString("form:disabled", disabled ? "true" : "false");
        }

        // Example: maxLength 255 is written as 255, while the default 4294967295 is omitted, so a
        // parsed value of exactly 4294967295 is omitted as well.
        if (((maxLength) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("form:max-length", LongConverter.toUnsignedString(maxLength));
        }

        // Only a false printable is written, the reverse of the default true.
        if (!printable) {
            writer.writeAttributeString("form:printable", printable ? "true" : "false");
        }

        if (readOnly) {
            writer.writeAttributeString("form:readonly", readOnly ? "true" : "false");
        }

        // Left out at the default 0; toUnsignedString prints the stored long as an unsigned
        // number.
        if (((tabIndex) & 0xFFFFFFFFL) != (0)) {
            writer.writeAttributeString("form:tab-index", LongConverter.toUnsignedString(tabIndex));
        }

        if (!tabStop) {
            writer.writeAttributeString("form:tab-stop", tabStop ? "true" : "false");
        }
        if (title != null) {
            writer.writeAttributeString("form:title", title);
        }

        if (convertEmptyToNull) {
            writer.writeAttributeString("form:convert-empty-to-null", convertEmptyToNull ? "true" : "false");
        }
        if (dataField != null) {
            writer.writeAttributeString("form:data-field", dataField);
        }
        // Children follow all attributes; properties are written under the form prefix and event
        // listeners under office, whatever prefix they were read with.
        if (properties != null) {
            properties.writeElement("form", writer, "properties");
        }
        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }

        // Closes the element opened at the top of this method.
        writer.writeEndElement();
    }
}
