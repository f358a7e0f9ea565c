/*
 * Models an image form control: string attributes, a button type, and boolean and tab settings,
 * plus optional properties and event-listeners children. parseContent reads the attributes through
 * readAttributes, then walks the child nodes, building FormProperties or EventListeners and
 * skipping unknown ones. writeElement writes back each non-string setting only when it differs
 * from what initDefaults assigns, then the children in a fixed order. The static attributeNames
 * table links the two directions: its entry positions are the case numbers in both parsing
 * switches.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * The form:image element represents an image control.
 */
public class ImageElementData extends AnimationElement
{

    private String name;
    private String controlImplementation;
    private String formId;
    private String bind;
    /**
     * Encoded by ButtonActionType; the default is pushValue.
     */
    private int buttonType;
    private boolean disabled;
    private String imageData;
    private boolean printable;
    /**
     * Unsigned 32-bit value kept in a long; parsing and writing both mask it with 0xffffffffL.
     */
    private long tabIndex;
    private boolean tabStop;
    private String targetFrame;
    private String href;
    private String title;
    private String value;
    private FormProperties propertiesElement;

    private EventListeners eventListenersElement;


    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;

    /**
     * ButtonActionType's value for "push", fixed in the static block; form:button-type is omitted
     * when buttonType equals it.
     */
    public static final int pushValue;

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Kept so that only the closing tag with this same name ends the loop; other end tags are
        // passed over.
        String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmpty())
            return;
        // Becomes true after skipping an unknown child, so the next node is still examined even
        // when it is not an element, unless the input has ended.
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
            // Local-name lookup: 0 builds the properties child and 1 the event-listeners child; a
            // repeat of either replaces the earlier object.
            int elementIndex = attributeNames.indexOf(reader.getLocalName());
            switch (elementIndex)
            {
                case 0:
                    propertiesElement = new FormProperties(reader);
                    break;
                case 1:
                    eventListenersElement = new EventListeners(reader);
                    break;
                default:
                    // Unknown children are dropped with their whole subtree and are not written
                    // back.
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
            String namespaceUri = reader.getAttributeName();
            if ("xmlns".equals(namespaceUri))
                continue;
            // The name is matched with its prefix as returned, so "form:image-data" is index 8
            // here, not 9 as in the button table; unmatched names, and the child names at 0 and 1,
            // fall through without effect.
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
                    imageData = reader.getAttributeValue();
                    break;
                case 9:
                    printable = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 10:
                    // Keeps the low 32 bits only: a parsed -1 is stored as 4294967295, while 12
                    // stays 12.
                    tabIndex = LongConverter.parse(reader.getAttributeValue()) & 0xffffffffL;
                    break;
                case 11:
                    tabStop = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 12:
                    targetFrame = reader.getAttributeValue();
                    break;
                case 13:
                    href = reader.getAttributeValue();
                    break;
                case 14:
                    title = reader.getAttributeValue();
                    break;
                case 15:
                    value = reader.getAttributeValue();
                    break;
            }
        }
        // Returns the reader from the attributes to the content node, which parseContent then
        // tests with isEmpty.
        reader.moveToContent();
    }

    public ImageElementData(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ImageElementData()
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
    }

    @Override
    protected void initDelegates()
    {
        addPropertiesDelegate = new FormProperties.AddPropertiesDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ImageElementData.AddPropertiesInternal()";
            }
        };
        setPropertiesDelegate = new FormProperties.SetPropertiesDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ImageElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }
        };
        addEventListenersDelegate = new EventListeners.EventListenerFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ImageElementData.AddEventListenersInternal()";
            }
        };
        setEventListenersDelegate = new EventListeners.EventListenerBase()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ImageElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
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
        writer.writeStartElement(prefix, elementName, null);
        if (this.name != null)
            writer.writeAttribute("form:name", this.name);
        if (this.controlImplementation != null)
            writer.writeAttribute("form:control-implementation", this.controlImplementation);
        // form:id and form:value are passed to the writer without a null check; the other strings
        // are written only when non-null.
        writer.writeAttribute("form:id", this.formId);
        if (this.bind != null)
            writer.writeAttribute("xforms:bind", this.bind);
        if (buttonType != pushValue)
            writer.writeAttribute("form:button-type", ButtonActionType.format(buttonType));
        // Each boolean branch runs only for the non-default value, so disabled always writes
        // "true" and printable and tab-stop always write "false".
        if (disabled)
            writer.writeAttribute("form:disabled", (disabled ? "true" : "false"));
        if (this.imageData != null)
            writer.writeAttribute("form:image-data", this.imageData);
        if (!printable)
            writer.writeAttribute("form:printable", (printable ? "true" : "false"));
        // Zero is the default tab index and is left out.
        if ((tabIndex & 0xffffffffL) != 0)
            writer.writeAttribute("form:tab-index", LongConverter.format(tabIndex));
        if (!tabStop)
            writer.writeAttribute("form:tab-stop", (tabStop ? "true" : "false"));
        // A null targetFrame differs from "_blank" and so is also passed on.
        if (!"_blank".equals(targetFrame))
            writer.writeAttribute("office:target-frame", targetFrame);
        if (this.href != null)
            writer.writeAttribute("xlink:href", this.href);
        if (this.title != null)
            writer.writeAttribute("form:title", this.title);
        writer.writeAttribute("form:value", this.value);
        // Children follow all attributes, properties first and then event-listeners, with their
        // prefixes fixed here.
        if (propertiesElement != null)
            propertiesElement.writeElement("form", writer, "properties");
        if (eventListenersElement != null)
            eventListenersElement.writeElement("office", writer, "event-listeners");
        writer.writeEndElement();
    }

    static
    {
        // Set before any instance exists, so initDefaults and writeElement compare against the
        // parsed push value.
        pushValue = ButtonActionType.parse("push");
        // Positions are the case numbers: 0 and 1 for child names, 2 to 15 for attributes.
        // Inserting or reordering entries shifts every later case.
        attributeNames = new NameTable("properties",
                "event-listeners", "form:name",
                "form:control-implementation", "form:id",
                "xforms:bind", "form:button-type",
                "form:disabled", "form:image-data",
                "form:printable", "form:tab-index",
                "form:tab-stop", "office:target-frame",
                "xlink:href", "form:title",
                "form:value");
    }
    private static final NameTable attributeNames;
}
