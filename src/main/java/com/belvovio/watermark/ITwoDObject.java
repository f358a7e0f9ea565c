package com.belvovio.watermark;

/**
 * An object that has a position and a size on the page, in document units.
 */
interface ITwoDObject
{
    double getWidth();

    double getHeight();

    double getX();

    double getY();
}
