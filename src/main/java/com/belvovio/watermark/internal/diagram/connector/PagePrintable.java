/*
 * Prints one rendered page. The origin is moved to the corner of the page format's printable area,
 * the drawing is stretched to fill that area, and the device paints it. A failure while rendering
 * is passed on as a PrinterException.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import com.belvovio.watermark.internal.diagram.connector.shared.rendering.PageDrawing;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.RenderDevice;

/**
 * A rendered page as a printed page: painted by the device over the page format's printable
 * area, scaled to fill it.
 */
class PagePrintable implements Printable {
    private final PageDrawing drawing;
    private final RenderDevice device;

    PagePrintable(PageDrawing drawing, RenderDevice device) {
        this.drawing = drawing;
        this.device = device;
    }

    @Override
    public int print(Graphics graphics, PageFormat format, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        // Translating before scaling keeps the drawing's (0,0) at the printable corner.
        g.translate(format.getImageableX(), format.getImageableY());
        // A drawing with zero width or height is not scaled, which avoids dividing by zero; it is
        // painted at 1:1.
        if (drawing.getWidth() > 0 && drawing.getHeight() > 0) {
            // Each axis is scaled on its own, so the aspect ratio may change. For example, 816
            // units on a 468-point width scale by about 0.57.
            g.scale(format.getImageableWidth() / drawing.getWidth(), format.getImageableHeight() / drawing.getHeight());
        }
        try {
            device.render(g, drawing);
        } catch (Exception e) {
            // print may throw only PrinterException, so any failure is wrapped, with the original
            // exception kept as its cause.
            PrinterException error = new PrinterException(e.getMessage());
            error.initCause(e);
            throw error;
        }
        return PAGE_EXISTS;
    }
}
