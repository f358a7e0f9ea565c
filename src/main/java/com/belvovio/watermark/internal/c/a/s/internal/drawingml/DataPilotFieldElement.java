/*
 * Reads and writes a data-pilot field XML element: six attributes describe the source field,
 * orientation, page, data-layout flag, function and hierarchy, and up to three children hold a
 * level, a field reference and groups. parseContent reads the attributes through readAttributes,
 * then dispatches each child by local name to its own element class and skips unknown ones.
 * writeElement always writes the source field name and orientation. It writes the other attributes
 * only when they differ from the defaults in initDefaults or are non-null, and then writes any
 * children that were read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class DataPilotFieldElement extends XmlElementBase {
    private String sourceFieldName;
    /**
     * Stores the integer form that FieldArea.parse returns and FieldArea.format turns back into
     * text.
     */
    private int orientation;
    private String selectedPage;
    /**
     * Kept as the raw attribute text, so writeElement compares it with the string "false" rather
     * than a boolean.
     */
    private String isDataLayoutField;
    private String function;
    /**
     * -1 is the default and means the attribute is absent, so a real value of -1 can't be written
     * out.
     */
    private int usedHierarchy;
    private DataPilotLevelElement levelElement;
    private DataPilotField fieldReferenceElement;
    private DataPilotGroup2 groupsElement;
    private DataPilotLevelElement.AddDelegate addLevelDelegate;
    private DataPilotLevelElement.SetDelegate setLevelDelegate;
    private DataPilotField.DataPilotFieldDelegateA addFieldReferenceDelegate;
    private DataPilotField.DataPilotFieldDelegateB setFieldReferenceDelegate;
    private DataPilotGroup2.AddDelegate addGroupsDelegate;
    private DataPilotGroup2.AppendDelegate setGroupsDelegate;

    public static abstract class AddDelegate extends Delegate {
    }

    public static abstract class SetDelegate extends Delegate {
    }

    private static final NameTable ATTRIBUTE_NAMES;

    static {
        // Indices 0 to 2 are child local names and 3 to 8 are attribute qualified names; the case
        // numbers in both switches depend on this order.
        ATTRIBUTE_NAMES = new NameTable("data-pilot-level",
                "data-pilot-field-reference", "data-pilot-groups",
                "table:source-field-name", "table:orientation", "table:selected-page",
                "table:is-data-layout-field", "table:function", "table:used-hierarchy");
    }

    @Override
    protected void parseContent(XmlReader xmlReader) {
        boolean unknownElement = false;
        String localName = xmlReader.getLocalName();
        readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            // An empty element has no end node, so returning here keeps the loop from consuming
            // nodes after it.
            return;
        }
        // After skip() the reader already points past the unknown child, so the flag lets the loop
        // test that node without another read().
        while (unknownElement && !xmlReader.isEof() || xmlReader.read()) {
            // node type 15 with this element's name ends its content
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), localName)) {
                break;
            }
            unknownElement = false;

            if (xmlReader.getNodeType() != 1) {
                continue;
            }

            // Each case ends with continue rather than break; since the switch is the last
            // statement in the loop body, both lead to the next loop test.
            switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                case 0:
                {
                    // A repeated child of the same kind replaces the one read earlier.
                    levelElement = new DataPilotLevelElement(xmlReader);
                    continue;
                }
                case 1:
                {
                    fieldReferenceElement = new DataPilotField(xmlReader);
                    continue;
                }
                case 2:
                {
                    groupsElement = new DataPilotGroup2(xmlReader);
                    continue;
                }

                default:
                    xmlReader.skip();
                    unknownElement = true;
                    continue;
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix()))
                continue;

            // Matching uses the qualified name, so an attribute counts only when written with the
            // 'table' prefix exactly.
            switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
                case 3: {
                    sourceFieldName = xmlReader.getValue();
                    break;
                }
                case 4: {
                    orientation = FieldArea.parse(xmlReader.getValue());
                    break;
                }
                case 5: {
                    selectedPage = xmlReader.getValue();
                    break;
                }
                case 6: {
                    isDataLayoutField = xmlReader.getValue();
                    break;
                }
                case 7: {
                    function = xmlReader.getValue();
                    break;
                }
                case 8: {
                    // Any value read here replaces the -1 default.
                    usedHierarchy = LongConverter.parseInt(xmlReader.getValue());
                    break;
                }
            }
        }
        xmlReader.moveToElement();
    }

    public DataPilotFieldElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public DataPilotFieldElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These defaults decide what writeElement omits: orientation 0 is still written, but
        // "false" and -1 are not.
        orientation = 0;
        isDataLayoutField = "false";
        usedHierarchy = -1;
    }

    @Override
    protected void initDelegates() {
        // Each delegate only overrides getDelegateId to return a fixed identifier string.
        addLevelDelegate = new DataPilotLevelElement.AddDelegate() {@Override public String getDelegateId() {return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotFieldElementData.AddDataPilotLevelInternal()";}};
        setLevelDelegate = new DataPilotLevelElement.SetDelegate() {@Override public String getDelegateId() {return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotFieldElementData.SetDataPilotLevelInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotLevelElementData)";}};
        addFieldReferenceDelegate = new DataPilotField.DataPilotFieldDelegateA() {@Override public String getDelegateId() {return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotFieldElementData.AddDataPilotFieldReferenceInternal()";}};
        setFieldReferenceDelegate = new DataPilotField.DataPilotFieldDelegateB() {@Override public String getDelegateId() {return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotFieldElementData.SetDataPilotFieldReferenceInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotFieldReferenceElementData)";}};
        addGroupsDelegate = new DataPilotGroup2.AddDelegate() {@Override public String getDelegateId() {return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotFieldElementData.AddDataPilotGroupsInternal()";}};
        setGroupsDelegate = new DataPilotGroup2.AppendDelegate() {@Override public String getDelegateId() {return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotFieldElementData.SetDataPilotGroupsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotGroupsElementData)";}};
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // These two attributes are written whether or not they were present in the input.
        xmlWriter.writeAttributeString("table:source-field-name", sourceFieldName);
        xmlWriter.writeAttributeString("table:orientation", FieldArea.format(orientation));
        if (selectedPage != null)
            xmlWriter.writeAttributeString("table:selected-page", selectedPage);
        // For example, a value of "true" is written back as is, while "false" or the default is
        // left out.
        if (!"false".equals(isDataLayoutField))
            xmlWriter.writeAttributeString("table:is-data-layout-field", isDataLayoutField);
        if (function != null)
            xmlWriter.writeAttributeString("table:function", function);
        // For example, a used hierarchy of 2 is written as '2', while the default -1 is omitted.
        if (usedHierarchy != -1)
            xmlWriter.writeAttributeString("table:used-hierarchy", LongConverter.formatInt(usedHierarchy));
        // Children follow all attributes and are written under the fixed 'table' prefix.
        if (levelElement != null)
            levelElement.writeElement("table", xmlWriter, "data-pilot-level");
        if (fieldReferenceElement != null)
            fieldReferenceElement.writeElement("table", xmlWriter, "data-pilot-field-reference");
        if (groupsElement != null)
            groupsElement.writeElement("table", xmlWriter, "data-pilot-groups");
        xmlWriter.writeEndElement();
    }

}
