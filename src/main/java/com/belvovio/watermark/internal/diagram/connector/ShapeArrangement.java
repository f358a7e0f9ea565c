/*
 * Positions a page's shapes as trees: arrange skips empty pages, runs the base layout, then maps a
 * direction code to a row placement pass followed by a root pass over the first row. Each root
 * pass sets the roots' X, computes a start coordinate past each root's leaf children, and calls a
 * recursive layoutChildren method. That method places leaves in a row or column beside the parent,
 * and places non-leaf children at the start coordinate or against edgeOffset. The edgeOffset and
 * hasOverflow fields are shared by every recursive call on the instance, so a sibling's position
 * depends on the order in which subtrees are visited.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;

class ShapeArrangement extends ShapeLayoutBase {
    /**
     * Coordinate taken from the first leaf met while hasOverflow is set: a Y below that leaf in
     * the Right and Left layouts, an X beside it in the Up and Down ones. Every assignment is
     * guarded by edgeOffset == 0, so once it is non-zero it keeps its value for the rest of this
     * instance's life, across roots and recursive calls.
     */
    private double edgeOffset = 0;
    /**
     * Set when a first non-leaf child is placed and cleared when a later non-leaf sibling is
     * placed. While it is set, the next leaf laid out, at any depth, may fix edgeOffset.
     */
    private boolean hasOverflow = false;


    public ShapeArrangement(LayoutContext context) {
        super(context);
    }

    /**
     * Lays out the page in place. A page with no shapes returns at once, so neither the base pass,
     * page enlargement nor completeLayout runs for it.
     */
    @Override
    public void arrange(Page thePage) throws Exception {
        if (thePage.getShapes().getCount() == 0)
            return;
        // The direction passes read rows and page, which this class never assigns, so the base
        // arrange runs first.
        super.arrange(thePage);
        arrangeByDirection();
        // Enlargement follows the direction pass so it works on the moved coordinates;
        // completeLayout runs whether or not the page is enlarged.
        if (options.getEnlargePage()) {
            PageLayoutHelper.enlargePage(page, true);
        }
        completeLayout();
    }


    /**
     * Code 4 runs placeTopToBottom then layoutRootsRight, 7 runs placeTopToBottom then
     * layoutRootsLeft, 5 runs placeLeftToRight then layoutRootsUp, and 6 runs placeRightToLeft
     * then layoutRootsDown. Any other code skips both passes.
     */
    private void arrangeByDirection() {
        switch (options.getDirection()) {
            case 4:
                placeTopToBottom();
                arrangeRootsHorizontal();
                break;
            case 5:
                placeLeftToRight();
                arrangeRootsVertical();
                break;
            case 6:
                placeRightToLeft();
                arrangeRootsVerticalReverse();
                break;
            case 7:
                placeTopToBottom();
                arrangeRootsHorizontalReverse();
                break;
            default:
                break;
        }
    }

    /**
     * Sets each row's centre X so rows sit side by side, with spaceShapes between them and before
     * the first. For widths 2 and 4 with spacing 0.5, row 0 gets X = 1 + 0.5 = 1.5 and row 1 gets
     * 1.5 + 1 + 2 + 0.5 = 5. That leaves 0.5 between row 0's right edge (2.5) and row 1's left
     * edge (3).
     */
    private void placeLeftToRight() {
        for (int i = 0; i < this.rows.getCount(); i++) {
            double offset = 0;
            if (i == 0) {
                offset = this.rows.get(i).getWidth() / 2 + options.getSpaceShapes();
            } else {
                offset = this.rows.get(i - 1).getX() + this.rows.get(i - 1).getWidth() / 2 + this.rows.get(i).getWidth() / 2 + options.getSpaceShapes();
            }
            this.rows.get(i).setX(offset);
        }
    }

    /**
     * Mirror of placeLeftToRight, anchored at the page's right edge. With page width 10, widths 2
     * and 4 and spacing 0.5, row 0 gets X = 10 - 1 - 0.5 = 8.5 and row 1 gets 8.5 - 1 - 2 - 0.5 =
     * 5.
     */
    private void placeRightToLeft() {
        for (int i = 0; i < rows.getCount(); i++) {
            double offset = 0;
            if (i == 0) {
                offset = page.getPageSheet().getPageProps().getPageWidth().getValue() - rows.get(i).getWidth() / 2 - options.getSpaceShapes();
            } else {
                offset = rows.get(i - 1).getX() - rows.get(i - 1).getWidth() / 2 - rows.get(i).getWidth() / 2 - options.getSpaceShapes();
            }
            rows.get(i).setX(offset);
        }
    }

    /**
     * Stacks rows by centre Y from the page height downward, separated by spaceShapes. With page
     * height 10, heights 2 and 1 and spacing 0.5, the Ys are 10 - 1 - 0.5 = 8.5 and 8.5 - 1 - 0.5
     * - 0.5 = 6.5.
     */
    private void placeTopToBottom() {
        for (int i = 0; i < this.rows.getCount(); i++) {
            double offset = 0;
            if (i == 0) {
                offset = page.getPageSheet().getPageProps().getPageHeight().getValue() - this.rows.get(i).getHeight() / 2 - options.getSpaceShapes();
            } else {
                offset = this.rows.get(i - 1).getY() - this.rows.get(i - 1).getHeight() / 2 - this.rows.get(i).getHeight() / 2 - options.getSpaceShapes();
            }
            this.rows.get(i).setY(offset);
        }
    }


    /**
     * Entry for direction 4: lays out the first row's roots with leaf children spreading rightward
     * from each parent's centre.
     */
    private void arrangeRootsHorizontal() {
        ArrayList array = new ArrayList();
        double x = options.getSpaceShapes();
        layoutRootsRight(appearanceContext, array, x);
    }

    /**
     * Places the children of theParent and recurses into each non-leaf child with the same
     * startPoint. Leaf children go in a row below the parent. When there are more than two
     * children and all are leaves, the last one wraps under the first child. Non-leaf children go
     * at startPoint, or beside the parent below edgeOffset.
     */
    private void layoutChildrenRight(Shape theParent, ShapeNodeList children, double startPoint) {
        int childToRoot = 0, leafIndex = 0;
        int count = children.getCount();
        // Holds the right edge of the most recently placed leaf. It starts at the parent's centre,
        // so the first leaf begins there rather than at the parent's right edge.
        double lastLeafRight = theParent.getTransform().getX().getValue();
        double lastLeaf = 0;
        // With no children, the parent itself is moved right from its own centre by half its width
        // plus half the spacing. For example, X 3, width 2 and spacing 0.5 give 3 + 1 + 0.25 =
        // 4.25.
        if (count == 0) {
            if (childToRoot == 0) {
                theParent.getTransform().getX().getFormula().setF("");
                theParent.getTransform().getX().setValue(lastLeafRight + theParent.getTransform().getWidth().getValue() / 2 + options.getSpaceShapes() / 2);
            } else {
                theParent.getTransform().getX().getFormula().setF("");
                theParent.getTransform().getX().setValue(lastLeafRight + theParent.getTransform().getWidth().getValue() / 2 + options.getSpaceShapes());
            }
            lastLeaf = theParent.getTransform().getX().getValue() + theParent.getTransform().getWidth().getValue() / 2;
            childToRoot++;
        } else {
            for (int i = 0; i < count; i++)//from first child to last.
            {
                Shape child = children.getShape(i).getShape();
                ShapeNodeList grandChildren = appearanceContext.getChildren(child.getID());
                // A child with no children of its own counts as a leaf. leafIndex counts leaves
                // only, and childToRoot counts non-leaves only.
                if (grandChildren.getCount() == 0) //child is the leaf
                {
                    // The first leaf's left edge sits half the spacing right of lastLeafRight, and
                    // its upper edge (Y + height/2) sits spaceShapes below the parent's lower
                    // edge. With parent X 4, Y 10, height 2, a child of width 1 and height 1, and
                    // spacing 0.5: X = 4 + 0.5 + 0.25 = 4.75 and Y = 10 - 1 - 0.5 - 0.5 = 8.
                    if (leafIndex == 0)//first leaf child.
                    {

                        child.getTransform().getX().getFormula().setF("");
                        child.getTransform().getX().setValue(lastLeafRight + child.getTransform().getWidth().getValue() / 2 + options.getSpaceShapes() / 2);
                        child.getTransform().getY().setValue(theParent.getTransform().getY().getValue() - theParent.getTransform().getHeight().getValue() / 2 - options.getSpaceShapes() - child.getTransform().getHeight().getValue() / 2);
                    } else if (leafIndex == count - 1 && count > 2)//last leaf child.
                    {
                        // Since leafIndex never exceeds i, leafIndex == count - 1 holds only on
                        // the last child when every earlier child was a leaf. That child takes the
                        // first child's X and drops one row. With parent Y 10, height 2, spacing
                        // 0.5, previous child height 1 and its own height 1, Y = 10 - 1 - 1 - 0.5
                        // - 1 = 6.5. That leaves 0.5 between the row above's lower edge (7.5) and
                        // its upper edge (7).
                        child.getTransform().getX().getFormula().setF("");
                        child.getTransform().getX().setValue(children.getShape(0).getShape().getTransform().getX().getValue());
                        child.getTransform().getY().setValue(theParent.getTransform().getY().getValue() - theParent.getTransform().getHeight().getValue() / 2 - options.getSpaceShapes() * 2 - child.getTransform().getHeight().getValue() / 2 - children.getShape(i - 1).getShape().getTransform().getHeight().getValue());

                    } else // middle leaf child.
                    {
                        // Other leaves continue the row a full spaceShapes right of the previous
                        // leaf, at the same Y as the first leaf.
                        child.getTransform().getX().getFormula().setF("");
                        child.getTransform().getX().setValue(lastLeafRight + child.getTransform().getWidth().getValue() / 2 + options.getSpaceShapes());
                        child.getTransform().getY().setValue(theParent.getTransform().getY().getValue() - theParent.getTransform().getHeight().getValue() / 2 - options.getSpaceShapes() - child.getTransform().getHeight().getValue() / 2);
                    }
                    lastLeafRight = child.getTransform().getX().getValue() + child.getTransform().getWidth().getValue() / 2;//update the right of last leaf.
                    // The first leaf placed after a first non-leaf child fixes edgeOffset at its
                    // lower edge minus spaceShapes, and later non-leaf siblings hang from that
                    // line. Because the fields are shared, this leaf may lie deep inside that
                    // child's subtree.
                    if (hasOverflow && edgeOffset == 0)
                        edgeOffset = child.getTransform().getY().getValue() - child.getTransform().getHeight().getValue() / 2 - options.getSpaceShapes();
                    leafIndex++;

                } else //the child is not leaf.
                {
                    // The first non-leaf child gets its left edge at startPoint. Its Y is not
                    // written here, so it keeps the Y it already had. Setting hasOverflow lets the
                    // next leaf record edgeOffset.
                    if (childToRoot == 0)//first child is not leaf.
                    {
                        child.getTransform().getX().getFormula().setF("");
                        child.getTransform().getX().setValue(startPoint + child.getTransform().getWidth().getValue() / 2);
                        hasOverflow = true;
                    } else {
                        child.getTransform().getX().getFormula().setF("");
                        // A non-leaf child with more than two children is pushed further right by
                        // rightOffset, leaving room for later siblings' small subtrees. Otherwise
                        // its centre sits half the spacing right of the parent's right edge.
                        if (grandChildren.getCount() > 2) {
                            child.getTransform().getX().setValue(rightOffset(children, child, theParent.getTransform().getX().getValue() + theParent.getTransform().getWidth().getValue() / 2 + options.getSpaceShapes() / 2));
                        } else {
                            child.getTransform().getX().setValue(theParent.getTransform().getX().getValue() + theParent.getTransform().getWidth().getValue() / 2 + options.getSpaceShapes() / 2);
                        }

                        // Puts this child's upper edge on edgeOffset, or at 0 if no leaf has set
                        // it yet. Clearing hasOverflow afterwards stops the following leaves from
                        // changing it.
                        child.getTransform().getY().setValue(edgeOffset - child.getTransform().getHeight().getValue() / 2);
                        hasOverflow = false;
                    }
                    childToRoot++;
                    // The same startPoint is passed down, so first non-leaf children at every
                    // depth line their left edges up on that X.
                    layoutChildrenRight(child, grandChildren, startPoint);
                }
            }
        }
    }

    /**
     * Mirror of layoutChildrenRight along X: lastLeafRight holds the left edge of the last leaf,
     * leaves grow leftward from the parent's centre, and first non-leaf children put their right
     * edge at startPoint. Y placement, the wrap of the last all-leaf child and the edgeOffset
     * rules match the rightward version.
     */
    private void layoutChildrenLeft(Shape theParent, ShapeNodeList children, double startPoint) {
        int childToRoot = 0, leafIndex = 0;
        int count = children.getCount();
        double lastLeafRight = theParent.getTransform().getX().getValue();
        double lastLeaf = 0;
        if (count == 0) {
            if (childToRoot == 0) {
                theParent.getTransform().getX().getFormula().setF("");
                theParent.getTransform().getX().setValue(lastLeafRight - theParent.getTransform().getWidth().getValue() / 2 - options.getSpaceShapes() / 2);
            } else {
                theParent.getTransform().getX().getFormula().setF("");
                theParent.getTransform().getX().setValue(lastLeafRight - theParent.getTransform().getWidth().getValue() / 2 - options.getSpaceShapes());
            }
            lastLeaf = theParent.getTransform().getX().getValue() - theParent.getTransform().getWidth().getValue() / 2;
            childToRoot++;
        } else {
            for (int i = 0; i < count; i++)//from first child to last.
            {
                Shape child = children.getShape(i).getShape();
                ShapeNodeList grandChildren = appearanceContext.getChildren(child.getID());
                if (grandChildren.getCount() == 0) //child is the leaf
                {
                    if (leafIndex == 0)//first leaf child.
                    {

                        child.getTransform().getX().getFormula().setF("");
                        child.getTransform().getX().setValue(lastLeafRight - child.getTransform().getWidth().getValue() / 2 - options.getSpaceShapes() / 2);
                        child.getTransform().getY().setValue(theParent.getTransform().getY().getValue() - theParent.getTransform().getHeight().getValue() / 2 - options.getSpaceShapes() - child.getTransform().getHeight().getValue() / 2);
                    } else if (leafIndex == count - 1 && count > 2)//last leaf child.
                    {
                        child.getTransform().getX().getFormula().setF("");
                        child.getTransform().getX().setValue(children.getShape(0).getShape().getTransform().getX().getValue());
                        child.getTransform().getY().setValue(theParent.getTransform().getY().getValue() - theParent.getTransform().getHeight().getValue() / 2 - options.getSpaceShapes() * 2 - child.getTransform().getHeight().getValue() / 2 - children.getShape(i - 1).getShape().getTransform().getHeight().getValue());

                    } else // middle leaf child.
                    {
                        child.getTransform().getX().getFormula().setF("");
                        child.getTransform().getX().setValue(lastLeafRight - child.getTransform().getWidth().getValue() / 2 - options.getSpaceShapes());
                        child.getTransform().getY().setValue(theParent.getTransform().getY().getValue() - theParent.getTransform().getHeight().getValue() / 2 - options.getSpaceShapes() - child.getTransform().getHeight().getValue() / 2);
                    }
                    lastLeafRight = child.getTransform().getX().getValue() - child.getTransform().getWidth().getValue() / 2;//update the left of last leaf.
                    if (hasOverflow && edgeOffset == 0)
                        edgeOffset = child.getTransform().getY().getValue() - child.getTransform().getHeight().getValue() / 2 - options.getSpaceShapes();

                    leafIndex++;

                } else //the child is not leaf.
                {
                    if (childToRoot == 0)//first child is not leaf.
                    {
                        child.getTransform().getX().getFormula().setF("");
                        // Puts the right edge at startPoint; for example, startPoint 6 and width 2
                        // give X = 5.
                        child.getTransform().getX().setValue(startPoint - child.getTransform().getWidth().getValue() / 2);
                        hasOverflow = true;
                    } else {
                        child.getTransform().getX().getFormula().setF("");
                        if (grandChildren.getCount() > 2) {
                            // leftOffset subtracts room for the small subtrees of later siblings
                            // before this child is placed.
                            child.getTransform().getX().setValue(leftOffset(children, child, theParent.getTransform().getX().getValue() - theParent.getTransform().getWidth().getValue() / 2 - options.getSpaceShapes() / 2));
                        } else {
                            child.getTransform().getX().setValue(theParent.getTransform().getX().getValue() - theParent.getTransform().getWidth().getValue() / 2 - options.getSpaceShapes() / 2);
                        }

                        child.getTransform().getY().setValue(edgeOffset - child.getTransform().getHeight().getValue() / 2);
                        hasOverflow = false;
                    }
                    childToRoot++;
                    layoutChildrenLeft(child, grandChildren, startPoint);
                }
            }
        }
    }


    /**
     * Returns a centre X for a child with more than two children; both callers pass that child as
     * theParent. It moves aValue left by half the spacing and half that child's width. It then
     * subtracts width plus spacing for each child of every later sibling that has fewer than three
     * children; siblings with three or more add nothing.
     */
    private double leftOffset(ShapeNodeList children, Shape theParent, double aValue) {
        double value = aValue - options.getSpaceShapes() / 2 - theParent.getTransform().getWidth().getValue() / 2;
        for (int i = children.indexOfId(theParent.getID()) + 1; i < children.getCount(); i++) {
            Shape child = children.getShape(i).getShape();
            ShapeNodeList grandChildren = appearanceContext.getChildren(child.getID());
            if (grandChildren.getCount() < 3) {
                for (int j = 0; j < grandChildren.getCount(); j++) {
                    value -= grandChildren.getShape(j).getShape().getTransform().getWidth().getValue() + options.getSpaceShapes();
                }
            }
        }
        return value;
    }

    /**
     * Rightward counterpart of leftOffset. With aValue 5, spacing 0.5 and child width 2, the start
     * is 5 + 0.25 + 1 = 6.25. A later sibling with two children of widths 1 and 1.5 adds 1.5 and
     * 2, giving 9.75, while a later sibling with three children adds nothing.
     */
    private double rightOffset(ShapeNodeList children, Shape theParent, double aValue) {
        double value = aValue + options.getSpaceShapes() / 2 + theParent.getTransform().getWidth().getValue() / 2;
        for (int i = children.indexOfId(theParent.getID()) + 1; i < children.getCount(); i++) {
            Shape child = children.getShape(i).getShape();
            ShapeNodeList grandChildren = appearanceContext.getChildren(child.getID());
            if (grandChildren.getCount() < 3) {
                for (int j = 0; j < grandChildren.getCount(); j++) {
                    value += grandChildren.getShape(j).getShape().getTransform().getWidth().getValue() + options.getSpaceShapes();
                }
            }
        }
        return value;
    }

    /**
     * Vertical counterpart used by both layoutChildrenUp and layoutChildrenDown. It starts a full
     * spaceShapes plus half the child's height below aValue, then subtracts height plus spacing
     * for each child of every later sibling with fewer than three children.
     */
    private double topOffset(ShapeNodeList children, Shape theParent, double aValue) {
        double value = aValue - options.getSpaceShapes() - theParent.getTransform().getHeight().getValue() / 2;
        for (int i = children.indexOfId(theParent.getID()) + 1; i < children.getCount(); i++) {
            Shape child = children.getShape(i).getShape();
            ShapeNodeList grandChildren = appearanceContext.getChildren(child.getID());
            if (grandChildren.getCount() < 3) {
                for (int j = 0; j < grandChildren.getCount(); j++) {
                    value -= grandChildren.getShape(j).getShape().getTransform().getHeight().getValue() + options.getSpaceShapes();
                }
            }
        }
        return value;
    }


    /**
     * Treats each shape of row 0 as a root; rows after index 0 are not visited, so rows must hold
     * a row at index 0.
     */
    private double layoutRootsRight(ShapeNodeList children, ArrayList ignoreList, double aValue) {

        double lastRight = 0;
        LeaderLineItem temp = rows.get(0);
        int  intervalpage = temp.getShapes().getCount() + 1;
        for (int i = 0; i < temp.getShapes().getCount(); i++) {
            Shape root = temp.getShapes().get(i);
            // The same X is computed for each root in the loop, from the page centre, the row
            // width and one spacing per gap including both ends. Page width 10, row width 4, two
            // roots and spacing 0.5 give 5 - (4 + 3 * 0.5) / 2 = 2.25.
            temp.getShapes().get(i).getTransform().getX().setValue(page.getPageSheet().getPageProps().getPageWidth().getValue() / 2 - ((temp.getWidth() + intervalpage * options.getSpaceShapes()) / 2));
            ShapeNodeList grandChildren = appearanceContext.getChildren(root.getID());
            int count = grandChildren.getCount();
            // The start point begins half the spacing right of the root's centre and advances past
            // each leaf child by its width plus spacing, so the first non-leaf child clears the
            // leaf row. Root X 2.25, spacing 0.5 and two leaves of width 1 give 2.5 + 1.5 + 1.5 =
            // 5.5.
            double x = root.getTransform().getX().getValue() + options.getSpaceShapes() / 2;
            for (int j = 0; j < count; j++) {
                Shape child = grandChildren.getShape(j).getShape();
                ShapeNodeList children0 = appearanceContext.getChildren(child.getID());
                if (children0.getCount() == 0) {
                    x += child.getTransform().getWidth().getValue() + options.getSpaceShapes();
                }
            }
            layoutChildrenRight(root, grandChildren, x);
        }
        return aValue;
    }

    /**
     * Entry for direction 7: lays out the first row's roots with leaf children spreading leftward
     * from each parent's centre.
     */
    private void arrangeRootsHorizontalReverse() {
        ArrayList array = new ArrayList();
        double x = page.getPageSheet().getPageProps().getPageWidth().getValue() - this.options.getSpaceShapes();
        layoutRootsLeft(appearanceContext, array, x);
    }

    /**
     * Uses the same root X formula as layoutRootsRight. The start point instead begins half the
     * spacing left of the root's centre and moves left past each leaf child, and
     * layoutChildrenLeft aligns first non-leaf children's right edges on it.
     */
    private double layoutRootsLeft(ShapeNodeList children, ArrayList ignoreList, double aValue) {

        double lastRight = 0;
        LeaderLineItem temp = rows.get(0);
        int interval = temp.getShapes().getCount() + 1;
        for (int i = 0; i < temp.getShapes().getCount(); i++) {
            Shape root = temp.getShapes().get(i);
            temp.getShapes().get(i).getTransform().getX().setValue(page.getPageSheet().getPageProps().getPageWidth().getValue() / 2 - (temp.getWidth() + interval * options.getSpaceShapes()) / 2);
            ShapeNodeList grandChildren = appearanceContext.getChildren(root.getID());
            int count = grandChildren.getCount();
            double x = root.getTransform().getX().getValue() - options.getSpaceShapes() / 2;
            for (int j = 0; j < count; j++) {
                Shape child = grandChildren.getShape(j).getShape();
                ShapeNodeList children0 = appearanceContext.getChildren(child.getID());
                if (children0.getCount() == 0) {
                    x -= child.getTransform().getWidth().getValue() + options.getSpaceShapes();
                }
            }
            layoutChildrenLeft(root, grandChildren, x);
        }
        return aValue;
    }

    /**
     * Entry for direction 5: the root pass places leaves in columns right of each parent.
     */
    private void arrangeRootsVertical() {
        ArrayList array = new ArrayList();
        double y = page.getPageSheet().getPageProps().getPageHeight().getValue() - options.getSpaceShapes();
        layoutRootsUp(appearanceContext, array, y);
    }

    /**
     * Entry for direction 6: the root pass places leaves in columns left of each parent.
     */
    private void arrangeRootsVerticalReverse() {
        ArrayList array = new ArrayList();
        double y = page.getPageSheet().getPageProps().getPageHeight().getValue() - options.getSpaceShapes();
        layoutRootsDown(appearanceContext, array, y);
    }

    /**
     * Places children in columns right of theParent, with lastLeafRight holding a Y, the lower
     * edge of the last leaf. Leaves run downward from the parent's lower edge in one column. The
     * last of more than two all-leaf children moves to a second column at the first child's Y. The
     * first non-leaf child hangs below startPoint, and later ones sit right of edgeOffset.
     */
    private void layoutChildrenUp(Shape theParent, ShapeNodeList children, double startPoint) {
        int childToRoot = 0, leafIndex = 0;
        int count = children.getCount();
        double lastLeafRight = theParent.getTransform().getY().getValue();
        double lastLeaf = 0;
        for (int i = 0; i < count; i++) {
            Shape child = children.getShape(i).getShape();
            ShapeNodeList grandChildren = appearanceContext.getChildren(child.getID());
            if (grandChildren.getCount() == 0) //child is the leaf
            {
                if (leafIndex == 0)//first leaf child.
                {

                    child.getTransform().getY().getFormula().setF("");
                    // The first leaf's centre Y is set spaceShapes below the parent's lower edge
                    // with no half-height term, and its left edge sits spaceShapes right of the
                    // parent's right edge. With parent X 4, width 2, Y 10, height 2, child width 1
                    // and spacing 0.5: X = 4 + 1 + 0.5 + 0.5 = 6 and Y = 8.5.
                    child.getTransform().getY().setValue(theParent.getTransform().getY().getValue() - theParent.getTransform().getHeight().getValue() / 2 - options.getSpaceShapes());
                    child.getTransform().getX().setValue(theParent.getTransform().getX().getValue() + theParent.getTransform().getWidth().getValue() / 2 + options.getSpaceShapes() + child.getTransform().getWidth().getValue() / 2);
                } else if (leafIndex == count - 1 && count > 2)//last leaf child.
                {
                    child.getTransform().getY().getFormula().setF("");
                    child.getTransform().getY().setValue(children.getShape(0).getShape().getTransform().getY().getValue());
                    // The second column lies one previous-child width plus one extra spacing right
                    // of the first, at the first child's Y. With the figures above and a previous
                    // width of 1, X = 4 + 1 + 1 + 0.5 + 1 = 7.5, leaving 0.5 between the columns'
                    // edges (6.5 and 7).
                    child.getTransform().getX().setValue(theParent.getTransform().getX().getValue() + theParent.getTransform().getWidth().getValue() / 2 + options.getSpaceShapes() * 2 + child.getTransform().getWidth().getValue() / 2 + children.getShape(i - 1).getShape().getTransform().getWidth().getValue());

                } else // middle leaf child.
                {
                    child.getTransform().getY().getFormula().setF("");
                    // Middle leaves stack below the previous leaf's lower edge, with spaceShapes
                    // between them, in the first column.
                    child.getTransform().getY().setValue(lastLeafRight - child.getTransform().getHeight().getValue() / 2 - options.getSpaceShapes());
                    child.getTransform().getX().setValue(theParent.getTransform().getX().getValue() + theParent.getTransform().getWidth().getValue() / 2 + options.getSpaceShapes() + child.getTransform().getWidth().getValue() / 2);
                }
                lastLeafRight = child.getTransform().getY().getValue() - child.getTransform().getHeight().getValue() / 2;//update the bottom of last leaf.
                // Here edgeOffset is an X: the leaf's right edge plus spaceShapes, against which
                // later non-leaf siblings align their left edges.
                if (hasOverflow && edgeOffset == 0)
                    edgeOffset = child.getTransform().getX().getValue() + child.getTransform().getWidth().getValue() / 2 + options.getSpaceShapes();

                leafIndex++;

            } else //the child is not leaf.
            {
                if (childToRoot == 0)//first child is not leaf.
                {
                    child.getTransform().getY().getFormula().setF("");
                    // The first non-leaf child gets its upper edge at startPoint and its left edge
                    // spaceShapes right of the parent's right edge.
                    child.getTransform().getY().setValue(startPoint - child.getTransform().getHeight().getValue() / 2);
                    child.getTransform().getX().setValue(theParent.getTransform().getX().getValue() + theParent.getTransform().getWidth().getValue() / 2 + options.getSpaceShapes() + child.getTransform().getWidth().getValue() / 2);
                    hasOverflow = true;
                } else {
                    child.getTransform().getY().getFormula().setF("");
                    // With more than two children, topOffset moves the child below room for later
                    // siblings' small subtrees. Otherwise its centre Y is spaceShapes below the
                    // parent's lower edge.
                    if (grandChildren.getCount() > 2) {
                        child.getTransform().getY().setValue(topOffset(children, child, theParent.getTransform().getY().getValue() - theParent.getTransform().getHeight().getValue() / 2 - options.getSpaceShapes()));
                    } else {
                        child.getTransform().getY().setValue(theParent.getTransform().getY().getValue() - theParent.getTransform().getHeight().getValue() / 2 - options.getSpaceShapes());
                    }

                    // Puts the left edge on edgeOffset, or at 0 if no leaf has set it yet.
                    child.getTransform().getX().setValue(edgeOffset + child.getTransform().getWidth().getValue() / 2);
                    hasOverflow = false;
                }
                childToRoot++;
                layoutChildrenUp(child, grandChildren, startPoint);
            }
        }
    }

    /**
     * Root pass for direction 5: applies the centred X formula of layoutRootsRight to each root.
     * The start Y begins spaceShapes below the root's centre and drops by height plus spacing per
     * leaf child. Root Y 10, spacing 0.5 and leaf heights 1 and 2 give 9.5 - 1.5 - 2.5 = 5.5.
     */
    private double layoutRootsUp(ShapeNodeList children, ArrayList ignoreList, double aValue) {

        double lastRight = 0;
        LeaderLineItem temp = rows.get(0);
        int interval = temp.getShapes().getCount() + 1;
        for (int i = 0; i < temp.getShapes().getCount(); i++) {
            Shape root = temp.getShapes().get(i);
            temp.getShapes().get(i).getTransform().getX().setValue(page.getPageSheet().getPageProps().getPageWidth().getValue() / 2 - (temp.getWidth() + interval * options.getSpaceShapes()) / 2);
            ShapeNodeList grandChildren = appearanceContext.getChildren(root.getID());
            int count = grandChildren.getCount();
            double y = root.getTransform().getY().getValue() - options.getSpaceShapes();
            for (int j = 0; j < count; j++) {
                Shape child = grandChildren.getShape(j).getShape();
                ShapeNodeList children0 = appearanceContext.getChildren(child.getID());
                if (children0.getCount() == 0) {
                    y -= child.getTransform().getHeight().getValue() + options.getSpaceShapes();
                }
            }
            layoutChildrenUp(root, grandChildren, y);
        }
        return aValue;
    }

    /**
     * Same as layoutRootsUp except that children go to layoutChildrenDown, so roots and the start
     * Y are computed identically.
     */
    private double layoutRootsDown(ShapeNodeList children, ArrayList ignoreList, double aValue) {

        double lastRight = 0;
        LeaderLineItem temp = rows.get(0);
        int interval = temp.getShapes().getCount() + 1;
        for (int i = 0; i < temp.getShapes().getCount(); i++) {
            Shape root = temp.getShapes().get(i);
            temp.getShapes().get(i).getTransform().getX().setValue(page.getPageSheet().getPageProps().getPageWidth().getValue() / 2 - (temp.getWidth() + interval * options.getSpaceShapes()) / 2);
            ShapeNodeList grandChildren = appearanceContext.getChildren(root.getID());
            int count = grandChildren.getCount();
            double y = root.getTransform().getY().getValue() - options.getSpaceShapes();
            for (int j = 0; j < count; j++) {
                Shape child = grandChildren.getShape(j).getShape();
                ShapeNodeList children0 = appearanceContext.getChildren(child.getID());
                if (children0.getCount() == 0) {
                    y -= child.getTransform().getHeight().getValue() + options.getSpaceShapes();
                }
            }
            layoutChildrenDown(root, grandChildren, y);
        }
        return aValue;
    }


    /**
     * Left-hand mirror of layoutChildrenUp: columns sit left of the parent's left edge, and the
     * second column lies one previous width plus one spacing further left. Here edgeOffset is a
     * leaf's left edge minus spaceShapes. Y placement matches the upward version.
     */
    private void layoutChildrenDown(Shape theParent, ShapeNodeList children, double startPoint) {
        int childToRoot = 0, leafIndex = 0;
        int count = children.getCount();
        double lastLeafRight = theParent.getTransform().getY().getValue();
        double lastLeaf = 0;
        for (int i = 0; i < count; i++) {
            Shape child = children.getShape(i).getShape();
            ShapeNodeList grandChildren = appearanceContext.getChildren(child.getID());
            if (grandChildren.getCount() == 0) //child is the leaf
            {
                if (leafIndex == 0)//first leaf child.
                {
                    child.getTransform().getY().getFormula().setF("");
                    child.getTransform().getY().setValue(theParent.getTransform().getY().getValue() - theParent.getTransform().getHeight().getValue() / 2 - options.getSpaceShapes());
                    // With parent X 4, width 2, child width 1 and spacing 0.5, X = 4 - 1 - 0.5 -
                    // 0.5 = 2. The child's right edge (2.5) is then 0.5 left of the parent's left
                    // edge (3).
                    child.getTransform().getX().setValue(theParent.getTransform().getX().getValue() - theParent.getTransform().getWidth().getValue() / 2 - options.getSpaceShapes() - child.getTransform().getWidth().getValue() / 2);
                } else if (leafIndex == count - 1 && count > 2)//last leaf child.
                {

                    child.getTransform().getY().getFormula().setF("");
                    child.getTransform().getY().setValue(children.getShape(0).getShape().getTransform().getY().getValue());
                    child.getTransform().getX().setValue(theParent.getTransform().getX().getValue() - theParent.getTransform().getWidth().getValue() / 2 - options.getSpaceShapes() * 2 - child.getTransform().getWidth().getValue() / 2 - children.getShape(i - 1).getShape().getTransform().getWidth().getValue());

                } else // middle leaf child.
                {
                    child.getTransform().getY().getFormula().setF("");
                    child.getTransform().getY().setValue(lastLeafRight - child.getTransform().getHeight().getValue() / 2 - options.getSpaceShapes());
                    child.getTransform().getX().setValue(theParent.getTransform().getX().getValue() - theParent.getTransform().getWidth().getValue() / 2 - options.getSpaceShapes() - child.getTransform().getWidth().getValue() / 2);
                }
                lastLeafRight = child.getTransform().getY().getValue() - child.getTransform().getHeight().getValue() / 2;//update the bottom of last leaf.
                // Records the X that later non-leaf siblings use for their right edges.
                if (hasOverflow && edgeOffset == 0)
                    edgeOffset = child.getTransform().getX().getValue() - child.getTransform().getWidth().getValue() / 2 - options.getSpaceShapes();

                leafIndex++;

            } else //the child is not leaf.
            {
                if (childToRoot == 0)//first child is not leaf.
                {
                    child.getTransform().getY().getFormula().setF("");
                    child.getTransform().getY().setValue(startPoint - child.getTransform().getHeight().getValue() / 2);
                    child.getTransform().getX().setValue(theParent.getTransform().getX().getValue() - theParent.getTransform().getWidth().getValue() / 2 - options.getSpaceShapes() - child.getTransform().getWidth().getValue() / 2);
                    hasOverflow = true;
                } else {
                    child.getTransform().getY().getFormula().setF("");
                    if (grandChildren.getCount() > 2) {
                        child.getTransform().getY().setValue(topOffset(children, child, theParent.getTransform().getY().getValue() - theParent.getTransform().getHeight().getValue() / 2 - options.getSpaceShapes()));
                    } else {
                        child.getTransform().getY().setValue(theParent.getTransform().getY().getValue() - theParent.getTransform().getHeight().getValue() / 2 - options.getSpaceShapes());
                    }

                    // Puts the right edge on edgeOffset, or at 0 if no leaf has set it yet.
                    child.getTransform().getX().setValue(edgeOffset - child.getTransform().getWidth().getValue() / 2);
                    hasOverflow = false;
                }
                childToRoot++;
                layoutChildrenDown(child, grandChildren, startPoint);
            }
        }
    }
}
