/*
 * Marker interface that extends TagMarker and declares no members of its own.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

interface TableEntry extends TagMarker {

}
