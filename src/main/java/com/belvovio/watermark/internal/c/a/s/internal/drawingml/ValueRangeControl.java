/*
 * Models a form value-range control element: the reader constructor parses it, the no-argument
 * constructor goes through initEmpty, and writeElement writes it back. readAttributes maps
 * attribute names through attributeNames into string, boolean, unsigned number, duration and
 * orientation fields, and parseContent keeps properties and event-listeners children as nested
 * objects while skipping any other child. initDefaults sets the values writeElement compares
 * against, so defaulted fields are left out on output, while id, value, max-value and min-value
 * are written on every call.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;

public class ValueRangeControl extends XmlElementBase {
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private boolean disabled;
    private boolean printable;
    /**
     * An unsigned 32-bit number in a long; default 0, and only a non-zero value is written.
     */
    private long tabIndex;
    private boolean tabStop;
    private String title;
    /**
     * value, maxValue and minValue are kept as the raw attribute text, with no numeric parsing.
     */
    private String value;
    private String maxValue;
    private String minValue;
    /**
     * Both step sizes are unsigned 32-bit numbers in longs, defaulting to the 0xFFFFFFFFL no-value
     * mark.
     */
    private long stepSize;
    private long pageStepSize;
    /**
     * One TimeSpan instance, filled through set by parsing and by initDefaults, and compared with
     * defaultDelayForRepeat on write.
     */
    private TimeSpan delayForRepeat = new TimeSpan();
    /**
     * An int code produced by OrientationMap.parse; 0 is the default and is not written.
     */
    private int orientation;
    private FormProperties properties;
    private EventListeners eventListeners;
    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;
    /**
     * The default delay, built from TimeSpan.ZERO; initDefaults copies it into delayForRepeat and
     * writeElement compares against it.
     */
    public static final TimeSpan defaultDelayForRepeat = TimeSpan.ZERO.getValue();
    /**
     * Index order drives both switches: entries 0 and 1 are child names for parseContent, entries
     * 2 to 17 are attribute names for readAttributes.
     */
    private static final NameTable attributeNames = new NameTable("properties", "event-listeners", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:printable", "form:tab-index", "form:tab-stop", "form:title", "form:value", "form:max-value", "form:min-value", "form:step-size", "form:page-step-size", "form:delay-for-repeat", "form:orientation");

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop can recognise this element's own closing tag.
        String startName = reader.getName();
        // Attributes are read first, because readAttributes ends with the reader back on the
        // element that isEmpty and the loop then test.
        readAttributes(reader);

        // A self-closing element keeps only its attributes.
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
            // Cleared on each node reaching this point, so only the default branch can set it for
            // the next pass.
            skipped = false;

            // only element nodes (type 1) are handled
            if (reader.getNodeType() != 1) {
                continue;
            }

            // Matched by local name against the unprefixed entries 0 and 1, so the child's
            // namespace prefix does not matter.
            switch (attributeNames.indexOf(reader.getLocalName())) {

                case 0:
                    // The nested object reads the child from the reader; a later properties or
                    // event-listeners child replaces an earlier one.
                    properties = new FormProperties(reader);
                    break;
                case 1:
                    eventListeners = new EventListeners(reader);
                    break;
                default:
                    // Any other child is dropped with its subtree and is not written back.
                    reader.skip();
                    skipped = true;
                    break;
            
            }
        }
    }

    /**
     * Visits each attribute once; a repeated name overwrites the earlier value, and names outside
     * the table reach default and are ignored.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry no field data and are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Compared by qualified name, so form:step-size matches index 14 only with exactly
            // that prefix.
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
                    disabled = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 7:
                    printable = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 8:
                    // Masking with 0xFFFFFFFFL keeps the low 32 bits, so a 32-bit -1 result is
                    // stored as 4294967295 rather than a negative long.
                    tabIndex = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 9:
                    tabStop = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 10:
                    title = reader.getValue();
                    break;
                case 11:
                    value = reader.getValue();
                    break;
                case 12:
                    maxValue = reader.getValue();
                    break;
                case 13:
                    minValue = reader.getValue();
                    break;
                case 14:
                    stepSize = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 15:
                    pageStepSize = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 16:
                    // parseDuration turns the attribute text into a TimeSpan that is then set into
                    // the existing delayForRepeat instance.
                    parseDuration(reader.getValue()).set(delayForRepeat);
                    break;
                case 17:
                    // The text is turned into an int code here and back into text by
                    // OrientationMap.format on write.
                    orientation = OrientationMap.parse(reader.getValue());
                    break;
                default:
                    break;
            
            }
        }
        // Returns the reader to the element node so parseContent's isEmpty check and child loop
        // start from it.
        reader.moveToElement();
    }

    public ValueRangeControl(XmlReader reader) {
        super();
        // Reading is handed to the base class's initFromReader, with this class's overrides
        // supplying the parsing and default steps.
        initFromReader(reader);
    }

    public ValueRangeControl() {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // disabled defaults to false and is written only when true; printable and tabStop default
        // to true and are written only when false.
        disabled = false;
        printable = true;
        tabIndex = 0;
        tabStop = true;
        // The 0xFFFFFFFFL default is the mark writeElement tests before writing either step size.
        stepSize = 0xFFFFFFFFL;
        pageStepSize = 0xFFFFFFFFL;
        // Copies the default delay into this instance's own delayForRepeat object.
        defaultDelayForRepeat.set(delayForRepeat);
        orientation = 0;
    }

    @Override
    protected void initDelegates() {

        // Each of the four delegate objects overrides only getDelegateId and returns a fixed
        // identifier string.
        addPropertiesDelegate = new FormProperties.AddPropertiesDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ValueRangeElementData.AddPropertiesInternal()";
            }

        };

        setPropertiesDelegate = new FormProperties.SetPropertiesDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ValueRangeElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }

        };

        addEventListenersDelegate = new EventListeners.EventListenerFactory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ValueRangeElementData.AddEventListenersInternal()";
            }

        };

        setEventListenersDelegate = new EventListeners.EventListenerBase() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ValueRangeElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }

        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement (String writerName, XmlWriter writer, String elementName) {
        // Opens the element; all attributes below are written before the child elements, since
        // attributes belong to this start tag.
        writer.writeStartElement(writerName, elementName, null);
        if (name != null) {
            writer.writeAttributeString("form:name", name);
        }
        if (controlImplementation != null) {
            writer.writeAttributeString("form:control-implementation", controlImplementation);
        }
        // Unlike the optional strings around it, id is written without a null check.
        writer.writeAttributeString("form:id", id);
        if (bind != null) {
            writer.writeAttributeString("xforms:bind", bind);
        }

        if (disabled) {
            writer.writeAttributeString("form:disabled", disabled ? "true" : "false");
        }

        // Only a false printable is written, so the conditional text always comes out as false;
        // disabled and tabStop follow the same pattern.
        if (!printable) {
            writer.writeAttributeString("form:printable", printable ? "true" : "false");
        }

        if (((tabIndex) & 0xFFFFFFFFL) != (0)) {
            writer.writeAttributeString("form:tab-index", LongConverter.toUnsignedString(tabIndex));
        }

        if (!tabStop) {
            writer.writeAttributeString("form:tab-stop", tabStop ? "true" : "false");
        }
        if (title != null) {
            writer.writeAttributeString("form:title", title);
        }

        // These three are written on every call, holding the raw text read earlier.
        writer.writeAttributeString("form:value", value);
        writer.writeAttributeString("form:max-value", maxValue);
        writer.writeAttributeString("form:min-value", minValue);

        // Example: stepSize 5 is written as 5, while the 0xFFFFFFFFL default, or a parsed
        // 4294967295, is omitted.
        if (((stepSize) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("form:step-size", LongConverter.toUnsignedString(stepSize));
        }

        if (((pageStepSize) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("form:page-step-size", LongConverter.toUnsignedString(pageStepSize));
        }

        // TimeSpan.differs decides whether the delay is written: a delay equal to the zero default
        // is left out, any other is formatted with formatDuration.
        if (TimeSpan.differs(delayForRepeat, defaultDelayForRepeat)) {
            writer.writeAttributeString("form:delay-for-repeat", formatDuration(delayForRepeat.getValue()));
        }

        // Only a non-default code is written, converted back to text by OrientationMap.format.
        if (orientation != (0)) {
            writer.writeAttributeString("form:orientation", OrientationMap.format(orientation));
        }
        // Children follow all attributes; properties go under the form prefix and event listeners
        // under office, whatever prefix they were read with.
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
