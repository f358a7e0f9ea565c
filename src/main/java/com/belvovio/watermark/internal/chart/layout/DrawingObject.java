package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextBody;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.system.ChangeEvent;
import com.belvovio.watermark.internal.system.Delegate;

/**
 * Base of every object placed on a slide's shape tree (PresentationML p:sp, p:cxnSp, p:pic ...).
 * It holds the non-visual properties (p:cNvPr id, name, descr, hidden; p:nvPr/p:ph), the shape's
 * own transform (a:xfrm, whose unset values are NaN and inherit from the layout) and its line
 * format, and gives the connection sites that connectors attach to.
 */
public abstract class DrawingObject implements CellCollection, Shape3, StyleDefaults
{
    private static final DrawingObject[] EMPTY_CHILDREN = new DrawingObject[0];

    /**
     * Connection sites of a shape without geometry of its own: the four sites of the rectangle
     * preset (ECMA-376 Part 1, 20.1.9.7 a:cxnLst of rect), top, left, bottom and right, with the
     * directions in degrees that a connector leaves them.
     */
    private static final float[] RECTANGLE_SITE_ANGLES = new float[]{270f, 180f, 90f, 0f};

    /**
     * A handler that a connector registers on the shape it is glued to.
     */
    public abstract static class RemovedHandler extends Delegate
    {
        public abstract void onShapeRemoved(DrawingObject shape);
    }

    /**
     * The handlers told when this shape leaves its shape tree.
     */
    static final class RemovedEvent extends ChangeEvent<RemovedHandler>
    {
        void addHandler(RemovedHandler handler)
        {
            add(handler);
        }

        void removeHandler(RemovedHandler handler)
        {
            remove(handler);
        }
    }

    private final CellCollection parent;

    private final ShapeContainer ownerCollection;

    /**
     * Counts the changes of the shape's placement; readers compare it to see whether the shape
     * moved since they last looked.
     */
    long sequence;

    LineFormat2 lineFormat;

    ILineFormat fillHolder;

    /**
     * The shape's own effect list (a:effectLst of p:spPr); each kind of shape makes its own.
     */
    EffectList2 effectList = new EffectList2(this);

    final RemovedEvent shapeRemovedEvent = new RemovedEvent();

    private ShapeBounds2 frame = new ShapeBounds2();

    private ShapeIndexEntry placeholder;

    private FormatType40 locks;

    /**
     * The text layout key of the last autofit, as computeAutofitKey gave it.
     */
    long autofitKey;

    private String name = "";

    private String alternativeText = "";

    private boolean hidden;
    private byte blackWhiteMode = -1;

    private Visitor clickAction;

    private Visitor hoverAction;

    DrawingObject(CellCollection parent, ShapeContainer owner)
    {
        this.parent = parent;
        this.ownerCollection = owner;
    }

    @Override
    public CellCollection getParent()
    {
        return parent;
    }

    ShapeContainer getOwnerCollection()
    {
        return ownerCollection;
    }

    /**
     * The group shape holding this one, or null on the top level of the shape tree.
     */
    DrawingObject getParentGroup()
    {
        return parent instanceof DrawingObject ? (DrawingObject) parent : null;
    }

    @Override
    public DrawingObject getParentShape()
    {
        return getParentGroup();
    }

    DrawingObject getParentDrawing()
    {
        return getParentGroup();
    }

    final boolean isGrouped()
    {
        return getParentGroup() != null;
    }

    /**
     * The slide, layout or master whose shape tree holds this shape.
     */
    SlideBase getSlide()
    {
        CellCollection item = parent;
        while (item != null && !(item instanceof SlideBase))
        {
            item = item.getParent();
        }
        return (SlideBase) item;
    }

    /**
     * The presentation that holds this shape, found up the holder chain.
     */
    @Override
    public Document2 getDocument()
    {
        CellCollection item = parent;
        while (item != null && !(item instanceof Document2))
        {
            item = item.getParent();
        }
        return (Document2) item;
    }

    @Override
    public Document2 getParagraphFormat()
    {
        return getDocument();
    }

    SlideBase getParentSlide()
    {
        return getSlide();
    }

    ColorContext getColorContext()
    {
        return getSlide();
    }

    ColorContext getStyleRef()
    {
        return getColorContext();
    }

    /**
     * The slide whose colours the shape's colours resolve against (see getColorContext), as the
     * SmartArt layout builder reads it.
     */
    SlideBase getCharFormat()
    {
        return getSlide();
    }

    DrawingObject[] getChildren()
    {
        return EMPTY_CHILDREN;
    }

    DrawingObject[] getDrawingObjects()
    {
        return getChildren();
    }

    /**
     * A number no other shape made in this run has, kept with its data.
     */
    public long getUniqueId()
    {
        return ownerCollection.getUniqueId();
    }

    /**
     * The shape's data, which holds its id and unique id; the writers reach it under these names.
     */
    ShapeContainer getIdentity()
    {
        return ownerCollection;
    }

    ShapeContainer getIdentifier()
    {
        return ownerCollection;
    }

    /**
     * The shape id (p:cNvPr @id) its data holds.
     */
    public Long getShapeId()
    {
        return Long.valueOf(ownerCollection.getId() & 0xFFFFFFFFL);
    }

    /**
     * Sets the shape id (p:cNvPr @id), kept in the shape's data.
     */
    void setShapeId(long value)
    {
        ownerCollection.setId(value);
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        name = value;
    }

    public String getAlternativeText()
    {
        return alternativeText;
    }

    public void setAlternativeText(String value)
    {
        alternativeText = value;
    }

    public boolean getHidden()
    {
        return hidden;
    }

    /** Hides or shows the shape (p:cNvPr hidden; the binary shape's hidden flag). */
    public void setHidden(boolean value)
    {
        hidden = value;
    }

    /**
     * The shape's black-and-white mode (a:spPr @bwMode, ECMA-376 Part 1 ST_BlackWhiteMode, in the
     * schema's order from 0), or -1 while not given.
     */
    byte getBlackWhiteMode()
    {
        return blackWhiteMode;
    }

    void setBlackWhiteMode(byte value)
    {
        blackWhiteMode = value;
    }

    /**
     * The placeholder (p:ph) this shape stands for, or null.
     */
    public IShapeIndex getPlaceholder()
    {
        return placeholder;
    }

    public IShapeIndex getIndexEntry()
    {
        return placeholder;
    }

    IShapeIndex getData()
    {
        return placeholder;
    }

    /**
     * Makes the shape a placeholder: p:ph @orient, @sz, @type, @idx, @hasCustomPrompt.
     */
    void setPlaceholder(byte orientation, byte size, byte type, int index, boolean hasCustomPrompt)
    {
        placeholder = new ShapeIndexEntry(orientation, size, type, index, hasCustomPrompt);
    }

    /**
     * The shape stands for no placeholder any more.
     */
    void removePlaceholder()
    {
        placeholder = null;
    }

    /**
     * Clears the transform: every value unset again.
     */
    void reset()
    {
        frame.reset();
        sequence++;
    }

    /**
     * The locks of the shape's kind (a:spLocks, a:cxnSpLocks, a:picLocks of its non-visual
     * properties). The subclasses set them under two names and read them under four.
     */
    void setLocks(FormatType40 value)
    {
        locks = value;
    }

    void setConnectorFormat(FormatType40 value)
    {
        locks = value;
    }

    FormatType40 getShapeInfo()
    {
        return locks;
    }

    FormatType40 getConnectorFormatCopy()
    {
        return locks;
    }

    FormatType40 getShapeLock()
    {
        return locks;
    }

    /**
     * The shape's own a:xfrm.
     */
    ShapeBounds2 getTransform()
    {
        return frame;
    }

    ShapeBounds2 getGeometry2()
    {
        return frame;
    }

    ShapeBounds2 getLayoutBounds()
    {
        return frame;
    }

    /**
     * The placement as drawn: unset flips read as not flipped, an unset rotation as none.
     */
    ShapeBounds getBounds()
    {
        float rotation = frame.getRotation();
        return new ShapeBounds((float) frame.getX(), (float) frame.getY(), (float) frame.getWidth(),
                (float) frame.getHeight(), frame.getFlipH() == 1 ? (byte) 1 : (byte) 0,
                frame.getFlipV() == 1 ? (byte) 1 : (byte) 0, Float.isNaN(rotation) ? 0f : rotation);
    }

    ShapeBounds getShapeBounds()
    {
        return getBounds();
    }

    /** The action of a click on the shape (a:hlinkClick); null for none. */
    Visitor getClickAction()
    {
        return clickAction;
    }

    void setClickAction(Visitor value)
    {
        clickAction = value;
    }

    /**
     * The click action as the link target the renderers open around the shape's drawing (a
     * hyperlink is a SpanTarget); null where the shape has none.
     */
    SpanTarget getEffect()
    {
        return clickAction instanceof SpanTarget ? (SpanTarget) clickAction : null;
    }

    /** The action of the pointer resting on the shape (a:hlinkHover); null for none. */
    Visitor getHoverAction()
    {
        return hoverAction;
    }

    void setHoverAction(Visitor value)
    {
        hoverAction = value;
    }

    /** The placement as drawn (= {@link #getBounds()}), as the VML shape converter reads a group's. */
    ShapeBounds getRectangle()
    {
        return getBounds();
    }

    LineContext getShapeTransform()
    {
        return getBounds();
    }

    ShapeBounds getSavedBounds()
    {
        return getBounds();
    }

    void setBounds(LineContext bounds)
    {
        frame.setAllProperties(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(),
                bounds.getRotation(), bounds.getFlipH(), bounds.getFlipV());
        sequence++;
    }

    void setBounds(ShapeBounds2 bounds)
    {
        frame = bounds;
        sequence++;
    }

    void setShapeBounds(ShapeBounds bounds)
    {
        setBounds(bounds);
    }

    void setTransform(ShapeBounds2 bounds)
    {
        setBounds(bounds);
    }

    /**
     * The mapping of the shape's own coordinates onto the slide (ECMA-376 Part 1, 20.1.7.6 a:xfrm):
     * the flips mirror the shape about its centre, then it turns clockwise by its rotation about
     * the same centre.
     */
    final Matrix createTransform(ShapeBounds bounds)
    {
        double angle = Math.toRadians(bounds.getRotation());
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float flipX = bounds.getFlipH() == 1 ? -1f : 1f;
        float flipY = bounds.getFlipV() == 1 ? -1f : 1f;
        float m11 = cos * flipX;
        float m12 = sin * flipX;
        float m21 = -sin * flipY;
        float m22 = cos * flipY;
        float centerX = bounds.getCenterX();
        float centerY = bounds.getCenterY();
        return new Matrix(m11, m12, m21, m22, centerX - m11 * centerX - m21 * centerY,
                centerY - m12 * centerX - m22 * centerY);
    }

    final Matrix toTransform(ShapeBounds bounds)
    {
        return createTransform(bounds);
    }

    public float getX()
    {
        return (float) frame.getX();
    }

    public void setX(float value)
    {
        frame.setBounds(value, frame.getY(), frame.getWidth(), frame.getHeight());
        sequence++;
    }

    public float getY()
    {
        return (float) frame.getY();
    }

    public void setY(float value)
    {
        frame.setBounds(frame.getX(), value, frame.getWidth(), frame.getHeight());
        sequence++;
    }

    public float getWidth()
    {
        return (float) frame.getWidth();
    }

    public void setWidth(float value)
    {
        frame.setBounds(frame.getX(), frame.getY(), value, frame.getHeight());
        sequence++;
    }

    public float getHeight()
    {
        return (float) frame.getHeight();
    }

    public void setHeight(float value)
    {
        frame.setBounds(frame.getX(), frame.getY(), frame.getWidth(), value);
        sequence++;
    }

    public void setRotation(float value)
    {
        frame.setRotation(value);
        sequence++;
    }

    /**
     * Moves the shape by the given offsets.
     */
    void translate(float dx, float dy)
    {
        frame.setBounds(frame.getX() + dx, frame.getY() + dy, frame.getWidth(), frame.getHeight());
        sequence++;
    }

    /**
     * Scales the placement by the slide's size change; the content scale is for the text and
     * lines that subclasses hold.
     */
    void scaleContent(float widthScale, float heightScale, float contentScale)
    {
        frame.setBounds(frame.getX() * widthScale, frame.getY() * heightScale, frame.getWidth() * widthScale,
                frame.getHeight() * heightScale);
        sequence++;
    }

    public ArrowLineFormat getLineFormat()
    {
        return lineFormat;
    }

    public ArrowLineFormat getLine()
    {
        return getLineFormat();
    }

    /**
     * The values of the line as it resolves now, apart from the shape.
     */
    LineFormatData getLineData()
    {
        LineFormatData data = new LineFormatData();
        data.copyFrom(lineFormat.getFormatLink());
        return data;
    }

    public IEffectFormat getEffectFormat()
    {
        return effectList;
    }

    IEffectFormat getEffectData()
    {
        return effectList;
    }

    /**
     * The shape's effect list (= {@link #getEffectFormat()}).
     */
    IEffectFormat getEffectList()
    {
        return effectList;
    }

    /**
     * The shape's fill (the fill of its p:spPr).
     */
    public ILineFormat getFill()
    {
        return fillHolder;
    }

    /**
     * Draws the shape; a shape with nothing of its own to draw draws nothing.
     */
    void renderShape(BaseRenderer renderer, LineEffect effect)
    {
    }

    abstract LineFormatSource getStyleContext();

    abstract TextBody getTextBody();

    abstract IEffectStyle getEffectStyle();

    /**
     * The connection site points (a:cxnLst) of the shape, on the slide.
     */
    FloatPoint[] getGeometryPaths()
    {
        ShapeBounds bounds = getBounds();
        float left = bounds.getX();
        float top = bounds.getY();
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        return new FloatPoint[]{
                new FloatPoint(left + width / 2, top),
                new FloatPoint(left, top + height / 2),
                new FloatPoint(left + width / 2, top + height),
                new FloatPoint(left + width, top + height / 2)};
    }

    /**
     * The directions, in degrees, of the connection sites.
     */
    float[] getGeometryPoints()
    {
        return RECTANGLE_SITE_ANGLES.clone();
    }

    final FloatPoint[] getSitePoints()
    {
        return getGeometryPaths();
    }

    final float[] getSiteXs()
    {
        return getGeometryPoints();
    }

    public int getConnectionSiteCount()
    {
        FloatPoint[] sites = getGeometryPaths();
        return sites == null ? 0 : sites.length;
    }

    /**
     * Refreshes the stored autofit key after the text breaks changed; a shape without text keeps
     * none.
     */
    void updateBreakState()
    {
    }

    /**
     * Resizes the shape to its text; a shape without text has nothing to fit.
     */
    void applyAutofit()
    {
    }

    long computeAutofitKey()
    {
        return 0;
    }

    /**
     * Tells a connector glued to this shape whether the shape moved since it was routed.
     */
    final long getShapeKey()
    {
        return sequence;
    }
}
