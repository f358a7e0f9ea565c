package com.belvovio.watermark.internal.c.a.e.i.g;

/**
 * The .NET Debug/Trace output of the e-mail engine: messages that a listener may show, written to
 * the JDK's logging at the FINE level.
 */
public final class a
{
    private static final java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger("com.aspose.email");

    private a()
    {
    }

    /** Writes the message as a line of trace output. */
    public static void d(String message)
    {
        LOGGER.fine(message);
    }
}
