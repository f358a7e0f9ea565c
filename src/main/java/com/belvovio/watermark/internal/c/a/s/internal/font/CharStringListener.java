/*
 * Callback that receives a command id together with the glyph run it applies to.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

public interface CharStringListener {

	void handle(int commandId, GlyphRun glyphRun);
}
