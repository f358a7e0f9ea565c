/*
 * Represents a columns element: a column count and gap taken from attributes, an optional
 * separator child, and an ordered list of column children. parseContent reads the attributes, then
 * builds a CellStyleElement for each column-sep child and a Spacing for each column child from the
 * same reader, skipping any other child. writeElement emits the count, the gap if set, the
 * separator, and then every column in list order, each nested element under the style prefix.
 * initDelegates builds four anonymous Delegate subclasses whose only behaviour is a fixed
 * identifier string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class ColumnsElement extends AnimationElement {
    /**
     * Held in a long so the whole unsigned 32-bit range, 0 to 4294967295, fits without a sign.
     */
    private long columnCount;
    private String columnGap;
    /**
     * Null until a column-sep child is read; writeElement then leaves the separator out.
     */
    private CellStyleElement columnSep;
    /**
     * Created by initDefaults; parseContent appends to it and writeElement iterates it, so both
     * rely on it being non-null.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<Spacing> columns;
    
    private CellStyleElement.AddColumnSepDelegate addColumnSepDelegate;
    
    private CellStyleElement.SetColumnSepDelegate setColumnSepDelegate;
    
    private Spacing.ReadHandler readHandler;
    
    private Spacing.WriteHandler writeHandler;
    
    /**
     * Child names (0 column-sep, 1 column) are matched by local name and attribute names (2, 3) by
     * qualified name, all against this one table.
     */
    private static final NameTable NAMES = new NameTable(
        "column-sep",
        "column",
        "fo:column-count",
        "fo:column-gap");
    
    @Override
    protected void parseContent(XmlReader reader) {
        int skipped = 0;
        String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // node type 1 is a start element, 15 an end element; after a skip the reader already stands on the next node
        while ((skipped != 0 && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName))) {
            skipped = 0;
            if (reader.getNodeType() == 1) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // The separator is parsed from the current reader position; a second
                        // column-sep child replaces the first.
                        this.columnSep = new CellStyleElement(reader);
                        break;
                    
                    case 1:
                        // Columns are appended in document order, which writeElement keeps on
                        // output.
                        Spacing spacing = new Spacing(reader);
                        this.columns.addItem(spacing);
                        break;
                    
                    default:
                        reader.skip();
                        skipped = 1;
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            
            switch (NAMES.indexOf(reader.getName())) {
                // The mask keeps only the low 32 bits, so a parse result of -1 becomes 4294967295
                // rather than a negative count.
                case 2:
                    // stored as an unsigned 32-bit value
                    this.columnCount = LongConverter.parseUInt32(reader.getValue()) & 0xffffffffL;
                    break;
                
                case 3:
                    this.columnGap = reader.getValue();
                    break;
            }
        }
        
        reader.moveToElement();
    }
    
    public ColumnsElement() {
        initEmpty();
    }
    
    public ColumnsElement(XmlReader reader) {
        initFromReader(reader);
    }
    
    @Override
    protected void initDefaults() {
        // The list starts empty, so an element with no column children writes none.
        this.columns = new ResizableList<Spacing>();
    }
    
    @Override
    protected void initDelegates() {
        // Each anonymous subclass overrides only getDelegateId, returning a fixed identifier
        // string.
        this.addColumnSepDelegate = new CellStyleElement.AddColumnSepDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_ColumnsElementData.AddColumnSepInternal()";
            }
        };
        
        this.setColumnSepDelegate = new CellStyleElement.SetColumnSepDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_ColumnsElementData.SetColumnSepInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_ColumnSepElementData)";
            }
        };
        
        this.readHandler = new Spacing.ReadHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_ColumnsElementData.AddColumnInternal()";
            }
        };
        
        this.writeHandler = new Spacing.WriteHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_ColumnsElementData.AppendColumnInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_ColumnElementData)";
            }
        };
    }
    
    @Override
    protected void initEmptyState() {
    
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String nodeName) {
        xmlWriter.writeStartElement(prefix, nodeName, null);
        // fo:column-count is always written; an element read without it writes 0.
        xmlWriter.writeAttributeString("fo:column-count", LongConverter.formatUInt32(this.columnCount));
        if (this.columnGap != null) {
            xmlWriter.writeAttributeString("fo:column-gap", this.columnGap);
        }
        
        if (this.columnSep != null) {
            // The separator is written before the columns, as style:column-sep.
            this.columnSep.writeElement("style", xmlWriter, "column-sep");
        }
        
        {
            // Spacing items are written in list order as style:column.
            Iterator<Spacing> iterator = this.columns.iterator();
            try {
                while (iterator.hasNext()) {
                    Spacing item = iterator.next();
                    item.writeElement("style", xmlWriter, "column");
                }
            } finally {
                // Runs in finally so that, even when a write throws, the iterator is disposed if
                // it implements Disposable.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        xmlWriter.writeEndElement();
    }
}
