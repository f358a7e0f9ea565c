package com.belvovio.watermark.internal.pdf.internal.operators;

/**
 * Closes the group that a ContentMarker opened: the saved graphics state is restored (the Q
 * operator, ISO 32000-1 8.4.2).
 */
public class EndMarker
{
}
