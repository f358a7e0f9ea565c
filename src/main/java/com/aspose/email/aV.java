/*
 * Stores five optional strings for one address entry. The two constructors that take an address
 * reject a null or empty one, while Z and create return null for such input instead of throwing.
 * Nickname and UserName are aliases for the d and b_3 fields, and isEmpty treats blank-after-trim
 * values as empty.
 */
package com.aspose.email;

public final class aV
{
	private String displayName;
	/**
	 * Read and written through ge and ad, which getUserName and setUserName wrap.
	 */
	private String b_3;
	private String emailAddress;
	/**
	 * Set from the name argument of the two-argument constructor, and exposed as the nickname.
	 */
	private String d;
	private String originalDisplayName;
	
	public aV()

	{
	}

	public aV(String address)

	{
		// Uses a fixed name and then goes through the same address check below.
		this(ie.a(new byte[] { }), address);
	}

	public aV(String name, String address)

	{
		// A whitespace-only address such as " " is not null or empty, so it passes this check.
		if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(address))
			throw new com.belvovio.watermark.internal.exceptions.ArgumentException(ie.a(new byte[] { }));

		// The name is stored in d, the nickname field, and displayName stays unset.
		d = name;
		emailAddress = address;
	}

	public static aV Z(String address)
	{
		// Returns null instead of throwing for a null or empty address; otherwise it uses the
		// one-argument constructor.
		return com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(address) ? null : new aV(address);
	}

	public boolean isEmpty()
	{
		// All five fields must be blank for a true result. Each field goes through eh.b.a with an
		// empty default, is trimmed, and is compared to the empty string. For example, a display
		// name of "  " counts as blank.
		return com.belvovio.watermark.internal.system.Strings.areEqual(com.belvovio.watermark.internal.system.Strings.trim(com.belvovio.watermark.internal.c.a.e.i.eh.b.a(displayName, com.belvovio.watermark.internal.system.Strings.EMPTY)), com.belvovio.watermark.internal.system.Strings.EMPTY) && com.belvovio.watermark.internal.system.Strings.areEqual(com.belvovio.watermark.internal.system.Strings.trim(com.belvovio.watermark.internal.c.a.e.i.eh.b.a(b_3, com.belvovio.watermark.internal.system.Strings.EMPTY)), com.belvovio.watermark.internal.system.Strings.EMPTY) && com.belvovio.watermark.internal.system.Strings.areEqual(com.belvovio.watermark.internal.system.Strings.trim(com.belvovio.watermark.internal.c.a.e.i.eh.b.a(emailAddress, com.belvovio.watermark.internal.system.Strings.EMPTY)), com.belvovio.watermark.internal.system.Strings.EMPTY) && com.belvovio.watermark.internal.system.Strings.areEqual(com.belvovio.watermark.internal.system.Strings.trim(com.belvovio.watermark.internal.c.a.e.i.eh.b.a(d, com.belvovio.watermark.internal.system.Strings.EMPTY)), com.belvovio.watermark.internal.system.Strings.EMPTY) && com.belvovio.watermark.internal.system.Strings.areEqual(com.belvovio.watermark.internal.system.Strings.trim(com.belvovio.watermark.internal.c.a.e.i.eh.b.a(originalDisplayName, com.belvovio.watermark.internal.system.Strings.EMPTY)), com.belvovio.watermark.internal.system.Strings.EMPTY);
	}
  
	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String value)
	{
		displayName = value;
	}


	public String getOriginalDisplayName()
	{
		return originalDisplayName;
	}

	public void setOriginalDisplayName(String value)
	{
		originalDisplayName = value;
	}
	
	public String ge()
	{
		return this.b_3;
	}

	public void ad(String value)
	{
		this.b_3 = value;
	}

	public String getEmailAddress()
	{
		return emailAddress;
	}

	public void setEmailAddress(String value)
	{
		emailAddress = value;
	}

	public String gf()
	{
		return this.d;
	}

	public void ae(String value)
	{
		this.d = value;
	}

	static aV create(String address)
	{
		// Behaves exactly as Z.
		return Z(address);
	}

	public String getNickname()
	{
		// Reads the same d field that gf returns.
		return gf();
	}

	public void setNickname(String value)
	{
		ae(value);
	}

	public String getUserName()
	{
		return ge();
	}

	public void setUserName(String value)
	{
		ad(value);
	}
}
