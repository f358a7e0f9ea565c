package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CommentAuthor;
import com.belvovio.watermark.internal.c.a.s.internal.opc.ContentPart;
import com.belvovio.watermark.internal.chart.layout.Presentation;
import com.belvovio.watermark.internal.chart.layout.ResourceCache3;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;

import java.io.ByteArrayInputStream;

/**
 * Reads the comment authors part of a presentation (p:cmAuthorLst, ECMA-376 Part 1, 19.4.3) into
 * its comment authors: each p:cmAuthor with its id, name, initials and the index of its last
 * comment. A presentation without the part has no comment authors read.
 */
final class CommentAuthorsReader {
    private final ContentPart part;

    /** The load's cache is not needed for the authors: they refer to no other part. */
    CommentAuthorsReader(ContentPart part, ResourceCache3 cache) {
        this.part = part;
    }

    void read(Presentation presentation) {
        if (part == null || part.getBytes() == null) {
            return;
        }
        XmlReader reader = new XmlTextReader(new ByteArrayInputStream(part.getBytes()));
        try {
            while (reader.read()) {
                // node type 1 is an element
                if (reader.getNodeType() == 1 && "cmAuthor".equals(reader.getLocalName())) {
                    CommentAuthor author = new CommentAuthor(reader);
                    presentation.getCommentAuthors().addAuthor(author.getId(), author.getName(),
                            author.getInitials(), (int) author.getLastIdx());
                }
            }
        } finally {
            reader.close();
        }
        part.setLoaded(true);
    }
}
