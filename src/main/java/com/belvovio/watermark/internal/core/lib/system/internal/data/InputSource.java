package com.belvovio.watermark.internal.core.lib.system.internal.data;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.ReadResult;

/** A source of data whose read gives the bytes read, their count and a status (0 when read). */
public interface InputSource {
    ReadResult getReadResult();
}
