package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;

/**
 * Rows of a Layer section: a page's layers, or those a shape belongs to.
 */
class LayerList {
    private final ArrayList<Layer> layers = new ArrayList<Layer>();

    void add(Layer layer) {
        layers.add(layer);
    }

    int getCount() {
        return layers.size();
    }

    Layer get(int index) {
        return layers.get(index);
    }
}
