package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of a slide comments part (p:cmLst) (ECMA-376).
 */
public class CommentsContentType extends ContentType {
    public CommentsContentType() {
        super("application/vnd.openxmlformats-officedocument.presentationml.comments+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
    }
}
