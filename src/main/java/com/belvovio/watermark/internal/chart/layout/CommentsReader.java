package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.opc.CommentsContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;

import java.io.ByteArrayInputStream;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Reads the comments part of a slide (p:cmLst, ECMA-376 Part 1, 19.4.4), the part the slide's
 * comments relationship names, into the comments of their authors (the mirror of
 * {@link CommentsSerializer}): each p:cm with its author (@authorId, among the authors the comment
 * authors part gave), when it was made (@dt), its index (@idx), its position (p:pos, in eighths of a
 * point, as the writer puts it) and its text (p:text). A comment whose author is not among them is
 * left out: the part names no other author to give it to.
 */
final class CommentsReader {
    /** The relationship type of a slide's comments part. */
    static final String RELATIONSHIP_TYPE = new CommentsContentType().getRelationshipType();

    private CommentsReader() {
    }

    /**
     * Reads the comments of the slide from the first comments part its part links to; a slide part
     * with none has no comments read. The authors must be read first.
     */
    static void read(PackagePart slidePart, ColorContext slide, CommentAuthorCollection authors) {
        Relationship[] relationships = slidePart.getRelationships().getByType(RELATIONSHIP_TYPE);
        if (relationships.length == 0 || authors == null) {
            return;
        }
        relationships[0].markProcessed();
        PackagePart part = relationships[0].getTargetPart();
        if (part == null || part.getBytes() == null) {
            return;
        }
        XmlReader reader = new XmlTextReader(new ByteArrayInputStream(part.getBytes()));
        try {
            long authorId = -1;
            DateTime time = null;
            int index = 0;
            float x = 0;
            float y = 0;
            String text = null;
            while (reader.read()) {
                int type = reader.getNodeType();
                String name = reader.getLocalName();
                // node type 1 is an element, 15 an end element
                if (type == 1) {
                    if ("cm".equals(name)) {
                        authorId = parseLong(reader.getAttribute("authorId"), -1);
                        time = parseTime(reader.getAttribute("dt"));
                        index = (int) parseLong(reader.getAttribute("idx"), 0);
                        x = 0;
                        y = 0;
                        text = null;
                        if (reader.isEmptyElement()) {
                            add(authors, authorId, text, slide, x, y, time, index);
                        }
                    } else if ("pos".equals(name)) {
                        x = parseLong(reader.getAttribute("x"), 0) / 8f;
                        y = parseLong(reader.getAttribute("y"), 0) / 8f;
                    } else if ("text".equals(name)) {
                        text = reader.readString();
                    }
                } else if (type == 15 && "cm".equals(name)) {
                    add(authors, authorId, text, slide, x, y, time, index);
                }
            }
        } finally {
            reader.close();
        }
        part.setLoaded(true);
    }

    private static void add(CommentAuthorCollection authors, long authorId, String text, ColorContext slide,
                            float x, float y, DateTime time, int index) {
        for (ICommentAuthor item : authors) {
            CommentAuthor author = (CommentAuthor) item;
            if (author.getId() == authorId) {
                author.getComments().addRead(text == null ? "" : text, slide, new FloatPoint(x, y), time, index);
                return;
            }
        }
    }

    private static long parseLong(String value, long fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** An xsd:dateTime (@dt), as written; with an offset, the time of day is kept as written. */
    private static DateTime parseTime(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            LocalDateTime t = LocalDateTime.from(DateTimeFormatter.ISO_DATE_TIME.parse(value.trim()));
            return new DateTime(t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute(),
                    t.getSecond(), t.getNano() / 1000000);
        } catch (DateTimeException e) {
            return null;
        }
    }
}
