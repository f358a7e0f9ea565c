package com.belvovio.watermark.internal.diagram.connector;

/**
 * A solution's XML stored in a diagram (the SolutionXML element of VSDX): its name, its XML and the
 * relationship id of the part that holds it.
 */
class SolutionXML {
    private String name;
    private String xmlValue;
    private String relationshipId;

    SolutionXML(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }

    String getXmlValue() {
        return xmlValue;
    }

    void setXmlValue(String value) {
        xmlValue = value;
    }

    /**
     * The relationship id of the part; null until one is given.
     */
    String c() {
        return relationshipId;
    }

    String getRelationshipId() {
        return relationshipId;
    }

    void a(String value) {
        relationshipId = value;
    }
}
