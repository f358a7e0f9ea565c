/*
 * Member-free interface used as a type marker.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

interface TokenMarker {
}
