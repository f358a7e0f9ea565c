/*
 * Reads and writes one form text-field element: a set of form: and xforms: attributes such as
 * name, id, value, min and max value, max length and tab settings, plus an optional properties
 * child and an optional event-listeners child. The reader constructor passes the reader to
 * initFromReader and the empty constructor calls initEmpty, both from AnimationElement.
 * parseContent records the element's name, lets readAttributes fill the fields by looking each
 * attribute up in the static attributeIndex, and maps child elements through the same table.
 * writeElement emits the attributes in a fixed order, omitting flags and numbers that still hold
 * their initDefaults values, then the children, then the end tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Each attribute field changes only when readAttributes meets its attribute, so an absent string
 * attribute stays null in a fresh object and absent flags or numbers keep their prior value, such
 * as the ones set in initDefaults.
 */
public class FormattedTextElement extends AnimationElement {
    // Attributes:
    // Form.name:
    private String controlName;

    // Form.control-implementation:
    private String controlImplementation;

    // Form.id:
    private String controlId;

    // Xforms.bind:
    private String xformsBind;

    // Form.current-value:
    private String currentValue;

    // Form.disabled:
    private boolean disabled;

    // Form.max-length:
    private long maxLength;

    // Form.printable:
    private boolean printable;

    // Form.readonly:
    private boolean readonly;

    // Form.tab-index:
    private long tabIndex;

    // Form.tab-stop:
    private boolean tabStop;

    // Form.title:
    private String title;

    // Form.value:
    private String value;

    // Form.convert-empty-to-null:
    private boolean convertEmptyToNull;

    // Form.data-field:
    private String dataField;

    // Form.max-value:
    private String maxValue;

    // Form.min-value:
    private String minValue;

    // Form.validation:
    private boolean validation;

    // Elements:
    private FormProperties properties;
    private EventListeners eventListeners;

    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;

    /**
     * Built once in the static block and shared by every instance and by both switches; a name's
     * array position is its case label, with positions 0 and 1 for child elements and 2 to 19 for
     * attributes.
     */
    private static final NameTable attributeIndex;

    /**
     * Expects the reader on this element's start tag; for a self-closing tag it returns right
     * after the attributes, so no child is read.
     */
    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Taken before readAttributes visits the attributes; this is the name an end tag must
        // carry to close the element.
        String initialElementName = xmlReader.getLocalName();
        readAttributes(xmlReader);
        // Meaningful only because readAttributes finishes with moveToElement, so the test is made
        // on the element rather than on its last attribute.
        if (xmlReader.isEmptyElement())   // Empty?
        {
            return;
        }

        boolean skipped = false;
        while (skipped && !xmlReader.read() || xmlReader.isEof()) {
            skipped = false;
            // end element (node type 15) closing this element
            if ((xmlReader.getNodeType() == 15) && StringHelper.equals(xmlReader.getLocalName(), initialElementName))
            {
                // An end tag whose local name matches the opening name closes this element's
                // content.
                break;
            }

            // Only element nodes are dispatched; text, whitespace and other node kinds are passed
            // over.
            if (xmlReader.getNodeType() == 1) // element node
            {
                // Children are matched by local name, which carries no prefix, so only the
                // unprefixed entries at positions 0 and 1 can match here.
                switch (attributeIndex.indexOf(xmlReader.getLocalName())) {
                    // Elements:
                    case 0:
                        // The FormProperties constructor reads the child from the reader; a second
                        // properties child replaces the first, so only the last is kept and
                        // written.
                        properties = new FormProperties(xmlReader);
                        continue;
                    case 1:
                        // Same rule for event-listeners: the last one read wins.
                        eventListeners = new EventListeners(xmlReader);
                        continue;
                    default:
                        // Any other child is consumed whole with skip, and the flag notes that the
                        // reader has already moved past it.
                        xmlReader.skip();
                        skipped = true;
                        continue;
                }
            }
        }
    }

    /**
     * Matches on the full qualified name from getName, such as form:name, so an attribute spelled
     * with another prefix, even for the same namespace, finds no entry and is ignored.
     */
    private void readAttributes(XmlReader xmlReader) {
        // Attributes:
        while (xmlReader.moveToNextAttribute()) {
            // Namespace declarations carry no form data and are never stored.
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            String sLocalName = xmlReader.getName();
            switch (attributeIndex.indexOf(sLocalName)) {
                // Form.name:
                case 2:
                    controlName = (xmlReader.getValue());
                    break;

                // Form.control-implementation:
                case 3:
                    controlImplementation = (xmlReader.getValue());
                    break;

                // Form.id:
                case 4:
                    controlId = (xmlReader.getValue());
                    break;

                // Xforms.bind:
                case 5:
                    xformsBind = (xmlReader.getValue());
                    break;

                // Form.current-value:
                case 6:
                    currentValue = (xmlReader.getValue());
                    break;

                // Form.disabled:
                case 7:
                    // Flags are converted with LongConverter.toBoolean; a flag whose attribute is
                    // missing keeps its current value.
                    disabled = (LongConverter.toBoolean(xmlReader.getValue()));
                    break;

                // Form.max-length:
                case 8:
                    // The mask keeps only the low 32 bits, so the stored value lies between 0 and
                    // 4294967295; a converted value of -1, for example, is stored as 4294967295.
                    maxLength = ((LongConverter.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL));
                    break;

                // Form.printable:
                case 9:
                    printable = (LongConverter.toBoolean(xmlReader.getValue()));
                    break;

                // Form.readonly:
                case 10:
                    readonly = (LongConverter.toBoolean(xmlReader.getValue()));
                    break;

                // Form.tab-index:
                case 11:
                    // Masked the same way as max-length, giving the same 0 to 4294967295 range.
                    tabIndex = ((LongConverter.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL));
                    break;

                // Form.tab-stop:
                case 12:
                    tabStop = (LongConverter.toBoolean(xmlReader.getValue()));
                    break;

                // Form.title:
                case 13:
                    title = (xmlReader.getValue());
                    break;

                // Form.value:
                case 14:
                    value = (xmlReader.getValue());
                    break;

                // Form.convert-empty-to-null:
                case 15:
                    convertEmptyToNull = (LongConverter.toBoolean(xmlReader.getValue()));
                    break;

                // Form.data-field:
                case 16:
                    dataField = (xmlReader.getValue());
                    break;

                // Form.max-value:
                case 17:
                    maxValue = (xmlReader.getValue());
                    break;

                // Form.min-value:
                case 18:
                    minValue = (xmlReader.getValue());
                    break;

                // Form.validation:
                case 19:
                    validation = (LongConverter.toBoolean(xmlReader.getValue()));
                    break;

                // Unlisted attributes are dropped; continue just goes on to the next attribute, as
                // break would.
                default:
                    continue;
            }
        }

        // Now the element itself
        xmlReader.moveToElement();
    }

    /**
     * Builds the object from the reader's current element; the reading itself runs through
     * AnimationElement.initFromReader.
     */
    public FormattedTextElement(XmlReader xmlReader) {
        super();
        initFromReader(xmlReader);
    }

    /**
     * Builds an object without any XML source through AnimationElement.initEmpty.
     */
    public FormattedTextElement() {
        super();
        initEmpty();
    }

    /**
     * These values match the ones writeElement leaves out: flags false except printable and
     * tab-stop true, tab-index 0, and max-length 0xFFFFFFFF (4294967295), so an object left at
     * these values writes none of these attributes.
     */
    @Override
    protected void initDefaults() {
        // Attributes:
        // Form.disabled:
        disabled = false;

        // Form.max-length:
        maxLength = (0xFFFFFFFFL);

        // Form.printable:
        printable = true;

        // Form.readonly:
        readonly = false;

        // Form.tab-index:
        tabIndex = (0);

        // Form.tab-stop:
        tabStop = true;

        // Form.convert-empty-to-null:
        convertEmptyToNull = false;

        // Form.validation:
        validation = false;
    }

    @Override
    protected void initDelegates() {
        addPropertiesDelegate = new FormProperties.AddPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FormattedTextElementData.AddPropertiesInternal()";
            }
        };
        setPropertiesDelegate = new FormProperties.SetPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FormattedTextElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }
        };
        addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FormattedTextElementData.AddEventListenersInternal()";
            }
        };
        setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FormattedTextElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * The tag's prefix and name come from the caller, while attribute names are fixed literals
     * with their own prefixes; every attribute has to be written before the first child element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // Writing Attributes:
        // Form.name:
        if (controlName != null) {
            xmlWriter.writeAttributeString("form:name", controlName);
        }

        // Form.control-implementation:
        if (controlImplementation != null) {
            xmlWriter.writeAttributeString("form:control-implementation", controlImplementation);
        }

        // Form.id:
        xmlWriter.writeAttributeString("form:id", controlId);

        // Xforms.bind:
        if (xformsBind != null) {
            xmlWriter.writeAttributeString("xforms:bind", xformsBind);
        }

        // Form.current-value:
        xmlWriter.writeAttributeString("form:current-value", currentValue);

        // Form.disabled:
        if (disabled != false) {
            // Reached only when the flag is true, so the ternary always writes true here.
            xmlWriter.writeAttributeString("form:disabled", (disabled ? "true" : "false"));
        }

        // Form.max-length:
        if ((maxLength & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            // Compares the low 32 bits with the 4294967295 default, so an explicit form:max-length
            // of 4294967295 in the input is dropped on output just like a missing one.
            xmlWriter.writeAttributeString("form:max-length", LongConverter.toString(maxLength));
        }

        // Form.printable:
        if (printable != true) {
            // printable defaults to true, so only false is ever written.
            xmlWriter.writeAttributeString("form:printable", (printable ? "true" : "false"));
        }

        // Form.readonly:
        if (readonly != false) {
            xmlWriter.writeAttributeString("form:readonly", (readonly ? "true" : "false"));
        }

        // Form.tab-index:
        if ((tabIndex & 0xFFFFFFFFL) != 0L) {
            // Written only for a nonzero index; an explicit tab-index of 0 in the input is not
            // written back.
            xmlWriter.writeAttributeString("form:tab-index", LongConverter.toString(tabIndex));
        }

        // Form.tab-stop:
        if (tabStop != true) {
            // tab-stop defaults to true, so only false is written.
            xmlWriter.writeAttributeString("form:tab-stop", (tabStop ? "true" : "false"));
        }

        // Form.title:
        if (title != null) {
            xmlWriter.writeAttributeString("form:title", title);
        }

        // Form.value:
        xmlWriter.writeAttributeString("form:value", value);

        // Form.convert-empty-to-null:
        if (convertEmptyToNull != false) {
            xmlWriter.writeAttributeString("form:convert-empty-to-null", (convertEmptyToNull ? "true" : "false"));
        }

        // Form.data-field:
        if (dataField != null) {
            xmlWriter.writeAttributeString("form:data-field", dataField);
        }

        // Form.max-value:
        xmlWriter.writeAttributeString("form:max-value", maxValue);

        // Form.min-value:
        xmlWriter.writeAttributeString("form:min-value", minValue);

        // Form.validation:
        if (validation != false) {
            xmlWriter.writeAttributeString("form:validation", (validation ? "true" : "false"));
        }

        // Writing Elements:
        // Elements:
        if (properties != null) {
            // Child prefixes are fixed, form for properties and office for event-listeners,
            // whatever prefix was passed for this element.
            properties.writeElement("form", xmlWriter, "properties");
        }
        if (eventListeners != null) {
            eventListeners.writeElement("office", xmlWriter, "event-listeners");
        }

        // Closes the element opened by writeStartElement at the top, after both optional children.
        xmlWriter.writeEndElement();
    }

    static {
        // Order matters: inserting or moving a name shifts the case labels in parseContent and
        // readAttributes. For example, form:max-length is at position 8, which is why case 8 reads
        // maxLength.
        attributeIndex = new NameTable(new String[]{"properties", "event-listeners", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:current-value", "form:disabled", "form:max-length", "form:printable", "form:readonly", "form:tab-index", "form:tab-stop", "form:title", "form:value", "form:convert-empty-to-null", "form:data-field", "form:max-value", "form:min-value", "form:validation"});
    }
}
