package com.belvovio.watermark.internal.common;

import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * A part of a package being written (ECMA-376 Part 2, 9.1): its name (an absolute part name such
 * as /word/document.xml), its content type, its content and its relationships.
 */
public class PackagePart {
    private final String name;
    private final String contentType;
    private final MemoryStream stream = new MemoryStream();
    private final RelationshipCollection relationships = new RelationshipCollection();

    public PackagePart(String name, String contentType) {
        this.name = name;
        this.contentType = contentType;
    }

    public String getName() {
        return name;
    }

    public String getContentType() {
        return contentType;
    }

    /** The part's content, written and read in place. */
    public MemoryStream getStream() {
        return stream;
    }

    public RelationshipCollection getRelationships() {
        return relationships;
    }

    /** Replaces the part's content with the whole content of the stream. */
    public void copyFrom(MemoryStream source) {
        byte[] bytes = source.toArray();
        stream.setLength(0);
        stream.write(bytes, 0, bytes.length);
    }

    /**
     * The part name an internal relationship of this part targets: its target resolved against
     * the part's own name (Part 2, 9.3.3 and RFC 3986, 5.2: a target starting with "/" is a part
     * name already; "." and ".." segments are removed).
     */
    public String resolveTargetName(Relationship relationship) {
        String target = relationship.getTarget();
        String base = target.startsWith("/") ? "" : name.substring(0, name.lastIndexOf('/') + 1);
        String[] segments = (base + target).split("/");
        java.util.ArrayList<String> path = new java.util.ArrayList<String>();
        for (String segment : segments) {
            if (segment.isEmpty() || segment.equals(".")) {
                continue;
            }
            if (segment.equals("..")) {
                if (!path.isEmpty()) {
                    path.remove(path.size() - 1);
                }
                continue;
            }
            path.add(segment);
        }
        return "/" + String.join("/", path);
    }
}
