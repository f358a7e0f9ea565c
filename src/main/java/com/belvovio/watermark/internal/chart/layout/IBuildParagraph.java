package com.belvovio.watermark.internal.chart.layout;

/**
 * A paragraph build of a slide's animation (p:bldP, ECMA-376 Part 1, 19.5.12): how the paragraphs
 * of a shape's text are built, as a build list holds it.
 */
public interface IBuildParagraph {
}
