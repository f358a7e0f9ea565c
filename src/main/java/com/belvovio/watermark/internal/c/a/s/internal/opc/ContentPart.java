package com.belvovio.watermark.internal.c.a.s.internal.opc;

import java.util.ArrayList;
import java.util.List;

/**
 * A part read from a package (ECMA-376 Part 2, 9.1), with the relationships read from its
 * relationships part.
 */
public class ContentPart extends PackagePart {
    private RelationList relations;
    private boolean reached;

    ContentPart(String partName, ContentType contentType, byte[] data) {
        super(partName, contentType);
        setData(data);
    }

    /**
     * The part's id in the loaded document: its part name.
     */
    public String getId() {
        return getPartName();
    }

    /**
     * The part's content type.
     */
    public ContentType getPartType() {
        return getContentType();
    }

    /**
     * The relationships from the part; null when the package holds no relationships part for it.
     */
    public RelationList getRelations() {
        return relations;
    }

    void setRelations(RelationList value) {
        relations = value;
    }

    /**
     * The parts this part relates with relationships of the type, in their order.
     */
    public ContentPart[] getChildren(String relationshipType) {
        List<ContentPart> result = new ArrayList<ContentPart>();
        if (relations != null) {
            for (Relation relation : relations.getByKind(relationshipType)) {
                result.add(relation.getPart());
            }
        }
        return result.toArray(new ContentPart[0]);
    }

    /**
     * The parts this part relates that the filter takes, in the order of the relationships.
     */
    public ContentPart[] findChildren(PartTypeFilter filter) {
        List<ContentPart> result = new ArrayList<ContentPart>();
        if (relations != null) {
            for (Relation relation : relations.getAll()) {
                if (filter.accept(relation.getPart())) {
                    result.add(relation.getPart());
                }
            }
        }
        return result.toArray(new ContentPart[0]);
    }

    /**
     * Whether no relationship of the package or of another part reaches the part.
     */
    public boolean isHidden() {
        return !reached;
    }

    void setReached() {
        reached = true;
    }

    /**
     * Marks whether a loader has taken the part's content (= {@link #setLoaded(boolean)}).
     */
    public void setProcessed(boolean value) {
        setLoaded(value);
    }
}
