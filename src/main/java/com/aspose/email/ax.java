/*
 * Holds mail addresses (aw objects) in insertion order and builds them by parsing text: b walks
 * the string, takes each address that cW.b returns and moves past its separator. Every address
 * added through a(aw) first gets the collection's encoding cY, if one is set, and a(Encoding)
 * stores that encoding and pushes it onto the addresses already held. Three joiners share one
 * loop: toString joins aw.toString, b() joins aw.e() and c() joins bare getAddress values.
 */
package com.aspose.email;

import java.util.Iterator;

/**
 * Contains several mail addresses.
 */
public class ax extends com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection
{
	// encoding applied to added addresses
	private com.belvovio.watermark.internal.encoding.Encoding cY;
	/**
	 * This method parses a string and creates a mail address collection.
	 *
	 * @param value A string to parse
	 * @return A <see cref="ax"/> object
	 */

	/**
	 * A copy of the collection, holding a copy of each address.
	 */
	ax copy()
	{
		// The copy keeps cY but fills itself through addItem, so the encoding is not applied again
		// to the copied addresses.
		ax copy = new ax();
		copy.cY = this.cY;
		for (Object address : this)
		{
			copy.addItem(((aw) address).copy());
		}
		return copy;
	}

	public static ax U(String value)
	{
		// Null and empty input are both rejected with the same ArgumentNullException; parsing then
		// runs with addDisplayName false.
		if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(value))
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
		}

		ax collection = new ax();
		collection.b(value, false);
		return collection;
	}


	static ax parse(String value)
	{
		return U(value);
	}

	void add(aw value)
	{
		a(value);
	}

	/**
	 * Adds a mail address into the collection.
	 *
	 * @param value A <see cref="aw"/> object.
	 */
	public void a(aw value)
	{
		// The address object itself is changed, not a copy, so the same aw shared by another
		// collection picks up this encoding too.
		if (this.cY != null)
		{
			value.a(this.cY);
		}

		super.addItem(value);
	}

	/**
	 * Casts an object to a string.
	 *
	 * @return  the string
	 **/
	@Override
	public String toString()
	{
		boolean first = true;
		StringBuilder builder = new StringBuilder();

		for (Iterator enumerator = this.iterator(); enumerator.hasNext();)
		{
			aw address = (aw)enumerator.next();

			if (first)
			{
				first = false;
			}
			else
			{
				builder.append(ie.a(new byte[]{}));
			}

			builder.append(address.toString());
		}

		return builder.toString();
	}

	void a(String value, boolean addDisplayName)
	{
		// Unlike U, null and empty input raise two different exceptions here.
		if (value == null)
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
		}

		if (com.belvovio.watermark.internal.system.Strings.areEqual(value, com.belvovio.watermark.internal.system.Strings.EMPTY))
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentException(
				com.belvovio.watermark.internal.system.Strings.format("The parameter '{0}' cannot be an empty string.",
					new Object[]{}),
				ie.a(new byte[]{}));
		}

		this.b(value, addDisplayName);
	}

	ax eA()
	{
		ax result = new ax();

		for (int i = 0; i < this.size(); i++)
		{
			aw address = (aw)this.get_Item(i);
			// The result's cY is null, so each ez copy keeps its own encoding; ez does not carry
			// over the original address string.
			result.a(address.ez());
		}

		return result;
	}

	void a(com.belvovio.watermark.internal.encoding.Encoding encoding)
	{
		// The encoding is stored before the loop, so addresses added later also receive it.
		this.cY = encoding;

		Iterator iterator = this.getItems().iterator();

		while (iterator.hasNext())
		{
			((aw)iterator.next()).a(encoding);
		}
	}

	void a(String value)
	{
		this.b(value, true);
	}

	void b(String value, boolean addDisplayName)
	{
		for (int i = 0; i < value.length(); )
		{
			// parsePos is a one-element array that cW.b uses to return the position where it
			// stopped reading. A null address ends the loop.
			int[] parsePos = new int[] { i };
			aw address = cW.b(value, parsePos, addDisplayName);
			i = (int)parsePos[0];
			if (address == null)
			{
				break;
			}

			this.a(address);
			// The position is reset to i before the separator check, and the terminator check
			// continues from where that check left parsePos.
			parsePos = new int[] { i }; i = parsePos[0];
			boolean separator = cW.b(value, parsePos);
			i = parsePos[0];
			boolean terminator = cW.a(value, parsePos);
			i = parsePos[0];

			if (!separator && !terminator)
			{
				// If neither check moved past anything, one character is skipped so the loop
				// always advances.
				i++;
			}
		}
	}

	String b()
	{
		boolean first = true;
		StringBuilder builder = new StringBuilder();

		for (Iterator enumerator = this.iterator(); enumerator.hasNext();)
		{
			aw address = (aw)enumerator.next();

			if (first)
			{
				first = false;
			}
			else
			{
				builder.append(ie.a(new byte[]{}));
			}

			builder.append(address.e());
		}

		return builder.toString();
	}
	/**
	 * Adds the addresses of another <see cref="ax"/> object to the collection.
	 *
	 * @param value A <see cref="ax"/> object.
	 */
	public void a(ax value)
	{
		if (value != null)
		{
			// The other collection's addresses are added by reference through a(aw), so this
			// collection's encoding is applied to those same objects.
			for (int i = 0; i < value.size(); i++)
			{
				aw address = (aw)value.get_Item(i);
				this.a(address);
			}
		}
	}

	String c()
	{
		boolean first = true;
		StringBuilder builder = new StringBuilder();

		for (Iterator enumerator = this.iterator(); enumerator.hasNext();)
		{
			aw address = (aw)enumerator.next();

			if (first)
			{
				first = false;
			}
			else
			{
				builder.append(ie.a(new byte[]{}));
			}

			builder.append(address.getAddress());
		}

		return builder.toString();
	}

	protected void a(int index, aw value)
	{
		if (value == null)
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
		}

		super.setItem(index, value);
	}

	public void b(int index, aw value)
	{
		if (value == null)
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
		}

		super.insertItem(index, value);
	}

	/**
	 * Base-class set and insert calls are routed through the typed methods so null values are
	 * refused.
	 */
	@Override
	protected void setItem(int index, Object value)
	{
		a(index, (aw)value);
	}

	@Override
	public void insertItem(int index, Object value)
	{
		b(index, (aw)value);
	}

	/** The addresses as text ({@link #toString()}). */
	public String getAddressesText()
	{
		return toString();
	}
}
