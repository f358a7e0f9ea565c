package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

/**
 * An entry of the node list that ImageHeader holds; ImageHeader only keeps the list.
 */
public class Segment {
}
