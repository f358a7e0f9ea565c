package com.belvovio.watermark;

/**
 * The base of the shape settings of the office formats, passed with a watermark to the strategy
 * that adds it.
 */
public class OfficeShapeSettings
{
    OfficeShapeSettings()
    {
    }
}
