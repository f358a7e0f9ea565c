/*
 * Application exception type for this package, with constructors for no message, a message, or a
 * message with an inner cause.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.exceptions.ApplicationException;

class EmailException2 extends ApplicationException
{

	EmailException2()
	{
	
	}
	
	public EmailException2(String value)
	{
		super(value);
	}

	public EmailException2(String message, Throwable innerException)
	{
		super(message, innerException);
	}
	
}
