package com.belvovio.watermark.internal.c.a.s;

/** How a shape is drawn. The renderers name it only in their signatures. */
class ShapeOptions
{
}
