package com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System;

/**
 * The .NET Object helpers.
 */
public final class l
{
    private l()
    {
    }

    /**
     * Object.ReferenceEquals: whether both are the same object (or both null).
     */
    public static boolean m2( Object first, Object second )
    {
        return first == second;
    }
}
