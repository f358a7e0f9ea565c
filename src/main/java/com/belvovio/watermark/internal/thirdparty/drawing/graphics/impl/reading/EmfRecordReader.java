/*
 * Turns the byte stream after an EMF header into record objects, one per call. start takes the
 * record count from the header and the stream position. readRecord then reads each record's 8-byte
 * head and its body into one little-endian buffer, hands it to parse, stamps the record with its
 * type, size and stream offset, and updates the shared remaining, ended and offset state. parse
 * picks a case by type and fills the record through static decoders. Their offsets count from the
 * record start, so type and size take bytes 0 to 7 and fields begin at 8. Several decoders cut
 * counts down to what the buffer holds.
 */
package com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.reading;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.SizeL;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogBrush;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogFont;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogPen;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogPenObject;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.PaletteObject;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.TextObject;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.XForm;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.*;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap;
import com.belvovio.watermark.internal.util.ColorAdjustment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the records of an EMF metafile after its header (MS-EMF 2.3): each record's type and size,
 * then its fields, into the record class of its type; a record of a type with no class of its own
 * (the path brackets, EMR_SAVEDC, EMR_SETMETARGN, EMR_REALIZEPALETTE, and the ones the player does
 * not play) is a plain record of its type and size. Colours are read as COLORREF (red, green,
 * blue) and given as opaque ARGB; bitmaps as packed device-independent bitmaps (header, colour
 * table, bits); regions as their RegionData rectangles. Reading ends after EMR_EOF, after the
 * number of records the header gives, or where the stream ends.
 */
public class EmfRecordReader {
    /**
     * Source of the record bytes; start reads the position of its base stream to seed offset.
     */
    private final AppearanceContext reader;
    /**
     * Stays at Long.MAX_VALUE when start finds no positive count in the header, so reading then
     * runs until EMR_EOF or the stream ends.
     */
    private long remaining = Long.MAX_VALUE;
    /**
     * Set on a short read, on a size below 8, after EMR_EOF, or by close; once set it is never
     * cleared.
     */
    private boolean ended;
    /**
     * Stream position of the next record's first byte, advanced by each whole record's size.
     */
    private long offset;

    public EmfRecordReader(AppearanceContext reader) {
        this.reader = reader;
    }

    /** Counts the records from the header's record count (the header is the first). */
    public void start(EmfHeaderRecord header) {
        // The header's count includes the header record itself, hence the minus one: a header
        // giving 120 records leaves 119 to read.
        if (header != null && header.getHeader() != null && header.getHeader().getRecords() > 0) {
            remaining = header.getHeader().getRecords() - 1L;
        }
        // Record offsets count from wherever the base stream stands at this call, so it belongs
        // just before the first record after the header.
        offset = reader.getBaseStream().getPosition();
    }

    public boolean isEnd() {
        return ended || remaining <= 0;
    }

    /** The next record, or null where the stream holds no whole record (reading then ends). */
    public EmfRecord readRecord() {
        if (isEnd()) {
            return null;
        }
        // The head is the record type and the record size, 4 bytes each; fewer than 8 bytes means
        // the stream ended between records.
        byte[] head = new byte[8];
        if (readFully(head) < 8) {
            ended = true;
            return null;
        }
        ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
        // Masked to read the type as an unsigned 32-bit value.
        long type = h.getInt(0) & 0xFFFFFFFFL;
        int size = h.getInt(4);
        // The size includes the 8-byte head, so anything smaller cannot be a record; a size with
        // its top bit set reads as negative and also stops reading here.
        if (size < 8) {
            ended = true;
            return null;
        }
        // The head is copied into the full-size buffer so that parse offsets count from the record
        // start, as the format's field offsets do.
        byte[] record = new byte[size];
        System.arraycopy(head, 0, record, 0, 8);
        // A truncated body drops the record and stops reading; remaining is not lowered for it.
        if (readFully(record, 8, size - 8) < size - 8) {
            ended = true;
            return null;
        }
        remaining--;
        // Types above Integer.MAX_VALUE turn negative in the cast and fall to the default case.
        EmfRecord result = parse((int) type, ByteBuffer.wrap(record).order(ByteOrder.LITTLE_ENDIAN));
        // Type, size and offset are set after parse, so plain default records carry them too.
        result.setType(type);
        result.setSize(size);
        result.setOffset(offset);
        offset += size;
        // Type 14 is EMR_EOF: it is still returned, and later calls give null.
        if (type == 14) {
            ended = true;
        }
        return result;
    }

    /**
     * Only marks reading as ended so readRecord returns null; the reader itself is not touched.
     */
    public void close() {
        ended = true;
    }

    private int readFully(byte[] buffer) {
        return readFully(buffer, 0, buffer.length);
    }

    /**
     * Loops because one read may return fewer bytes than asked; it stops at the first read giving
     * 0 or less, and the caller compares the total with count.
     */
    private int readFully(byte[] buffer, int start, int count) {
        int done = 0;
        while (done < count) {
            int n = reader.read(buffer, start + done, count - done);
            if (n <= 0) {
                break;
            }
            done += n;
        }
        return done;
    }

    // --- records -------------------------------------------------------------------------------

    private EmfRecord parse(int type, ByteBuffer b) {
        // Bytes 8 to 23 of the poly records hold the bounds rectangle, so the point count sits at
        // 24 and the points start at 28; with a count of 3, points are read at 28, 36 and 44.
        switch (type) {
            case 2: { EmfPolyBezier r = new EmfPolyBezier(); r.setPoints(pointsL(b, 24, b.getInt(24))); return r; }
            case 3: { EmfPolygon r = new EmfPolygon(); r.setPoints(pointsL(b, 24, b.getInt(24))); return r; }
            case 4: { EmfPolyline r = new EmfPolyline(); r.setPoints(pointsL(b, 24, b.getInt(24))); return r; }
            case 5: { EmfPolyBezierTo r = new EmfPolyBezierTo(); r.setPoints(pointsL(b, 24, b.getInt(24))); return r; }
            case 6: { EmfPolylineTo r = new EmfPolylineTo(); r.setPoints(pointsL(b, 24, b.getInt(24))); return r; }
            // Both poly-poly forms share the layout decoded in polyPointsL.
            case 7: { EmfPolyPolyline r = new EmfPolyPolyline(); r.setPolyPoints(polyPointsL(b)); return r; }
            case 8: { EmfPolyPolygon r = new EmfPolyPolygon(); r.setPolyPoints(polyPointsL(b)); return r; }
            // Single-field records keep their one value right after the 8-byte head.
            case 9: { EmfSetWindowExtEx r = new EmfSetWindowExtEx(); r.setExtent(sizeL(b, 8)); return r; }
            case 10: { EmfSetWindowOrgEx r = new EmfSetWindowOrgEx(); r.setOrigin(pointL(b, 8)); return r; }
            case 11: { EmfSetViewportExtEx r = new EmfSetViewportExtEx(); r.setExtent(sizeL(b, 8)); return r; }
            case 12: { EmfSetViewportOrgEx r = new EmfSetViewportOrgEx(); r.setOrigin(pointL(b, 8)); return r; }
            case 13: { EmfSetBrushOrgEx r = new EmfSetBrushOrgEx(); r.setOrigin(pointL(b, 8)); return r; }
            case 14: {
                EmfEof r = new EmfEof();
                // nPalEntries at 8 and offPalEntries at 12; the offset counts from the record
                // start.
                int count = b.getInt(8);
                int off = b.getInt(12);
                // Entries are cut to what fits after the offset: with capacity 20 and offset 16,
                // only one 4-byte entry is read whatever the count says, and an offset past the
                // end gives none.
                int[] entries = new int[Math.max(0, Math.min(count, (b.capacity() - off) / 4))];
                for (int i = 0; i < entries.length; i++) {
                    entries[i] = paletteEntry(b, off + i * 4);
                }
                r.setPaletteArgb32Entries(entries);
                return r;
            }
            // The pixel position is a point at 8, and its colour follows at 16.
            case 15: { EmfSetPixelV r = new EmfSetPixelV(); r.setPosition(pointL(b, 8)); r.setArgb32Color(colorRef(b, 16)); return r; }
            case 16: { EmfSetMapperFlags r = new EmfSetMapperFlags(); r.setFlags(b.getInt(8)); return r; }
            case 17: { EmfSetMapMode r = new EmfSetMapMode(); r.setMapMode(b.getInt(8)); return r; }
            case 18: { EmfSetBkMode r = new EmfSetBkMode(); r.setBackgroundMode(b.getInt(8)); return r; }
            case 19: { EmfSetPolyFillMode r = new EmfSetPolyFillMode(); r.setPolygonFillMode(b.getInt(8)); return r; }
            case 20: { EmfSetRop2 r = new EmfSetRop2(); r.setRop2Mode(b.getInt(8)); return r; }
            case 21: { EmfSetStretchBltMode r = new EmfSetStretchBltMode(); r.setStretchMode(b.getInt(8)); return r; }
            case 22: { EmfSetTextAlign r = new EmfSetTextAlign(); r.setTextAlignmentMode(b.getInt(8)); return r; }
            case 23: {
                EmfSetColorAdjustment r = new EmfSetColorAdjustment();
                // Only three 16-bit fields are taken: the one at 10 as unsigned, and the ones at
                // 24 and 26 as signed.
                r.setColorAdjustment(new ColorAdjustment(b.getShort(10) & 0xFFFF, b.getShort(24), b.getShort(26)));
                return r;
            }
            case 24: { EmfSetTextColor r = new EmfSetTextColor(); r.setArgb32Color(colorRef(b, 8)); return r; }
            case 25: { EmfSetBkColor r = new EmfSetBkColor(); r.setArgb32Color(colorRef(b, 8)); return r; }
            case 26: { EmfOffsetClipRgn r = new EmfOffsetClipRgn(); r.setPoint(pointL(b, 8)); return r; }
            case 27: { EmfMoveToEx r = new EmfMoveToEx(); r.setPoint(pointL(b, 8)); return r; }
            case 29: { EmfExcludeClipRect r = new EmfExcludeClipRect(); r.setClipRect(rectL(b, 8)); return r; }
            case 30: { EmfIntersectClipRect r = new EmfIntersectClipRect(); r.setClipRect(rectL(b, 8)); return r; }
            // Numerator and denominator pairs for x and then y, each a signed 32-bit value.
            case 31: { EmfScaleViewportExtEx r = new EmfScaleViewportExtEx(); r.setXNum(b.getInt(8)); r.setXDenom(b.getInt(12)); r.setYNum(b.getInt(16)); r.setYDenom(b.getInt(20)); return r; }
            case 32: { EmfScaleWindowExtEx r = new EmfScaleWindowExtEx(); r.setXNum(b.getInt(8)); r.setXDenom(b.getInt(12)); r.setYNum(b.getInt(16)); r.setYDenom(b.getInt(20)); return r; }
            case 34: { EmfRestoreDc r = new EmfRestoreDc(); r.setSavedDc(b.getInt(8)); return r; }
            case 35: { EmfSetWorldTransform r = new EmfSetWorldTransform(); r.setXform(xform(b, 8)); return r; }
            // The transform fills bytes 8 to 31, so the mode follows at 32.
            case 36: { EmfModifyWorldTransform r = new EmfModifyWorldTransform(); r.setXform(xform(b, 8)); r.setModifyWorldTransformMode(b.getInt(32)); return r; }
            case 37: { EmfSelectObject r = new EmfSelectObject(); r.setObjectHandle(b.getInt(8)); return r; }
            case 38: {
                EmfCreatePen r = new EmfCreatePen();
                r.setIhPen(b.getInt(8));
                LogPen pen = new LogPen();
                pen.setPenStyle(b.getInt(12));
                // The pen width is a point; only its x at 16 is kept and the y at 20 is skipped,
                // which puts the colour at 24.
                pen.setWidth(b.getInt(16));
                pen.setArgb32ColorRef(colorRef(b, 24));
                r.setLogPen(pen);
                return r;
            }
            case 39: {
                EmfCreateBrushIndirect r = new EmfCreateBrushIndirect();
                // Brush index at 8, then style, colour and hatch at 12, 16 and 20.
                r.setIhBrush(b.getInt(8));
                LogBrush brush = new LogBrush();
                brush.setBrushStyle(b.getInt(12));
                brush.setArgb32ColorRef(colorRef(b, 16));
                brush.setBrushHatch(b.getInt(20));
                r.setLogBrush(brush);
                return r;
            }
            case 40: { EmfDeleteObject r = new EmfDeleteObject(); r.setObjectHandle(b.getInt(8)); return r; }
            // The radius is read as a signed int and the two angles as 32-bit floats.
            case 41: { EmfAngleArc r = new EmfAngleArc(); r.setCenter(pointL(b, 8)); r.setRadius(b.getInt(16)); r.setStartAngle(b.getFloat(20)); r.setSweepAngle(b.getFloat(24)); return r; }
            case 42: { EmfEllipse r = new EmfEllipse(); r.setBox(rectL(b, 8)); return r; }
            case 43: { EmfRectangle r = new EmfRectangle(); r.setBox(rectL(b, 8)); return r; }
            case 44: { EmfRoundRect r = new EmfRoundRect(); r.setBox(rectL(b, 8)); r.setCorner(sizeL(b, 24)); return r; }
            // Box from 8 to 23, then the start point at 24 and the end point at 32; chord, pie and
            // arc-to share this layout.
            case 45: { EmfArc r = new EmfArc(); r.setBox(rectL(b, 8)); r.setStartPoint(pointL(b, 24)); r.setEndPoint(pointL(b, 32)); return r; }
            case 46: { EmfChord r = new EmfChord(); r.setBox(rectL(b, 8)); r.setStartPoint(pointL(b, 24)); r.setEndPoint(pointL(b, 32)); return r; }
            case 47: { EmfPie r = new EmfPie(); r.setBox(rectL(b, 8)); r.setStartPoint(pointL(b, 24)); r.setEndPoint(pointL(b, 32)); return r; }
            case 48: { EmfSelectPalette r = new EmfSelectPalette(); r.setIhPal(b.getInt(8)); return r; }
            case 49: {
                EmfCreatePalette r = new EmfCreatePalette();
                r.setIhPal(b.getInt(8));
                // The palette's 16-bit entry count sits at 14, read unsigned, with the entries
                // from 16.
                int count = b.getShort(14) & 0xFFFF;
                PaletteObject palette = new PaletteObject();
                palette.setPaletteArgb32Entries(paletteEntries(b, 16, count));
                r.setLogPalette(palette);
                return r;
            }
            case 50: {
                EmfSetPaletteEntries r = new EmfSetPaletteEntries();
                r.setIhPal(b.getInt(8));
                r.setStart(b.getInt(12));
                r.setNumberofEntries(b.getInt(16));
                // The raw count from 16 is kept as given, while the decoded entries are cut to
                // what the buffer holds.
                r.setArgb32PalEntries(paletteEntries(b, 20, b.getInt(16)));
                return r;
            }
            case 54: { EmfLineTo r = new EmfLineTo(); r.setPoint(pointL(b, 8)); return r; }
            case 55: { EmfArcTo r = new EmfArcTo(); r.setBox(rectL(b, 8)); r.setStartPoint(pointL(b, 24)); r.setEndPoint(pointL(b, 32)); return r; }
            case 56: {
                EmfPolyDraw r = new EmfPolyDraw();
                int count = b.getInt(24);
                r.setPoints(pointsL(b, 24, count));
                // The type bytes follow the points directly, at 28 + count * 8: with 2 points they
                // start at 44.
                r.setAbTypes(bytes(b, 28 + count * 8, count));
                return r;
            }
            case 57: { EmfSetArcDirection r = new EmfSetArcDirection(); r.setArcDirection(b.getInt(8)); return r; }
            case 58: { EmfSetMiterLimit r = new EmfSetMiterLimit(); r.setMiterLimit(b.getInt(8)); return r; }
            case 67: { EmfSelectClipPath r = new EmfSelectClipPath(); r.setRegionMode(b.getInt(8)); return r; }
            case 70: return comment(b);
            // The region data size is at 24, the brush index at 28, and the region itself at 32.
            case 71: { EmfFillRgn r = new EmfFillRgn(); r.setIhBrush(b.getInt(28)); r.setRegion(region(b, 32, b.getInt(24))); return r; }
            // The frame's width and height at 32 and 36 push the region to 40.
            case 72: { EmfFrameRgn r = new EmfFrameRgn(); r.setIhBrush(b.getInt(28)); r.setWidth(b.getInt(32)); r.setHeight(b.getInt(36)); r.setRegion(region(b, 40, b.getInt(24))); return r; }
            case 74: { EmfPaintRgn r = new EmfPaintRgn(); r.setRegion(region(b, 28, b.getInt(24))); return r; }
            // A region data size of 0 or less at 8 means no region, so null is stored and only the
            // mode is read.
            case 75: { EmfExtSelectClipRgn r = new EmfExtSelectClipRgn(); r.setRegionMode(b.getInt(12)); r.setRegion(b.getInt(8) > 0 ? region(b, 16, b.getInt(8)) : null); return r; }
            case 76: {
                EmfBitBlt r = new EmfBitBlt();
                // Destination at 24 to 36, raster operation at 40, source origin at 44 and 48,
                // source transform at 52, background colour at 76 and usage at 80.
                r.setXDest(b.getInt(24)); r.setYDest(b.getInt(28)); r.setCxDest(b.getInt(32)); r.setCyDest(b.getInt(36));
                r.setBitBltRasterOperation(b.getInt(40));
                r.setXSrc(b.getInt(44)); r.setYSrc(b.getInt(48));
                r.setSourceXform(xform(b, 52));
                r.setBkSrcArgb32Color(colorRef(b, 76));
                r.setUsageSrc(b.getInt(80));
                // The four values at 84 to 96 are the bitmap-info offset and size and the bits
                // offset and size, all counted from the record start.
                r.setSourceBitmap(bitmap(b, b.getInt(84), b.getInt(88), b.getInt(92), b.getInt(96)));
                return r;
            }
            case 77: {
                EmfStretchBlt r = new EmfStretchBlt();
                r.setXDest(b.getInt(24)); r.setYDest(b.getInt(28)); r.setCxDest(b.getInt(32)); r.setCyDest(b.getInt(36));
                r.setBitBltRasterOperation(b.getInt(40));
                r.setXSrc(b.getInt(44)); r.setYSrc(b.getInt(48));
                r.setSourceBitmap(bitmap(b, b.getInt(84), b.getInt(88), b.getInt(92), b.getInt(96)));
                // Source width and height follow the bitmap fields at 100 and 104.
                r.setCxSrc(b.getInt(100)); r.setCySrc(b.getInt(104));
                return r;
            }
            case 81: {
                // This record lays out its fields in its own order: destination origin, source
                // rectangle, bitmap fields at 48 to 60, usage, raster operation, then destination
                // size at 72 and 76.
                EmfStretchDiBits r = new EmfStretchDiBits();
                r.setXDest(b.getInt(24)); r.setYDest(b.getInt(28));
                r.setXSrc(b.getInt(32)); r.setYSrc(b.getInt(36)); r.setCxSrc(b.getInt(40)); r.setCySrc(b.getInt(44));
                r.setSourceBitmap(bitmap(b, b.getInt(48), b.getInt(52), b.getInt(56), b.getInt(60)));
                r.setUsageSrc(b.getInt(64));
                r.setBitBltRasterOperation(b.getInt(68));
                r.setCxDest(b.getInt(72)); r.setCyDest(b.getInt(76));
                return r;
            }
            // Font index at 8, then the LogFont from 12.
            case 82: { EmfExtCreateFontIndirectW r = new EmfExtCreateFontIndirectW(); r.setIhFonts(b.getInt(8)); r.setLogFont(logFont(b, 12)); return r; }
            case 83:
            case 84: {
                // Type 84 stores its text as UTF-16LE and 83 as 8-bit characters; both take the
                // graphics mode at 24, the scales at 28 and 32, and the EmrText at 36.
                boolean unicode = type == 84;
                TextObject text = text(b, 36, unicode);
                if (unicode) {
                    EmfExtTextOutW r = new EmfExtTextOutW();
                    r.setIGraphicsMode(b.getInt(24)); r.setExScale(b.getFloat(28)); r.setEyScale(b.getFloat(32)); r.setText(text);
                    return r;
                }
                EmfExtTextOutA r = new EmfExtTextOutA();
                r.setIGraphicsMode(b.getInt(24)); r.setExScale(b.getFloat(28)); r.setEyScale(b.getFloat(32)); r.setText(text);
                return r;
            }
            // The 16-bit forms hold the count at 24 and 4-byte points from 28.
            case 85: { EmfPolyBezier16 r = new EmfPolyBezier16(); r.setPoints(pointsS(b, 28, b.getInt(24))); return r; }
            case 86: { EmfPolygon16 r = new EmfPolygon16(); r.setPoints(pointsS(b, 28, b.getInt(24))); return r; }
            case 87: { EmfPolyline16 r = new EmfPolyline16(); r.setPoints(pointsS(b, 28, b.getInt(24))); return r; }
            case 88: { EmfPolyBezierTo16 r = new EmfPolyBezierTo16(); r.setPoints(pointsS(b, 28, b.getInt(24))); return r; }
            case 89: { EmfPolylineTo16 r = new EmfPolylineTo16(); r.setPoints(pointsS(b, 28, b.getInt(24))); return r; }
            case 90: { EmfPolyPolyline16 r = new EmfPolyPolyline16(); r.setPolyPoints(polyPointsS(b)); return r; }
            case 91: { EmfPolyPolygon16 r = new EmfPolyPolygon16(); r.setPolyPoints(polyPointsS(b)); return r; }
            case 92: {
                EmfPolyDraw16 r = new EmfPolyDraw16();
                int count = b.getInt(24);
                r.setPoints(pointsS(b, 28, count));
                // With 4-byte points the type bytes start at 28 + count * 4.
                r.setAbTypes(bytes(b, 28 + count * 4, count));
                return r;
            }
            // The value at 12 is not read here; the bitmap fields sit at 16 to 28.
            case 93: { EmfCreateMonoBrush r = new EmfCreateMonoBrush(); r.setIhBrush(b.getInt(8)); r.setBitmap(bitmap(b, b.getInt(16), b.getInt(20), b.getInt(24), b.getInt(28))); return r; }
            case 94: { EmfCreateDibPatternBrushPt r = new EmfCreateDibPatternBrushPt(); r.setIhBrush(b.getInt(8)); r.setUsage(b.getInt(12)); r.setBitmap(bitmap(b, b.getInt(16), b.getInt(20), b.getInt(24), b.getInt(28))); return r; }
            case 95: {
                EmfExtCreatePen r = new EmfExtCreatePen();
                r.setIhPen(b.getInt(8));
                LogPenObject pen = new LogPenObject();
                // The extended pen starts at 28: style, width, brush style, colour and hatch, then
                // the style entry count at 48 and the entries from 52.
                pen.setPenStyle(b.getInt(28));
                pen.setWidth(b.getInt(32));
                pen.setBrushStyle(b.getInt(36));
                pen.setArgb32ColorRef(colorRef(b, 40));
                pen.setBrushHatch(b.getInt(44));
                // The count is cut to the 4-byte entries that fit from 52 to the buffer end.
                int entries = Math.max(0, Math.min(b.getInt(48), (b.capacity() - 52) / 4));
                int[] style = new int[entries];
                for (int i = 0; i < entries; i++) {
                    style[i] = b.getInt(52 + i * 4);
                }
                pen.setStyleEntry(style);
                r.setLogPenEx(pen);
                // This record's bitmap fields come before the pen, at 12 to 24.
                r.setBitmap(bitmap(b, b.getInt(12), b.getInt(16), b.getInt(20), b.getInt(24)));
                return r;
            }
            case 96:
            case 97: {
                boolean unicode = type == 97;
                // The count at 36 is bounded only below by zero; the EmrText blocks are 40 bytes
                // each from 40, so the second one starts at 80.
                int count = b.getInt(36);
                TextObject[] texts = new TextObject[Math.max(0, count)];
                for (int i = 0; i < texts.length; i++) {
                    texts[i] = text(b, 40 + i * 40, unicode);
                }
                if (unicode) {
                    EmfPolyTextOutW r = new EmfPolyTextOutW();
                    r.setIGraphicsMode(b.getInt(24)); r.setExScale(b.getFloat(28)); r.setEyScale(b.getFloat(32)); r.setTexts(texts);
                    return r;
                }
                EmfPolyTextOutA r = new EmfPolyTextOutA();
                r.setIGraphicsMode(b.getInt(24)); r.setExScale(b.getFloat(28)); r.setEyScale(b.getFloat(32)); r.setTexts(texts);
                return r;
            }
            case 98: { EmfSetIcmMode r = new EmfSetIcmMode(); r.setIcmMode(b.getInt(8)); return r; }
            // Everything after the index is kept as raw bytes.
            case 99: { EmfCreateColorSpace r = new EmfCreateColorSpace(); r.setIhCS(b.getInt(8)); r.setLogColorSpace(bytes(b, 12, b.capacity() - 12)); return r; }
            case 100: { EmfSetColorSpace r = new EmfSetColorSpace(); r.setIhCS(b.getInt(8)); return r; }
            case 101: { EmfDeleteColorSpace r = new EmfDeleteColorSpace(); r.setIhCS(b.getInt(8)); return r; }
            case 104: { EmfPixelFormat r = new EmfPixelFormat(); r.setPixelFormat(bytes(b, 8, b.capacity() - 8)); return r; }
            // Returned with no field read from the body.
            case 112: return new EmfSetIcmProfileA();
            case 113: return new EmfSetIcmProfileW();
            case 114: {
                EmfAlphaBlend r = new EmfAlphaBlend();
                r.setXDest(b.getInt(24)); r.setYDest(b.getInt(28)); r.setCxDest(b.getInt(32)); r.setCyDest(b.getInt(36));
                r.setBlendFunction(b.getInt(40));
                r.setXSrc(b.getInt(44)); r.setYSrc(b.getInt(48));
                r.setXformSrc(xform(b, 52));
                r.setBkSrcArgb32Color(colorRef(b, 76));
                r.setUsageSrc(b.getInt(80));
                r.setSourceBitmap(bitmap(b, b.getInt(84), b.getInt(88), b.getInt(92), b.getInt(96)));
                r.setCxSrc(b.getInt(100)); r.setCySrc(b.getInt(104));
                return r;
            }
            case 115: { EmfSetLayout r = new EmfSetLayout(); r.setLayoutMode(b.getInt(8)); return r; }
            case 119: {
                EmfSetLinkedUfis r = new EmfSetLinkedUfis();
                // Each UFI takes 8 bytes after the count at 8, so the count is cut to what fits
                // from 12.
                int count = Math.max(0, Math.min(b.getInt(8), (b.capacity() - 12) / 8));
                long[] ufis = new long[count];
                for (int i = 0; i < count; i++) {
                    // The two 32-bit halves are joined as unsigned values, first half high: halves
                    // 1 and 2 give 0x0000000100000002.
                    ufis[i] = ((b.getInt(12 + i * 8) & 0xFFFFFFFFL) << 32) | (b.getInt(16 + i * 8) & 0xFFFFFFFFL);
                }
                r.setUfis(ufis);
                return r;
            }
            case 120: return new EmfSetTextJustification();
            case 121: {
                EmfColorMatchToTargetW r = new EmfColorMatchToTargetW();
                r.setDwAction(b.getInt(8));
                r.setDwFlags(b.getInt(12));
                int cbName = b.getInt(16);
                int cbData = b.getInt(20);
                // The name's byte count at 16 is halved to a count of UTF-16 characters, and the
                // raw data starts right after the name, at 24 + cbName.
                r.setName(utf16(b, 24, cbName / 2));
                r.setRawData(bytes(b, 24 + cbName, cbData));
                return r;
            }
            case 122: { EmfCreateColorSpaceW r = new EmfCreateColorSpaceW(); r.setIhCS(b.getInt(8)); r.setLogColorSpaceW(bytes(b, 12, b.capacity() - 12)); return r; }
            default:
                // An unlisted type gives a plain record; readRecord still sets its type, size and
                // offset.
                return new EmfRecord();
        }
    }

    /** EMR_COMMENT: an EMF+ block ("EMF+" identifier) or another comment by its identifier. */
    private static EmfRecord comment(ByteBuffer b) {
        int dataSize = b.getInt(8);
        // The identifier at 12 is read only when the data holds at least 4 bytes and the buffer
        // reaches 16; otherwise it is taken as 0.
        int identifier = dataSize >= 4 && b.capacity() >= 16 ? b.getInt(12) : 0;
        if (identifier == 0x2B464D45) {
            EmfCommentEmfPlus r = new EmfCommentEmfPlus();
            // The payload is the comment data after the 4-byte identifier, so dataSize - 4 bytes
            // from 16, cut to what the buffer holds.
            r.setEmfPlusData(bytes(b, 16, dataSize - 4));
            return r;
        }
        // Other comments keep only their identifier; their data is not stored.
        EmfComment r = new EmfComment();
        r.setCommentIdentifier(identifier);
        return r;
    }

    // --- objects -------------------------------------------------------------------------------

    private static PointL pointL(ByteBuffer b, int at) {
        return new PointL(b.getInt(at), b.getInt(at + 4));
    }

    private static SizeL sizeL(ByteBuffer b, int at) {
        return new SizeL(b.getInt(at), b.getInt(at + 4));
    }

    /**
     * Four signed 32-bit edges in the order left, top, right, bottom.
     */
    private static RectL rectL(ByteBuffer b, int at) {
        RectL r = new RectL();
        r.setLeft(b.getInt(at));
        r.setTop(b.getInt(at + 4));
        r.setRight(b.getInt(at + 8));
        r.setBottom(b.getInt(at + 12));
        return r;
    }

    /** The points after a count at the offset: count PointL from offset + 4. */
    private static PointL[] pointsL(ByteBuffer b, int countAt, int count) {
        // The count itself is read by the caller; here it is cut to the 8-byte points that fit
        // after it: capacity 60 and countAt 24 allow (60 - 24 - 4) / 8 = 4 points.
        int n = Math.max(0, Math.min(count, (b.capacity() - countAt - 4) / 8));
        PointL[] points = new PointL[n];
        for (int i = 0; i < n; i++) {
            points[i] = pointL(b, countAt + 4 + i * 8);
        }
        return points;
    }

    private static PointS[] pointsS(ByteBuffer b, int at, int count) {
        // Cut to the 4-byte points that fit from at, for example capacity 40 and at 28 allow 3.
        int n = Math.max(0, Math.min(count, (b.capacity() - at) / 4));
        PointS[] points = new PointS[n];
        for (int i = 0; i < n; i++) {
            PointS p = new PointS();
            // The coordinates are read as signed 16-bit values.
            p.setX(b.getShort(at + i * 4));
            p.setY(b.getShort(at + i * 4 + 2));
            points[i] = p;
        }
        return points;
    }

    /** Bounds, number of polylines, total count, the counts, then the 32-bit points. */
    private static PointL[][] polyPointsL(ByteBuffer b) {
        // The total point count at 28 is not read; per-polyline counts start at 32 and the points
        // follow them at 32 + polys * 4.
        int polys = b.getInt(24);
        int at = 32 + polys * 4;
        PointL[][] result = new PointL[Math.max(0, polys)][];
        for (int i = 0; i < result.length; i++) {
            int count = b.getInt(32 + i * 4);
            result[i] = new PointL[count];
            // at runs on across polylines, so each polyline's points follow those of the one
            // before: with counts 3 and 1, points start at 40 and the second polyline's point sits
            // at 64.
            for (int k = 0; k < count; k++, at += 8) {
                result[i][k] = pointL(b, at);
            }
        }
        return result;
    }

    private static PointS[][] polyPointsS(ByteBuffer b) {
        int polys = b.getInt(24);
        int at = 32 + polys * 4;
        PointS[][] result = new PointS[Math.max(0, polys)][];
        for (int i = 0; i < result.length; i++) {
            int count = b.getInt(32 + i * 4);
            // Each polyline is cut separately inside pointsS, but at still advances by its full
            // stated count.
            result[i] = pointsS(b, at, count);
            at += count * 4;
        }
        return result;
    }

    /** COLORREF (red, green, blue, reserved) as opaque ARGB. */
    private static int colorRef(ByteBuffer b, int at) {
        // The red, green and blue bytes go into ARGB in that order with alpha forced to 0xFF:
        // bytes 0x12, 0x34, 0x56 give 0xFF123456; the reserved fourth byte is ignored.
        return 0xFF000000 | ((b.get(at) & 0xFF) << 16) | ((b.get(at + 1) & 0xFF) << 8) | (b.get(at + 2) & 0xFF);
    }

    /** LogPaletteEntry (reserved, blue, green, red) as ARGB, opaque. */
    private static int paletteEntry(ByteBuffer b, int at) {
        // The first byte is ignored: bytes 0x00, 0x56, 0x34, 0x12 give 0xFF123456.
        return 0xFF000000 | ((b.get(at + 3) & 0xFF) << 16) | ((b.get(at + 2) & 0xFF) << 8) | (b.get(at + 1) & 0xFF);
    }

    private static int[] paletteEntries(ByteBuffer b, int at, int count) {
        // Cut to the 4-byte entries that fit from at; a start past the end gives an empty array.
        int n = Math.max(0, Math.min(count, (b.capacity() - at) / 4));
        int[] entries = new int[n];
        for (int i = 0; i < n; i++) {
            entries[i] = paletteEntry(b, at + i * 4);
        }
        return entries;
    }

    /**
     * Six 32-bit floats, 24 bytes in all, in the order M11, M12, M21, M22, Dx, Dy.
     */
    private static XForm xform(ByteBuffer b, int at) {
        XForm x = new XForm();
        x.setM11(b.getFloat(at));
        x.setM12(b.getFloat(at + 4));
        x.setM21(b.getFloat(at + 8));
        x.setM22(b.getFloat(at + 12));
        x.setDx(b.getFloat(at + 16));
        x.setDy(b.getFloat(at + 20));
        return x;
    }

    private static byte[] bytes(ByteBuffer b, int at, int count) {
        // A negative offset, a count of 0 or less, or an offset at or past the end gives an empty
        // array rather than an exception.
        if (at < 0 || count <= 0 || at >= b.capacity()) {
            return new byte[0];
        }
        // Otherwise the copy is cut at the buffer end: capacity 100, offset 90 and count 20 give
        // 10 bytes.
        byte[] result = new byte[Math.min(count, b.capacity() - at)];
        for (int i = 0; i < result.length; i++) {
            result[i] = b.get(at + i);
        }
        return result;
    }

    private static String utf16(ByteBuffer b, int at, int chars) {
        byte[] raw = bytes(b, at, chars * 2);
        String s = new String(raw, StandardCharsets.UTF_16LE);
        // The text is cut at the first NUL character, so padded fixed-size names lose their
        // trailing zeros.
        int nul = s.indexOf('\0');
        return nul >= 0 ? s.substring(0, nul) : s;
    }

    /** The bitmap info and bits at their offsets from the record start, as one packed DIB; null without bits. */
    private static WmfBitmap bitmap(ByteBuffer b, int offBmi, int cbBmi, int offBits, int cbBits) {
        // Both the bitmap info and the bits must have a positive size, or there is no bitmap.
        if (cbBmi <= 0 || cbBits <= 0) {
            return null;
        }
        byte[] bmi = bytes(b, offBmi, cbBmi);
        byte[] bits = bytes(b, offBits, cbBits);
        // The info and the bits may lie apart in the record; here they are joined end to end, info
        // first, so the bits directly follow the header and colour table.
        byte[] dib = new byte[bmi.length + bits.length];
        System.arraycopy(bmi, 0, dib, 0, bmi.length);
        System.arraycopy(bits, 0, dib, bmi.length, bits.length);
        WmfBitmap bitmap = new WmfBitmap();
        bitmap.setAData(dib);
        return bitmap;
    }

    /** RegionData (MS-EMF 2.2.24): a 32-byte header with the count of rectangles and the bounds, then the rectangles. */
    private static EmfRegion region(ByteBuffer b, int at, int size) {
        EmfRegion region = new EmfRegion();
        // A size under 32 or a header past the buffer end gives an empty rectangle list, and the
        // bounds stay unset.
        if (size < 32 || at + 32 > b.capacity()) {
            region.setRects(new Rectangle2[0]);
            return region;
        }
        // The rectangle count at +8 is cut to the 16-byte rectangles that fit after the 32-byte
        // header; the bounds sit at +16 and the size argument serves only the check above.
        int count = Math.max(0, Math.min(b.getInt(at + 8), (b.capacity() - at - 32) / 16));
        region.setBounds(rectL(b, at + 16).toRect());
        Rectangle2[] rects = new Rectangle2[count];
        for (int i = 0; i < count; i++) {
            rects[i] = rectL(b, at + 32 + i * 16).toRect();
        }
        region.setRects(rects);
        return region;
    }

    /** LogFont (MS-WMF 2.2.1.2) with its 32-character Unicode face name. */
    private static LogFont logFont(ByteBuffer b, int at) {
        LogFont font = new LogFont();
        // Five 32-bit fields, then seven single bytes; the byte at +27 is skipped before the face
        // name at +28.
        font.setHeight(b.getInt(at));
        font.setWidth(b.getInt(at + 4));
        font.setEscapement(b.getInt(at + 8));
        font.setOrientation(b.getInt(at + 12));
        font.setWeight(b.getInt(at + 16));
        font.setItalic(b.get(at + 20));
        font.setUnderline(b.get(at + 21));
        font.setStrikeout(b.get(at + 22));
        font.setCharSet(b.get(at + 23));
        font.setOutPrecision(b.get(at + 24));
        font.setClipPrecision(b.get(at + 25));
        font.setQuality(b.get(at + 26));
        font.setFacename(utf16(b, at + 28, 32));
        return font;
    }

    /**
     * EmrText (MS-EMF 2.2.5) at the offset: reference, character count, string offset, options,
     * rectangle, spacing offset; the string and spacing at their offsets from the record start.
     */
    private static TextObject text(ByteBuffer b, int at, boolean unicode) {
        TextObject text = new TextObject();
        text.setReference(new Point2(b.getInt(at), b.getInt(at + 4)));
        // The string and spacing offsets count from the record start, not from at.
        int chars = b.getInt(at + 8);
        int offString = b.getInt(at + 12);
        text.setChars(chars);
        text.setOptions(b.getInt(at + 16));
        text.setRectangle(rectL(b, at + 20).toRect());
        int offDx = b.getInt(at + 36);
        // Wide text takes chars * 2 bytes, and 8-bit text takes chars bytes as ISO-8859-1; unlike
        // utf16, no NUL is trimmed.
        text.setStringBuffer(unicode ? new String(bytes(b, offString, chars * 2), StandardCharsets.UTF_16LE)
                : new String(bytes(b, offString, chars), StandardCharsets.ISO_8859_1));
        // Spacing is read only when its offset is positive and inside the buffer; the values are
        // cut to chars and to what fits, and otherwise no dx buffer is set.
        if (offDx > 0 && offDx < b.capacity()) {
            int n = Math.max(0, Math.min(chars, (b.capacity() - offDx) / 4));
            int[] dx = new int[n];
            for (int i = 0; i < n; i++) {
                dx[i] = b.getInt(offDx + i * 4);
            }
            text.setDxBuffer(dx);
        }
        return text;
    }
}
