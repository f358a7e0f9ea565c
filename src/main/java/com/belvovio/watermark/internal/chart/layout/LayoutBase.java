package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.Size;
import com.belvovio.watermark.internal.openxml.markup.Vector;

/**
 * The base of the SmartArt layout algorithms (DiagramML dgm:alg, ECMA-376 Part 1, 21.4.2: composite,
 * conn, cycle, hierChild and hierRoot, lin, sp, tx): the settings read from the algorithm's
 * parameters, and each step of a layout under the names the algorithms override. A step an
 * algorithm does not override does nothing and reports no change; no file shows the driver that
 * runs the steps, so none is written here.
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

    /** Lays the node and its children out (composite, conn, hierarchy); true when it changed them. */
    public boolean layout(LayoutNode node)
    {
        return false;
    }

    /**
     * Lays the node out with this algorithm (= {@link #layout(LayoutNode)}), as the hierarchy
     * layout asks each child's algorithm once it has placed the child.
     */
    public boolean applyLayout(LayoutNode node)
    {
        return layout(node);
    }

    /** Places the node's children (cycle, lin, sp); true when it moved them. */
    public boolean arrange(LayoutNode node)
    {
        return false;
    }

    /** Checks the constraints of the node's children (composite). */
    public boolean checkConstraints(LayoutNode node)
    {
        return false;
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

    /** Routes the node's connectors (conn); true when it placed them. */
    public boolean process(LayoutNode node)
    {
        return false;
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

    /** Whether the index is one the algorithm offsets (sp). */
    public boolean isTargetIndex(int index)
    {
        return false;
    }

    /** Offsets the node (sp). */
    public void applyOffset(LayoutNode node, double value)
    {
    }

    /** Moves overlapping children apart (sp); true when it moved any. */
    public boolean resolveOverlaps(LayoutNode node)
    {
        return false;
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
}
