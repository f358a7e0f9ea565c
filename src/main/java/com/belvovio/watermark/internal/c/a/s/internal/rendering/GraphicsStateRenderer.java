/*
 * Plays metafile drawing records onto a Java2D Graphics2D, keeping GDI-like state in a
 * GraphicsContext (`state`) that saveState and restoreState push and pop on `stateStack`. Record
 * coordinates pass through three transforms, composed in applyTransform: the device transform from
 * the records, then the unit transform that updateUnitTransform builds from the mapping mode and
 * the origin and extent rectangles, then `baseTransformCopy`, taken from the page at construction.
 * Pens, brushes, fonts and regions sit in an object table and become current through selectObject.
 * Shape calls either append to `state.path` (when `inPath` is set) or draw at once through
 * strokeShape and fillShapeInternal. The `pathState` and `fontState` caches record which paint,
 * stroke and font are already on the graphics, so every setter that changes one of them must reset
 * the matching cache.
 */
package com.belvovio.watermark.internal.c.a.s.internal.rendering;

import com.belvovio.watermark.internal.c.a.s.internal.composite.AndComposite;
import com.belvovio.watermark.internal.c.a.s.internal.composite.AndNotComposite;
import com.belvovio.watermark.internal.c.a.s.internal.composite.ColorComposite;
import com.belvovio.watermark.internal.c.a.s.internal.composite.InvAndComposite;
import com.belvovio.watermark.internal.c.a.s.internal.composite.InvOrComposite;
import com.belvovio.watermark.internal.c.a.s.internal.composite.InvXorComposite;
import com.belvovio.watermark.internal.c.a.s.internal.composite.NandComposite;
import com.belvovio.watermark.internal.c.a.s.internal.composite.NorComposite;
import com.belvovio.watermark.internal.c.a.s.internal.composite.NotComposite;
import com.belvovio.watermark.internal.c.a.s.internal.composite.NotOrComposite;
import com.belvovio.watermark.internal.c.a.s.internal.composite.OrComposite;
import com.belvovio.watermark.internal.c.a.s.internal.composite.OrNotComposite;
import com.belvovio.watermark.internal.c.a.s.internal.composite.ReflectiveComposite;
import com.belvovio.watermark.internal.c.a.s.internal.composite.XnorComposite;
import com.belvovio.watermark.internal.c.a.s.internal.composite.XorComposite;
import com.belvovio.watermark.internal.drawing.FontFamily;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.PathDrawing;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.InvalidRecordException;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.properties.ImageRecord;
import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.bitmap.internal.codec.LinearSystem;
import com.belvovio.watermark.internal.bitmap.internal.codec.Pen;
import com.belvovio.watermark.internal.bitmap.internal.codec.RecordBase;
import com.belvovio.watermark.internal.bitmap.internal.codec.SolidBrush;
import com.belvovio.watermark.internal.bitmap.internal.codec.TextRun;
import com.belvovio.watermark.internal.c.a.s.internal.colorconv.GraphicsHelper;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.StateSnapshot;
import com.belvovio.watermark.internal.fileformat.metafile.ColorMap;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.c.a.s.internal.hints.FontRegistry;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRenderer;
import com.belvovio.watermark.internal.region.FontDescriptor;
import com.belvovio.watermark.internal.region.LogFont;
import com.belvovio.watermark.internal.region.RectangleRegion;
import com.belvovio.watermark.internal.c.a.s.internal.tags.TiffTags;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.TextFontUtil;
import com.belvovio.watermark.internal.c.a.s.internal.wrapper.Graphics2DWrapper;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;
import java.awt.image.RenderedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Several GraphicsContext fields hold values other than their names suggest. `strokeJoin` holds
 * the mapping mode read by updateUnitTransform. `fontSize` holds the raster-operation index into
 * `compositeTable`. `alphaMode` holds the text-alignment flags. `dashPhase` holds the extra
 * spacing between characters. `miterLimit` holds the clamped line width. `hasBackColor` holds the
 * opaque-background switch. `inverseTransform` holds the unit transform. `clipBounds` and `bounds`
 * are the two rectangles whose ratio sets the unit scale.
 */
public abstract class GraphicsStateRenderer {
    /**
     * Stock objects, indexed by the id left after selectObject clears the sign bit. Slots 0–5 are
     * brushes, 6–8 are pens, and the others are fonts or null. A null slot selects nothing,
     * because selectObject returns on a null object. Example: selectObject(0x80000000 | 7) masks
     * the id to 7 and selects the black pen.
     */
    static final Object[] defaultObjects = new Object[]{
            new SolidBrush(Color.white),                        // 0x00000000
            new SolidBrush(Color.lightGray),                    // 0x00000001
            new SolidBrush(Color.gray),                            // 0x00000002
            new SolidBrush(Color.darkGray),                        // 0x00000003
            new SolidBrush(Color.black),                        // 0x00000004
            new SolidBrush(null),                                // 0x00000005
            new Pen(Pen.createStroke(0, 0), Color.white),                // 0x00000006
            new Pen(Pen.createStroke(0, 0), Color.black),                        // 0x00000007
            new Pen(Pen.createStroke(5, 0), null),                // 0x00000008
            null,                                                // 0x00000009
            new FontDescriptor("Tahoma", Font.PLAIN, 12),        // 0x0000000A
            new FontDescriptor("Tahoma", Font.PLAIN, 12),            // 0x0000000B
            new FontDescriptor("Tahoma", Font.PLAIN, 12),            // 0x0000000C
            new FontDescriptor("Tahoma", Font.BOLD, 12),            // 0x0000000D
            new FontDescriptor("Tahoma", Font.PLAIN, 12),	// 0x0000000E
            null,           								// 0x0000000F
            new FontDescriptor("Tahoma", Font.PLAIN, 12),            // 0x00000010
            new FontDescriptor("Tahoma", Font.PLAIN, 12),	// 0x00000011
            null,       									// 0x00000012
            null,           								// 0x00000013
    };
    /**
     * drawTextRuns compares these names with the current family without regard to case. On a
     * match, characters below 0x100 are moved into the 0xF000 range before the glyphs are laid
     * out.
     */
    static final String[] symbolFontNames = {"Wingdings", "Wingdings 1", "Wingdings 2", "Symbol", "Webdings", "MT Extra"};
    /**
     * Each bitwise composite wraps its operation class in a ReflectiveComposite. These shared
     * static instances are handed to the graphics directly by drawRasterOperation and are reached
     * through `compositeTable` by the raster-mode index.
     */
    public static final Composite dummyComposite = new ReflectiveComposite(InvOrComposite.class);
    public static final Composite invXorComposite = new ReflectiveComposite(InvXorComposite.class);
    public static final Composite notComposite = new ReflectiveComposite(NotComposite.class);
    public static final Composite xnorComposite = new ReflectiveComposite(XnorComposite.class);
    public static final Composite andNotComposite = new ReflectiveComposite(AndNotComposite.class);
    public static final Composite andComposite = new ReflectiveComposite(AndComposite.class);
    public static final Composite xorComposite = new ReflectiveComposite(XorComposite.class);
    public static final Composite invAndComposite = new ReflectiveComposite(InvAndComposite.class);
    public static final Composite nandComposite = new ReflectiveComposite(NandComposite.class);
    public static final Composite norComposite = new ReflectiveComposite(NorComposite.class);
    public static final Composite notOrComposite = new ReflectiveComposite(NotOrComposite.class);
    public static final Composite orComposite = new ReflectiveComposite(OrComposite.class);
    public static final Composite orNotComposite = new ReflectiveComposite(OrNotComposite.class);
    /**
     * The default composite, which the fallback branches of both rendering-hint methods and plain
     * image copies use.
     */
    public static final Composite srcOverComposite = AlphaComposite.SrcOver;
    public static final Composite nullComposite = null;
    // the pattern raster operations of a bitmap record without a bitmap (MS-WMF 2.1.1.31):
    // PATINVERT (0x005A0049) pattern XOR destination, 0x00A000C9 pattern AND destination, and
    // 0x00AA0029, which leaves the destination (the composites are named apart from what they
    // do: AndComposite writes XOR, XnorComposite AND, as the R2 table below uses them)
    public static final Composite compositeOne = andComposite;
    public static final Composite compositeTwo = xnorComposite;
    public static final Composite compositeThree = AlphaComposite.Dst;
    // composites indexed by the raster operation mode
    private static final Composite[] compositeDefaults = new Composite[]{
            null,
            null,
            notComposite,
            invAndComposite,
            invXorComposite,
            andNotComposite,
            norComposite,
            andComposite,
            nandComposite,
            xnorComposite,
            notOrComposite,
            AlphaComposite.Dst, // R2_NOP leaves the output
            dummyComposite,
            srcOverComposite,
            orComposite,
            xorComposite,
            null,
    };
    /**
     * This table runs parallel to `compositeDefaults` with the same 17 indices. A true entry turns
     * both shape and text antialiasing off while that raster mode is active. Example: index 2
     * (notComposite) is true, and index 13 (source-over) is false.
     */
    private static final boolean[] antialiasDisabled = new boolean[]{false, false, true, true, false,
            true, true, true, true, true, true, false, true, false, true, true, true};
    static byte[][] encodedData = new byte[][]{
            {0x72, 0x33, -77, 0x56, -46, -66, 13, -33, -100, 34, 90, -50, 90, -83, -60, -68, 33, -117, 118, 56,
                    0x1E, -11, 0x33, 0x6D, -7, -110, 78, 0x75, -36, -30, -106, 0x75},
            {0x74, 0x33, -79, 0x56, -46, -66, 4, -33, -112, 34, 0x5F, -50, 78, -83, -99, -68, 112, -117, 0x69, 56,
                    77, -11, 0x60, 0x6D, -80, -110},
            {0x17, 0x33},
            {0x19, 0x33},
            {0x74, 0x33, -84, 0x56, -38, -66, 9, -33, -114, 34, 0x55, -50, 65, -83, -42, -68, 0x3B, -117, 0x23, 56,
                    66, -11, 0x7E, 0x6D, -8, -110, 0x4A, 0x75, -33, -30, -52, 0x75, 0, -21},
            {0x17, 0x33, -31, 0x56, -9, -66, 3, -33, -102, 34, 0x52, -50, 89, -83, -100, -68, 0x57, -117, 83, 56,
                    93, -11, 0x25, 0x6D, -108, -110, 0x74, 0x75, -39, -30, -117, 0x75}
    };

    /**
     * Shared by all instances. The key is the font family name, which may be null, since HashMap
     * accepts a null key. The value is TextFontUtil.isSymbolFont's answer for that family, so the
     * check runs once per name.
     */
    private static Map<String, Boolean> fontNativeCache = new HashMap<String, Boolean>();

    /**
     * Stays null unless the graphics is a Graphics2DWrapper. When set, drawTextRuns appends one
     * TextRun for each run it draws, with its position, font, color and transform.
     */
    public List<TextRun> textRuns = null;
    /**
     * `state` is the live context that every setter writes. saveState pushes this object and goes
     * on with a clone, so the pushed copy keeps the values it had at the save.
     */
    GraphicsContext state = new GraphicsContext();
    Stack<GraphicsContext> stateStack = new Stack<GraphicsContext>();
    /**
     * The GDI current point, in record coordinates rather than device coordinates. lineTo and the
     * draw*Segments methods start from it.
     */
    Point currentPoint = new Point(0, 0);
    /**
     * While true, the shape methods append to `state.path` instead of drawing. beginPath sets it;
     * endPath and resetPathFlag clear it.
     */
    boolean inPath;
    /**
     * The object table. A null slot is free: addObject fills the first one it finds, and
     * clearObject creates one.
     */
    ArrayList<Object> objects;
    /**
     * These hints are captured from the graphics at construction. The hint methods put them back
     * whenever the raster mode does not override them.
     */
    Object antialiasHint;
    Object textAntialiasHint;
    Object lcdContrastHint;
    Object textGaspHint;
    /**
     * These factors are used only by mapping modes 2–6 in updateUnitTransform. Setting them takes
     * effect at the next call that rebuilds the unit transform.
     */
    double unitScaleX;
    double unitScaleY;
    float lineWidthFactor = 1f;
    Dimension pageSize;
    Dimension viewSize;
    /**
     * Transient mode does three things: it keeps setUnitMode from resizing the extents, it makes
     * text use the rotated font, and it turns on the text compensation in drawTextRuns.
     */
    boolean isTransient = false;
    FontRegistry fontRegistry;
    private Collection<MetafileRecord> contentFilters;
    /**
     * Value 3 means the background color is on the graphics as paint, and value 4 means the
     * foreground color is. Any change to the current pen, brush or colors has to drop the matching
     * value, or the next draw reuses a stale paint.
     */
    private int pathState = 0; // 0-undetermined, 1-stroke, 2-fill, 3-background paint, 4-foreground paint
    private int fontState = 0; // 0-undetermined, 1-rotated, 2-horizontal
    private ColorMap colorMapper = null;
    /**
     * A per-instance copy of `compositeDefaults`, so that the color composites placed at indices 1
     * and 16 can follow this instance's color map.
     */
    private Composite[] compositeTable = null;
    /**
     * `baseTransform` is the page's own matrix with the caller's matrix applied after it.
     * `baseTransformCopy` is the copy that applyTransform, strokeShape and fillShapeInternal put
     * outermost on the graphics.
     */
    protected AffineTransform baseTransform = new AffineTransform();
    protected AffineTransform baseTransformCopy;
    protected AffineTransform identityTransform;
    protected Graphics2D graphics;
    protected Graphics page;
    /**
     * A snapshot of the graphics clip taken at construction. updateClip intersects every region
     * clip with it, and flush hands it back to the graphics.
     */
    private SavedGraphicsState clipRegion;
    /**
     * A snapshot of the page, taken before the constructor replaces the page's matrices. flush
     * restores the page from it.
     */
    private StateSnapshot imageHelper;

    protected GraphicsStateRenderer(Graphics pageGraphics, Matrix matr) {
        // preConcatenate applies `matr` after the page matrix: a point p becomes matr(page(p)).
        if (pageGraphics.getTransformMatrix() != null)
            baseTransform.concatenate(pageGraphics.getTransformMatrix().getTransform());
        if (matr != null)
            baseTransform.preConcatenate(matr.getTransform());
        this.page = pageGraphics;
        this.graphics = pageGraphics.getGraphics2D();

        // These snapshots are taken before the two calls below replace the page's matrices, so
        // flush can return the page to the state it had when this renderer was created.
        this.imageHelper = new StateSnapshot(this.page, Matrix.IDENTITY, false);

        this.clipRegion = new SavedGraphicsState(this.page.getGraphics2D(), this.baseTransform);

        // `baseTransform` already includes the page's former transform. The page therefore takes
        // it as its base matrix and gets a fresh identity as its transform, so that transform is
        // not applied twice.
        this.page.setBaseMatrix(Matrix.wrap(this.baseTransform));
        this.page.setTransformMatrix(Matrix.IDENTITY.copy());

        // A separate copy, so that the transform used for drawing does not share an object with
        // `baseTransform`.
        this.baseTransformCopy = new AffineTransform(this.baseTransform);

        this.identityTransform = new AffineTransform();

        // Text antialiasing is reset to its default only when the page has no shear component.
        if (this.baseTransform.getShearX() == 0.0 && this.baseTransform.getShearY() == 0.0) {
            this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
        }

        this.objects = new ArrayList<Object>();

        if (this.graphics instanceof Graphics2DWrapper) {
            this.textRuns = new ArrayList<TextRun>();
        }

        // A ColorMap hint is used as it is, and a Map hint is converted. If the conversion throws
        // ImageFormatException, or the hint has any other type, new ColorMap(1) is used. After
        // this block `colorMapper` is not null, which mapColor relies on.
        Object colorMapperHint = this.graphics.getRenderingHint(ColorMap.KEY_METAFILES_COLOR_MAP);
        if (colorMapperHint != null) {
            if (colorMapperHint instanceof ColorMap) {
                this.colorMapper = (ColorMap) colorMapperHint;
            } else
            if (colorMapperHint instanceof Map) {
                try {
                    this.colorMapper = new ColorMap((Map) colorMapperHint);
                } catch (ImageFormatException e) {
                    this.colorMapper = null;
                }
            }
        }
        if (this.colorMapper == null) {
            this.colorMapper = new ColorMap(1);
        }

        // Clone before changing the table, so that instances with different color maps do not
        // overwrite the shared static table. Indices 1 and 16 become solid composites of mapped
        // black and mapped white.
        this.compositeTable = compositeDefaults.clone();
        this.compositeTable[1] = new ColorComposite(mapColor(Color.black));
        this.compositeTable[16] = new ColorComposite(mapColor(Color.white));

        this.fontRegistry = FontRegistry.defaultRegistry;
        Object registryObj = this.graphics.getRenderingHint(FontRegistry.registryKey);
        // The registry hint is used only when it is a FontRegistry. Anything else keeps the
        // default registry.
        if (registryObj != null && (registryObj instanceof FontRegistry)) {
            this.fontRegistry = (FontRegistry) registryObj;
        }

        // A case-sensitive search of the os.name property for lowercase "win". `textGaspHint` is
        // only assigned here.
        if (System.getProperty("os.name").indexOf("win") >= 0) {
            textGaspHint = RenderingHints.VALUE_TEXT_ANTIALIAS_GASP;
        } else {
            textGaspHint = RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB;
        }

        RenderingHints hints = this.graphics.getRenderingHints();
        this.antialiasHint = hints.get(RenderingHints.KEY_ANTIALIASING);
        // When the graphics carries no hint, antialiasing defaults to on and text antialiasing to
        // the default value. The LCD contrast may stay null, in which case the hint methods use
        // 140 where they need a value.
        if (this.antialiasHint == null) this.antialiasHint = RenderingHints.VALUE_ANTIALIAS_ON;
        this.textAntialiasHint = hints.get(RenderingHints.KEY_TEXT_ANTIALIASING);
        if (this.textAntialiasHint == null) this.textAntialiasHint = RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT;

        this.lcdContrastHint = hints.get(RenderingHints.KEY_TEXT_LCD_CONTRAST);

        // select the stock brush, pen and font
        this.selectObject(0x80000000 | 0);
        this.selectObject(0x80000000 | 7);
        this.selectObject(0x80000000 | 13);

        // The background becomes white and the foreground black, both passed through the color
        // map.
        this.setDefaultColor(Color.white);
        this.setStrokeColor(Color.black);

        this.graphics.setComposite(srcOverComposite);
    }

    /**
     * Returns -1, 0 or 1. A NaN fails both tests and returns 0. applyFitScale uses it to keep the
     * signs of the extents while it changes their sizes.
     */
    private static double sign(double value) {
        if (value < 0) return -1;
        if (value > 0) return 1;
        return 0;
    }

    // ***
    // *** Fast state control methods ***
    // ***

    /**
     * Restores the saved page and clip state
     */
    public void flush() {
        // The page is restored first, then the clip recorded at construction is put back on the
        // graphics.
        this.imageHelper.restore(this.page);
        this.clipRegion.restore(this.page.getGraphics2D());
    }

    /**
     * Pushes graphics state into stack
     */
    public void saveState() {
        this.stateStack.push(this.state);
        this.state = (GraphicsContext) this.state.clone();
    }

    /**
     * Pops graphics state from stack
     *
     * @param bulk pop state count if less than 0
     */
    public void restoreState(int bulk) {
        // must invalidate any precached color modes
        this.pathState = 0;
        this.fontState = 0;

        // Pops -bulk contexts and stops early if the stack empties. Example: bulk -2 pops twice,
        // because the test sees -2 and then -1 and stops at 0. A bulk of 0 or more pops nothing,
        // but the caches are still dropped and the transform is still reapplied.
        while ((bulk++ < 0) && !this.stateStack.isEmpty()) {
            this.state = this.stateStack.pop();
        }
        // Pushes the restored context's device transform, unit transform and clip back onto the
        // graphics.
        this.reapplyTransform();
    }

    /**
     * changeMode 1 resets the transform to identity. Mode 2 applies `mode` to record points first
     * and then the current device transform. Mode 3 applies the current device transform first and
     * then `mode`. Any other value replaces the device transform with a copy of `mode`. Each
     * result goes through applyTransform, which adds the unit and base transforms.
     */
    public void setTransformMode(AffineTransform mode, int changeMode) {
        AffineTransform transform;
        switch (changeMode) {
            case 1:
                transform = new AffineTransform();
                break;
            case 2:
                if (this.state.deviceTransform != null) {
                    transform = (AffineTransform) this.state.deviceTransform.clone();
                    transform.concatenate(mode);
                } else {
                    transform = (AffineTransform) mode.clone();
                }
                break;
            case 3:
                transform = (AffineTransform) mode.clone();
                if (this.state.deviceTransform != null) {
                    transform.concatenate(this.state.deviceTransform);
                }
                break;
            default:
                transform = (AffineTransform) mode.clone();
                break;
        }
        this.applyTransform(transform);
    }

    /**
     * Moves `clipBounds` to the given location and rebuilds the unit transform, whose translation
     * depends on this location.
     */
    void setOrigin(int x, int y) {
        this.state.clipBounds.setLocation(x, y);
        updateUnitTransform();
    }

    public void translateOrigin(int dx, int dy) {
        setOrigin(this.state.clipBounds.x + dx, this.state.clipBounds.y + dy);
    }

    void setPosition(int x, int y) {
        this.state.bounds.setLocation(x, y);
        updateUnitTransform();
    }

    public void movePosition(int dx, int dy) {
        setPosition(this.state.bounds.x + dx, this.state.bounds.y + dy);
    }

    public void setOriginPoint(Point p) {
        this.state.clipBounds.setLocation(p);
        updateUnitTransform();
    }

    /**
     * applyFitScale runs before the rebuild, because in mapping mode 7 it resizes `bounds` from
     * the new `clipBounds` size.
     */
    public void setOriginSize(Dimension size) {
        this.state.clipBounds.setSize(size);
        applyFitScale();
        updateUnitTransform();
    }

    public void setPositionPoint(Point p) {
        this.state.bounds.setLocation(p);
        updateUnitTransform();
    }

    public void setPositionSize(Dimension size) {
        this.state.bounds.setSize(size);
        applyFitScale();
        updateUnitTransform();
    }

    /**
     * Scales the width of `clipBounds` by imageX/vectorX and its height by imageY/vectorY, using
     * floating-point division. A zero divisor therefore gives Infinity, which the cast to int
     * turns into Integer.MAX_VALUE.
     */
    public void setOriginBounds(int imageX, int vectorX, int imageY, int vectorY) {
        this.scaleRectangle(this.state.clipBounds, imageX, vectorX, imageY, vectorY);
        applyFitScale();
        updateUnitTransform();
    }

    public void setPositionBounds(int imageX, int vectorX, int imageY, int vectorY) {
        this.scaleRectangle(this.state.bounds, imageX, vectorX, imageY, vectorY);
        applyFitScale();
        updateUnitTransform();
    }

    /**
     * The size presets run only when the mode actually changes and the renderer is not transient.
     * Mode 7 sets `bounds` to the page size with a negated height and `clipBounds` to ten times
     * the view size, so pageSize and viewSize must already be set. Mode 8 sets both rectangles to
     * 1×1. The mode is stored in any case.
     */
    public void setUnitMode(int unitMode) {
        if (unitMode != this.state.strokeJoin && !this.isTransient) {
            switch (unitMode) {
                case 7:
                    this.state.bounds.setSize(pageSize.width, -pageSize.height);
                    this.state.clipBounds.setSize(viewSize.width * 10, viewSize.height * 10);
                    break;
                case 8:
                    this.state.bounds.setSize(1, 1);
                    this.state.clipBounds.setSize(1, 1);
                    break;
                default:
                    break;
            }
        }

        this.state.strokeJoin = unitMode;
        applyFitScale();
        updateUnitTransform();
    }

    /**
     * A null argument means identity. The argument is cloned, so the caller's object never becomes
     * the stored device transform.
     */
    public void setTransform(AffineTransform transform) {
        if (transform != null) {
            applyTransform((AffineTransform) transform.clone());
        } else {
            applyTransform(new AffineTransform());
        }
    }

    /**
     * Sets the region directly as the clip, in vector space, without passing it through the
     * current transform.
     */
    public void clipShape(Shape shape) {
        this.setClipShape(shape);
    }

    /**
     * Selects the region as the clipping region (META_SELECTCLIPREGION).
     */
    public void setShape(Shape region) {
        this.setClipShape(region);
    }

    /**
     * Maps the shape from record space into vector space with `state.transform` before combining
     * it, because `state.outline` is kept in vector space.
     */
    public void clipShape(Shape shape, int clipOperation) throws RenderException {
        shape = normalizeFrame(shape); // a rectangle given top above bottom (a page flipped upwards)
        if (this.state.transform != null) {
            this.combineRegion(this.state.transform.createTransformedShape(shape), clipOperation);
        } else {
            this.combineRegion(shape, clipOperation);
        }
    }

    /**
     * `state.outline` is the current region, and null means no clip. Mode 1 intersects; with no
     * current region it takes the new shape, and a null shape changes nothing. Mode 2 unites; with
     * no current region it changes nothing, and a null shape removes the clip. Modes 3 (xor) and 4
     * (subtract) use the page rectangle for whichever side is null. Example: mode 4 with no region
     * gives the page minus the new shape. Mode 5 replaces the region.
     */
    public void combineRegion(Shape secondary, int mode) throws RenderException {
        Area dst;
        Shape src = this.state.outline;
        switch (mode) {
            case 1:
                if (src != null) {
                    if (secondary == null) return;
                    dst = new Area(src);
                    dst.intersect(new Area(secondary));
                    this.setClipShape(dst);
                } else {
                    this.setClipShape(secondary);
                }
                break;
            case 2:
                if (src != null) {
                    if (secondary == null) {
                        this.setClipShape(null);
                        return;
                    }
                    dst = new Area(src);
                    dst.add(new Area(secondary));
                    this.setClipShape(dst);
                }
                break;
            case 3:
                if (src == null) src = new Rectangle(new Point(0, 0), pageSize);
                if (secondary == null) secondary = new Rectangle(new Point(0, 0), pageSize);
                dst = new Area(src);
                dst.exclusiveOr(new Area(secondary));
                this.setClipShape(dst);
                break;
            case 4:
                if (src == null) src = new Rectangle(new Point(0, 0), pageSize);
                if (secondary == null) secondary = new Rectangle(new Point(0, 0), pageSize);
                dst = new Area(src);
                dst.subtract(new Area(secondary));
                this.setClipShape(dst);
                break;
            case 5:
                this.setClipShape(secondary);
                break;
            default:
                throw new RenderException("Unknown region operation");
        }
    }

    /**
     * Combines the current path, already in vector space, with the region, then discards the path
     * so that it is used only once.
     */
    public void applyClip(int mode) throws RenderException {
        if (this.state.path != null) {
            combineRegion(this.state.path, mode);
            this.state.path = null;
        }
    }

    /**
     * Offsets the region by dx and dy in vector space. With no region there is nothing to move.
     */
    public void translateShape(int dx, int dy) {
        if (this.state.outline == null) return;
        this.setClipShape(AffineTransform.getTranslateInstance(dx, dy).createTransformedShape(this.state.outline));
    }

    /**
     * `hasBackColor` becomes true only for mode 2. drawPenGaps and the text background fill read
     * it. The reset makes the next draw set its paint again.
     */
    public void setFillRule(int windingMode) {
        this.state.hasBackColor = windingMode == 2;
        this.pathState = 0;
    }

    public void setPublicMode(int enumPolyFillMode) {
        this.state.fillRule = enumPolyFillMode;
    }

    /**
     * The reset is unconditional here, unlike setStrokeColor, so a cached fill or background paint
     * is also applied again.
     */
    public void setDefaultColor(Color color) {
        this.state.backColor = mapColor(color);
        this.pathState = 0;
    }

    public void setStrokeColor(Color color) {
        this.state.foreground = mapColor(color);
        if (this.pathState == 4) {
            this.pathState = 0; // force reapplying the foreground paint
        }
    }

    /**
     * Stores the text-alignment flags, whose bits drawTextRuns reads for horizontal and vertical
     * placement and for whether text moves the current point.
     */
    public void setReturnMode(int textAlign) {
        this.state.alphaMode = textAlign;
    }

    /**
     * Sets extra spacing between glyphs for selected font
     *
     * @param space spacing added per glyph
     */
    public void setStaticSpacing(int space) {
        // drawTextRuns uses this spacing only when a record has no per-character offsets.
        this.state.dashPhase = space;
    }

    /**
     * Clamps the width to the range 1 to 100. Example: 0.5 becomes 1 and 250 becomes 100. A NaN
     * fails both tests and is stored unchanged.
     */
    public void setLineWidth(float lineWidth) {
        if (lineWidth < 1)
            lineWidth = 1;

        if (lineWidth > 100)
            lineWidth = 100;

        this.state.miterLimit = lineWidth;
    }


    /**
     * Maps the current path back through the inverse of the current transform
     *
     * @return shape
     */
    Shape currentShape() {
        // `state.path` is stored in vector space. It is mapped back through the inverse transform
        // because strokeShape and fillShapeInternal apply `state.transform` again. If the
        // transform cannot be inverted, the path is returned as it is.
        if (this.state.transform != null) {
            try {
                return this.state.transform.createInverse().createTransformedShape(this.state.path);
            } catch (NoninvertibleTransformException e) {
                return this.state.path;
            }
        }
        return this.state.path;
    }


    public void fillPath() {
        // Does nothing without a current path. The path stays set afterwards; only endPath
        // discards it.
        if (this.state.path == null) {
            return;
        }
        this.strokeShape(this.currentShape());
    }

    public void strokePath() {
        if (this.state.path == null) {
            return;
        }
        this.beginFillMode();
        this.fillShapeInternal(this.currentShape());
    }

    /**
     * EMR_WIDENPATH (MS-EMF 2.3.10): the current path becomes the outline that the current pen's
     * stroke draws of it (filled by the nonzero rule); a pen that draws nothing leaves the path.
     */
    public void widenPath() {
        // Only a BasicStroke pen widens the path. The outline is built from the path in record
        // space, then mapped back into vector space with `state.transform`, so that it is stored
        // the way the other path methods store the path.
        if (this.state.path == null || this.state.pattern == null
                || !(this.state.pattern.getStroke() instanceof BasicStroke)) {
            return;
        }
        Shape outline = this.state.pattern.getStroke().createStrokedShape(this.currentShape());
        GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO);
        path.append(this.state.transform != null ? this.state.transform.createTransformedShape(outline) : outline, false);
        this.state.path = path;
    }

    public void convertToPath() {
        if (this.state.path == null) {
            return;
        }

        try {
            // Flattens the curves of the path into line segments, keeping its winding rule. The
            // flatness is (width + height) / 1000 of the bounds. Example: bounds of 300×200 give
            // 0.5. If anything throws, the path is left as it was.
            GeneralPath path = new GeneralPath(this.state.path.getWindingRule());

            Rectangle r = this.state.path.getBounds();
            double resolution = (r.getWidth() + r.getHeight()) / 1000.0;

            path.append(this.state.path.getPathIterator(null, resolution), false);
            this.state.path = path;
        } catch (Exception e) {
        }
    }


    /**
     * Requires `state.path` to exist, which beginPath ensures. The point is mapped into vector
     * space before it is added.
     */
    void moveToPoint(int x, int y) {
        // in path mode
        if (this.state.transform != null) {
            Point2D.Float p = new Point2D.Float(x, y);
            this.state.transform.transform(p, p);
            this.state.path.moveTo(p.x, p.y);
        } else this.state.path.moveTo(x, y);
    }

    void lineToPoint(int x, int y) {
        // in path mode
        if (this.state.transform != null) {
            Point2D.Float p = new Point2D.Float(x, y);
            this.state.transform.transform(p, p);
            this.state.path.lineTo(p.x, p.y);
        } else this.state.path.lineTo(x, y);
    }

    // *** Shape append methods

    /**
     * Appends shape to current vector path
     *
     * @param src polyline points in vector record space
     */
    void appendPolyline(Point[] src) {
        // The path's current point is saved before the polyline is added and moved back to
        // afterwards, so a later lineTo continues from where the path was rather than from the
        // polyline's end. `src` must hold at least one point.
        Point2D curr = this.state.path.getCurrentPoint();

        if (this.state.transform != null) {
            Point2D[] t = new Point2D[src.length];
            this.state.transform.transform(src, 0, t, 0, src.length);

            this.state.path.moveTo((float) t[0].getX(), (float) t[0].getY());
            for (int i = 1; i < t.length; i++) {
                this.state.path.lineTo((float) t[i].getX(), (float) t[i].getY());
            }
        } else {
            this.state.path.moveTo(src[0].x, src[0].y);
            for (int i = 1; i < src.length; i++) this.state.path.lineTo(src[i].x, src[i].y);
        }

        // restore the current point
        if (curr != null) {
            this.state.path.moveTo((float) curr.getX(), (float) curr.getY());
        }
    }

    /**
     * Appends shape to current vector path
     *
     * @param src   line points in vector record space
     * @param start line index
     * @param end   line index
     */
    void appendLines(Point[] src, int start, int end) {
        // Continues from the path's current point, with no moveTo, through src[start] to
        // src[end-1]. The GDI current point moves to the last point, kept in record coordinates.
        if (this.state.transform != null) {
            Point2D[] t = new Point2D[src.length];
            this.state.transform.transform(src, 0, t, 0, src.length);

            for (int i = start; i < end; i++) {
                this.state.path.lineTo((float) t[i].getX(), (float) t[i].getY());
            }
        } else {
            for (int i = start; i < end; i++)
                this.state.path.lineTo(src[i].x, src[i].y);
        }
        if (start < end) {
            this.updateCurrentPoint(src[end - 1].x, src[end - 1].y);
        }
    }

    /**
     * Appends shape to current vector path
     *
     * @param src bezier curve points in vector record space
     */
    void appendCurves(Point[] src) {
        // src[0] starts the curves, and each following triple adds one cubic. Points that do not
        // fill a whole triple are ignored. Example: seven points give the curves (1,2,3) and
        // (4,5,6). As in appendPolyline, the path's current point is put back afterwards.
        Point2D curr = this.state.path.getCurrentPoint();

        if (this.state.transform != null) {
            Point2D[] t = new Point2D[src.length];
            this.state.transform.transform(src, 0, t, 0, src.length);

            this.state.path.moveTo((float) t[0].getX(), (float) t[0].getY());
            for (int i = 1; i + 2 < src.length; i += 3) {
                this.state.path.curveTo((float) t[i].getX(), (float) t[i].getY(),
                        (float) t[i + 1].getX(), (float) t[i + 1].getY(),
                        (float) t[i + 2].getX(), (float) t[i + 2].getY());
            }
        } else {
            this.state.path.moveTo(src[0].x, src[0].y);
            for (int i = 1; i + 2 < src.length; i += 3)
                this.state.path.curveTo(src[i].x, src[i].y,
                        src[i + 1].x, src[i + 1].y,
                        src[i + 2].x, src[i + 2].y);
        }

        // restore the current point
        if (curr != null) {
            this.state.path.moveTo((float) curr.getX(), (float) curr.getY());
        }
    }

    /**
     * Appends shape to current vector path
     *
     * @param src   bezier curve points in vector record space
     * @param start point index
     * @param end   point index
     */
    void appendCurveSegments(Point[] src, int start, int end) {
        // Curves start at index `start` and step by three while a whole triple remains before
        // `end`. No moveTo is added, so the first curve starts at the path's current point.
        if (this.state.transform != null) {
            Point2D[] t = new Point2D[src.length];
            this.state.transform.transform(src, 0, t, 0, src.length);
            for (int i = start; i < end && i + 2 < src.length; i += 3)
                this.state.path.curveTo((float) t[i].getX(), (float) t[i].getY(),
                        (float) t[i + 1].getX(), (float) t[i + 1].getY(),
                        (float) t[i + 2].getX(), (float) t[i + 2].getY());
        } else {
            for (int i = start; i < end && i + 2 < src.length; i += 3)
                this.state.path.curveTo(src[i].x, src[i].y,
                        src[i + 1].x, src[i + 1].y,
                        src[i + 2].x, src[i + 2].y);
        }
        if (start < end) this.updateCurrentPoint(src[end - 1].x, src[end - 1].y);
    }

    /**
     * Appends shape to current vector path
     *
     * @param s shape in vector record space
     */
    void appendShape(Shape s) {
        // The shape is added as a separate subpath, and the current point is put back so that the
        // shape does not move it.
        Point2D curr = this.state.path.getCurrentPoint();

        if (this.state.transform != null) {
            s = this.state.transform.createTransformedShape(s);
        }
        this.state.path.append(s, false);
        // restore current point
        if (curr != null)
            this.state.path.moveTo((float) curr.getX(), (float) curr.getY());
    }

    /**
     * Appends shape to current vector path
     *
     * @param s shape in vector record space
     */
    void appendShapeClosed(Shape s) {
        Point2D curr;

        if (this.state.transform != null) {
            s = this.state.transform.createTransformedShape(s);
        }
        // Passing true joins the shape's first segment to the end of the path.
        this.state.path.append(s, true);

        // The new end point is mapped back into record space and passed to moveTo. While in path
        // mode this also starts a new subpath there and keeps the GDI current point in step.
        // beginPath's initial moveTo keeps the point from being null. If the transform cannot be
        // inverted, the point is left in vector space.
        curr = this.state.path.getCurrentPoint();
        if (this.state.transform != null) {
            try {
                this.state.transform.inverseTransform(curr, curr);
            } catch (NoninvertibleTransformException e) {
            }
        }
        // track the current point in record space
        this.moveTo((int) curr.getX(), (int) curr.getY());
    }


    /**
     * Each polygon becomes its own closed subpath, and null or empty entries are skipped. After
     * closePath the path's current point is the first point of the last polygon, and that point,
     * mapped back to record space, becomes the GDI current point.
     */
    void appendPolygons(Point[][] polygons) {
        if (this.state.transform != null) {
            for (int j = 0; j < polygons.length; j++) {
                Point[] src = polygons[j];
                if (src == null || src.length < 1) { // skip unusable data
                    continue;
                }
                Point2D.Float[] t = new Point2D.Float[src.length];
                this.state.transform.transform(src, 0, t, 0, src.length);

                this.state.path.moveTo(t[0].x, t[0].y);
                for (int i = 1; i < src.length; i++) this.state.path.lineTo(t[i].x, t[i].y);
                this.state.path.closePath();
            }
        } else {
            for (int j = 0; j < polygons.length; j++) {
                Point[] src = polygons[j];
                if (src == null || src.length < 1) { // skip unusable data
                    continue;
                }

                this.state.path.moveTo(src[0].x, src[0].y);
                for (int i = 1; i < src.length; i++) {
                    this.state.path.lineTo(src[i].x, src[i].y);
                }
                this.state.path.closePath();
            }
        }
        Point2D curr = this.state.path.getCurrentPoint();
        if (curr != null) {
            if (this.state.transform != null) {
                try {
                    this.state.transform.inverseTransform(curr, curr);
                } catch (NoninvertibleTransformException e) {
                }
            }
            this.updateCurrentPoint((int) curr.getX(), (int) curr.getY());
        }
    }

    // ***
    // *** Shape building methods ***
    // ***

    /**
     * Moves the current point, starting a new subpath in path mode
     */
    public void moveTo(int x, int y) {
        // The current point moves whether or not a path is being built; only in path mode does the
        // path get a new subpath.
        if (this.inPath) {
            this.moveToPoint(x, y);
        }
        this.updateCurrentPoint(x, y);
    }

    public void lineTo(int x, int y) {
        if (this.inPath) {
            this.lineToPoint(x, y);
        } else {
            this.strokeShape(new Line2D.Float(this.getCurrentX(), this.getCurrentY(), x, y));
        }
        this.updateCurrentPoint(x, y);
    }

    public void closePath() {
        // If no path exists, the null path throws here; the exception is swallowed and nothing
        // happens.
        if (this.inPath) try {
            this.state.path.closePath();
        } catch (Exception e) {
            /* ignore an invalid path state */
        }
    }

    public void beginPath() {
        this.inPath = true;
        // `hasRoundCap()` supplies the winding-rule argument of the GeneralPath. The initial
        // moveTo(0, 0) keeps a first lineTo from throwing IllegalPathStateException, which Path2D
        // raises when no moveto precedes it.
        this.state.path = new GeneralPath(this.state.hasRoundCap());
        this.state.path.moveTo(0, 0);
    }

    public void endPath() {
        // Leaves path mode and discards the path.
        this.inPath = false;
        this.state.path = null;
    }

    public void resetPathFlag() {
        // Leaves path mode but keeps `state.path`, so fillPath, strokePath, widenPath or applyClip
        // can still use it.
        this.inPath = false;
    }

    // ***
    // *** General high level shape drawing methods ***
    // ***

    /* Draws a polyline through the given points and moves the current point to its end */
    public void drawPolyline(Point[] points) {
        // With fewer than two points there is no line to draw. Outside path mode the current point
        // moves to the last point before the line is stroked.
        if (points.length < 2) return;
        if (this.inPath) {
            this.appendPolyline(points);
        } else {
            GeneralPath path = new GeneralPath(this.state.hasRoundCap());
            Point p;
            path.moveTo(points[0].x, points[0].y);
            for (int i = 1; i < points.length; i++) {
                p = points[i];
                path.lineTo(p.x, p.y);
            }
            this.moveTo(points[points.length - 1].x, points[points.length - 1].y);
            this.strokeShape(path);
        }
    }

    /* Draws lines from the current point through the given points */
    public void drawLines(Point[] points, int startIndex, int endIndex) {
        // `endIndex` arrives as a count and becomes an end index, clamped to the array. Example:
        // start 2 with count 5 on six points gives 7, which is clamped to 6.
        if ((endIndex += startIndex) > points.length) endIndex = points.length;
        if (this.inPath) {
            this.appendLines(points, startIndex, endIndex);
        } else {
            GeneralPath path = new GeneralPath(this.state.hasRoundCap());
            Point p;
            path.moveTo(this.getCurrentX(), this.getCurrentY());
            for (int i = startIndex; i < endIndex; i++) {
                p = points[i];
                path.lineTo(p.x, p.y);
            }
            this.moveTo(points[endIndex - 1].x, points[endIndex - 1].y);
            this.strokeShape(path);
        }
    }

    /* Draws each of the given polylines */
    public void drawPolylines(Point[][] points) {
        for (int i = 0; i < points.length; i++) {
            this.drawPolyline(points[i]);
        }
    }

    /* Draws lines from the current point through all given points */
    public void drawLinesAll(Point[] points) {
        this.drawLines(points, 0, points.length);
    }

    /* Draws bezier curves defined by a start point followed by triples of points */
    public void drawCurves(Point[] points) {
        // At least four points are needed: a start point and one whole triple.
        if (points.length < 4) return;

        if (this.inPath) {
            this.appendCurves(points);
        } else {
            GeneralPath path = new GeneralPath(this.state.hasRoundCap());
            Point p1, p2, p3;
            path.moveTo(points[0].x, points[0].y);
            for (int i = 1; i + 2 < points.length; i += 3) {
                p1 = points[i];
                p2 = points[i + 1];
                p3 = points[i + 2];
                path.curveTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
            }
            this.moveTo(points[points.length - 1].x, points[points.length - 1].y);
            this.strokeShape(path);
        }
    }

    /* Draws bezier curves from the current point, three points per curve */
    public void drawCurveSegments(Point[] points, int startIndex, int endIndex) {
        // The third argument is a number of curves, turned into an end index. When it runs past
        // the array, the remainder is cut to a multiple of three. Example: start 1, count 3, eight
        // points: 10 is too far, so the end becomes 8 − 1 = 7 and then 6, which draws the triples
        // at 1 and 4.
        if ((endIndex = startIndex + (endIndex * 3)) > points.length) {
            endIndex = points.length - startIndex;
            endIndex -= endIndex % 3;
        }
        if (this.inPath) {
            this.appendCurveSegments(points, startIndex, endIndex);
        } else {
            GeneralPath path = new GeneralPath(this.state.hasRoundCap());
            Point p1, p2, p3;
            path.moveTo(this.getCurrentX(), this.getCurrentY());
            for (int i = startIndex; i < endIndex && i + 2 < points.length; i += 3) {
                p1 = points[i];
                p2 = points[i + 1];
                p3 = points[i + 2];
                path.curveTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
                // Outside path mode the current point moves to the end of each curve as it is
                // added.
                this.updateCurrentPoint(p3.x, p3.y);
            }
            this.strokeShape(path);
        }
    }

    /* Draws bezier curves from the current point through all given points */
    public void drawCurvesAll(Point[] points) {
        // The count is length / 3, so every point is a control or end point after the current
        // point. Example: seven points give two curves, and the seventh point is ignored.
        this.drawCurveSegments(points, 0, points.length / 3);
    }

    public void drawShape(Shape shape) {
        if (!(shape instanceof Rectangle)) { // a rectangle's outline is turned by the transform below
            shape = normalizeFrame(shape);
        }
        if (this.inPath) {
            this.appendShape(shape);
        } else {
            this.strokeShape(shape);
        }
    }

    /**
     * In path mode the shape is joined to the path. Otherwise it is stroked, and then its segments
     * are walked to make its last point the current point.
     */
    public void drawShapeOutline(Shape shape) {
        if (this.inPath) {
            this.appendShapeClosed(shape);
        } else {
            this.strokeShape(shape);
            PathIterator pathIterator = shape.getPathIterator(null);
            if (pathIterator.isDone()) {
                return;
            }

            float cx, cy;

            cx = this.getCurrentX();
            cy = this.getCurrentY();

            float[] coords = new float[6];

            // track the last point of the shape
            while (!pathIterator.isDone()) {
                // A close segment leaves the coordinates as they were, so the point of the
                // previous segment stays the last point.
                switch (pathIterator.currentSegment(coords)) {
                    case PathIterator.SEG_CUBICTO:
                        cx = coords[4];
                        cy = coords[5];
                        break;
                    case PathIterator.SEG_MOVETO:
                    case PathIterator.SEG_LINETO:
                        cx = coords[0];
                        cy = coords[1];
                        break;
                    case PathIterator.SEG_QUADTO:
                        cx = coords[2];
                        cy = coords[3];
                        break;
                }
                pathIterator.next();
            }

            this.updateCurrentPoint((int) cx, (int) cy);
        }
    }

    public void fillShape(Shape shape) {
        // In path mode a fill is ignored and nothing is added to the path.
        if (this.inPath) {
            return;
        }
        shape = normalizeFrame(shape);

        this.beginFillMode();
        this.fillShapeInternal(shape);
        return;
    }

    /**
     * An ellipse, rounded rectangle, rectangle or arc whose frame is given from its right or bottom edge
     * (as the mapping modes with y growing upwards give it) has a negative size, which Java2D draws as
     * nothing; GDI draws it whichever corners are given, so the frame is taken between its corners.
     */
    private static Shape normalizeFrame(Shape shape) {
        // Example: a frame at x = 10 with width −4 becomes the frame from 6 to 10 with width 4. A
        // frame whose sizes are both zero or more is returned as the same object.
        if (shape instanceof RectangularShape) {
            RectangularShape frame = (RectangularShape) shape;
            if (frame.getWidth() < 0 || frame.getHeight() < 0) {
                RectangularShape normal = (RectangularShape) frame.clone();
                normal.setFrameFromDiagonal(frame.getX(), frame.getY(),
                        frame.getX() + frame.getWidth(), frame.getY() + frame.getHeight());
                return normal;
            }
        }
        return shape;
    }

    public void fillShapeWithComposite(Composite alphaComposite, Shape shape) {
        // Sets the brush paint first, then swaps the composite for this one fill only. `pathState`
        // stays at 2 afterwards.
        this.beginFillMode();
        Composite oldComposite = this.graphics.getComposite();
        this.graphics.setComposite(alphaComposite);
        this.fillShapeInternal(shape);
        this.graphics.setComposite(oldComposite);
    }

    public void fillPolygons(Point[][] targets) {
        if (this.inPath) {
            this.appendPolygons(targets);
        } else {
            // The polygons are filled with the brush and then outlined with the pen. The current
            // point becomes the first point of the last polygon, because closePath returns the
            // path's point there.
            GeneralPath path = new GeneralPath(this.state.hasRoundCap());
            for (int i = 0; i < targets.length; i++) {
                Point[] points = targets[i];
                if (points == null || points.length < 1) { // skip unusable data
                    continue;
                }

                path.moveTo(points[0].x, points[0].y);
                for (int j = 1; j < points.length; j++) {
                    path.lineTo(points[j].x, points[j].y);
                }
                path.closePath();
            }

            Point2D curr = path.getCurrentPoint();
            if (curr != null) {
                this.updateCurrentPoint((int) curr.getX(), (int) curr.getY());
            }

            this.beginFillMode();
            this.fillShapeInternal(path);
            this.strokeShape(path);
        }
    }

    public void fillPolygon(Point[] points) {
        this.fillPolygons(new Point[][]{points});
    }

    /**
     * Works like strokeShape, except that beginStrokeMode sets the hints without the raster-mode
     * composite, and a stroke that is not a BasicStroke is replaced by the one saved on entry.
     */
    private void drawStrokedShape(Shape shape) {
        Stroke stroke;


        stroke = this.graphics.getStroke(); // save initial stroke
        this.beginStrokeMode();            // modifies stroke

        if (this.state.pattern.isCustomStroke()) {
            this.graphics.draw(shape);
        } else {
            AffineTransform transform;

            if (this.state.transform != null) {
                transform = this.state.transform;
            } else {
                transform = new AffineTransform();
            }

            // Along each negatively scaled axis the clone moves its corner by the extent and
            // negates that extent. Example: with scaleX −1, x = 0 and width 10 become x = 10 and
            // width −10.
            boolean isFlippedRect = (shape instanceof Rectangle) &&
                    ((transform.getType() & AffineTransform.TYPE_FLIP) != 0);
            if (isFlippedRect) {
                // normalize negative extents of the flipped rectangle
                Rectangle r = (Rectangle) ((Rectangle) shape).clone();
                if (transform.getScaleX() < 0) {
                    r.x += r.width;
                    r.width = -r.width;
                }
                if (transform.getScaleY() < 0) {
                    r.y += r.height;
                    r.height = -r.height;
                }
                shape = r;
            }

            //transform shape to target space
            shape = transform.createTransformedShape(shape);

            AffineTransform oldTransform = this.graphics.getTransform();
            this.graphics.setTransform(this.baseTransformCopy);
            this.drawPenGaps(shape);
            this.graphics.draw(shape);

            this.graphics.setTransform(oldTransform);
            // Puts the saved stroke back only when the current one is not a BasicStroke.
            if (this.pathState == 1 && !(this.graphics.getStroke() instanceof BasicStroke)) {
                this.graphics.setStroke(stroke); // restore adjusted stroke
            }
        }
    }


    /**
     * Fills the polygons with the brush, then outlines them through drawStrokedShape, so the
     * outline uses the default hints rather than the raster-mode composite.
     */
    public void strokePolygons(Point[][] targets) {
        if (this.inPath) {
            this.appendPolygons(targets);
        } else {
            GeneralPath path = new GeneralPath(this.state.hasRoundCap());
            for (int i = 0; i < targets.length; i++) {
                Point[] points = targets[i];
                if (points == null || points.length < 1) { // skip unusable data
                    continue;
                }

                path.moveTo(points[0].x, points[0].y);
                for (int j = 1; j < points.length; j++)
                    path.lineTo(points[j].x, points[j].y);
                path.closePath();
            }

            Point2D curr = path.getCurrentPoint();
            if (curr != null) {
                this.updateCurrentPoint((int) curr.getX(), (int) curr.getY());
            }

            this.beginFillMode();
            this.fillShapeInternal(path);
            this.drawStrokedShape(path);
        }
    }

    public void strokePolygon(Point[] points) {
        this.strokePolygons(new Point[][]{points});
    }

    public void drawImage(RenderedImage image, AffineTransform transform) {
        this.graphics.drawRenderedImage(image, transform);
    }

    public void setComposite(Composite alphaComposite) {
        this.graphics.setComposite(alphaComposite);
    }

    public void drawImageWarped(RenderedImage image, Point2D[] bounds, Point2D[] coords) {
        // Finds the affine map that takes coords[i] to bounds[i] for the first three pairs:
        // system1 solves x' = a·x + c·y + e, and system2 solves y' = b·x + d·y + f. After solve,
        // the rhs arrays are read as the coefficients. Example: (0,0), (1,0), (0,1) going to
        // (10,20), (110,20), (10,70) give a = 100, c = 0, e = 10, b = 0, d = 50, f = 20.
        LinearSystem system1 = new LinearSystem(3);
        LinearSystem system2 = new LinearSystem(3);

        double x = coords[0].getX(), y = coords[0].getY();
        system1.matrix[0][0] = x;
        system1.matrix[0][1] = y;
        system1.matrix[0][2] = 1;
        system1.rhs[0] = bounds[0].getX();
        system2.matrix[0][0] = x;
        system2.matrix[0][1] = y;
        system2.matrix[0][2] = 1;
        system2.rhs[0] = bounds[0].getY();

        x = coords[1].getX();
        y = coords[1].getY();
        system1.matrix[1][0] = x;
        system1.matrix[1][1] = y;
        system1.matrix[1][2] = 1;
        system1.rhs[1] = bounds[1].getX();
        system2.matrix[1][0] = x;
        system2.matrix[1][1] = y;
        system2.matrix[1][2] = 1;
        system2.rhs[1] = bounds[1].getY();

        x = coords[2].getX();
        y = coords[2].getY();
        system1.matrix[2][0] = x;
        system1.matrix[2][1] = y;
        system1.matrix[2][2] = 1;
        system1.rhs[2] = bounds[2].getX();
        system2.matrix[2][0] = x;
        system2.matrix[2][1] = y;
        system2.matrix[2][2] = 1;
        system2.rhs[2] = bounds[2].getY();

        try {
            system1.solve();
            system2.solve();


            // The constructor takes its arguments in column order (m00, m10, m01, m11, m02, m12),
            // so the two systems' results interleave.
            AffineTransform tf =
                    new AffineTransform(system1.rhs[0], system2.rhs[0],
                            system1.rhs[1], system2.rhs[1],
                            system1.rhs[2], system2.rhs[2]);

            this.graphics.drawRenderedImage(image, tf);
        } catch (InvalidRecordException e) {
        }
    }

    public void drawRasterOperation(int rop, BufferedImage image, Rectangle target, Rectangle source) {
        // Keeps the bits from 16 up, which hold the raster-operation code. Example: 0x00CC0020
        // gives 0xCC, which is not listed, so the image is copied with source-over.
        int rop3 = rop >> 16;

        BufferedImage modifiedImage = null;

        Paint oldPaint;
        Composite oldComposite = this.graphics.getComposite();

        switch (rop3) {
            // 0x00 fills the target with mapped black and 0xFF with mapped white; no image is
            // drawn.
            case 0x00:
            case 0xFF:
                oldPaint = this.graphics.getPaint();

                this.graphics.setComposite(srcOverComposite);
                this.graphics.setPaint(mapColor((rop3 == 0x00) ? Color.black : Color.white));
                this.graphics.fill(target);

                this.graphics.setPaint(oldPaint);
                break;

            case 0xC0:
                // MERGECOPY: the pattern, then the source ANDed onto it
                this.fillShapeWithComposite(srcOverComposite, target);
                this.graphics.setComposite(xnorComposite);
                modifiedImage = image;
                break;

            case 0xBB:
                this.graphics.setComposite(dummyComposite);
                modifiedImage = image;
                break;

            // 0x55 fills the target with white through andComposite; the image is not drawn.
            case 0x55:
                oldPaint = this.graphics.getPaint();

                this.graphics.setComposite(andComposite);
                this.graphics.setPaint(Color.white);
                this.graphics.fill(target);

                this.graphics.setPaint(oldPaint);
                break;

            // 0x5A and 0xF0 only fill the target with the brush, through the composite named, and
            // draw no image.
            case 0x5A:
                this.fillShapeWithComposite(andComposite, target);
                break;

            case 0x11:
                this.graphics.setComposite(notComposite);
                modifiedImage = image;
                break;

            case 0x88:
                this.graphics.setComposite(xnorComposite);
                modifiedImage = image;
                break;

            case 0x66:
                this.graphics.setComposite(andComposite);
                modifiedImage = image;
                break;

            case 0xEE:
                this.graphics.setComposite(xorComposite);
                modifiedImage = image;
                break;

            case 0x44:
                this.graphics.setComposite(andNotComposite);
                modifiedImage = image;
                break;

            case 0x33:
                this.graphics.setComposite(invXorComposite);
                modifiedImage = image;
                break;

            case 0xF0:
                this.fillShapeWithComposite(srcOverComposite, target);
                break;

            // 0xFB first fills with the brush through xorComposite, then draws the image through
            // dummyComposite.
            case 0xFB:
                this.fillShapeWithComposite(xorComposite, target);
                this.graphics.setComposite(dummyComposite);
                modifiedImage = image;
                break;

            default:
                this.graphics.setComposite(srcOverComposite);
                modifiedImage = image;
                break;
        }

        // Only the cases that set `modifiedImage` draw the image. clipImage cuts it to the source
        // rectangle and moves the target to match.
        if (modifiedImage != null) {
            try {
                Object[] rd = this.clipImage(modifiedImage, target, source);
                modifiedImage = (BufferedImage) rd[0];
                target = (Rectangle) rd[1];

                if (modifiedImage != null) {
                    // Places the image at the target and stretches it to the target's size.
                    // Example: a 200×100 image into a 100×50 target scales by 0.5 on each axis.
                    AffineTransform trf = AffineTransform.getTranslateInstance(target.x * 1.0, target.y * 1.0);
                    trf.scale(target.getWidth() / modifiedImage.getWidth(),
                            target.getHeight() / modifiedImage.getHeight());

                    try {
                        this.graphics.drawRenderedImage(modifiedImage, trf);
                    } catch (RasterFormatException rfe) {
                        String msg = rfe.getMessage();
                        if (!msg.equals("(x + width) is outside of Raster")) throw rfe;
                        // retry clipped to the current clip bounds
                        Shape clip = this.graphics.getClip();
                        this.applyClipShape(this.graphics.getClipBounds());
                        try {
                            this.graphics.drawRenderedImage(modifiedImage, trf);
                        } finally {
                            this.applyClipShape(clip);
                        }
                    }
                }
            }

            catch (Exception e) {
            }
        }
        // The composite in place on entry is restored on every path, including when the drawing
        // throws.
        this.graphics.setComposite(oldComposite);
    }

    /**
     * Returns {image, target}. `clip` is the source rectangle in image pixels. Any part of it
     * outside the image is cut away, and the same fraction is cut from the target. A source wholly
     * outside the image gives {null, null}, which the caller skips.
     */
    Object[] clipImage(BufferedImage img, Rectangle bounds, Rectangle clip) {
        float l = 0, r = 0, t = 0, b = 0;
        Dimension imgSize = new Dimension(img.getWidth(), img.getHeight());

        //compute retargeting on clipping
        if (clip != null) {
            int x1 = clip.x, x2 = clip.x + clip.width;
            int y1 = clip.y, y2 = clip.y + clip.height;

            if (x1 >= imgSize.width || y1 >= imgSize.height || x2 < 0 || y2 < 0) {
                return new Object[]{null, null};
            }

            if (x1 < 0) {
                // Example: a 100-pixel-wide image with a source at x = −20 and width 120 gives l =
                // 20/120. A target of width 240 then starts 40 further right and is 200 wide,
                // keeping the scale 240/120 = 2.
                l = (float) (-x1 / clip.getWidth());
                x1 = 0;
            }
            if (y1 < 0) {
                t = (float) (-y1 / clip.getHeight());
                y1 = 0;
            }
            if (x2 > imgSize.width) {
                r = (float) ((x2 - imgSize.width) / clip.getWidth());
                x2 = imgSize.width;
            }
            if (y2 > imgSize.height) {
                b = (float) ((y2 - imgSize.height) / clip.getHeight());
                y2 = imgSize.height;
            }
            clip = new Rectangle(x1, y1, x2 - x1, y2 - y1);
        }

        if (l + r + t + b > 0.000001) {
            bounds = new Rectangle(
                    (int) (bounds.x + l * bounds.width + .5),
                    (int) (bounds.y + t * bounds.height + .5),
                    (int) (bounds.width - (l + r) * bounds.width + .5),
                    (int) (bounds.height - (t + b) * bounds.height + .5));
        }

        // A subimage is cut only when the source is offset or smaller than the image; otherwise
        // the image itself is returned.
        if (clip != null && (clip.x != 0 || clip.y != 0 || clip.width < imgSize.width || clip.height < imgSize.height)) {
            return new Object[]{img.getSubimage(clip.x, clip.y, clip.width, clip.height), bounds};
        }
        return new Object[]{img, bounds};

    }


    /**
     * Any value other than 2 is stored as 1.
     */
    public void setNativeMode(int bypassMode) {
        if (bypassMode != 2)
            bypassMode = 1;

        this.state.strokeCap = bypassMode;
    }

    /**
     * Stores the raster-mode index that both hint methods read to choose the composite and the
     * antialiasing.
     */
    public void setSwitch(int composite) {
        this.state.fontSize = composite;
    }


    private void applyRenderingHintsForSwitch() {
        // Only indices 1 to 15 take a composite from the table and the antialiasing rules;
        // anything else falls back to source-over and the captured hints. The text checks
        // dereference `state.textFormat`, so a font must be selected, as the constructor ensures.
        if (this.state.fontSize > 0 &&
                this.state.fontSize < this.compositeTable.length) {
            this.graphics.setComposite(this.compositeTable[this.state.fontSize]);
            if (antialiasDisabled[this.state.fontSize]) {
                this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            } else
            if (this.state.textFormat.isEmbossed()) {
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            } else
            if (this.state.textFormat.isReversed()) {
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                if (this.lcdContrastHint == null) {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                } else {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
                }
            } else
            if (this.state.textFormat.isShadowed()) {
                if (this.lcdContrastHint == null) {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                } else {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
                }
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            } else {
                this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasHint);
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.textAntialiasHint);
                if (this.lcdContrastHint != null) {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
                }
            }
        } else {
            // fall back to the device graphics settings
            this.graphics.setComposite(srcOverComposite);
            this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasHint);
            this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.textAntialiasHint);
            if (this.lcdContrastHint != null) {
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
            }
        }
    }


    private void applyRenderingHintsDefault() {
        // Same hint logic as applyRenderingHintsForSwitch, but the composite is always
        // source-over, so shapes drawn through beginStrokeMode ignore the raster mode's composite.
        if (this.state.fontSize > 0 &&
                this.state.fontSize < this.compositeTable.length) {
            this.graphics.setComposite(srcOverComposite);
            if (antialiasDisabled[this.state.fontSize]) {
                this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            } else
            if (this.state.textFormat.isEmbossed()) {
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            } else
            if (this.state.textFormat.isReversed()) {
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                if (this.lcdContrastHint == null) {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                } else {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
                }
            } else
            if (this.state.textFormat.isShadowed()) {
                if (this.lcdContrastHint == null) {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                } else {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
                }
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            } else {
                this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasHint);
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.textAntialiasHint);
                if (this.lcdContrastHint != null) {
                    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
                }
            }
        } else {
            // fall back to the device graphics settings
            this.graphics.setComposite(srcOverComposite);
            this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasHint);
            this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.textAntialiasHint);
            if (this.lcdContrastHint != null) {
                this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
            }
        }
    }

    private String resolveFontName() {
        // The first ImageRecord in the filters that yields text supplies the font name; otherwise
        // the sans-serif family's name is used.
        if (contentFilters != null) {
            for (MetafileRecord record: contentFilters) {
                if (record instanceof ImageRecord) {
                    String text = ((ImageRecord) record).readText(this);
                    if (text != null) {
                        return text;
                    }
                }
            }
        }
        return FontFamily.getSansSerif().getName();
    }


    public void drawText(Metafile source, RecordBase item, int action, float adjX, float adjY) {
        this.drawTextRuns(source, new RecordBase[]{item}, action, adjX, adjY);
    }

    /**
     * For each run, draws the opaque background rectangle, sets the rotation and scale for the
     * run, optionally clips to the run's rectangle, lays out the glyphs at the recorded advances
     * and aligns them by `alphaMode`. It then draws the glyphs, decorations and text-run record,
     * and afterwards restores the transform and clip. The font is set once for all runs, before
     * the loop.
     */
    public void drawTextRuns(Metafile source, RecordBase[] items, int action, float adjX, float adjY) {
        String textChars;

        if (items == null) return;

        String fontFamilyName = (this.state.textFormat == null) ? null : this.state.textFormat.getFamilyName();

        boolean isSymbolFont = false;

        if (fontFamilyName != null) {
            for (int i = 0; i < symbolFontNames.length; i++) {
                if (symbolFontNames[i].compareToIgnoreCase(fontFamilyName) == 0) {
                    isSymbolFont = true;
                    break;
                }
            }
        }

        // in transient mode fonts are always applied rotated
        int fontAction = this.isTransient ? 2 : action;

        // For a placeable, bare metafile whose font charset is not 2 and which TextFontUtil
        // reports as a symbol font, the family is replaced by resolveFontName's choice, keeping
        // style and size. The symbol mapping is then skipped. The substitute descriptor is applied
        // to the graphics but is not stored in the state.
        if (source.isPlaceable() && source instanceof MetafileRenderer && ((MetafileRenderer) source).isBareMetafile() && this.state.textFormat.getCharset() != 2 && isNativeFont(fontFamilyName)) { // not symbol
            isSymbolFont = false;
            Font font = (fontAction == 2) ?
                    this.state.textFormat.getRotatedFont() : this.state.textFormat.getFont();
            font = new Font(resolveFontName(), font.getStyle(), font.getSize());
            FontDescriptor fontDescriptor = new FontDescriptor(this, new LogFont(font));
            fontDescriptor.getFamilyName();
            applyFont(fontAction, fontDescriptor);
        } else {
            applyFontMode(fontAction);
        }


        AffineTransform oldTransform = this.state.deviceTransform;
        Point2D.Float position = new Point2D.Float();
        AffineTransform patchTransform = null;

        // Taken after the font is applied, so the ascent and height belong to the font the runs
        // are drawn in. `dy` moves a top-aligned position down to the baseline.
        FontMetrics fontMetrics = this.graphics.getFontMetrics();
        int dy = fontMetrics.getMaxAscent();
        int h = fontMetrics.getHeight();

        for (int itemIndex = 0; itemIndex < items.length; itemIndex++) {
            RecordBase item = items[itemIndex];

            textChars = item.getText();
            int charWidthMultiplier = 1;

            if (textChars == null) {
                int charset;

                if (this.state.textFormat != null) {
                    charset = this.state.textFormat.getCharset();
                } else {
                    charset = 1;
                }

                // With no text string, the raw bytes are decoded through the charset's encoding,
                // which also gives how many offsets each wide character consumes.
                textChars = fontRegistry.getEncoding(charset).decode(item.getData());
                charWidthMultiplier = fontRegistry.getEncoding(charset).getCharWidth();
            }

            Shape clip = null;
            Shape textClip = null;

            // the text's rectangle between its corners (on a page flipped upwards its top is above its bottom)
            Shape textBounds = normalizeFrame(item.getBounds());

            // ETO_OPAQUE fills the rectangle also where there is no text (a common way to fill one)
            if ((item.getFlags() & TiffTags.FLAG_2) != 0 && textBounds != null) {
                // The fill paint is the background color, set through applyFillPaint rather than
                // through the brush.
                this.applyFillPaint();
                this.fillShapeInternal(textBounds);
            }

            if ((textChars == null) || (textChars.length() == 0)) {
                continue;
            }

            // The current clip is saved so that it can be restored after this run. The rectangle
            // is also kept in device space, because the transforms applied below reset the clip.
            if ((item.getFlags() & TiffTags.FLAG_4) != 0) {
                //take clip snapshot
                clip = this.graphics.getClip();
                this.graphics.clip(textBounds);
                textClip = this.graphics.getTransform().createTransformedShape(textBounds);
            }

            double posX = (double) item.getLocation().x;
            double posY = (double) item.getLocation().y;

            float rotationSign = 1.0f;

            // The page's flips (a mapping mode whose y grows upwards, or extents of opposite signs)
            // leave text upright: the unit transform holds them, else the extents' signs do.
            AffineTransform unit = this.state.inverseTransform;
            // Example: a unit transform with a negative y scale gives pageFlipY = −1. With no unit
            // transform, a negative product of the two rectangles' heights does the same.
            int pageFlipX = unit != null ? (unit.getScaleX() < 0 ? -1 : 1)
                    : ((float) this.state.bounds.width * this.state.clipBounds.width < 0 ? -1 : 1);
            int pageFlipY = unit != null ? (unit.getScaleY() < 0 ? -1 : 1)
                    : ((float) this.state.bounds.height * this.state.clipBounds.height < 0 ? -1 : 1);

            // Action 2 rotates about the run's location by `textFormat.getSize()` read as degrees,
            // after undoing any page flips about that same point. Example: 90 rotates by −π/2.
            if (action == 2) {
                AffineTransform tf = oldTransform;
                if (tf != null) {
                    tf = (AffineTransform) tf.clone();
                } else {
                    tf = new AffineTransform();
                }

                // the flips undone, the escapement below turns the text as on an unflipped page
                if (pageFlipX < 0 || pageFlipY < 0) {
                    tf.translate(item.getLocation().x, item.getLocation().y);
                    tf.scale(pageFlipX, pageFlipY);
                    tf.translate(-item.getLocation().x, -item.getLocation().y);
                }

                tf.rotate(-this.state.textFormat.getSize() * Math.PI / 180.0, item.getLocation().x, item.getLocation().y);

                applyTransform(tf);
            } else {
                // Builds the run's transform about its location: a rotation, then an optional
                // scale of adjX/|adjY| horizontally and the sign of adjY vertically, then a
                // vertical flip when the page is flipped. Example: adjX 2 and adjY −4 give
                // scale(0.5, −1), and the negative adjY also turns off the page flip.
                double angle = -this.state.textFormat.getSize() / 180.0f * Math.PI;
                // a page flipped upwards turns the text back upright, unless the record's scale does
                boolean pageFlip = pageFlipY < 0 && !(Math.abs(adjX) > 0.0f && adjY < 0);
                AffineTransform tf = (oldTransform == null) ? new AffineTransform() : ((AffineTransform) oldTransform.clone());
                tf.translate(item.getLocation().x, item.getLocation().y);
                tf.rotate(pageFlip ? -angle : angle);
                if (Math.abs(adjX) > 0.0f && Math.abs(adjY) > 0.0f) {
                    tf.scale(adjX / Math.abs(adjY), (adjY < 0) ? -1 : 1);
                }
                if (pageFlip) {
                    tf.scale(1, -1);
                }
                tf.translate(-item.getLocation().x, -item.getLocation().y);

                applyTransform(tf);
            }

            // The casts to MetafileRenderer run only in transient mode, where `source` must be
            // one. Compensation replaces the unit transform with one that uses its y scale on both
            // axes and keeps its shear and translation. The original is kept in `patchTransform`
            // until the loop ends.
            boolean textCompensation = this.isTransient && !((MetafileRenderer) source).hasPlaceableHeader()
                    && !this.state.textFormat.getFamilyName().equals("");

            if (textCompensation) {
                if (this.state.inverseTransform != null) {
                    patchTransform = this.state.inverseTransform;
                    double scale = patchTransform.getScaleY();
                    this.state.inverseTransform = new AffineTransform(scale, patchTransform.getShearY(),
                            patchTransform.getShearX(), scale, patchTransform.getTranslateX(),
                            patchTransform.getTranslateY()); //keep positioning
                }
                reapplyTransform();
            }

            // the transforms above reset the clip: clip to the text's rectangle again, in device space
            if (textClip != null) {
                AffineTransform textTransform = this.graphics.getTransform();
                this.graphics.setTransform(new AffineTransform());
                this.graphics.clip(textClip);
                this.graphics.setTransform(textTransform);
            }

            // map symbol font characters into the private use area
            if (isSymbolFont) {
                char[] chars = textChars.toCharArray();
                for (int i = 0; i < chars.length; i++)
                    if ((chars[i] & 0xff00) == 0) chars[i] |= 0xF000;
                textChars = new String(chars);
                // where no Symbol font shows them, Symbol's characters are taken as the Unicode
                // characters they stand for
                if ("Symbol".equalsIgnoreCase(fontFamilyName) && this.graphics.getFont().canDisplayUpTo(textChars) != -1) {
                    for (int i = 0; i < chars.length; i++) {
                        char unicode = (chars[i] & 0xff00) == 0xF000 ? SymbolFontMap.toUnicode(chars[i] & 0xFF) : 0;
                        if (unicode != 0) chars[i] = unicode;
                    }
                    textChars = new String(chars);
                }
            }

            // convert to glyph vector for rasterizer;
            GlyphVector gv;

            // Three layouts: glyph codes read from the raw bytes, right-to-left layout of the
            // text, or plain left-to-right layout.
            if ((item.getFlags() & TiffTags.FLAG_16) != 0) {
                gv = this.createGlyphVectorFromCodes(item.getData());
            } else if ((item.getFlags() & TiffTags.FLAG_128) != 0) {
                char[] chars = textChars.toCharArray();
                gv = this.graphics.getFont().layoutGlyphVector(this.graphics.getFontRenderContext(),
                        chars, 0, chars.length, Font.LAYOUT_RIGHT_TO_LEFT);
            }
            else {
                gv = this.graphics.getFont().createGlyphVector(this.graphics.getFontRenderContext(), textChars);
            }
            float right = -1;

            if (item.getCharOffsets() != null) {
                int[] offsets = item.getCharOffsets();
                // Example: offsets {10, 0, 12, 0} become {10, 12}.
                if ((item.getFlags() & TiffTags.FLAG_8192) != 0) {
                    // ETO_PDY: the spacing comes in pairs, the horizontal value first
                    int[] horizontal = new int[offsets.length / 2];
                    for (int i = 0; i < horizontal.length; i++) {
                        horizontal[i] = offsets[2 * i];
                    }
                    offsets = horizontal;
                }
                // For right-to-left text the offsets are reversed so they line up with the glyphs
                // in visual order.
                if ((item.getFlags() & TiffTags.FLAG_128) != 0) {
                    int[] o = new int[offsets.length];
                    for (int i = 0; i < offsets.length; i++)
                        o[i] = offsets[offsets.length - 1 - i];
                    offsets = o;
                }

                int glyphCount = gv.getNumGlyphs();
                int[] charIndices = gv.getGlyphCharIndices(0, glyphCount, null);
                // Makes the character indices ascending, so glyph i is paired with offsets in
                // logical order.
                if (charIndices[0] > charIndices[charIndices.length - 1]) { // reverse order
                    for (int i = 0, half = charIndices.length / 2; i < half; i++) {
                        int t = charIndices[i];
                        charIndices[i] = charIndices[charIndices.length - 1 - i];
                        charIndices[charIndices.length - 1 - i] = t;
                    }
                }
                int k = 0;
                float advance = 0.0f;
                for (int i = 0; i < glyphCount; i++) {
                    float adv = 0.0f;
                    // A character above 0x7F consumes `charWidthMultiplier` offsets, and any other
                    // character consumes one. Example: with multiplier 2, "aé" takes offsets[0]
                    // for 'a' and offsets[1] + offsets[2] for 'é'. Offsets that run out count as
                    // zero.
                    int charCount = (textChars.charAt(charIndices[i]) > 0x7f) ? charWidthMultiplier : 1;
                    for (int j = 0; j < charCount; j++) {
                        if (k < offsets.length) adv += offsets[k];
                        k++;
                    }

                    // The ratio of the original unit transform's x and y scales. Under
                    // compensation it turns the recorded advances into the patched space. Example:
                    // scales 0.5 and 0.8 give 0.625.
                    double conv = (patchTransform == null) ? 1.0 : (patchTransform.getScaleX() / patchTransform.getScaleY());

                    // adjust glyph
                    if (textCompensation && charWidthMultiplier > 1) {
                        GlyphMetrics metrics = gv.getGlyphMetrics(i);
                        double aw = metrics.getAdvanceX();

                        // For wide characters under compensation, each glyph is stretched
                        // horizontally so that its own advance matches the recorded one.
                        gv.setGlyphTransform(i, textCompensation ? AffineTransform.getScaleInstance(
                                adv / aw * conv, 1.0) : new AffineTransform());
                    }

                    // position glyphs by the recorded advances
                    gv.setGlyphPosition(i, new Point2D.Float(advance, 0.0f));

                    advance += adv * conv;
                    // After the loop, `right` is the last glyph's position plus its logical width,
                    // which gives the run's total width.
                    right = (float) gv.getGlyphPosition(i).getX() +
                            ((float) (gv.getGlyphLogicalBounds(glyphCount - 1)).getBounds2D().getWidth());
                }
            } else if (this.state.dashPhase != 0) {
                // Without offsets, glyph i is shifted by i × spacing, and the end position at
                // index glyphCount by glyphCount × spacing. Example: spacing 2 with three glyphs
                // shifts by 2 and 4, and the end by 6.
                int glyphCount = gv.getNumGlyphs();
                float advance = (float) this.state.dashPhase;
                for (int i = 1; i < glyphCount; i++) {
                    gv.setGlyphPosition(i,
                            new Point2D.Float(
                                    (float) (gv.getGlyphPosition(i)).getX() + advance * i, 0.0f));
                }
                gv.setGlyphPosition(glyphCount,
                        new Point2D.Float(
                                (float) (gv.getGlyphPosition(glyphCount)).getX() + advance * glyphCount, 0.0f));
            }

            int textAlign = this.state.alphaMode;

            Rectangle2D logicalBounds = gv.getLogicalBounds();
            // The width is the measured total from the offsets when there is one, otherwise the
            // rounded logical width. The height is the font's line height.
            Dimension size = new Dimension((int) ((right >= 0) ? right : logicalBounds.getWidth() + 0.5), h);

            boolean useTransient = useTransientTransform(source, textAlign);

            // use the current point when requested
            if (useTransient) {
                posX = this.getCurrentX();
                posY = this.getCurrentY();
            }
            // compensate for the patched unit transform
            if (patchTransform != null) {
                // Example: posX 100 with an original x scale of 0.5 and a patched scale of 0.8
                // becomes 62.5.
                posX = posX * patchTransform.getScaleX() / this.state.inverseTransform.getScaleX();
                posY = posY * patchTransform.getScaleY() / this.state.inverseTransform.getScaleY();
            }

            // Bits 1–2 of the alignment flags: 2 aligns the right edge with the position and 6
            // centres the text, using integer halving. Example: width 80 centred moves posX back
            // by 40.
            switch (textAlign & 6) {
                case 2:
                    posX -= size.width;
                    break;
                case 6:
                    posX -= size.width / 2;
                    break;
                default:
                    break;
            }

            // Bits 3–4 of the alignment flags: 24 moves up by the ascent, so drawing at posY + dy
            // puts the baseline at the given y. 8 moves up by the full height, and 0 keeps the top
            // there.
            switch (textAlign & 0x18) {
                case 24:
                    posY -= dy;
                    break;
                case 8:
                    posY -= size.height;
                    break;
                default:
                    break;
            }

            // The opaque background covers the run's measured box, under the run's transform.
            if (this.state.hasBackColor) {
                this.applyFillPaint();
                this.graphics.fill(new Rectangle2D.Double(posX, posY, size.width, size.height));
            }

            // Text is drawn in the foreground color. The cache value 4 makes repeated runs skip
            // setting the paint again.
            this.applyStrokePaint();

            this.graphics.drawGlyphVector(gv, (float) posX, (float) posY + dy);

            // record the text run if collecting
            if (this.textRuns != null) {
                this.textRuns.add(new TextRun(
                        (float) posX, (float) posY + dy,
                        textChars, this.graphics.getFont(), this.graphics.getColor(), this.graphics.getTransform()));
            }

            if ((this.state.textFormat.isUnderlined()) || (this.state.textFormat.isStrikethrough())) {
                // The line width is the height divided by 22; example: a height of 22 gives 1. The
                // underline runs one width above the bottom of the box, and the strikethrough runs
                // half the ascent above the bottom.
                float stridth = h / 22.0f;
                this.graphics.setStroke(new BasicStroke(stridth));

                if (this.state.textFormat.isUnderlined()) {
                    this.graphics.draw(new Line2D.Float((float) posX + stridth,
                            (float) posY + size.height - stridth,
                            (float) posX + size.width - stridth,
                            (float) posY + size.height - stridth));
                }

                if (this.state.textFormat.isStrikethrough()) {
                    this.graphics.draw(new Line2D.Float((float) posX + stridth,
                            (float) posY + size.height - dy / 2.0f,
                            (float) posX + size.width - stridth,
                            (float) posY + size.height - dy / 2.0f));
                }
            }

            // update the current point if requested
            if (this.hasUnderline(textAlign)) {
                // Only the x coordinate advances, by the run's width, starting from the rounded
                // draw position.
                this.updateCurrentPoint(((int) Math.round(posX)) + size.width, this.getCurrentY());
            }

            // restore initial scale and clip states
            this.applyTransform(oldTransform);

            if ((item.getFlags() & TiffTags.FLAG_4) != 0) {
                this.applyClipShape(clip);
            }
        }

        // restore the unit transform patched for text compensation
        if (patchTransform != null) {
            // Puts the original unit transform back once after all runs, then reapplies the device
            // transform so the graphics follows it.
            this.state.inverseTransform = patchTransform;
            this.applyTransform(this.state.deviceTransform);
        }
    }


    private boolean isNativeFont(String fontFamilyName) {
        // Each family name is checked once and the answer is cached.
        Boolean bp = fontNativeCache.get(fontFamilyName);
        if (bp != null) {
            return bp;
        }

        bp = TextFontUtil.isSymbolFont(fontFamilyName);

        fontNativeCache.put(fontFamilyName, bp);
        return bp;
    }

    /**
     * Bit 0 of the alignment flags, except in transient mode without a placeable header, where the
     * record's own position is used.
     */
    private boolean useTransientTransform(Metafile metafile, int textAlign) {
        if (this.isTransient && !((MetafileRenderer) metafile).hasPlaceableHeader()) {
            return false;
        }
        return ((textAlign & 1) == 1);
    }

    /**
     * Tests the same bit 0 as useTransientTransform. drawTextRuns uses it to decide whether a run
     * advances the current point.
     */
    private boolean hasUnderline(int textAlign) {
        return ((textAlign & 1) == 1);
    }


    // *** Object Table methods ***

    public void setObject(int id, Object resource) {
        // Grows the table with null slots up to `id`. Example: with size 2 and id 5, slots 2–4
        // become null and the resource goes into slot 5. A negative id appends the resource at the
        // end.
        if (id >= 0 && id < this.objects.size()) {
            this.objects.set(id, resource);
        } else {
            this.objects.ensureCapacity(id + 1);
            for (int i = this.objects.size(); i < id; i++) {
                this.objects.add(null);
            }
            this.objects.add(resource);
        }
    }

    Object getObject(int objectId) {
        if (objectId >= 0 && objectId < this.objects.size()) {
            return this.objects.get(objectId);
        }
        return null;
    }

    /**
     * Returns the object only when it is a RectangleRegion; otherwise, or for an id out of range,
     * it returns null.
     */
    public RectangleRegion getFontObject(int id) throws RenderException {
        Object obj = this.getObject(id);
        if (obj instanceof RectangleRegion) {
            return (RectangleRegion) obj;
        }
        return null;
    }

    public int addObject(Object resource) {
        // Reuses the first free slot. Example: [pen, null, brush] puts the resource at index 1.
        for (int i = 0; i < this.objects.size(); i++) {
            if (this.objects.get(i) == null) {
                this.objects.set(i, resource);
                return i;
            }
        }
        this.objects.add(resource);
        return this.objects.size() - 1;
    }

    /**
     * A positive id beyond the table, or an empty slot, is ignored. A pen or brush drops the cache
     * only if that mode was the one in place. A font always forces the next text call to apply it.
     * A region becomes the clip at once. Any other type is ignored.
     */
    public void selectObject(int id) {
        Object obj;

        // negative ids select stock objects
        if (id < 0) {
            if ((id &= 0x7FFFFFFF) < defaultObjects.length) {
                obj = defaultObjects[id];
            } else {
                obj = null;
            }
        } else {
            if (id < this.objects.size()) {
                obj = this.objects.get(id);
            } else {
                return;
            }
        }

        if (obj == null) return;
        if (obj instanceof Pen) {
            this.state.pattern = (Pen) obj;
            if (this.pathState == 1) this.pathState = 0;
        } else
        if (obj instanceof Brush) {
            this.state.shader = (Brush) obj;
            if (this.pathState == 2) this.pathState = 0;
        } else
        if (obj instanceof FontDescriptor) {
            this.state.textFormat = (FontDescriptor) obj;
            this.fontState = 0;
        } else {
            if (obj instanceof RectangleRegion) { // clipping
                setClipShape((RectangleRegion) obj);
            }
        }
    }


    public void clearObject(int objectId) {
        // The slot becomes free for addObject. Selecting it afterwards does nothing until it is
        // filled again.
        if (objectId >= 0 && objectId < this.objects.size()) {
            this.objects.set(objectId, null);
        } else {
            return;
        }
    }


    // ***
    // *** Protected graphics auxiliaries ***
    // ***

    private void updateCurrentPoint(int x, int y) {
        this.currentPoint.move(x, y);
    }

    private int getCurrentX() {
        return this.currentPoint.x;
    }

    private int getCurrentY() {
        return this.currentPoint.y;
    }

    /**
     * Skips all setup while the stroke mode is still in place. Otherwise the pen is asked to draw
     * its setup onto the renderer, and then the raster mode's composite and hints are applied.
     */
    private void beginShapeMode() {
        if (this.pathState == 1) return;

        this.pathState = 1;

        if (this.state.pattern != null) {
            this.state.pattern.draw(this);
        }
        this.applyRenderingHintsForSwitch();
    }


    private void beginStrokeMode() {
        if (this.pathState == 1) return;

        this.pathState = 1;

        if (this.state.pattern != null) {
            this.state.pattern.draw(this);
        }
        this.applyRenderingHintsDefault();
    }

    /**
     * Lets the current brush set its paint on the graphics, then applies the raster mode's
     * composite and hints. Value 2 in the cache skips all this on repeated fills.
     */
    private void beginFillMode() {
        if (this.pathState == 2) return;

        this.pathState = 2;
        if (this.state.shader != null) {
            this.state.shader.paint(this);
        }
        this.applyRenderingHintsForSwitch();
    }

    /**
     * Both methods share `pathState` with the shape modes, so after text or a background fill the
     * next shape draw sets up its pen or brush again.
     */
    private void applyStrokePaint() {
        if (this.pathState == 4) return;

        this.pathState = 4;
        if (this.state.foreground != null) this.graphics.setPaint(this.state.foreground);
    }


    private void applyFillPaint() {
        if (this.pathState == 3) return;

        this.pathState = 3;
        if (this.state.backColor != null) this.graphics.setPaint(this.state.backColor);
    }


    private void applyFontMode(int mode) {
        applyFont(mode, this.state.textFormat);
    }


    private void applyFont(int action, FontDescriptor font) {
        // Action 1 maps to state 2 and anything else to state 1. A second call in the same state
        // does nothing, even with a different descriptor, so code that changes the font must reset
        // `fontState`, as selectObject and restoreState do.
        int newFontState = (action == 1) ? 2 : 1;
        if (this.fontState == newFontState) {
            return; // do not reset if same
        }

        this.fontState = newFontState;
        if (font != null) font.applyTo(this, action);
        this.applyRenderingHintsForSwitch();
    }


    private void applyTransform(AffineTransform transform) {
        if (transform == null) transform = new AffineTransform();

        // A null transform becomes identity. The given object is stored as the device transform as
        // it is, and a clone is composed further.
        this.state.deviceTransform = transform;

        transform = (AffineTransform) transform.clone();

        // apply the unit transform
        if (this.state.inverseTransform != null) {
            // The unit transform is applied after the device transform, and the result is
            // `state.transform`, which maps record points into vector space. The graphics gets the
            // base transform applied after that as well.
            transform.preConcatenate(this.state.inverseTransform);
        }

        // store for shape computations in vector space
        this.state.transform = new AffineTransform(transform);

        if (this.baseTransformCopy != null) {
            transform.preConcatenate(this.baseTransformCopy);
        }

        this.graphics.setTransform(transform);

        // The cached clip is expressed in the graphics' user space, so it must be recomputed
        // whenever the transform changes.
        this.state.clip = null;
        updateClip();
    }


    protected void reapplyTransform() {
        applyTransform(this.state.deviceTransform);
    }


    private void updateUnitTransform() {
        // Mode 1 uses scale 1. Modes 2–6 scale by `unitScaleX`/`unitScaleY` over 10, 100,
        // 100/25.4, 1000/25.4 and 1440/25.4 with y negated. Modes 7 and 8 use the ratio of
        // `bounds` to `clipBounds`. Any other mode returns and leaves the transform as it was.
        double scaleX = 0;
        double scaleY = 0;

        switch (this.state.strokeJoin) {
            case 1:
                scaleY = scaleX = 1;
                break;

            case 2:
                scaleX = this.unitScaleX / 10.0;
                scaleY = -this.unitScaleY / 10.0;
                break;

            case 3:
                scaleX = this.unitScaleX / 100.0;
                scaleY = -this.unitScaleY / 100.0;
                break;

            case 4:
                scaleX = this.unitScaleX * 25.4 / 100.0;
                scaleY = -this.unitScaleY * 25.4 / 100.0;
                break;

            case 5:
                scaleX = this.unitScaleX * 25.4 / 1000.0;
                scaleY = -this.unitScaleY * 25.4 / 1000.0;
                break;

            case 6:
                scaleX = this.unitScaleX * 25.4 / 1440.0;
                scaleY = -this.unitScaleY * 25.4 / 1440.0;
                break;

            case 7:
            case 8:
                scaleX = this.state.bounds.getWidth() / this.state.clipBounds.getWidth();
                scaleY = this.state.bounds.getHeight() / this.state.clipBounds.getHeight();
                break;

            default:
                return;
        }

        // The translation sends the `clipBounds` origin to the `bounds` origin. Example: origin
        // (10, 0) with scale 2 and `bounds` at (0, 0) gives x' = 2x − 20, so x = 10 maps to 0.
        AffineTransform transform = AffineTransform.getTranslateInstance(
                -this.state.clipBounds.x * scaleX + this.state.bounds.x,
                -this.state.clipBounds.y * scaleY + this.state.bounds.y);
        transform.scale(scaleX, scaleY);
        this.state.inverseTransform = transform;
        reapplyTransform();
    }


    private void setClipShape(Shape shape) {
        // Clears the cached clip and the cached combined shape, so updateClip builds both again
        // from the new region.
        this.state.clip = null;
        this.state.strokeShape = null;
        this.state.outline = shape;
        updateClip();
    }


    void applyClipShape(Shape shape) {
        if (shape == null) {
            this.graphics.setClip(null);
        } else {
            // A shape that simplifies to a Rectangle2D.Double as wide or as tall as the bounds of
            // a new PathDrawing removes the clip instead of setting it. Other shapes are set as
            // they are.
            Shape simp = GraphicsHelper.simplifyRectangle(shape);
            if (simp instanceof Rectangle2D.Double) {

                PathDrawing pd = new PathDrawing();
                Rectangle rectangle = pd.getBounds();

                if (((Rectangle2D.Double) simp).getWidth() >= rectangle.width
                        || ((Rectangle2D.Double) simp).getHeight() >= rectangle.height) {
                    this.graphics.setClip(null);
                } else {
                    this.graphics.setClip(simp);
                }
            } else {
                this.graphics.setClip(shape);
            }
        }
    }


    private void updateClip() {
        // combine with internal clip, nothing to compute if neither is set
        if (this.state.clip == null && (this.clipRegion.getClip() != null || this.state.outline != null)) {
            if (this.state.strokeShape == null) {
                if (this.clipRegion.getClip() != null) {
                    if (this.state.outline != null) {
                        Area area = new Area(this.state.outline);
                        area.intersect(new Area(this.clipRegion.getClip()));
                        this.state.strokeShape = area;
                    } else {
                        this.state.strokeShape = this.clipRegion.getClip();
                    }

                } else {
                    this.state.strokeShape = this.state.outline;
                }
            }

            if (this.state.transform != null) {
                try {
                    AffineTransform inverse = this.state.transform.createInverse();
                    this.state.clip = inverse.createTransformedShape(this.state.strokeShape);
                } catch (NoninvertibleTransformException e) {
                    this.state.clip = this.state.strokeShape;
                }
            } else {
                this.state.clip = this.state.strokeShape;
            }
        }
        applyClipShape(this.state.clip);
    }


    private void strokeShape(Shape shape) {
        // A custom stroke draws the shape under the graphics' current transform. Any other stroke
        // takes the shape into vector space and draws it under the base transform alone, so the
        // pen's width is not scaled by the record transforms.
        this.beginShapeMode();

        if (this.state.pattern.isCustomStroke()) {
            this.graphics.draw(shape);
        } else {
            AffineTransform transform;

            if (this.state.transform != null) {
                transform = this.state.transform;
            } else {
                transform = new AffineTransform();
            }

            boolean isFlippedRect = (shape instanceof Rectangle) &&
                    ((transform.getType() & AffineTransform.TYPE_FLIP) != 0);

            if (isFlippedRect) {
                // normalize negative extents of the flipped rectangle
                Rectangle r = (Rectangle) ((Rectangle) shape).clone();
                if (transform.getScaleX() < 0) {
                    r.x += r.width;
                    r.width = -r.width;
                }
                if (transform.getScaleY() < 0) {
                    r.y += r.height;
                    r.height = -r.height;
                }
                shape = r;
            }
            //transform shape to target space
            shape = transform.createTransformedShape(shape);

            AffineTransform oldTransform = this.graphics.getTransform();
            this.graphics.setTransform(this.baseTransformCopy);
            this.drawPenGaps(shape);
            this.graphics.draw(shape);
            this.graphics.setTransform(oldTransform);
        }
    }

    /**
     * In the OPAQUE background mode the gaps of a pen that is not solid take the background colour:
     * the shape is stroked solid in that colour under the dashes.
     */
    private void drawPenGaps(Shape shape) {
        // Returns at once unless the background is opaque, a background color exists and the
        // stroke is a dashed BasicStroke.
        Stroke stroke = this.graphics.getStroke();
        if (!this.state.hasBackColor || this.state.backColor == null || !(stroke instanceof BasicStroke)
                || ((BasicStroke) stroke).getDashArray() == null) {
            return;
        }
        BasicStroke dashed = (BasicStroke) stroke;
        Paint paint = this.graphics.getPaint();
        // The solid copy is drawn first, so the dashes that follow are painted over it. The stroke
        // and paint are then put back.
        this.graphics.setStroke(new BasicStroke(dashed.getLineWidth(), dashed.getEndCap(), dashed.getLineJoin(),
                dashed.getMiterLimit()));
        this.graphics.setPaint(this.state.backColor);
        this.graphics.draw(shape);
        this.graphics.setPaint(paint);
        this.graphics.setStroke(stroke);
    }


    private void fillShapeInternal(Shape shape) {
        AffineTransform transform;

        if (this.state.transform != null) {
            transform = this.state.transform;
        } else {
            transform = new AffineTransform();
        }

        // Base transform applied after `state.transform`, set explicitly so the fill does not
        // depend on whatever transform another drawing call left on the graphics.
        AffineTransform fullTransform = new AffineTransform(this.baseTransformCopy);
        fullTransform.concatenate(transform);

        AffineTransform oldTransform = this.graphics.getTransform();

        // restore the transform even if filling fails
        try {
            this.graphics.setTransform(fullTransform);
            this.graphics.fill(shape);
        } finally {
            this.graphics.setTransform(oldTransform);
        }
    }


    public void setDashParams(int dashLen, int dashGap) {
        this.state.dashLength = dashLen;
        this.state.dashGap = dashGap;
    }


    private void applyFitScale() {
        // Only mode 7 is fitted. Both axes get the smaller absolute ratio, and each keeps its own
        // sign. Example: `clipBounds` 1000×500 and `bounds` 400×−400 give ratios 0.4 and −0.8, so
        // `bounds` becomes 400×−199, because −199.5 truncates toward zero.
        if (this.state.strokeJoin != 7) return;

        // scale to the min of sides

        double scaleX, scaleY;

        scaleX = this.state.bounds.getWidth() / this.state.clipBounds.getWidth();
        scaleY = this.state.bounds.getHeight() / this.state.clipBounds.getHeight();

        double signX = sign(scaleX);
        double signY = sign(scaleY);

        scaleX = Math.min(Math.abs(scaleX), Math.abs(scaleY));
        scaleY = scaleX;

        this.state.bounds.setSize((int) (this.state.clipBounds.width * scaleX * signX + 0.5),
                (int) (this.state.clipBounds.height * scaleY * signY + 0.5));
    }


    private void scaleRectangle(Rectangle mappedRect, int newWidth, int oldWidth, int newHeight, int oldHeight) {
        Dimension size = mappedRect.getSize();
        // Example: a width of 100 with new 3 and old 2 becomes (int)(150 + 0.5) = 150.
        mappedRect.setSize((int) (size.getWidth() * newWidth / oldWidth + 0.5),
                (int) (size.getHeight() * newHeight / oldHeight + 0.5));
    }

    public final String decodeText(int charset, byte[] unicode) {
        return this.fontRegistry.getEncoding(charset).decode(unicode);
    }


    public final Color mapColor(Color color) {
        // `colorMapper` is set by the constructor in every case, so this call has a mapper to use.
        return this.colorMapper.mapColor(color);
    }


    private GlyphVector createGlyphVectorFromCodes(byte[] unicode) {
        // Reads little-endian 16-bit glyph codes; an odd trailing byte is dropped. Example: bytes
        // 0x34, 0x12 give 0x1234. The font comes from `state.textFormat`, not from the graphics.
        int[] charCodes = new int[unicode.length / 2];
        for (int i = 0; i < charCodes.length; i++) {
            charCodes[i] = ((unicode[i * 2 + 1] & 0xFF) << 8) |
                    (unicode[i * 2] & 0xFF);
        }
        return this.state.textFormat.getFont().createGlyphVector(this.graphics.getFontRenderContext(), charCodes);
    }


    public boolean needsColorReset() {
        // Returns false only when the brush is a SolidBrush whose color equals the pen's paint, or
        // when there is no pen paint and the brush color is null. Any other brush gives true.
        boolean result = true;

        if (this.state.shader instanceof SolidBrush) {
            if (this.state.pattern != null && this.state.pattern.getPaint() != null) {
                result = !this.state.pattern.getPaint().equals(((SolidBrush) this.state.shader).getColor());
            } else {
                result = (((SolidBrush) this.state.shader).getColor() != null);
            }
        }

        return result;
    }


    // ***
    // *** Public properties ***
    // ***

    public Graphics2D getGraphics() {
        return this.graphics;
    }

    public Graphics getPage() {
        return this.page;
    }

    public GraphicsContext getState() {
        // Returns the live context rather than a copy, so changes made through it affect drawing
        // at once, but the caches and the transform are not refreshed.
        return this.state;
    }

    public void setUnitScaleX(double unitScaleX) {
        this.unitScaleX = unitScaleX;
    }

    public void setUnitScaleY(double unitScaleY) {
        this.unitScaleY = unitScaleY;
    }

    public Dimension getPageSize() {
        return this.pageSize;
    }

    /**
     * Must be set before setUnitMode(7) and before combineRegion modes 3 or 4 meet a null region.
     */
    public void setPageSize(Dimension pageSize) {
        this.pageSize = pageSize;
    }

    public Dimension getViewSize() {
        return this.viewSize;
    }

    public void setViewSize(Dimension viewSize) {
        this.viewSize = viewSize;
    }

    public boolean isTransient() {
        return this.isTransient;
    }

    public void setTransient(boolean transientMode) {
        this.isTransient = transientMode;
    }

    public float getLineWidthFactor() {
        return this.lineWidthFactor;
    }

    public void setLineWidthFactor(float lineWidthFactor) {
        this.lineWidthFactor = lineWidthFactor;
    }

    /**
     * resolveFontName reads this collection when it substitutes a font for a bare placeable
     * metafile.
     */
    public void setContentFilters(Collection<MetafileRecord> contentFilters) {
        this.contentFilters = contentFilters;
    }
}
