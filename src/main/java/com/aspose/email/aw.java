package com.aspose.email;

/**
 * Represents a mail address.
 */
public class aw
{
	// display name
	private String a;
	// encoding used for the display name
	private com.belvovio.watermark.internal.encoding.Encoding VK;
	// encoded form of the display name
	private String c_3;
	// address
	private String d;
	// user part of the address
	private String e;
	// host part of the address
	private String f;
	// original address string
	private String g;
	// cached hash code
	private Integer h;
	private bQ VL = new bQ();
	private boolean j_3 = true;
	private final eA VM = new eA();
	private FormatContext calendarParameters;

	public aw(String address, String displayName, boolean valid)
	{
		if (valid)
		{
			if (address == null)
			{
				address = com.belvovio.watermark.internal.system.Strings.EMPTY;
			}

			this.VK = null;
			this.a = displayName;
			this.c_3 = null;
			this.d = address;
			this.f(address);
			this.f();
		}
		else
		{
			if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(address))
			{
				throw new com.belvovio.watermark.internal.exceptions.ArgumentException(
					com.belvovio.watermark.internal.system.Strings.format("The parameter '{0}' cannot be an empty string.",
						new Object[]{}),
					ie.a(new byte[]{}));
			}

			this.VK = null;
			this.a = displayName;
			this.d(address);
		}

		this.h = null;
	}

	aw(String address, String displayName, com.belvovio.watermark.internal.encoding.Encoding encoding)
	{
		if (address == null)
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
		}

		if (com.belvovio.watermark.internal.system.Strings.areEqual(address, com.belvovio.watermark.internal.system.Strings.EMPTY))
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentException(
				com.belvovio.watermark.internal.system.Strings.format("The parameter '{0}' cannot be an empty string.",
					new Object[]{}),
				ie.a(new byte[]{}));
		}

		this.VK = encoding;
		this.a = displayName;
		this.d(address);
		this.h = null;
	}

	public aw(String address)
	{
		this(address, null, (com.belvovio.watermark.internal.encoding.Encoding) null);
		this.g = address;
		this.h = null;
	}

	public aw(String address, String displayName)
	{
		this(address, displayName, (com.belvovio.watermark.internal.encoding.Encoding) null);
		this.h = null;
	}

	aw(String address, String encodedDisplayName, long unused)
	{
		if (dP.aV(address) == null)
		{
			this.d = address;
		}
		else
		{
			this.d = dP.d(address);
		}

		this.c_3 = encodedDisplayName;
		this.VK = dP.aV(encodedDisplayName);
		this.a = dP.d(encodedDisplayName);
		this.f(this.d);

		this.h = null;
	}

	aw()
	{
	}

	/**
	 * A copy of the address: the same display name, its encoding and encoded form, and the
	 * address with its parts.
	 */
	aw copy()
	{
		aw copy = new aw();
		copy.a = this.a;
		copy.VK = this.VK;
		copy.c_3 = this.c_3;
		copy.d = this.d;
		copy.e = this.e;
		copy.f = this.f;
		copy.g = this.g;
		copy.j_3 = this.j_3;
		return copy;
	}

	/**
	 * Gets the display name.
	 *
	 * @return The display name.
	 */
	public String getDisplayName()
	{
		if (this.a == null)
		{
			this.a = !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(this.c_3) ?
				dP.d(this.c_3) : com.belvovio.watermark.internal.system.Strings.EMPTY;
		}

		return this.a;
	}

	/**
	 * Sets the display name.
	 *
	 * @param value The display name.
	 */
	public void setDisplayName(String value)
	{
		this.c_3 = null;
		this.a = value;
		this.f();
		this.g = null;
		this.h = null;
	}

	/**
	 * Gets the user name (local-part of the address).
	 *
	 * @return The user name.
	 */
	public String getUser()
	{
		return this.e;
	}

	/**
	 * Gets the host name.
	 *
	 * @return The host name.
	 */
	public String getHost()
	{
		return this.f;
	}

	/**
	 * Gets the address.
	 *
	 * @return the address.
	 */
	public String getAddress()
	{
		if (this.d == null)
		{
			this.g();
		}

		return this.d;
	}

	/**
	 * Sets the address.
	 *
	 * @param value The address.
	 */
	public void setAddress(String value)
	{
		this.f = null;
		this.e = null;
		this.d(value);
		this.g = null;
		this.h = null;
	}

	/**
	 * Gets the original address string.
	 *
	 * @return The original address string.
	 */
	void setOriginalAddressString(String value)
	{
		this.g = value;
	}

	public String getOriginalAddressString()
	{
		if (this.g == null)
		{
			return this.getAddress();
		}

		return this.g;
	}

	/**
	 * Sets the original address string.
	 *
	 * @param value The original address string.
	 */
	void a(String value)
	{
		this.g = value;
		this.h = null;
	}

	/**
	 * Casts the address value to a string with angle brackets.
	 *
	 * @return  the string with angle brackets
	 **/
	String a()
	{
		StringBuilder builder = new StringBuilder();
		builder.append('<');
		builder.append(this.getAddress());
		builder.append('>');
		return builder.toString();
	}

	eA ey()
	{
		return this.VM;
	}

	/**
	 * The end of a display name that only repeats the address, as " <address>" (RFC 5322
	 * name-addr): what a display name made of both ends with.
	 */
	String getSuffix()
	{
		return " <" + (this.getAddress() == null ? "" : this.getAddress()) + ">";
	}

	/** The parameters of the address as a calendar user (RFC 5545 3.2): role, RSVP, common name... */
	FormatContext getProperties()
	{
		if (this.calendarParameters == null)
			this.calendarParameters = new FormatContext();
		return this.calendarParameters;
	}

	boolean c()
	{
		return this.j_3;
	}

	/** Sets the address's one switch ({@link #a(boolean)}). */
	void setEnabled(boolean value)
	{
		this.a(value);
	}

	void a(boolean value)
	{
		this.j_3 = value;
	}

	/**
	 * Formats the address, surrounding the display name with the given string.
	 *
	 * @return The formatted address
	 */
	String b(String quote)
	{
		if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(this.c_3))
		{
			StringBuilder builder = new StringBuilder();
			builder.append(quote);
			builder.append(this.getDisplayName());
			builder.append(quote);

			if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(this.getAddress()))
			{
				builder.append(ie.a(new byte[]{}));
				builder.append(this.getAddress());
				builder.append('>');
			}

			return builder.toString();
		}
		else
		{
			return this.getAddress();
		}
	}

	/**
	 * Returns a <see cref="System.String"/> that represents the this instance.
	 *
	 * @return A <see cref="System.String"/> that represents this instance.
	 */
	@Override
	public String toString()
	{
		return this.b(ie.a(new byte[]{}));
	}

	/**
	 * Tests the equality with another <see cref="System.Object"/>.
	 * This method compares current object hash code with specified object hash code.
	 *
	 * @param value Another <see cref="System.Object"/>.
	 * @return True if the objects are equal.
	 */
	@Override
	public boolean equals(Object value)
	{
		if (value == null)
		{
			return false;
		}

		if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(this, value))
		{
			return true;
		}

		return this.hashCode() == (int)value.hashCode();
	}

	/**
	 * Serves as a hash function for a particular type.
	 *
	 * @return A hash code for the current object type.
	 */
	@Override
	public int hashCode()
	{
		if (this.h == null)
		{
			this.h = (this.toString().toLowerCase()).hashCode();
		}


		return this.h.intValue();
	}

	// Falls back to storing the raw address when parsing fails.
	static aw c(String address, String displayName, boolean allowParentheses)
	{
		if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(address))
		{
			address = com.belvovio.watermark.internal.system.Strings.EMPTY;
		}

		aw result = new aw();
		result.VK = null;
		result.a = displayName;

		if (address.length() > 0)
		{
			try
			{
				result.d(address);
			}
			catch (RuntimeException ex)
			{
				result.d = address;
				result.f(address);
				result.f();
			}
		}
		else
		{
			result.d = address;
			result.f(address);
			result.f();
		}

		return result;
	}

	static aw T(String address)
	{
		return a(address, null, null);
	}

	static aw k(String address, String displayName)
	{
		return a(address, displayName, null);
	}

	static aw parse(String address)
	{
		return T(address);
	}

	static aw create(String address)
	{
		return T(address);
	}

	static aw parseWithName(String address, String displayName)
	{
		return k(address, displayName);
	}

	static aw parseWithEncoding(String address, String displayName, com.belvovio.watermark.internal.encoding.Encoding encoding)
	{
		return a(address, displayName, encoding);
	}

	// Falls back to storing the raw address when parsing fails.
	static aw a(String address, String displayName, com.belvovio.watermark.internal.encoding.Encoding encoding)
	{
		if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(address))
		{
			address = com.belvovio.watermark.internal.system.Strings.EMPTY;
		}

		aw result = new aw();
		result.VK = encoding;
		result.a = displayName;

		if (address.length() > 0)
		{
			try
			{
				result.d(address);
			}
			catch (RuntimeException ex)
			{
				result.d = address;
				result.f(address);
				result.f();
			}
		}
		else
		{
			result.d = address;
			result.f(address);
			result.f();
		}

		return result;
	}

	aw ez()
	{
		aw result = new aw();
		result.a = this.a;
		result.VK = this.VK;
		result.c_3 = this.c_3;
		result.d = this.d;
		result.e = this.e;
		result.f = this.f;
		result.a(this.c());
		return result;
	}

	void a(com.belvovio.watermark.internal.encoding.Encoding encoding)
	{
		if (this.a != null && !dP.a(this.a, false))
		{
			try
			{
				this.VK = encoding;
				this.f();

				if (this.VK == null)
				{
					this.VK = kw.W(dP.a);
				}
			}
			catch (RuntimeException ex)
			{
				this.VK = new com.belvovio.watermark.internal.encoding.UTF8Encoding();
			}
		}

		this.h = null;
	}

	String e()
	{
		String result;

		if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(this.c_3))
		{
			StringBuilder builder = new StringBuilder();

			try
			{
				cW.b(this.c_3, builder);
			}
			catch (RuntimeException ex)
			{
				builder = new StringBuilder();
				this.c_3 = dP.a(this.a, this.VK, dP.c(this.VK));
				cW.b(this.c_3, builder);
			}

			builder = new StringBuilder(com.belvovio.watermark.internal.system.Strings.replace(builder.toString(), ie.a(new byte[]{}), ie.a(new byte[]{})));

			if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(this.d))
			{
				builder.append(ie.a(new byte[]{}));
				builder.append(this.getAddress());
				builder.append('>');
			}

			result = builder.toString();
		}
		else
		{
			result = this.getAddress();
		}

		// Encode display name and address together when the address has characters flagged by cW.b.
		if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(this.d) && this.e(this.d))
		{
			StringBuilder builder = new StringBuilder();

			cW.b(
				dP.a(
					com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(this.getDisplayName()) ? this.getAddress() :
						com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}),
							new Object[]{this.getDisplayName(), this.getAddress()}),
					this.VK, dP.c(this.VK)), builder);
			result = builder.toString();
		}

		return result;
	}

	private void d(String value)
	{
		this.g(value);
		this.f();
	}

	private void f()
	{
		if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(this.a))
		{
			// Strip surrounding quotes and whitespace.
			if (this.a.length() > 1 && this.a.charAt(0) == '\"' && this.a.charAt(
				this.a.length() - 1) == '\"')
			{
				this.a = com.belvovio.watermark.internal.system.Strings.substring(this.a, 1, this.a.length() - 2);
			}

			this.a = com.belvovio.watermark.internal.system.Strings.trim(this.a);
		}

		// Keep the display name as is when dP.a accepts it and no encoding is set; otherwise encode it.
		if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(this.a))
		{
			if (dP.a(this.a, false) && this.VK == null)
			{
				this.c_3 = this.a;
			}
			else
			{
				if (this.VK == null)
				{
					this.VK = kw.W(dP.a);
				}

				this.c_3 = dP.a(this.a, this.VK, dP.c(this.VK));
			}
		}
	}

	private boolean e(String value)
	{
		for (int i = 0; i < value.length(); i++)
		{
			if (cW.b(value.charAt(i)))
			{
				return true;
			}
		}

		return false;
	}

	private void f(String value)
	{
		if (value == null)
		{
			return;
		}

		int at = com.belvovio.watermark.internal.system.Strings.indexOf(value, '@');

		if (at > -1)
		{
			this.e = com.belvovio.watermark.internal.system.Strings.substring(value, 0, at);
			this.f = com.belvovio.watermark.internal.system.Strings.substring(value, at + 1);
		}
	}

	private void g(String value)
	{
		int bracket = com.belvovio.watermark.internal.system.Strings.indexOf(value, '<');

		String name = null;

		if (bracket >= 0)
		{
			if (bracket > 0)
			{
				name = com.belvovio.watermark.internal.system.Strings.substring(value, 0, bracket - 1);
			}

			value = com.belvovio.watermark.internal.system.Strings.substring(value, bracket);
		}
		else if (com.belvovio.watermark.internal.system.Strings.startsWith(value, ie.a(new byte[]{})))
		{
			int closingQuote = com.belvovio.watermark.internal.c.a.e.i.b.j.b(value, '"', 1);

			if (closingQuote < value.length() - 1 && value.charAt(closingQuote + 1) == ' ')
			{
				name = com.belvovio.watermark.internal.system.Strings.substring(value, 1, closingQuote - 1);
				value = com.belvovio.watermark.internal.system.Strings.substring(value, closingQuote + 2);
			}
		}

		if (this.a == null)
		{
			this.a = name;
		}

		this.h(this.a);

		// Reject strings that are not in address form.
		if (!com.belvovio.watermark.internal.system.Strings.startsWith(value, ie.a(new byte[]{}))
			&& !com.belvovio.watermark.internal.system.Strings.endsWith(value, ie.a(new byte[]{}))
			&& !com.belvovio.watermark.internal.system.Strings.contains(value, ie.a(new byte[]{}))
			&& com.belvovio.watermark.internal.system.Strings.contains(value, ie.a(new byte[]{}))
			&& !com.belvovio.watermark.internal.system.Strings.contains(value, ie.a(new byte[]{})))
		{
			int[] parsePos = new int[] { 0 };
			String[] displayNames = new String[] { this.c_3 };
			this.d = cW.a(value, parsePos, displayNames);
			int i = (int)parsePos[0];
			this.c_3 = displayNames[0];
			this.f(this.d);
			return;
		}

		throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("The specified string is not in the form required for an e-mail address.");
	}

	// Rejects unescaped backslashes and quotes inside the display name.
	private void h(String value)
	{
		if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(value))
		{
			return;
		}

		String trimmed = com.belvovio.watermark.internal.system.Strings.trim(value);

		int i = 0;

		while (i < trimmed.length())
		{
			if (trimmed.charAt(i) == '\\')
			{
				i++;

				if (trimmed.charAt(i) == '\\' || trimmed.charAt(i) == '\"')
				{
					i++;
					continue;
				}
			}

			if ((trimmed.charAt(i) == '\\' || trimmed.charAt(i) == '\"') && i > 0 && i < trimmed.length() - 1)
			{
				throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("The specified string is not in the form required for an e-mail address.");
			}

			i++;
		}
	}

	private void g()
	{
		if (this.e == null || this.f == null)
		{
			return;
		}

		StringBuilder builder = new StringBuilder();
		cW.b(this.getUser(), builder);
		builder.append('@');
		cW.c(this.getHost(), builder);
		this.d = builder.toString();
	}
}
