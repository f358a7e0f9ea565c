/*
 * Holds the graphics state that a metafile player reads and changes while it replays records:
 * colors, modes, the selected font, pen and brush objects, the clip path, and the transforms that
 * map logical coordinates onto the renderer. Drawing objects are looked up by handle in the
 * renderer's sink and stored in fields. The paints and fonts derived from them are cached in
 * fontHandle, penHandle and fontInfo, cleared whenever their inputs change, and rebuilt lazily by
 * the getters. The coordinate chain is the mapping transform, built from mapMode, the window
 * rectangle and the renderer's transform, multiplied with pageTransform. copy() gives a snapshot
 * whose transforms and clip are independent of later edits.
 */
package com.belvovio.watermark.internal.content.internal.operators;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.PathDrawing;
import com.belvovio.watermark.internal.content.core.render.internal.font.FontCatalog;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.content.core.render.internal.graphics.TextFont;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util2.Units;

/**
 * Drawing state of a metafile device context.
 */
public class DeviceContext implements Cloneable {
    private FloatRectangle worldTransform = new FloatRectangle();
    /**
     * initialize fills this object in place with copyTo, so the field must hold a private copy and
     * not the shared Empty instance.
     */
    private FloatRectangle windowRect = FloatRectangle.Empty.copy();
    /**
     * A private copy for the same reason: initialize and setMapMode write the page size into it
     * with copyTo.
     */
    private FloatSize scaleSize = FloatSize.Empty.copy();
    /**
     * modifyPageTransform multiplies into this matrix in place, which is why copy() duplicates it.
     */
    private Matrix pageTransform;
    /**
     * Null until getMappingTransformOrInit first builds it. Only updateMappingTransform replaces
     * it; changing the map mode, window or scale does not rebuild it.
     */
    private Matrix mappingTransform;
    /**
     * Null means no clip. getClipPath creates an empty path on first access, after which
     * hasClipPath reports true.
     */
    private PathDrawing clipPath;

    private com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen fontHandle; // These 2 are used for rendering:
    /**
     * Paint cached by getPen from penObject; updateBrush sets it to null so it is rebuilt.
     */
    private Paint2 penHandle;
    /**
     * Font cached by getFontInfo from fontObject; selecting a font clears it.
     */
    private TextFont fontInfo;

    private final MetafileRenderer metafile;
    private final Metafile metafileInfo;

    private int drawMode;
    private int mapMode;
    private ColorSpace2 foregroundColor;
    private ColorSpace2 backgroundColor;
    private int textAlign;
    private int charExtra;
    private int originX;
    private int originY;
    private int layoutMode;
    private int textBkMode;
    private int arcDirection;
    private int stretchMode;
    private int polyFillMode;
    private int rop2Flags;
    private int bkFlags;

    private int gradientMode;
    private int spacingMode;

    private Pen2 brushObject;
    private Pen penObject;
    private Font2 fontObject;
    /**
     * setWindowOrigin sets it and setMapMode clears it. In isotropic mode it chooses between
     * scaling from the window size and the fixed millimetre scale.
     */
    private boolean windowDirty;

    /**
     * metafileInfo must be non-null because initialize reads its page size; metafile is stored
     * without a check.
     */
    public DeviceContext(MetafileRenderer metafile, Metafile metafileInfo) {
        if (metafileInfo == null)
            throw new ArgumentNullException("metafileInfo");
        this.metafile = metafile;
        this.metafileInfo = metafileInfo;
        this.initialize();
    }

    /**
     * Adds charExtra once per character to the font's measured width and keeps the height; e.g.
     * "abc" measured 30 wide with charExtra 2 gives 36.
     */
    public final FloatSize measureString(String text) {
        FloatSize size = this.getFontInfo().measureText(text).copy();
        float width = size.getWidth() + text.length() * this.charExtra;
        return new FloatSize(width, size.getHeight());
    }

    /**
     * Dispatches on the getSize type code of the object stored at the handle. Each case drops the
     * cache that depends on the replaced object, so the matching getter rebuilds it. Codes 4, 10
     * and 11 are accepted and leave the state untouched; any other code, or no object at the
     * handle, throws InvalidOperationException.
     */
    public final void selectObject(int handle) {
        SaveStateful gdiObj = this.metafile.getSink().getGdiObject(handle);
        if (gdiObj == null)
            throw new InvalidOperationException(StringHelper.format("No Gdi object for handle {0}=0x{1:x}.", handle, handle));

        switch (gdiObj.getSize()) {
            case 6: { // Font
                this.fontObject = (Font2) gdiObj;
                this.fontInfo = null;
                break;
            }
            case 1: { // Pen
                this.penObject = (Pen) gdiObj;
                // updateBrush recolors a style-2 pen from the current draw mode and clears
                // penHandle, so getPen builds a new paint.
                this.updateBrush();
                break;
            }
            case 2: { // Brush
                this.brushObject = (Pen2) gdiObj;
                // fontHandle is the stroke derived from brushObject, so it is dropped for
                // getFontHandle to rebuild from the new brush.
                this.fontHandle = null;
                break;
            }
            case 4:
            case 10:
            case 11: // Palette
                break; // Do not change anything.
            default:
                throw new InvalidOperationException("Unknown GDI object type.");
        }
    }

    /**
     * Replaces only X and Y of the window rectangle with the point and keeps its width and height;
     * windowDirty and the mapping transform are not touched.
     */
    public final void setWindowExtent(FloatPoint point) {
        this.windowRect = new FloatRectangle(point.getX(), point.getY(), this.windowRect.getWidth(), this.windowRect.getHeight());
    }

    /**
     * Replaces only the width and height, keeping X and Y, and marks the window dirty so that
     * isotropic mapping scales from this size.
     */
    public final void setWindowOrigin(FloatSize size) {
        this.windowRect = new FloatRectangle(this.windowRect.getX(), this.windowRect.getY(), size.getWidth(), size.getHeight());
        this.windowDirty = true;
    }

    /**
     * Makes a shallow clone, then independent copies of the two transforms and the clip path. The
     * selected objects, cached paints, colors and window rectangle stay shared with the copy.
     */
    public final DeviceContext copy() {
        DeviceContext copy = (DeviceContext) cloneObject();

        if (this.pageTransform != null)
            copy.pageTransform = this.pageTransform.copy();

        if (this.mappingTransform != null)
            copy.mappingTransform = this.mappingTransform.copy();

        if (this.clipPath != null)
            copy.clipPath = this.clipPath.deepClone();

        return copy;
    }

    /**
     * Reads the horizontal bits (mask 6) of textAlign: 2 shifts by the full text width, 6 by half
     * of it, and anything else by 0. E.g. align 6 with width 40 gives 20.
     */
    private float getHorizontalAlignOffset(FloatSize size) {
        switch (6 & this.textAlign) {
            case 2: return size.getWidth();
            case 6: return size.getWidth() / 2.0F;
            default: return 0;
        }
    }

    /**
     * Reads the vertical bits (mask 0x18) of textAlign: 0 gives the font ascent, 8 the negated
     * descent, and 0x10 or 0x18 give 0.
     */
    private float getVerticalAlignOffset(TextFont font) {
        switch (0x18 & this.textAlign) {
            case 0: return font.getAscent(); // 'baseline'
            case 8: return -font.getDescent();
            default: return 0;
        }
    }

    /**
     * Builds the text placement matrix in three steps: the combined transform shifted by the
     * alignment offsets, then the same matrix with its axis flips removed, then a rotation by the
     * font escapement. It also overwrites points[0] with the anchor mirrored on each flipped axis,
     * so the caller has to use the updated point together with the returned matrix.
     */
    public final Matrix computeStringTransform(FloatPoint[] points, FloatSize textSize, TextFont fontInfo) {
        Matrix m = this.getCombinedTransform().copy();

        // Display string considering current transform and state.
        m.translateOrdered( - this.getHorizontalAlignOffset(textSize.copy()),
                MathUtils.signFloat(m.getMatrixElements()[3]) * this.getVerticalAlignOffset(fontInfo), 0);

        float[] elements = m.getMatrixElements();

        // Only the signs of the elements are used to undo flipping.
        float xScale = MathUtils.signFloat(elements[0]);
        float yScale = MathUtils.signFloat(elements[3]);
        float shearX = MathUtils.signFloat(elements[4]);
        float shearY = MathUtils.signFloat(elements[5]);

        // On a flipped axis the factor for element 4 or 5 becomes that element's own sign, which
        // turns the element into its absolute value; otherwise the element is kept unchanged.
        shearX = xScale < 0 ? shearX : 1;
        shearY = yScale < 0 ? shearY : 1;

        // Mirrors the anchor with the same signs; e.g. xScale -1 turns x 10 into -10, while an
        // element 0 of -2 becomes 2 in the new matrix.
        points[0] = new FloatPoint(xScale * points[0].getX(), yScale * points[0].getY());

        // Elements 1 and 2 pass through unchanged.
        Matrix ret = new Matrix(xScale * elements[0], elements[1], elements[2], yScale * elements[3], shearX * elements[4], shearY * elements[5]);

        // The angle comes from fontObject, not from the fontInfo argument. It is negated and takes
        // its sign from the mirrored anchor's y. The pivot is the anchor moved by the vertical
        // alignment offset.
        ret.rotateAround(- this.fontObject.getEscapement() * MathUtils.signFloat(points[0].getY()),
                new FloatPoint(points[0].getX(), points[0].getY() - this.getVerticalAlignOffset(fontInfo)));

        return ret;
    }

    /**
     * Sets every mode, color and selected object to its default and creates fresh default pen,
     * brush and font objects, together with the initial cached stroke, paint and font. The scale
     * size starts as the metafile page size; the mapping transform is not set here and is built on
     * first use.
     */
    private void initialize() {
        Metafile.defaultBounds.copyTo(this.windowRect);
        this.drawMode = 2;
        this.mapMode = 8;
        this.foregroundColor = ColorSpace2.BLACK;
        this.backgroundColor = ColorSpace2.DEFAULT_BACKGROUND;
        this.textAlign = 0;
        this.charExtra = 0;
        this.originX = 1;
        this.originY = 1;
        this.layoutMode = 13;
        this.textBkMode = 3;
        this.arcDirection = 0;
        this.stretchMode = 1;
        this.polyFillMode = 0;
        this.rop2Flags = 0;
        this.bkFlags = 0;
        this.gradientMode = 4;
        this.spacingMode = 1;
        this.pageTransform = new Matrix();
        this.clipPath = null;
        this.brushObject = new Pen2();
        this.penObject = new Pen();
        this.fontObject = new Font2();
        // The initial stroke is built directly in the background color, with dash style, end cap
        // and line join all set to 2, rather than from brushObject.
        this.fontHandle = new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen(this.backgroundColor);
        this.fontHandle.setDashStyle(2);
        this.fontHandle.setEndCap(2);
        this.fontHandle.setLineJoin(2);
        this.penHandle = new GradientPaint(this.foregroundColor);
        this.fontInfo = FontCatalog.getInstance().createFont("Microsoft Sans Serif", 12.0F, 0);
        this.metafileInfo.getPageSize().copyTo(this.scaleSize);
        this.windowDirty = false;
    }

    /**
     * Update current brush color considering current mode.
     * Pen uses colors from Device Context.
     */
    private void updateBrush() {
        // Only style-2 pens take their second color from the context: the stored foreground in
        // draw mode 2, white otherwise.
        if (this.penObject != null && this.penObject.getStyle() == 2)
            this.penObject.setBrushColor(this.getDrawMode() == 2 ? this.foregroundColor : ColorSpace2.WHITE);

        // Cleared in every case, so getPen rebuilds even when no color changed.
        this.penHandle = null;
    }

    public final com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen getFontHandle() {
        // In layout mode 11 callers get null and nothing is cached.
        if (this.layoutMode == 11)
            return null;

        if (this.fontHandle == null)
            this.fontHandle = this.brushObject.createStroke(this.getForegroundColor());

        return this.fontHandle;
    }

    public final Paint2 getPen() {
        // createStrokePath returns null for style 1, so that case is rebuilt on every call.
        if (this.penHandle == null)
            this.penHandle = this.penObject.createStrokePath(this.getDeviceTransform());

        return this.penHandle;
    }

    public final Paint2 getItem(int handle) {
        // Builds an uncached paint for the object at any handle without selecting it. A non-Pen
        // object fails the cast, and an empty handle ends in a NullPointerException.
        return ((Pen) this.metafile.getSink().getGdiObject(handle)).createStrokePath(this.getDeviceTransform());
    }

    private Matrix getDeviceTransform() {
        Matrix devMat = new Matrix();
        // Units code 2 scales by the horizontal DPI over 96; e.g. 144 DPI gives 1.5 on both axes.
        // Any other code scales by the reciprocal of the combined transform's diagonal; e.g.
        // elements 2 and -4 give 0.5 and -0.25, and a zero element gives an infinite factor.
        switch (this.metafile.getHeader().getUnits()) {
            case 2: {
                float factor = this.metafile.getHeader().getDpiX() / 96.0F;
                devMat.scaleOrdered(factor, factor, 0);
                break;
            }
            default: {
                devMat.scaleOrdered(1 / this.getCombinedTransform().getMatrixElements()[0], 1 / this.getCombinedTransform().getMatrixElements()[3], 0);
                break;
            }
        }
        return devMat;
    }

    public final Font2 getFontDescriptor() {
        return this.fontObject;
    }

    public final TextFont getFontInfo() {
        if (this.fontInfo == null)
            this.fontInfo = this.fontObject.createFontInfo();

        return this.fontInfo;
    }

    /**
     * Returns the live rectangle, not a copy; setWindowExtent and setWindowOrigin replace it
     * rather than change it.
     */
    public final FloatRectangle getWindowRect() {
        return windowRect;
    }

    public final void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
        // Draw mode decides the second color of a style-2 pen.
        this.updateBrush();
    }

    public final int getDrawMode() {
        return drawMode;
    }

    public final ColorSpace2 getForegroundColor() {
        // In draw mode 1 this returns a new color built from 0 and the stored foreground;
        // updateBrush reads the stored field directly.
        if (this.drawMode == 1)
            return new ColorSpace2(0, this.foregroundColor);

        return this.foregroundColor;
    }

    public final void setForegroundColor(ColorSpace2 color) {
        this.foregroundColor = color;
        this.updateBrush();
    }

    public final ColorSpace2 getBackgroundColor() {
        return backgroundColor;
    }

    public final void setBackgroundColor(ColorSpace2 backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public final int getTextAlign() {
        return textAlign;
    }

    public final void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    /**
     * Resets the scale size to the page size and clears windowDirty, which discards an earlier
     * applyScale and window origin; the mapping transform is not rebuilt here.
     */
    public final void setMapMode(int mapMode) {
        this.mapMode = mapMode;
        this.metafileInfo.getPageSize().copyTo(this.scaleSize);
        this.windowDirty = false;
    }

    public final int getOriginX() {
        return originX;
    }

    public final void setOriginX(int originX) {
        this.originX = originX;
    }

    public final int getOriginY() {
        return originY;
    }

    public final void setOriginY(int originY) {
        this.originY = originY;
    }

    public final int getLayoutMode() {
        return layoutMode;
    }

    public final void setLayoutMode(int layoutMode) {
        // The cached stroke is dropped only on an actual change.
        if (layoutMode != this.layoutMode) {
            this.layoutMode = layoutMode;
            this.fontHandle = null;
        }
    }

    public final void setTextBkMode(int textBkMode) {
        this.textBkMode = textBkMode;
    }

    public final int getCharExtra() {
        return charExtra;
    }

    public final void setCharExtra(int charExtra) {
        this.charExtra = charExtra;
    }

    public final FloatRectangle getWorldTransform() {
        // Both accessors copy, so the field never shares a rectangle with a caller.
        return worldTransform.copy();
    }

    public final void setWorldTransform(FloatRectangle worldTransform) {
        this.worldTransform = worldTransform.copy();
    }

    private Matrix getMappingTransformOrInit() {
        if (this.mappingTransform == null)
            this.updateMappingTransform();

        return this.mappingTransform;
    }

    /**
     * Replaces the mapping with a new matrix for mapMode. Modes 2 to 6 scale by a fixed unit
     * factor with y negated; 7 and 8 map the window rectangle onto the renderer's transform. Any
     * other mode throws.
     */
    public final void updateMappingTransform() {
        this.mappingTransform = new Matrix();
        switch (this.mapMode) {
            case 1: // MM_TEXT: /* Pixel scale */
                break;
            case 2: // MM_LOMETRIC: /* 0.1 mm */
                this.mappingTransform.scaleOrdered(Units.getMillimetresFactor(), - Units.getMillimetresFactor(), 0);
                break;
            case 3: // MM_HIMETRIC: /* 0.01 mm */
                this.mappingTransform.scaleOrdered(Units.getCentimetresFactor(), - Units.getCentimetresFactor(), 0);
                break;
            case 4: // MM_LOENGLISH: /* 0.01 inch */
                this.mappingTransform.scaleOrdered(Units.getHundredthsFactor(), - Units.getHundredthsFactor(), 0);
                break;
            case 5: // MM_HIENGLISH: /* 0.001 inch */
                this.mappingTransform.scaleOrdered(Units.getThousandthsFactor(), - Units.getThousandthsFactor(), 0);
                break;
            case 6: // MM_TWIPS: /* 1/20 pt (1/1440 in.) */
                this.mappingTransform.scaleOrdered(1 / 20F, - (1 / 20F), 0);
                break;
            case 7: // MM_ISOTROPIC: /* Variable scale x=y */
                this.checkViewport();

                // If no window origin has been set since the last map mode change, isotropic mode
                // falls back to the same millimetre scale as mode 2.
                if (this.windowDirty) {
                    // fitSquare equalises the sides, e.g. a 300x200 window becomes 200x200; with a
                    // scale size of 400x100 this gives scales 2 and 0.5. A zero side gives scale
                    // 0.
                    FloatSize size = fitSquare(this.windowRect.getSize().copy()).copy();
                    float scaleX = size.getWidth() == 0.0F ? 0.0F : this.scaleSize.getWidth() / size.getWidth();
                    float scaleY = size.getHeight() == 0.0F ? 0.0F : this.scaleSize.getHeight() / size.getHeight();
                    // The translation is applied before the scale: the scaled window X and Y are
                    // removed and the viewport origin is added.
                    this.mappingTransform.translateOrdered(- getWindowRect().getX() * scaleX + this.metafile.getTransform().getX(),
                            - getWindowRect().getY() * scaleY + this.metafile.getTransform().getY(), 0);
                    this.mappingTransform.scaleOrdered(scaleX, scaleY, 0);
                } else
                    this.mappingTransform.scaleOrdered(Units.getMillimetresFactor(), - Units.getMillimetresFactor(), 0);

                break;
            case 8: { // MM_ANISOTROPIC: /* Variable scale x!=y */
                this.checkViewport();
                // A window side of zero gives scale 0 instead of a division. E.g. viewport width
                // 800 over window width 400 gives 2, and window X 10 with viewport X 5 gives a
                // translation of -15.
                float scaleX = this.windowRect.getWidth() == 0.0F ? 0.0F : this.metafile.getTransform().getWidth() / (float) this.windowRect.getWidth();
                float scaleY = this.windowRect.getHeight() == 0.0F ? 0.0F : this.metafile.getTransform().getHeight() / (float) this.windowRect.getHeight();
                this.mappingTransform.translateOrdered(- getWindowRect().getX() * scaleX + this.metafile.getTransform().getX(),
                        - getWindowRect().getY() * scaleY + this.metafile.getTransform().getY(), 0);
                this.mappingTransform.scaleOrdered(scaleX,scaleY, 0);
                break;
            }
            default:
                throw new InvalidOperationException("Unknown mapping mode.");
        }
    }

    /**
     * Only the two window-based modes call this, and they map onto the viewport size; a zero side
     * throws.
     */
    private void checkViewport() {
        if (this.metafile.getTransform().getWidth() == 0.0F)
            throw new InvalidOperationException("Viewport width is invalid.");

        if (this.metafile.getTransform().getHeight() == 0.0F)
            throw new InvalidOperationException("Viewport height is invalid.");
    }

    public final Matrix getCombinedTransform() {
        // Returns a new matrix on each call, so callers can change it without touching the cached
        // mapping.
        Matrix m = this.getMappingTransformOrInit().copy();
        m.multiplyOrdered(this.pageTransform, 0);
        return m;
    }

    public final void setPageTransform(Matrix pageTransform) {
        this.pageTransform = pageTransform;
    }

    public final void modifyPageTransform(Matrix matrix, int flags) {
        // Flag 1 resets to identity, 2 and 3 multiply into the current matrix in place with orders
        // 0 and 1, and 4 stores the caller's matrix itself; any other value changes nothing.
        // Because 4 keeps that reference, later 2 or 3 calls alter the caller's matrix.
        switch (flags) {
            case 0x1: { //Reset
                this.pageTransform = new Matrix();
                break;
            }
            case 0x2: { //Premultiply
                this.pageTransform.multiplyOrdered(matrix, 0);
                break;
            }
            case 0x3: { //Postmultiply
                this.pageTransform.multiplyOrdered(matrix, 1);
                break;
            }
            case 0x4: { //Set
                this.setPageTransform(matrix);
                break;
            }
        }
    }

    private static FloatSize fitSquare(FloatSize size) {
        // Shrinks both sides to the smaller magnitude and keeps each sign; e.g. (-30, 20) becomes
        // (-20, 20).
        float absWidth = MathUtils.absFloat(size.getWidth());
        float absHeight = MathUtils.absFloat(size.getHeight());
        float ratio = absWidth < absHeight ? absWidth : absHeight;
        float fitWidth = MathUtils.signFloat(size.getWidth()) * ratio;
        float fitHeight = MathUtils.signFloat(size.getHeight()) * ratio;
        return new FloatSize(fitWidth, fitHeight);
    }

    public final PathDrawing getClipPath() {
        // Creating the path on access means hasClipPath is true after any getClipPath, getClip or
        // getPath call.
        if (this.clipPath == null)
            this.clipPath = new PathDrawing();

        return this.clipPath;
    }

    public final void setClipPath(PathDrawing clipPath) {
        this.clipPath = clipPath;
    }

    public final boolean hasClipPath() {
        return this.clipPath != null;
    }

    /**
     * Invoked by copy method.
     *
     * @return a shallow copy of this context
     */
    protected Object cloneObject() {
        try {
            // The class implements Cloneable, so the catch cannot run.
            return this.clone();
        } catch (CloneNotSupportedException e) {
            //It can't be
            throw new IllegalStateException(e);
        }
    }

    /*
     * The members the EMF and WMF record players set and read the state through.
     */

    public final FloatRectangle getWindow() {
        return this.windowRect;
    }

    /**
     * Scales the viewport extent (the renderer's transform stands for the viewport).
     */
    public final void applyScale(FloatSize size) {
        // Only isotropic mapping reads the stored copy. setMapMode overwrites it, so this must
        // follow any map mode change and come before updateMappingTransform.
        this.scaleSize = size.copy();
    }

    public final void setStretchMode(int stretchMode) {
        this.stretchMode = stretchMode;
    }

    public final void setIcmMode(int icmMode) {
        this.gradientMode = icmMode;
    }

    public final void setFillMode(int fillMode) {
        this.polyFillMode = fillMode;
    }

    public final int getFillMode() {
        return this.polyFillMode;
    }

    public final void setRasterOperation(int rop2) {
        this.rop2Flags = rop2;
    }

    /**
     * SetROP2 of a WMF record.
     */
    public final void setOperand(int rop2) {
        this.setRasterOperation(rop2);
    }

    /**
     * The world transform of an EMF record (SetWorldTransform).
     */
    public final void setWorldTransform(Matrix matrix) {
        this.setPageTransform(matrix);
    }

    /**
     * ModifyWorldTransform of an EMF record: 1 identity, 2 left multiply, 3 right multiply, 4 set.
     */
    public final void modifyWorldTransform(Matrix matrix, int mode) {
        this.modifyPageTransform(matrix, mode);
    }

    /**
     * The paint of the object at the handle.
     */
    public final Paint2 getBrush(int handle) {
        return this.getItem(handle);
    }

    public final Paint2 getCurrentBrush() {
        return this.getPen();
    }

    public final PathDrawing getClip() {
        return this.getClipPath();
    }

    public final void setClip(PathDrawing clip) {
        this.setClipPath(clip);
    }

    /**
     * Selects the region as the clip (SelectClipRegion of a WMF record).
     */
    public final void addPath(PathDrawing path) {
        // Replaces the clip with the path; it is not combined with the current clip.
        this.setClipPath(path);
    }

    public final PathDrawing getPath() {
        return this.getClipPath();
    }

    public final FloatSize measureText(String text) {
        return this.measureString(text);
    }

    public final TextFont getFont() {
        return this.getFontInfo();
    }
}
