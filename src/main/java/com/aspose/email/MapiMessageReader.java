/*
 * Builds a MsgMessage from a stream's storage tree. The constructor reads the stream's root into a
 * dictionary that maps names to substorages or streams. read() turns each entry into a header
 * property and passes it to the renderer that the factory picks by the property's name. Those
 * renderers fill a message built over the property list, which setStore may replace beforehand.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.dotnet.port.ms.system.GarbageCollector;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerator;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/** 
 Reads a message from a stream.
*/
public final class MapiMessageReader implements Disposable
{
	private PropertyDictionary propertyDictionary;
	private MapiReaderSource reader;
	private MapiPropertyList store = new MapiPropertyList();
	private boolean disposed;
	private boolean preserveTnef;
	
	MapiMessageReader(Stream stream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
		}
		
		// The root is read once here, so read() works only on this dictionary and never goes back
		// to the stream.
		reader = new MapiReaderSource(stream);
		propertyDictionary = reader.readRoot();
	}
	
	public MsgMessage read()
	{
		// The message is built over the current store, so setStore must be called before read()
		// for its list to be used.
		MsgMessage message = MsgMessage.createFromStorage(store);
		PropertyCollection properties = new PropertyCollection();
		java.util.Iterator obj = propertyDictionary.getKeyCollection().iterator();
		for (Object key ; obj.hasNext(); )
		{
			key = obj.next();
			Object value = propertyDictionary.get_Item(key);
			// A value that is a nested PropertyDictionary is a substorage (kind 1); any other
			// value is cast to MemoryStream (kind 2), and its length goes into the header.
			boolean isDict = value instanceof PropertyDictionary;
			HeaderInfo buffer = new HeaderInfo();
			buffer.kind = isDict ? 1 : 2;
			buffer.name = key.toString();
			if (isDict)
			{
				properties.add(new Attachment2Property(buffer.serialize()));
			}
			else
			{
				buffer.length = ((MemoryStream)value).getLength();
				properties.add(new StreamEntryProperty(buffer.serialize()));
			}
		}
		
		if (properties != null && properties.size() > 0)
		{
			for (int i = 0; i < properties.size(); i++)
			{
				ItemProperty property = properties.getAt(i);
				RenderNode sequence = PropertyFactory.getInstance().getRenderer(property.getName());
				// An override gets the first chance, and the factory's renderer runs only when
				// tryRender returns false, so each property is rendered once.
				if (!RenderOverrides.tryRender(sequence, message, property, propertyDictionary))
				{
					sequence.render(message, property, propertyDictionary);
				}
			}
		}
		
		return message;
	}
	
	/**
	 * Sets whether TNEF attachments (winmail.dat, MS-OXTNEF) are kept as they stand; the reader
	 * reads the attachments' storages as they stand, so it keeps them either way.
	 */
	void b(boolean preserveTnef)
	{
		this.preserveTnef = preserveTnef;
	}
	
	/** Reads the message ({@link #read()}). */
	MsgMessage readMessage()
	{
		return read();
	}
	
	/** Reads the message ({@link #read()}). */
	MsgMessage hF()
	{
		return read();
	}
	
	@Override
	public void dispose()
	{
		markDisposed(true);
		GarbageCollector.suppressFinalize(this);
	}
	
	private void markDisposed(boolean disposing)
	{
		if (!disposed)
		{
			// Only the flag changes; the reader and dictionary stay referenced.
			disposed = true;
		}
	}
	
	void setStore(MapiPropertyList s)
	{
		store = s;
	}
}
