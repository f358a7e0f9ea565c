package com.belvovio.watermark;

/**
 Specifies effects of an image watermark on a slide.
*/
public class SlidesImageEffects
{
}
