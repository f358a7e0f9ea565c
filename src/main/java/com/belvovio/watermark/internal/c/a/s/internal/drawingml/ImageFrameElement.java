/*
 * Reads and writes one form image-frame element: form: and xforms: attributes such as name, id,
 * image-data, readonly, title and data-field, plus an optional properties child and an optional
 * event-listeners child. The reader constructor passes the reader to initFromReader and the empty
 * one calls initEmpty, both from AnimationElement. parseContent records the element name, lets
 * readAttributes fill fields through the static attributeIndex, and maps children through the same
 * table. writeElement emits attributes in a fixed order, omitting the disabled, printable and
 * readonly flags at their defaults, then the children and the end tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * String fields stay null in a new object until their attribute is read; flags change only when
 * their attribute is present.
 */
public class ImageFrameElement extends AnimationElement {
    // Attributes:
    // Form.name:
    private String controlName;

    // Form.control-implementation:
    private String controlImplementation;

    // Form.id:
    private String controlId;

    // Xforms.bind:
    private String xformsBind;

    // Form.disabled:
    private boolean disabled;

    // Form.image-data:
    private String imageData;

    // Form.printable:
    private boolean printable;

    // Form.readonly:
    private boolean readonly;

    // Form.title:
    private String title;

    // Form.data-field:
    private String dataField;

    // Elements:
    private FormProperties properties;
    private EventListeners eventListeners;

    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;

    /**
     * Shared by all instances and both switches; positions 0 and 1 are child element names and 2
     * to 11 attribute names, each case label being a name's position.
     */
    private static final NameTable attributeIndex;

    /**
     * Expects the reader on this element's start tag; a self-closing tag returns right after the
     * attributes.
     */
    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Taken before the attributes are visited; an end tag must carry this name to close the
        // element.
        String initialElementName = xmlReader.getLocalName();
        readAttributes(xmlReader);
        // Relies on readAttributes ending with moveToElement, so the test is made on the element
        // and not its last attribute.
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
                // Matched by unprefixed local name, so only the two child entries can match.
                switch (attributeIndex.indexOf(xmlReader.getLocalName())) {
                    // Elements:
                    case 0:
                        // A later properties or event-listeners child replaces the earlier one, so
                        // only the last is written.
                        properties = new FormProperties(xmlReader);
                        continue;
                    case 1:
                        eventListeners = new EventListeners(xmlReader);
                        continue;
                    default:
                        // Unknown children are consumed whole with skip; the flag notes the reader
                        // has already moved past them.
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
            // Looks up the full prefixed name from getName, so an attribute under a different
            // prefix finds no entry.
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

                // Form.disabled:
                case 6:
                    // Flags go through LongConverter.toBoolean; a missing flag attribute leaves
                    // the field unchanged.
                    disabled = (LongConverter.toBoolean(xmlReader.getValue()));
                    break;

                // Form.image-data:
                case 7:
                    // image-data is kept as the raw attribute text; nothing here loads or checks
                    // it.
                    imageData = (xmlReader.getValue());
                    break;

                // Form.printable:
                case 8:
                    printable = (LongConverter.toBoolean(xmlReader.getValue()));
                    break;

                // Form.readonly:
                case 9:
                    readonly = (LongConverter.toBoolean(xmlReader.getValue()));
                    break;

                // Form.title:
                case 10:
                    title = (xmlReader.getValue());
                    break;

                // Form.data-field:
                case 11:
                    dataField = (xmlReader.getValue());
                    break;

                default:
                    // Attributes not in the table are ignored; continue moves on as break would.
                    continue;
            }
        }

        // Now the element itself
        xmlReader.moveToElement();
    }

    /**
     * Fills the object from the reader via AnimationElement.initFromReader.
     */
    public ImageFrameElement(XmlReader xmlReader) {
        super();
        initFromReader(xmlReader);
    }

    /**
     * Creates an object without XML input via AnimationElement.initEmpty.
     */
    public ImageFrameElement() {
        super();
        initEmpty();
    }

    /**
     * Only the three flags get defaults, and these are exactly the values writeElement leaves out.
     */
    @Override
    protected void initDefaults() {
        // Attributes:
        // Form.disabled:
        disabled = false;

        // Form.printable:
        printable = true;

        // Form.readonly:
        readonly = false;
    }

    @Override
    protected void initDelegates() {
        addPropertiesDelegate = new FormProperties.AddPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ImageFrameElementData.AddPropertiesInternal()";
            }
        };
        setPropertiesDelegate = new FormProperties.SetPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ImageFrameElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }
        };
        addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ImageFrameElementData.AddEventListenersInternal()";
            }
        };
        setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ImageFrameElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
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

        // Form.disabled:
        if (disabled != false) {
            // Written only when disabled is true, so the text is always true.
            xmlWriter.writeAttributeString("form:disabled", (disabled ? "true" : "false"));
        }

        // Form.image-data:
        if (imageData != null) {
            // image-data is written only when it was set.
            xmlWriter.writeAttributeString("form:image-data", imageData);
        }

        // Form.printable:
        if (printable != true) {
            // printable defaults to true, so only false is written.
            xmlWriter.writeAttributeString("form:printable", (printable ? "true" : "false"));
        }

        // Form.readonly:
        if (readonly != false) {
            // Written only when readonly is true, so the text is always true.
            xmlWriter.writeAttributeString("form:readonly", (readonly ? "true" : "false"));
        }

        // Form.title:
        if (title != null) {
            xmlWriter.writeAttributeString("form:title", title);
        }

        // Form.data-field:
        if (dataField != null) {
            xmlWriter.writeAttributeString("form:data-field", dataField);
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
        // Order sets the case labels: form:image-data sits at position 7, matching case 7 that
        // fills imageData; inserting a name shifts every later label.
        attributeIndex = new NameTable(new String[]{"properties", "event-listeners", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:image-data", "form:printable", "form:readonly", "form:title", "form:data-field"});
    }
}
