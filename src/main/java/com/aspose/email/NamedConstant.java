/*
 * Defines a closed set of 27 constants, each wrapping a Guid and compared by that Guid's value.
 * Only the static fields below create instances, since the constructor is private. A static
 * dictionary, built once during class initialization, maps 25 of the constants to display text,
 * which toString and toText return. getDefault hands out one fixed constant.
 */
package com.aspose.email;

public final class NamedConstant
{
	/**
	 * Initialized before the constructor body runs, so copyTo in the constructor always has a
	 * target; equals and hashCode both read only this field, which keeps them consistent.
	 */
	private final com.belvovio.watermark.internal.c.a.s.internal.guid.Guid wrapped = new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid();

	/**
	 * Holds constant-to-text pairs, with keys typed as Object. It is null until the static block
	 * at the end of the class assigns and fills it.
	 */
	private static com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, Object>
		nameMap;
	/**
	 * Static initializers run in textual order, so all 27 constants exist before the static block
	 * below runs and adds them to nameMap.
	 */
	private static NamedConstant
		symbol1 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol2 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol3 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol4 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol5 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol6 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol7 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol8 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol9 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol10 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol11 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol12 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol13 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol14 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol15 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol16 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol17 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol18 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol19 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol20 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol21 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol22 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol23 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol24 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol25 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol26 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {}))),
		symbol27 = new NamedConstant(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {})));
	
	/**
	 * Passes this instance's own wrapped field to copyTo on the argument, so the constructor never
	 * stores the argument reference itself.
	 */
	private NamedConstant(com.belvovio.watermark.internal.c.a.s.internal.guid.Guid i)
	{
		i.copyTo(wrapped);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		// The cast helper's result is checked for null, and equals returns false in that case
		// rather than comparing Guids.
		final NamedConstant result =
			com.belvovio.watermark.internal.util.TypeUtils.as(obj, NamedConstant.class);
		if (result == null)
		{
			return false;
		}
		// Two distinct NamedConstant objects are equal when their wrapped Guids compare equal
		// under Guid.isEqual, not only when they are the same reference.
		return com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.isEqual(
			wrapped, result.wrapped);
	}
	
	@Override
	public int hashCode()
	{
		// Delegates to the wrapped Guid so that constants which are equal under equals above hash
		// from the same field.
		return wrapped.hashCode();
	}
	
	@Override
	public String toString()
	{
		// Checks membership before calling get_Item, so a constant without an entry goes to the
		// else branch instead of being looked up directly.
		if (nameMap.containsKey(this))
		{
			return com.belvovio.watermark.internal.util.TypeUtils.as(nameMap.get_Item(this), String.class);
		}
		else
		{
			return com.belvovio.watermark.internal.system.Strings.concat(
				new Object[] {});
		}
	}
	
	public static NamedConstant getDefault()
	{
		// Always returns the same constant, symbol13, which has an entry in nameMap, so its
		// toString takes the lookup branch.
		return symbol13;
	}
	
	public static String toText(NamedConstant enumObj)
	{
		// Delegates to the instance method, so a null enumObj throws NullPointerException.
		return enumObj.toString();
	}

	/**
	 * Runs after the constant field initializers above it, so every key passed to addItem is
	 * already constructed. Placing this block before those declarations would add null keys.
	 * symbol26 and symbol27 get no entry here, so their toString uses the fallback branch.
	 */
	static
	{
		
		// Assigned here rather than at its declaration, so the map is created and filled in one
		// place after the constants exist.
		nameMap = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, Object>();
		nameMap.addItem(symbol2,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol23,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol22,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol21,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol20,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol19,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol17,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol18,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol16,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol14,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol15,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol1,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol13,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol12,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol11,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol10,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol4,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol7,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol9,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol8,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol6,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol5,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol3,
			StringDecoder.decode(new byte[] {}));
		nameMap.addItem(symbol24,
			StringDecoder.decode(new byte[] {}));
		// symbol24 and symbol25 are added last, after symbol3. Each addItem call pairs one
		// constant with the text that toString will return for it.
		nameMap.addItem(symbol25,
			StringDecoder.decode(new byte[] {}));
	}
}
