/*
 * Defines routing-type names as string constants plus six shared instances built from them. Each
 * instance computes a display name once in its constructor. toString, hashCode, equals, equalsType
 * and areEqual all rely on that display name, so two instances with the same display text are
 * interchangeable for comparison and hashing.
 */
package com.aspose.email;

/**
 * Shortcut routing address types.
 */
public class RoutingType
{

	/**
	 * First type routing type.
	 **/
	public static final String TYPE_FIRST = com.aspose.email.StringDecoder.readString(new byte[]{});
	/**
	 * Second type routing type.
	 **/
	public static final String TYPE_SECOND = com.aspose.email.StringDecoder.readString(new byte[]{});
	/**
	 * Routing type whose display form can carry an address qualifier.
	 **/
	public static final String QUALIFIED_TYPE = com.aspose.email.StringDecoder.readString(new byte[]{});
	/**
	 * Fourth type routing type.
	 **/
	public static final String TYPE_FOURTH = com.aspose.email.StringDecoder.readString(new byte[]{});
	/**
	 * Fifth type routing type.
	 **/
	public static final String TYPE_FIFTH = com.aspose.email.StringDecoder.readString(new byte[]{});
	/**
	 * Sixth type routing type.
	 **/
	public static final String TYPE_SIXTH = com.aspose.email.StringDecoder.readString(new byte[]{});

	/**
	 * All six shared instances are built with an empty address, so even QUALIFIED gets a display
	 * name equal to its bare name.
	 */
	private static final RoutingType FIRST = new RoutingType(RoutingType.TYPE_FIRST, com.belvovio.watermark.internal.system.Strings.EMPTY);
	private static final RoutingType SECOND = new RoutingType(RoutingType.TYPE_SECOND, com.belvovio.watermark.internal.system.Strings.EMPTY);
	private static final RoutingType QUALIFIED = new RoutingType(RoutingType.QUALIFIED_TYPE, com.belvovio.watermark.internal.system.Strings.EMPTY);
	/**
	 * THIRD is built from TYPE_FOURTH, FOURTH from TYPE_FIFTH and FIFTH from TYPE_SIXTH, and
	 * getThird, getFourth and getFifth return them under those names.
	 */
	private static final RoutingType THIRD = new RoutingType(RoutingType.TYPE_FOURTH, com.belvovio.watermark.internal.system.Strings.EMPTY);
	private static final RoutingType FOURTH = new RoutingType(RoutingType.TYPE_FIFTH, com.belvovio.watermark.internal.system.Strings.EMPTY);
	private static final RoutingType FIFTH = new RoutingType(RoutingType.TYPE_SIXTH, com.belvovio.watermark.internal.system.Strings.EMPTY);

	/**
	 * First type routing type.
	 **/
	public static RoutingType getFirst()
	{
		return FIRST;
	}
	/**
	 * Second type routing type.
	 **/
	public static RoutingType getSecond()
	{
		return SECOND;
	}
	/**
	 * Routing type whose display form can carry an address qualifier.
	 **/
	public static RoutingType getQualified()
	{
		return QUALIFIED;
	}
	/**
	 * Fourth type routing type.
	 **/
	public static RoutingType getThird()
	{
		return THIRD;
	}
	/**
	 * Fifth type routing type.
	 **/
	public static RoutingType getFourth()
	{
		return FOURTH;
	}
	/**
	 * Sixth type routing type.
	 **/
	public static RoutingType getFifth()
	{
		return FIFTH;
	}

	private final String name;
	private final String address;
	private final int hash;
	private final String displayName;

	/**
	 * For any name other than QUALIFIED_TYPE, the display name is the name itself. For
	 * QUALIFIED_TYPE with a non-empty address, the display name is formatted from the type and the
	 * address, so instances that differ only in address stay distinct.
	 */
	RoutingType(String name, String address)
	{
		this.name = name;
		this.address = address;
		if (!RoutingType.QUALIFIED_TYPE.equals(name))
		{
			displayName = name;
		}
		else
		{
			displayName = com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(address) ? name
					: com.belvovio.watermark.internal.system.Strings.format(com.aspose.email.StringDecoder.readString(new byte[]{}), new Object[]{RoutingType.QUALIFIED_TYPE, address});
		}
		// The hash is cached once from the final display name, which keeps it consistent with
		// equals, since equals compares the same text.
		hash = displayName.hashCode();
	}

	@Override
	public String toString()
	{
		return displayName;
	}

	@Override
	public int hashCode()
	{
		return this.hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		// A non-null argument of another type throws TypeMismatchException instead of returning
		// false.
		if (!(com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(obj, RoutingType.class)))
		{
			throw new TypeMismatchException("Parameter is not compatible");
		}

		boolean result = com.belvovio.watermark.internal.system.Strings.areEqual(this.toString(), obj.toString());
		return result;
	}

	/**
	 * Unlike equals, this accepts only RoutingType and returns false for null without throwing.
	 */
	public boolean equalsType(RoutingType type)
	{
		if (type == null)
			return false;
		return com.belvovio.watermark.internal.system.Strings.areEqual(this.toString(), type.toString());
	}

	/**
	 * Null-tolerant comparison: two nulls are equal, one null is not, and otherwise the display
	 * names decide.
	 */
	public static boolean areEqual(RoutingType left, RoutingType right)
	{
		if (left == null && right == null)
			return true;
		if (left == null || right == null)
			return false;
		return left.equalsType(right);
	}
}
