package com.belvovio.watermark.internal.chart.layout;

/**
 * An author of comments (p:cmAuthor, ECMA-376 Part 1, 19.4), as the presentation lists its
 * comment authors and the read cache keeps them by id; its callers only name it.
 */
public interface ICommentAuthor {
}
