package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The common pass of a page layout. It reads the page's connectors as a tree: a connector whose
 * begin (FromCell BeginX of its Connect, MS-VSDX) is glued to one shape and whose end (EndX) is
 * glued to another makes the second a child of the first. The shapes that no connector ends at
 * are the roots; each shape hangs below the first parent that reaches it. The shapes of each
 * depth make a row. A subclass places the rows and shapes, then calls completeLayout to glue the
 * connectors to the shapes' new places.
 */
abstract class ShapeLayoutBase {
    protected final LayoutContext options;
    protected Page page;
    protected ShapeNodeList appearanceContext;
    protected LeaderLineList rows;

    protected ShapeLayoutBase(LayoutContext context) {
        this.options = context;
    }

    public void arrange(Page thePage) throws Exception {
        this.page = thePage;
        this.appearanceContext = new ShapeNodeList();
        this.rows = new LeaderLineList();
        ArrayList<Shape> shapes = new ArrayList<Shape>();
        for (Shape shape : thePage.getShapes()) {
            if (!shape.getOneD()) {
                shapes.add(shape);
            }
        }
        HashMap<Long, ArrayList<Shape>> children = new HashMap<Long, ArrayList<Shape>>();
        HashSet<Long> hasParent = new HashSet<Long>();
        for (Shape connector : thePage.getShapes()) {
            if (!connector.getOneD()) {
                continue;
            }
            Shape from = findGlued(connector, "BeginX");
            Shape to = findGlued(connector, "EndX");
            if (from == null || to == null || from == to) {
                continue;
            }
            ArrayList<Shape> list = children.get(from.getID());
            if (list == null) {
                list = new ArrayList<Shape>();
                children.put(from.getID(), list);
            }
            list.add(to);
            hasParent.add(to.getID());
        }
        boolean horizontal = options.getDirection() == 4 || options.getDirection() == 7;
        HashSet<Long> placed = new HashSet<Long>();
        ArrayList<ShapeNode> level = new ArrayList<ShapeNode>();
        for (Shape shape : shapes) {
            if (!hasParent.contains(shape.getID())) {
                addRoot(shape, level, placed);
            }
        }
        level = placeLevels(level, children, placed, horizontal);
        // Shapes only reached through a cycle get their first shape as a root.
        for (Shape shape : shapes) {
            if (!placed.contains(shape.getID())) {
                addRoot(shape, level, placed);
                level = placeLevels(level, children, placed, horizontal);
            }
        }
    }

    private void addRoot(Shape shape, ArrayList<ShapeNode> level, HashSet<Long> placed) {
        ShapeNode node = new ShapeNode(shape);
        appearanceContext.add(node);
        level.add(node);
        placed.add(shape.getID());
    }

    /**
     * Adds the rows from the given level down, hanging each shape below the first node that
     * reaches it; returns an empty level.
     */
    private ArrayList<ShapeNode> placeLevels(ArrayList<ShapeNode> level, HashMap<Long, ArrayList<Shape>> children,
            HashSet<Long> placed, boolean horizontal) {
        int depth = 0;
        while (!level.isEmpty()) {
            if (depth >= rows.getCount()) {
                rows.add(new LeaderLineItem(page, horizontal));
            }
            LeaderLineItem row = rows.get(depth);
            ArrayList<ShapeNode> next = new ArrayList<ShapeNode>();
            for (ShapeNode node : level) {
                row.getShapes().append(node.getShape());
                ArrayList<Shape> list = children.get(node.getShape().getID());
                if (list == null) {
                    continue;
                }
                for (Shape child : list) {
                    if (placed.add(child.getID())) {
                        ShapeNode childNode = new ShapeNode(child);
                        node.getChildList().add(childNode);
                        next.add(childNode);
                    }
                }
            }
            level = next;
            depth++;
        }
        return level;
    }

    /**
     * The shape that the connector's cell (BeginX or EndX) is glued to; null where it is not glued.
     */
    private Shape findGlued(Shape connector, String cell) {
        for (Connect connect : page.getConnects()) {
            if (connect.getFromSheet() == connector.getID() && cell.equals(connect.getFromCell())) {
                for (Shape shape : page.getShapes()) {
                    if (shape.getID() == connect.getToSheet()) {
                        return shape;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Glues each connector of the page again to the shapes at its ends, at their new places.
     */
    protected void completeLayout() throws Exception {
        for (Shape connector : page.getShapes()) {
            if (!connector.getOneD()) {
                continue;
            }
            Shape from = findGlued(connector, "BeginX");
            Shape to = findGlued(connector, "EndX");
            if (from != null && to != null) {
                ConnectorLayout.reconnectShapes(from, to, connector, page);
            }
        }
    }
}
