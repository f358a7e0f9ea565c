package com.belvovio.watermark.internal.c.a.s;

/** The outline of a drawn path. The renderers name it only in their signatures. */
class LineFormat3
{
}
