package com.belvovio.watermark.internal.c.a.s.internal.font;

/** 
 Exception thrown when font format is invalid.
*/
public class FontFormatException2 extends FontException
{
	/** 
	 Initialize a new instance of {@link FontFormatException2}.
	*/
	public FontFormatException2()
	{
	}

	/** 
	 Initialize a new instance of {@link FontFormatException2}.
	 
	 @param message Exception message.
	*/
	public FontFormatException2(String message)
	{
		// Only a message is carried; unlike FontException, no constructor here accepts an inner
		// exception.
		super(message);
	}
}
