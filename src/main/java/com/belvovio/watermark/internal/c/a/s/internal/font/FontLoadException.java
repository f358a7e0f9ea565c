package com.belvovio.watermark.internal.c.a.s.internal.font;

/** 
 Exception thrown when font load error occurs.
*/
public class FontLoadException extends FontException
{
	/** 
	 Initialize a new instance of {@link FontLoadException}.
	*/
	public FontLoadException()
	{
	}

	/** 
	 Initialize a new instance of {@link FontLoadException}.
	 
	 @param message Exception message.
	*/
	public FontLoadException(String message)
	{
		super(message);
	}

	/** 
	 Initialize a new instance of {@link FontLoadException}.
	 
	 @param message Exception message.
	 @param innerException The exception that caused this one.
	*/
	public FontLoadException(String message, RuntimeException innerException)
	{
		super(message, innerException);
	}
}
