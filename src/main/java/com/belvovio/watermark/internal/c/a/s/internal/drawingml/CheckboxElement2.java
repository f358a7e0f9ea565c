/*
 * Reads and writes one checkbox form-control element. parseContent first copies the element's
 * attributes into typed fields. It then walks the children, keeping a properties block and an
 * event-listeners block and skipping anything else. writeElement reverses this: it writes each
 * optional attribute only when the field differs from the value initDefaults gives it, then writes
 * the two child blocks. One name table serves both directions: positions 0 and 1 are child local
 * names, 2 to 19 are full attribute names, and every switch case number is a position in that
 * table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class CheckboxElement2 extends AnimationElement
{
    private String formName;
    private String controlImplementation;
    private String controlId;
    private String bindName;
    private boolean disabled;
    private String label;
    private boolean printable;
    /**
     * Held as a long but kept in the unsigned 32-bit range: the parser masks it with 0xFFFFFFFF,
     * and the writer tests the same mask.
     */
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private String value;
    private String dataField;
    /**
     * Integer codes from the AppearanceMap, AlignmentPositionMap, TextAlignmentMap and CheckState
     * tables; for visualEffect, imagePosition and currentState the writer treats 0 as unset.
     */
    private int visualEffect;
    private int imagePosition;
    private int imageAlign;
    private int currentState;
    private boolean triState;
    private int state;
    /**
     * Computed once when the class loads; initDefaults starts imageAlign at this code, and the
     * writer emits form:image-align only when the field differs from it.
     */
    public static final int defaultAlign = TextAlignmentMap.parse("center");
    /**
     * Works like defaultAlign, but for the state field and the form:state attribute.
     */
    public static final int defaultState = CheckState.parse("unchecked");
    /**
     * Child blocks stay null unless the matching child element is read, and the writer omits them
     * while they are null.
     */
    private FormProperties childProperties;
    private EventListeners eventListeners;

    /**
     * Fills the fields from the element the reader is on: attributes first, then the child
     * elements up to the matching end node.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before attribute reading moves the reader; the loop stops at the end node that
        // carries this same name.
        String endTag = reader.getName();
        // Must run before the empty test, because parseAttributes ends with moveToElement, so
        // isEmptyElement and the child loop refer to the element again.
        parseAttributes(reader);

        // empty element
        if (reader.isEmptyElement()) {
            // A self-closing checkbox has no children, so only its attribute values are kept.
            return;
        }

        // Set after reader.skip(), so the next loop test checks only isAtEnd and does not call
        // canRead; the node that skip left the reader on is the one examined next.
        boolean mustSkipToNext = false;
        // node type 1 is an element start, 15 an element end
        while ((mustSkipToNext && !reader.isAtEnd() || reader.canRead())
            && !(reader.getNodeType() == 15 && StringHelper.equals(
                reader.getName(), endTag))) {
            // Cleared on each pass, so canRead is used again unless this pass skips an unknown
            // child.
            mustSkipToNext = false;

            // Text, comments and other non-element nodes match nothing here, and the loop reads
            // on.
            if (reader.getNodeType() == 1) {
                // Matches the local name, so a prefix on the child is ignored; only positions 0
                // and 1 can match, because every attribute entry in the table contains a colon.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated properties child replaces the earlier object instead of
                        // adding to it; the same holds for event-listeners below.
                        childProperties = new FormProperties(reader);

                        break;
                    case 1:
                        eventListeners = new EventListeners(reader);

                        break;

                    default:
                        // Unknown children are handed to skip and not stored.
                        reader.skip();
                        mustSkipToNext = true;

                        break;
                }
            }
        }
    }

    /**
     * Stores each attribute whose full name, prefix included, is at positions 2 to 19 of the
     * table; unknown names are ignored, and a repeated name keeps the last value read.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveNextAttribute()) {
            // Only an attribute named exactly xmlns is passed over here; a prefixed declaration
            // such as xmlns:form finds no table entry and falls to the default case.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            switch (attributeNames.indexOf(reader.getName())) {

                case 2:
                    formName = reader.getAttributeValue();

                    break;
                case 3:
                    controlImplementation = reader.getAttributeValue();

                    break;
                case 4:
                    controlId = reader.getAttributeValue();

                    break;
                case 5:
                    bindName = reader.getAttributeValue();

                    break;
                case 6:
                    disabled = LongConverter.parseBoolean(reader.getAttributeValue());

                    break;
                case 7:
                    label = reader.getAttributeValue();

                    break;
                case 8:
                    printable = LongConverter.parseBoolean(reader.getAttributeValue());

                    break;
                case 9:
                    // Masking keeps the low 32 bits: a parsed -1 becomes 4294967295, and
                    // 4294967296 becomes 0.
                    tabIndex = LongConverter.parseLong(reader.getAttributeValue()) & 0xFFFFFFFFL;

                    break;
                case 10:
                    tabStop = LongConverter.parseBoolean(reader.getAttributeValue());

                    break;
                case 11:
                    title = reader.getAttributeValue();

                    break;
                case 12:
                    value = reader.getAttributeValue();

                    break;
                case 13:
                    dataField = reader.getAttributeValue();

                    break;
                case 14:
                    visualEffect = AppearanceMap.parse(reader.getAttributeValue());

                    break;
                case 15:
                    imagePosition = AlignmentPositionMap.parse(reader.getAttributeValue());

                    break;
                case 16:
                    imageAlign = TextAlignmentMap.parse(reader.getAttributeValue());

                    break;
                case 17:
                    currentState = CheckState.parse(reader.getAttributeValue());

                    break;
                case 18:
                    triState = LongConverter.parseBoolean(reader.getAttributeValue());

                    break;
                case 19:
                    state = CheckState.parse(reader.getAttributeValue());

                    break;
                default:
                    break;
            }
        }
        // Returns the reader from the last attribute to the element node, which parseContent needs
        // for its empty test and child loop.
        reader.moveToElement();
    }

    /**
     * Builds the checkbox from the element the reader is positioned on, through the base-class
     * initFromReader.
     */
    public CheckboxElement2(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds a checkbox with no source element, through the base-class initEmpty.
     */
    public CheckboxElement2() {
        initEmpty();
    }

    /**
     * These are the values the writer treats as unset: each attribute is written only when its
     * field differs from what is set here. For example, printable stays true and is omitted, while
     * a parsed false is written back as "false".
     */
    @Override
    protected void initDefaults() {
        disabled = false;
        printable = true;
        tabIndex = 0;
        tabStop = true;
        visualEffect = 0;
        imagePosition = 0;
        imageAlign = defaultAlign;
        currentState = 0;
        triState = false;
        state = defaultState;
    }

    /**
     * Creates the four delegate objects; each one overrides only getDelegateId, returning a fixed
     * identifier string, and is stored in the fields at the end of the class.
     */
    @Override
    protected void initDelegates() {
        addPropertiesDelegate = new FormProperties.AddPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_CheckboxElementData.AddPropertiesInternal()";
            }
        };
        setPropertiesDelegate = new FormProperties.SetPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_CheckboxElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }
        };
        addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_CheckboxElementData.AddEventListenersInternal()";
            }
        };
        setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_CheckboxElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    /**
     * Writes the start tag with the given prefix and name, then the attributes in table order. It
     * then writes the properties child under the form prefix and the event-listeners child under
     * the office prefix, and closes the element.
     */
    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        if (formName != null) {
            writer.writeAttribute("form:name", formName);
        }
        if (controlImplementation != null) {
            writer.writeAttribute("form:control-implementation", controlImplementation);
        }
        // form:id is written on every call with no null test, unlike the optional string
        // attributes around it.
        writer.writeAttribute("form:id", controlId);
        if (bindName != null) {
            writer.writeAttribute("xforms:bind", bindName);
        }
        // Flags appear only when they differ from their defaults: disabled and is-tristate only
        // when true, printable and tab-stop only when false.
        if (disabled) {
            writer.writeAttribute("form:disabled", (disabled ? "true" : "false"));
        }
        if (label != null) {
            writer.writeAttribute("form:label", label);
        }
        if (!printable) {
            writer.writeAttribute("form:printable", (printable ? "true" : "false"));
        }
        // Tests the same low 32 bits the parser keeps, so a tabIndex of 0 is left out.
        if ((tabIndex & 0xFFFFFFFFL) != 0L) {
            writer.writeAttribute("form:tab-index", LongConverter.formatLong(tabIndex));
        }
        if (!tabStop) {
            writer.writeAttribute("form:tab-stop", (tabStop ? "true" : "false"));
        }
        if (title != null) {
            writer.writeAttribute("form:title", title);
        }
        // Like form:id, form:value is written with no null test.
        writer.writeAttribute("form:value", value);
        if (dataField != null) {
            writer.writeAttribute("form:data-field", dataField);
        }
        // Each coded attribute is skipped at its default: 0 for visual effect, image position and
        // current state, and defaultAlign or defaultState for the other two.
        if (visualEffect != 0) {
            writer.writeAttribute("form:visual-effect", AppearanceMap.format(visualEffect));
        }
        if (imagePosition != 0) {
            writer.writeAttribute("form:image-position", AlignmentPositionMap.format(imagePosition));
        }
        if (imageAlign != defaultAlign) {
            writer.writeAttribute("form:image-align", TextAlignmentMap.format(imageAlign));
        }
        if (currentState != 0) {
            writer.writeAttribute("form:current-state", CheckState.format(currentState));
        }
        if (triState) {
            writer.writeAttribute("form:is-tristate", (triState ? "true" : "false"));
        }
        if (state != defaultState) {
            writer.writeAttribute("form:state", CheckState.format(state));
        }
        // Children come after every attribute, because attributes can only be added while the
        // start tag is still open.
        if (childProperties != null) {
            childProperties.writeElement("form", writer, "properties");
        }
        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }
        writer.writeEndElement();
    }

    /**
     * parseContent and parseAttributes switch on positions in this table, so inserting or
     * reordering a name shifts every case number after it.
     */
    private static final NameTable attributeNames = new NameTable("properties", "event-listeners", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:label", "form:printable", "form:tab-index",
        "form:tab-stop", "form:title", "form:value", "form:data-field", "form:visual-effect", "form:image-position", "form:image-align", "form:current-state", "form:is-tristate", "form:state");
    /**
     * Set by initDelegates.
     */
    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;
}
