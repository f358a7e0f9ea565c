package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.Size;
import com.belvovio.watermark.internal.openxml.markup.Vector;

/**
 * The base of the SmartArt layout algorithms (DiagramML dgm:alg, ECMA-376 Part 1, 21.4.2: composite,
 * conn, cycle, hierChild and hierRoot, lin, pyra, snake, sp, tx): the settings read from the
 * algorithm's parameters, and each step of a layout under the names the algorithms override. A
 * step an algorithm does not override does nothing and reports the node settled. The layout node
 * runs the steps (LayoutNode.isLayoutStable: prepareNode, applyRule, checkNode, verifyNode; and
 * finalizeNode once every node is placed), each of which calls the algorithms' own names.
 */
abstract class LayoutBase
{
    private SettingsBase settings;

    /**
     * The settings read from the algorithm's parameters.
     */
    SettingsBase getSettings()
    {
        return settings;
    }

    /**
     * The settings read from the algorithm's parameters (= {@link #getSettings()}).
     */
    SettingsBase getRules()
    {
        return settings;
    }

    /**
     * The settings read from the algorithm's parameters (= {@link #getSettings()}).
     */
    SettingsBase getRuleSettings()
    {
        return settings;
    }

    /**
     * The settings read from the algorithm's parameters (= {@link #getSettings()}).
     */
    SettingsBase getLayoutSettings()
    {
        return settings;
    }

    /**
     * The settings read from the algorithm's parameters (= {@link #getSettings()}).
     */
    SettingsBase getAlgorithmSettings()
    {
        return settings;
    }

    /**
     * The settings read from the algorithm's parameters (= {@link #getSettings()}), the cycle
     * layout's name.
     */
    SettingsBase getLayoutOptions()
    {
        return settings;
    }

    void setSettings(SettingsBase value)
    {
        settings = value;
    }

    /** The tolerance of the comparisons below. */
    static final double EPSILON = 1e-9;

    /** Whether the two values are equal within the tolerance. */
    static boolean isSameValue(double a, double b)
    {
        return Math.abs(a - b) < EPSILON;
    }

    /** Whether the two values differ by more than the tolerance. */
    static boolean isDifferent(double a, double b)
    {
        return !isSameValue(a, b);
    }

    /** Whether a scale shrinks noticeably: it is below 1 by more than the tolerance. */
    static boolean isSignificant(double scale)
    {
        return scale < 1 - EPSILON;
    }

    /** Whether a scale shrinks noticeably (= {@link #isSignificant(double)}). */
    static boolean canScale(double scale)
    {
        return isSignificant(scale);
    }

    /**
     * Whether the content exceeds the space: the ratio of the space to the content is below 1 by
     * more than the tolerance.
     */
    static boolean exceedsLimit(double ratio)
    {
        return isSignificant(ratio);
    }

    /** Whether a ratio falls short of 1 by more than the tolerance. */
    static boolean isOutOfRange(double ratio)
    {
        return isSignificant(ratio);
    }

    /**
     * Whether a scale shrinks noticeably (= {@link #isSignificant(double)}), the name the snake
     * layout tests its fitted scale by before it applies it.
     */
    static boolean isNearZero(double scale)
    {
        return isSignificant(scale);
    }

    /**
     * Whether the value stays below the bound by more than the tolerance: a constraint's limited
     * value that would lower the node's value (an equal value changes nothing and is left).
     */
    static boolean isWithin(double value, double bound)
    {
        return value < bound - EPSILON;
    }

    /** Whether the algorithm lays its children out as one group (composite). */
    public boolean isGroup()
    {
        return false;
    }

    /** Whether the algorithm's settings are the flexible (linear) ones, {@link FlexRule}. */
    public boolean isFlex()
    {
        return settings instanceof FlexRule;
    }

    /**
     * Whether the algorithm uses the constraint type in its own layout (the group layout then
     * checks that a value it set took effect). Each algorithm that uses some tells it under its own
     * name (tx `isSpecialLevel`, conn `isConnectorType`, lin `isDirectionCode`, snake
     * `isTargetIndex`), the others use none.
     */
    public boolean isConstrained(int type)
    {
        return isSpecialLevel(type) || isConnectorType(type) || isDirectionCode(type) || isTargetIndex(type);
    }

    /**
     * Lays the node and its children out (composite, hierRoot, pyra); true when the layout is
     * settled, as it is where the algorithm has no such step.
     */
    public boolean layout(LayoutNode node)
    {
        return true;
    }

    /**
     * Lays the node out with this algorithm (= {@link #layout(LayoutNode)}), as the hierarchy
     * layout asks each child's algorithm once it has placed the child.
     */
    public boolean applyLayout(LayoutNode node)
    {
        return layout(node);
    }

    /**
     * Places the node's children (cycle, lin, hierChild, snake); true when the places are settled,
     * as they are where the algorithm has no such step.
     */
    public boolean arrange(LayoutNode node)
    {
        return true;
    }

    /**
     * Checks the constraints of the node's children (composite); true when none had to be applied
     * again, as where the algorithm has no such step.
     */
    public boolean checkConstraints(LayoutNode node)
    {
        return true;
    }

    /** Fits the node's children into the size (composite); true when none was scaled. */
    public boolean fitChildren(LayoutNode node, Size size)
    {
        return false;
    }

    /** Scales the node's children into the box (lin). */
    public boolean scaleChildren(LayoutNode node, Size box)
    {
        return false;
    }

    /** Sets the spacing between the node's children (lin). */
    public void applySpacing(LayoutNode node, double spacing)
    {
    }

    /** Whether the side code is one this algorithm lays out along (lin). */
    public boolean isDirectionCode(int sideCode)
    {
        return false;
    }

    /** Whether the algorithm arranges its children on a path (cycle). */
    public boolean isArrangeable()
    {
        return false;
    }

    /** Sets the node's angle on the path (cycle). */
    public void setAngle(LayoutNode node, double value)
    {
    }

    /**
     * The offset from the centre of the node's layout rectangle to the centre of its children: none,
     * where the algorithm keeps the children centred.
     */
    public Vector getOffset(LayoutNode node)
    {
        return new Vector(0, 0);
    }

    /** Whether the constraint type is a connector's (conn). */
    public boolean isConnectorType(int type)
    {
        return false;
    }

    /** Whether the connector routes itself (conn). */
    public boolean isSelfRouting()
    {
        return false;
    }

    /** Whether the connector has a single routing mode (conn). */
    public boolean hasSingleMode()
    {
        return false;
    }

    /** Sizes the connector node (conn); true when its size is settled, as where there is no such step. */
    public boolean process(LayoutNode node)
    {
        return true;
    }

    /** Routes the node (conn). */
    public void route(LayoutNode node)
    {
    }

    /** The point a connector meets the child at (conn). */
    public Vector newPoint(LayoutNode child)
    {
        return new Vector(0, 0);
    }

    /** Whether the index is one the algorithm offsets (snake). */
    public boolean isTargetIndex(int index)
    {
        return false;
    }

    /** Offsets the node (snake). */
    public void applyOffset(LayoutNode node, double value)
    {
    }

    /**
     * Applies the limits of the children's values that overlap (snake); true when none changed, as
     * where the algorithm has no such step.
     */
    public boolean resolveOverlaps(LayoutNode node)
    {
        return true;
    }

    /** Whether the algorithm lays text out as a list (tx). */
    public boolean usesListLayout()
    {
        return false;
    }

    /** Whether the text the algorithm lays out can be edited (tx). */
    public boolean isEditable()
    {
        return false;
    }

    /** Whether the level is one the algorithm treats apart (tx). */
    public boolean isSpecialLevel(int type)
    {
        return false;
    }

    /** Lays the bullets out (tx). */
    protected void applyBulletLayout()
    {
    }

    /** Lays the child's shape out (tx). */
    public void layoutShape(LayoutNode child)
    {
    }

    /** Prepares the node's text for layout (tx); true when it changed it. */
    public boolean prepareLayout(LayoutNode node)
    {
        return false;
    }

    /** Clears what a previous layout left (hierarchy). */
    protected void reset()
    {
    }

    private LayoutContext sideKey;

    private final com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<LayoutNode> nodes =
            new com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<LayoutNode>();

    /**
     * The layout nodes the algorithm lays out: every node the algorithm's element (dgm:alg) was
     * applied to, in the order applied (the text algorithm sizes their boxes together).
     */
    com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<LayoutNode> getNodes()
    {
        return nodes;
    }

    /** Takes a node the algorithm lays out (once). */
    void addNode(LayoutNode node)
    {
        if (!nodes.containsItem(node))
            nodes.addItem(node);
    }

    /**
     * The layout node (dgm:layoutNode) whose definition holds the algorithm, whose variables
     * (hierBranch) decide on which side the algorithm's children go.
     */
    LayoutContext getSideKey()
    {
        return sideKey;
    }

    void setSideKey(LayoutContext value)
    {
        sideKey = value;
    }

    /*
     * The steps of a node's layout as the layout node runs them (LayoutNode.isLayoutStable): prepare,
     * apply (more than once while the node's children settle), check after the constraints are
     * applied, verify; each tells whether the node is settled. The algorithms fill them under their
     * own names.
     */

    /** Prepares the node for its layout: the text algorithm fits the node's text (tx). */
    public void prepareNode(LayoutNode node)
    {
        prepareLayout(node);
    }

    /**
     * Lays the node out with the algorithm's own step (composite, hierRoot and pyra lay the node
     * out, cycle, lin, hierChild and snake place its children, conn sizes the connector); true when
     * the node is settled.
     */
    public boolean applyRule(LayoutNode node)
    {
        boolean settled = layout(node);
        settled &= arrange(node);
        settled &= process(node);
        return settled;
    }

    /*
     * The alignment of a node's content in the room the layout gave the node (its width and height
     * floors, ShapeNode's effective left and top), by the algorithm's horzAlign and vertAlign
     * (SettingsBase: none 0, l or t 1, ctr or mid 2, r or b 3): once a node's box is fitted to its
     * content, which the algorithms lay out from the room's start, the content goes to the start,
     * the middle or the end of what is left over; none leaves it. The algorithms call the step
     * under four names.
     */

    /** The share of the room left over that the alignment puts before the content. */
    private static double alignShare(int alignment)
    {
        switch (alignment)
        {
            case 2:
                return 0.5;
            case 3:
                return 1.0;
            default:
                return 0.0;
        }
    }

    /**
     * How far the alignment moves the node with its content from the start of its room: the room
     * left over across and down times the share each alignment puts before the content.
     */
    Vector resolveAnchor(LayoutNode node, int horizontal, int vertical)
    {
        ShapeNode box = node.getStyle();
        double x = alignShare(horizontal) * (box.getEffectiveLeft() - box.getWidth3());
        double y = alignShare(vertical) * (box.getEffectiveTop() - box.getHeight3());
        return new Vector(x, y);
    }

    /** Moves the node with its content to where the alignment puts it in its room. */
    void applyLayout(LayoutNode node, int horizontal, int vertical)
    {
        Vector offset = resolveAnchor(node, horizontal, vertical);
        node.getStyle().translate(offset.getX(), offset.getY());
    }

    /** The alignment step (= {@link #applyLayout(LayoutNode, int, int)}), the group layout's name. */
    void applyPadding(LayoutNode node, int horizontal, int vertical)
    {
        applyLayout(node, horizontal, vertical);
    }

    /** The alignment step (= {@link #applyLayout(LayoutNode, int, int)}), the linear layout's name. */
    void alignContent(LayoutNode node, int horizontal, int vertical)
    {
        applyLayout(node, horizontal, vertical);
    }

    /** The alignment step (= {@link #applyLayout(LayoutNode, int, int)}), the cycle layout's name. */
    void applyMargins(LayoutNode node, int horizontal, int vertical)
    {
        applyLayout(node, horizontal, vertical);
    }

    /**
     * Lays the node out again with the algorithm's own step (= {@link #applyRule}), as the connector
     * router does once it has set a value that step reads (the connector distance, the radius).
     */
    public boolean applyBaseLayout(LayoutNode node)
    {
        return applyRule(node);
    }

    /** Checks the node after its constraints were applied (composite); true when it is settled. */
    public boolean checkNode(LayoutNode node)
    {
        return checkConstraints(node);
    }

    /** The last check of the node (snake: the limits of overlapping values); true when it is settled. */
    public boolean verifyNode(LayoutNode node)
    {
        return resolveOverlaps(node);
    }

    /** Completes the node once every node is placed: the connector router routes it (conn). */
    public void finalizeNode(LayoutNode node)
    {
        route(node);
    }

    /**
     * The offset by which the algorithm moves the child once the layout is done (= {@link
     * #getOffset}): none, where the children stay where the layout put them.
     */
    public Vector getShapeFor(LayoutNode child)
    {
        return getOffset(child);
    }

    /**
     * Whether the node's own scale passes on to it unchanged when its parent shrinks it: a group
     * (composite) scales its children with it.
     */
    public boolean isPassThrough()
    {
        return isGroup();
    }

    /**
     * Whether a condition's path (dgm:if) leaves out a last sibling transition where it says so
     * (hideLastTrans) for the nodes of this algorithm: no algorithm overrides the path's own flag.
     */
    public boolean isEnabled()
    {
        return true;
    }

    /** Whether the connector is drawn as a block arrow (conn dim "2D"), which names its style label "2D". */
    public boolean isTwoDimensional()
    {
        return hasSingleMode();
    }
}
