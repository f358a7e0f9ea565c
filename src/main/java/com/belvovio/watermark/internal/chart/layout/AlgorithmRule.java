package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AlgorithmElement;

/**
 * The algorithm of a layout node (dgm:alg, ECMA-376 Part 1, 21.4.2.1), by its type
 * (ST_AlgorithmType), with the settings read from its parameters: composite (the group layout,
 * {@link GroupRule}, with the aspect ratio and alignment of {@link FlexRule}), conn (the connector
 * router, {@link RoutingOptions}), cycle ({@link CircularArrangement}, {@link ArrangeOptions}), lin
 * and hierChild (the linear layout along linDir with the child alignment, and for hierChild the
 * secondary line, {@link ElementLayout}, {@link LayoutSettings}), hierRoot (the root beside its
 * hierarchy, placed by hierAlign, {@link ConnectorLayout}, {@link LabelPlacement}), pyra (the
 * stepped rows with their accent shapes, {@link HierarchyLayout}, {@link HierarchySettings}), snake
 * (the grid, {@link OverlapResolver}, {@link FlowSettings}), sp (the space, which takes the size
 * its group gives it, {@link SizedRule}, with the alignment of {@link FlexRule}) and tx (the text of
 * the points a node presents, {@link ParagraphListLayout}, {@link LayoutOptions}). Applied to a
 * layout node, the algorithm of the type becomes the node's.
 */
class AlgorithmRule extends LayoutRule {
    private final AlgorithmElement definition;
    private LayoutBase algorithm;

    AlgorithmRule(AlgorithmElement definition) {
        this.definition = definition;
    }

    /**
     * The node takes the rule's algorithm, made the first time: one algorithm lays out every node
     * the element is applied to (the text algorithm sizes their boxes together).
     */
    @Override
    void applyRule(LayoutNode node, MathNode root) {
        if (algorithm == null) {
            algorithm = createAlgorithm();
            if (algorithm == null)
                return;
            algorithm.setSideKey(getLayoutNode());
        }
        algorithm.addNode(node);
        node.setLayoutRule(algorithm);
    }

    /** A new algorithm of the element's type with its settings; null for a type not listed. */
    private LayoutBase createAlgorithm() {
        String type = definition.getType();
        LayoutBase algorithm;
        SettingsBase settings;
        if ("composite".equals(type)) {
            algorithm = new GroupRule();
            settings = new FlexRule(definition);
        } else if ("conn".equals(type)) {
            algorithm = new ConnectorRouter();
            settings = new RoutingOptions(definition);
        } else if ("cycle".equals(type)) {
            algorithm = new CircularArrangement();
            settings = new ArrangeOptions(definition);
        } else if ("lin".equals(type) || "hierChild".equals(type)) {
            algorithm = new ElementLayout();
            settings = new LayoutSettings(definition);
        } else if ("hierRoot".equals(type)) {
            algorithm = new ConnectorLayout();
            settings = new LabelPlacement(definition);
        } else if ("pyra".equals(type)) {
            algorithm = new HierarchyLayout();
            settings = new HierarchySettings(definition);
        } else if ("snake".equals(type)) {
            algorithm = new OverlapResolver();
            settings = new FlowSettings(definition);
        } else if ("sp".equals(type)) {
            algorithm = new SizedRule();
            settings = new FlexRule(definition);
        } else if ("tx".equals(type)) {
            algorithm = new ParagraphListLayout();
            settings = new LayoutOptions(definition);
        } else {
            return null;
        }
        algorithm.setSettings(settings);
        return algorithm;
    }
}
