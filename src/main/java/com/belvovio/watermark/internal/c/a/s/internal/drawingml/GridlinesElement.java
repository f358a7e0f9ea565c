/*
 * Holds the two optional children of a gridlines element: shape properties and an extension list.
 * parseContent fills them from a reader, and writeElement emits whichever is non-null, spPr first,
 * under the "cx" prefix. Besides parsing, initDelegates builds a factory and a setter for spPr
 * that route to createSpPr and setSpPr. The factory refuses a second spPr, while the setter
 * replaces it freely. The extLst delegates carry only identifier strings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class GridlinesElement extends XmlElementBase
{
    /**
     * The switch in parseContent maps index 0 to spPr and 1 to extLst.
     */
    private static final NameTable NAMES = new NameTable("spPr", "extLst");
    private ShapeProperties spPr;
    private ExtensionListParser extLst;
    
    @Override
    protected void parseContent(XmlReader reader)
    {
        // The root name is kept so the loop stops at this element's own end tag.
        String rootName = reader.getLocalName();
        readAttributes(reader);
        if(reader.isEmptyElement()) return;
        // After skip() the reader already stands on the next node, so read() is not called again
        boolean skipped = false;
        // The loop ends at end of input or at an end node (type 15) named like the root. After a
        // skip, the current node is examined without another read().
        while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), rootName)))
        {
            skipped = false;
            if (reader.getNodeType() != 1) continue;
            String elementName = reader.getLocalName();
            switch (NAMES.indexOf(elementName))
            {
                case 0:
                    // Parsing replaces any earlier spPr without the duplicate check that
                    // createSpPr applies.
                    spPr = new ShapeProperties(reader);
                    break;
                case 1:
                    extLst = new ExtensionListParser(reader);
                    break;
                default:
                    // Unrecognised children are skipped whole.
                    reader.skip();
                    skipped = true;
            }
        }
    }
    
    /**
     * This element has no attributes, so nothing is read and the reader stays on the element,
     * ready for parseContent's isEmptyElement check.
     */
    private void readAttributes(XmlReader reader)
    {
    }

    public GridlinesElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public GridlinesElement()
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
        // The factory's create goes to createSpPr, so building spPr through this delegate fails
        // once one already exists.
        spPrFactory = new ShapeProperties.ShapePropertiesFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GridlinesElementData.AddSpPrInternal()";
            }
            @Override
            public ShapeProperties create()
            {
                return createSpPr();
            }
        };
        // The setter goes to setSpPr, which overwrites or clears spPr without checks.
        spPrSetter = new ShapeProperties.ShapePropertiesSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GridlinesElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties spPr)
            {
                setSpPr(spPr);
            }
        };
        // The extLst delegates override only getDelegateId. They neither create nor set extLst.
        extLstAdder = new ExtensionListParser.AddExtLstDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GridlinesElementData.AddExtLstInternal()";
            }
        };
        extLstSetter = new ExtensionListParser.SetExtLstDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GridlinesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(final String prefix, XmlWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Children are written in the fixed order spPr then extLst, each only when non-null.
        if (spPr != null)
        {
            spPr.writeElement("cx", writer, "spPr");
        }
        if (extLst != null)
        {
            extLst.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }

    private ShapeProperties.ShapePropertiesFactory spPrFactory;
    private ShapeProperties.ShapePropertiesSetter spPrSetter;
    /**
     * Throws BaseException if spPr already exists. Otherwise it stores a new empty ShapeProperties
     * and returns that same object, so the caller fills it in place and writeElement later emits
     * it.
     */
    private ShapeProperties createSpPr()
    {
        if (spPr != null)
        {
            throw new BaseException("Only one <spPr> element can be added.");
        }
        spPr = new ShapeProperties();
        return spPr;
    }

    private void setSpPr(ShapeProperties spPr)
    {
        // A null argument clears spPr, and writeElement then omits it.
        this.spPr = spPr;
    }
    private ExtensionListParser.AddExtLstDelegate extLstAdder;
    private ExtensionListParser.SetExtLstDelegate extLstSetter;
    public static abstract class GridlinesSetter extends Delegate
    {
    }

    public static abstract class GridlinesAdder extends Delegate
    {
    }
}
