package com.belvovio.watermark.internal.chart.layout;

/**
 * A paragraph of a text frame (a:p, ECMA-376 Part 1, 21.1.2.2.6) as its collection holds it.
 * Its callers' other members (its runs) wait on types no file holds yet.
 */
public interface IParagraph {
}
