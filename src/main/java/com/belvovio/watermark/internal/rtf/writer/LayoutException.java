package com.belvovio.watermark.internal.rtf.writer;

/**
 * A table or page layout that cannot be computed.
 */
class LayoutException extends IllegalStateException
{
	LayoutException(String message)
	{
		super(message);
	}
}
