package com.belvovio.watermark.internal.c.a.s.internal.core;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * Owner of a record: a record keeps the owner it was read for and mixes it into its hash code.
 */
public interface RecordOwner
{
    /**
     * The objects that the object records have defined so far, by object id (MS-EMFPLUS 2.3.5.1:
     * an id from 0 to 63 names the brush, pen, path, region, image, font, string format, image
     * attributes or custom line cap last stored under it).
     */
    GenericDictionary<Integer, Object> getObjects();
}
