package com.belvovio.watermark.internal.diagram.connector;

/**
 * A part of a diagram's package that the diagram does not model (comments, windows, custom
 * properties, the thumbnail, a VBA project and the like), kept as read to be written back: the
 * part that relates to it ("/" for the package, none for a part reached through another kept
 * part's own relationships), the relationship's type, the part's name and content type, and its
 * bytes.
 */
final class RetainedPart {
    private final String owner;
    private final String type;
    private final String name;
    private final String contentType;
    private final byte[] data;

    RetainedPart(String owner, String type, String name, String contentType, byte[] data) {
        this.owner = owner;
        this.type = type;
        this.name = name;
        this.contentType = contentType;
        this.data = data;
    }

    /** The part whose relationship leads to this one; null where the relationship is kept with the part it comes from. */
    String getOwner() {
        return owner;
    }

    String getType() {
        return type;
    }

    /** The part's name, from the package's root ("/visio/comments.xml"). */
    String getName() {
        return name;
    }

    String getContentType() {
        return contentType;
    }

    byte[] getData() {
        return data;
    }
}
