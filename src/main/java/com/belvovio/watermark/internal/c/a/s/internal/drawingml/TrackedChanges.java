/*
 * Reads and writes a tracked-changes element: a boolean table:track-changes attribute plus an
 * ordered list of change records of four kinds. Each record is stored as a ColorChoice2 pair of
 * element name and value. parseContent appends one entry per recognised child in document order,
 * and changeFactory, set in initDelegates, appends an empty record of a named kind through
 * getOrAddChange. writeElement walks the list in order and casts each value according to its
 * name's index in ELEMENT_NAMES, so the names used at creation and the order of the table must
 * agree. The list is created in initDefaults and must exist before parsing or the factory adds to
 * it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class TrackedChanges extends XmlElementBase
{
	private boolean trackChanges; // attribute table:track-changes
	
	private ColorChoice2.ElementFactory changeFactory; //delegate
	/**
	 * Records keep their order of addition, and several records of the same kind are allowed.
	 */
	private ResizableList<ColorChoice2> changes; // element "cell-content-change", "insertion", "deletion", "movement"
	
	/**
	 * Indexes 0 to 3 are the child element names shared by parseContent, writeElement and
	 * getOrAddChange; index 4 is the attribute name that parseAttributes looks for.
	 */
	private static final NameTable ELEMENT_NAMES = new NameTable(
		"cell-content-change", 
		"insertion", 
		"deletion", 
		"movement",
		"table:track-changes"
	);
	
	@Override
	protected void parseContent(XmlReader reader)
	{
		// Kept so that the loop stops only at this element's own end tag.
		String startElement = reader.getLocalName();
		parseAttributes(reader);
		if (reader.isEmptyElement())
			return;

		boolean wasRead = false;
		// wasRead bypasses read() once after skip(), which has already moved to the next node.
		while ((wasRead && !reader.isEof()) || reader.read())
		{
			wasRead = false;

			if (reader.getNodeType() == 1) // element
			{
				// Each recognised child builds its record from the reader and is appended, so
				// repeated children give several entries in document order; e.g. two deletion
				// elements add two entries.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
				case 0:
					CellContentChange cellContentChange = new CellContentChange(reader);
					changes.addItem(ColorChoice2.create("cell-content-change", cellContentChange));
					break;
				case 1:
					InsertionElement insertion = new InsertionElement(reader);
					changes.addItem(ColorChoice2.create("insertion", insertion));
					break;
				case 2:
					Deletion deletion = new Deletion(reader);
					changes.addItem(ColorChoice2.create("deletion", deletion));
					break;
				case 3:
					TableChangeElement movement = new TableChangeElement(reader);
					changes.addItem(ColorChoice2.create("movement", movement));
					break;
				default:
					// Unrecognised children, including any other name, are skipped with their
					// subtree.
					reader.skip();
					wasRead = true;
					break;
				}
			}
			else if (reader.getNodeType() == 15) // end element
			{
				if (StringHelper.equals(reader.getLocalName(), startElement))
					break;
			}
		}
	}

	private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Namespace declarations are passed over.
			if ("xmlns".equals(reader.getPrefix()))
				continue;

			// Only index 4 has a case, so table:track-changes is the only attribute read; all
			// others are ignored.
			switch (ELEMENT_NAMES.indexOf(reader.getName()))
			{
			case 4:
				trackChanges = LongConverter.parseBoolean(reader.getValue());
				break;
			}
		}
		reader.moveToElement();
	}
	
	public TrackedChanges(XmlReader reader)
	{
		initFromReader(reader);
	}

    public TrackedChanges()
    {
        initEmpty();
    }
	
	@Override
	protected void initDefaults()
	{
		trackChanges = false;
		// Each object gets its own list, and both add paths write into it.
		changes = new ResizableList<ColorChoice2>();
	}

	@Override
	protected void initDelegates()
	{
		changeFactory = new ColorChoice2.ElementFactory() {
			
			@Override
			public ColorChoice2 createElement(String name) 
			{
				// Each call appends a new record through getOrAddChange; there is no limit on how
				// many.
				return getOrAddChange(name);			
			}
			
			@Override
			public String getDelegateId() 
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TrackedChangesElementData.AddItemsInternal(System.String)";
			}
		};
	}

	@Override
	protected void initEmptyState()
	{
	}
	
	@Override
	public void writeElement(String name, XmlWriter writer, String namespace)
	{
		writer.writeStartElement(name, namespace, null);
		
			// The attribute is written only when true, so false and an absent attribute read back
			// the same.
			if(trackChanges)
				writer.writeAttributeString("table:track-changes", trackChanges? "true": "false");
			
			// Records are written in list order, which preserves the order they were parsed or
			// added in.
			Iterator<ColorChoice2> iChanges = changes.getEnumerator();
			try
			{
				while(iChanges.hasNext())
				{
					ColorChoice2 ccSrc = iChanges.next();		
					
					// An entry whose name is outside indexes 0 to 3 has no case and writes
					// nothing.
					switch(ELEMENT_NAMES.indexOf(ccSrc.getName()))
					{		
						case 0: // cell-content-change
						{
							CellContentChange change = (CellContentChange)ccSrc.getValue();	
							change.writeElement("table", writer, ccSrc.getName());
							break;
						}
						case 1: // insertion
						{
							InsertionElement change = (InsertionElement)ccSrc.getValue();
							change.writeElement("table", writer, ccSrc.getName());
							break;
						}
						case 2: // deletion
						{
							Deletion change = (Deletion)ccSrc.getValue();
							change.writeElement("table", writer, ccSrc.getName());
							break;
						}
						case 3: // movement
						{
							TableChangeElement change = (TableChangeElement)ccSrc.getValue();
							change.writeElement("table", writer, ccSrc.getName());
							break;
						}
					}
				}
			}
			finally
			{
				// Runs in finally, so an iterator that implements Disposable is released even if
				// writing a change throws.
				if(TypeUtils.isInstanceOf(iChanges, Disposable.class))
					((Disposable)iChanges).dispose();
			}
		
		writer.writeEndElement();		
	} // end method writeElement
	
	private  ColorChoice2 getOrAddChange(String name) 
	{
		ColorChoice2 source;
		
		// Always appends a new record and never looks up an existing one; an unknown name throws
		// before the list changes.
		switch(ELEMENT_NAMES.indexOf(name))
		{		
			case 0: // cell-content-change
				source = ColorChoice2.create("cell-content-change", new CellContentChange());
				break;
			case 1: // insertion
				source = ColorChoice2.create("insertion", new InsertionElement());
				break;
			case 2: // deletion
				source = ColorChoice2.create("deletion", new Deletion());
				break;
			case 3: // movement
				source = ColorChoice2.create("movement", new TableChangeElement());
				break;
			default:
				throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
		}
		// The record is added before it is returned, so the caller fills in an entry that is
		// already in the list.
		changes.addItem(source);
		
		return source;
	}
			
	public static abstract class Reader extends Delegate 
	{
	}

	public static abstract class Writer extends Delegate
	{
	}
}
