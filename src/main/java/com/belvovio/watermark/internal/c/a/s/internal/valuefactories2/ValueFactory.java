/*
 * Builds a tag value of one data type holding the given count of elements.
 */
package com.belvovio.watermark.internal.c.a.s.internal.valuefactories2;

import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;

public interface ValueFactory {
    public TiffDataType create(int count);
}
