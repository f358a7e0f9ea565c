/*
 * A pen-and-brush object shared by both metafile formats. The pen readers load a style, color and
 * width; the brush readers load a bitmap pattern and force style 0xF0. createStrokePath turns the
 * current style into a Paint2 (a GradientPaint of the pen color, a HatchBrush of width and both
 * colors, or a transformed TextureBrush) and keeps it in strokePath. DeviceContext caches that
 * paint and sets brushColor for style 2 before building it. getSize returns the code that
 * selectObject treats as a pen.
 */
package com.belvovio.watermark.internal.content.internal.operators;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.HatchBrush;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.TextureBrush;
import com.belvovio.watermark.internal.imageformat.ImageFormatDetector;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

public class Pen implements SaveStateful {
    private int handle;
    private int style = 0;
    private ColorSpace2 penColor = ColorSpace2.BLACK;
    private ColorSpace2 brushColor = ColorSpace2.WHITE;
    private int width = 0;
    private Paint2 strokePath;
    private byte[] pattern;
    private int patternWidth;

    public final void readPenRecord(EmfReader reader) {
        this.handle = reader.readInt32();
        // The style is read as a 64-bit field and cast to int, which consumes 8 bytes and keeps
        // the low 32 bits.
        this.style = (int) reader.readInt64();
        this.penColor = reader.readColor();
        this.width = reader.readInt32();
    }

    public final void readPenSpec(WmfReader reader) {
        this.style = reader.readInt16();
        this.penColor = reader.readColor();
        this.width = reader.readInt16();
    }

    public final void setPenColor(ColorSpace2 color) {
        this.penColor = color;
    }

    public final void readBrushRecord(EmfReader reader) {
        // Offsets in the record are relative to a point 8 bytes before the stream position on
        // entry.
        int start = ((int) reader.getStream().getPosition()) - 8;

        // Brush index.
        this.handle = reader.readInt32();

        // Pattern style.
        this.style = 0xf0;
        this.patternWidth = 0;

        reader.readInt32();
        int bitmapInfoOffset = reader.readInt32();
        int bitmapInfoSize = reader.readInt32();
        reader.readInt32();
        int bitmapSize = reader.readInt32();

        long streamLength = reader.getStream().getLength();
        // The sum is computed in long arithmetic so large values cannot wrap; e.g. start 100,
        // offset 40, header 40 and bitmap 64 need a stream of at least 244 bytes.
        if (bitmapInfoOffset < 0 || bitmapInfoSize < 0 || bitmapSize < 0
                || (long) start + (long) bitmapInfoOffset + (long) bitmapInfoSize + (long) bitmapSize > streamLength)
            throw new InvalidOperationException("Invalid brush record.");

        reader.getStream().setPosition(start + bitmapInfoOffset);
        this.pattern = ImageFormatDetector.createBitmapWithHeader(reader, bitmapInfoSize, bitmapSize);
    }

    public final void readBrushSpec(WmfReader reader) {
        this.style = 0xf0; // Brush.Pattern
        this.patternWidth = 0;
        // Requests as many bytes as the stream's total length, whatever the current position is.
        this.pattern = reader.readBytes((int)reader.getStream().getLength());
    }

    public final void setBrushColor(ColorSpace2 brushColor) {
        this.brushColor = brushColor;
    }

    public final void readDibBrushSpec(WmfReader reader) {
        this.style = 0xf0; // Brush.Pattern
        this.patternWidth = 0;
        // Takes every byte from the current position to the end of the stream.
        int sizeofBitmapFile = (int)(reader.getStream().getLength() - reader.getStream().getPosition());
        this.pattern = ImageFormatDetector.createBitmapFile(reader, sizeofBitmapFile);
    }

    public final Paint2 createStrokePath(Matrix deviceTransform) {
        // Style 1 returns null and leaves strokePath as it was. A style other than 0, 1, 2 or 0xF0
        // returns the paint from an earlier call, or null if none was built.
        switch (this.style) {
            case 0: {
                this.strokePath = new GradientPaint(this.penColor);
                break;
            }
            case 1: {
                return null;
            }
            case 2: {
                this.strokePath = new HatchBrush(this.width, this.penColor, this.brushColor);
                break;
            }
            case 0xF0: {
                TextureBrush texture = new TextureBrush(this.pattern, this.patternWidth);
                // Only the texture brush uses the device transform.
                texture.apply(deviceTransform);
                this.strokePath = texture;
                break;
            }
        }
        return this.strokePath;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final int getSaveCount() {
        return handle;
    }

    @Override
    public final void setSaveCount(int saveCount) {
        this.handle = saveCount;
    }

    public final int getStyle() {
        return style;
    }

    public final void setStyle(int style) {
        this.style = style;
    }
}
