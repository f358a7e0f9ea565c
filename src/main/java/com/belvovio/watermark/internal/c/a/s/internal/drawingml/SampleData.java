/*
 * Reads and writes a sample-data element: a useDef flag attribute and at most one dataModel child,
 * which is parsed by DataModelParser. parseContent reads the attribute first, then walks the
 * children until it reaches the node that closes this element, skipping any child other than
 * dataModel. writeElement writes useDef only when it is true and then the data model under the
 * "dgm" prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

/// Sample data element.
public class SampleData extends XmlElementBase {
    // Use default flag.
    private boolean useDefault;
    // Data model.
    private DataModelParser dataModel;
    private DataModelParser.ChildAdder _dataModelFactory;
    private DataModelParser.ChildSetter _dataModelSetter;
    /**
     * Index 0 is the dataModel child, matched by local name; index 1 is the useDef attribute.
     */
    private static final NameTable attributeNames = new NameTable("dataModel",
            "useDef");

    @Override
    protected void parseContent(XmlReader reader) {
        // The saved name lets only the matching closing node end the loop.
        String name = reader.getName();

        parseAttributes(reader);

        if (reader.isEmptyElement()) return;

        // "read" marks that skip() already moved the reader to the next node
        for (boolean read = false; (read && !reader.isSkipped()) || reader.read(); ) {
            read = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name)) break;

            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                    {
                        // Each dataModel child replaces the earlier one, so the last one read is
                        // kept.
                        this.dataModel = new DataModelParser(reader);
                        break;
                    }
                    default:
                    {
                        // Other children are skipped whole; read is set so the loop condition does
                        // not call read() again unless isSkipped() reports true.
                        reader.skip();
                        read = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;

            // useDef is matched by local name through readLocalName and read with
            // LongConverter.parseBoolean.
            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 1:
                {
                    this.useDefault = LongConverter.parseBoolean(reader.getValue());
                    break;
                }
            }
        }
        reader.finishAttributes();
    }

    public SampleData(XmlReader reader) {
        initFromReader(reader);
    }

    public SampleData() {

        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.useDefault = false;
    }

    @Override
    protected void initDelegates() {
        // Both data-model delegates define only a delegate ID; neither creates nor stores a data
        // model.
        this._dataModelFactory = new DataModelParser.ChildAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_SampleDataElementData.AddDataModelInternal()";
            }
        };

        this._dataModelSetter = new DataModelParser.ChildSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_SampleDataElementData.SetDataModelInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_DataModelElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The flag is written as "1" only when true; false is the default and produces no
        // attribute.
        if (this.useDefault) writer.writeAttribute("useDef", this.useDefault ? "1" : "0");

        // The child is written with the fixed "dgm" prefix, not the caller's prefix.
        if (this.dataModel != null) this.dataModel.writeElement("dgm", writer, "dataModel");

        writer.writeEndElement();
    }

    /**
     * Both nested types are empty delegate bases with no methods of their own.
     */
    public abstract static class SampleDataSetter extends Delegate {}

    public abstract static class SampleDataFactory extends Delegate {}
}
