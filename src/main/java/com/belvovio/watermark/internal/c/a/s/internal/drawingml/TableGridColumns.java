/*
 * Holds a table grid as an ordered list of GridColumn objects, one for each gridCol child.
 * parseContent appends each gridCol in document order and skips any other child, and writeElement
 * writes the list back as gridCol elements in the same order. The creator delegate lets callers
 * append new empty columns through addColumn, and getColumns returns the current list as an array.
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

/**
* Table grid element data holding its gridCol columns.
*/
public class TableGridColumns extends XmlElementBase
{
    
    /**
     * Columns in document order; any number of them is allowed, duplicates included.
     */
    private ResizableList<GridColumn> columns;
    private GridColumn.GridColumnCreator creator;
    private GridColumn.GridColumnAppender appender;
        
    /** Known child element names. */
    private static final NameTable ELEMENT_NAMES = new NameTable(
        "gridCol");
    
    
    
    
    
    
    /**
     * the method parses xml content
     * 
     * @param reader                the xmlReader
     */
    @Override
    protected void parseContent(XmlReader reader)
    {
        // Captured so the loop stops at this element's own closing node of type 15.
        String elemName = reader.getLocalName();
        readAttributes(reader);

        if (reader.isEmptyElement())
        {
            return;
        }

        // after a skip the reader already stands on the next node, so it is read only when nothing was skipped
        boolean flag = false;
        // When a skip has set flag, the condition examines the current node instead of reading a
        // new one.
        while ((flag && !reader.isEOF() ||
            reader.read()) && 
            !(reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), elemName)))
        {
            flag = false;

            if (reader.getNodeType() == 1)
            {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                {
                    // gridCol
                    case 0:
                    {
                        GridColumn pp =
                            new GridColumn(reader);
                            
                        // Each gridCol is appended and never replaces an earlier one.
                        columns.addItem(pp);
                        break;
                    }
                    default:
                    {
                        // Other children are dropped here and are not written back.
                        reader.skip();
                        flag = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * This element has no attributes to read.
     * @param reader                the xmlReader
     */
    private void readAttributes(XmlReader reader)
    {
        
    }
    
    
    


    /**
     * Initializes a new instance of the object
     * @param reader                xmlReader
     */
    public TableGridColumns(XmlReader reader)
    {
        initFromReader(reader);
    }
    
    
    /**
     * Initializes a new instance of the object
     */
    public TableGridColumns()
    {
        initEmpty();
    }

    /**
    Initializes properties and attributes which has default value.
    */
    @Override
    protected void initDefaults()
    {
        // parseContent and addColumn both append to this list, so it has to exist before either of
        // them runs.
        this.columns = new ResizableList<GridColumn>();
    }
    
    /**
    Initializes methods-delegates which represent public methods in the object.
    */
    @Override
    protected void initDelegates()
    {
        this.creator = new GridColumn.GridColumnCreator()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableGridElementData.AddGridColInternal()";
            }

            @Override
            public GridColumn createColumn()
            {
                return addColumn();
            }
        };
        
        // The appender overrides only getDelegateId and forwards to no method of this class.
        this.appender = new GridColumn.GridColumnAppender()
        {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableGridElementData.AppendGridColInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableColElementData)";
            }
            
        };
    }
    
    @Override
    protected void initEmptyState()
    {

    }


    @Override
    public void writeElement(String element, XmlWriter writer, String rootNamespace)
    {
        writer.writeStartElement(element, rootNamespace, null);

        // The finally block disposes the iterator when it is Disposable, even if writing a column
        // throws.
        Iterator iterator = this.columns.getIterator();
        try
        {
            while (iterator.hasNext())
                ((GridColumn) iterator.next()).writeElement("a", writer, "gridCol");
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        writer.writeEndElement();
    }

    public final GridColumn.GridColumnCreator getCreator()
    {
        return this.creator;
    }

    private GridColumn addColumn()
    {
        // There is no limit: each call appends a new empty column at the end and returns it for
        // the caller to fill in.
        GridColumn c = new GridColumn();
        this.columns.addItem(c);
        return c;
    }

    public final GridColumn[] getColumns() 
    {
        // Returns the columns in list order, and an empty grid gives a zero-length array.
        return this.columns.toArray(new GridColumn[0]);
    }
}
