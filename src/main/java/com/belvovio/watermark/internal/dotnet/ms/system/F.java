package com.belvovio.watermark.internal.dotnet.ms.system;

/**
 * Garbage-collector calls under the name the API calls them by.
 */
public final class F
{
    private F()
    {
    }

    /**
     * GC.SuppressFinalize: the classes that call it have no finalizer in Java, so there is nothing
     * to suppress.
     */
    public static void suppressFinalize( Object obj )
    {
    }
}
