/*
 * Writes a message's properties into a stream: a 32-byte header of counts, then one record per
 * property. It works on the message's own entry table, so writing can add a property to the
 * message itself.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.io.MemoryStream;

import java.util.Iterator;

/** 
 Msg format writer.
*/
public class MapiMessageWriter extends MapiPropertyStream
{
	private MapiMessageBase message;
	
	public MapiMessageWriter(MapiMessageBase message)
	{
		this.message = message;
		this.propertyDictionary = message.getEntries();
	}
	
	@Override
	protected MemoryStream createStream()
	{
		MemoryStream output = new MemoryStream();
		output.write(new byte[8], 0, 8);
		output.write(EmailValidator.toBytes(message.getRecipients().size()), 0, 4);
		// The count is the collection size or one past the highest number held in 237043715 on any
		// attachment, whichever is larger; three attachments numbered 0, 1 and 5 give 6.
		int attachCount = message.getAttachments().size();
		for (Attachment2 att : message.getAttachments())
		{
			if (att.getEntries().containsKey(237043715L))
			{
				int count = att.getEntries().get(237043715L).getInt() + 1;
				if (attachCount < count)
				{
					attachCount = count;
				}
			}
		}
		
		output.write(EmailValidator.toBytes(attachCount), 0, 4);
		output.write(EmailValidator.toBytes(message.getRecipients().size()), 0, 4);
		output.write(EmailValidator.toBytes(message.getAttachments().size()), 0, 4);
		output.write(new byte[8], 0, 8);
		long key = 236650507L;
		// With attachments present and 236650507 absent, an empty value is put into the shared
		// table, so the message keeps it after writing.
		if (message.getAttachments().size() > 0 && propertyDictionary.get(key) == null)
		{
			byte[] value = {};
			propertyDictionary.put(key, PropertyValue.create(key, value));
		}
		
		Iterator iterator = propertyDictionary.getKeys().iterator();
		while (iterator.hasNext())
		{
			long i = (Long) iterator.next();
			byte[] data = getValueBytes(propertyDictionary.get(i));
			if (data == null)
			{
				// A property whose value bytes are null gets no record.
				continue;
			}
			
			// A record is the 4-byte id, a flag byte (6 if signed, else 2), three zero bytes, the
			// data, then padding passed 8 minus the data length.
			output.write(encodeId(i), 0, 4);
			if (propertyDictionary.get(i).isSigned())
			{
				output.writeByte((byte) 6);
			}
			else
			{
				output.writeByte((byte) 2);
			}
			
			output.writeByte((byte) 0);
			output.writeByte((byte) 0);
			output.writeByte((byte) 0);
			
			output.write(data, 0, data.length);
			MapiStreamPadding.pad(output, 8 - data.length);
		}
		return output;
	}
}
