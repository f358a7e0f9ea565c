package com.belvovio.watermark.internal.c.a.s.internal.opc;

import java.util.ArrayList;
import java.util.List;

/**
 * A part of an Open Packaging Conventions package (ECMA-376 Part 2, 9.1): its name, its content
 * type, its data and the relationships from it to other parts.
 */
public class PackagePart {
    private final String partName;
    private final ContentType contentType;
    private byte[] data;
    private final Relationships relationships = new Relationships();

    PackagePart(String partName, ContentType contentType) {
        this.partName = partName;
        this.contentType = contentType;
    }

    /**
     * The part name, from the package root ("/ppt/slides/slide1.xml").
     */
    public String getPartName() {
        return partName;
    }

    /**
     * The part name (= {@link #getPartName()}).
     */
    public String getName() {
        return partName;
    }

    ContentType getContentType() {
        return contentType;
    }

    void setData(byte[] value) {
        data = value;
    }

    private boolean loaded;

    /**
     * The part name (= {@link #getPartName()}), as the loaders give it in their messages and take
     * its extension from.
     */
    public String getPath() {
        return partName;
    }

    /**
     * Whether a loader has taken the part's content into the document (so it is not read twice,
     * and a part no loader took can be told apart).
     */
    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean value) {
        loaded = value;
    }

    /**
     * The part's content, as read or as last written; null while it has none.
     */
    public byte[] getBytes() {
        return data;
    }

    /**
     * Sets the part's content (= setData), as a part writer hands it over when it is done.
     */
    public void setBytes(byte[] value) {
        setData(value);
    }

    /**
     * The relationships from this part (its _rels/name.rels part).
     */
    public Relationships getRelationships() {
        return relationships;
    }

    /**
     * The relationships from a part or from the package (ECMA-376 Part 2, 9.3): each has an id
     * unique among them (rId1, rId2 ...) and a target part, whose content type gives the
     * relationship's type.
     */
    public static final class Relationships {
        private final List<String> ids = new ArrayList<String>();
        private final List<PackagePart> targets = new ArrayList<PackagePart>();

        Relationships() {
        }

        /**
         * Adds a relationship to the part and gives its id.
         */
        public String addRelationship(PackagePart target) {
            String id = "rId" + (ids.size() + 1);
            ids.add(id);
            targets.add(target);
            return id;
        }

        /**
         * The first part related with the relationship type, or null.
         */
        PackagePart findTarget(String relationshipType) {
            for (PackagePart target : targets) {
                if (relationshipType.equals(target.getContentType().getRelationshipType())) {
                    return target;
                }
            }
            return null;
        }
    }
}
