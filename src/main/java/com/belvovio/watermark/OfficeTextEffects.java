package com.belvovio.watermark;

/**
 * The base of the text effects of the office formats, passed with a text watermark to the
 * strategy that adds it.
 */
public class OfficeTextEffects
{
    OfficeTextEffects()
    {
    }
}
