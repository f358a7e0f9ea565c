package com.aspose.email;

/// <summary>
/// Represents an attachment.
/// </summary>
public class Attachment extends AttachmentBase {
    Object content;

    private ar headerList;

    /// <summary>
    /// Initializes a new instance of the Attachment class.
    /// </summary>
    Attachment(com.belvovio.watermark.internal.c.a.s.internal.io.Stream contentStream, String name) {
        super(contentStream, name);
    }

    Attachment(com.belvovio.watermark.internal.c.a.s.internal.io.Stream contentStream, ContentType ct) {
        super(contentStream, ct);
    }

    Attachment() {
    }

    /// <summary>
    /// Constructs an Attachment from an existing MIME entity.
    /// </summary>
    Attachment(MimeEntity entity) {
        super(entity);
    }

    /// <summary>
    /// Gets the linked resource list of this attachment, creating it on first access.
    /// </summary>
    public ar getHeaderList() {
        if (disposed) {
            throw new com.belvovio.watermark.internal.exceptions.ObjectDisposedException(this.getClass().getSimpleName());
        }
        if (headerList == null) {
            headerList = new ar();
        }
        return headerList;
    }

    Attachment deepCopy() {
        Attachment clone = new Attachment();
        if (headerList != null) {
            clone.headerList = new ar();
            for (int idx = 0; idx < headerList.size(); ++idx) {
                clone.headerList.addItem(((aq) headerList.get_Item(idx)).copy());
            }
        }

        if (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(this.data, MultipartEntity.class)) {
            MultipartEntity multi = com.belvovio.watermark.internal.util.TypeUtils.as(this.data, MultipartEntity.class);
            clone.data = multi.deepCopy();
        } else {
            clone.data = this.data.cloneEntity();
        }
        return clone;
    }

    /// <summary>
    /// Attachment - constructs an Attachment from the specific filename. Wrapper method.
    /// </summary>
    /// <param name="fileName">The fileName to be attached.</param>
    /// <returns>The processed Attachment.</returns>
    public static Attachment fromPath(String fileName) {
        return createFromName(fileName, null, StringDecoder.decode(new byte[0]));
    }

    /// <summary>
    /// Attachment - constructs an Attachment from the specific filename. Wrapper method.
    /// </summary>
    /// <param name="fileName">The fileName to be attached.</param>
    /// <param name="encoding">The encoding; if null, it is detected.</param>
    /// <param name="subType">The media type; a default is used if null or empty.</param>
    /// <returns>The processed Attachment.</returns>
    static Attachment createFromName(String fileName, com.belvovio.watermark.internal.encoding.Encoding encoding, String subType) {
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(subType)) {
            subType = MimeTypes.MarkupTypes.DEFAULT;
        }

        return build(fileName, encoding, new ContentType(subType), 0);
    }


    /// <summary>
    /// Attachment - constructs an Attachment from the specific filename. Wrapper method.
    /// </summary>
    /// <param name="fileName">The fileName to be attached.</param>
    /// <param name="ct">content type.</param>
    /// <returns>The processed Attachment.</returns>
    public static Attachment createWithType(String fileName, ContentType ct) {
        return build(fileName, null, ct, 0);
    }

    private static Attachment build(String fileName, com.belvovio.watermark.internal.encoding.Encoding encoding, ContentType ct, int options) {
        if (fileName == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (ct == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (encoding == null) {
            encoding = selectEncoding(fileName, ct);
        }

        // Rebuild the content type from the detected text format
        if (com.belvovio.watermark.internal.c.a.e.i.b.j.d(ct.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5)) {
            DetectedTextFormat pdi = DetectedTextFormat.detect(new com.belvovio.watermark.internal.io.MemoryStream(encoding.getBytes(fileName)));
            if (pdi != null) {
                String preambleStr = CodePageEncodings.getCharsetName(encoding);
                ct = new ContentType(MessageBuilder.formatText(pdi.getFormat().getMediaType(), preambleStr));
            }
        }

        Attachment att = new Attachment();
        att.setTextContent(fileName, encoding, ct, options);

        return att;
    }

    @Override
    Attachment2 writeRecord(int referenceNumber, int nameLength, int dataLength, boolean isFileNameOffSet) {
        throw new com.belvovio.watermark.internal.exceptions.NotImplementedException();
    }

    /**
     * Releases the unmanaged resources used by the Attachment class and optionally releases the managed resources.
     *
     * @param disposing true to release both managed and unmanaged resources; false to release only unmanaged resources.
     */
    @Override
    protected void dispose(boolean disposing) {
        if (disposed) {
            return;
        }

        if (disposing) {
            // Dispose managed resources.
            if (headerList != null) {
                headerList.dispose();
            }
        }

        super.dispose(disposing);
    }

}
