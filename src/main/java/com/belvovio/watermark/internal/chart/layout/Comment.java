package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.system.DateTime;

/**
 * A comment on a slide (p:cm, ECMA-376 Part 1, 19.4.1): its author, text, the slide it is on, its
 * position on the slide in points, when it was made, and its index among the author's comments.
 */
public final class Comment {
    private final CommentAuthor author;
    private String text;
    private final ColorContext slide;
    private final FloatPoint position;
    private final DateTime createdTime;
    private final int index;

    Comment(CommentAuthor author, String text, ColorContext slide, FloatPoint position, DateTime createdTime, int index) {
        this.author = author;
        this.text = text;
        this.slide = slide;
        this.position = position;
        this.createdTime = createdTime;
        this.index = index;
    }

    public CommentAuthor getAuthor() {
        return author;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    /** The slide the comment is on. */
    public ColorContext getSlide() {
        return slide;
    }

    /** The position of the comment's mark, in points from the slide's top left corner. */
    public FloatPoint getPosition() {
        return position;
    }

    /** When the comment was made (p:cm @dt). */
    public DateTime getCreatedTime() {
        return createdTime;
    }

    /** The comment's index among its author's comments (p:cm @idx), from 1. */
    public int getIndex() {
        return index;
    }
}
