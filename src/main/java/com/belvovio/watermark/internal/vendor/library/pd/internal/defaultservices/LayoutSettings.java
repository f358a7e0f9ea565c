/*
 * Holds page layout defaults as a service: unit, page size, orientation, margins, color mode and
 * resolution. The constructor fills them in once and most can then be replaced through setters. It
 * sets color mode and unit first, then takes page size and resolution from the screen, and only
 * then derives margins and orientation from that page size, so this order must be kept. The
 * setters store values as given and recompute nothing, so replacing the page size later leaves
 * margins and orientation as they were.
 */
package com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceBase;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.EmbeddedList;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.PageProperties;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.Length;

import java.awt.Dimension;
import java.awt.Toolkit;

public class LayoutSettings extends ServiceBase implements EmbeddedList, PageProperties {
    private com.belvovio.watermark.internal.c.a.pd.internal.metrics.StyleKind unit;
    private com.belvovio.watermark.internal.lib.core.pd.internal.css.Size pageSize;
    private com.belvovio.watermark.internal.vendor.library.pd.internal.layout.Orientation orientation;
    private com.belvovio.watermark.internal.lib.core.pd.internal.css.Size margins;
    private com.belvovio.watermark.internal.c.a.pd.internal.metrics.Metrics colorMode;
    private com.belvovio.watermark.internal.vendor.library.pd.internal.units.Resolution resolution;
    private com.belvovio.watermark.internal.vendor.library.pd.internal.layout.Overlay overlay;
    private boolean ready;

    public com.belvovio.watermark.internal.c.a.pd.internal.metrics.StyleKind getUnit() {
        return unit;
    }

    public void setUnit(com.belvovio.watermark.internal.c.a.pd.internal.metrics.StyleKind value) {
        unit = value;
    }

    public com.belvovio.watermark.internal.lib.core.pd.internal.css.Size getPageSize() {
        return pageSize;
    }

    public void setPageSize(com.belvovio.watermark.internal.lib.core.pd.internal.css.Size value) {
        pageSize = value;
    }

    public com.belvovio.watermark.internal.vendor.library.pd.internal.layout.Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(com.belvovio.watermark.internal.vendor.library.pd.internal.layout.Orientation value) {
        orientation = value;
    }

    public com.belvovio.watermark.internal.lib.core.pd.internal.css.Size getMargins() {
        return margins;
    }

    public void setMargins(com.belvovio.watermark.internal.lib.core.pd.internal.css.Size value) {
        margins = value;
    }

    public com.belvovio.watermark.internal.c.a.pd.internal.metrics.Metrics getColorMode() {
        return colorMode;
    }

    /**
     * Because this setter is private, the Metrics instance made in the constructor is the only
     * color mode, though callers can still reach it through getColorMode.
     */
    private void setColorMode(com.belvovio.watermark.internal.c.a.pd.internal.metrics.Metrics value) {
        colorMode = value;
    }

    public com.belvovio.watermark.internal.vendor.library.pd.internal.units.Resolution getResolution() {
        return resolution;
    }

    public void setResolution(com.belvovio.watermark.internal.vendor.library.pd.internal.units.Resolution value) {
        resolution = value;
    }

    public com.belvovio.watermark.internal.vendor.library.pd.internal.layout.Overlay getOverlay() {
        return overlay;
    }

    public boolean isReady() {
        return ready;
    }

    public LayoutSettings() {
        setColorMode(new com.belvovio.watermark.internal.c.a.pd.internal.metrics.Metrics());
        setUnit(com.belvovio.watermark.internal.c.a.pd.internal.metrics.StyleKind.DEFAULT);
        // Without access to the screen (a security manager refuses it, or there is no display)
        // the fixed defaults are used.
        try {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            // The screen width and height come back as doubles and are truncated to int for the
            // Size.
            setPageSize(new com.belvovio.watermark.internal.lib.core.pd.internal.css.Size((int) screenSize.getWidth(),
                    (int) screenSize.getHeight()));
            // getScreenResolution gives dots per inch as an int, recorded here with the DPI unit;
            // the fallback below uses 96 instead.
            setResolution(new com.belvovio.watermark.internal.vendor.library.pd.internal.units.Resolution(toolkit.getScreenResolution(),
                    com.belvovio.watermark.internal.lib.core.pd.internal.css.CssUnit.DPI));
        } catch (SecurityException | java.awt.HeadlessException e) {
            // Screen metrics are not accessible; fall back to fixed defaults.
            setPageSize(new com.belvovio.watermark.internal.lib.core.pd.internal.css.Size(1024, 768));
            setResolution(new com.belvovio.watermark.internal.vendor.library.pd.internal.units.Resolution(96.0d,
                    com.belvovio.watermark.internal.lib.core.pd.internal.css.CssUnit.DPI));
        }
        // Margins are built from the page size converted to PX, vertical extent first and
        // horizontal second, each passed through TypeConverter.roundTo with 14; this reads
        // getPageSize, so it must run after the try block has set it.
        setMargins(new com.belvovio.watermark.internal.lib.core.pd.internal.css.Size(
                TypeConverter.roundTo(Double.valueOf(getPageSize().getVertical()
                        .convertTo(com.belvovio.watermark.internal.lib.core.pd.internal.css.CssUnit.PX)), 14),
                TypeConverter.roundTo(Double.valueOf(getPageSize().getHorizontal()
                        .convertTo(com.belvovio.watermark.internal.lib.core.pd.internal.css.CssUnit.PX)), 14)));
        // Orientation is PORTRAIT when the vertical extent is at least the horizontal one and
        // LANDSCAPE otherwise, so a square page with equal sides counts as PORTRAIT because the
        // test is greater-or-equal.
        setOrientation(Length.isGreaterOrEqual(getPageSize().getVertical(), getPageSize().getHorizontal())
                ? com.belvovio.watermark.internal.vendor.library.pd.internal.layout.Orientation.PORTRAIT
                : com.belvovio.watermark.internal.vendor.library.pd.internal.layout.Orientation.LANDSCAPE);
    }
}
