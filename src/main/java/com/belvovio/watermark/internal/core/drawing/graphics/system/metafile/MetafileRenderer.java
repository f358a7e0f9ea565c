/*
 * Builds a Windows metafile (MS-WMF) in memory from drawing calls made through the SweepLayout
 * callbacks. The constructor writes the mapping mode, window origin and extent, then registers a
 * pen and a brush with no record. Object records come from onIndexAdded, and applyOrder, setMode
 * and emitSegment map object indexes to table slots to select and delete them. Drawing calls turn
 * the path given to setMatrix into polygon and polyline records, transformed by the matrix given
 * to setClip. finish must come last: it balances saved states and writes META_EOF, after which
 * writing throws, and toBytes and getMetafile prepend the headers.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.system.metafile;

import com.belvovio.watermark.internal.bitmap.internal.codec.HatchBrush;
import com.belvovio.watermark.internal.bitmap.internal.codec.SolidBrush;
import com.belvovio.watermark.internal.bitmap.internal.codec.TextureBrush;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.core.drawing.graphics.LayoutState;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.WmfRecord;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.layout.SweepLayout;
import com.belvovio.watermark.internal.drawing.graphics.Matrix2;
import com.belvovio.watermark.internal.drawing.graphics.PathCollection;
import com.belvovio.watermark.internal.drawing.graphics.PathFigureResult;
import com.belvovio.watermark.internal.drawing.graphics.PathObject;
import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.emf.EmfObject;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.wmf.objects.BitmapObject;
import com.belvovio.watermark.internal.drawing.graphics.shapes.Polyline;
import com.belvovio.watermark.internal.drawing.graphics.shapes.RectangleBase;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.WmfMetafile;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Records what a WMF recording context draws as the records of a Windows metafile (MS-WMF):
 * objects are created in the order the layout indexes them (the default null pen and hollow brush
 * first, handles 0 and 1) and selected by handle; paths are written as polygons and polylines in
 * logical units, a window of the frame's size over a placeable header at the device's dpi.
 */
public class MetafileRenderer extends SweepLayout {
    /**
     * MS-WMF RecordType values, written as the function word of each record.
     */
    private static final int META_EOF = 0x0000;
    private static final int META_SAVEDC = 0x001E;
    private static final int META_SETBKMODE = 0x0102;
    private static final int META_SETMAPMODE = 0x0103;
    private static final int META_SETPOLYFILLMODE = 0x0106;
    private static final int META_RESTOREDC = 0x0127;
    private static final int META_SELECTOBJECT = 0x012D;
    private static final int META_DIBCREATEPATTERNBRUSH = 0x0142;
    private static final int META_DELETEOBJECT = 0x01F0;
    private static final int META_SETBKCOLOR = 0x0201;
    private static final int META_SETTEXTCOLOR = 0x0209;
    private static final int META_SETWINDOWORG = 0x020B;
    private static final int META_SETWINDOWEXT = 0x020C;
    private static final int META_CREATEPENINDIRECT = 0x02FA;
    private static final int META_CREATEFONTINDIRECT = 0x02FB;
    private static final int META_CREATEBRUSHINDIRECT = 0x02FC;
    private static final int META_POLYGON = 0x0324;
    private static final int META_POLYLINE = 0x0325;
    private static final int META_POLYPOLYGON = 0x0538;
    private static final int META_EXTTEXTOUT = 0x0A32;
    private static final int META_STRETCHDIB = 0x0F43;

    /**
     * Gives the placeable header's bounding box and the window origin and extent.
     */
    private final Rectangle2 frame;
    /**
     * Written as the placeable header's units per inch, and used to turn font sizes into logical
     * units.
     */
    private final int deviceDpi;
    /**
     * Each finished record (size dword, function word, parameters padded to whole words), in write
     * order; toBytes concatenates them after the headers.
     */
    private final List<byte[]> records = new ArrayList<byte[]>();
    /**
     * The kind of each indexed object, by index. setMode uses it to spot pens, and its size is the
     * object count in META_HEADER.
     */
    private final List<Integer> objectKinds = new ArrayList<Integer>();
    /**
     * Index-to-slot map set by applyOrder; while it is null, slot() uses the index itself.
     */
    private int[] slots;
    private PathCollection path;
    private Matrix2 view;
    /**
     * The number of META_SAVEDC records not yet matched by a restore; finish restores the ones
     * still pending.
     */
    private int savedStates;
    /**
     * The index of the last pen selected, or -1 when unknown (at the start and after a restore).
     * endLayout uses it to reselect the pen after the fill.
     */
    private int selectedPen = -1;
    private boolean finished;
    private WmfMetafile metafile;

    public MetafileRenderer(Rectangle2 frame, int deviceDpi) {
        this.frame = frame;
        this.deviceDpi = deviceDpi;
        // MM_ANISOTROPIC, so the window below maps onto the placeable header's bounds.
        write(META_SETMAPMODE, 8);
        // MS-WMF stores these parameters as y then x: a frame at (10, 20) sized 300 by 200 gives
        // origin words 20, 10 and extent words 200, 300.
        write(META_SETWINDOWORG, frame.getY(), frame.getX());
        write(META_SETWINDOWEXT, frame.getHeight(), frame.getWidth());
        // A pen and a brush with a null record become PS_NULL and BS_NULL when writePen and
        // writeBrush receive them.
        getOrAddIndex(new EmfObject(EmfObject.PEN, null));
        getOrAddIndex(new EmfObject(EmfObject.BRUSH, null));
    }

    /** The size of the recorded picture, in device pixels. */
    public RasterInfo createBrush() {
        return new RasterInfo(frame.getWidth(), frame.getHeight());
    }

    /** Ends the recording with META_EOF and builds the metafile; a second call does nothing. */
    public void finish() {
        // Returns early on a second call, so no further record is written and writeRecord does not
        // throw.
        if (finished) {
            return;
        }
        // Each pending save gets a relative restore (-1, the most recent) before the end record.
        // This must happen before finished is set, since writeRecord refuses records after that.
        while (savedStates > 0) {
            write(META_RESTOREDC, -1);
            savedStates--;
        }
        write(META_EOF);
        finished = true;
    }

    /** The recorded metafile, read back from its bytes: placeable header, META_HEADER, records. */
    public WmfMetafile getMetafile() {
        // Refuses an unfinished recording, so the header's sizes always include the restores and
        // META_EOF.
        if (!finished) {
            throw new InvalidOperationException("The recording is not finished.");
        }
        // Parses the bytes once and returns the same cached object on later calls.
        if (metafile == null) {
            MemoryStream stream = new MemoryStream(toBytes());
            metafile = new WmfMetafile();
            metafile.load(stream);
        }
        return metafile;
    }

    /** The metafile's bytes (MS-WMF 2.3.2.3 META_PLACEABLE, 2.3.2.2 META_HEADER, the records). */
    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Key 0x9AC6CDD7 as low and high words, handle 0, bounding box, units per inch, then the
        // reserved dword as two zero words. The checksum is the XOR of these ten words: a box 0,0
        // to 100,100 at 96 dpi gives 0x5711 ^ 0x60 = 0x5771.
        int[] placeable = {0xCDD7, 0x9AC6, 0, frame.getLeft(), frame.getTop(), frame.getRight(), frame.getBottom(),
                deviceDpi, 0, 0};
        int checksum = 0;
        for (int word : placeable) {
            writeShort(out, word);
            checksum ^= word & 0xFFFF;
        }
        writeShort(out, checksum);
        // The count starts at 9, the META_HEADER size in words. Records are always even in length,
        // so length / 2 gives each record's word count for the total and the maximum.
        long size = 9;
        long maxRecord = 0;
        for (byte[] record : records) {
            size += record.length / 2;
            maxRecord = Math.max(maxRecord, record.length / 2);
        }
        // Type 1 (memory metafile), header size 9 words, version 0x0300, then file size, object
        // count, largest record and a zero member count.
        writeShort(out, 1);
        writeShort(out, 9);
        writeShort(out, 0x0300);
        writeInt(out, (int) size);
        writeShort(out, objectKinds.size());
        writeInt(out, (int) maxRecord);
        writeShort(out, 0);
        for (byte[] record : records) {
            out.write(record, 0, record.length);
        }
        return out.toByteArray();
    }

    /** Outlines the current path with the selected pen: closed figures as polygons, open ones as polylines. */
    @Override
    public void beginLayout() {
        // Closed figures come first, then open ones, each in its own record, all drawn with
        // whatever pen is selected.
        for (short[] figure : figures(true)) {
            writePoints(META_POLYGON, figure);
        }
        for (short[] figure : figures(false)) {
            writePoints(META_POLYLINE, figure);
        }
    }

    /**
     * Fills the current path with the selected brush and outlines it with the selected pen; open
     * figures are filled as if closed and outlined open.
     */
    @Override
    public void endLayout() {
        // The closed figures must stay ahead of the open ones, because the point counts and the
        // points below are written in this same order.
        List<short[]> closed = figures(true);
        List<short[]> open = figures(false);
        List<short[]> all = new ArrayList<short[]>(closed);
        all.addAll(open);
        // A missing or empty path writes no record at all.
        if (all.isEmpty()) {
            return;
        }
        // Captured before setMode(0): selecting index 0, a pen, would otherwise overwrite
        // selectedPen.
        int pen = selectedPen;
        if (!open.isEmpty()) {
            // Selects the null pen at index 0, so the edges that close open figures for filling
            // are not stroked.
            setMode(0);
        }
        ByteArrayOutputStream params = new ByteArrayOutputStream();
        // The polygon count, then each polygon's point count, then all x,y pairs. A triangle and a
        // quad give 2, 3, 4 and 14 coordinate words.
        writeShort(params, all.size());
        for (short[] figure : all) {
            writeShort(params, figure.length / 2);
        }
        for (short[] figure : all) {
            for (short value : figure) {
                writeShort(params, value);
            }
        }
        writeRecord(META_POLYPOLYGON, params.toByteArray());
        // Reselects the captured pen and strokes only the open figures, leaving their closing
        // edges undrawn.
        if (!open.isEmpty() && pen >= 0) {
            setMode(pen);
            for (short[] figure : open) {
                writePoints(META_POLYLINE, figure);
            }
        }
    }

    /** Writes the string at the point with the selected font (META_EXTTEXTOUT, no options). */
    @Override
    public void drawText(String s, PointD bounds, float gdiFont) {
        // A null or empty string writes nothing.
        if (s == null || s.isEmpty()) {
            return;
        }
        // The anchor goes through the same view matrix as path points, so text and shapes share
        // logical units.
        PointF[] at = {new PointF((float) bounds.getX(), (float) bounds.getY())};
        if (view != null) {
            view.transformPoints(at);
        }
        // Characters that windows-1252 cannot encode become Java's replacement byte.
        byte[] text = s.getBytes(Charset.forName("windows-1252"));
        ByteArrayOutputStream params = new ByteArrayOutputStream();
        // Parameters are y, x, string length in bytes and options 0 (no clipping or opaque
        // rectangle), then the bytes padded to a whole word.
        writeShort(params, Math.round(at[0].getY()));
        writeShort(params, Math.round(at[0].getX()));
        writeShort(params, text.length);
        writeShort(params, 0);
        params.write(text, 0, text.length);
        if (text.length % 2 != 0) {
            params.write(0);
        }
        writeRecord(META_EXTTEXTOUT, params.toByteArray());
    }

    /** Draws a bitmap record's source rectangle into the destination rectangle (META_STRETCHDIB, SRCCOPY). */
    @Override
    public void drawRecord(WmfRecord aRecord, Rectangle2 aBounds, Rectangle2 aClip) {
        // Any other record, or a bitmap record without a bitmap, draws nothing.
        if (!(aRecord instanceof BitmapObject) || ((BitmapObject) aRecord).getBitmap() == null) {
            return;
        }
        BufferedImage image = toImage(((BitmapObject) aRecord).getBitmap());
        if (image == null) {
            return;
        }
        ByteArrayOutputStream params = new ByteArrayOutputStream();
        // SRCCOPY as a dword, colour usage 0 (DIB_RGB_COLORS), then source height, width, y and x,
        // then destination height, width, y and x.
        writeInt(params, 0x00CC0020);
        writeShort(params, 0);
        writeShort(params, aBounds.getHeight());
        writeShort(params, aBounds.getWidth());
        // DIB rows run bottom-up, so the source y counts from the image's bottom: height 100 with
        // a source rectangle whose bottom is 40 gives 60.
        writeShort(params, image.getHeight() - aBounds.getBottom());
        writeShort(params, aBounds.getX());
        writeShort(params, aClip.getHeight());
        writeShort(params, aClip.getWidth());
        writeShort(params, aClip.getY());
        writeShort(params, aClip.getX());
        byte[] dib = toDib(image);
        params.write(dib, 0, dib.length);
        writeRecord(META_STRETCHDIB, params.toByteArray());
    }

    /**
     * Saves the device context before a clip is applied, so that {@link #closePath()} brings the
     * view back; the state carries no outline of its own, only the matrix it is drawn through.
     */
    @Override
    public void setState(LayoutState state) {
        // Every call saves and counts one state, so closePath or finish can restore it.
        write(META_SAVEDC);
        savedStates++;
    }

    /** Restores the view to its state before the last clip, if one was applied. */
    @Override
    public void closePath() {
        // Restores only when a save is pending. The restore may bring back an earlier pen, so
        // selectedPen becomes unknown.
        if (savedStates > 0) {
            write(META_RESTOREDC, -1);
            savedStates--;
            selectedPen = -1;
        }
    }

    /** Selects the object of the handle into the device context. */
    @Override
    public void setMode(int clip) {
        // The handle is translated to its object table slot before selecting.
        write(META_SELECTOBJECT, slot(clip));
        // Remembers the index only for pens; selecting a brush or font leaves the remembered pen
        // unchanged.
        if (clip < objectKinds.size() && objectKinds.get(clip) == EmfObject.PEN) {
            selectedPen = clip;
        }
    }

    /** The matrix the following coordinates are drawn through (none: as they stand). */
    @Override
    public void setClip(Matrix2 clip) {
        // Used by drawText and add(); null leaves coordinates as they stand.
        this.view = clip;
    }

    /** The polygon fill mode (1 ALTERNATE, 2 WINDING). */
    @Override
    public void setFill(int fill) {
        write(META_SETPOLYFILLMODE, fill);
    }

    /** The background colour, from an ARGB value. */
    @Override
    public void setStroke(int stroke) {
        // colorRef drops the alpha byte, so only red, green and blue reach the record.
        writeColor(META_SETBKCOLOR, stroke);
    }

    /** The background mode (1 TRANSPARENT, 2 OPAQUE). */
    @Override
    public void setWidth(int width) {
        write(META_SETBKMODE, width);
    }

    /** The text colour, from an ARGB value. */
    @Override
    public void setAlpha(int alpha) {
        writeColor(META_SETTEXTCOLOR, alpha);
    }

    /** The path the next outline or fill draws. */
    @Override
    public void setMatrix(PathCollection paths) {
        this.path = paths;
    }

    /** The number of records written so far. */
    @Override
    public int getDepth() {
        return records.size();
    }

    /** Writes the record that creates the object the layout has just indexed. */
    @Override
    public void onIndexAdded(Object recordKey, int target) {
        EmfObject object = (EmfObject) recordKey;
        // Pads with kind 0 up to the target so that set() works: target 3 with two entries adds
        // two entries.
        while (objectKinds.size() <= target) {
            objectKinds.add(0);
        }
        objectKinds.set(target, object.getKind());
        // Pen and font records are lists; anything else goes to writeBrush, which handles unknown
        // or null records as BS_NULL.
        if (object.getKind() == EmfObject.PEN) {
            writePen((List<?>) object.getRecord());
        } else if (object.getKind() == EmfObject.FONT) {
            writeFont((List<?>) object.getRecord());
        } else {
            writeBrush(object.getRecord());
        }
    }

    /** The object table slot of each indexed object (index to slot). */
    @Override
    protected void applyOrder(int[] order) {
        // A copy is kept, so later changes to the caller's array do not move slots.
        this.slots = order.clone();
    }

    /** Deletes the object of the index from the object table (META_DELETEOBJECT). */
    @Override
    protected void emitSegment(int index, int original) {
        // Deletes by the slot of the original index, matching the slot used when it was selected.
        write(META_DELETEOBJECT, slot(original));
    }

    private int slot(int index) {
        // Without a map, or for an index beyond it, the index is its own slot: with slots {0, 1,
        // 3}, index 2 gives 3 and index 5 gives 5.
        return slots != null && index < slots.length ? slots[index] : index;
    }

    private void writePen(List<?> pen) {
        ByteArrayOutputStream params = new ByteArrayOutputStream();
        // The pen list holds width, ARGB colour and dash style. With no list or a fully
        // transparent colour, the LOGPEN is PS_NULL (5) with zero width and colour.
        if (pen == null || (((Number) pen.get(1)).intValue() >>> 24) == 0) {
            // PS_NULL
            writeShort(params, 5);
            writeInt(params, 0);
            writeInt(params, 0);
        } else {
            int dash = ((Number) pen.get(2)).intValue();
            // .NET DashStyle Solid, Dash, Dot, DashDot, DashDotDot are PS_SOLID to PS_DASHDOTDOT; Custom is solid.
            writeShort(params, dash >= 0 && dash <= 4 ? dash : 0);
            // The width is an x,y pair with y zero; x is rounded and at least 1, so 0.4 gives 1
            // and 2.5 gives 3.
            writeShort(params, Math.max(1, Math.round(((Number) pen.get(0)).floatValue())));
            writeShort(params, 0);
            writeInt(params, colorRef(((Number) pen.get(1)).intValue()));
        }
        writeRecord(META_CREATEPENINDIRECT, params.toByteArray());
    }

    private void writeBrush(Object brush) {
        if (brush instanceof TextureBrush && ((TextureBrush) brush).getImage() != null) {
            ByteArrayOutputStream params = new ByteArrayOutputStream();
            // BS_DIBPATTERNPT, DIB_RGB_COLORS
            writeShort(params, 6);
            writeShort(params, 0);
            byte[] dib = toDib(((TextureBrush) brush).getImage());
            params.write(dib, 0, dib.length);
            writeRecord(META_DIBCREATEPATTERNBRUSH, params.toByteArray());
            return;
        }
        int style;
        int color = 0;
        int hatch = 0;
        // A solid colour with alpha 0 becomes BS_NULL (1); any other solid colour becomes BS_SOLID
        // (0).
        if (brush instanceof SolidBrush && ((SolidBrush) brush).getColor() != null) {
            java.awt.Color c = ((SolidBrush) brush).getColor();
            style = c.getAlpha() == 0 ? 1 : 0;
            color = colorRef(c.getRGB());
        } else if (brush instanceof HatchBrush && ((HatchBrush) brush).getColor() != null) {
            color = colorRef(((HatchBrush) brush).getColor().getRGB());
            hatch = ((HatchBrush) brush).getHatchStyle();
            // HS_HORIZONTAL to HS_DIAGCROSS share the .NET numbers 0 to 5; other hatches fill with their colour.
            style = hatch >= 0 && hatch <= 5 ? 2 : 0;
        } else {
            // BS_NULL
            style = 1;
        }
        // LOGBRUSH: style, COLORREF, then the hatch word, which is zero unless the style is
        // BS_HATCHED (2).
        ByteArrayOutputStream params = new ByteArrayOutputStream();
        writeShort(params, style);
        writeInt(params, color);
        writeShort(params, style == 2 ? hatch : 0);
        writeRecord(META_CREATEBRUSHINDIRECT, params.toByteArray());
    }

    private void writeFont(List<?> font) {
        // The font list holds face name, size, FontStyle bits and a .NET GraphicsUnit. Units 3 to
        // 6 (point, inch, document, millimetre) are scaled to pixels at deviceDpi, and others are
        // kept as they are. 12 points at 96 dpi gives 16.
        String name = String.valueOf(font.get(0));
        float size = ((Number) font.get(1)).floatValue();
        int style = ((Number) font.get(2)).intValue();
        int unit = ((Number) font.get(3)).intValue();
        float perUnit;
        switch (unit) {
            case 3:
                perUnit = deviceDpi / 72f;
                break;
            case 4:
                perUnit = deviceDpi;
                break;
            case 5:
                perUnit = deviceDpi / 300f;
                break;
            case 6:
                perUnit = deviceDpi / 25.4f;
                break;
            default:
                perUnit = 1f;
                break;
        }
        ByteArrayOutputStream params = new ByteArrayOutputStream();
        // A negative height asks for the character height (the em size), MS-WMF 2.2.1.2.
        writeShort(params, -Math.max(1, Math.round(size * perUnit)));
        // Width, escapement and orientation are all zero.
        writeShort(params, 0);
        writeShort(params, 0);
        writeShort(params, 0);
        // Bold (bit 1) gives weight 700 and regular gives 400; bits 2, 4 and 8 set italic,
        // underline and strikeout.
        writeShort(params, (style & 1) != 0 ? 700 : 400);
        params.write((style & 2) != 0 ? 1 : 0);
        params.write((style & 4) != 0 ? 1 : 0);
        params.write((style & 8) != 0 ? 1 : 0);
        // DEFAULT_CHARSET, OUT_DEFAULT_PRECIS, CLIP_DEFAULT_PRECIS, DEFAULT_QUALITY, DEFAULT_PITCH
        params.write(1);
        params.write(0);
        params.write(0);
        params.write(0);
        params.write(0);
        // Up to 31 name bytes, then zeros to fill 32, so the face name always ends in a NUL: a
        // 40-byte name keeps 31 bytes and one zero.
        byte[] face = name.getBytes(Charset.forName("windows-1252"));
        int length = Math.min(face.length, 31);
        params.write(face, 0, length);
        for (int i = length; i < 32; i++) {
            params.write(0);
        }
        writeRecord(META_CREATEFONTINDIRECT, params.toByteArray());
    }

    /** The figures of the current path (and its nested paths) that are closed, or open, as points. */
    private List<short[]> figures(boolean closed) {
        List<short[]> result = new ArrayList<short[]>();
        if (path != null) {
            collect(path, closed, result);
        }
        return result;
    }

    private void collect(PathCollection collection, boolean closed, List<short[]> result) {
        // Rectangles become their own four-point closed figures, and only when closed figures are
        // collected. The points of a figure's polylines are joined into one figure, which counts
        // as closed if the figure or any of its polylines is closed.
        for (PathFigureResult figure : collection.getFigures()) {
            List<PointF> points = new ArrayList<PointF>();
            boolean figureClosed = figure.isClosed();
            for (PathObject segment : figure.getPaths()) {
                if (segment instanceof RectangleBase) {
                    RectangleBase rect = (RectangleBase) segment;
                    if (closed) {
                        add(result, new PointF[]{rect.getTopLeft(), rect.getTopRight(), rect.getBottomRight(),
                                rect.getBottomLeft()});
                    }
                } else if (segment instanceof Polyline) {
                    Polyline line = (Polyline) segment;
                    figureClosed |= line.isClosed();
                    for (PointF point : line.getPoints()) {
                        points.add(point);
                    }
                }
            }
            // Figures with fewer than two points are dropped.
            if (figureClosed == closed && points.size() > 1) {
                add(result, points.toArray(new PointF[0]));
            }
        }
        // Nested collections are visited after their parent's figures, depth first.
        for (PathCollection nested : collection.getPaths()) {
            collect(nested, closed, result);
        }
    }

    private void add(List<short[]> result, PointF[] source) {
        // Copies the points, so transformPoints changes only the copy and never the path's own
        // points.
        PointF[] points = new PointF[source.length];
        for (int i = 0; i < source.length; i++) {
            points[i] = new PointF(source[i].getX(), source[i].getY());
        }
        if (view != null) {
            view.transformPoints(points);
        }
        short[] values = new short[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            // Each coordinate is rounded to the nearest logical unit.
            values[i * 2] = (short) Math.round(points[i].getX());
            values[i * 2 + 1] = (short) Math.round(points[i].getY());
        }
        result.add(values);
    }

    private void writePoints(int function, short[] figure) {
        ByteArrayOutputStream params = new ByteArrayOutputStream();
        // The point count, then x,y pairs.
        writeShort(params, figure.length / 2);
        for (short value : figure) {
            writeShort(params, value);
        }
        writeRecord(function, params.toByteArray());
    }

    private void writeColor(int function, int argb) {
        ByteArrayOutputStream params = new ByteArrayOutputStream();
        writeInt(params, colorRef(argb));
        writeRecord(function, params.toByteArray());
    }

    private void write(int function, int... words) {
        ByteArrayOutputStream params = new ByteArrayOutputStream();
        // Each argument becomes one word: write(META_SETMAPMODE, 8) yields a 4-word record.
        for (int word : words) {
            writeShort(params, word);
        }
        writeRecord(function, params.toByteArray());
    }

    private void writeRecord(int function, byte[] params) {
        // Refuses writes after finish, so META_EOF always ends the record list.
        if (finished) {
            throw new InvalidOperationException("The recording is finished.");
        }
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        // The size counts the size dword and function word (3 words) plus the parameters rounded
        // up to words: 5 bytes give 6 words, that is 4 + 2 + 5 + 1 padding byte.
        writeInt(record, 3 + (params.length + 1) / 2);
        writeShort(record, function);
        record.write(params, 0, params.length);
        if (params.length % 2 != 0) {
            record.write(0);
        }
        records.add(record.toByteArray());
    }

    /** The bitmap's pixels: its DIB, or else the raster saved with it. */
    private static BufferedImage toImage(com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap bitmap) {
        // Uses the DIB first. The saved raster is read from position 0 only when the DIB gives no
        // image; a format ImageIO cannot read, or an IOException, yields null.
        BufferedImage image = bitmap.toImage();
        if (image != null || bitmap.getCachedImage() == null) {
            return image;
        }
        com.belvovio.watermark.internal.io.ImageStream saved = bitmap.getCachedImage();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        saved.setPosition(0);
        int n;
        while ((n = saved.read(buffer, 0, buffer.length)) > 0) {
            bytes.write(buffer, 0, n);
        }
        try {
            return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes.toByteArray()));
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** A packed 24-bit device-independent bitmap: BITMAPINFOHEADER and bottom-up BGR rows. */
    private static byte[] toDib(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // Rows are padded to 4 bytes: width 5 gives 15 bytes, rounded up to 16.
        int stride = (width * 3 + 3) & ~3;
        ByteArrayOutputStream dib = new ByteArrayOutputStream();
        // BITMAPINFOHEADER: size 40, width, positive height (bottom-up), 1 plane, 24 bits, BI_RGB
        // (0), image size, then zero resolutions and colour counts.
        writeInt(dib, 40);
        writeInt(dib, width);
        writeInt(dib, height);
        writeShort(dib, 1);
        writeShort(dib, 24);
        writeInt(dib, 0);
        writeInt(dib, stride * height);
        writeInt(dib, 0);
        writeInt(dib, 0);
        writeInt(dib, 0);
        writeInt(dib, 0);
        // The last image row is written first, each pixel's bytes in blue, green, red order.
        for (int y = height - 1; y >= 0; y--) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                dib.write(rgb & 0xFF);
                dib.write((rgb >> 8) & 0xFF);
                dib.write((rgb >> 16) & 0xFF);
            }
            for (int i = width * 3; i < stride; i++) {
                dib.write(0);
            }
        }
        return dib.toByteArray();
    }

    /** A COLORREF (0x00BBGGRR) from an ARGB value. */
    private static int colorRef(int argb) {
        // 0xFF112233 gives 0x00332211: blue moves up to bits 16-23, red moves down to bits 0-7,
        // and alpha is dropped.
        return ((argb & 0xFF) << 16) | (argb & 0xFF00) | ((argb >> 16) & 0xFF);
    }

    /**
     * Little-endian, low byte first; only the low 16 bits of the value are written.
     */
    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /**
     * Low word first, so 0x12345678 is written as 78 56 34 12.
     */
    private static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, value);
        writeShort(out, value >>> 16);
    }
}
