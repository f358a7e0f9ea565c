/*
 * Reads one XML control element into fields and writes it back. parseContent first reads the
 * attributes through parseAttributes: shape id, name, icon flag, relationship id and image width
 * and height. It then walks the child elements, building an extension list and a picture from the
 * reader and skipping anything else. writeElement emits the same data, but leaves out attributes
 * still at their absent markers and child objects that are null. Factory callbacks built in
 * initDelegates let outside code create the extLst or pic child, and each of those paths refuses a
 * second one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

public class ControlElement2 extends XmlElementBase
{
	public abstract static class Setter extends Delegate
	{
    }
	
	/**
	 * Callback type whose implementations supply a ControlElement2 through create().
	 */
	public abstract static class Creator extends Delegate
	{
        public abstract ControlElement2 create();        
    }
	
	/**
	 * Null means absent, so writeElement emits spid only when this is set.
	 */
	private String shapeId;    
    private String name;  
    private boolean showAsIcon;    
    /**
     * Read from the prefixed r:id attribute; null keeps it out of the output.
     */
    private String relationId;    
    /**
     * Width and height are held in points, converted from EMUs on read and back to EMUs on write;
     * NaN marks an absent imgW or imgH.
     */
    private double imageWidth;    
    private double imageHeight;    
	/**
	 * Null means the child is not written; the factory callbacks allow at most one of each.
	 */
	private ExtensionList2 extList;    
	private PicElement picture;
	private ExtensionListData.ExtLstFactory extListFactory;
    private ExtensionListData.ExtLstSetter extListSetter;
    private PicElement.Factory pictureFactory;
    private PicElement.PictureSetter pictureSetter;
	     	
    /**
     * One table serves both lookups, so both switches depend on this order: indexes 0 and 1 are
     * child element names matched in parseContent, and 2 to 7 are attribute names matched in
     * parseAttributes.
     */
    private static final NameTable CHILD_NAMES = new NameTable("extLst", "pic", "spid", "name", "showAsIcon","r:id", "imgW", "imgH");
	
	@Override
	protected void parseContent(XmlReader reader) 
	{
        // The start name is kept so that the loop's end test stops at this element's own end tag.
        String startName = reader.getName();
        parseAttributes(reader);
        // parseAttributes moves the reader back to the element, which this test needs; an empty
        // element has no children to read.
        if (reader.isEmptyElement()) return;
        // While skip is true and the input is not at its end, the loop condition does not call
        // read(), so the node that reader.skip() left the reader on is tested instead of being
        // passed over.
        boolean skip = false;

        // reads children until the end element (node type 15) of this element
        while ((skip && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName)))
        {
            skip = false;
            // Only nodes of type 1 are dispatched by local name; any other node is stepped over by
            // the next read.
            if (reader.getNodeType() == 1)
            {
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // The child constructors read their own subtree; a repeated extLst or pic
                        // here replaces the earlier one without the factory's duplicate check.
                        extList = new ExtensionList2(reader);
                        break;                        

                    case 1:
                        picture = new PicElement(reader);
                        break;                       

                    // An unknown child is skipped whole, and the flag stops the loop condition
                    // from reading again.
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
			// Namespace declarations are not data and are passed over.
			if ("xmlns".equals(reader.getPrefix())) continue;
			
			  // Matching on the qualified name lets the prefixed r:id entry at index 5 match;
			  // names not in the table hit no case and are ignored.
			  switch (CHILD_NAMES.indexOf(reader.getName()))
              {
                    case 2:
                        shapeId = reader.getValue(); 
                        break;
                    case 3:
                        name = reader.getValue();
                        break;

                    case 4:
                        showAsIcon = LongConverter.toBoolean(reader.getValue()); 
                        break;
                    case 5:
                        relationId = reader.getValue(); 
                        break;
                    
                    // sizes are stored in EMUs, 12700 per point
                    case 6:
                        // Example: imgW="914400" gives 914400 / 12700 = 72.0 points.
                        imageWidth = LongConverter.toLong(reader.getValue()) / 12700.0;
                        break;

                    case 7:
                        imageHeight = LongConverter.toLong(reader.getValue()) / 12700.0;
                        break;                   
              }
		}
		
		// Returns the reader from its last attribute to the element before parseContent tests
		// isEmptyElement and reads children.
		reader.moveToElement();
	}
	
	public ControlElement2(XmlReader reader)
	{
        initFromReader(reader);
    }

    public ControlElement2()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {        
        // These are the absent markers that writeElement checks: an empty name and NaN sizes are
        // not written, and neither is a false showAsIcon.
        name = "";       
        showAsIcon = false;      
        imageWidth = Double.NaN;
        imageHeight = Double.NaN;
    }

    @Override
    protected void initDelegates()
    {
       // These callbacks route to createExtList and setExtList, so outside code can add or replace
       // the extension list; getDelegateId gives each a fixed identifier string.
       extListFactory = new ExtensionListData.ExtLstFactory()
       {
           @Override
           public String getDelegateId()
           {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ControlElementData.AddExtLstInternal()";                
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
               return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ControlElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
           }

           @Override
           public void applyExtLst(ExtensionListData uc)
           {
               setExtList(uc);
           }
       };

       // The picture factory routes to createPicture; the picture setter only supplies its
       // identifier string.
       pictureFactory = new PicElement.Factory()
       {
           @Override
           public String getDelegateId()
           {
               return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ControlElementData.AddPicInternal()";
           }

           @Override
           public PicElement create()
           {
               return createPicture();
           }
       };

       pictureSetter = new PicElement.PictureSetter()
       {
           @Override
           public String getDelegateId()
           {
               return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ControlElementData.SetPicInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_PictureElementData)";
           }
       };
    }

    @Override
    protected void initEmptyState()
    {
        
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        // All attributes are written before any child element, because XML element content must
        // follow the attributes.
        writer.writeStartElement(prefix, localName, null);

        if (shapeId != null)
            writer.writeAttributeString("spid", shapeId);

        if (!"".equals(name))
            writer.writeAttributeString("name", name);

        if (showAsIcon)
            writer.writeAttributeString("showAsIcon", showAsIcon ? "1" : "0");

        if (relationId != null)
            writer.writeAttributeString("r:id", relationId);

        if (!DoubleHelper.isNaN(imageWidth))
            writer.writeAttributeString("imgW", LongConverter.longToString(TypeUtils.toLong(MathUtils.roundToEven(imageWidth * 12700.0), 14)));

        if (!DoubleHelper.isNaN(imageHeight))
            writer.writeAttributeString("imgH", LongConverter.longToString(TypeUtils.toLong(MathUtils.roundToEven(imageHeight * 12700.0), 14)));

        // Children are always written as extLst before pic, whatever order they were read in.
        if (extList != null)
            extList.writeElement("p", writer, "extLst");

        if (picture != null)
            picture.writeElement("p", writer, "pic");

        writer.writeEndElement();
    }

    private ExtensionListData createExtList()
    {
        // Enforces the single-child rule for the factory path only.
        if (extList != null)
            throw new BaseException("Only one <extLst> element can be added.");

        extList = new ExtensionList2();
        return extList;
    }

    private void setExtList(ExtensionListData uc)
    {
        // A null argument clears the list; an ExtensionListData that is not an ExtensionList2
        // makes the cast throw ClassCastException.
        extList = (ExtensionList2)uc;
    }

    /**
     * The returned callback creates the picture through createPicture, so its create() throws once
     * a picture exists.
     */
    public final PicElement.Factory getPictureFactory()
    {
        return pictureFactory;
    }
    private PicElement createPicture()
    {
        if (picture != null)
            throw new BaseException("Only one <pic> element can be added.");

        picture = new PicElement();
        return picture;
    }	
	
	public final String getShapeId()
    {
        return shapeId;
    }	
    public final void setShapeId(String shapeId)
    {
        this.shapeId = shapeId;
    }
    
    public final String getName()
    {
        return name;
    }	
    public final void setName(String name)
    {
        this.name = name;
    }   
    
    public final boolean getShowAsIcon()
    {
        return showAsIcon;
    }
 
    public final String getRelationId()
    {
        return relationId;
    }	
    public final void setRelationId(String relationId)
    {
        this.relationId = relationId;
    }

    public final double getImageWidth()
    {
        return imageWidth;
    }	
    public final void setImageWidth(double imageWidth)
    {
        this.imageWidth = imageWidth;
    }

    public final double getImageHeight()
    {
        return imageHeight;
    }	
    public final void setImageHeight(double imageHeight)
    {
        this.imageHeight = imageHeight;
    }

    public final PicElement getPicture()
    {
        return picture;
    }	
}
