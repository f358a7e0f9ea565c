package com.belvovio.watermark.internal.chart.layout;

/**
 * A font embedded in a presentation (the font part of a p:embeddedFont, ECMA-376 Part 1,
 * 19.2.1.9), as the load's cache keeps it per part; its callers only name it.
 */
class FontData {
}
