package com.belvovio.watermark.internal.cells;

/**
 * What a chart line format belongs to: the device it is drawn for, null where none is known.
 */
interface LineFormatOwner {
    DisplayInfo getDisplayInfo();
}
