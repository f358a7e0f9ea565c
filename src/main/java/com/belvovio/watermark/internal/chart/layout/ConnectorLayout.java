/*
 * Positions the first child of a node, treated as the connected shape, together with up to two
 * further children that serve as its labels, using the side and alignment codes from the
 * LabelPlacement settings. layout reads a gap and an alignment fraction from the node and places
 * the connected child at the origin. It then asks computeEndpoint for each label's position
 * relative to that child, and when both labels exist it pushes the first label past the second.
 * Finally it shifts all three by the smallest coordinates found, so the lowest x and y become
 * zero. Both layout and computeEndpoint read the same settings object through
 * getConnectorSettings, and computeEndpoint relies on computeCenterOffset and hasContent.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.openxml.markup.Ellipse;
import com.belvovio.watermark.internal.openxml.markup.Vector;

class ConnectorLayout extends LayoutBase
{
    // Returns true for the value types this layout reads from the node
    // <param name="type">The value type</param>
    // <returns>True if the value type is used</returns>
    @Override
    public boolean isConnectorType(int type)
    {
        // These are the two value indices that layout reads: 30 gives the gap and 0 gives the
        // alignment fraction.
        return type == 30 || type == 0;
    }

    // Places the connected node and its two text nodes relative to each other
    // <param name="node">The node to layout its children</param>
    // <returns>Always true</returns>
    @Override
    public boolean layout(LayoutNode node)
    {
        // Value 30 is passed to computeEndpoint as the gap between the connected node and a label,
        // and value 0 is passed as the fraction of the parent size used by alignments 0 to 3.
        double nodeSize = node.getValue(30);
        double offset = node.getValue(0);
        // With no children nothing is positioned, and only the node bounds are recalculated.
        LayoutNode connected = node.getChildren().size() > 0 ? (LayoutNode) node.getChildren().get_Item(0) : null;
        if (connected != null)
        {
            LayoutNode text1 = node.getChildren().size() > 1 ? (LayoutNode) node.getChildren().get_Item(1) : null;
            LayoutNode text2 = node.getChildren().size() > 2 ? (LayoutNode) node.getChildren().get_Item(2) : null;
            Vector start = new Vector();
            // The first label uses the alignment-based placement, while the second
            // (ignoreTextOffset true) always takes the center offset on the cross axis.
            Vector end = computeEndpoint(connected, text1, nodeSize, offset, false).copy();

            Vector end2 = computeEndpoint(connected, text2, nodeSize, offset, true).copy();
            // Starting at MAX_VALUE lets the first candidate always win the minimum. Because the
            // origin is folded in later, both offsets end at zero or below.
            double offsetX = Double.MAX_VALUE;
            double offsetY = Double.MAX_VALUE;

            // A label without content is left out of the minimum; computeEndpoint already returns
            // (0,0) for such a label.
            if (text1 != null && hasContent(text1))
            {
                if (offsetX > end.getX())
                    offsetX = end.getX();

                if (offsetY > end.getY())
                    offsetY = end.getY();
            }

            if (text2 != null && hasContent(text2))
            {
                // When both labels are present, the first label's position is moved further out by
                // the second label's size plus the gap, so the first stacks beyond the second. For
                // example, with side 1, end.y 45, a second label height of 20 and a gap of 5,
                // end.y becomes 70. Only text1 being non-null is checked here, not its content.
                if (text1 != null)
                {
                    switch (getConnectorSettings().getSide())
                    {
                        case 1: // top
                            end = new Vector(end.getX(), end.getY() + text2.getBounds().getHeight() + nodeSize);
                            break;
                        case 2: // bottom
                            end = new Vector(end.getX(), end.getY() - text2.getBounds().getHeight() - nodeSize);
                            break;
                        case 3: // left
                            end = new Vector(end.getX() + nodeSize + text2.getBounds().getWidth(), end.getY());
                            break;
                        case 4: // right
                            end = new Vector(end.getX() - nodeSize - text2.getBounds().getWidth(), end.getY());
                            break;
                        default:
                            break;
                    }

                    // The moved position replaces the earlier candidate, so the minimum must be
                    // updated again.
                    if (offsetX > end.getX())
                        offsetX = end.getX();

                    if (offsetY > end.getY())
                        offsetY = end.getY();
                }

                if (offsetX > end2.getX())
                    offsetX = end2.getX();

                if (offsetY > end2.getY())
                    offsetY = end2.getY();
            }

            // The connected node sits at the origin, so it takes part in the shift as well.
            if (offsetX > start.getX())
                offsetX = start.getX();

            if (offsetY > start.getY())
                offsetY = start.getY();

            // Subtracting the minimum moves every child into non-negative space. For example, with
            // side 4 and a label at x -30, offsetX is -30, so the connected node lands at 30 and
            // the label at 0.
            connected.getBounds().setOffset(start.getX() - offsetX, start.getY() - offsetY);

            if (text1 != null)
                text1.getBounds().setOffset(end.getX() - offsetX, end.getY() - offsetY);

            if (text2 != null)
                text2.getBounds().setOffset(end2.getX() - offsetX, end2.getY() - offsetY);
        }

        // This runs even when there are no children, so the node's bounds stay in step with its
        // children.
        node.getBounds().recalculate();
        return true;
    }

    /**
     * Returns (0,0) unless both nodes are non-null and have content. The side sets one coordinate,
     * and the alignment or center offset then sets a coordinate that may overwrite it. For
     * example, with side 3, a parent 100 wide and 40 high, a gap of 5, alignment 0 and bounds 0.1,
     * the result is (105, 4).
     */
    private Vector computeEndpoint(LayoutNode parent, LayoutNode node, double gap, double bounds, boolean ignoreTextOffset)
    {
        double X = 0;
        double Y = 0;
        if (parent != null && node != null
                && hasContent(parent) && hasContent(node))
        {
            // 1 when the text is placed above or below the parent, so it is centered horizontally
            int dx = 0;

            // For sides 1 and 2 the cross axis is X; for all other sides it is Y.
            if (getConnectorSettings().getSide() == 1
                    || getConnectorSettings().getSide() == 2)
            {
                dx = 1;
            }

            // position
            switch (getConnectorSettings().getSide())
            {
                case 1: // top
                    Y = parent.getBounds().getHeight() + gap;
                    break;
                case 2: // bottom
                    Y = -node.getBounds().getHeight() - gap;
                    break;
                case 3: // left
                    X = parent.getBounds().getWidth() + gap;
                    break;
                case 4: // right
                    X = -node.getBounds().getWidth() - gap;
                    break;
                default:
                    break;
            }

            // Here the cross coordinate is replaced even when the center offset is (0,0).
            if (ignoreTextOffset)
            {
                Vector offset2 = computeCenterOffset(parent, node).copy();
                if (dx != 0)
                {
                    X = offset2.getX();
                }
                else
                {
                    Y = offset2.getY();
                }
            }
            else
            {
                // Alignments 0 and 1 always write Y and alignments 2 and 3 always write X,
                // whatever the side.
                switch (getConnectorSettings().getAlignment())
                {
                    case 0: // top
                        Y = parent.getBounds().getHeight() * bounds;
                        break;
                    case 1: // bottom
                        // For example, a parent height of 40, a node height of 10 and bounds 0.1
                        // give 40 - (10 + 4) = 26.
                        Y = parent.getBounds().getHeight() - (node.getBounds().getHeight() + parent.getBounds().getHeight() * bounds);
                        break;
                    case 2: // left
                        X = parent.getBounds().getWidth() * bounds;
                        break;
                    case 3: // right
                        // For example, a node 30 wide, a parent 100 wide and bounds 0.1 give 70 -
                        // 10 = 60.
                        X = -(node.getBounds().getWidth() - parent.getBounds().getWidth()) - parent.getBounds().getWidth() * bounds;
                        break;
                    case 4: // centered on the text
                        Vector offset = computeCenterOffset(parent, node).copy();
                        // A non-zero length means computeCenterOffset found an explicit offset, so
                        // that offset is used.
                        if (offset.getLength() > 0)
                        {
                            if (dx != 0)
                            {
                                X = offset.getX();
                            }
                            else
                            {
                                Y = offset.getY();
                            }
                        }
                        else
                        {
                            // no center offset: center the node's text bounds against the parent
                            Ellipse r = new Ellipse(node.getBounds().getTextBounds());

                            if (dx != 0)
                            {
                                // Removes the text bounds' own origin from the node position, then
                                // adds half the space left over, so that the text rather than the
                                // whole node is centered.
                                X = node.getBounds().getPositionX() - r.getX() + (parent.getBounds().getWidth() - r.getWidth()) / 2;
                            }
                            else
                            {
                                Y = node.getBounds().getPositionY() - r.getY() + (parent.getBounds().getHeight() - r.getHeight()) / 2;
                            }
                        }
                        break;
                    case 5: // centered on the node
                        Vector offset2 = computeCenterOffset(parent, node).copy();
                        if (offset2.getLength() > 0)
                        {
                            if (dx != 0)
                            {
                                X = offset2.getX();
                            }
                            else
                            {
                                Y = offset2.getY();
                            }
                        }
                        else
                        {
                            if (dx != 0)
                            {
                                // For example, a parent 100 wide and a node 30 wide give (100 -
                                // 30) / 2 = 35.
                                X = (parent.getBounds().getWidth() - node.getBounds().getWidth()) / 2;
                            }
                            else
                            {
                                Y = (parent.getBounds().getHeight() - node.getBounds().getHeight()) / 2;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        return new Vector(X, Y);
    }

    // Computes an offset of the text box connected to the node
    private static Vector computeCenterOffset(LayoutNode parent, LayoutNode node)
    {
        // The result is non-zero only when the node's algorithm is an ElementLayout and parameter
        // 4 or 5 is non-zero. For example, a parent of 100 by 40 with offsets 10 and 0 gives (40,
        // 20).
        ElementLayout layout = TypeUtils.safeCast(node.getAlgorithm(), ElementLayout.class);
        double xOfs = node.getBounds().getParameter(4);
        double yOfs = node.getBounds().getParameter(5);

        if (layout != null && (xOfs != 0 || yOfs != 0))
        {
            return new Vector(parent.getBounds().getWidth() / 2 - xOfs, parent.getBounds().getHeight() / 2 - yOfs);
        }

        return new Vector();
    }

    // Returns true if the node has any visible content
    // <param name="node">The node to check</param>
    // <returns>True if the node has any visible content</returns>
    private static boolean hasContent(LayoutNode node)
    {
        // A node with no content of its own still counts if it has any children.
        if (node.hasOwnContent())
            return true;

        return node.getChildren().size() > 0;
    }

    // Returns the label placement settings
    private LabelPlacement getConnectorSettings()
    {
        // The settings must be a LabelPlacement; any other type makes this cast throw.
        return (LabelPlacement)getSettings();
    }
}
