/*
 * Keeps string headers in the inherited collection while mirroring each newly seen key in its own
 * list, from which iteration is built. Every mutator refuses to run when readOnly is set and
 * raises modified on success, and setModified clears that flag. parseParameters reads name=value
 * parameters that follow ';' separators in a header value and stores each through set_Item, so it
 * obeys the same read-only and duplicate-key rules.
 */
package com.aspose.email;

import java.util.Iterator;

class Headers2 extends com.belvovio.watermark.internal.c.a.e.s.collections.specialized.b 
{
	private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> keys = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String>();
	private boolean modified;
	private boolean readOnly;
	
	@Override
	public String get_Item(String name)
	{
		return super.get_Item(name);
	}
	
	@Override
	public void set_Item(String key, String value)
	{
		if(readOnly)
			throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("The collection is read-only.");
		// A key is appended to the list only when it was absent beforehand, so replacing a value
		// keeps the key's original place and adds no duplicate.
		boolean added = !super.containsKey(key);
		super.set_Item(key, value);
		if (added)
			keys.addItem(key);

		this.modified = true;
	}

	boolean isModified() 
	{
		return modified;
	}

	void setModified(boolean b) 
	{
		modified = b;
	}
        
	/**
	 * Iteration yields what aWl builds from the keys list kept by this class rather than from the
	 * inherited storage.
	 */
	@Override
	public com.belvovio.watermark.internal.c.a.e.s.collections.h cK()
	{
		return keys.aWl();
	}
	
	/**
	 * Unlike set_Item, add appends to the keys list unconditionally once the inherited add
	 * returns.
	 */
	@Override
	public void add(String key, String value)
	{
		if (readOnly)
		{
			throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("The collection is read-only.");
		}

		super.add(key, value);
		keys.addItem(key);
		modified = true;
	}
	
	@Override
	public void remove(String key)
	{
		if (readOnly)
		{
			throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("The collection is read-only.");
		}

		super.remove(key);
		keys.removeItem(key);
		modified = true;
	}
	
	/**
	 * Each pass handles one parameter starting at index; reaching the end of value right after ';'
	 * or '=' stops silently, while an empty name or a failed whitespace skip after '=' throws
	 * InvalidFormatException.
	 */
	void parseParameters(String value, int index)
	{
		String name = null;
		for (;;)
		{
			int[] indexWrapper = new int[] { index };
			boolean triStateResult = HeaderParser.skipWhitespace(value, indexWrapper, false);
			index = indexWrapper[0];
			if (!triStateResult)
				break;
			int comma = com.belvovio.watermark.internal.c.a.e.i.b.j.b(value, ';', index);
			if (comma >= 0)
			{
				// move to the last ';' of a run of separators and spaces
				for (int n = comma; n < value.length(); n += 1)
				{
					if (value.charAt(n) == ' ')
						continue;
					if (value.charAt(n) != ';')
						break;
					comma = n;
				}
			}
			if (comma < 0)
				break;
			if ((index = comma + 1) >= value.length())
				break;
			indexWrapper[0] = index;
			name = HeaderParser.readToken(value, indexWrapper, null);
			index = indexWrapper[0];

			if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(name))
			{
				throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("An invalid character was found in header value.");
			}
			if ((comma = com.belvovio.watermark.internal.c.a.e.i.b.j.b(value, '=', index)) < 0)
				break;
			if ((index = comma + 1) >= value.length())
				break;
			indexWrapper[0] = index;
			triStateResult = HeaderParser.skipWhitespace(value, indexWrapper, false);
			index = indexWrapper[0];
			if (!triStateResult)
			{
				throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("An invalid character was found in header value.");
			}
			String proposedValue;
			// A quoted value begins one character past the quote, and comma is then stepped one
			// past what j.b returned for '"' so the next pass starts beyond it.
			if (value.charAt(index) == '"')
			{
				index += 1;
				comma = com.belvovio.watermark.internal.c.a.e.i.b.j.b(value, '"', index);
				if (comma < 0)
				{
					throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("An invalid character was found in header value.");
				}
				proposedValue = com.belvovio.watermark.internal.c.a.e.i.b.j.c(
						com.belvovio.watermark.internal.system.Strings.substring(value, index, comma - index), ' ', '\t', '\r', '\n');
				comma += 1;
			}
			else
			{
				// An unquoted value runs to the j.b result for ';', or to the end of value when
				// that result is negative, and the next pass resumes at that point.
				int temp = index;
				comma = com.belvovio.watermark.internal.c.a.e.i.b.j.b(value, ';', temp);
				if (comma < 0)
				{
					comma = value.length();
				}
				proposedValue = com.belvovio.watermark.internal.c.a.e.i.b.j.c(
						com.belvovio.watermark.internal.system.Strings.substring(value, temp, comma - temp), ' ', '\t', '\r', '\n');
			}

			if (proposedValue == null)
			{
				throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("An invalid character was found in header value.");
			}

			// Storing through set_Item means a repeated name replaces the earlier value, and a
			// read-only collection throws midway, leaving earlier parameters stored.
			this.set_Item(name, proposedValue);
			index = comma;
		}
	}
	@Override
	public Iterator iterator()
	{
		return cK();
	}
}
