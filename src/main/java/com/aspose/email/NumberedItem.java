package com.aspose.email;

/**
 * A numbered item.
 */
public class NumberedItem extends ScheduleBase
{
	private int level2 = 1;

	/**
	 * Constructor
	 * 
	 * @param value
	 * Value passed to the base class
	 */
	public NumberedItem(int value)
	{
		super(value);
	}

	/**
	 * Creates an instance with the defaults of the base class.
	 */
	NumberedItem()
	{
	}
	
}
