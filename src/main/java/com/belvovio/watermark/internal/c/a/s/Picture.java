package com.belvovio.watermark.internal.c.a.s;

/** A shape drawn as a picture. The renderers name it only in their signatures. */
class Picture
{
}
