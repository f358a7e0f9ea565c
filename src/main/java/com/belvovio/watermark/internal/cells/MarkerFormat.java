package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.dotnet.port.ms.system.GarbageCollector;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.CommonUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;

/**
 * The marker drawn at each data point, sized in device pixels. Its dash style selects the marker
 * shape.
 */
class MarkerFormat implements ChartFormat {
    private MarkerFormatOwner _owner;
    /// <summary>
    /// Path record for line formatting
    /// </summary>
    private MarkerLineRecord lineRecord;
    /// <summary>
    /// Path record for fill formatting
    /// </summary>
    private MarkerFillRecord markerRecord;
    private int size;
    private int markerType = 0;
    private int markerFlag = 1;

    private Object _key;
    private boolean disposed = false;

    MarkerFormat(MarkerFormatOwner owner, Object key) {
        this._owner = owner;
        this._key = key;
        initialize();
    }

    /// <summary>
    /// Initializes the format object
    /// </summary>
    private void initialize() {
        this.lineRecord = new MarkerLineRecord(this._owner, this._key, 5);
        this.markerRecord = new MarkerFillRecord(this._owner, 7);
        float scale;
        DisplayInfo ti = _owner.getDisplayInfo();
        if (ti == null) {
            scale = 96f;
        } else {
            scale = ti.getDpi();
        }

        // Seven points in device pixels. At 96 dpi this is 9.33, which rounds to 9; with no
        // display info, 96 dpi is assumed.
        float width = 7f * scale / 72;
        this.size = CommonUtils.roundToInt(width);
    }

    MarkerLineRecord getLineRecord() {
        return this.lineRecord;
    }

    @Override
    public LineStyle getLineStyle() {
        return this.lineRecord;
    }

    MarkerFillRecord getMarkerRecord() {
        return this.markerRecord;
    }

    @Override
    public FillStyle getFillStyle() {
        return this.markerRecord;
    }

    /// <summary>
    /// Gets or sets the thickness of the line in point.
    /// </summary>
    /// <value></value>
    ///
    @Override
    public int getThickness() {
        return this.size;
    }

    @Override
    public void setThickness(int value) {
        this.size = value;
    }

    /// <summary>
    /// Gets or sets the style of the line.
    /// </summary>
    /// <value></value>
    ///
    @Override
    public int getDashStyle() {
        // markerFlag starts at 1 and is not changed in this class, so markerType is what is
        // returned.
        if (this.markerFlag == 0) {
            return 1;
        }

        return this.markerType;
    }

    @Override
    public void setDashStyle(int value) {
        this.markerType = value;
    }

    /// <summary>
    /// Gets a value indicating whether the line is visible.
    /// </summary>
    /// <value>
    ///     <c>True</c> if this instance is visible; otherwise <c>False</c>.
    /// </value>
    boolean isVisible() {
        if (this.getDashStyle() == 1) {
            return false;
        }

        return true;
    }

    /// <summary>
    /// Compares the formatting of this format instance with
    /// another format instance.
    /// </summary>
    /// <param name="obj">An object to compare with this instance.</param>
    /// <returns>
    ///     <c>True</c> if two objects has the same formatting;
    ///     otherwise, <c>False</c>.
    /// </returns>

    boolean isEqualTo(MarkerFormat obj) {
        if (this.isVisible() == obj.isVisible() && this.isVisible()) {
            if (this.getDashStyle() != obj.getDashStyle()) {
                return false;
            }

            if (!this.getLineRecord().isEqualTo(obj.getLineRecord())) {
                return false;
            }

            if (!this.getMarkerRecord().isEqualTo(obj.getMarkerRecord())) {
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


    /// <summary>
    /// Sets the default LineStyle
    /// </summary>
    void setDefaultDash(int defaultStyle) {
        // Apply only if it is simple
        if (this.getDashStyle() == 0) {
            this.setDashStyle(defaultStyle);
        }

    }

    /// <summary>
    /// Sets the size from points.
    /// </summary>
    /// <param name="points">The points.</param>
    void setSizeFromPoints(int points) {
        //Apply only if it is simple formatting
        if (this.getDashStyle() == 0) {
            // And convert points to device units
            DisplayInfo ti = this._owner.getDisplayInfo();

            float scale;
            if (ti == null) {
                scale = 96f;
            } else {
                scale = ti.getDpi();
            }

            // Five points at 96 dpi give 6.67, which rounds to 7. Sizes set for styles other than
            // 0 are ignored.
            float scaledSize = (float) points * scale / 72;
            this.size = CommonUtils.roundToInt(scaledSize);
        }

    }

    /// <summary>
    /// Draws the marker.
    /// </summary>
    /// <param name="x">The x center position.</param>
    /// <param name="y">The y center position.</param>
    void drawMarker(float x, float y) throws Exception {
        // This checks markerType directly. Without picture data, a custom marker draws nothing.
        if (this.markerType == 11) {
            // Custom Marker
            if (this.getLineRecord().isCustom() && this.getLineRecord().getFormat().getPicture() != null && this.getLineRecord().getFormat().getPicture().getData() != null) {
                final SizeF sizeF = this.getLineRecord().getFormat().getImage().getSize();

                GraphicsPath customPath = new GraphicsPath();
                //Simply create the shape
                float xStart = x - sizeF.getWidth() / 2;
                float yStart = y - sizeF.getHeight() / 2;
                customPath.addRectangle(new FloatRectangle(xStart, yStart, sizeF.getWidth(), sizeF.getHeight()));
                this.getLineRecord().draw(customPath);
                this.markerRecord.draw(customPath);
            }

        } else {
            drawMarkerOfSize(x, y, this.getThickness());
        }
    }

    /// <summary>
    /// Draws the marker of size.
    /// </summary>
    /// <param name="x">The x center position.</param>
    /// <param name="y">The y center position.</param>
    /// <param name="size">The size.</param>
    void drawMarkerOfSize(float x, float y, float size) throws Exception {
        // Validate
        if (this.getDashStyle() == 1) {
            // Style 1 is hidden, so nothing is drawn.
            return;
        }

        FloatRectangle rect = new FloatRectangle(x - size / 2, y - size / 2, size, size);
        //Draw the marker shape
        float fFloat = size;
        // Shapes use the rounded half size, so size 10 gives a 10-pixel box from x - 5 to x + 5.
        int iSize = CommonUtils.roundToInt(fFloat / 2);
        GraphicsPath customPath = new GraphicsPath();

        FloatRectangle.getEmpty();
        switch (this.getDashStyle()) {
            case 2: {
                // A diamond with its corners at the left, top, right and bottom, each half a size
                // from the centre.
                FloatPoint[] points = new FloatPoint[4];
                CommonUtils.initElements(points);
                points[0].setX(x - iSize);
                points[0].setY(y);
                points[1].setX(x);
                points[1].setY(y - iSize);

                points[2].setX(x + iSize);
                points[2].setY(y);

                points[3].setX(x);
                points[3].setY(y + iSize);
                customPath.addPolygon(points);
                this.getLineRecord().draw(customPath);
                this.markerRecord.draw(customPath);

                break;
            }

            case 3: {
                customPath.addRectangle(new FloatRectangle(x - iSize, y - iSize, 2 * iSize, 2 * iSize));
                // Draw the RECT
                this.getLineRecord().draw(customPath);
                this.markerRecord.draw(customPath);

                break;
            }

            case 4: {
                FloatPoint[] points = new FloatPoint[3];
                CommonUtils.initElements(points);
                points[0].setX(x - iSize);
                points[0].setY(y + iSize);
                points[1].setX(x);
                points[1].setY(y - iSize);
                points[2].setX(x + iSize);
                points[2].setY(y + iSize);
                // Draw the triangle shape
                customPath.addPolygon(points);
                this.getLineRecord().draw(customPath);
                this.markerRecord.draw(customPath);

                break;
            }

            case 5:
            case 6: {
                //Draw the RECT and connection lines
                rect = new FloatRectangle(x - iSize, y - iSize, iSize * 2, iSize * 2);
                this.getLineRecord().draw(rect);

                if (this.getLineRecord().getPattern() != 0 || this.markerRecord.getLineWidth() > 1.0f) {
                    // Both diagonals are pulled in by half the pen width at 45 degrees, so a width
                    // of 4 trims 1.41 on each side.
                    float offset = (float) (this.markerRecord.getLineWidth() / 2f * Math.sin(Math.PI / 4f));
                    rect.inflate(-offset, -offset);
                }

                this.markerRecord.drawLine(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
                this.markerRecord.drawLine(rect.getLeft(), rect.getBottom(), rect.getRight(), rect.getTop());

                // star marker: add the vertical line
                if (this.getDashStyle() == 6) {
                    this.markerRecord.drawLine(rect.getLeft() + rect.getWidth() / 2, rect.getTop(), rect.getLeft() + rect.getWidth() / 2, rect.getBottom());

                }

                break;
            }

            case 7: {
                customPath.addEllipse(x - iSize, y - iSize, iSize * 2, iSize * 2);
                this.getLineRecord().draw(customPath);
                this.markerRecord.draw(customPath);

                break;
            }

            case 8: {
                //Draw the RECT and connection lines
                rect = new FloatRectangle(x - iSize, y - iSize, iSize * 2, iSize * 2);
                this.getLineRecord().draw(rect);

                if (this.getLineRecord().getPattern() != 0 || this.markerRecord.getLineWidth() > 1.0f) {
                    float offset = (float) (this.markerRecord.getLineWidth() / 2f * Math.sin(Math.PI / 4f));
                    rect.inflate(-offset, -offset);

                }

                //Now draw connecting lines
                this.markerRecord.drawLine(rect.getLeft() + rect.getWidth() / 2, rect.getTop(), rect.getLeft() + rect.getWidth() / 2, rect.getBottom());
                this.markerRecord.drawLine(rect.getLeft(), rect.getTop() + rect.getHeight() / 2, rect.getRight(), rect.getTop() + rect.getHeight() / 2);
                break;
            }

            case 9: {
                // The bar starts at x rather than being centred on it. It is half the size wide
                // and a quarter high.
                int fill = CommonUtils.roundToInt(fFloat / 2);
                int sourceHeight = CommonUtils.roundToInt(fFloat / 4);
                // The half height uses integer division. Below 2 pixels the top is rounded to a
                // whole pixel: y 10.3 with height 1 gives 10.
                float line = sourceHeight < 2 ? (int) (y - sourceHeight / 2 + 0.5) : y - sourceHeight / 2;
                this.getLineRecord().draw(new FloatRectangle(x, line, fill, sourceHeight));
                this.markerRecord.draw(new FloatRectangle(x, line, fill, sourceHeight));
                break;
            }

            case 10: {
                // A thick bar
                int fill = CommonUtils.roundToInt(fFloat);
                int sourceHeight = CommonUtils.roundToInt(fFloat / 4);
                // fill / 2 is integer division, so size 9 spans x - 4 to x + 5.
                float line = x - fill / 2;
                float rectPath = y - sourceHeight / 2;
                this.getLineRecord().draw(new FloatRectangle(line, rectPath, fill, sourceHeight));
                this.markerRecord.draw(new FloatRectangle(line, rectPath, fill, sourceHeight));
                break;
            }

            case 11: {
                // drawMarker handles type 11 itself, so this square is only reached by calling
                // drawMarkerOfSize directly.
                customPath.addRectangle(new FloatRectangle(x - iSize, y - iSize, 2 * iSize, 2 * iSize));
                this.getLineRecord().draw(customPath);
                this.markerRecord.draw(customPath);
                break;
            }
        }
    }

    /// <summary>
    /// Releases the unmanaged and managed resources used by the object.
    /// </summary>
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
        // Runs once. The line record is disposed only through dispose, never from the finalizer.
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
