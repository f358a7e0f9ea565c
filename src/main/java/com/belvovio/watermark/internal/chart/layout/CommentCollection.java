package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.system.DateTime;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The comments of one author, on whichever slides they are (ECMA-376 Part 1, 19.4: each slide's
 * comments part lists the comments on it with their author's id), in the order they were added.
 */
public final class CommentCollection implements Iterable<Comment> {
    private final CommentAuthor author;
    private final ArrayList<Comment> comments = new ArrayList<Comment>();

    CommentCollection(CommentAuthor author) {
        this.author = author;
    }

    public int size() {
        return comments.size();
    }

    public Iterator<Comment> iterator() {
        return comments.iterator();
    }

    /** The comments, in order (= {@link #iterator()}). */
    public Iterator<Comment> getEnumerator() {
        return iterator();
    }

    /**
     * Adds a comment of the author on the slide, at the position (in points from the slide's top
     * left corner), made at the time given; it takes the author's next index.
     */
    public Comment addComment(String text, ColorContext slide, FloatPoint position, DateTime createdTime) {
        Comment comment = new Comment(author, text, slide, position, createdTime, author.nextIndex());
        comments.add(comment);
        return comment;
    }

    /**
     * Adds a comment of the author as read from a slide's comments part, with the index the part
     * gives it (p:cm @idx); the author's last index (@lastIdx, read with the author) is left as read.
     */
    Comment addRead(String text, ColorContext slide, FloatPoint position, DateTime createdTime, int index) {
        Comment comment = new Comment(author, text, slide, position, createdTime, index);
        comments.add(comment);
        return comment;
    }
}
