/*
 * Plays back a stream of binary records that each begin with a 32-bit type and a 32-bit byte
 * length, starting at the offset the header supplies. playRecords reads each record header and
 * passes the type to dispatchOperator, which hands it to a handler that reads the operands. Each
 * handler then either changes the inherited drawing state (transforms, clip, modes, stored
 * objects) or forwards a drawing call to the visitor. All handlers read through the single reader
 * field. After each handler, playRecords moves the stream to the record's declared end, so a
 * handler that reads fewer or more bytes than declared does not shift the next record. Several
 * handlers take a small bit mask: 0x01 selects 16-bit points, and 0x02 prepends a start point or
 * updates the current position.
 */
package com.belvovio.watermark.internal.content.internal.operators;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.content.api.system.internal.converters.PathConverter;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.PathDrawing;
import com.belvovio.watermark.internal.font.tables.GlyphCollection;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen;
import com.belvovio.watermark.internal.imageformat.ImageFormatDetector;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;

/**
 * Supplies record playback for MetafileRenderer; visitor, getState, getHeader, storeObject and the
 * position helpers are inherited and shared by every handler below.
 */
public class OperatorReader extends MetafileRenderer {
    /**
     * Created anew on each playRecords call over the header's stream, so every handler depends on
     * playRecords having set it first.
     */
    private EmfReader reader;
    /**
     * Incremented by opcode 33 and decremented by opcode 34 around the state save and restore
     * calls; it is not bounded, so more restores than saves drive it below zero.
     */
    private int saveDepth;
    /**
     * Set to true only by readTextShowing, for one raster-operation value when the record has no
     * bitmap; nothing in this class resets it.
     */
    private boolean noText;

    @Override
    protected void playRecords() {
        Stream stream = getHeader().getStream();
        // Playback begins at the offset returned by getSaveCount rather than at zero, so all bytes
        // before that offset are never read as records.
        stream.setPosition(getHeader().getSaveCount());

        reader = new EmfReader(stream);

        // Receives every record type in the order read, including the type of a record whose
        // length later stops playback.
        ResizableList opcodes = new ResizableList<>();

        while (stream.getPosition() < stream.getLength()) {
            // the record must at least contain its type and its length,
            // so check for the space remaining in the stream
            int nLengthOperand = 8;
            // Stops before reading a partial header: with length 100 and position 95, 95 + 8
            // exceeds 100, so the loop ends; the long addition cannot overflow.
            if ((stream.getPosition() + 8L) > stream.getLength()) {
                break;
            }

            // Remembered so the record end can be computed as start plus declared length, where
            // the length includes the 8 header bytes.
            int nOperatorStart = (int) stream.getPosition();

            // obtain the record type and this record's length,
            // so we know how many bytes are reserved for this record
            int opcode = reader.readInt32();
            opcodes.addItem(opcode);

            int nOperatorLength = reader.readInt32();
            // A length below 8 cannot even cover the type and length fields and would put the end
            // before the current position, so playback ends.
            if (nOperatorLength < nLengthOperand) {
                break;
            }

            // dispatch different records, but stop if encountering
            // the end of file record since no more information can be
            // obtained
            if (!dispatchOperator(opcode)) {
                // dispatchOperator returns false only for opcodes 0 and 14; the record that
                // terminates playback is not length-checked.
                break;
            }

            // finished reading this record, check to see that the record
            // was read in correctly, i.e. exactly the correct # of bytes
            if (nOperatorLength > stream.getLength() - nOperatorStart) {
                break;
            }
            // Example: a record at offset 200 with length 36 ends at 236; if the handler stopped
            // at 228, or read past 236, the stream is set to 236.
            int nOperatorEnd = nOperatorStart + nOperatorLength;
            if (stream.getPosition() != nOperatorEnd) {
                // skip to the start of the next record
                stream.setPosition(nOperatorEnd);
            }
        }
    }

    /**
     * Returns false for the two terminating opcodes and true otherwise; unknown opcodes reach
     * default and read nothing, so playRecords skips their whole body by length. Arguments passed
     * to shared handlers are masks: for example readCloseSubpath(3) reads 16-bit points and also
     * prepends a start point and updates the current position.
     */
    private boolean dispatchOperator(int opcode) {
        switch (opcode) {
            case 0:
                return false;

            case 2:
                readCloseSubpath(0);
                break;

            case 3:
                readPaintColor(0);
                break;

            case 4:
                readSetSpace(0);
                break;

            case 5:
                readCloseSubpath(2);
                break;

            case 6:
                readSetSpace(2);
                break;

            case 7:
                readStrokeSubpath(0);
                break;

            case 8:
                readFillColor(0);
                break;

            case 9:
                setWindowExtent(reader.readSizeInt().copy());
                break;

            case 10:
                setWindowOrigin(reader.readPointInt().copy());
                break;

            case 11:
                setViewportExtent(reader.readSizeInt().copy());
                break;

            case 12:
                setViewportOrigin(reader.readPointInt().copy());
                break;

            case 14:
                return false;

            case 15:
                readSetTextPosition();
                break;

            case 17:
                setMapMode(reader.readInt32());
                break;

            case 18:
                setBackgroundMode(reader.readInt32());
                break;

            case 19:
                readSetFont();
                break;

            case 20:
                readSetCharSpacing();
                break;

            case 21:
                readSetLineWidth();
                break;

            case 22:
                setTextAlign(reader.readInt32());
                break;

            case 24:
                setTextColor(reader.readColor());
                break;

            case 25:
                setBackgroundColor(reader.readColor());
                break;

            case 26:
                offsetClipRegion(reader.readSizeInt().copy());
                break;

            case 27:
                moveTo(reader.readPointInt().copy());
                break;

            case 28:
                readClearClip();
                break;

            case 29:
                excludeClipRect(reader.readRectangleInt().copy());
                break;

            case 30:
                intersectClipRect(reader.readRectangleInt().copy());
                break;

            case 31:
                // Both rescaling opcodes read four more integers through scaleSize: opcode 31
                // scales the transform extent and passes it to updateViewportExtent, and opcode 32
                // scales the state's window extent and stores it as the new window extent.
                updateViewportExtent(scaleSize(getTransform().getExtent().copy()).copy());
                break;

            case 32:
                setWindowExtent(scaleSize(getState().getWindow().getExtent().copy()).copy());
                break;

            case 33:
                // Save happens before the counter goes up, and in case 34 the counter goes down
                // before restore, so the counter always matches the number of unmatched saves.
                saveState();
                saveDepth++;
                break;

            case 34:
                saveDepth--;
                restoreState();
                break;

            case 35:
                readSetColorSpace();
                break;

            case 36:
                readSetDashArray();
                break;

            case 37:
                selectObject(reader.readInt32());
                break;

            case 38:
                readShadingOperand();
                break;

            case 39:
                readColorOperand();
                break;

            case 40:
                deleteObject(reader.readInt32());
                break;

            case 42:
                readSetTransform();
                break;

            case 43:
                drawRectangle(reader.readRectangleInt().copy());
                break;

            case 44:
                readSetGraphicsState();
                break;

            case 45:
                readBeginCompositeOp(0);
                break;

            case 46:
                readNamedCommand();
                break;

            case 47:
                readEndMarkedContent();
                break;

            case 49:
                readTextState();
                break;

            case 54:
                lineTo(reader.readPointInt().copy());
                break;

            case 55:
                readBeginCompositeOp(2);
                break;

            case 56:
                readSwitchFlags(0);
                break;

            case 59:
                readMoveTo();
                break;

            case 60:
                readLineTo();
                break;

            case 61:
                readCurveTo();
                break;

            case 62:
                readClosePath();
                break;

            case 63:
                readFill();
                break;

            case 64:
                readRectangle();
                break;

            case 67:
                readSetRenderIntent();
                break;

            case 71:
                readTextOperator();
                break;

            case 72:
                readLinePath();
                break;

            case 73:
                readStrokeOperator();
                break;

            case 74:
                readClipOperator();
                break;

            case 75:
                readXObjectOperator();
                break;

            case 76:
                readTextShowingArray();
                break;

            case 77:
                readTextShowing();
                break;

            case 81:
                writeEmptyPlaceholders();
                break;

            case 82:
                readPatternOperand();
                break;

            case 83:
                readTextLeading();
                break;

            case 84:
                readTextRise();
                break;

            case 85:
                readCloseSubpath(1);
                break;

            case 86:
                readPaintColor(1);
                break;

            case 87:
                readSetSpace(1);
                break;

            case 88:
                readCloseSubpath(3);
                break;

            case 89:
                readSetSpace(3);
                break;

            case 90:
                readStrokeSubpath(1);
                break;

            case 91:
                readFillColor(1);
                break;

            case 92:
                readSwitchFlags(1);
                break;

            case 93:
                readColorSpaceOperand();
                break;

            case 94:
                readAnnotationOperand();
                break;

            case 95:
                readInlineOperand();
                break;

            case 96:
                readTextRepeat();
                break;

            case 97:
                readTextRenderOp();
                break;

            case 98:
                readSetFlatness();
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Reads a fixed operand layout: bounds, which are ignored, then destination origin, source
     * rectangle, unnamed integers, header and bits sizes, and finally destination extent. Without
     * bitmap bits, only the destination area is filled. Otherwise ImageFormatDetector builds the
     * bitmap bytes from the reader using both sizes, and the visitor maps the source rectangle
     * onto the destination.
     */
    private void writeEmptyPlaceholders() {
        reader.readRectangleInt();

        int xDest = reader.readInt32();
        int yDest = reader.readInt32();
        int xSrc = reader.readInt32();
        int ySrc = reader.readInt32();
        int cxSrc = reader.readInt32();
        int cySrc = reader.readInt32();
        reader.readInt32();
        int headerSize = reader.readInt32();
        reader.readInt32();
        int bitsSize = reader.readInt32();
        reader.readInt32();
        reader.readInt32();
        int cxDest = reader.readInt32();
        int cyDest = reader.readInt32();

        // Built from the destination origin and extent, which are read at separate positions in
        // the record.
        FloatRectangle destRect = new FloatRectangle(xDest, yDest, cxDest, cyDest);

        if (bitsSize == 0) {
            // no bitmap data, only the target area is reported
            visitor.fillBounds(destRect.copy());
            return;
        }

        byte[] arrayBitmap =
                ImageFormatDetector.createBitmapWithHeader(reader, headerSize,
                        bitsSize);

        FloatRectangle sourceRect = new FloatRectangle(xSrc, ySrc, cxSrc, cySrc);
        visitor.drawImage(sourceRect.copy(), destRect.copy(),
                arrayBitmap);
    }

    /**
     * Reads a destination rectangle, a raster operation, a source origin, a matrix, a color, and
     * the bitmap header and bits sizes. The source extent is read only when bits are present, so
     * the operand layout differs between the two cases. Any bytes left unread are skipped by
     * playRecords.
     */
    private void readTextShowing() {
        reader.readRectangleInt();

        int xDest = reader.readInt32();
        int yDest = reader.readInt32();
        int cxDest = reader.readInt32();
        int cyDest = reader.readInt32();
        int rasterOperation = reader.readInt32();
        int xSrc = reader.readInt32();
        int ySrc = reader.readInt32();

        Matrix matrix = reader.readMatrix();
        ColorSpace2 colorSpace = reader.readColor();

        reader.readInt32();
        reader.readInt32();
        int headerSize = reader.readInt32();
        reader.readInt32();
        int bitsSize = reader.readInt32();

        FloatRectangle bound = new FloatRectangle(
                xDest, yDest, cxDest, cyDest);

        // With no bits, only three raster-operation values have an effect: one sets noText, two
        // fill the destination bounds, and all others are ignored.
        if (bitsSize == 0) {
            // no bitmap data, only some raster operations are handled
            switch (rasterOperation) {
                case 5898313:
                    noText = true;
                    break;
                case 13369376:
                case 15728673:
                    visitor.fillBounds(bound.copy());
                    break;
                default:
                    break;
            }
            return;
        }

        int cxSrc = reader.readInt32();
        int cySrc = reader.readInt32();

        byte[] arrayBitmap = ImageFormatDetector.
                createBitmapWithHeader(reader, headerSize,
                        bitsSize);
        // An empty bitmap result drops the record without drawing anything.
        if (arrayBitmap.length == 0) {
            return;
        }

        FloatRectangle sourceRect = new FloatRectangle(
                xSrc, ySrc, cxSrc, cySrc);
        visitor.drawImageWithTransform(sourceRect.copy(), bound.copy(), matrix,
                colorSpace, rasterOperation, arrayBitmap);
    }

    /**
     * Opcode 76 shares opcode 77's layout and handling exactly.
     */
    private void readTextShowingArray() {
        readTextShowing();
    }

    /**
     * The single operand of opcode 21 is stored as the stretch mode.
     */
    private void readSetLineWidth() {
        getState().setStretchMode(reader.readInt32());
    }

    /**
     * The matrix and the following mode integer are combined into the world transform before the
     * visitor is notified, so the visitor sees the updated transform.
     */
    private void readSetDashArray() {
        Matrix matrix = reader.readMatrix();
        int patternLength = reader.readInt32();
        getState().modifyWorldTransform(matrix, patternLength);
        visitor.updateTransform();
    }

    /**
     * Replaces the world transform outright, then notifies the visitor in the same order as the
     * modifying variant.
     */
    private void readSetColorSpace() {
        Matrix matrix = reader.readMatrix();
        getState().setWorldTransform(matrix);
        visitor.updateTransform();
    }

    /**
     * Opcodes 59 to 64 carry no operands and map to visitor path calls: 59 begins, 60 ends, 61
     * closes the figure, 62 fills, 64 strokes, and 63 strokes and fills.
     */
    private void readMoveTo() {
        visitor.beginPath();
    }

    private void readLineTo() {
        visitor.endPath();
    }

    private void readCurveTo() {
        visitor.closeFigure();
    }

    private void readClosePath() {
        visitor.fillPath();
    }

    private void readRectangle() {
        visitor.strokePath();
    }

    private void readFill() {
        visitor.strokeAndFillPath();
    }

    /**
     * The single operand of opcode 98 is stored as the ICM mode.
     */
    private void readSetFlatness() {
        getState().setIcmMode(reader.readInt32());
    }

    /**
     * Skips the bounds and one integer, uses the third integer to select a brush from the state,
     * then reads the region operand and paints it with that brush and no pen.
     */
    private void readTextOperator() {
        reader.readRectangleInt();
        reader.readInt32();
        int forceUpdate = reader.readInt32();

        EmfPlusHeader operand = newOperand();
        visitor.paintRegion(operand, null, getState().getBrush(forceUpdate));
    }

    /**
     * Same leading layout as readTextOperator, but the brush and the following integer build a
     * Pen, and the region is painted with that pen only; one integer after it is skipped.
     */
    private void readLinePath() {
        reader.readRectangleInt();
        reader.readInt32();

        int forceUpdate = reader.readInt32();

        int dataSize = reader.readInt32();
        reader.readInt32();

        Pen pen = new Pen(getState().getBrush(forceUpdate), dataSize);

        EmfPlusHeader operand = newOperand();
        visitor.paintRegion(operand, pen, null);
    }

    /**
     * Paints the region outline with a new Pen of the default color and no brush, ignoring any
     * state brush.
     */
    private void readStrokeOperator() {
        reader.readRectangleInt();
        reader.readInt32();

        EmfPlusHeader operand = newOperand();
        visitor.paintRegion(operand, new Pen(ColorSpace2.DEFAULT),
                null);
    }

    /**
     * Uses the state's current brush rather than one selected by an operand, and paints fill only.
     */
    private void readClipOperator() {
        reader.readRectangleInt();
        reader.readInt32();

        EmfPlusHeader operand = newOperand();
        visitor.paintRegion(operand, null, getState().getCurrentBrush());
    }

    /**
     * Consumes the region bytes at the reader's current position, so callers read their fixed
     * fields first.
     */
    private EmfPlusHeader newOperand() {
        EmfPlusHeader operand = new EmfPlusHeader();
        operand.read(reader);
        return operand;
    }

    /**
     * The visitor is told a clip update is starting before any operand is read. The first integer
     * is a flag and the second a mode. Mode 5 replaces the clip: with flag 0 it clears the clip
     * without reading a region, and otherwise it parses one. Every other mode parses a region and
     * combines it with the current clip: 1 intersects, 2 unions, 3 xors, and 4 excludes. Unknown
     * modes combine nothing.
     */
    private void readXObjectOperator() {
        visitor.beginClipUpdate();
        int val = reader.readInt32();

        int forceUpdate = reader.readInt32();

        if (forceUpdate == 5) {
            if (val == 0) {
                getState().setClip((PathDrawing) null);
            } else {
                getState().setClip(PathConverter.readRegion(reader));
            }
        } else {
            // with other modes, the region is combined with the current clip
            PathDrawing region = PathConverter.readRegion(reader);
            try {
                switch (forceUpdate) {
                    case 1:
                        getState().getClip().intersect(region);
                        break;

                    case 2:
                        getState().getClip().union(region);
                        break;

                    case 3:
                        getState().getClip().xor(region);
                        break;

                    case 4:
                        getState().getClip().exclude(region);
                        break;

                    case 5:
                        getState().setClip(region);
                        break;

                    default:
                        break;
                }
            } finally {
                // The parsed region is disposed in finally once the combine step ends, including
                // when combining throws.
                if (region != null) {
                    region.dispose();
                }
            }
        }
    }

    private void readSetRenderIntent() {
        int renderIntent = reader.readInt32();
        // The single operand goes straight to the visitor; the state is not changed here.
        visitor.selectClipPath(renderIntent);
    }

    /**
     * Opcode 28 has no operands and removes the clip from the state.
     */
    private void readClearClip() {
        getState().setClip((PathDrawing) null);
    }

    private void readSetFont() {
        getState().setFillMode(reader.readInt32());
        // The mode is read back from the state rather than passed directly, so the visitor gets
        // exactly what the state kept.
        visitor.applyFillMode(getState().getFillMode());
    }

    private void readSetCharSpacing() {
        // The cast keeps the low 32 bits of the unsigned value, so values above the int range
        // arrive as negative ints with the same bit pattern.
        getState().setRasterOperation((int) reader.readUInt32());
    }

    /**
     * Reads four integers: a height denominator and numerator, then a width denominator and
     * numerator. It throws before dividing if either denominator is zero. Example: size 100 by 50
     * with operands 2, 3, 4, 5 gives width 100 * 5 / 4 = 125 and height 50 * 3 / 2 = 75.
     */
    private FloatSize scaleSize(FloatSize size) {
        int maxUnit = reader.readInt32();
        int deviceUnit = reader.readInt32();
        int maxCustom = reader.readInt32();
        int deviceCustom = reader.readInt32();
        if (maxUnit == 0 || maxCustom == 0) {
            throw new InvalidOperationException("Invalid scale values.");
        }

        return new FloatSize(
                (size.getWidth() * deviceCustom) / maxCustom,
                (size.getHeight() * deviceUnit) / maxUnit);
    }

    /**
     * Opcodes 83 and 84 share one layout and one handler.
     */
    private void readTextLeading() {
        readTextRise();
    }

    /**
     * Reads the reference point and a character count. A zero count returns at once, leaving the
     * remaining fields for playRecords to skip. Otherwise it reads an unnamed integer, the option
     * bits, a rectangle and another integer. The count is then bounded by the bytes left at two
     * bytes per unit: with 10 bytes remaining, at most 5 units are accepted.
     */
    private void drawText(FloatRectangle target) {
        FloatPoint forceUpdate = reader.readPointInt().copy();
        int leading = reader.readInt32();

        if (leading == 0) {
            return;
        }

        reader.readInt32();
        int format = reader.readInt32();
        reader.readRectangleInt();
        reader.readInt32();

        if (leading < 0 || leading > remainingBytes() / 2) {
            return;
        }

        String text;
        // the text is given as glyph indices instead of characters
        if ((format & 0x10) != 0) {
            int[] glyphIndices = reader.readInt16Array(leading);
            text =
                    decodeCharCodes(glyphIndices);
        } else {
            // parse string text directly
            text =
                    reader.readUnicodeString(leading);
        }

        // Option bit 0x80 shifts x by the difference between measured and target widths. Example:
        // x 50, measured 120, target 100 gives 50 - 20 = 30, and a narrower measured width moves x
        // to the right.
        if ((format & 0x80) != 0) {
            // correct x
            text = escapeText(text);
            FloatSize textSize =
                    getState().measureText(text).copy();
            forceUpdate.setX(forceUpdate.getX() - (textSize.getWidth() - target.getWidth()));
        }

        visitor.drawString(forceUpdate.copy(), text, null);
    }

    /**
     * Returns an empty string when the state has no font, no font source or no glyph table;
     * otherwise it appends one character per index, in order.
     */
    private String decodeCharCodes(int[] glyphIndices) {
        if (getState().getFont() == null
                || getState().getFont().getSource() == null
                || getState().getFont().getSource().getGlyphs() == null) {
            return StringHelper.empty;
        }

        GlyphCollection glyphCollection =
                getState().getFont().getSource().getGlyphs();
        TextBuilder sb = new TextBuilder(
                glyphIndices.length);
        for (int gIdx :
                glyphIndices) {
            sb.append(glyphCollection.getGlyphByIndex(gIdx).getCharacter());
        }

        return sb.toString();
    }

    /**
     * Skips one integer and two floats after the bounds, then reads a single text block; the
     * bounds serve as the target width for the 0x80 adjustment.
     */
    private void readTextRise() {
        FloatRectangle recBounds = reader.readRectangleInt().copy();
        reader.readInt32();
        reader.readFloat();
        reader.readFloat();

        drawText(recBounds.copy());
    }

    private void readTextRenderOp() {
        readTextRepeat();
    }

    /**
     * Reads the same prefix as readTextRise plus a block count. Each drawText call reads the next
     * block in sequence against the same bounds, and a count of zero or less draws nothing.
     */
    private void readTextRepeat() {
        FloatRectangle recBounds = reader.readRectangleInt().copy();
        reader.readInt32();
        reader.readFloat();
        reader.readFloat();
        int count = reader.readInt32();
        for (int i = 0; i < count; i++) {
            drawText(recBounds.copy());
        }
    }

    private void readSetGraphicsState() {
        FloatRectangle source = reader.readRectangleInt().copy();
        FloatSize scale = reader.readSizeInt().copy();
        // A bounding rectangle and a corner size are passed to drawRoundRectangle.
        visitor.drawRoundRectangle(source.copy(), scale.copy());
    }

    private void readSetTextPosition() {
        FloatPoint source = reader.readPointInt().copy();
        ColorSpace2 target = reader.readColor();
        // A point and a color go straight to setPixel.
        visitor.setPixel(source.copy(), target);
    }

    // prepends the current position to the given points
    private FloatPoint[] appendOperand(FloatPoint[] data) {
        // The new array is one longer than the input: element 0 is taken from getClipBounds and
        // the input is copied starting at index 1, so 3 points become 4.
        FloatPoint[] destination = (FloatPoint[]) ArrayUtil.unwrap(ArrayUtil.newArray(
                TypeUtils.typeOf(FloatPoint.class), data.length + 1));

        getClipBounds().copyTo(destination[0]);
        ArrayUtil.wrap(data).copyTo(ArrayUtil.wrap(destination), 1);
        return destination;
    }

    /**
     * Serves opcodes 4, 6, 87 and 89 with masks 0, 2, 1 and 3. An empty point list returns without
     * drawing or moving. With bit 0x02 the polyline starts from the prepended point and its last
     * point becomes the current position; without it, the current position is unchanged.
     */
    private void readSetSpace(int forceUpdate) {
        reader.readRectangleInt();

        FloatPoint[] points = null;
        if (hasFirstFlag(forceUpdate)) {
            points = reader.readPoints16();
        } else {
            points = reader.readPoints();
        }

        if (points.length < 1) {
            return;
        }

        if (hasSecondFlag(forceUpdate)) {
            FloatPoint[] appended = appendOperand(points);
            visitor.drawPolyline(
                    appended);
            setCurrentPosition(appended[appended.length
                    - 1].copy());
        } else {
            visitor.drawPolyline(points);
        }
    }

    /**
     * Same structure as readSetSpace but draws Béziers, for opcodes 2, 5, 85 and 88; the prepended
     * point makes the first segment start from it.
     */
    private void readCloseSubpath(int forceUpdate) {
        reader.readRectangleInt();

        FloatPoint[] points = null;
        if (hasFirstFlag(forceUpdate)) {
            points = reader.readPoints16();
        } else {
            points = reader.readPoints();
        }

        if (points.length < 1) {
            return;
        }

        if (hasSecondFlag(forceUpdate)) {
            FloatPoint[] appended = appendOperand(points);
            visitor.drawBeziers(
                    appended);
            setCurrentPosition(appended[appended.length
                    - 1].copy());
        } else {
            visitor.drawBeziers(
                    points);
        }
    }

    /**
     * Reads several point lists in one record and draws them in one call; unlike the single-list
     * handlers, it does no empty check and does not touch the current position.
     */
    private void readStrokeSubpath(int forceUpdate) {
        reader.readRectangleInt();

        FloatPoint[][] points = hasFirstFlag(forceUpdate)
                ? reader.readPoint16Arrays()
                : reader.readPointArrays();

        visitor.drawPolyPolyline(points);
    }

    /**
     * Draws a closed polygon for opcodes 3 and 86; the position bit is not consulted.
     */
    private void readPaintColor(int forceUpdate) {
        reader.readRectangleInt();

        FloatPoint[] points = hasFirstFlag(forceUpdate)
                ? reader.readPoints16()
                : reader.readPoints();

        visitor.drawPolygon(
                points);
    }

    /**
     * Draws several polygons for opcodes 8 and 91, choosing the point width from bit 0x01 only.
     */
    private void readFillColor(int forceUpdate) {
        reader.readRectangleInt();
        if (hasFirstFlag(forceUpdate)) {
            visitor.drawPolyPolygon(
                    reader.readPoint16Arrays());
        } else {
            visitor.drawPolyPolygon(
                    reader.readPointArrays());
        }
    }

    /**
     * Reads a count, that many points, then that many flag bytes. The count is rejected if it is
     * non-positive or larger than the bytes remaining, which is only a coarse bound because each
     * point takes more than one byte.
     */
    private void readSwitchFlags(int forceUpdate) {
        reader.readRectangleInt();

        int dataRow = reader.readInt32();
        if (dataRow <= 0 || dataRow > remainingBytes()) {
            return;
        }
        FloatPoint[] points = null;
        if (hasFirstFlag(forceUpdate)) {
            points = reader.readCountedPoints16(dataRow);
        } else {
            points = reader.readCountedPoints(dataRow);
        }

        int[] flags = reader.readUnsignedBytes(dataRow);

        // 0x06 moves, 0x02 draws a line, 0x04 starts a bezier, 0x01 closes the figure
        int i = 0;
        // Each pass handles at most one move, one line and one Bézier group; the check at the end
        // moves i forward when no flag matched, so the loop always progresses. Example with flags
        // 0x06, 0x02, 0x03: move to p0, line to p1, then line to p2, and its 0x01 bit ends the
        // loop.
        do {
            int start = i;
            if ((flags[i] & 0x06) == 0x06) {
                setCurrentPosition(points[i].copy());
                i++;
                if (i >= dataRow) {
                    break;
                }
            }

            if ((flags[i] & 0x02) == 0x02) {
                visitor.drawLineTo(points[i].copy());
                setCurrentPosition(points[i].copy());

                if ((flags[i] & 0x01) == 0x01) {
                    // A close bit ends processing of all remaining points in the record, not just
                    // the current figure.
                    break;
                }

                i++;
                if (i >= dataRow) {
                    break;
                }
            }

            if ((flags[i] & 0x04) == 0x04) {
                // A Bézier needs the three points after index i; with 5 points and i = 2, index 5
                // would be out of range, so the loop stops.
                if (i + 3 >= dataRow) {
                    break;
                }
                FloatPoint[] bezier =
                        (FloatPoint[]) ArrayUtil.unwrap(
                                ArrayUtil.newArray(TypeUtils.typeOf(FloatPoint.class), 4));

                // the bezier starts at the current position
                getClipBounds().copyTo(bezier[0]);
                i++;
                points[i].copyTo(bezier[1]);
                i++;
                points[i].copyTo(bezier[2]);
                i++;
                points[i].copyTo(bezier[3]);
                visitor.drawBeziers(bezier);

                setCurrentPosition(points[i].copy());

                if ((flags[i] & 0x01) == 0x01) {
                    break;
                }
            }

            if (i == start) {
                i++;
            }
        } while (i < dataRow);
    }

    /**
     * Measured on the header's stream, which is the same stream the reader wraps, so it reflects
     * everything the handlers have consumed.
     */
    private long remainingBytes() {
        Stream stream = getHeader().getStream();
        return stream.getLength() - stream.getPosition();
    }

    /**
     * Serves opcodes 45 and 55 with masks 0 and 2; only bit 0x02 matters, and it moves the current
     * position to the arc's second point.
     */
    private void readBeginCompositeOp(int forceUpdate) {
        FloatRectangle recBounds = reader.readRectangleInt().copy();
        FloatPoint first = reader.readPointInt().copy();
        FloatPoint second = reader.readPointInt().copy();

        visitor.drawArc(recBounds.copy(), first.copy(),
                second.copy());

        // update the current position
        if ((forceUpdate & 0x02) == 0x02) {
            setCurrentPosition(second.copy());
        }
    }

    /**
     * Only width and height are made absolute and x and y are kept, so (10, 10, -20, 5) becomes
     * (10, 10, 20, 5) rather than shifting the origin.
     */
    private void readSetTransform() {
        FloatRectangle box = reader.readRectangleInt().copy();

        // make width and height positive
        FloatRectangle normalizedBox = new FloatRectangle(
                box.getX(),
                box.getY(),
                MathUtils.absFloat(box.getWidth()),
                MathUtils.absFloat(box.getHeight()));

        visitor.drawEllipse(normalizedBox.copy());
    }

    /**
     * A box and two points are passed to drawChord unchanged.
     */
    private void readNamedCommand() {
        FloatRectangle box = reader.readRectangleInt().copy();
        FloatPoint position = reader.readPointInt().copy();
        FloatPoint end = reader.readPointInt().copy();

        visitor.drawChord(box.copy(),
                position.copy(), end.copy());
    }

    /**
     * Same layout as readNamedCommand, drawn as a pie.
     */
    private void readEndMarkedContent() {
        FloatRectangle box = reader.readRectangleInt().copy();
        FloatPoint position = reader.readPointInt().copy();
        FloatPoint end = reader.readPointInt().copy();

        visitor.drawPie(box.copy(),
                position.copy(), end.copy());
    }

    private void readColorOperand() {
        // The fully qualified name picks this package's Pen, because the simple name Pen refers to
        // the imported drawing Pen. Every object-defining record follows this pattern: build an
        // object, read its operands through the reader, then pass it to storeObject.
        com.belvovio.watermark.internal.content.internal.operators.Pen pen = new com.belvovio.watermark.internal.content.internal.operators.Pen();
        pen.readPenRecord(reader);
        storeObject(pen);
    }

    private void readAnnotationOperand() {
        com.belvovio.watermark.internal.content.internal.operators.Pen pen = new com.belvovio.watermark.internal.content.internal.operators.Pen();
        // Opcodes 94 and 93 both read through readBrushRecord into the same local Pen type.
        pen.readBrushRecord(reader);
        storeObject(pen);
    }

    private void readColorSpaceOperand() {
        readAnnotationOperand();
    }

    private void readPatternOperand() {
        Font2 pen = new Font2();
        pen.readFontRecord(reader);
        storeObject(pen);
    }

    private void readShadingOperand() {
        // Opcodes 38 and 95 both build a Pen2 but read it with different methods.
        Pen2 pen = new Pen2();
        pen.readPenFromReader(reader);
        storeObject(pen);
    }

    private void readInlineOperand() {
        Pen2 pen = new Pen2();
        pen.readPenExtended(reader);
        storeObject(pen);
    }

    private void readTextState() {
        ObjectTable formats = new ObjectTable();
        formats.read(reader);
        storeObject(formats);
    }

    /**
     * Bit 0x01 of a handler mask selects the 16-bit point readers.
     */
    private static boolean hasFirstFlag(int forceUpdate) {
        return (forceUpdate & 0x01) == 0x01;
    }

    /**
     * Bit 0x02 of a handler mask makes the point handlers prepend a start point and update the
     * current position.
     */
    private static boolean hasSecondFlag(int forceUpdate) {
        return (forceUpdate & 0x02) == 0x02;
    }

}
