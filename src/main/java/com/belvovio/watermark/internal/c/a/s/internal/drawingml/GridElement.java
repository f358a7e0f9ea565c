/*
 * Reads and writes one form grid element: form: and xforms: attributes such as name, id, tab-index
 * and tab-stop, an optional properties child, an optional event-listeners child, and any number of
 * column children kept in order in a ResizableList. The reader constructor passes the reader to
 * initFromReader and the empty one calls initEmpty, both from AnimationElement. parseContent
 * records the element name, lets readAttributes fill fields through the static attributeIndex, and
 * maps children through the same table, appending each column to the list. writeElement emits
 * attributes in a fixed order, leaving out flags and the tab-index at their defaults, then
 * properties, event-listeners and every column, then the end tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * String attributes stay null in a new object until read; flags and tabIndex change only when
 * their attribute is present.
 */
public class GridElement extends AnimationElement {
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

    // Form.printable:
    private boolean printable;

    // Form.tab-index:
    private long tabIndex;

    // Form.tab-stop:
    private boolean tabStop;

    // Form.title:
    private String title;

    // Elements:
    private FormProperties properties;
    private EventListeners eventListeners;
    /**
     * Created only in initDefaults; parseContent appends to it and writeElement iterates over it,
     * so both rely on that having run first. Columns stay in the order they appear in the XML.
     */
    private ResizableList<ColumnElement> columns;

    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;
    private ColumnElement.ColumnFactoryBase addColumnDelegate;
    private ColumnElement.ColumnBase appendColumnDelegate;

    /**
     * Shared by all instances and both switches; positions 0 to 2 are child element names and 3 to
     * 11 attribute names, each case label being a name's position.
     */
    private static final NameTable attributeIndex;

    /**
     * Expects the reader on this element's start tag; a self-closing grid gets no columns, as
     * parsing stops after the attributes.
     */
    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Taken before the attributes are visited; an end tag must carry this name to close the
        // grid.
        String initialElementName = xmlReader.getLocalName();
        readAttributes(xmlReader);
        // Relies on readAttributes ending with moveToElement so the test sees the element, not its
        // last attribute.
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
                // Matched by unprefixed local name, so only the three child entries can match
                // here.
                switch (attributeIndex.indexOf(xmlReader.getLocalName())) {
                    // Elements:
                    case 0:
                        // A later properties or event-listeners child replaces an earlier one.
                        properties = new FormProperties(xmlReader);
                        continue;
                    case 1:
                        eventListeners = new EventListeners(xmlReader);
                        continue;
                    case 2:
                        // Each column parses itself from the reader and is appended, so all
                        // columns are kept, duplicates included; three column children yield a
                        // list of size three, written back in the same order.
                        ColumnElement column = new ColumnElement(xmlReader);
                        columns.addItem(column);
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
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            String sLocalName = xmlReader.getName();
            // Because column takes position 2, attribute cases start at 3 here: form:name is case
            // 3 and form:title case 11.
            switch (attributeIndex.indexOf(sLocalName)) {
                // Form.name:
                case 3:
                    controlName = (xmlReader.getValue());
                    break;

                // Form.control-implementation:
                case 4:
                    controlImplementation = (xmlReader.getValue());
                    break;

                // Form.id:
                case 5:
                    controlId = (xmlReader.getValue());
                    break;

                // Xforms.bind:
                case 6:
                    xformsBind = (xmlReader.getValue());
                    break;

                // Form.disabled:
                case 7:
                    disabled = (LongConverter.toBoolean(xmlReader.getValue()));
                    break;

                // Form.printable:
                case 8:
                    printable = (LongConverter.toBoolean(xmlReader.getValue()));
                    break;

                // Form.tab-index:
                case 9:
                    // The mask keeps the low 32 bits, so tabIndex lies between 0 and 4294967295; a
                    // converted -1 is stored as 4294967295.
                    tabIndex = ((LongConverter.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL));
                    break;

                // Form.tab-stop:
                case 10:
                    tabStop = (LongConverter.toBoolean(xmlReader.getValue()));
                    break;

                // Form.title:
                case 11:
                    title = (xmlReader.getValue());
                    break;

                default:
                    // Unlisted attributes are ignored; continue moves on to the next one as break
                    // would.
                    continue;
            }
        }

        // Now the element itself
        xmlReader.moveToElement();
    }

    /**
     * Fills the object from the reader via AnimationElement.initFromReader.
     */
    public GridElement(XmlReader xmlReader) {
        super();
        initFromReader(xmlReader);
    }

    /**
     * Creates an object without XML input via AnimationElement.initEmpty.
     */
    public GridElement() {
        super();
        initEmpty();
    }

    /**
     * Besides the flag and tab-index defaults, which match what writeElement leaves out, this is
     * where the column list is created.
     */
    @Override
    protected void initDefaults() {
        // Attributes:
        // Form.disabled:
        disabled = false;

        // Form.printable:
        printable = true;

        // Form.tab-index:
        tabIndex = (0);

        // Form.tab-stop:
        tabStop = true;

        // Elements:
        columns = new ResizableList<ColumnElement>();
    }

    @Override
    protected void initDelegates() {
        addPropertiesDelegate = new FormProperties.AddPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_GridElementData.AddPropertiesInternal()";
            }
        };
        setPropertiesDelegate = new FormProperties.SetPropertiesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_GridElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }
        };
        addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_GridElementData.AddEventListenersInternal()";
            }
        };
        setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_GridElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };
        addColumnDelegate = new ColumnElement.ColumnFactoryBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_GridElementData.AddColumnInternal()";
            }
        };
        appendColumnDelegate = new ColumnElement.ColumnBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_GridElementData.AppendColumnInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ColumnElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Prefix and tag name come from the caller; attributes go first, then properties,
     * event-listeners and the columns in list order.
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
            xmlWriter.writeAttributeString("form:disabled", (disabled ? "true" : "false"));
        }

        // Form.printable:
        if (printable != true) {
            xmlWriter.writeAttributeString("form:printable", (printable ? "true" : "false"));
        }

        // Form.tab-index:
        if ((tabIndex & 0xFFFFFFFFL) != 0L) {
            // Only a nonzero index is written, so an explicit tab-index of 0 in the input is not
            // written back.
            xmlWriter.writeAttributeString("form:tab-index", LongConverter.toString(tabIndex));
        }

        // Form.tab-stop:
        if (tabStop != true) {
            xmlWriter.writeAttributeString("form:tab-stop", (tabStop ? "true" : "false"));
        }

        // Form.title:
        if (title != null) {
            xmlWriter.writeAttributeString("form:title", title);
        }

        // Writing Elements:
        // Elements:
        if (properties != null) {
            // Children use fixed prefixes: form for properties and columns, office for
            // event-listeners, whatever prefix the grid itself was given.
            properties.writeElement("form", xmlWriter, "properties");
        }
        if (eventListeners != null) {
            eventListeners.writeElement("office", xmlWriter, "event-listeners");
        }
        // Columns are written in list order, each as a form:column element.
        Iterator iter = columns.getEnumerator();
        try {
            while (iter.hasNext()) {
                ((ColumnElement) iter.next()).writeElement("form", xmlWriter, "column");
            }
        } finally {
            // The finally block disposes the iterator when it implements Disposable, even if
            // writing a column throws.
            if (TypeUtils.isInstanceOf(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }

        // Closes the grid after its last column.
        xmlWriter.writeEndElement();
    }

    static {
        // Order defines the case labels in both switches; inserting a name shifts every later
        // label, including the attribute cases after the three child names.
        attributeIndex = new NameTable(new String[]{"properties", "event-listeners", "column", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:printable", "form:tab-index", "form:tab-stop", "form:title"});
    }
}
