package com.aspose.email;

/**
 * The exception of a message that can't be read in the format asked for.
 */
public class W extends com.belvovio.watermark.internal.exceptions.ApplicationException
{
	public W(String message)
	{
		super(message);
	}
}
