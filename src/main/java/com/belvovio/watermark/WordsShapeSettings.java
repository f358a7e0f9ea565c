package com.belvovio.watermark;

/**
 * Container for parameters that define appearance of Microsoft Word shapes.
 */
public class WordsShapeSettings extends OfficeShapeSettings
{
}
