package com.belvovio.watermark.internal.chart.layout;

/**
 * An author of comments (p:cmAuthor, ECMA-376 Part 1, 19.4.2): its id, name and initials, and the
 * comments it made on the slides of the presentation.
 */
public final class CommentAuthor implements ICommentAuthor {
    private final long id;
    private final String name;
    private final String initials;
    private final CommentCollection comments = new CommentCollection(this);
    private int lastIndex;

    CommentAuthor(long id, String name, String initials) {
        this.id = id;
        this.name = name;
        this.initials = initials;
    }

    /** An author as read, with the index of its last comment. */
    CommentAuthor(long id, String name, String initials, int lastIndex) {
        this(id, name, initials);
        this.lastIndex = lastIndex;
    }

    /** The id the author's comments refer to it by (@id; p:cm @authorId). */
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInitials() {
        return initials;
    }

    /** The author's comments, in the order they were added. */
    public CommentCollection getComments() {
        return comments;
    }

    /** The index of the author's last comment (@lastIdx); 0 before the first. */
    public int getLastIndex() {
        return lastIndex;
    }

    /** The index of the author's next comment (p:cm @idx): one more than the last. */
    int nextIndex() {
        return ++lastIndex;
    }
}
