package com.aspose.email;

/**
 * Mail address with routing information.
 */
public class RoutingAddress extends MailAddress2 implements Comparable
{
	private RoutingType type;
	private String routingTypeValue;
	private boolean visible;

	/**
	 * Empty constructor
	 */
	public RoutingAddress()
	{
	}

	/**
	 * Initializes a new instance of the RoutingAddress class with the specified address and display name.
	 *
	 * @param name The address specified as display name.
	 * @param address The address specified as bare address.
	 */
	RoutingAddress(String name, String address)
	{
		super(name, address, true);
	}

	/**
	 * Visibility state of the address.
	 * 
	 * @return true if address is visible; otherwise false
	 */
	public boolean isVisible()
	{
		return visible;
	}
	/**
	 * Visibility state of the address.
	 * 
	 * @param value
	 * true if address is visible; otherwise false
	 */
	public void setVisible(boolean value)
	{
		visible = value;
	}

	/**
	 * Gets the shortcut routing type of the address.
	 * 
	 * @return the routing type
	 */
	public RoutingType getType()
	{
		return type;
	}
	/**
	 * Sets the shortcut routing type of the address.
	 * 
	 * @param value
	 * the routing type
	 */
	public void setType(RoutingType value)
	{
		type = value;
	}

	/**
	 * Sets the routing type name.
	 * 
	 * @param value
	 * the routing type name
	 */
	public void setRoutingType(String value)
	{
		this.routingTypeValue = value;
	}
        
	@Override
	public String toString()
	{
		String addressString = super.toString();
		return com.belvovio.watermark.internal.system.Strings.format(com.aspose.email.StringDecoder.readString(new byte[]{}),
				new Object[]{getType(), addressString});
	}

	@Override
	public int hashCode()
	{
		int hash = (getAddress() == null) ? super.hashCode() : getAddress().hashCode();
		return hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		if (!(com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(obj, RoutingAddress.class)))
		{
			throw new TypeMismatchException("Parameter is not compatible");
		}

		boolean result = com.belvovio.watermark.internal.system.Strings.areEqual(this.toString(), obj.toString());
		return result;
	}

	@Override
	public int compareTo(Object obj)
	{
		if (obj == null)
			return 1;
		if (!(com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(obj, RoutingAddress.class)))
		{
			throw new TypeMismatchException("Parameter is not compatible");
		}

		RoutingAddress otherValue = (RoutingAddress) obj;
		int result = com.belvovio.watermark.internal.c.a.e.i.b.j.e(getAddress(), otherValue.getAddress(), CodePageEncodings.getComparisonType());
		return result;
	}
}
