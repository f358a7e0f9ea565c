/*
 * Adds string values to a named multi-value property on a message and reads file-style properties
 * back out of a message. addStringProperty looks up the named id for propertyKey, with 1 meaning
 * not found. If it is found, the value is appended unless already present. Otherwise a one-item
 * list is stored under an id resolved by findPropertyId, or under a newly registered one.
 * readProperties fills a FileProperties from the message's named properties, choosing one of two
 * field sets by bit 8 of the message flags. It then joins the same string list into the location
 * and passes binary data to FileProperties.parseBody.
 */
package com.aspose.email;

import java.util.Iterator;

public class PropertyHelper
{
	/**
	 * Both the writing and the reading path resolve their named id from this key, so values added
	 * by addStringProperty appear in readProperties as the location.
	 */
	private static final String propertyKey = ie.a(new byte[] {  });
	private static final com.belvovio.watermark.internal.c.a.s.internal.guid.Guid fontKey = new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(ie.a(new byte[] {  }));
	private static final com.belvovio.watermark.internal.c.a.s.internal.guid.Guid colorKey = new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(ie.a(new byte[] {  }));

	private static final com.belvovio.watermark.internal.c.a.s.internal.guid.Guid guidKey = new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(ie.a(new byte[] {  }));

	public static void addStringProperty(MsgMessage message, String value)
	{
		addStringProperty((MapiMessageBase)message, value);
	}

	/** Adds the keyword to the message ({@link #addStringProperty}). */
	static void apply(MsgMessage message, String value)
	{
		addStringProperty(message, value);
	}

	static void addStringProperty(MapiMessageBase message, String value)
	{
		int propertyId;
		if (message == null)
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[] {  }));
		}
		if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(value))
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentException(ie.a(new byte[] {  }), ie.a(new byte[] {  }));
		}

		// A result of 1 is treated as "no such property" here and in every other id lookup in this
		// class.
		long namedId = message.d(propertyKey);
		if (namedId != 1)
		{
			// Values are compared exactly with containsString, so a duplicate is silently skipped
			// and nothing is rewritten.
			if (!containsString(message, namedId, value))
			{
				message.hO().K(namedId).hT().addItem(value);
				message.a(new PropertyValue(namedId, message.hO().K(namedId).hT()));
			}
		}
		else
		{
			// A boolean from the message picks one of two list data types; readProperties accepts
			// either of these same two types when reading back.
			propertyId = message.hX() ? 4127 : 4126;
			com.belvovio.watermark.internal.lookup.Collections.ArrayList values = new com.belvovio.watermark.internal.lookup.Collections.ArrayList();
			values.addItem(value);
			// A one-element array serves as an out parameter, since findPropertyId overwrites slot
			// 0 with 1 or with a computed id.
			long tempLong[] = new long[] {namedId};
			findPropertyId(message, propertyId, tempLong);
			namedId = tempLong[0];
			PropertyValue propertyValue;
			if (namedId != 1)
			{
				propertyValue = new PropertyValue(namedId, values);
			}
			else
			{
				// Fallback when findPropertyId finds no entry: an id is obtained for propertyId,
				// and the value is registered with propertyKey and a copy of guidKey before being
				// set.
				long storeId = message.hv().X(propertyId);
				propertyValue = new PropertyValue(storeId, values);
				message.hv().a(propertyValue, propertyKey, guidKey.copy());
			}
			message.a(propertyValue);
		}
	}

	public static FileProperties readProperties(MsgMessage message)
	{
		if (message == null)
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[] {  }));
		}
		FileProperties props = new FileProperties();
		boolean hasFlag = false;
		// With flag bit 8 clear, the title and three timestamps are read. With it set, the
		// description and last write time are read, plus timestamps decoded from binary property
		// 237830402.
		if ((message.getFlags() & 8) != 8)
		{
			for (MapiNamedProperty prop : (java.lang.Iterable<MapiNamedProperty>)message.ht().hW())
			{
				switch ((int)prop.propertyId)
				{
					case 0x8530:
						props.setTitle(prop.getString());
						continue;
					case 0x8104:
						props.copyCreationTime(prop.eK().aVM());
						continue;
					case 0x8105:
						props.copyModificationTime(prop.eK().aVM());
						continue;
					case 0x8502:
						props.copyAccessTime(prop.eK().aVM());
						continue;
					case 0x8503:
						hasFlag = prop.getBoolean();
						continue;

				}
			}
			if (message.hO().L(277872643))
			{
				props.setHidden(message.hO().K(277872643).hU() == 1);
			}
			// A timestamp read from 0x8502 survives only if 0x8503 was read as true; otherwise it
			// is reset to MIN_VALUE.
			if (!hasFlag)
			{
				props.copyAccessTime(com.belvovio.watermark.internal.system.DateTime.MIN_VALUE.copy());
			}
		}
		else
		{
			for (MapiNamedProperty prop : (java.lang.Iterable<MapiNamedProperty>)message.ht().hW())
			{
				switch ((int)prop.propertyId)
				{
					case 0x8530:
						props.setDescription(prop.getString());
						continue;
					case 0x8502:
						props.copyLastWriteTime(prop.eK().aVM());
						continue;
					case 0x8503:
						hasFlag = prop.getBoolean();
						continue;

				}
			}
			if (!hasFlag)
			{
				props.copyLastWriteTime(com.belvovio.watermark.internal.system.DateTime.MIN_VALUE.copy());
			}
			if (message.hO().L(237830402))
			{
				props.parseTimestamps(message.hO().K(237830402).getData());
			}
		}
		long namedId = message.d(propertyKey);
		if (namedId != 1)
		{
			PropertyValue value = message.hO().K(namedId);
			// Only the two list types written by addStringProperty are joined; a value of any
			// other type leaves location unset.
			if (value != null && (value.getDataType() == 4127 || value.getDataType() == 4126))
			{
				props.setLocation(joinStrings(value.hT()));
			}
		}
		long attachmentId = message.a(34080);
		if (attachmentId != 1)
		{
			PropertyValue value = message.hO().K(attachmentId);
			if (value != null && value.getDataType() == 258)
			{
				props.parseBody(value.getData());
			}
		}
		return props;
	}

	/**
	 * The first item is formatted with one pattern and each later item with another, each appended
	 * to the running result; an empty list yields an empty string.
	 */
	private static String joinStrings(com.belvovio.watermark.internal.lookup.Collections.ArrayList items)
	{
		String result = com.belvovio.watermark.internal.system.Strings.EMPTY;
		for (int index = 0; index < items.size(); index++)
		{
			result = com.belvovio.watermark.internal.system.Strings.format(index == 0 ? ie.a(new byte[] {  }) : ie.a(new byte[] {  }), new Object[] { result, items.get_Item(index) });
		}
		return result;
	}

	private static void findPropertyId(MapiMessageBase message, int propertyId, long[] ids)
	{
		long target;
		// Every early return leaves this default of 1, which callers read as "not found".
		ids[0] = 1;
		String name = com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getString(message.hv().hO().K(262402).getData());
		if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(name))
		{
			return;
		}
		int pos = com.belvovio.watermark.internal.c.a.e.i.b.j.a(name, propertyKey, 0, (short)2);
		if (pos == 1)
		{
			return;
		}
		// For example, a position of 5 gives a target of 6.
		target = pos * 2 - 4;
		byte[] entry = new byte[8];
		byte[] data = message.hv().hO().K(196866).getData();
		// Integer division drops any trailing bytes that do not fill a whole 8-byte entry.
		int count = data.length / entry.length;
		// Walk the 8-byte entries and pick the flagged one whose first value equals the target
		for (int index = 0; index < count; index++)
		{
			com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data), index * 8, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(entry), 0, 8);
			long entryValue = com.belvovio.watermark.internal.system.BitConverter.toUInt32(entry, 0);
			// Only entries with bit 0 set in the 16-bit word at offset 4 count. The loop never
			// stops early, so when several entries match, the last one wins.
			if ((com.belvovio.watermark.internal.system.BitConverter.toUInt16(entry, 4) & 0xFFFF & 1) == 1)
			{
				if ((entryValue & 0XFFFFFFFFL) == target)
				{
					// For example, if the word at offset 6 is 3 and propertyId is 4127 (0x101F),
					// then (0x8000|3)<<16 | 0x101F gives 0x8003101F.
					ids[0] = ((long)((0x8000 | com.belvovio.watermark.internal.system.BitConverter.toUInt16(entry, 6) & 0xFFFF) << 16) | (long)propertyId) & 0XFFFFFFFFL;
				}
			}
		}
	}

	private static boolean containsString(MapiMessageBase message, long namedId, String value)
	{
		// Called only after the id lookup succeeded, so the property is expected to exist and hold
		// a list.
		Iterator iterator = message.hO().K(namedId).hT().iterator();
		while (iterator.hasNext())
		{
			if (com.belvovio.watermark.internal.system.Strings.areEqual((String)iterator.next(), value))
			{
				return true;
			}
		}
		return false;
	}
}
