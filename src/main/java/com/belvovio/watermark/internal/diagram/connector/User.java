package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's User-defined Cells section (MS-VSDX User row): its id, names, its Value cell
 * and its Prompt cell, under the resource node its cells belong to.
 */
class User {
    private long id;
    private String name;
    private String nameU;
    private final Value valueCell = new Value();
    private final Value optionCell = new Value();
    private final ResourceNode resourceNode = new ResourceNode("User");

    long getID() {
        return id;
    }

    void setID(long value) {
        id = value;
    }

    String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }

    String getNameU() {
        return nameU;
    }

    void setNameU(String value) {
        nameU = value;
    }

    Value getValueCell() {
        return valueCell;
    }

    Value getOptionCell() {
        return optionCell;
    }

    ResourceNode getResourceNode() {
        return resourceNode;
    }

    /** The row's Value cell (see getValueCell). */
    Value ayM() {
        return getValueCell();
    }
}
