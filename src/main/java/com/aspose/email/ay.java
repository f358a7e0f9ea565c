/*
 * Exception for mail errors, built with a default or given message.
 */
package com.aspose.email;

/**
 * Mail exception.
 */
public class ay extends com.belvovio.watermark.internal.exceptions.ApplicationException
{

	public ay()
	{
		super(ie.a(new byte[]{}));
	}

	public ay(String message)
	{
		super(message);
	}
}
