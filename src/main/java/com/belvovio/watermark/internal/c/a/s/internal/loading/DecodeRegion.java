package com.belvovio.watermark.internal.c.a.s.internal.loading;

import com.belvovio.watermark.internal.c.a.s.internal.codec.Region;

/**
 * Takes the raw data that a data loader gives for an area.
 */
public interface DecodeRegion extends Region {
}
