package com.belvovio.watermark.internal.c.a.e.i.b;

/**
 * The .NET GC member of the e-mail engine: GC.SuppressFinalize, which takes an object off the
 * finalization queue. The Java classes of the engine declare no finalizers, so there is nothing
 * to take off.
 */
public final class G
{
    private G()
    {
    }

    public static void a(Object value)
    {
        if (value == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("obj");
    }

    /** GC.Collect(): asks the runtime to collect the unreachable objects. */
    public static void a()
    {
        System.gc();
    }
}
