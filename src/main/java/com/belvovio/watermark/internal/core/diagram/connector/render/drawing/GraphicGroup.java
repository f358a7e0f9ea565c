package com.belvovio.watermark.internal.core.diagram.connector.render.drawing;

import java.util.ArrayList;
import java.util.List;

/**
 * Elements drawn together, in their order (the first beneath the rest), under the group's
 * transform.
 */
public class GraphicGroup extends GraphicElement {
    private final List<GraphicElement> elements = new ArrayList<GraphicElement>();

    public GraphicGroup() {
    }

    /** Adds the element on top of those added before. */
    public void add(GraphicElement element) {
        elements.add(element);
    }
}
