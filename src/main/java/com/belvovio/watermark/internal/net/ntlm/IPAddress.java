package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.exceptions.InvalidFormatException;
import com.belvovio.watermark.internal.c.a.s.internal.interop.HResultException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Buffer;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Holds either an IPv4 value (family 2) or eight IPv6 words (family 23); every method below
 * branches on that family.
 */
public class IPAddress
{
	public static final IPAddress IPV4_ANY = new IPAddress(TypeUtils.narrow(Integer.valueOf(0), 9)); // 0.0.0.0
	public static final IPAddress IPV4_BROADCAST = parse("255.255.255.255");
	public static final IPAddress IPV4_LOOPBACK = parse("127.0.0.1");
	public static final IPAddress IPV4_LIMITED_BROADCAST = IPAddress.parse("255.255.255.255");

	// The IPv6 address as eight 16-bit words.
	private int[] addressWords;

	// The IPv4 address value.
	private long address;
	private int addressFamily;
	private long scopeId;
	/**
	 * Parsed during class initialization, so a parse failure here would surface as an
	 * ExceptionInInitializerError.
	 */
	public static final IPAddress IPV6_ANY = parseIPv6("::");
	public static final IPAddress IPV6_LOOPBACK = parseIPv6("::1");
	public static final IPAddress IPV6_UNSPECIFIED = parseIPv6("::");

	/**
	 * Swaps the two bytes of a 16-bit value, e.g. 0x1234 becomes 0x3412; the masks drop the sign
	 * bits that shifting a negative short brings in.
	 */
	private static short swapBytes(short v)
	{
		return (short)(v >> 0x08 & 0xFF | v << 0x08 & 0xFF00);
	}

	/**
	 * Swaps unconditionally, whatever the host byte order, so htons and ntohs are the same
	 * operation and each undoes the other.
	 */
	public static short htons(short v)
	{
		return swapBytes(v);
	}

	public static short ntohs(short v)
	{
		return swapBytes(v);
	}

	public IPAddress(long address)
	{
		this.address = address;
		addressFamily = 2;
	}

	/**
	 * Keeps the given array itself and byte-swaps its words in place, so the caller's array
	 * changes too; readers swap back with ntohs.
	 */
	IPAddress(int[] addressWords, long scopeId)
	{
		this.addressWords = addressWords;
		for (int i = 0; i < 8; ++i)
		{
			this.addressWords[i] = TypeUtils.toInt(htons(TypeUtils.toShort(this.addressWords[i], 8)), 7);
		}

		this.addressFamily = 23;
		this.scopeId = scopeId;
	}

	/**
	 * Parses IP address from the given string literal.
	 *
	 * @param ipString A string containing an IP address in dotted-quad notation for IPv4 and colon-hexadecimal
	 *            notation for IPv6.
	 * @return An {@link IPAddress} instance.
	 * @throws InvalidFormatException {@code ipString} contains an IP address other than a valid IPv4 or IPv6 address.
	 * @throws ArgumentNullException {@code ipString} is {@code null}.
	 */
	public static IPAddress parse(String ipString)
	{
		// A single-element array serves as the out parameter of tryParse.
		IPAddress[] result = {null};
		boolean parsed = tryParse(ipString, result);
		IPAddress returnValue = result[0];

		if (parsed)
		{
			return returnValue;
		}

		throw new InvalidFormatException("An invalid IP address was specified.");
	}

	/**
	 * Tries to parse IP address from the given string literal.
	 *
	 * @param ipString A string containing an IP address in dotted-quad notation for IPv4 and colon-hexadecimal
	 *            notation for IPv6.
	 * @param result [out] A parsed IP address.
	 * @return {@code true} if {@code ipString} was converted successfully; otherwise, {@code false}.
	 * @throws ArgumentNullException {@code ipString} is {@code null}.
	 */
	public static boolean tryParse(String ipString, IPAddress[] result)
	{
		if (ipString == null)
		{
			throw new ArgumentNullException("ipString");
		}

		// IPv4 is tried first; only when it fails is the string handed to the IPv6 parser.
		if ((result[0] = parseIPv4(ipString)) == null)
		{
			if ((result[0] = parseIPv6(ipString)) == null)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return true;
		}
	}

	/**
	 * Accepts one to four dot-separated parts, each decimal, octal with a leading zero, or "0x"
	 * with one or two hex digits; the last part fills the remaining bytes, so "127.1" gives
	 * 127.0.0.1.
	 */
	private static IPAddress parseIPv4(String ipString)
	{
		long val = 0;

		int wcEnd = StringHelper.indexOfChar(ipString, ' ');
		if (wcEnd != -1)
		{
			// The text after the space must end with a non-empty part of digits.
			String[] inetParts = StringHelper.splitChars(StringHelper.substring(ipString, wcEnd + 1), '.');
			if (ArrayUtil.wrap(inetParts).length() > 0)
			{
				String lastPart = inetParts[ArrayUtil.wrap(inetParts).length() - 1];
				if (lastPart.length() == 0)
				{
					return null;
				}
				for (int i = 0; i < lastPart.length(); i++)
				{
					if (!CharUnicodeInfo.isDigit(lastPart.charAt(i)))
					{
						return null;
					}
				}
			}
			// Only the text before the first space is parsed as the address.
			ipString = StringHelper.substringLength(ipString, 0, wcEnd);
		}

		// Empty input and a trailing dot are rejected before splitting.
		if (ipString.length() == 0 || ipString.charAt(ipString.length() - 1) == '.')
		{
			return null;
		}

		String[] parts = StringHelper.splitChars(ipString, '.');

		if (ArrayUtil.wrap(parts).length() > 4)
		{
			return null;
		}

		try
		{
			long address = TypeUtils.narrow(0, 9);
			val = TypeUtils.narrow(0, 9);
			for (int i = 0; i < ArrayUtil.wrap(parts).length(); i++)
			{
				String part = parts[i];
				// Hexadecimal part: "0x" followed by one or two hex digits.
				if (3 <= part.length() && part.length() <= 4 && part.charAt(0) == '0' && (part.charAt(1) == 'x' || part.charAt(1) == 'X'))
				{
					if (part.length() == 3)
					{
						val = TypeUtils.narrow(TypeUtils.truncateToByte(StringUtil.hexValue(part.charAt(2)), 9), 6);
					}
					else
					{
						val = TypeUtils.narrow(TypeUtils.truncateToByte((StringUtil.hexValue(part.charAt(2)) << 4) | StringUtil.hexValue(part.charAt(3)), 9), 6);
					}
				}
				else
				{
					if (part.length() == 0)
					{
						return null;
					}
					// Octal part: a leading zero.
					if (part.charAt(0) == '0')
					{
						// A lone "0" leaves zero; "017" gives 15.
						val = TypeUtils.narrow(0, 9);

						for (int j = 1; j < part.length(); j++)
						{
							if (('0' > part.charAt(j)) || (part.charAt(j) > '7'))
							{
								return null;
							}
							long tmp = TypeUtils.narrow(part.charAt(j), 4);
							val = (val << 3) + tmp - TypeUtils.narrow('0', 4);
						}
					}
					else
					{
						long[] parsedNumber = {val};
						boolean parseResult = NumberParser.tryParse(part, 0, null, parsedNumber);
						val = parsedNumber[0];
						if (!parseResult)
						{
							return null;
						}
					}
				}
				// With three parts the last may be up to 65535, e.g. "10.1.258" gives 10.1.1.2.
				if (i == ArrayUtil.wrap(parts).length() - 1)
				{
					// The last part fills the remaining bytes of the address.
					if (val >= (256L << (3 - i) * 8) && i != 0)
					{
						return null;
					}
					if (val > 17179869182L)
					{
						return null;
					}
					// Places the last part's lowest byte at the fourth octet and also ends the
					// loop.
					i = 3;
				}
				else
				{
					// Every other part is a single byte.
					if (val >= 256)
					{
						return null;
					}
				}

				int j = 0;

				// Writes one byte per step, from octet i downward; a zero value writes nothing and
				// leaves those octets zero.
				while (val > 0)
				{
					address = address | ((val & TypeUtils.narrow(255, 9)) << ((i - j) << 3));
					j++;
					val = val / TypeUtils.narrow(256, 9);
				}
			}

			return new IPAddress(address);
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	private static IPAddress parseIPv6(String ipString)
	{
		IPv6Address[] result = {null};
		boolean parsed = IPv6Address.tryParse(ipString, result);
		IPv6Address value = result[0];
		if (parsed)
		{
			// The zone ID of the parsed address becomes the scope ID.
			return new IPAddress(value.getAddressWords(), value.getZoneId());
		}
		else
		{
			return null;
		}
	}

	/**
	 * The IPv4 value as held, whatever the family (for the IPv4-mapped IPv6 forms).
	 */
	long getAddressValue()
	{
		return address;
	}

	/**
	 * Gets the IP address.
	 *
	 * @return The address.
	 * @throws BaseException The address is not an IPv4 address.
	 */
	@Deprecated
	public long getAddress()
	{
		if (addressFamily != 2)
		{
			throw new BaseException("The attempted operation is not supported for the type of object referenced");
		}

		return address;
	}

	long getRawAddress()
	{
		// Returns the IPv4 address value without checking the address family.
		return address;
	}

	/**
	 * Gets the scope ID of an IPv6 address.
	 *
	 * @return The Scope ID Value.
	 */
	public long getScopeId()
	{
		if (addressFamily != 23)
		{
			throw new HResultException(10045);
		}

		return scopeId;
	}

	/**
	 * Provides a copy of the IPAddress internals as an array of bytes.
	 *
	 * @return An IP address.
	 */
	public byte[] getAddressBytes()
	{
		if (addressFamily == 23)
		{
			return toBytes(addressWords);
		}
		else
		{
			return new byte[]
			{
				TypeUtils.truncateToByte(address & TypeUtils.narrow(0xFF, 9), 11),
				TypeUtils.truncateToByte(address >> 0x08 & TypeUtils.narrow(0xFF, 9), 11),
				TypeUtils.truncateToByte(address >> 0x10 & TypeUtils.narrow(0xFF, 9), 11),
				TypeUtils.truncateToByte(address >> 0x18, 11)
			};
		}
	}

	/**
	 * Gets the AddressFamily.
	 *
	 * @return One of the AddressFamily values.
	 */
	public int getAddressFamily()
	{
		return addressFamily;
	}

	/**
	 * Determines whether the specified IP address is the loopback address.
	 *
	 * @param address An IP address.
	 * @return {@code true} if address is the loopback address; otherwise, {@code false}.
	 */
	public static boolean isLoopback(IPAddress address)
	{
		// Any IPv4 address whose first octet is 127 counts, e.g. 127.5.6.7.
		if (address.addressFamily == 2)
		{
			return (address.address & TypeUtils.narrow(Integer.valueOf(0xFF), 9)) == 127;
		}

		// For the words form, words 0 to 5 must be zero and the last word, swapped back, must
		// equal 1.
		for (int i = 0; i < 6; ++i)
		{
			if (TypeUtils.toInt(Integer.valueOf(address.addressWords[i]), 8) != 0)
			{
				return false;
			}
		}

		return ntohs(TypeUtils.toShort(Integer.valueOf(address.addressWords[7]), 8)) == 1;
	}

	/**
	 * Converts an Internet address to its standard notation.
	 *
	 * @return A string containing an IP address in dotted-quad notation for IPv4 and colon-hexadecimal notation for
	 *         IPv6.
	 */
	@Override
	public String toString()
	{
		if (addressFamily == 2)
		{
			return formatIPv4(address);
		}

		// Works on a clone, so swapping back to host order leaves the stored words untouched.
		int[] words = TypeUtils.cast(ArrayUtil.wrap(addressWords).deepClone(), int[].class);
		for (int i = 0; i < ArrayUtil.wrap(words).length(); ++i)
		{
			words[i] = TypeUtils.toInt(ntohs(TypeUtils.toShort(words[i], 8)), 7) & 0xFFFF;
		}

		IPv6Address v6addr = new IPv6Address(words);
		v6addr.setZoneId(getScopeId());

		return v6addr.toString();
	}

	static String formatIPv4(long address)
	{
		return StringHelper.concatAll(NumberParser.longToString(address & TypeUtils.narrow(0xFF, 9)), ".", NumberParser.longToString(address >> 0x08 & TypeUtils.narrow(0xFF, 9)), ".", NumberParser.longToString(address >> 0x10 & TypeUtils.narrow(0xFF, 9)), ".", NumberParser.longToString(address >> 0x18 & TypeUtils.narrow(0xFF, 9)));
	}

	/**
	 * The scope ID is not compared, so addresses that differ only in scope are equal; hashCode
	 * likewise ignores it.
	 */
	@Override
	public boolean equals(Object obj)
	{
		IPAddress comparedAddress = TypeUtils.cast(obj, IPAddress.class);
		if (comparedAddress != null)
		{
			if (getAddressFamily() != comparedAddress.getAddressFamily())
			{
				return false;
			}
			if (getAddressFamily() == 2)
			{
				return address == comparedAddress.address;
			}
			else
			{
				int[] comparedAddrArray = comparedAddress.addressWords;
				for (int i = 0; i < 8; ++i)
				{
					if (TypeUtils.toInt(Integer.valueOf(addressWords[i]), 8) != TypeUtils.toInt(Integer.valueOf(comparedAddrArray[i]), 8))
					{
						return false;
					}
				}
			}
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		if (addressFamily == 2)
		{
			return TypeUtils.widen(address, 11);
		}

		// Packs the eight words pairwise into four ints before mixing.
		return mixHash((TypeUtils.widen(addressWords[0], 8) << 16) + TypeUtils.widen(addressWords[1], 8), (TypeUtils.widen(addressWords[2], 8) << 16) + TypeUtils.widen(addressWords[3], 8), (TypeUtils.widen(addressWords[4], 8) << 16) + TypeUtils.widen(addressWords[5], 8), (TypeUtils.widen(addressWords[6], 8) << 16) + TypeUtils.widen(addressWords[7], 8));
	}

	private static int mixHash(int a, int b, int c, int d)
	{
		return a ^ (b << 13 | b >> 19) ^ (c << 26 | c >> 6) ^ (d << 7 | d >> 25);
	}

	/**
	 * Produces two bytes per word, 16 for a full address.
	 */
	private byte[] toBytes(int[] words)
	{
		// Convert an array of shorts to bytes.
		byte[] bytes = new byte[words.length * 2];
		short[] source = toShortArray(words);

		Buffer.blockCopy(source, 0, bytes, 0, bytes.length);

		return bytes;
	}

	private short[] toShortArray(int[] values)
	{
		short[] shortValues = new short[values.length];
		for (int i = 0; i < shortValues.length; i++)
		{
			// The cast keeps only the low 16 bits of each int.
			shortValues[i] = (short)values[i];
		}

		return shortValues;
	}
}
