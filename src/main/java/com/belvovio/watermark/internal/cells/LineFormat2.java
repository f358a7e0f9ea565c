/*
 * Holds the line formatting of a chart element: a line record and a fill record built from the
 * same owner, a thickness in device units and a dash style. Visibility is read from the dash
 * style, and isEqualTo compares two formats setting by setting. dispose and finalize both go
 * through release, which does its work only once.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.dotnet.port.ms.system.GarbageCollector;

class LineFormat2 implements ChartFormat {
    private LineRecord lineRecord;
    private FillRecord fillRecord;
    /**
     * Line width in device units; the constructor starts it at 5 points converted with the display
     * DPI.
     */
    private int thickness;
    private int dashStyle = 0;
    private Object owner;
    private boolean disposed = false;

    LineFormat2(LineFormatOwner blip, Object chartObject) {
        this.colorA = ChartColor.empty();
        this.colorB = ChartColor.empty();
        this.dashFlag = 1;
        this.owner = chartObject;
        float scale = 0;
        // Without display info, 96 DPI is assumed.
        if (blip.getDisplayInfo() == null) {
            scale = 96;
        } else {
            scale = blip.getDisplayInfo().getDpi();
        }

        // At 96 DPI: 5 * 96 / 72 = 6.67, plus 0.5 for rounding, truncated to 7.
        this.thickness = (int) (5 * scale / 72 + 0.5F);
        this.lineRecord = new LineRecord(blip);
        this.fillRecord = new FillRecord(blip);
    }

    LineRecord getLineRecord() {
        return this.lineRecord;
    }

    @Override
    public LineStyle getLineStyle() {
        return this.lineRecord;
    }

    FillRecord getFillRecord() {
        return this.fillRecord;
    }

    @Override
    public FillStyle getFillStyle() {
        return this.fillRecord;
    }

    /// <summary>
    /// Gets the color A.
    /// </summary>
    private ChartColor colorA;

    /// <summary>
    /// Gets the color B.
    /// </summary>
    private ChartColor colorB;

    @Override
    public int getThickness() {
        return this.thickness;
    }

    @Override
    public void setThickness(int value) {
        this.thickness = value;
    }

    @Override
    public int getDashStyle() {
        // A dashFlag of 0 forces style 1, which isVisible treats as hidden; the constructor sets
        // the flag to 1, so the stored style is returned while the flag keeps that value.
        if (this.dashFlag == 0) {
            return 1;
        }

        return this.dashStyle;
    }

    private int dashFlag;

    @Override
    public void setDashStyle(int value) {
        this.dashStyle = value;
    }

    public boolean isVisible() {

        if (this.getDashStyle() == 1) {
            return false;
        }

        return true;
    }

    public boolean isEqualTo(LineFormat2 obj) {
        // When both formats are visible, the dash style, line record, fill record and thickness
        // must all match.
        if (this.isVisible() == obj.isVisible() && this.isVisible()) {
            if (this.getDashStyle() != obj.getDashStyle()) {
                return false;
            }

            if (!this.lineRecord.isEqualTo(obj.getLineRecord())) {
                return false;
            }

            if (!this.fillRecord.isEqualTo(obj.getFillRecord())) {
                return false;
            }

            if (this.getDashStyle() != obj.getDashStyle()) {
                return false;
            }

            if (this.getThickness() != obj.getThickness()) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void finalize() throws Exception {
        this.release(false);
    }

    @Override
    public void dispose() {
        this.release(true);
        GarbageCollector.suppressFinalize(this);
    }

    /// <summary>
    /// Releases unmanaged and - optionally - managed resources
    /// </summary>
    /// <param name="disposing">
    ///     <c>True</c> , release managed resources; otherwise <c>False</c>.
    /// </param>
    protected void release(boolean disposing) {
        // The disposed flag makes repeated calls do nothing. Only a disposing call releases the
        // line record, while the call from finalize just marks the object disposed.
        if (!disposed) {
            if (disposing) {
                if (this.lineRecord != null) {
                    this.lineRecord.dispose();
                }

            }

            disposed = true;
        }

    }
}
