/*
 * Shared base type for the GIF block readers; it adds nothing to BlockDecoder.
 */
package com.belvovio.watermark.internal.gif.io;

import com.belvovio.watermark.internal.c.a.s.internal.gif.BlockDecoder;

public abstract class BlockReader implements BlockDecoder
{
}
