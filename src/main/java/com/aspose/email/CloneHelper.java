package com.aspose.email;

/**
 * Copies the value tables of MIME entities.
 */
final class CloneHelper
{
    private CloneHelper()
    {
    }

    /** A copy of the table, in its order; null for null. */
    static <K, V> java.util.Map<K, V> copy(java.util.Map<K, V> values)
    {
        return values == null ? null : new java.util.LinkedHashMap<K, V>(values);
    }
}
