/*
 * Models a numeric form control element. readAttributes turns the element's attributes into
 * doubles, strings, booleans and unsigned 32-bit lengths. parseContent builds nested
 * FormProperties and EventListeners objects from the child elements of those names and skips every
 * other child. initDefaults sets the values that writeElement compares against, so most attributes
 * are written back only when they differ from those defaults. initDelegates fills four delegate
 * fields with objects that each carry a fixed identifier string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class FormNumberElement extends XmlElementBase {
    /**
     * The four doubles stay NaN, as set by initDefaults, unless the matching attribute is present.
     */
    private double value;
    private double currentValue;
    private double minValue;
    private double maxValue;
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private boolean disabled;
    /**
     * Held as a long so the int from toInt can be kept as an unsigned 32-bit value; the default is
     * 4294967295.
     */
    private long maxLength;
    private boolean printable;
    private boolean readonly;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private boolean convertEmptyToNull;
    private String dataField;
    /**
     * Built from the properties and event-listeners child elements; when a child is absent the
     * field stays null and writeElement omits it.
     */
    private FormProperties propertiesElement;
    private EventListeners eventListenersElement;

    /**
     * Filled by initDelegates with anonymous subclasses whose getDelegateId returns a fixed
     * identifier string.
     */
    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;

    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;

    private EventListeners.EventListenerFactory addEventListenersDelegate;

    private EventListeners.EventListenerBase setEventListenersDelegate;
    /**
     * One table serves both passes. Indices 0 and 1 are child element local names and indices 2 to
     * 18 are qualified attribute names, so each switch uses only its own range.
     */
    private static final NameTable attributeNames = new NameTable(
            "properties",
            "event-listeners",
            "form:value",
            "form:current-value",
            "form:min-value",
            "form:max-value",
            "form:name",
            "form:control-implementation",
            "form:id",
            "xforms:bind",
            "form:disabled",
            "form:max-length",
            "form:printable",
            "form:readonly",
            "form:tab-index",
            "form:tab-stop",
            "form:title",
            "form:convert-empty-to-null",
            "form:data-field");

    @Override
    protected void parseContent(XmlReader xr) {
        String elementName = xr.getName();
        readAttributes(xr);
        if (xr.isEmptyElement()) {
            return;
        }

        boolean skip = false;
        while ((skip && !xr.isEof()) || xr.read()) {
            skip = false;
            // node type 1: element
            if (xr.getNodeType() == 1) {
                // Children are matched by local name, so properties and event-listeners are found
                // under any prefix. A repeated child replaces the object built from the earlier
                // one.
                switch (attributeNames.indexOf(xr.getLocalName())) {
                    case 0:
                        this.propertiesElement = new FormProperties(xr);
                        continue;
                    case 1:
                        this.eventListenersElement = new EventListeners(xr);
                        continue;
                    default:
                        // Any other child is skipped whole; the skip flag keeps the loop from
                        // calling read() past the node that skip() landed on.
                        xr.skip();
                        skip = true;
                        continue;

                }

            }


            // node type 15: end element
            if (xr.getNodeType() == 15
                    && (StringHelper.areEqual(xr.getName(), elementName))) {
                return;
            }


        }
    }

    private void readAttributes(XmlReader xr) {
        while (xr.moveToNextAttribute()) {
            if ("xmlns".equals(xr.getPrefix())) {
                continue;
            }
            // Attributes are matched by their full qualified name, so only the literal form: and
            // xforms: prefixes in the table are recognised. Indices 0 and 1 fall to default here.
            switch (attributeNames.indexOf(xr.getName())) {
                case 2:
                    this.value = parseDouble(xr.getValue());
                    continue;

                case 3:
                    this.currentValue = parseDouble(xr.getValue());
                    continue;

                case 4:
                    this.minValue = parseDouble(xr.getValue());
                    continue;

                case 5:
                    this.maxValue = parseDouble(xr.getValue());
                    continue;

                case 6:
                    this.name = xr.getValue();
                    continue;

                case 7:
                    this.controlImplementation = xr.getValue();
                    continue;

                case 8:
                    this.id = xr.getValue();
                    continue;

                case 9:
                    this.bind = xr.getValue();
                    continue;

                case 10:
                    this.disabled = LongConverter.toBoolean(xr.getValue());
                    continue;

                case 11:
                    // toInt yields an int, and masking with 0xffffffffL reads it as unsigned. For
                    // example, an int of -1 becomes 4294967295, which equals the default, so
                    // writeElement leaves the attribute out.
                    this.maxLength = LongConverter.toInt(xr.getValue()) & 0xffffffffL;
                    continue;

                case 12:
                    this.printable = LongConverter.toBoolean(xr.getValue());
                    continue;

                case 13:
                    this.readonly = LongConverter.toBoolean(xr.getValue());
                    continue;

                case 14:
                    this.tabIndex = LongConverter.toInt(xr.getValue()) & 0xffffffffL;
                    continue;

                case 15:
                    this.tabStop = LongConverter.toBoolean(xr.getValue());
                    continue;

                case 16:
                    this.title = xr.getValue();
                    continue;

                case 17:
                    this.convertEmptyToNull = LongConverter.toBoolean(xr.getValue());
                    continue;

                case 18:
                    this.dataField = xr.getValue();
                    continue;

                default:
                    continue;
            }
        }
        xr.moveToElement();
    }

    public FormNumberElement(XmlReader xr) {
        super();
        initFromReader(xr);
    }

    public FormNumberElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // NaN marks each double as unset. 4294967295 is the largest unsigned 32-bit value and is
        // the maxLength that writeElement treats as the default.
        this.value = Double.NaN;
        this.currentValue = Double.NaN;
        this.minValue = Double.NaN;
        this.maxValue = Double.NaN;
        this.disabled = false;
        this.maxLength = 4294967295L;
        this.printable = true;
        this.readonly = false;
        this.tabIndex = 0L;
        this.tabStop = true;
        this.convertEmptyToNull = false;
    }

    @Override
    protected void initDelegates() {
        // Each anonymous subclass only overrides getDelegateId to return its own fixed identifier
        // string.
        this.addPropertiesDelegate = new FormProperties.AddPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_NumberElementData.AddPropertiesInternal()";
            }
        };
        this.setPropertiesDelegate = new FormProperties.SetPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_NumberElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }
        };
        this.addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_NumberElementData.AddEventListenersInternal()";
            }
        };
        this.setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_NumberElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xw, String localName) {
        xw.writeStartElement(prefix, localName, null);
        // The four double attributes, and form:id further down, are written on every call whatever
        // their value. The remaining attributes each depend on a null check or a default check.
        xw.writeAttributeString("form:value", LongConverter.formatDouble(value));
        xw.writeAttributeString("form:current-value", LongConverter.formatDouble(currentValue));
        xw.writeAttributeString("form:min-value", LongConverter.formatDouble(minValue));
        xw.writeAttributeString("form:max-value", LongConverter.formatDouble(maxValue));
        if (name != null) {
            xw.writeAttributeString("form:name", name);
        }

        if (controlImplementation != null) {
            xw.writeAttributeString("form:control-implementation", controlImplementation);
        }

        xw.writeAttributeString("form:id", this.id);
        if (bind != null) {
            xw.writeAttributeString("xforms:bind", bind);
        }

        // Each boolean is written only when it differs from its initDefaults value, so inside the
        // branch the conditional always yields the non-default text. Disabled, readonly and
        // convert-empty-to-null give "true"; printable and tab-stop give "false".
        if (disabled) {
            xw.writeAttributeString("form:disabled", disabled ? "true" : "false");
        }

        // The test looks only at the low 32 bits. A maxLength of 255 is written as 255, while
        // 4294967295 is left out as the default.
        if ((maxLength & 0xffffffffL) != 4294967295L) {
            xw.writeAttributeString("form:max-length", LongConverter.formatLong(maxLength));
        }

        if (!printable) {
            xw.writeAttributeString("form:printable", printable ? "true" : "false");
        }

        if (readonly) {
            xw.writeAttributeString("form:readonly", readonly ? "true" : "false");
        }

        // Written only when non-zero, since 0 is the default set in initDefaults.
        if ((tabIndex & 0xffffffffL) != 0L) {
            xw.writeAttributeString("form:tab-index", LongConverter.formatLong(tabIndex));
        }

        if (!tabStop) {
            xw.writeAttributeString("form:tab-stop", tabStop ? "true" : "false");
        }

        if (title != null) {
            xw.writeAttributeString("form:title", title);
        }

        if (convertEmptyToNull) {
            xw.writeAttributeString("form:convert-empty-to-null",
                    convertEmptyToNull ? "true" : "false");
        }

        if (dataField != null) {
            xw.writeAttributeString("form:data-field", dataField);
        }

        // Nested elements follow all the attributes. Properties are written under the form prefix
        // and event listeners under office, and then the end tag closes this element.
        if (propertiesElement != null) {
            propertiesElement.writeElement("form", xw, "properties");
        }
        if (eventListenersElement != null) {
            eventListenersElement.writeElement("office", xw, "event-listeners");
        }
        xw.writeEndElement();
    }
}
