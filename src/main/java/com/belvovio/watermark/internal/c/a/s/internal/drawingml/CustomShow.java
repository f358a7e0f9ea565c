/*
 * Reads a named, numbered custom show element with its slide list and optional extension list, and
 * writes it back. parseAttributes reads name and id, keeping only id's low 32 bits. parseContent
 * builds the sldLst and extLst children from the reader and skips any others. writeElement always
 * writes name, id and the slide list, and writes the extension list only when one is present. The
 * extLst callbacks let outside code add one extension list or replace it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class CustomShow extends XmlElementBase
{
	public abstract static class Setter extends Delegate
	{        
    }

	/**
	 * Callback type whose implementations supply a CustomShow through create().
	 */
	public abstract static class Creator extends Delegate
	{
        public abstract CustomShow create();
    }
	
	/**
	 * Written by writeElement whether or not it was set.
	 */
	private String name;    
    /**
     * After parsing, this lies between 0 and 4294967295 because of the mask applied on read.
     */
    private long id;
	    private SlideListElement slideList;	    
    private ExtensionList2 extList;
    private ExtensionListData.ExtLstFactory extListFactory;
    private ExtensionListData.ExtLstSetter extListSetter;
	
	/**
	 * Indexes 0 and 1 are child element names, 2 and 3 attribute names; the case numbers in both
	 * switches follow this order.
	 */
	private static final NameTable CHILD_NAMES = new NameTable("sldLst", "extLst", "name", "id");

	@Override
	protected void parseContent(XmlReader reader) 
	{
		 String startName = reader.getName();
        parseAttributes(reader);
        // parseAttributes has already moved the reader back to the element, so this test sees the
        // element itself.
        if (reader.isEmptyElement()) return;
        // While skip is true, the loop condition does not call read(), so the node left by
        // reader.skip() is tested rather than passed over.
        boolean skip = false;

        // reads children until the end element (node type 15) of this element
        while ((skip && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName)))
        {
            skip = false;
            if (reader.getNodeType() == 1)
            {
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // A repeated sldLst or extLst replaces the earlier one.
                        slideList = new SlideListElement(reader);
                        break;

                    case 1:
                        extList = new ExtensionList2(reader);
                        break;
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
		
	}
	
	private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix())) continue;

            switch (CHILD_NAMES.indexOf(readLocalName(reader)))
            {
                case 2:
                    name = reader.getValue();
                    break;

                case 3:
                    // Masking keeps the low 32 bits as a non-negative long; for example, a parsed
                    // -1 becomes 4294967295.
                    id = LongConverter.toLong(reader.getValue()) & 0xFFFFFFFFL;
                    break;

                default:
                    break;
            }
        }

        reader.moveToElement();
	}
	 public CustomShow(XmlReader reader)
    {
        initFromReader(reader);
    }

	public CustomShow()
    {
        initEmpty();
    }
	
	/**
	 * Nothing is set here, so name stays null and id 0 until they are parsed or set.
	 */
	@Override
	protected void initDefaults()
    {
                      
    }

    @Override
    protected void initDelegates()
    {                          

        // These route to createExtList and setExtList; getDelegateId gives each a fixed identifier
        // string.
        extListFactory = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CustomShowElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                return createExtList();
            }
        };

        extListSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CustomShowElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData uc)
            {
                setExtList(uc);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
        // Supplies an empty slide list, which writeElement needs because it writes sldLst
        // unconditionally.
        slideList = new SlideListElement();       
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        writer.writeAttributeString("name", name);
        // uintToString writes id as an unsigned decimal, matching the mask applied on read.
        writer.writeAttributeString("id", LongConverter.uintToString(id));

        // The child order is fixed: sldLst first, then extLst.
        slideList.writeElement("p", writer, "sldLst");

        if (extList != null)
            extList.writeElement("p", writer, "extLst");

        writer.writeEndElement();
    }

    private ExtensionListData createExtList()
    {
        // Only the factory path checks for a second extension list.
        if (extList != null)
            throw new BaseException("Only one <extLst> element can be added.");

        extList = new ExtensionList2();
        return extList;
    }

    private void setExtList(ExtensionListData uc)
    {
        // Null clears the list; any other ExtensionListData subtype makes the cast throw
        // ClassCastException.
        extList = (ExtensionList2)uc;
    }

    public final String getName()
    {
        return name;
    }	
    public final void setName(String name)
    {
        this.name = name;
    }

    public final long getId()
    {
        return id;
    }	
    /**
     * Stored as given, with no mask applied, unlike the value read from XML.
     */
    public final void setId(long id)
    {
        this.id = id;
    }

    public final SlideListElement getSlideList()
    {
        return slideList;
    }	
}
