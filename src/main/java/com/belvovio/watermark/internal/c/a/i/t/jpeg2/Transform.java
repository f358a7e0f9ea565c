package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

/**
 * Maps a block of component samples to a new block (a resampling step).
 */
interface Transform {
    short[][] transform(short[][] input);
}
