/*
 * Holds an ordered list of embedded font entries, read from XML and written back. parseContent
 * appends an EmbeddedFontListEntry for every embeddedFont child and skips all others; no
 * attributes are read. writeElement writes each entry as a p:embeddedFont child in list order.
 * getEmbeddedFontFactory exposes a callback that appends a new empty entry and returns it, so
 * entries can also be added without a reader.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class EmbeddedFontList extends XmlElementBase
{
	public abstract static class Setter extends Delegate
	{
    }
	
	/**
	 * Callback type whose implementations supply an EmbeddedFontList through create().
	 */
	public abstract static class Creator extends Delegate
	{
        public abstract EmbeddedFontList create();
    }
	
	public EmbeddedFontList(XmlReader reader)
    {
        initFromReader(reader);
    }

    public EmbeddedFontList()
    {
        initEmpty();
    }
	
	/**
	 * Holds the entries in parse order, followed by any appended through the factory; it is
	 * created in initDefaults.
	 */
	private ResizableList<EmbeddedFontListEntry> embeddedFonts;
	private EmbeddedFontListEntry.AddEntryDelegate embeddedFontFactory;
    private EmbeddedFontListEntry.SetEntryDelegate embeddedFontSetter;
		
	/**
	 * Only index 0 exists, so embeddedFont is the sole child name that is kept.
	 */
	private static final NameTable CHILD_NAMES = new NameTable("embeddedFont");
	@Override
	protected void parseContent(XmlReader reader) 
	{		
		String startName = reader.getName();
        parseAttributes(reader);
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
                        EmbeddedFontListEntry ef = new EmbeddedFontListEntry(reader);
                        // Every embeddedFont child is appended, and repeats are all kept.
                        embeddedFonts.addItem(ef);
                        break;
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
	}
	
	/**
	 * Reads nothing, so attributes on this element are ignored.
	 */
	private void parseAttributes(XmlReader reader)
	{
	}
	 @Override
	 protected void initDefaults()
     {
        embeddedFonts = new ResizableList<EmbeddedFontListEntry>();
     }

     @Override
     protected void initDelegates()
     {
         // The factory routes to createEmbeddedFont; the setter only reports its identifier
         // string.
         embeddedFontFactory = new EmbeddedFontListEntry.AddEntryDelegate()
         {
             @Override
             public String getDelegateId()
             {
                 return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_EmbeddedFontListElementData.AddEmbeddedFontInternal()";
             }
             @Override
             public EmbeddedFontListEntry create()
             {
                 return createEmbeddedFont();
             }
         };

         embeddedFontSetter = new EmbeddedFontListEntry.SetEntryDelegate()
         {
             @Override
             public String getDelegateId()
             {
                 return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_EmbeddedFontListElementData.AppendEmbeddedFontInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_EmbeddedFontListEntryElementData)";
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
         writer.writeStartElement(prefix, localName, null);

         // The finally block disposes the iterator when it implements Disposable, even if writing
         // an entry throws.
         Iterator<EmbeddedFontListEntry> iterator = embeddedFonts.getEnumerator();
         try
         {
             while (iterator.hasNext())
             {
            	 EmbeddedFontListEntry font = iterator.next();
                 font.writeElement("p", writer, "embeddedFont");
             }
         }
         finally
         {
             if (TypeUtils.isInstanceOf(iterator, Disposable.class))
             {
                 ((Disposable)iterator).dispose();
             }
         }

         writer.writeEndElement();
     }

     public final EmbeddedFontListEntry.AddEntryDelegate getEmbeddedFontFactory()
     {
         return embeddedFontFactory;
     }

     /**
      * There is no duplicate check or limit: each call adds one more empty entry at the end and
      * returns it for the caller to fill.
      */
     private EmbeddedFontListEntry createEmbeddedFont()
     {
    	 EmbeddedFontListEntry font = new EmbeddedFontListEntry();
         embeddedFonts.addItem(font);
         return font;
     }

     public final EmbeddedFontListEntry[] getEmbeddedFonts()
     {
         return embeddedFonts.toArray(new EmbeddedFontListEntry[0]);
     }

}
