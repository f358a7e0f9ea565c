/*
 * Represents a drawable shape that holds its line, fill holder, effect, adjustment and geometry
 * components and paints itself through a BaseRenderer. Rendering first checks visibility and
 * bounds. It then concatenates a transform built from the bounds and builds render nodes from its
 * geometry, or from the first child's geometry when it has none. All fills are painted before all
 * strokes, and then the transform is popped. Fill objects are built lazily per fill index and
 * cached only for one renderShapeFills call. The point and outline queries use the same geometry
 * but fall back to the base class when bounds are NaN or nothing is built.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.imageformat.Hashing;
import com.belvovio.watermark.internal.imageio.BitmapImage;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextBody;

public abstract class AutoShape extends DrawingObject implements IShapeModel
{
    /**
     * Stays null until initShapeLayout is called, so getShapeLayout returns null before then.
     */
    ShapeStyle shapeLayout = null;

    private AdjustmentCollection fillFormat = null;

    /**
     * Set once by initComponents; it supplies the shape kind and builds the render nodes, points
     * and outline.
     */
    private ShapeGeometry3 geometry;

    final ShapeGeometry3 getGeometry()
    {
        return geometry;
    }

    AutoShape(CellCollection parent, AutoShapeData owner)
    {
        super(parent, owner);
        initComponents();
    }

    /**
     * Runs from the constructor right after the base constructor, so every component exists before
     * any getter or render call; each component receives this shape, and the bounds start as a
     * fresh ShapeBounds2.
     */
    private void initComponents()
    {
        lineFormat = new LineFormat2(this);
        fillHolder = new ShapeFillHolder(this);
        effectList = new EffectList2(this);
        fillFormat = new AdjustmentCollection(this);
        geometry = new ShapeGeometry3(this);
        setBounds(new ShapeBounds2());
    }

    AutoShapeData getOwnerSlide()
    {
        // The cast throws ClassCastException when the owner collection held by the base class is
        // not an AutoShapeData.
        return (AutoShapeData) super.getOwnerCollection();
    }

    @Override
    public final ShapeStyleInfo getShapeLayout()
    {
        return shapeLayout;
    }

    final void initShapeLayout()
    {
        shapeLayout = new ShapeStyle(this);
    }

    @Override
    public int getShapeType()
    {
        return geometry.getShapeKind();
    }

    public void setShapeType(int value)
    {
        geometry.setShapeKind(value);
    }


    public final AdjustmentCollection getFillFormat()
    {
        return fillFormat;
    }

    /**
     * The adjust values, as getFillFormat gives them.
     */
    final AdjustmentCollection getAdjustments()
    {
        return fillFormat;
    }

    @Override
    void renderShape(BaseRenderer renderer, LineEffect slide)
    {
        // Hidden shapes draw nothing; renderShapeBounds repeats this check because it can also be
        // called directly with other bounds.
        if (getHidden())
        {
            return;
        }
        renderShapeBounds(renderer, slide, getBounds());
    }

    final void renderShapeBounds(BaseRenderer renderer, LineEffect slide, ShapeBounds bounds)
    {
        if (getHidden())
        {
            return;
        }

        // The effect is handed to the renderer before any drawing, and onResize is called after
        // the strokes, so the shape's output sits between the two calls.
        if (getEffect() != null)
        {
            renderer.visitEnd(getEffect());
        }

        AutoShape shape = this;
        // Only a shape with both width and height zero is skipped; a line with zero width but some
        // height still renders.
        if (bounds.getWidth() == 0 && bounds.getHeight() == 0)
        {
            return;
        }
        float left = bounds.getX();
        float top = bounds.getY();
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        if (FloatExtensions.isNaN(left) || FloatExtensions.isNaN(top) || FloatExtensions.isNaN(width)
                || FloatExtensions.isNaN(height))
        {
            return;
        }

        // The transform is concatenated only after every early return, so each path that
        // concatenates it also reaches popTransform at the end.
        Matrix matrix = createTransform(bounds);
        renderer.concatTransform(matrix);

        DrawingObject[] children = getChildren();

        // A shape without its own geometry takes the first child geometry that has one
        ShapeGeometry3 geometry = shape.geometry;
        // A kind of -1 marks empty geometry; if no child has geometry either, the shape's own
        // empty geometry is still used.
        if (geometry.getShapeKind() == -1)
        {
            for (int i = 0; i < children.length; i++)
            {
                AutoShape childShape = TypeUtils.asType(children[i], AutoShape.class);
                if (childShape != null && childShape.geometry.getShapeKind() != -1)
                {
                    geometry = childShape.geometry;
                    break;
                }
            }
        }
        RenderNode[] cmds = geometry.buildRenderParts(shape, left, top, width, height);

        // Fills are drawn before strokes so outlines paint over the filled areas.
        renderShapeFills(renderer, slide, cmds, bounds, shape.getFormat(), children);
        renderShapeStrokes(renderer, slide, cmds, bounds, children);

        if (getEffect() != null)
        {
            renderer.onResize();
        }

        renderer.popTransform();
    }

    final void renderShapeFills(BaseRenderer renderer, LineEffect slide, RenderNode[] cmds, ShapeBounds bounds, FormatBase fillStyle, DrawingObject[] children)
    {
        // Cache of fill objects indexed by a node's fillIndex; index 0 means no fill, so usable
        // indices are 1 to 5, and an index of 6 or more would overflow the array.
        ShapeFill[] fillDefinitions = new ShapeFill[6];

        // Starts from the drawing bounds and widens them to cover every filled node of kind 0, so
        // fills spanning several paths are laid out against one shared frame.
        FloatRectangle pathBounds = bounds.getDrawingBounds().copy();
        for (int i = 0; i < cmds.length; i++)
        {
            if (cmds[i].getKind() != 0 || cmds[i].getFillSource() == 0)
            {
                continue;
            }
            // Works on a deep clone because flatten changes the path and the node's own path is
            // still drawn later; the clone is disposed once its bounds are taken.
            GraphicsPath path = (GraphicsPath) cmds[i].getPath().deepClone();
            path.flatten();
            FloatRectangle.union(pathBounds.copy(), path.getBounds2().copy()).copyTo(pathBounds);
            path.dispose();
        }

        WatermarkRenderer metafileRenderer = TypeUtils.asType(renderer, WatermarkRenderer.class);
        // The widened frame keeps the original flips and rotation.
        ShapeBounds pathFrame = new ShapeBounds(pathBounds.getX(), pathBounds.getY(), pathBounds.getWidth(),
                pathBounds.getHeight(), bounds.getFlipH(), bounds.getFlipV(), bounds.getRotation());

        for (int i = 0; i < cmds.length; i++)
        {
            if (cmds[i].fillIndex == 0)
            {
                continue;
            }
            ShapeFill fill = getOrCreateRenderNode(renderer, pathFrame, cmds[i].path, fillDefinitions, cmds[i].fillIndex,
                    fillStyle, children, slide);

            if (metafileRenderer != null)
            {
                PictureFillFormat pictureFill = TypeUtils.asType(fillStyle, PictureFillFormat.class);
                // A bitmap picture fill on a renderer that does not convert metafiles is drawn
                // once into the fill frame and the method returns, so nodes after this one are not
                // filled.
                if (!metafileRenderer.isConvertMetafiles() && pictureFill != null
                        && ((ImageContainer) pictureFill.getFillSettings().getPictureSource())
                        .cloneImage() instanceof BitmapImage)
                {
                    Hashing crop = fill.getPictureCrop();
                    metafileRenderer.drawShapeAt(pictureFill.getFillSettings().getPictureSource(), fill.getFrame().copy(),
                            new ShapeOptions(Color2.defaultColor.toRgb(), crop));
                    return;
                }
            }
            ShapeData2 pictureData = fill.getPictureData();
            renderer.render(cmds[i].path, null, fill);
            // Picture data that the slide does not list by id is released right after drawing.
            if (pictureData != null && slide.findEntry(pictureData.getId()) == null)
            {
                fill.dispose();
            }
        }
    }

    final void renderShapeStrokes(BaseRenderer renderer, LineEffect slide, RenderNode[] cmds, ShapeBounds bounds, DrawingObject[] children)
    {
        if (cmds.length == 0)
        {
            return;
        }
        // One brush, built from the first node's path, is shared by all stroked nodes.
        Brush2 base = createRenderSettings(bounds, renderer.getTransform(), cmds[0].path, children, slide);
        Brush2 noArrows = base;
        // An arrowhead-free copy is made only when the base brush has an arrowhead; otherwise both
        // variables refer to the same brush.
        if (base.getBeginArrowheadStyle() != 0 || base.getEndArrowheadStyle() != 0)
        {
            noArrows = new Brush2(base);
            noArrows.setBeginArrowheadStyle((byte) 0);
            noArrows.setEndArrowheadStyle((byte) 0);
        }

        for (int i = 0; i < cmds.length; i++)
        {
            if (cmds[i].getStrokeSource() == 0)
            {
                continue;
            }
            // Reversed nodes are stroked without arrowheads, so arrowheads appear only on forward
            // paths.
            renderer.render(cmds[i].path, cmds[i].reversed ? noArrows : base, null);
        }
    }

    final Brush2 createRenderSettings(ShapeBounds bounds, Matrix transform, GraphicsPath path,
                                           DrawingObject[] children, LineEffect slide)
    {
        LineFormatSnapshot snapshot = lineFormat.getFormatLink();
        return new Brush2(new LineBinding(bounds, transform, path, slide.getTheme(), slide), snapshot);
    }

    ShapeFill getOrCreateRenderNode(BaseRenderer renderer, ShapeBounds bounds, GraphicsPath path,
                                    ShapeFill[] fillCache, byte fillIndex, FormatBase fillStyle, DrawingObject[] children,
                                    LineEffect slide)
    {
        // Masking with 0xff reads the byte as unsigned, so a negative byte cannot give a negative
        // index.
        ShapeFill fill = fillCache[fillIndex & 0xff];
        if (fill != null)
        {
            return fill;
        }
        // Index 0 is never cached, so this check runs only after a cache miss and returns null for
        // unfilled nodes.
        if (fillIndex == 0)
        {
            return null;
        }

        LineBinding binding;
        if (TypeUtils.isType(fillStyle, DocumentHost.class))
        {
            ColorSpace2 bodyFormat = textBody.getBodyFormat();
            // With a group-space fill on a grouped shape, the fill is laid out against the parent
            // group's bounds and without a path, so it spans the whole group.
            LineContext frame = bodyFormat.isGroupSpace() && isGrouped() ? getParentGroup().getBounds() : bounds;
            GraphicsPath gp = bodyFormat.isGroupSpace() && isGrouped() ? null : path;
            binding = new LineBinding(frame, renderer.getTransform(), gp, getStyleRef(), slide);
            fill = new ShapeFill(binding, bodyFormat, fillIndex, (EffectList2) getEffectList());
        }
        else if (TypeUtils.isType(fillStyle, PictureFillFormat.class))
        {
            binding = new LineBinding(bounds, renderer, path, getStyleRef(), getShapeType(), slide);
            binding.setStyleSource(renderer);
            fill = new ShapeFill(binding, (EffectList2) getEffectList(), fillStyle);
        }
        else if (TypeUtils.isType(fillStyle, FormatStyle.class))
        {
            FormatStyle style = (FormatStyle) fillStyle;
            ColorSpace2 layout = null;
            // A style type of -1 resolves through the root style of the style's chart instead of
            // this shape's slide.
            if (style.getType() != -1)
            {
                layout = (ColorSpace2) style.resolveStyle(getSlide());
            }
            else
            {
                FormatStyle rootStyle = (FormatStyle) style.getParentChart().getRootStyle();
                layout = (ColorSpace2) rootStyle.resolveStyle(rootStyle.getParentChart());
            }
            LineContext frame = layout.isGroupSpace() && isGrouped() ? getParentGroup().getBounds() : bounds;
            GraphicsPath gp = layout.isGroupSpace() && isGrouped() ? null : path;
            binding = new LineBinding(frame, renderer.getTransform(), gp, getStyleRef(), slide);
            fill = new ShapeFill(binding, layout, fillIndex, (EffectList2) getEffectList());
        }

        // For a fill style that matches none of the three kinds, fill is still null here, and null
        // is cached and returned.
        fillCache[fillIndex & 0xff] = fill;
        return fill;
    }

    /**
     * Builds a map in which every given value is both key and value, e.g. (3, 7) maps 3 to 3 and 7
     * to 7.
     */
    static GenericDictionary<Integer, Integer> toIdentityMap(int... ap)
    {
        GenericDictionary map = new GenericDictionary<>(ap.length);
        for (int i = 0; i < ap.length; i++)
        {
            map.addItem(Integer.valueOf(ap[i]), Integer.valueOf(ap[i]));
        }
        return map;
    }

    @Override
    LineFormatSource getStyleContext()
    {
        return lineFormat.getFormatLink();
    }

    @Override
    TextBody getTextBody()
    {
        return textBody.getBodyFormat();
    }

    @Override
    IEffectStyle getEffectStyle()
    {
        return effectList.getEffectStyle();
    }

    static GenericDictionary<Integer, Integer> toMapExcluding(boolean att, int... ap)
    {
        // When att is false the given values are the map's contents; when true the map holds every
        // AutoShapeType value except the given ones, so the same list acts as an include list or
        // an exclude list.
        if (!att)
        {
            return toIdentityMap(ap);
        }
        // The enum values come back as Long and are narrowed to int before the identity map is
        // built.
        Long[] types = (Long[]) ArrayUtil.unwrap(EnumBase.getValues(TypeUtils.typeOf(AutoShapeType.class)));
        int[] ids = new int[types.length];
        for (int i = 0; i < ids.length; i++)
        {
            ids[i] = types[i].intValue();
        }
        GenericDictionary map = toIdentityMap(ids);
        for (int i = 0; i < ap.length; i++)
        {
            map.removeItemByKey(ap[i]);
        }
        return map;
    }


    /**
     * The same map as toMapExcluding.
     */
    static GenericDictionary<Integer, Integer> toLookup(boolean att, int... ap)
    {
        return toMapExcluding(att, ap);
    }

    @Override
    FloatPoint[] getGeometryPaths()
    {
        AutoShape shape = this;
        ShapeBounds bounds = getBounds();
        float left = bounds.getX();
        float top = bounds.getY();
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        FloatPoint[] points = null;
        // All four bounds values must be non-NaN because the points are placed at the shape's
        // position; otherwise, or when the builder returns null, the base class result is used.
        if (!FloatExtensions.isNaN(left) && !FloatExtensions.isNaN(top) && !FloatExtensions.isNaN(width)
                && !FloatExtensions.isNaN(height))
        {
            points = geometry.buildPoints(shape, left, top, width, height);
        }
        return points != null ? points : super.getGeometryPaths();
    }

    @Override
    float[] getGeometryPoints()
    {
        AutoShape shape = this;
        ShapeBounds bounds = getBounds();
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        float[] points = null;
        // Only width and height are checked because the outline is built from the size alone; a
        // null result falls back to the base class.
        if (!FloatExtensions.isNaN(width) && !FloatExtensions.isNaN(height))
        {
            points = geometry.buildOutline(shape, width, height);
        }
        return points != null ? points : super.getGeometryPoints();
    }

    @Override
    ShapeContainer getOwnerCollection()
    {
        return getOwnerSlide();
    }
}
