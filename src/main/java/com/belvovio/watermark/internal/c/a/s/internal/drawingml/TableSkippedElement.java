package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
* Element whose children are all skipped on reading and which is written back empty.
*/
public class TableSkippedElement extends XmlElementBase
{
    
    /** No known child element names. */
    private static final NameTable EMPTY_NAMES = new NameTable(
        "");
    
    
    
    
    
    
    
    
    
    
    
    /**
     * the method parses xml content
     * 
     * @param reader                the xmlReader
     */
    @Override
    protected void parseContent(XmlReader reader)
    {
        // Name of the element being parsed. Reading stops at the type-15 node that carries this
        // same name.
        String elemName = reader.getLocalName();
        readAttributes(reader);

        // A self-closing element has no end node, so reading on would step into the parent's
        // content.
        if (reader.isEmptyElement())
        {
            return;
        }

        // after a skip the reader already stands on the next node, so it is read only when nothing was skipped
        boolean flag = false;
        while ((flag && !reader.isEOF() ||
            reader.read()) && 
            !(reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), elemName)))
        {
            flag = false;

            if (reader.getNodeType() == 1)
            {
                // The switch has only a default branch, so every child element is skipped whatever
                // its name.
                switch (EMPTY_NAMES.indexOf(reader.getLocalName()))
                {
                    
                    default:
                    {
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
    public TableSkippedElement(XmlReader reader)
    {
        // Reading consumes this element up to its end node without storing anything.
        initFromReader(reader);
    }
    
    
    /**
     * Initializes a new instance of the object
     */
    public TableSkippedElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {

    }
    
    @Override
    protected void initDelegates()
    {

    }
    
    @Override
    protected void initEmptyState()
    {

    }


    /**
     * Only the start and end tags are written. Children and attributes seen while reading are not
     * kept.
     */
    @Override
    public void writeElement(String element, XmlWriter writer, String rootNamespace)
    {
        writer.writeStartElement(element, rootNamespace, null);
        
    
        writer.writeEndElement();
    }
}
