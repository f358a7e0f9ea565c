package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AlignLookup;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimLevelCodec;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Coordinate;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DiagramPoint;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ElementItem;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.LayoutVariablePropertySet;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.NodeTypeLookup;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresLayoutVars;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ResizeLookup;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ValueCodec;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The rule of a layout node of a SmartArt layout definition (dgm:layoutNode, ECMA-376 Part 1,
 * 21.4.2.19): applied for a data model point, it makes a layout node that presents the point, under
 * the node it is applied to, and applies the rules of its children (algorithm, constraints, rules,
 * points presented, choices, iterations, child layout nodes) to the new node. Its variables
 * (dgm:varLst, 21.4.2.35) hold for it and the layout nodes under it where they set none.
 */
class LayoutContext extends LayoutRule {
    /**
     * The layout variables by the numbers the conditions name them (dgm:if @arg: none 0, animLvl,
     * animOne, bulEnabled, chMax, chPref, dir, hierBranch, orgChart, resizeHandles from 1), with the
     * schema's default values, which hold where no layout node sets one.
     */
    private static final String[] DEFAULT_VALUES = {"", "none", "one", "false", "-1", "-1", "norm", "std", "false", "rel"};

    private final com.belvovio.watermark.internal.c.a.s.internal.drawingml.LayoutNode definition;
    private final ResizableList<LayoutNode> nodes = new ResizableList<LayoutNode>();
    private final ResizableList<LayoutNode> rootNodes = new ResizableList<LayoutNode>();

    LayoutContext(com.belvovio.watermark.internal.c.a.s.internal.drawingml.LayoutNode definition) {
        this.definition = definition;
    }

    /** The layout node's name (@name), which constraints and rules name it by (forName). */
    String getName() {
        return definition.getName();
    }

    /** The layout node's name (= {@link #getName()}). */
    @Override
    String getLayoutName() {
        return getName();
    }

    /**
     * The style label of the layout node (@styleLbl), which picks its quick style and colours; empty
     * where the node takes the label its place gives it.
     */
    String getTypeName() {
        return definition.getStyleLabel();
    }

    /** Every layout node this rule made, in the order made. */
    ResizableList<LayoutNode> getNodeList() {
        return nodes;
    }

    /** The layout nodes this rule made at the top of the tree (applied to no node). */
    ResizableList<LayoutNode> getRootNodes() {
        return rootNodes;
    }

    /** The layout nodes defined right under this one, in document order. */
    RuleList<LayoutContext> getChildNodes() {
        RuleList<LayoutContext> children = new RuleList<LayoutContext>();
        Iterator<LayoutRule> iterator = getItemCollection().getItems();
        while (iterator.hasNext()) {
            LayoutRule item = iterator.next();
            if (item instanceof LayoutContext)
                children.addItem((LayoutContext) item);
        }
        return children;
    }

    /** The builder of the diagram, whose frame gives the page the layout is made on. */
    LayoutBuilder2 getDocument() {
        return getBuilder();
    }

    /**
     * Makes the layout node for the point under the node given (at the top where none is given):
     * a presentation point (dgm:pt type "pres") named after this layout node and associated with
     * the point (dgm:prSet presName, presAssocID, presStyleLbl); then the rules of the children are
     * applied to the new node and the point.
     */
    @Override
    void applyRule(LayoutNode node, MathNode root) {
        DiagramPoint point = new DiagramPoint();
        point.setType(NodeTypeLookup.parse("pres"));
        point.setModelId(Guid.newGuid().toString("B").toUpperCase());
        LayoutSpec spec = new LayoutSpec(point);
        PresLayoutVars properties = spec.getLayoutVars();
        properties.setPresName(getName());
        properties.setPresAssocId(root.getNodeData().getName());
        properties.setPresStyleLbl(getTypeName());

        LayoutNode made = new LayoutNode(node, spec, this, root);
        if (node != null)
            node.getChildren().addItem(made);
        else
            rootNodes.addItem(made);

        Iterator<LayoutRule> iterator = getItemCollection().getItems();
        while (iterator.hasNext())
            iterator.next().applyRule(made, root);
    }

    /**
     * Before the layout: the constraints of every rule are written to the nodes they name, each
     * layout node's before those of the nodes under it.
     */
    void beginLayout() {
        applyAllConstraints();
    }

    /** Lays the nodes out: each node made at the top with everything under it. */
    void endLayout() {
        Iterator<LayoutNode> iterator = rootNodes.iterator();
        while (iterator.hasNext())
            iterator.next().layoutAll();
    }

    /**
     * The order in which the nodes' shapes are stacked: 1 in the order of the nodes, 2 reversed,
     * where the layout's direction (the dir variable) is "rev".
     */
    int getSideIndex() {
        return "rev".equals(resolveString(6, null)) ? 2 : 1;
    }

    /**
     * The value of a layout variable (the number of its name, as {@link #DEFAULT_VALUES} lists them)
     * as text: the one this layout node sets, else the nearest layout node holding it that sets one,
     * else the schema's default. The node the value is asked for does not change it.
     */
    String resolveString(int code, LayoutNode node) {
        if (code <= 0 || code >= DEFAULT_VALUES.length)
            return "";
        for (LayoutContext context = this; context != null; context = context.getLayoutNode()) {
            String value = context.getVariable(code);
            if (value != null)
                return value;
        }
        return DEFAULT_VALUES[code];
    }

    /** The value of a layout variable as a condition reads it (func "var"; = {@link #resolveString}). */
    String evaluateOperator(int code, LayoutNode node) {
        return resolveString(code, node);
    }

    /** The value this layout node's dgm:varLst sets for the variable, or null. */
    private String getVariable(int code) {
        for (ElementItem item : definition.getChildren()) {
            if (!(item.getValue() instanceof LayoutVariablePropertySet))
                continue;
            LayoutVariablePropertySet vars = (LayoutVariablePropertySet) item.getValue();
            switch (code) {
                case 1:
                    return vars.getAnimLvl() != null ? AnimLevelCodec.format(vars.getAnimLvl().getValue()) : null;
                case 2:
                    return vars.getAnimOne() != null ? Coordinate.format(vars.getAnimOne().getValue()) : null;
                case 3:
                    return vars.getBulletEnabled() != null ? String.valueOf(vars.getBulletEnabled().getValue()) : null;
                case 4:
                    return vars.getChMax() != null ? String.valueOf(vars.getChMax().getValue()) : null;
                case 5:
                    return vars.getChPref() != null ? String.valueOf(vars.getChPref().getValue()) : null;
                case 6:
                    return vars.getDir() != null ? ValueCodec.format(vars.getDir().getValue()) : null;
                case 7:
                    return vars.getHierBranch() != null ? AlignLookup.format(vars.getHierBranch().getVal()) : null;
                case 8:
                    return vars.getOrgChart() != null ? String.valueOf(vars.getOrgChart().getVal()) : null;
                case 9:
                    return vars.getResizeHandles() != null ? ResizeLookup.format(vars.getResizeHandles().getValue()) : null;
                default:
                    return null;
            }
        }
        return null;
    }
}
