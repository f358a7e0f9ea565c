/*
 * Reads and writes one form frame element: form: and xforms: attributes such as name, id, for,
 * label and title, plus an optional properties child and an optional event-listeners child. The
 * reader constructor passes the reader to initFromReader and the empty one calls initEmpty, both
 * from AnimationElement. parseContent records the element name, lets readAttributes fill fields
 * through the static attributeIndex, and maps child elements through the same table. writeElement
 * then emits attributes in a fixed order, leaving out the disabled and printable flags while they
 * hold their defaults, followed by the children and the end tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Field names do not mirror the attributes: forName holds form:name, controlName holds
 * form:control-implementation, and forTarget holds form:for.
 */
public class FrameElement3 extends AnimationElement {
    // Attributes:
    // Form.name:
    private String forName;

    // Form.control-implementation:
    private String controlName;

    // Form.id:
    private String controlId;

    // Xforms.bind:
    private String xformsBind;

    // Form.disabled:
    private boolean disabled;

    // Form.for:
    private String forTarget;

    // Form.label:
    private String label;

    // Form.printable:
    private boolean printable;

    // Form.title:
    private String title;

    // Elements:
    private FormProperties properties;
    private EventListeners eventListeners;

    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;

    /**
     * Shared by all instances and both switches; positions 0 and 1 name child elements, 2 to 10
     * name attributes, and each case label is a name's position in the static array.
     */
    private static final NameTable attributeIndex;

    /**
     * Expects the reader on this element's start tag; a self-closing tag ends parsing right after
     * the attributes.
     */
    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Read before the reader visits the attributes; it is the name an end tag must have to
        // close this element.
        String initialElementName = xmlReader.getLocalName();
        readAttributes(xmlReader);
        // Meaningful only because readAttributes ends with moveToElement, putting the reader back
        // on the element.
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
                break;
            }

            if (xmlReader.getNodeType() == 1) // element node
            {
                // Local names have no prefix, so only properties and event-listeners can match;
                // any other child is skipped whole.
                switch (attributeIndex.indexOf(xmlReader.getLocalName())) {
                    // Elements:
                    case 0:
                        // A second properties or event-listeners child replaces the first, so only
                        // the last of each is kept.
                        properties = new FormProperties(xmlReader);
                        continue;
                    case 1:
                        eventListeners = new EventListeners(xmlReader);
                        continue;
                    default:
                        xmlReader.skip();
                        skipped = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        // Attributes:
        while (xmlReader.moveToNextAttribute()) {
            // Namespace declarations are passed over and never stored.
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            String sLocalName = xmlReader.getName();
            // Looks up the full prefixed name from getName, so attributes under a different prefix
            // find no entry.
            switch (attributeIndex.indexOf(sLocalName)) {
                // Form.name:
                case 2:
                    forName = (xmlReader.getValue());
                    break;

                // Form.control-implementation:
                case 3:
                    // form:control-implementation lands in controlName, not in a field of that
                    // name.
                    controlName = (xmlReader.getValue());
                    break;

                // Form.id:
                case 4:
                    controlId = (xmlReader.getValue());
                    break;

                // Xforms.bind:
                case 5:
                    xformsBind = (xmlReader.getValue());
                    break;

                // Form.disabled:
                case 6:
                    // A missing disabled or printable attribute leaves the field at its current
                    // value.
                    disabled = (LongConverter.toBoolean(xmlReader.getValue()));
                    break;

                // Form.for:
                case 7:
                    forTarget = (xmlReader.getValue());
                    break;

                // Form.label:
                case 8:
                    label = (xmlReader.getValue());
                    break;

                // Form.printable:
                case 9:
                    printable = (LongConverter.toBoolean(xmlReader.getValue()));
                    break;

                // Form.title:
                case 10:
                    title = (xmlReader.getValue());
                    break;

                default:
                    // Attributes not in the table are ignored; continue moves on to the next one
                    // as break would.
                    continue;
            }
        }

        // Now the element itself
        xmlReader.moveToElement();
    }

    /**
     * Fills the object from the reader via AnimationElement.initFromReader.
     */
    public FrameElement3(XmlReader xmlReader) {
        super();
        initFromReader(xmlReader);
    }

    /**
     * Creates an object with no XML input via AnimationElement.initEmpty.
     */
    public FrameElement3() {
        super();
        initEmpty();
    }

    /**
     * Only the two flags get defaults; disabled false and printable true are also the values
     * writeElement leaves out.
     */
    @Override
    protected void initDefaults() {
        // Attributes:
        // Form.disabled:
        disabled = false;

        // Form.printable:
        printable = true;
    }

    @Override
    protected void initDelegates() {
        addPropertiesDelegate = new FormProperties.AddPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FrameElementData.AddPropertiesInternal()";
            }
        };
        setPropertiesDelegate = new FormProperties.SetPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FrameElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }
        };
        addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FrameElementData.AddEventListenersInternal()";
            }
        };
        setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FrameElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Prefix and tag name come from the caller; attribute names are fixed prefixed literals and
     * all go out before the children.
     */
    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // Writing Attributes:
        // Form.name:
        if (forName != null) {
            xmlWriter.writeAttributeString("form:name", forName);
        }

        // Form.control-implementation:
        if (controlName != null) {
            xmlWriter.writeAttributeString("form:control-implementation", controlName);
        }

        // Form.id:
        xmlWriter.writeAttributeString("form:id", controlId);

        // Xforms.bind:
        if (xformsBind != null) {
            xmlWriter.writeAttributeString("xforms:bind", xformsBind);
        }

        // Form.disabled:
        if (disabled != false) {
            // Written only when disabled is true, so the text is always true.
            xmlWriter.writeAttributeString("form:disabled", (disabled ? "true" : "false"));
        }

        // Form.for:
        if (forTarget != null) {
            xmlWriter.writeAttributeString("form:for", forTarget);
        }

        // Form.label:
        if (label != null) {
            xmlWriter.writeAttributeString("form:label", label);
        }

        // Form.printable:
        if (printable != true) {
            // Written only when printable is false, so the text is always false.
            xmlWriter.writeAttributeString("form:printable", (printable ? "true" : "false"));
        }

        // Form.title:
        if (title != null) {
            xmlWriter.writeAttributeString("form:title", title);
        }

        // Writing Elements:
        // Elements:
        if (properties != null) {
            // Children use fixed prefixes, form for properties and office for event-listeners,
            // independent of the prefix argument.
            properties.writeElement("form", xmlWriter, "properties");
        }
        if (eventListeners != null) {
            eventListeners.writeElement("office", xmlWriter, "event-listeners");
        }

        xmlWriter.writeEndElement();
    }

    static {
        // Reordering shifts case labels: form:for sits at position 7, matching case 7 that fills
        // forTarget.
        attributeIndex = new NameTable(new String[]{"properties", "event-listeners", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:for", "form:label", "form:printable", "form:title"});
    }
}
