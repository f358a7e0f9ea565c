package com.belvovio.watermark.internal.c.a.s;

/** The fill of a drawn path. The renderers name it only in their signatures. */
class ShapeFill
{
}
