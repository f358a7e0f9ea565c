/*
 * A MIME entity that holds ordered child parts. It is built either from parsed headers and
 * children or from a kind code 0 to 4, which sets the media type and a new boundary. writeTo emits
 * the headers and then writes each child through a nested MimeWriter on this entity's boundary.
 * Boundary generation uses a static counter and an optional static generator that all instances
 * share; reset clears both.
 */
package com.aspose.email;

class MultipartEntity extends MimeEntity {


    private com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<MimePart> children;

    MultipartEntity() {
    }

    MultipartEntity(int type) {
        configure(type, false);
    }

    MultipartEntity(int type, boolean reset) {
        configure(type, reset);
    }

    /**
     * Used by the parser. A null list throws, and the given collection itself is kept as the
     * children.
     */
    MultipartEntity(HeaderCollection headers, com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<MimePart> subparts) {
        super(headers);
        if (subparts == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        children = subparts;
    }

    /**
     * Sets the "start" parameter of a multipart/related entity (RFC 2387 3.2): the Content-ID of
     * its root part; a null or empty ID removes it, so that the first part is the root.
     */
    void b(String rootContentId) {
        if (getContentType() == null) {
            return;
        }
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(rootContentId)) {
            getContentType().getParameters().remove("start");
        } else {
            getContentType().getParameters().set_Item("start", rootContentId);
        }
    }

    com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<MimePart> getChildren() {
        // Created lazily, so callers always get a non-null collection to add to.
        return children == null ? (children = new com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<MimePart>()) : children;
    }

    private static int counter = 0;

    /**
     * Clears the static generator and counter, so the next generated boundary starts from counter
     * 0 again.
     */
    static void reset() {
        boundaryGenerator = null;
        counter = 0;
    }

    private static com.belvovio.watermark.internal.c.a.e.i.d.c<String> boundaryGenerator = null;

    static void setBoundaryGenerator(com.belvovio.watermark.internal.c.a.e.i.d.c<String> value) {
        boundaryGenerator = value;
    }

    private static String boundaryValue;

    /**
     * With a non-empty generator, a() is taken when reset is true and b() otherwise; an empty
     * generator returns the last boundaryValue, which may still be null. Without a generator, the
     * boundary is fixed text, the counter, more fixed text and a new GUID, and the counter then
     * rises, so successive calls use 0, 1 and so on.
     */
    static String generateBoundary(boolean reset) {
        if (boundaryGenerator != null) {
            if (boundaryGenerator.size() > 0) {
                boundaryValue = reset ? boundaryGenerator.a() : boundaryGenerator.b();
            }
        } else {
            boundaryValue = com.belvovio.watermark.internal.system.Strings.concat(new String[]{
                    StringDecoder.decode(new byte[]{}),
                    Integer.toString(counter),
                    StringDecoder.decode(new byte[]{}),
                    com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.newGuid().toString()
            });
            counter++;
        }
        return boundaryValue;
    }

    @Override
    void writeTo(EntityWriter mw, boolean invertExternalString_RandomByteFixed) {
        // When invertExternalString_RandomByteFixed is true, the headers and the signature hook
        // are skipped and only the body is written.
        if (!invertExternalString_RandomByteFixed) {
            mw.writeHeaders(this.getHeaders());
            MimeSignatureHelper msh = com.belvovio.watermark.internal.util.TypeUtils.as(mw, MimeSignatureHelper.class);
            if (msh != null) {
                if (!(StringDecoder.decode(new byte[]{}).equals(getContentType().getMediaType()))
                ) {
                    msh.beginContent();
                }
            }
        }

        // The content type must be non-null here, since its boundary is read directly to delimit
        // the children.
        com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream = mw.openContentStream();

        // The nested writer inherits the settings, content mode and flags, so children are written
        // the same way as their parent.
        MimeWriter wr = new MimeWriter(stream, getContentType().getBoundary(), mw.getWriterSettings());

        wr.setContentMode(mw.getContentMode());
        wr.setFlags(mw.getFlags());

        for (MimePart p : getChildren()) {
            p.writeTo(wr, false);
        }
        // finish runs before the stream is closed so the nested writer can complete its output.
        wr.finish();
        stream.close();
    }

    /**
     * Returns this entity's recognised charset, or else the first one found among the children in
     * order, recursing into nested multiparts. A leaf child without a content type stops the
     * search with null, even when later children have a charset.
     */
    com.belvovio.watermark.internal.encoding.Encoding getCharset() {
        com.belvovio.watermark.internal.encoding.Encoding encoding = null;
        {
            ContentType ct = getContentType();
            if (ct != null) {
                com.belvovio.watermark.internal.encoding.Encoding[] tempRef_encoding = {encoding};
                boolean tempVar = CharsetNode.tryGetEncoding(ct.getCharSet(), tempRef_encoding);
                encoding = tempRef_encoding[0];
                if (tempVar) {
                    return encoding;
                }
            }
        }
        for (MimePart subpart : getChildren()) {
            if (subpart instanceof MultipartEntity) {
                encoding = ((MultipartEntity) subpart).getCharset();
                if (encoding != null) {
                    return encoding;
                }
            } else {
                ContentType ct = ((MimeEntity) subpart).getContentType();
                if (ct != null) {
                    com.belvovio.watermark.internal.encoding.Encoding[] tempRef_encoding2 = {encoding};
                    boolean tempVar2 = CharsetNode.tryGetEncoding(ct.getCharSet(), tempRef_encoding2);
                    encoding = tempRef_encoding2[0];
                    if (tempVar2) {
                        return encoding;
                    }
                } else {
                    return null;
                }
            }
        }
        return null;
    }


    /**
     * Headers are added to a new collection, and each child is copied with cloneEntity. Every
     * child must be a MimeEntity, because of the cast in the loop.
     */
    MultipartEntity deepCopy() {
        MultipartEntity copy = new MultipartEntity();

        if (headers != null) {
            copy.headers = new HeaderCollection();
            copy.headers.addAll(headers);
        }
        for (MimeEntity part : (java.lang.Iterable<MimeEntity>) (java.lang.Iterable) getChildren()) {
            copy.getChildren().addItem(part.cloneEntity());
        }

        copy.properties = CloneHelper.copy(properties);
        return copy;
    }

    private void configure(int type, boolean reset) {
        // Only kinds 0 to 4 are accepted; others throw, using the MimeTypeKind name of the value
        // as the message.
        if (type > 4 || type < 0) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(com.belvovio.watermark.internal.system.Enum.getName(MimeTypeKind.class, type));
        }

        // A ContentType is created when missing, because both the media type and the boundary are
        // set on it.
        if (getContentType() == null) {
            setContentType(new ContentType());
        }

        switch (type) {
            case 0:
                getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
                break;
            case 1:
                getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
                break;
            case 2:
                getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
                break;
            case 3:
                getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
                break;
            case 4:
                getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
                break;
            default:
                getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
                break;
        }
        getContentType().setBoundary(MultipartEntity.generateBoundary(reset));
    }
}
