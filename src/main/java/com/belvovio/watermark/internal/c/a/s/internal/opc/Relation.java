package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * A relationship read from a relationships part (ECMA-376 Part 2, 9.3): its id, its type, its
 * place among the relationships of its source and the part it targets.
 */
public class Relation {
    private final String name;
    private final String role;
    private final int index;
    private final ContentPart part;

    Relation(String name, String role, int index, ContentPart part) {
        this.name = name;
        this.role = role;
        this.index = index;
        this.part = part;
    }

    /**
     * The relationship's Id attribute ("rId1").
     */
    public String getName() {
        return name;
    }

    /**
     * The id of the target part (its part name), the key its source refers to it by in the
     * loaded document.
     */
    public String getId() {
        return part.getId();
    }

    /**
     * The relationship type.
     */
    public String getRole() {
        return role;
    }

    /**
     * The place of the relationship among those of its source, from 0.
     */
    public int getIndex() {
        return index;
    }

    /**
     * The target: a part of the package, or for an external target a part of the
     * {@link ExternalContent} type that holds no data.
     */
    public ContentPart getPart() {
        return part;
    }
}
