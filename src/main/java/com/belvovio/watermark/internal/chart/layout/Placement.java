/*
 * Names three integer codes for start, centre and end placement.
 */
package com.belvovio.watermark.internal.chart.layout;

class Placement
{
    static int START = 0;

    static int CENTER = 1;

    static int END = 2;
}
