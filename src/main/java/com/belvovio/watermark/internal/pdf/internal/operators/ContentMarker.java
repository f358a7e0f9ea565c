package com.belvovio.watermark.internal.pdf.internal.operators;

/**
 * Opens a group of operators that a renderer adds to a page: the graphics state is saved (the q
 * operator, ISO 32000-1 8.4.2), so that what the group changes ends with it.
 */
public class ContentMarker
{
}
