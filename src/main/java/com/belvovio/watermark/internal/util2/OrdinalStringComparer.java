package com.belvovio.watermark.internal.util2;

import com.belvovio.watermark.internal.util.StringHelper;

import java.util.Comparator;

/// <summary>
/// Represents ordinal string comparer.
/// </summary>
public class OrdinalStringComparer implements Comparator
{
    /// <summary>
    /// The INSTANCE.
    /// </summary>
    public static final Comparator<String> INSTANCE = new OrdinalStringComparer();

    /// <summary>
    /// Prevents a default instance of the <see cref="OrdinalStringComparer"/> class from being created.
    /// </summary>
    private OrdinalStringComparer() {}

    /// <summary>
    /// Compares the ordinal.
    /// </summary>
    /// <param name="str1">The str1.</param>
    /// <param name="str2">The str2.</param>
    /// <returns>the value</returns>
    public final int compareOrdinal(String str1, String str2)
    {
        // Compares by character value with no culture or case folding, so "B" sorts before "a".
        return StringHelper.compareOrdinal(str1, str2);
    }

    /**
     * Raw Comparator: any argument that is not a String throws ClassCastException in the cast
     * below.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareOrdinal((String) o1, (String) o2);
    }
}
