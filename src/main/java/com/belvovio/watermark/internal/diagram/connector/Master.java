package com.belvovio.watermark.internal.diagram.connector;

/**
 * A master of the document (MS-VSDX, a Master element): the shape that instances on the pages
 * take their cells from.
 */
class Master {
    private final UserCollection users = new UserCollection();
    private final ShapeCollection shapes = new ShapeCollection(null);
    private long id;
    private String name;
    private String nameU;
    private String relationshipId;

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

    /**
     * The id of the relationship to the master's part.
     */
    String getRelationshipId() {
        return relationshipId;
    }

    void setRelationshipId(String value) {
        relationshipId = value;
    }

    ShapeCollection getShapes() {
        return shapes;
    }

    UserCollection getUsers() {
        return users;
    }

    /** The master's shapes (see getShapes). */
    ShapeCollection aBd() {
        return getShapes();
    }

    private String uniqueId;

    /** The master's unique id (UniqueID, a GUID); null where none is given. */
    String getUniqueID() {
        return uniqueId;
    }

    void setUniqueID(String value) {
        uniqueId = value;
    }

    private org.w3c.dom.Element element;

    /** The master's Master element as the package gave it, for writing back; null for none. */
    org.w3c.dom.Element getElement() {
        return element;
    }

    void setElement(org.w3c.dom.Element value) {
        element = value;
    }
}
