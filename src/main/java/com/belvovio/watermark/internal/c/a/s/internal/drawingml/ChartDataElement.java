/*
 * Models chart data: an optional externalData child, any number of data children kept in the order
 * read, and an optional extLst. parseContent dispatches child elements by local name and appends
 * each data element to dataList, which initDefaults creates. writeElement emits externalData, then
 * every data entry in list order, then extLst, skipping the null singletons.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class ChartDataElement extends XmlElementBase {
    private ExternalDataElement externalData;
    /**
     * Never reassigned after initDefaults. Duplicates are kept, and an empty list writes no data
     * elements.
     */
    private ResizableList<DataElement> dataList;
    private ExtensionListParser extLst;
    
    @Override
    protected void parseContent(XmlReader reader) {
        // Keeps the opening name so the loop stops only at the node of type 15 with the same name,
        // not at the closing node of a nested data child.
        String endElement = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader to the next node
        boolean move2Node = false;
        // A pass right after skip() works on the node already reached; otherwise read() advances,
        // and a false result ends parsing.
        while (move2Node && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), endElement)) {
                return;
            }
            move2Node = false;
            if (reader.getNodeType() == 1) {
                switch (chartDataNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // A later externalData replaces an earlier one, while data elements
                        // accumulate.
                        this.externalData = new ExternalDataElement(reader);
                        break;
                    }
                    case 1: {
                        final DataElement data = new DataElement(reader);
                        // Appending preserves document order, which writeElement reproduces.
                        this.dataList.addItem(data);
                        break;
                    }
                    case 2: {
                        this.extLst = new ExtensionListParser(reader);
                        break;
                    }
                    default:
                        reader.skip();
                        move2Node = true;
                        break;
                }
            }
        }
        
    }
    
    /**
     * No attributes are read for this element.
     */
    private void readAttributes(XmlReader reader) {
    }
    
    public ChartDataElement(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public ChartDataElement() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        // Creates the empty list that parseContent appends to.
        this.dataList = new ResizableList<DataElement>();
    }
    
    @Override
    protected void initDelegates() {
        // Every handler here only reports a fixed identifier string and holds no reference to this
        // instance's fields.
        this.externalDataAdder = new ExternalDataElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartDataElementData.AddExternalDataInternal()";
            }
        };
        this.externalDataSetter = new ExternalDataElement.Mutator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartDataElementData.SetExternalDataInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExternalDataElementData)";
            }
        };
        this.dataAdder = new DataElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartDataElementData.AddDataInternal()";
            }
        };
        this.dataAppender = new DataElement.Mutator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartDataElementData.AppendDataInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataElementData)";
            }
        };
        this.extLstAdder = new ExtensionListParser.AddExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartDataElementData.AddExtLstInternal()";
            }
        };
        this.extLstSetter = new ExtensionListParser.SetExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartDataElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        if (this.externalData != null) {
            this.externalData.writeElement("cx", writer, "externalData");
        }
        // Each list entry is written under the "cx" prefix with the name "data", in list order.
        final Iterator iterator = this.dataList.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final DataElement data = (DataElement) iterator.next();
                data.writeElement("cx", writer, "data");
            }
        }
        finally {
            // Runs even if writing an entry throws, and disposes the iterator when it implements
            // Disposable.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        if (this.extLst != null) {
            this.extLst.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }
    
    private ExternalDataElement.Factory externalDataAdder;
    private ExternalDataElement.Mutator externalDataSetter;
    private DataElement.Factory dataAdder;
    private DataElement.Mutator dataAppender;
    private ExtensionListParser.AddExtLstDelegate extLstAdder;
    private ExtensionListParser.SetExtLstDelegate extLstSetter;
    
    private static final NameTable chartDataNames;
    
    static {
        // Positions 0 to 2 match the cases in parseContent; reordering the names remaps which
        // child each element builds.
        chartDataNames = new NameTable("externalData", "data", "extLst");
    }
}
