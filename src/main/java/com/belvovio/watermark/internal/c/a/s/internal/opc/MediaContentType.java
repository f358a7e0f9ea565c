package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of a media part of a presentation (an image, a sound or a video under
 * /ppt/media, ECMA-376 Part 1, 15.2.14 and 19.2 with the image, audio and video relationships): its
 * media type and the file extension its part name takes.
 */
public class MediaContentType extends ContentType {
    private static final String IMAGE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";
    private static final String AUDIO = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio";
    private static final String VIDEO = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/video";

    private final String extension;

    public MediaContentType(String mediaType, String extension) {
        super(mediaType, relationshipTypeOf(mediaType));
        this.extension = extension;
    }

    /** The extension of the part name, without the dot. */
    public String getExtension() {
        return extension;
    }

    /**
     * The content type of the media type: an image, a sound (audio/...) or a video (video/...); the
     * extension is the one the media type's subtype names (image/png png, image/x-emf emf,
     * audio/mpeg mpeg), bin for bytes of no known type (application/octet-stream).
     */
    public static MediaContentType fromMimeType(String mediaType) {
        if ("application/octet-stream".equals(mediaType))
            return new MediaContentType(mediaType, "bin");
        String subtype = mediaType;
        int slash = mediaType != null ? mediaType.indexOf('/') : -1;
        if (slash >= 0)
            subtype = mediaType.substring(slash + 1);
        if (subtype != null && subtype.startsWith("x-"))
            subtype = subtype.substring(2);
        return new MediaContentType(mediaType, subtype);
    }

    private static String relationshipTypeOf(String mediaType) {
        if (mediaType != null && mediaType.startsWith("audio/"))
            return AUDIO;
        if (mediaType != null && mediaType.startsWith("video/"))
            return VIDEO;
        return IMAGE;
    }
}
