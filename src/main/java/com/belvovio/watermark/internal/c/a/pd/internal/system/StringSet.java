/*
 * Keeps a fixed set of strings, compared ordinally, that cannot change once built.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.system;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A fixed set of strings, compared ordinally.
 */
public final class StringSet
{
    private final Set<String> values;

    public StringSet( String... values )
    {
        // Duplicates keep one entry in first-given order, and the unmodifiable view rejects any
        // change.
        this.values = Collections.unmodifiableSet( new LinkedHashSet<String>( Arrays.asList( values ) ) );
    }
}
