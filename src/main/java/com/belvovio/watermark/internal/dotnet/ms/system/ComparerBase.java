package com.belvovio.watermark.internal.dotnet.ms.system;

import java.util.Comparator;

/**
 * Base of the string comparers (as .NET's StringComparer): an order of strings with the equality
 * and hash code that agree with it.
 */
public abstract class ComparerBase implements Comparator<String> {
    @Override
    public abstract int compare(String x, String y);

    /** Whether the strings are equal under this comparer. */
    public abstract boolean equalsT(String x, String y);

    /** The hash code of the string under this comparer: equal strings hash alike. */
    public abstract int hashCodeT(String s);
}
