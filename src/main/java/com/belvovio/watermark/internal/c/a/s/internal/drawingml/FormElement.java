/*
 * Reads and writes a form element of an XML document: its attributes become typed fields, and its
 * children become a properties object, an event-listener object, a connection resource and an
 * ordered list of controls, each control paired with its element name. parseContent walks the
 * reader once. It hands attributes to readAttributes and each known child element to the matching
 * element class's reader constructor. writeElement emits the same data back, leaving out
 * attributes that equal the defaults set in initDefaults. One name table ties reading, writing and
 * createControl together, and a nested form is stored as one more control.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;

import java.util.Iterator;

/**
 * The form element: its attributes, properties, event listeners, controls
 * and connection resource.
 */
public class FormElement extends XmlElementBase
{
    /**
     * Value of form:name; null means absent, and writeElement then leaves the attribute out, as it
     * does for every other null string field.
     */
    private String name;
    private String controlImplementation;
    private String xlinkHref;
    /**
     * xlink:type and xlink:actuate hold ints returned by their converters; each is written only
     * when it differs from its default, SIMPLE_TYPE and 0 respectively.
     */
    private int xlinkType;
    private int xlinkActuate;
    /**
     * targetFrame, method and enctype start as "_blank", "get" and
     * "application/x-www-form-urlencoded"; a value equal to its default is not written, so a
     * document that states the default explicitly loses that attribute on output.
     */
    private String targetFrame;
    private String method;
    private String enctype;
    /**
     * allow-deletes, allow-inserts and allow-updates default to true and are written only as
     * "false"; apply-filter defaults to false and is written only as "true".
     */
    private boolean allowDeletes;
    private boolean allowInserts;
    private boolean allowUpdates;
    private boolean applyFilter;
    /**
     * Parsed by CommandTypeConverter and written only when it differs from COMMAND_TYPE.
     */
    private int commandType;
    private String command;
    private String dataSource;
    private String masterFields;
    private String detailFields;
    /**
     * Defaults to true and is written only when false.
     */
    private boolean escapeProcessing;
    private String filter;
    /**
     * Defaults to false and is written only when true.
     */
    private boolean ignoreResult;
    /**
     * navigationMode and tabCycle default to 0 and are written through their converters only when
     * non-zero.
     */
    private int navigationMode;
    private String order;
    private int tabCycle;
    /**
     * Single optional children: each stays null unless its element appears, and a later repeated
     * element replaces the earlier object.
     */
    private FormProperties properties;
    private EventListeners eventListeners;
    /**
     * Controls in document order, each paired with its element name; created in initDefaults, and
     * also filled by createControl.
     */
    private ResizableList<ColorChoice2> controls;
    private HrefElement connectionResource;
    /**
     * Delegate objects built by initDelegates; each reports an identifying string, and only
     * addControlsDelegate also does work, creating a control through createControl.
     */
    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;
    private ColorChoice2.ElementFactory addControlsDelegate;
    private HrefElement.DelegateGetter addConnectionResourceDelegate;
    private HrefElement.DelegateSetter setConnectionResourceDelegate;

    /**
     * The "simple" xlink type.
     */
    public static final int SIMPLE_TYPE = XLinkType.parse("simple");

    /**
     * The "command" command type.
     */
    public static final int COMMAND_TYPE = CommandTypeConverter.parse("command");

    // Child element names (0-24) followed by attribute names (25-47).
    private static final NameTable elementNames = new NameTable("properties", "event-listeners", "text", "textarea", "formatted-text", "number", "date", "combobox", "listbox", "checkbox", "password", "file", "time", "fixed-text", "button", "image", "radio", "frame", "image-frame", "hidden", "grid", "value-range", "generic-control", "form", "connection-resource", "form:name", "form:control-implementation", "xlink:href", "xlink:type", "xlink:actuate", "office:target-frame", "form:method", "form:enctype", "form:allow-deletes", "form:allow-inserts", "form:allow-updates", "form:apply-filter", "form:command-type", "form:command", "form:datasource", "form:master-fields", "form:detail-fields", "form:escape-processing", "form:filter", "form:ignore-result", "form:navigation-mode", "form:order", "form:tab-cycle");

    /**
     * Reads the element the reader stands on: attributes first, then, unless the element is empty,
     * each child node until the matching end tag. Known children are built by passing the reader
     * to their constructors, and an unknown child element is skipped whole. Example: a child whose
     * local name is "listbox" has index 8 and becomes a ListboxElement stored under "listbox".
     */
    @Override
    protected void parseContent(XmlReader reader)
    {
        // Taken before readAttributes moves the reader over the attributes, so the closing tag of
        // this element can later be recognised by its full name.
        String sElemName = reader.getName();
        readAttributes(reader);
        // An empty element has no children, so reading stops after the attributes and the child
        // fields keep their defaults.
        if (reader.isEmptyElement())
        {
            return;
        }
        // Non-zero only right after the default case has skipped an unknown child.
        int skipCount = 0;
        // After a skip the reader already stands on the next node, so it is not read again.
        while ((skipCount != 0 && reader.atEnd() == false) || reader.hasMore())
        {
            skipCount = 0;
            // A node of type 15 carrying this element's own name ends the loop, leaving the reader
            // on that node.
            if (reader.nodeType() == 15 && StringHelper.equals(reader.getName(), sElemName))
            {
                break;
            }
            // Only nodes of type 1 are dispatched below; for any other node the next loop test
            // calls hasMore to move on.
            if (reader.nodeType() != 1)
            {
                continue;
            }
            // Children are matched by local name, so their prefix is ignored; names at indexes
            // 25-47 and names not in the table fall to the default case.
            switch (elementNames.indexOf(reader.getLocalName()))
            {
                case 0: 
                    properties = new FormProperties(reader);
                    break;
                case 1: 
                    eventListeners = new EventListeners(reader);
                    break;
                case 2: 
                {
                    // Each control case builds the element from the reader and appends it with its
                    // element name, which writeElement later uses to choose both the cast and the
                    // tag.
                    FormTextBox textBox = new FormTextBox(reader);
                    controls.addItem(ColorChoice2.create("text", textBox));
                    break;
                }
                case 3: 
                {
                    TextareaElement textarea = new TextareaElement(reader);
                    controls.addItem(ColorChoice2.create("textarea", textarea));
                    break;
                }
                case 4: 
                {
                    FormattedTextElement formattedText = new FormattedTextElement(reader);
                    controls.addItem(ColorChoice2.create("formatted-text", formattedText));
                    break;
                }
                case 5: 
                {
                    FormNumberElement number = new FormNumberElement(reader);
                    controls.addItem(ColorChoice2.create("number", number));
                    break;
                }
                case 6: 
                {
                    DateControlElement dateControl = new DateControlElement(reader);
                    controls.addItem(ColorChoice2.create("date", dateControl));
                    break;
                }
                case 7: 
                {
                    ComboboxElement combobox = new ComboboxElement(reader);
                    controls.addItem(ColorChoice2.create("combobox", combobox));
                    break;
                }
                case 8: 
                {
                    ListboxElement listbox = new ListboxElement(reader);
                    controls.addItem(ColorChoice2.create("listbox", listbox));
                    break;
                }
                case 9: 
                {
                    CheckboxElement2 checkbox = new CheckboxElement2(reader);
                    controls.addItem(ColorChoice2.create("checkbox", checkbox));
                    break;
                }
                case 10: 
                {
                    FormPasswordBox password = new FormPasswordBox(reader);
                    controls.addItem(ColorChoice2.create("password", password));
                    break;
                }
                case 11: 
                {
                    FileControlElement file = new FileControlElement(reader);
                    controls.addItem(ColorChoice2.create("file", file));
                    break;
                }
                case 12: 
                {
                    // The time element is read by DateControl, a different class from the
                    // DateControlElement used for date; the stored name keeps the two apart on
                    // output.
                    DateControl time = new DateControl(reader);
                    controls.addItem(ColorChoice2.create("time", time));
                    break;
                }
                case 13: 
                {
                    // fixed-text is read by CheckboxElement, while checkbox uses CheckboxElement2;
                    // the stored name, not the class, decides how each is written back.
                    CheckboxElement fixedText = new CheckboxElement(reader);
                    controls.addItem(ColorChoice2.create("fixed-text", fixedText));
                    break;
                }
                case 14: 
                {
                    ButtonElementData button = new ButtonElementData(reader);
                    controls.addItem(ColorChoice2.create("button", button));
                    break;
                }
                case 15: 
                {
                    ImageElementData image = new ImageElementData(reader);
                    controls.addItem(ColorChoice2.create("image", image));
                    break;
                }
                case 16: 
                {
                    RadioElement radio = new RadioElement(reader);
                    controls.addItem(ColorChoice2.create("radio", radio));
                    break;
                }
                case 17: 
                {
                    FrameElement3 frame = new FrameElement3(reader);
                    controls.addItem(ColorChoice2.create("frame", frame));
                    break;
                }
                case 18: 
                {
                    ImageFrameElement imageFrame = new ImageFrameElement(reader);
                    controls.addItem(ColorChoice2.create("image-frame", imageFrame));
                    break;
                }
                case 19: 
                {
                    HiddenElementData hidden = new HiddenElementData(reader);
                    controls.addItem(ColorChoice2.create("hidden", hidden));
                    break;
                }
                case 20: 
                {
                    GridElement grid = new GridElement(reader);
                    controls.addItem(ColorChoice2.create("grid", grid));
                    break;
                }
                case 21: 
                {
                    ValueRangeControl valueRange = new ValueRangeControl(reader);
                    controls.addItem(ColorChoice2.create("value-range", valueRange));
                    break;
                }
                case 22: 
                {
                    GenericControlElement genericControl = new GenericControlElement(reader);
                    controls.addItem(ColorChoice2.create("generic-control", genericControl));
                    break;
                }
                case 23: 
                {
                    // A nested form is read by a recursive FormElement and kept among the
                    // controls, not in a separate field.
                    FormElement form = new FormElement(reader);
                    controls.addItem(ColorChoice2.create("form", form));
                    break;
                }
                case 24: 
                    // connection-resource has its own field and, like properties and
                    // event-listeners, never enters controls.
                    connectionResource = new HrefElement(reader);
                    break;
                default: 
                    // The whole unknown subtree is passed over. Setting skipCount makes the loop
                    // test use atEnd instead of hasMore, so the node that skip leaves the reader
                    // on is examined without being stepped past.
                    reader.skip();
                    skipCount++;
                    break;
            }
        }
    }

    /**
     * Walks the attributes of the current element and stores those whose names sit at indexes
     * 25-47 of the table. Attributes are matched by qualified name, so "form:name" is recognised,
     * but the same local name under another prefix matches no case and is ignored, as is any
     * unknown attribute. Example: form:allow-inserts="false" has index 34 and sets allowInserts to
     * false.
     */
    private void readAttributes(XmlReader reader)
    {
        while (reader.nextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }
            switch (elementNames.indexOf(reader.getName()))
            {
                case 25: 
                    name = reader.getAttributeValue();
                    break;
                case 26: 
                    controlImplementation = reader.getAttributeValue();
                    break;
                case 27: 
                    xlinkHref = reader.getAttributeValue();
                    break;
                case 28: 
                    // Enumerated attributes are stored as the ints their converters return;
                    // writeElement turns them back into text with the matching format call.
                    xlinkType = XLinkType.parse(reader.getAttributeValue());
                    break;
                case 29: 
                    xlinkActuate = XlinkActuateConverter.parse(reader.getAttributeValue());
                    break;
                case 30: 
                    targetFrame = reader.getAttributeValue();
                    break;
                case 31: 
                    method = reader.getAttributeValue();
                    break;
                case 32: 
                    enctype = reader.getAttributeValue();
                    break;
                case 33: 
                    // Boolean attributes are parsed from their text by LongConverter.parseBoolean.
                    allowDeletes = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 34: 
                    allowInserts = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 35: 
                    allowUpdates = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 36: 
                    applyFilter = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 37: 
                    commandType = CommandTypeConverter.parse(reader.getAttributeValue());
                    break;
                case 38: 
                    command = reader.getAttributeValue();
                    break;
                case 39: 
                    dataSource = reader.getAttributeValue();
                    break;
                case 40: 
                    masterFields = reader.getAttributeValue();
                    break;
                case 41: 
                    detailFields = reader.getAttributeValue();
                    break;
                case 42: 
                    escapeProcessing = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 43: 
                    filter = reader.getAttributeValue();
                    break;
                case 44: 
                    ignoreResult = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 45: 
                    navigationMode = NavigationModeConverter.parse(reader.getAttributeValue());
                    break;
                case 46: 
                    order = reader.getAttributeValue();
                    break;
                case 47: 
                    tabCycle = RecordScope.parse(reader.getAttributeValue());
                    break;
            }
        }
        // Called once after the last attribute, before parseContent tests for an empty element and
        // reads children.
        reader.finishAttributes();
    }

    /**
     * Initializes a new instance of the FormElement class.
     */
    public FormElement(XmlReader reader)
    {
        // The base-class initializer is given the reader. parseContent adds to controls, which
        // only initDefaults creates, so initDefaults must have run before any child is read.
        initFromReader(reader);
    }

    /**
     * Initializes a new instance of the FormElement class.
     */
    public FormElement()
    {
        // Builds an instance without a reader, to be filled in by code; controls can then be added
        // through createControl.
        initEmpty();
    }

    /**
     * Sets each attribute field to the value writeElement treats as its default. With these values
     * and the unset fields left null, writeElement emits no attributes and no children.
     */
    @Override
    protected void initDefaults()
    {
        xlinkType = SIMPLE_TYPE;
        xlinkActuate = 0;
        targetFrame = "_blank";
        method = "get";
        enctype = "application/x-www-form-urlencoded";
        allowDeletes = true;
        allowInserts = true;
        allowUpdates = true;
        applyFilter = false;
        commandType = COMMAND_TYPE;
        escapeProcessing = true;
        ignoreResult = false;
        navigationMode = 0;
        tabCycle = 0;
        // The only place the controls list is created; both parseContent and createControl append
        // to it.
        controls = new ResizableList<ColorChoice2>();
    }

    /**
     * Each delegate returns a fixed identifying string from getDelegateId; the controls delegate
     * alone adds a factory method.
     */
    @Override
    protected void initDelegates()
    {
        addPropertiesDelegate = new FormProperties.AddPropertiesDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FormElementData.AddPropertiesInternal()";
            }
        };
        setPropertiesDelegate = new FormProperties.SetPropertiesDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FormElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }
        };
        addEventListenersDelegate = new EventListeners.EventListenerFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FormElementData.AddEventListenersInternal()";
            }
        };
        setEventListenersDelegate = new EventListeners.EventListenerBase()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FormElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };
        addControlsDelegate = new ColorChoice2.ElementFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FormElementData.AddControlsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name)
            {
                // Forwards to the enclosing instance, so a control made through this delegate
                // lands in this form's own controls list.
                return FormElement.this.createControl(name);
            }
        };
        addConnectionResourceDelegate = new HrefElement.DelegateGetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FormElementData.AddConnectionResourceInternal()";
            }
        };
        setConnectionResourceDelegate = new HrefElement.DelegateSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_FormElementData.SetConnectionResourceInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ConnectionResourceElementData)";
            }
        };
    }

    /**
     * Initializes the empty state.
     */
    @Override
    protected void initEmptyState()
    {
    }

    /**
     * Writes the start tag under the given prefix and name. It then writes the attributes that
     * differ from their defaults in a fixed order, followed by properties, event listeners, each
     * control in list order, the connection resource and the end tag. Attributes must precede
     * child content, so this order has to stay. Example: with method set to "post" and everything
     * else at its default, only form:method="post" is written.
     */
    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(nsPrefix, name, null);
        // this.name is the form:name field; the parameter name is the tag to write.
        if (this.name != null)
        {
            writer.writeAttribute("form:name", this.name);
        }
        if (controlImplementation != null)
        {
            writer.writeAttribute("form:control-implementation", controlImplementation);
        }
        if (xlinkHref != null)
        {
            writer.writeAttribute("xlink:href", xlinkHref);
        }
        if (xlinkType != SIMPLE_TYPE)
        {
            writer.writeAttribute("xlink:type", XLinkType.format(xlinkType));
        }
        if (xlinkActuate != 0)
        {
            writer.writeAttribute("xlink:actuate", XlinkActuateConverter.format(xlinkActuate));
        }
        if (!"_blank".equals(targetFrame))
        {
            writer.writeAttribute("office:target-frame", targetFrame);
        }
        if (!"get".equals(method))
        {
            writer.writeAttribute("form:method", method);
        }
        if (!"application/x-www-form-urlencoded".equals(enctype))
        {
            writer.writeAttribute("form:enctype", enctype);
        }
        // Inside this branch the flag is false, so the text written is "false"; the same holds for
        // the other two allow flags and escape-processing.
        if (!allowDeletes)
        {
            writer.writeAttribute("form:allow-deletes", allowDeletes ? "true" : "false");
        }
        if (!allowInserts)
        {
            writer.writeAttribute("form:allow-inserts", allowInserts ? "true" : "false");
        }
        if (!allowUpdates)
        {
            writer.writeAttribute("form:allow-updates", allowUpdates ? "true" : "false");
        }
        // Inside this branch the flag is true, so the text written is "true"; ignore-result below
        // works the same way.
        if (applyFilter)
        {
            writer.writeAttribute("form:apply-filter", applyFilter ? "true" : "false");
        }
        if (commandType != COMMAND_TYPE)
        {
            writer.writeAttribute("form:command-type", CommandTypeConverter.format(commandType));
        }
        if (command != null)
        {
            writer.writeAttribute("form:command", command);
        }
        if (dataSource != null)
        {
            writer.writeAttribute("form:datasource", dataSource);
        }
        if (masterFields != null)
        {
            writer.writeAttribute("form:master-fields", masterFields);
        }
        if (detailFields != null)
        {
            writer.writeAttribute("form:detail-fields", detailFields);
        }
        if (!escapeProcessing)
        {
            writer.writeAttribute("form:escape-processing", escapeProcessing ? "true" : "false");
        }
        if (filter != null)
        {
            writer.writeAttribute("form:filter", filter);
        }
        if (ignoreResult)
        {
            writer.writeAttribute("form:ignore-result", ignoreResult ? "true" : "false");
        }
        if (navigationMode != 0)
        {
            writer.writeAttribute("form:navigation-mode", NavigationModeConverter.format(navigationMode));
        }
        if (order != null)
        {
            writer.writeAttribute("form:order", order);
        }
        if (tabCycle != 0)
        {
            writer.writeAttribute("form:tab-cycle", RecordScope.format(tabCycle));
        }
        // properties is written with the form prefix and event listeners with the office prefix,
        // whatever prefix this element itself uses.
        if (properties != null)
        {
            properties.writeElement("form", writer, "properties");
        }
        if (eventListeners != null)
        {
            eventListeners.writeElement("office", writer, "event-listeners");
        }
        // Each control is written by casting its element to the class its name maps to; a name
        // outside indexes 2-23 matches no case, and that control is left out of the output.
        Iterator iterator = controls.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                // If a control's name and its element's class disagree, for example a "text" entry
                // holding a ListboxElement, the cast throws ClassCastException.
                ColorChoice2 child = (ColorChoice2) iterator.next();
                switch (elementNames.indexOf(child.getName()))
                {
                    case 2: 
                        ((FormTextBox) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 3: 
                        ((TextareaElement) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 4: 
                        ((FormattedTextElement) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 5: 
                        ((FormNumberElement) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 6: 
                        ((DateControlElement) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 7: 
                        ((ComboboxElement) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 8: 
                        ((ListboxElement) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 9: 
                        ((CheckboxElement2) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 10: 
                        ((FormPasswordBox) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 11: 
                        ((FileControlElement) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 12: 
                        ((DateControl) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 13: 
                        ((CheckboxElement) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 14: 
                        ((ButtonElementData) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 15: 
                        ((ImageElementData) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 16: 
                        ((RadioElement) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 17: 
                        ((FrameElement3) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 18: 
                        ((ImageFrameElement) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 19: 
                        ((HiddenElementData) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 20: 
                        ((GridElement) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 21: 
                        ((ValueRangeControl) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 22: 
                        ((GenericControlElement) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                    case 23: 
                        ((FormElement) child.getElement()).writeElement("form", writer, child.getName());
                        break;
                }
            }
        }
        finally
        {
            // The iterator is disposed in the finally block when it implements Disposable, so it
            // is released even if writing a control throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        // The connection resource comes after all controls.
        if (connectionResource != null)
        {
            connectionResource.writeElement("form", writer, "connection-resource");
        }
        writer.writeEndElement();
    }

    /**
     * Builds an empty control for the given element name, appends it to controls and returns it,
     * so the caller fills in an object that is already part of this form. Names are looked up in
     * the same table as in parsing; properties, event-listeners, connection-resource and any
     * unknown name reach the default case and throw. Example: "radio" has index 16 and yields a
     * new RadioElement stored under "radio".
     */
    private ColorChoice2 createControl(String name)
    {
        ColorChoice2 child;
        switch (elementNames.indexOf(name))
        {
            case 2: 
                child = ColorChoice2.create("text", new FormTextBox());
                break;
            case 3: 
                child = ColorChoice2.create("textarea", new TextareaElement());
                break;
            case 4: 
                child = ColorChoice2.create("formatted-text", new FormattedTextElement());
                break;
            case 5: 
                child = ColorChoice2.create("number", new FormNumberElement());
                break;
            case 6: 
                child = ColorChoice2.create("date", new DateControlElement());
                break;
            case 7: 
                child = ColorChoice2.create("combobox", new ComboboxElement());
                break;
            case 8: 
                child = ColorChoice2.create("listbox", new ListboxElement());
                break;
            case 9: 
                child = ColorChoice2.create("checkbox", new CheckboxElement2());
                break;
            case 10: 
                child = ColorChoice2.create("password", new FormPasswordBox());
                break;
            case 11: 
                child = ColorChoice2.create("file", new FileControlElement());
                break;
            case 12: 
                child = ColorChoice2.create("time", new DateControl());
                break;
            case 13: 
                child = ColorChoice2.create("fixed-text", new CheckboxElement());
                break;
            case 14: 
                child = ColorChoice2.create("button", new ButtonElementData());
                break;
            case 15: 
                child = ColorChoice2.create("image", new ImageElementData());
                break;
            case 16: 
                child = ColorChoice2.create("radio", new RadioElement());
                break;
            case 17: 
                child = ColorChoice2.create("frame", new FrameElement3());
                break;
            case 18: 
                child = ColorChoice2.create("image-frame", new ImageFrameElement());
                break;
            case 19: 
                child = ColorChoice2.create("hidden", new HiddenElementData());
                break;
            case 20: 
                child = ColorChoice2.create("grid", new GridElement());
                break;
            case 21: 
                child = ColorChoice2.create("value-range", new ValueRangeControl());
                break;
            case 22: 
                child = ColorChoice2.create("generic-control", new GenericControlElement());
                break;
            case 23: 
                child = ColorChoice2.create("form", new FormElement());
                break;
            default: 
                // When the name is rejected, nothing is added to controls.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        // Because the control is appended before it is returned, every successful call grows the
        // list, even if the caller then abandons the control.
        controls.addItem(child);
        return child;
    }
}
