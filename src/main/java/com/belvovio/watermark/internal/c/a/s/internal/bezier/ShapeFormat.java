package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.chart.layout.Copyable;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * Shape formatting and effects. copy() duplicates every nested object instead of sharing it.
 */
public final class ShapeFormat implements Copyable {
    // region Fields

    private ColorFormat fill;
    /**
     * Fill, line, text fill, shadow, 3-D, scene, text body, hyperlink and both connector ends
     * start null, and their getters return null until set.
     */
    private ColorFormat line;
    private ColorFormat textFill;
    private ShadowEffect shadow;
    private GlowEffect glow;
    private SoftEdgeEffect softEdge;
    private ReflectionEffect reflection;
    private ThreeDFormat threeD;
    private SceneFormat scene;
    private int order = 0;
    private double lineWidth;
    /**
     * Defaults: visible and auto-fit on, depth 4, order 0.
     */
    private boolean visible = true;
    private int depth = 4;
    private boolean hidden;
    private TextBody textBody;
    private boolean autoFit = true;
    private HyperlinkFormat hyperlink;
    private ConnectorEndpoint startShape;
    private ConnectorEndpoint endShape;
    private boolean flipped;

    // endregion

    // region Constructors

    /**
     * Initializes a new instance of the {@link ShapeFormat} class.
     */
    public ShapeFormat() {
        // Only glow, soft edge and reflection receive default objects. The reflection setter
        // stores a copy of the object created here.
        this.setGlow(new DefaultFill());
        this.setSoftEdge(new DefaultLine());
        this.setReflection(new DefaultTextFill());
    }

    // endregion

    // region Properties

    /**
     * Sets the fill format.
     */

    public void setFill(ColorFormat value) {
        this.fill = value;
    }

    /**
     * Sets the line format.
     */

    public void setLine(ColorFormat value) {
        this.line = value;
    }

    /**
     * Gets or sets the text fill format.
     * 
     * 
     * 
     * @return The text fill.
     */

    public ColorFormat getTextFill() {
        // Getters return the stored objects themselves, so changes made through them alter this
        // format.
        return this.textFill;
    }

    public void setTextFill(ColorFormat textFill) {
        this.textFill = textFill;
    }

    /**
     * Gets or sets the shadow effect format.
     * 
     * 
     * 
     * @return The shadow.
     */

    public ShadowEffect getShadow() {
        return this.shadow;
    }

    public void setShadow(ShadowEffect shadow) {
        this.shadow = shadow;
    }

    /**
     * Gets or sets the glow effect format.
     * 
     * 
     * 
     * @return The glow.
     */

    public GlowEffect getGlow() {
        return this.glow;
    }

    public void setGlow(GlowEffect glow) {
        this.glow = glow;
    }

    /**
     * Gets or sets the soft edge effect format.
     * 
     * 
     * 
     * @return The soft edge.
     */

    public SoftEdgeEffect getSoftEdge() {
        return this.softEdge;
    }

    public void setSoftEdge(SoftEdgeEffect softEdge) {
        this.softEdge = softEdge;
    }

    /**
     * Gets or sets the reflection effect format; the setter stores a copy.
     * 
     * 
     * 
     * @return The reflection.
     */

    public ReflectionEffect getReflection() {
        return this.reflection;
    }

    public void setReflection(ReflectionEffect value) {
        // Passing the current reflection returns early and skips the copy.
        if (this.reflection == value) {
            return;
        }

        // Null clears the reflection. Any other value is copied, so the caller's object stays
        // separate.
        this.reflection = null != value
                ? value.copy()
                : null;
    }

    /**
     * Sets the three-dimensional shape format.
     */

    public void setThreeD(ThreeDFormat value) {
        this.threeD = value;
    }

    /**
     * Sets the shape scene options.
     */

    public void setScene(SceneFormat value) {
        this.scene = value;
    }

    /**
     * Gets or sets the order.
     * 
     * 
     * 
     * @return The order.
     */

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        // Stored without a range check.
        this.order = order;
    }

    /**
     * Sets the width of the line.
     */

    public void setLineWidth(double value) {
        // Negative widths are rejected. Unlike LineStyle, no minimum is imposed.
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        this.lineWidth = value;
    }

    /**
     * Sets a value indicating whether shape is visible.
     */

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Sets the shape depth.
     */

    public void setDepth(int depth) {
        // Stored as given, with no range check.
        this.depth = depth;
    }

    /**
     * Sets a value indicating whether shape is hidden.
     */

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Gets the text body of the shape.
     * 
     * 
     * 
     * @return The {@link TextBody} of the shape; otherwise, null.
     */

    public TextBody getTextBody() {
        return this.textBody;
    }

    public void setTextBody(TextBody textBody) {
        this.textBody = textBody;
    }

    /**
     * Sets a value indicating whether to use auto-fit text.
     */

    public void setAutoFit(boolean value) {
        this.autoFit = value;
    }

    /**
     * Gets the shape hyperlink.
     * 
     * 
     * 
     * @return The hyperlink.
     */

    public HyperlinkFormat getHyperlink() {
        return this.hyperlink;
    }

    public void setHyperlink(HyperlinkFormat hyperlink) {
        this.hyperlink = hyperlink;
    }

    public ConnectorEndpoint getStartShape() {
        return this.startShape;
    }

    public void setStartShape(ConnectorEndpoint startShape) {
        this.startShape = startShape;
    }

    public ConnectorEndpoint getEndShape() {
        return this.endShape;
    }

    public void setEndShape(ConnectorEndpoint endShape) {
        this.endShape = endShape;
    }

    // endregion

    // region Public Methods

    /**
     * Gets a value indicating whether this shape is flipped horizontally or vertically.
     * 
     * 
     * 
     * @return A value indicating whether this shape is flipped horizontally or vertically.
     */
    public boolean isFlipped() {
        // A single flag covers both horizontal and vertical flips.
        return this.flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * Creates a copy of the {@link ShapeFormat} object.
     * 
     * @return The {@link ShapeFormat} copy.
     */
    public ShapeFormat copy() {
        // The private copy constructor performs the deep copy.
        return new ShapeFormat(this);
    }

    // endregion

    // region Methods

    /**
     * Copy constructor
     * 
     * @param source The shape properties source object.
     */
    private ShapeFormat(ShapeFormat source) {
        // This constructor does not run the public one, so glow, soft edge and reflection come
        // only from the source, not from defaults. Each nested object is copied when present and
        // left null when absent.
        this.setFill(source.fill != null ? source.fill.copy() : null);
        this.setLine(source.line != null ? source.line.copy() : null);
        this.setTextFill(source.textFill != null ? source.getTextFill().copy() : null);
        this.setShadow(source.shadow != null ? source.shadow.copy() : null);
        this.setGlow(source.glow != null ? source.glow.copy() : null);
        this.setSoftEdge(source.softEdge != null ? source.getSoftEdge().copy() : null);
        // setReflection copies once more, so the stored reflection is a copy of a copy.
        this.setReflection(source.reflection != null ? source.reflection.copy() : null);
        this.setThreeD(source.threeD != null ? source.threeD.copy() : null);
        this.setScene(source.scene != null ? source.scene.copy() : null);
        this.setOrder(source.order);
        // Revalidated by the setter. The source value already passed this check, so it cannot
        // throw here.
        this.setLineWidth(source.lineWidth);
        this.setVisible(source.visible);
        this.setDepth(source.depth);
        this.setHidden(source.hidden);
        this.setTextBody(source.textBody != null ? source.textBody.copy() : null);
        this.setAutoFit(source.autoFit);
        this.setHyperlink(source.hyperlink != null ? source.hyperlink.copy() : null);
        // Connector endpoints are copied, so the copy and the source never share them.
        this.setStartShape(source.startShape != null ? source.startShape.copy() : null);
        this.setEndShape(source.endShape != null ? source.getEndShape().copy() : null);
        this.setFlipped(source.flipped);
    }

    // endregion

    // region Copyable Members

    /**
     * Creates a new object that is a copy of the current instance.
     * 
     * @return A new object that is a copy of this instance.
     */
    @Override
    public Object cloneT() {
        // The same deep copy as copy().
        return this.copy();
    }

    // endregion
}
