package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the comment authors part (p:cmAuthorLst) (ECMA-376).
 */
public class CommentAuthorsContentType extends ContentType {
    public CommentAuthorsContentType() {
        super("application/vnd.openxmlformats-officedocument.presentationml.commentAuthors+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/commentAuthors");
    }
}
