package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidFormatException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.encoding.TextBuilder;

/// <summary>
/// Represents an IPv6 address.
/// </summary>
class IPv6Address 
{
	/**
	 * Eight 16-bit groups, most significant first. The array given to the constructor is stored as
	 * is, not copied.
	 */
	private int[] addressWords ;
	private int prefixLength;
	/**
	 * Zero means no zone; toString appends "%zone" only when this is non-zero.
	 */
	private long zoneId = TypeUtils.castToLong(0, 9);

	/// <summary>
	/// Gets an IPv6 loopback address.
	/// </summary>
	public static final IPv6Address LOOPBACK =  IPv6Address.parse("::1");

	/// <summary>
	/// Gets an IPv6 any address.
	/// </summary>
	public static final IPv6Address ANY = IPv6Address.parse("::");

	/// <summary>
	/// Initializes a new instance of the <see cref="IPv6Address"/> class.
	/// </summary>
	/// <param name="addr"> The eight 16-bit integers to initialize this <see cref="IPv6Address"/> with. </param>
	/// <exception cref="ArgumentNullException"> is null. </exception>
	/// <exception cref="ArgumentException"> must be an array of 8 elements  if  not null. </exception>
	public IPv6Address(int[] addr) 
	{
		if (addr == null)
		{
			throw new ArgumentNullException("addr");
		}

		// Only the length is checked here; group values are not range-checked.
		if (ArrayUtil.wrap(addr).getLength() != 8)
		{
			throw new ArgumentException("addr");
		}

		addressWords = addr;
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="IPv6Address"/> class.
	/// </summary>
	/// <param name="addr"> The eight 16-bit integers to initialize this <see cref="IPv6Address"/> with. </param>
	/// <param name="prefixLength"> Specifies the number of bits that are allowed to change, thus specifying a subnet. </param>
	/// <exception cref="ArgumentNullException"> is null. </exception>
	/// <exception cref="ArgumentException"> must be an array of 8 elements  if  not null. </exception>
	/// <exception cref="ArgumentException"> outside the range of 0 to 128. </exception>
	public IPv6Address(int [] addr, int prefixLength) 
	{
		this(addr);

		// 0 to 128 inclusive, the bit width of an IPv6 address.
		if (prefixLength < 0 || prefixLength > 128)
		{
			throw new ArgumentException("prefixLength");
		}

		this.prefixLength = prefixLength;
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="IPv6Address"/> class.
	/// </summary>
	/// <param name="addr"> The eight 16-bit integers to initialize this <see cref="IPv6Address"/> with. </param>
	/// <param name="scopeid"> Specifies a scope identifier, needed to unambiguously determine address spaces with
	/// link-local scope. </param>
	/// <exception cref="ArgumentNullException"> is null. </exception>
	/// <exception cref="ArgumentException"> must be an array of 8 elements  if  not null. </exception>
	public IPv6Address(int[] addr, int prefixLength, int scopeid) 
	{
		this(addr, prefixLength);
		// Zero is also the value used when no "%" scope was parsed.
		zoneId = TypeUtils.castToLong(scopeid, 9);

	}


	/// <summary>
	/// Parses an IPv6 address from a string.
	/// </summary>
	/// <param name="ipString"> Constructed from up to 8 2-byte hexadecimal quantities, separated by colons. There may be only one occurrence of "::", indicating that the interior 0's can be omitted. If the last 32 bits are in dotted decimal notation it gets mapped. </param>
	/// <returns> An <see cref="IPv6Address"/> reflecting the value specified in  </returns>
	/// <exception cref="ArgumentNullException"> is null </exception>
	/// <exception cref="InvalidFormatException"> is not a valid IPv6 address
	/// </exception>
	public static IPv6Address parse(String ipString)
	{
		if (ipString == null)
		{
			throw new ArgumentNullException("ipString");
		}
		// One-element array used as an out parameter for tryParse.
		IPv6Address[] addr = new IPv6Address[]{null};
		if (tryParse(ipString, addr))
		{
			return addr[0];
		}
		else
		{
			throw new InvalidFormatException("Not a valid IPv6 address");
		}
	}

	/// <summary>
	/// Parse a list of groups </summary>
	/// <param name="addr"> Put the parsed information in this array
	/// </param>
	/// <param name="s"> String to parse </param>
	/// <returns> The number of groups decoded.  If an error is encountered, -1 is returned. </returns>
	static int parseGroups(int[] addr, String s)
	{
		// Parses colon-separated hex groups, without "::", into addr from index 0. Returns the
		// group count, 0 for an empty string, or -1 for a leading or trailing colon, a "::", more
		// than four digits in a group, a non-hex char or a ninth group. Example: "12:ab" sets
		// addr[0]=0x12, addr[1]=0xab and returns 2.
		int num, digits, newval;

		newval = 0;
		digits = num = 0;
		if (s.length() == 0)
		{
			return 0;
		}
		if (StringHelper.indexOfComparison(s, "::", (short)4) != -1)
		{
			return -1;
		}

		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);

			if (c == ':')
			{
				if (i == 0)
				{
					// empty string handled above, so this must be a leading ':'
					return -1;
				}
				if (i == s.length() - 1)
				{
					// trailing ':'
					return -1;
				}
				// A colon with eight groups already stored would start a ninth.
				if (num == 8)
				{
					return -1;
				}
				addr[num++] = TypeUtils.castToInt(newval, 9); // new block
				newval = 0;
				digits = 0;
				continue;
			}
			digits++;
			// Four hex digits at most, so a group fits in 16 bits.
			if (digits > 4)
			{
				return -1;
			}
			if ('0' <= c && c <= '9')
			{
				int digit = TypeUtils.convertToInt(c, 4) - TypeUtils.convertToInt('0', 4);

				newval = (newval << 4) + digit;
			}
			else if ('a' <= c && c <= 'f')
			{
				int digit = TypeUtils.convertToInt(c, 4) - TypeUtils.convertToInt('a', 4) + 10;

				newval = (newval << 4) + digit;
			}
			else if ('A' <= c && c <= 'F')
			{
				int digit = TypeUtils.convertToInt(c, 4) - TypeUtils.convertToInt('A', 4) + 10;

				newval = (newval << 4) + digit;
			}
			else
			{
				// invalid char
				return -1;
			}
			if (newval > TypeUtils.castToInt(0x0000FFFF, 8))
			{
				return -1;
			}
		}
		// The group after the last colon also counts toward the limit of eight.
		if (num == 8)
		{
			return -1;
		}
		addr[num++] = TypeUtils.castToInt(newval, 9);
		return num;
	}

	static boolean tryParseNumber(String str, int[] value)
	{
		// Uses the default culture; the parsed number is left in value[0].
		return IntHelper2.tryParse(str, 7, Culture.getDefault(), value);
	}

	/// <summary>
	/// Tries to parse an IPv6 address from a string.
	/// </summary>
	/// <param name="ipString"> Constructed from up to 8 2-byte hexadecimal quantities, separated by colons. There may be only one occurrence of "::", indicating that the interior 0's can be omitted. If the last 32 bits are in dotted decimal notation it gets mapped. 
	/// <p>If not null, a <see cref="IPv6Address"/> reflecting the value specified in , or null on return. </p>The return value is false if this was unsuccessful. </param>
	public static boolean tryParse(String ipString, IPv6Address[] result)
	{
		// Cleared first so the result is null on every false return.
		result[0] = null;

		// return false if ipString is null
		if (ipString == null)
		{
			return false;
		}

		// strip brackets if needed
		if (ipString.length() > 2 && ipString.charAt(0) == '[' && ipString.charAt(ipString.length() - 1) == ']')
		{
			ipString = StringHelper.substringLength(ipString, 1, ipString.length() - 2);
		}

		// return false if ipString is too short
		if (ipString.length() < 2)
		{
			return false;
		}

		int prefLength = 0;
		int scopeId = 0;

		// When a '/' is present, no '%' scope is looked for, so text like "fe80::1%2/64" fails
		// later at the group parse.
		int delimPtr = StringHelper.lastIndexOfChar(ipString, '/');

		if (delimPtr != -1)
		{
			String str = StringHelper.substring(ipString, delimPtr + 1);
			// parse prefix
			int[] known = {prefLength};
			boolean flag = !tryParseNumber(str, known);
			prefLength = known[0];
			// An unparsable prefix becomes -1 so the range check rejects it.
			prefLength = flag ? -1 : prefLength;

			if (prefLength < 0 || prefLength > 128)
			{
				return false;
			}
			ipString = StringHelper.substringLength(ipString, 0, delimPtr);
		}
		else
		{
			delimPtr = StringHelper.lastIndexOfChar(ipString, '%');
			if (delimPtr != -1)
			{
				String str = StringHelper.substring(ipString, delimPtr + 1);

				// parse scope id
				int[] known = {scopeId};
				boolean flag = !tryParseNumber(str, known);
				scopeId = known[0];
				// An unparsable scope id falls back to 0 instead of failing the parse.
				scopeId = flag ? 0 : scopeId;
				ipString = StringHelper.substringLength(ipString, 0, delimPtr);
			}
		}

		int[] addr = new int[8];
		String s;
		int groups = 0;

		// do we have ':'
		int ipv4Ptr = StringHelper.lastIndexOfChar(ipString, ':');
		// Every accepted form contains at least one colon.
		if (ipv4Ptr == -1)
		{
			return false;
		}
		else if (ipv4Ptr < ipString.length() - 1)
		{
			s = StringHelper.substring(ipString, ipv4Ptr + 1);
			if (StringHelper.indexOfChar(s, '.') != -1)
			{
				// do we have a IPv4 mapped address
				IPAddress[] ip = new IPAddress[]{null};
				if (!IPAddress.tryParse(s, ip))
				{
					return false;
				}
				IPAddress ipv4 = ip[0];

				long ipv4Value = ipv4.getAddressValue();

				// With bytes b0..b3 counted from the least significant end of the value, addr[6] =
				// b0<<8|b1 and addr[7] = b2<<8|b3.
				addr[6] = TypeUtils.castToInt((TypeUtils.convertToInt(ipv4Value & TypeUtils.castToLong(0xFF, 9), 11) << 8) + TypeUtils.convertToInt((ipv4Value >> 8) & TypeUtils.castToLong(0xFF, 9), 11), 9);
				addr[7] = TypeUtils.castToInt((TypeUtils.convertToInt((ipv4Value >> 16) & TypeUtils.castToLong(0xFF, 9), 11) << 8) + TypeUtils.convertToInt((ipv4Value >> 24) & TypeUtils.castToLong(0xFF, 9), 11), 9);
				if (ipv4Ptr > 0 && ipString.charAt(ipv4Ptr - 1) == ':')
				{
					ipString = StringHelper.substringLength(ipString, 0, ipv4Ptr + 1);
				}
				else
				{
					ipString = StringHelper.substringLength(ipString, 0, ipv4Ptr);
				}
				// The IPv4 tail takes two of the eight groups.
				groups = 2;
			}
		}

		// Only the first "::" is split on; a second one in either half makes parseGroups return
		// -1.
		int ptr = StringHelper.indexOfComparison(ipString, "::", (short)4);

		if (ptr != -1)
		{
			String sLeft = StringHelper.substring(ipString, ptr + 2);
			int num = parseGroups(addr, sLeft);
			if (num == -1)
			{
				// parsing error
				return false;
			}
			else
			{
				if (num + groups > 8)
				{
					return false;
				}
			}

			// move parsed stuff to the end of the array
			int offset = 8 - groups - num;

			// Moves from the highest index down so no group is overwritten before it is moved;
			// each source slot is zeroed for the omitted run.
			for (int i = num; i > 0; --i)
			{
				addr[i + offset - 1] = addr[i - 1];
				addr[i - 1] = TypeUtils.castToInt(0, 9);
			}

			// parse the first half
			String sRight = StringHelper.substringLength(ipString, 0, ptr);
			// The left half is written from index 0 over the zeros left by the move.
			int num2 = parseGroups(addr, sRight);
			if (num2 == -1)
			{
				// parsing error
				return false;
			}
			else
			{
				// "::" must stand for at least one zero group, so both halves plus the IPv4 groups
				// may total at most seven.
				if (num2 + num + groups > 7)
				{
					return false;
				}
			}
		}
		else
		{
			int num = parseGroups(addr, ipString);
			// Without "::", all eight groups must be written out, less the two taken by an IPv4
			// tail.
			if (num != 8 - groups)
			{
				return false;
			}
		}

		// Prefix length and scope id stay 0 when absent.
		result[0] = new IPv6Address(addr, prefLength, scopeId);
		return true;
	}

		/// <summary>
	/// Gets an IPv6 address specified as eight 16-bit integers.
	/// </summary>
	/// <value>
	/// An array of eight 16-bit integers.
	/// </value>
	public int[] getAddressWords()
	{
		return addressWords;
	}
	/// <summary>
	/// Gets or sets an IPv6 scope id used to determine address spaces with link-local scope.
	/// </summary>
	/// <value>
	/// The scope id.
	/// </value>
	public long getZoneId()
	{
		return zoneId;
	}
	public void setZoneId(long value)
	{
		zoneId = value;
	}

	/**
	 * Swaps the two bytes of a 16-bit group: 0x1234 becomes 0x3412.
	 */
	private static int swapBytes(int word)
	{
		return TypeUtils.castToInt((((word >> 8) & 0xff) + ((word << 8) & 0xff00)), 9);
	}

	/**
	 * Reverses the packing done in tryParse, rebuilding the IPv4 value from groups 6 and 7.
	 */
	private long toIpv4Long()
	{
		return TypeUtils.convertToLong((swapBytes(addressWords[7]) << 16) + swapBytes(addressWords[6]), 9);
	}

	/// <summary>
	/// Determines whether the specified <see cref="IPv6Address"/> is an IPv4-compatible address.
	/// </summary>
	/// <returns>
	/// true if the specified <see cref="IPv6Address"/> is an IPv4-compatible address; otherwise, false.
	/// </returns>
	/// <remarks>
	/// An IPv4-compatible address is an IPv4 address embedded in an IPv6 address.
	/// </remarks>
	public boolean isIpv4Compatible()
	{
		// The first 96 bits must be zero.
		for (int i = 0; i < 6; i++)
		{
			if (TypeUtils.castToInt(Integer.valueOf(addressWords[i]), 8) != 0)
			{
				return false;
			}
		}
		// A zero group 6 is rejected, which keeps "::" and "::1" out of this form.
		if (TypeUtils.castToInt(Integer.valueOf(addressWords[6]), 8) == 0)
		{
			return false;
		}
		return TypeUtils.convertToLong(toIpv4Long(), 10) > 1;
	}

	/// <summary>
	/// Determines whether the specified <see cref="IPv6Address"/> is an IPv4-mapped address.
	/// </summary>
	/// <returns>
	/// true if the specified <see cref="IPv6Address"/> is an IPv4-mapped address; otherwise, false.
	/// </returns>
	/// <remarks>
	/// An IPv4-mapped address is an IPv4 address embedded in an IPv6 frame.
	/// </remarks>
	public boolean isIpv4Mapped()
	{
		// The first 80 bits must be zero, group 5 must be 0xffff and group 6 non-zero.
		for (int i = 0; i < 5; i++)
		{
			if (TypeUtils.castToInt(Integer.valueOf(addressWords[i]), 8) != 0)
			{
				return false;
			}
		}
		if (TypeUtils.castToInt(Integer.valueOf(addressWords[6]), 8) == 0)
		{
			return false;
		}
		return TypeUtils.castToInt(Integer.valueOf(addressWords[5]), 8) == 0xffff;
	}

	/// <summary>
	/// Converts the current <see cref="IPv6Address"/> to a string.
	/// </summary>
	/// <returns>
	/// The current <see cref="IPv6Address"/> as a string.
	/// </returns>
	@Override
	public String toString()
	{
		TextBuilder s = new TextBuilder();

		// Both embedded forms print as dotted IPv4 after "::" or "::ffff:"; the zone id is not
		// appended on this path.
		if (isIpv4Compatible() || isIpv4Mapped())
		{
			s.append("::");
			if (isIpv4Mapped())
			{
				s.append("ffff:");
			}
			s.append(new IPAddress(toIpv4Long()).toString());
			return s.toString();
		}
		
		// rcnt and ridx are the length and start of the longest run of two or more zero groups;
		// ridx stays -1 when there is none.
		int rcnt = 0;
		int ridx = -1;
		int cnt = 0;


		// find the longest sequence of zeros
		for (int i = 0; i < 8; i++)
		{
			if (TypeUtils.castToInt(Integer.valueOf(addressWords[i]), 8) == 0)
			{
				cnt++;
			}
			else
			{
				// Strict '>' keeps the first of several equally long runs.
				if (cnt > rcnt && cnt > 1)
				{
					rcnt = cnt;
					ridx = i - cnt;
				}
				cnt = 0;
			}
		}
		// A run that reaches group 7 is closed here, after the loop.
		if (cnt > rcnt && cnt > 1)
		{
			rcnt = cnt;
			ridx = 8 - cnt;
		}

		// generate the IPv6 string representation
		if (ridx == 0)
		{
			// A run at index 0 needs this extra ':' so the text starts with "::".
			s.append(":");
		}
		for (int i = 0; i < 8; i++)
		{
			// Example: 1:0:0:0:0:0:0:2 has ridx=1 and rcnt=6, giving "1::2". A run at the end, as
			// in 1:2:3:4:5:6:0:0, gives "1:2:3:4:5:6::".
			if (i == ridx)
			{
				s.append(":");
				i += rcnt - 1;
			}
			else
			{
				// Lower-case hex without leading zeros.
				s.appendFormat("{0:x}", TypeUtils.box(Integer.valueOf(addressWords[i])));
				if (i < 7)
				{
					s.appendChar(':');
				}
			}
		}
		if (zoneId != 0)
		{
			s.appendChar('%').appendLong(zoneId);
		}
		return s.toString();
	}



	/// <summary>
	/// Compares two IPv6 addresses.
	/// </summary>
	/// <param name="comparand"> An <see cref="object"/> to compare to the current <see cref="IPv6Address"/>. </param>
	/// <returns> true if  is an <see cref="IPv6Address"/> and is equal to the current
	/// <para>IPv6 address. Otherwise, false. </para>
	/// </returns>
	@Override
	public boolean equals(Object comparand)
	{
		// Prefix length and zone id are ignored. An IPAddress equals this address when it is the
		// mapped or compatible form of it.
		IPv6Address other = TypeUtils.safeCast(comparand, IPv6Address.class);
		if (other != null)
		{
			for (int i = 0; i < 8; i++)
			{
				if (TypeUtils.castToInt(Integer.valueOf(addressWords[i]), 8) != TypeUtils.castToInt(Integer.valueOf(other.addressWords[i]), 8))
				{
					return false;
				}
			}
			return true;
		}

		IPAddress ipv4 = TypeUtils.safeCast(comparand, IPAddress.class);
		if (ipv4 != null)
		{
			for (int i = 0; i < 5; i++)
			{
				if (TypeUtils.castToInt(Integer.valueOf(addressWords[i]), 8) != 0)
				{
					return false;
				}
			}
			// Group 5 may be 0 (compatible form) or 0xffff (mapped form).
			if (TypeUtils.castToInt(Integer.valueOf(addressWords[5]), 8) != 0 && TypeUtils.castToInt(Integer.valueOf(addressWords[5]), 8) != 0xffff)
			{
				return false;
			}
			long ipv4Value = ipv4.getAddressValue();
			// Uses the same byte packing as tryParse for groups 6 and 7.
			if (TypeUtils.castToInt(Integer.valueOf(addressWords[6]), 8) == TypeUtils.castToInt(Integer.valueOf(TypeUtils.castToInt(Integer.valueOf((TypeUtils.convertToInt(Long.valueOf(ipv4Value & TypeUtils.castToLong(Integer.valueOf(0xFF), 9)), 11) << 8) + TypeUtils.convertToInt(Long.valueOf((ipv4Value >> 8) & TypeUtils.castToLong(Integer.valueOf(0xFF), 9)), 11)), 9)), 8))
			{
				if (TypeUtils.castToInt(Integer.valueOf(addressWords[7]), 8) == TypeUtils.castToInt(Integer.valueOf(TypeUtils.castToInt(Integer.valueOf((TypeUtils.convertToInt(Long.valueOf((ipv4Value >> 16) & TypeUtils.castToLong(Integer.valueOf(0xFF), 9)), 11) << 8) + TypeUtils.convertToInt(Long.valueOf((ipv4Value >> 24) & TypeUtils.castToLong(Integer.valueOf(0xFF), 9)), 11)), 9)), 8))
				{
					return true;
				}
			}
			return false;
		}
		return false;
	}



	/// <summary>
	/// Returns a hash code for the current <see cref="IPv6Address"/>.
	/// </summary>
	/// <returns>
	/// An integer hash value.
	/// </returns>
	@Override
	public int hashCode()
	{
		// Packs each pair of groups into one 32-bit int; prefix length and zone id are left out,
		// matching equals.
		return mix((TypeUtils.convertToInt(addressWords[0], 8) << 16) + TypeUtils.convertToInt(addressWords[1], 8), (TypeUtils.convertToInt(addressWords[2], 8) << 16) + TypeUtils.convertToInt(addressWords[3], 8), (TypeUtils.convertToInt(addressWords[4], 8) << 16) + TypeUtils.convertToInt(addressWords[5], 8), (TypeUtils.convertToInt(addressWords[6], 8) << 16) + TypeUtils.convertToInt(addressWords[7], 8));
	}



	private static int mix(int a, int b, int c, int d)
	{
		return a ^ ((b << 13) | (b >> 19)) ^ ((c << 26) | (c >> 6)) ^ ((d << 7) | (d >> 25));
	}
}
