/*
 * Models a hidden form control as five string attributes plus optional properties and
 * event-listeners children, read from and written back to XML. parseContent passes the attributes
 * to readAttributes, then walks the children. It creates a FormProperties or EventListeners for
 * the two known child names and skips the rest. writeElement emits the attributes in a fixed
 * order, followed by whichever children were parsed. Both methods rely on the static
 * attributeNames table, whose entry positions are the case numbers in the parsing switches.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * The form:hidden element represents a hidden control.
 */
public class HiddenElementData extends AnimationElement
{
    private String name;
    private String controlImplementation;
    private String formId;
    private String bind;
    private String value;
    /**
     * Null until a properties child is parsed; a repeated child replaces the earlier one.
     */
    private FormProperties propertiesElement;

    private EventListeners eventListenersElement;

    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Kept so that only the closing tag with this exact name ends the child loop.
        String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmpty())
            return;
        // Set after skipping an unknown child, so the loop also inspects the following node when
        // it is not an element, until end of input.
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
            // Children are matched by local name: index 0 is properties, 1 is event-listeners, and
            // anything else is skipped.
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
                    // Discards the unknown child's whole subtree, so it is not written back.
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
            // Namespace declarations are skipped before the lookup.
            if ("xmlns".equals(namespaceUri))
                continue;
            // Looked up with its prefix as returned: "form:value" gives index 6 and is read into
            // value; indices 0 and 1, and unknown names, match no case.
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
                    value = reader.getAttributeValue();
                    break;
            }
        }
        // Moves the reader back to the content node so that parseContent's isEmpty check and child
        // loop see the element rather than an attribute.
        reader.moveToContent();
    }

    public HiddenElementData(XmlReader reader)
    {
        initFromReader(reader);
    }

    public HiddenElementData()
    {
        initEmpty();
    }

    /**
     * No defaults: every attribute field stays null until parsed.
     */
    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
        addPropertiesDelegate = new FormProperties.AddPropertiesDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_HiddenElementData.AddPropertiesInternal()";
            }
        };
        setPropertiesDelegate = new FormProperties.SetPropertiesDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_HiddenElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }
        };
        addEventListenersDelegate = new EventListeners.EventListenerFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_HiddenElementData.AddEventListenersInternal()";
            }
        };
        setEventListenersDelegate = new EventListeners.EventListenerBase()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_HiddenElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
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
        // form:id and, below, form:value are handed to the writer without a null check; the other
        // strings are written only when non-null.
        writer.writeAttribute("form:id", this.formId);
        if (this.bind != null)
            writer.writeAttribute("xforms:bind", this.bind);
        writer.writeAttribute("form:value", this.value);
        // Children follow the attributes, properties first, with prefixes supplied here rather
        // than from the input.
        if (propertiesElement != null)
            propertiesElement.writeElement("form", writer, "properties");
        if (eventListenersElement != null)
            eventListenersElement.writeElement("office", writer, "event-listeners");
        writer.writeEndElement();
    }

    static
    {
        // Entry positions are the case numbers used when parsing: 0 and 1 are child names, and 2
        // to 6 are the attributes. Reordering entries shifts those numbers.
        attributeNames = new NameTable("properties",
                "event-listeners", "form:name",
                "form:control-implementation", "form:id",
                "xforms:bind", "form:value");
    }
    private static final NameTable attributeNames;
}
