package com.belvovio.watermark.internal.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of a page: an optional content group (ISO 32000-1, 8.11.2, Table 98) of the given
 * name, whose content operators are drawn in a marked-content sequence that names it
 * (/OC /id BDC ... EMC, 8.11.3.2).
 */
public class OptionalContentLayer extends Layer {
    private final String id;
    private final String name;
    private final List<ContentOperator> contents = new ArrayList<ContentOperator>();

    /**
     * @param id the name the group has in the Properties of the page's resources
     * @param name the name of the group shown to the user (its Name entry)
     */
    public OptionalContentLayer(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The content operators of the layer, in drawing order. */
    public List<ContentOperator> getContents() {
        return contents;
    }
}
