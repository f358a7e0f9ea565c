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

    public ContentType getContentType() {
        return contentType;
    }

    void setData(byte[] value) {
        data = value;
    }

    private boolean loaded;

    /**
     * The part name (= {@link #getPartName()}), the key the loaders keep what they read from the
     * part under.
     */
    public String getKey() {
        return partName;
    }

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
     * A read-only stream over the part's content (empty while it has none), as the part readers
     * parse it.
     */
    public com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream getStream() {
        return new com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream(data == null ? new byte[0] : data, false);
    }

    /**
     * A read-only stream over the part's content (= getStream), as the media caches load it.
     */
    public com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream openStream() {
        return getStream();
    }

    /**
     * Where the part's content stands in the package stream when the package keeps it there rather
     * than in memory; null, as this package holds every part's content in memory ({@link
     * #getBytes()}).
     */
    public com.belvovio.watermark.internal.c.a.s.internal.streams.StreamView getSource() {
        return null;
    }

    /**
     * Sets the part's content (= setData), as a part writer hands it over when it is done.
     */
    public void setBytes(byte[] value) {
        setData(value);
    }

    private boolean external;

    /**
     * Whether the part's content is not written with the package: the part stands for content that
     * stays where it is (the part of the presentation a slide is copied from).
     */
    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean value) {
        external = value;
    }

    /**
     * Sets the part's content from a stored blob (= setBytes of its bytes).
     */
    public void setDataStream(com.belvovio.watermark.internal.c.a.s.internal.storage.Blob value) {
        setData(value != null ? value.getBytes() : null);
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

        private final List<com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship> read =
                new ArrayList<com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship>();

        /**
         * Adds a relationship read from the part's relationships part.
         */
        void addRead(String id, String type, PackagePart target) {
            read.add(new com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship(id, type, target));
        }

        /**
         * The relationships: those read from the package, then those added, each added one of the
         * type its target's content type names.
         */
        List<com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship> all() {
            List<com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship> result =
                    new ArrayList<com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship>(read);
            for (int i = 0; i < ids.size(); i++) {
                ContentType type = targets.get(i).getContentType();
                result.add(new com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship(ids.get(i),
                        type == null ? null : type.getRelationshipType(), targets.get(i)));
            }
            return result;
        }

        /**
         * The relationships of the type, in their order; empty when there is none.
         */
        public com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship[] getByType(String type) {
            List<com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship> result =
                    new ArrayList<com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship>();
            for (com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship relationship : all()) {
                if (type.equals(relationship.getType())) {
                    result.add(relationship);
                }
            }
            return result.toArray(new com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship[0]);
        }

        /**
         * The relationship of the id, or null.
         */
        public com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship getById(String id) {
            for (com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship relationship : all()) {
                if (relationship.getId().equals(id)) {
                    return relationship;
                }
            }
            return null;
        }

        /**
         * The first relationship to the part, or null.
         */
        public com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship getByTarget(PackagePart target) {
            for (com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship relationship : all()) {
                if (relationship.getTargetPart() == target) {
                    return relationship;
                }
            }
            return null;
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
