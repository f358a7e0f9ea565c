/*
 * Models a form button element as attribute fields plus two optional child elements, and converts
 * it between XML and memory. parseContent first reads the attributes through readAttributes. It
 * then walks the child nodes, building a FormProperties for a properties child and an
 * EventListeners for an event-listeners child, and skipping anything else. writeElement does the
 * reverse, emitting each non-string setting only when it differs from the value initDefaults
 * assigns, so defaults stay implicit in the output. Both directions share the static
 * attributeNames table, whose entry positions are the case numbers used by the parsing switches.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * The form:button element represents a button.
 */
public class ButtonElementData extends AnimationElement
{
    private String name;
    private String controlImplementation;
    private String formId;
    private String bind;
    private int buttonType;
    private boolean disabled;
    private String label;
    private String imageData;
    private boolean printable;
    /**
     * Holds an unsigned 32-bit value in a long; readAttributes masks the parsed value to the low
     * 32 bits.
     */
    private long tabIndex;
    private boolean tabStop;
    private String targetFrame;
    private String href;
    private String title;
    private String value;
    private int imagePosition;
    private int imageAlign;
    private boolean defaultButton;
    /**
     * Tri-state flag: -1 means the attribute was not given and is not written; otherwise
     * writeElement writes "true" only when the stored value is 1, and "false" for any other value.
     */
    private byte toggle;
    private byte focusOnClick;
    private String xformsSubmission;

    /**
     * Optional child elements; each stays null until a matching child is parsed, and a repeated
     * child replaces the earlier one.
     */
    private FormProperties propertiesElement;

    private EventListeners eventListenersElement;

    /**
     * Assigned in initDelegates; each anonymous instance supplies only a fixed identifier string
     * through getDelegateId.
     */
    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;

    /**
     * Default button type, obtained in the static block by parsing "push" so it is in the same
     * encoding ButtonActionType.parse gives attribute values; writeElement omits form:button-type
     * when buttonType equals it.
     */
    public static final int pushValue;

    /**
     * Default image alignment, parsed from "center" in the static block; writeElement omits
     * form:image-align when imageAlign equals it.
     */
    public static final int centerValue;


    @Override
    protected void parseContent(XmlReader reader)
    {
        // The qualified name is kept so that only the closing tag with this same name ends the
        // loop below; an end tag with any other name is passed over.
        String startName = reader.getName();
        readAttributes(reader);
        // An empty element has no children and no closing tag, so parsing stops after the
        // attributes.
        if (reader.isEmpty())
            return;
        // Set after skipping an unknown child, so the loop runs again on the node that follows
        // even if it is not an element, stopping only at end of input.
        boolean lastTokenRead = false;
        while ((lastTokenRead && !reader.isEof()) || reader.isElement())
        {
            lastTokenRead = false;
            // node type 15: the closing tag of this element ends the loop
            if (reader.getNodeType() == 15)
            {
                if (StringHelper.equals(reader.getName(), startName))
                    break;
            }
            // only child elements (node type 1) are handled
            if (reader.getNodeType() != 1)
                continue;
            // Children are looked up by local name, so index 0 is "properties" and 1 is
            // "event-listeners" whatever prefix they carry; names outside the table take the
            // default branch.
            int elementIndex = attributeNames.indexOf(reader.getLocalName());
            switch (elementIndex)
            {
                case 0:
                    // Parses the child from the current reader position; a second properties child
                    // overwrites the first.
                    propertiesElement = new FormProperties(reader);
                    break;
                case 1:
                    eventListenersElement = new EventListeners(reader);
                    break;
                default:
                    // Unknown children are passed over as a whole subtree and not kept, so
                    // writeElement never reproduces them.
                    reader.skip();
                    lastTokenRead = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.hasNextAttribute())
        {
            // Attributes for which getAttributeName returns "xmlns" are namespace declarations and
            // are not matched.
            String namespaceUri = reader.getAttributeName();
            if ("xmlns".equals(namespaceUri))
                continue;
            // Matched by the name as returned here, so table entries carry their prefix:
            // "form:name" is index 2 and "form:disabled" index 7. Indices 0 and 1, and names not
            // in the table, hit no case and are ignored.
            String localName = reader.getName();
            int localNameIndex = attributeNames.indexOf(localName);

            switch (localNameIndex)
            {
                case 2:
                    name = reader.getAttributeValue();
                    break;
                case 3:
                    controlImplementation = reader.getAttributeValue();
                    break;
                case 4:
                    formId = reader.getAttributeValue();
                    break;
                case 5:
                    bind = reader.getAttributeValue();
                    break;
                case 6:
                    buttonType = ButtonActionType.parse(reader.getAttributeValue());
                    break;
                case 7:
                    disabled = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 8:
                    label = reader.getAttributeValue();
                    break;
                case 9:
                    imageData = reader.getAttributeValue();
                    break;
                case 10:
                    printable = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 11:
                    // Keeps only the low 32 bits: a value parsed as -1 is stored as 4294967295,
                    // while 7 stays 7.
                    tabIndex = LongConverter.parse(reader.getAttributeValue()) & 0xffffffffL;
                    break;
                case 12:
                    tabStop = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 13:
                    targetFrame = reader.getAttributeValue();
                    break;
                case 14:
                    href = reader.getAttributeValue();
                    break;
                case 15:
                    title = reader.getAttributeValue();
                    break;
                case 16:
                    value = reader.getAttributeValue();
                    break;
                case 17:
                    imagePosition = AlignmentPositionMap.parse(reader.getAttributeValue());
                    break;
                case 18:
                    imageAlign = TextAlignmentMap.parse(reader.getAttributeValue());
                    break;
                case 19:
                    defaultButton = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 20:
                    // Uses the inherited parseBoolean and stores a byte, so the -1 "not set" state
                    // from initDefaults remains when the attribute is absent.
                    toggle = parseBoolean(reader.getAttributeValue());
                    break;
                case 21:
                    focusOnClick = parseBoolean(reader.getAttributeValue());
                    break;
                case 22:
                    xformsSubmission = reader.getAttributeValue();
                    break;
            }
        }
        // Returns the reader from the attributes to the content node, which parseContent then
        // tests with isEmpty and walks for children.
        reader.moveToContent();
    }

    /**
     * Builds the element from the reader's current element through the inherited initFromReader.
     */
    public ButtonElementData(XmlReader reader)
    {
        initFromReader(reader);
    }

    /**
     * Builds an element with no XML source through the inherited initEmpty.
     */
    public ButtonElementData()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        buttonType = pushValue;
        disabled = false;
        printable = true;
        tabIndex = 0;
        tabStop = true;
        targetFrame = "_blank";
        imagePosition = 0;
        imageAlign = centerValue;
        defaultButton = false;
        toggle = -1;
        focusOnClick = -1;
    }

    @Override
    protected void initDelegates()
    {
        addPropertiesDelegate = new FormProperties.AddPropertiesDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ButtonElementData.AddPropertiesInternal()";
            }
        };
        setPropertiesDelegate = new FormProperties.SetPropertiesDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ButtonElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }
        };
        addEventListenersDelegate = new EventListeners.EventListenerFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ButtonElementData.AddEventListenersInternal()";
            }
        };
        setEventListenersDelegate = new EventListeners.EventListenerBase()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ButtonElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName)
    {
        // Attributes follow in a fixed order, independent of their order in the source.
        writer.writeStartElement(prefix, elementName, null);
        if (this.name != null)
            writer.writeAttribute("form:name", this.name);
        if (this.controlImplementation != null)
            writer.writeAttribute("form:control-implementation", this.controlImplementation);
        // form:id is handed to the writer without a null check, unlike the optional string
        // attributes around it.
        writer.writeAttribute("form:id", this.formId);
        if (this.bind != null)
            writer.writeAttribute("xforms:bind", this.bind);
        if (buttonType != pushValue)
            writer.writeAttribute("form:button-type", ButtonActionType.format(buttonType));
        // Reached only when disabled is true, so the value written is always "true"; likewise the
        // printable and tab-stop branches below can only write "false".
        if (disabled)
            writer.writeAttribute("form:disabled", (disabled ? "true" : "false"));
        if (this.label != null)
            writer.writeAttribute("form:label", this.label);
        if (this.imageData != null)
            writer.writeAttribute("form:image-data", this.imageData);
        if (!printable)
            writer.writeAttribute("form:printable", (printable ? "true" : "false"));
        // Masked again so only the low 32 bits decide; 0 is the default and is omitted.
        if ((tabIndex & 0xffffffffL) != 0)
            writer.writeAttribute("form:tab-index", LongConverter.format(tabIndex));
        if (!tabStop)
            writer.writeAttribute("form:tab-stop", (tabStop ? "true" : "false"));
        // With the literal on the left, a null targetFrame also differs from "_blank" and reaches
        // writeAttribute.
        if (!"_blank".equals(targetFrame))
            writer.writeAttribute("office:target-frame", targetFrame);
        if (this.href != null)
            writer.writeAttribute("xlink:href", this.href);
        if (this.title != null)
            writer.writeAttribute("form:title", this.title);
        // Like form:id, form:value is written without a null check.
        writer.writeAttribute("form:value", this.value);
        if (this.imagePosition != 0)
            writer.writeAttribute("form:image-position", AlignmentPositionMap.format(this.imagePosition));
        if (imageAlign != centerValue)
            writer.writeAttribute("form:image-align", TextAlignmentMap.format(imageAlign));
        if (this.defaultButton)
            writer.writeAttribute("form:default-button", (defaultButton ? "true" : "false"));
        // A stored 1 writes "true"; any other value except -1 writes "false".
        if (this.toggle != -1)
            writer.writeAttribute("form:toggle", (toggle == 1 ? "true" : "false"));
        if (this.focusOnClick != -1)
            writer.writeAttribute("form:focus-on-click", (focusOnClick == 1 ? "true" : "false"));
        if (this.xformsSubmission != null)
            writer.writeAttribute("form:xforms-submission", this.xformsSubmission);

        // Children come after all attributes and always in this order, properties then
        // event-listeners, with their prefixes "form" and "office" fixed here rather than taken
        // from the input.
        if (propertiesElement != null)
            propertiesElement.writeElement("form", writer, "properties");
        if (eventListenersElement != null)
            eventListenersElement.writeElement("office", writer, "event-listeners");
        writer.writeEndElement();
    }

    static
    {
        // Set before any instance exists, so initDefaults and writeElement compare against ready
        // values.
        pushValue = ButtonActionType.parse("push");
        centerValue = TextAlignmentMap.parse("center");
        // Positions are the switch case numbers in parseContent and readAttributes: two child
        // names at 0 and 1, then attribute names at 2 to 22. Inserting or reordering an entry
        // shifts every later index and misroutes those cases.
        attributeNames = new NameTable("properties",
                "event-listeners", "form:name",
                "form:control-implementation", "form:id",
                "xforms:bind", "form:button-type",
                "form:disabled", "form:label",
                "form:image-data", "form:printable",
                "form:tab-index", "form:tab-stop",
                "office:target-frame", "xlink:href",
                "form:title", "form:value",
                "form:image-position", "form:image-align",
                "form:default-button", "form:toggle",
                "form:focus-on-click",
                "form:xforms-submission");
    }
    private static final NameTable attributeNames;
}
