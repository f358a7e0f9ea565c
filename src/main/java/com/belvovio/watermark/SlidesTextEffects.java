package com.belvovio.watermark;

/**
 Specifies effects of text.
*/
public class SlidesTextEffects extends OfficeTextEffects
{
}
