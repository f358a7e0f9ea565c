package com.belvovio.watermark.internal.cells;

import java.awt.Graphics2D;

/**
 * What a chart marker format belongs to: the device it is drawn for (null where none is known)
 * and the graphics its markers are drawn on.
 */
interface MarkerFormatOwner {
    DisplayInfo getDisplayInfo();

    Graphics2D getGraphics();
}
