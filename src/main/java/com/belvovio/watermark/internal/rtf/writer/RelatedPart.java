package com.belvovio.watermark.internal.rtf.writer;

/**
 * A part of a package as a reader of it sees it: the relationships from it to the parts it
 * refers to (ECMA-376 part 2, 9.3).
 */
class RelatedPart {
    private final PartRelationships relationships;

    RelatedPart(PartRelationships relationships) {
        this.relationships = relationships;
    }

    PartRelationships getRelationships() {
        return relationships;
    }

    private String partName;

    /** The name of the part in its package (ECMA-376 part 2, 9.1.1). */
    String getPartName() {
        return partName;
    }

    void setPartName(String value) {
        partName = value;
    }
}
