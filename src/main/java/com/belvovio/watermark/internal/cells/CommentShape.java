package com.belvovio.watermark.internal.cells;

/**
 * The shape of a cell comment.
 */
class CommentShape extends Shape {
}
