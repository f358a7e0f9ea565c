package com.aspose.email;

public class EmailException extends com.belvovio.watermark.internal.exceptions.ApplicationException
{

	public EmailException()
	{
		super();
	}

	/** 
	 Initializes a new instance of the EmailException class.
	 
	 @param message The exception message.
	*/
	public EmailException(String message)
	{
		super(message);
	}
}
