/*
 * Copies a direction value between a FormatType36 row and a Direction2 element, with one method
 * for each direction.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Direction2;

class DirectionConverter
{
    public static void readDirection(FormatType36 row, Direction2 dir)
    {
        // A null element leaves the row's direction as it was.
        if (dir == null)
        {
            return;
        }
        row.setDirection( dir.getDirection());
    }
    public static void writeDirection(FormatType36 row, Direction2 dir)
    {
        dir.setDirection(row.getDirection());
    }
};
