package com.belvovio.watermark.internal.chart.layout;

/**
 * The stops of a gradient as they are drawn (ECMA-376 a:gsLst with each colour resolved): the stop
 * count and each stop's position and colour.
 */
interface FormatType28 {
    int size();

    StopItem get_Item(int index);
}
