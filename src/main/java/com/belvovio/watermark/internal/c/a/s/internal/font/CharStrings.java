package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The table shifts of a CFF font whose charstrings are written again.
 */
class CharStrings extends CharStringTable
{
}
