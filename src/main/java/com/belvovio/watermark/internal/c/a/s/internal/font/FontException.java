package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.ApplicationException;

/** 
 Base class for font exceptions.
*/
public class FontException extends ApplicationException
{
	/** 
	 Initialize a new instance of {@link FontException}.
	*/
	public FontException()
	{
	}

	/** 
	 Initialize a new instance of {@link FontException}.
	 
	 @param message Exception message.
	*/
	public FontException(String message)
	{
		super(message);
	}

	/** 
	 Initialize a new instance of {@link FontException}.
	 
	 @param message Exception message.
	 @param innerException Inner exception.
	*/
	public FontException(String message, RuntimeException innerException)
	{
		// Only a RuntimeException is accepted as the inner exception, so a checked exception
		// cannot be chained here directly.
		super(message, innerException);
	}
}
