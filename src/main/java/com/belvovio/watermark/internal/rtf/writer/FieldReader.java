package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the comment range marks of WordprocessingML (ECMA-376 Part 1, 17.13.4.4
 * commentRangeStart and 17.13.4.3 commentRangeEnd): each becomes the node of its kind with the
 * id of its comment (w:id; -1 where it is missing), placed where the reader stands; where the
 * current node can't hold it (a mark between paragraphs or in a row), it waits for the next
 * paragraph as the reader's pending nodes do.
 */
final class FieldReader {
    private FieldReader() {
    }

    static void readCommentRangeStart(WordWriterContext context) throws Exception {
        int id = context.getReader().readIntAttribute("id", -1);
        context.appendNode(new CommentRangeStart(context.getDocument(), id));
    }

    static void readCommentRangeEnd(WordWriterContext context) throws Exception {
        int id = context.getReader().readIntAttribute("id", -1);
        context.appendNode(new CommentRangeEnd(context.getDocument(), id));
    }
}
