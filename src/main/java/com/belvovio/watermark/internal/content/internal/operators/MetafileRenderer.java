/*
 * Plays a metafile's records into a visitor. forType picks a concrete player for a header type.
 * parse then builds an object sink, a device context, a saved-state stack and a page rectangle
 * before the subclass's playRecords walks the records. During playback the subclass calls the
 * protected helpers, which update the shared context and current point or pass transformed
 * geometry on to the visitor. saveState and restoreState must come in pairs, because restore pops
 * what save pushed. After playback, parse hands the playing flag to the caller's toggle.
 */
package com.belvovio.watermark.internal.content.internal.operators;

import com.belvovio.watermark.internal.lookup.Collections.Stack2;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.PathDrawing;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.metafiles.ToggleState;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.util.StringHelper;

public abstract class MetafileRenderer {
    /**
     * Set by parse; getHeader returns it to the subclass during playback.
     */
    private Metafile header;
    protected MetafileVisitor visitor;
    /**
     * Current device context. saveState pushes this object and goes on with state.copy(), so later
     * changes act on the new object, not the pushed one.
     */
    private DeviceContext state;
    private Stack2<DeviceContext> stateStack;
    private RecordSink sink;
    /**
     * Viewport rectangle, set in parse to the page size at the origin. setOrigin and setSize swap
     * in a new rectangle rather than change this one.
     */
    private FloatRectangle transform = FloatRectangle.Empty.copy();
    /**
     * Current point, as passed to copyClipBoundsTo by moveTo, lineTo, setCurrentPosition and
     * updateClipBounds; getClipBounds returns this same instance.
     */
    private FloatPoint clipBounds = FloatPoint.origin.copy();
    /**
     * Not set in this class; parse reads it only after playRecords returns.
     */
    protected boolean playing;

    /**
     * Uses the same grouping as parse: types 1 and 2 give a ContentStreamParser, 3 to 5 an
     * OperatorReader, and any other value throws. Example: forType(4) returns a new
     * OperatorReader.
     */
    public static MetafileRenderer forType(int header) {
        switch (header) {
            case 1:
            case 2:
                return new ContentStreamParser();
            case 3:
            case 4:
            case 5:
                return new OperatorReader();
            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }
    }

    public final void parse(Metafile header, MetafileVisitor visitor, ToggleState param) {
        this.header = header;
        this.visitor = visitor;

        // Types 1 and 2 get a sink built with false and a run of null placeholders; types 3 to 5
        // get a sink built with true plus the preset objects. Any other type throws before the
        // context or stack exist.
        switch (this.header.getType()) {
            case 1:
            case 2:
                sink = new RecordSink(false);
                writeEmptyPlaceholders();
                break;
            case 3:
            case 4:
            case 5:
                sink = new RecordSink(true);
                initializeDefaults();
                break;
            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }

        state = new DeviceContext(this, header);
        stateStack = new Stack2<DeviceContext>();
        // Example: a 600 by 800 page gives the rectangle (0, 0, 600, 800).
        transform = new FloatRectangle(FloatPoint.origin.copy(), header.getPageSize().copy());
        // The begin notification is skipped for type 1 or a null visitor.
        if (this.header.getType() != 1 && this.visitor != null) {
            this.visitor.onBeginRecords();
        }
        playRecords();
        // Whatever value playRecords left in the playing flag is what the caller sees.
        param.setEnabled(isPlaying());
    }

    // Reserves one empty object slot per entry announced by the header.
    private void writeEmptyPlaceholders() {
        // The count comes from header.getFillMode(); a zero or negative count adds nothing, and a
        // count of 3 adds three null entries.
        for (long i = 0; (i & 0xffffffffL) < header.getFillMode(); i++) {
            sink.add(null);
        }
    }

    /**
     * Each subclass reads and dispatches the records here; parse calls it once, after all state is
     * built.
     */
    protected abstract void playRecords();

    /**
     * The viewport is stored in the context before the push, so restoreState can bring it back.
     */
    public final void saveState() {
        state.setWorldTransform(transform.copy());
        stateStack.push(state);
        state = state.copy();
        visitor.onSaveState();
    }

    /**
     * The draw mode set since the save survives the restore: it is read before the pop and written
     * onto the popped context. The viewport field is then refilled from that context's world
     * transform.
     */
    public final void restoreState() {
        int mode = state.getDrawMode();
        visitor.onRestoreState();
        state = stateStack.pop();
        state.setDrawMode(mode);
        state.getWorldTransform().copyTo(transform);
    }

    /**
     * Plays the metafile's records into the visitor (as parse).
     */
    public final void play(Metafile header, MetafileVisitor visitor, ToggleState param) {
        parse(header, visitor, param);
    }

    /**
     * Sets the size of the page the records are played on (as setSize).
     */
    public final void setPageSize(FloatSize value) {
        setSize(value);
    }

    /**
     * Sets the current point, where the next text or line starts.
     */
    public final void setCurrentPoint(FloatPoint value) {
        copyClipBoundsTo(value);
    }

    /**
     * Keeps width and height and replaces x and y. Example: a 600 by 800 viewport moved to (10,
     * 20) becomes (10, 20, 600, 800).
     */
    public final void setOrigin(FloatPoint value) {
        transform = new FloatRectangle(value.getX(), value.getY(), transform.getWidth(), transform.getHeight());
    }

    public final void setSize(FloatSize value) {
        transform = new FloatRectangle(transform.getX(), transform.getY(), value.getWidth(), value.getHeight());
    }

    /**
     * White becomes a pen with style 1 instead of a white colour. Each call adds exactly one sink
     * entry, so the call order in initializeDefaults fixes each object's place.
     */
    private void addPen(ColorSpace2 param) {
        Pen record = new Pen();
        if (ColorSpace2.isSameColor(param, ColorSpace2.WHITE)) {
            record.setStyle(1);
        } else record.setPenColor(param);
        sink.add(record);
    }

    /**
     * For white, style 5 makes Pen2 set its kind to 0, so createStroke on this entry returns null.
     * Any other colour is kept as the brush colour.
     */
    private void addBrush(ColorSpace2 param) {
        Pen2 record = new Pen2();
        if (ColorSpace2.isSameColor(param, ColorSpace2.WHITE)) {
            record.setPenStyle(5);
        } else record.setBrush(param);
        sink.add(record);
    }

    private void addFont(String value) {
        Font2 record = new Font2();
        record.setFaceName(value);
        sink.add(record);
    }

    private void addPalette() {
        Palette record = new Palette();
        sink.add(record);
    }

    // Registers the stock objects in their fixed order.
    private void initializeDefaults() {
        // Twenty entries in all: six pens, four brushes, five fonts, one empty ObjectTable, two
        // more fonts and two palettes (6+4+5+1+2+2). Inserting or reordering any call shifts every
        // later entry.
        addPen(ColorSpace2.DEFAULT_PEN_COLOR);
        addPen(ColorSpace2.BLACK);
        addPen(ColorSpace2.DARK_GRAY);
        addPen(new ColorSpace2(64, 64, 64));
        addPen(ColorSpace2.BLACK);
        addPen(ColorSpace2.WHITE);
        addBrush(ColorSpace2.DEFAULT_PEN_COLOR);
        addBrush(ColorSpace2.BLACK);
        addBrush(ColorSpace2.WHITE);
        addBrush(ColorSpace2.WHITE);
        addFont("Microsoft Sans Serif");
        addFont("Courier New");
        addFont("Microsoft Sans Serif");
        addFont("Tahoma");
        addFont("Microsoft Sans Serif");
        sink.add(new ObjectTable());
        addFont("Microsoft Sans Serif");
        addFont("Microsoft Sans Serif");
        addPalette();
        addPalette();
    }

    public final Metafile getHeader() {
        return header;
    }

    public final DeviceContext getState() {
        return state;
    }

    // Reverses the text, keeping surrogate pairs in order; a single parenthesis is mirrored.
    public static String escapeText(String text) {
        // Null and empty input both give an empty string.
        if (text == null || text.length() == 0) {
            return "";
        }
        char[] result = new char[text.length()];
        if (text.length() == 1) {
            switch (text.charAt(0)) {
                case '(':
                    result[0] = ')';
                    break;
                case ')':
                    result[0] = '(';
                    break;
                default:
                    result[0] = text.charAt(0);
                    break;
            }
        } else {
            // Longer strings keep their parentheses as they are. A low surrogate preceded by a
            // high surrogate is written as a pair in its original order, and both indexes skip one
            // extra step; any unpaired surrogate is copied alone. Example: "a" followed by a pair
            // H L gives H, L, a.
            int front = 0;
            int back = text.length() - 1;
            for (; front < text.length(); front++, back--) {
                if (text.charAt(back) >= 0xdc00 && text.charAt(back) <= 0xdfff && back > 0 && text.charAt(back - 1) >= 0xd800 && text.charAt(back - 1) <= 0xdbff) {
                    result[front + 1] = text.charAt(back);
                    result[front] = text.charAt(back - 1);
                    front++;
                    back--;
                } else {
                    result[front] = text.charAt(back);
                }
            }
        }
        return StringHelper.fromChars(result);
    }

    /**
     * Returns the live field; because setOrigin and setSize replace it, a reference a caller holds
     * goes stale after those calls.
     */
    public final FloatRectangle getTransform() {
        return transform;
    }

    /**
     * The caller's rectangle goes through copy() into transformRect, so only the mapped result
     * reaches the visitor.
     */
    protected final void fillRectangle(FloatRectangle value) {
        visitor.onFillRectangle(transformRect(value.copy()).copy());
    }

    protected final void drawRectangle(FloatRectangle param) {
        visitor.onDrawRectangle(transformRect(param.copy()).copy());
    }

    protected final void offsetClipRegion(FloatSize param) {
        // Only matrix elements 0 and 3 of the combined transform are used. Example: width 10 with
        // element 0 equal to 2 gives 20.
        state.getClipPath().setPoint(param.getWidth() * state.getCombinedTransform().getMatrixElements()[0], param.getHeight() * state.getCombinedTransform().getMatrixElements()[3]);
    }

    protected final void setTextColor(ColorSpace2 param) {
        state.setForegroundColor(param);
    }

    protected final void setMapMode(int param) {
        // Each mapping setter recomputes the mapping right away, so the combined transform that
        // transformRect uses is current for the next record.
        state.setMapMode(param);
        state.updateMappingTransform();
    }

    protected final void setWindowOrigin(FloatPoint param) {
        state.setWindowExtent(param.copy());
        state.updateMappingTransform();
    }

    protected final void setWindowExtent(FloatSize param) {
        state.setWindowOrigin(param.copy());
        state.updateMappingTransform();
    }

    protected final void setViewportOrigin(FloatPoint param) {
        // The viewport origin and extent are kept in this renderer's rectangle, not in the
        // context; the context recomputes its mapping afterwards.
        setOrigin(param.copy());
        state.updateMappingTransform();
    }

    protected final void setViewportExtent(FloatSize param) {
        setSize(param.copy());
        state.updateMappingTransform();
    }

    protected final void pushObject(SaveStateful param) {
        sink.add(param);
    }

    protected final void selectObject(int param) {
        state.selectObject(param);
    }

    protected final void addObjectIndex(int param) {
        sink.addIndex(param);
    }

    // DeleteObject frees the slot for the next object made (MS-WMF 3.1.4.1, MS-EMF 2.3.8.3).
    protected final void deleteObject(int param) {
        // Frees the entry in the sink, which decides where the next pushObject lands.
        sink.delete(param);
    }

    protected final void setBackgroundMode(int param) {
        // Stored as the context's draw mode, which restoreState carries across a restore.
        state.setDrawMode(param);
    }

    protected final void setBackgroundColor(ColorSpace2 param) {
        state.setBackgroundColor(param);
    }

    protected final void setTextAlign(int param) {
        state.setTextAlign(param);
    }

    protected final void updateClipBounds(FloatPoint param) {
        copyClipBoundsTo(param.copy());
        // Stores the point, then reports false through onSetFlag.
        visitor.onSetFlag(false);
    }

    public final void moveTo(FloatPoint param) {
        visitor.onMoveTo(param.copy());
        copyClipBoundsTo(param.copy());
    }

    // LineTo draws from the current position, then moves it to the end point.
    protected final void lineTo(FloatPoint param) {
        // The visitor gets the end point while getClipBounds still holds the start point.
        visitor.lineTo(param.copy());
        copyClipBoundsTo(param.copy());
    }

    protected final void intersectClipRect(FloatRectangle param) {
        visitor.onSetClipRect(param.copy());
    }

    public final FloatPoint getClipBounds() {
        return clipBounds;
    }

    public final void copyClipBoundsTo(FloatPoint param) {
        param.copyTo(clipBounds);
    }

    public final RecordSink getSink() {
        return sink;
    }

    /**
     * Maps 1 to 0 and 2 to 1. Any other value throws, with a message that names the value through
     * PolygonFillMode.
     */
    public static int toFillMode(int fillMode) {
        switch (fillMode) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                throw new InvalidOperationException(StringHelper.format("Unknown GDI fill mode[{0}].", EnumHelper.getName(PolygonFillMode.class, fillMode)));
        }
    }

    private FloatRectangle transformRect(FloatRectangle param) {
        // Only the top-left and bottom-right corners are mapped in place, and fromCorners builds
        // the result from them. Example: a uniform scale of 2 maps (1, 1, 3, 4), with corners (1,
        // 1) and (4, 5), to corners (2, 2) and (8, 10).
        FloatPoint[] arr = new FloatPoint[]{new FloatPoint(param.getX(), param.getY()), new FloatPoint(param.getX() + param.getWidth(), param.getY() + param.getHeight())};
        state.getCombinedTransform().transformPoints(arr);
        return FloatRectangle.fromCorners(arr[0].getX(), arr[0].getY(), arr[1].getX(), arr[1].getY());
    }

    /**
     * Sets the viewport size, passes the same size to applyScale, then recomputes the mapping;
     * updateViewportExtent forwards here.
     */
    protected final void scaleViewportExtent(FloatSize param) {
        FloatSize point = param.copy();
        setSize(point.copy());
        state.applyScale(point.copy());
        state.updateMappingTransform();
    }

    public final boolean isPlaying() {
        return playing;
    }

    // ExcludeClipRect takes the rectangle out of the clip region (MS-WMF 2.3.5.3, MS-EMF 2.3.2.1).
    protected final void excludeClipRect(FloatRectangle param) {
        state.getClipPath().exclude(new PathDrawing(param.copy()));
    }

    protected final void updateViewportExtent(FloatSize param) {
        scaleViewportExtent(param.copy());
    }

    // The current position, which MoveTo and LineTo set.
    protected final void setCurrentPosition(FloatPoint param) {
        copyClipBoundsTo(param.copy());
    }

    protected final void storeObject(SaveStateful param) {
        // Same as pushObject: one more sink entry.
        pushObject(param);
    }

    // Right-to-left text (ETO_RTLREADING) is put in reading order as escapeText does.
    protected static String decodeText(String text) {
        return escapeText(text);
    }
}
