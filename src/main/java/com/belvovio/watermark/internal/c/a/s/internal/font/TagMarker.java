/*
 * Empty interface used only as a type tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

interface TagMarker {
}
