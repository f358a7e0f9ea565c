package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Writes messages of the font readers to the package's sink.
 */
final class Logger
{
	private Logger()
	{
	}

	static void log(String message)
	{
		ServiceHolder.getInstance().getLoggerFactory().getSink().logMessage(message);
	}
}
