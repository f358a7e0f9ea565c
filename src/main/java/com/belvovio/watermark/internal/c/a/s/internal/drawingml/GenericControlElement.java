/*
 * Models a generic form control element that keeps only the name, control-implementation, id and
 * bind attributes, plus optional properties and event-listeners children. parseContent reads the
 * attributes through readAttributes, then walks the children, parsing the two known ones and
 * skipping the rest. writeElement writes the same data back out. There are no booleans or numbers
 * here, so initDefaults and initEmptyState set nothing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class GenericControlElement extends XmlElementBase {
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private FormProperties properties;
    private EventListeners eventListeners;
    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;
    /**
     * Indexes 0 and 1 are child local names, and 2 to 5 are attribute qualified names, so an
     * attribute is recognised only with exactly this prefix.
     */
    private static final NameTable attributeNames = new NameTable(
        "properties",
        "event-listeners",
        "form:name",
        "form:control-implementation",
        "form:id",
        "xforms:bind");

    /**
     Parses the content.
     @param reader The reader.
    */
    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop stops at this element's matching end tag.
        String startName = reader.getLocalName();
        // Attributes are read while the reader is on the start tag; readAttributes moves back to
        // the element so the empty check below works.
        readAttributes(reader);
        // A self-closing element has no children, which leaves properties and eventListeners null.
        if (reader.isEmptyElement()) {
            return;
        }

        // After skipElement the reader already rests on the next node, so this flag makes the next
        // pass examine that node unless it is text, instead of moving past it.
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

            // Matching by local name accepts these children under any prefix; a repeated child
            // replaces the earlier one.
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
     * Each recognised attribute overwrites its string field, so the last duplicate wins, and
     * unlisted attributes are ignored.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry no control data and are skipped.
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

            default:
                break;
            }
        }

        // Returns to the element node, which parseContent needs before checking isEmptyElement and
        // reading the children.
        reader.moveToElement();
    }

    /**
     Initializes a new instance of the {@link GenericControlElement} class.
     @param reader The reader.
    */
    public GenericControlElement(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    /**
     Initializes a new instance of the {@link GenericControlElement} class.
    */
    public GenericControlElement() {
        super();
        initEmpty();
    }

    /**
     Initializes the defaults.
    */
    @Override
    protected void initDefaults() {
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
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_GenericControlElementData.AddPropertiesInternal()";
            }
            ;

        }
        ;
        setPropertiesDelegate = new FormProperties.SetPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_GenericControlElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }
            ;

        }
        ;
        addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_GenericControlElementData.AddEventListenersInternal()";
            }
            ;

        }
        ;
        setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_GenericControlElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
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
        // The start tag is opened before any attribute because attributes must precede the child
        // elements written below.
        writer.writeStartElement(prefix, localName, null);
        if (this.name != null) {
            writer.writeAttribute("form:name", name);
        }

        if (this.controlImplementation != null) {
            writer.writeAttribute("form:control-implementation", controlImplementation);
        }

        // Written in every case, unlike name, control-implementation and bind, which appear only
        // when non-null.
        writer.writeAttribute("form:id", id);
        if (this.bind != null) {
            writer.writeAttribute("xforms:bind", bind);
        }

        // Children follow the attributes: properties under the form prefix first, then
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
