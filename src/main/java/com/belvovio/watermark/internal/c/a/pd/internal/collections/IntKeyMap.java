package com.belvovio.watermark.internal.c.a.pd.internal.collections;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * Objects by integer key, in the order they were added (.NET Dictionary of int).
 */
public class IntKeyMap extends GenericDictionary<Integer, Object> {
}
