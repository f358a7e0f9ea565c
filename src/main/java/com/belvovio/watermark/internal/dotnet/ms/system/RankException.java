/*
 * A system exception for arrays with the wrong number of dimensions, with a default or
 * caller-supplied message.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

public class RankException extends com.belvovio.watermark.internal.exceptions.SystemException
{
	public RankException()
	{
		super("Attempted to operate on an array with the incorrect number of dimensions.");
	}

	public RankException(String message)
	{
		super(message);
	}
}
