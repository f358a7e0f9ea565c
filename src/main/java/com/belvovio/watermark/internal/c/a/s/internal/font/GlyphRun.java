/*
 * Turns a shaped text element into a list of GlyphInfo, one per character. Each char is mapped
 * through the font's glyph table and paired with that character's advance, and the list is
 * reversed for reversed runs. Callers walk the list with a cursor kept in a one-element int array:
 * advance steps it in the run's direction and hasIndex tells when it has left the list. Index,
 * start, modified and the current FeatureRecord are shared scratch state, reset to zero and false
 * by the constructor.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeUtils;
import java.util.Iterator;

/**
 * helper class for layout analysis
 */

public class GlyphRun {

	private boolean modified;
	private int index;
	private int start;
	private FeatureRecord state;
	private final ResizableList<GlyphInfo> glyphs = new ResizableList<GlyphInfo>();
	private final String text;
	private final boolean reverse;
	private boolean ready;
	private TtfFont font;

	public GlyphRun(ShapedText element, TtfFont font, boolean isReverse) {
		this.text = element.getText();
		this.reverse = isReverse;

		for (int i = 0; i < element.getText().length(); i++) {
			// Advances must hold one boxed Long per character index. A shorter list or another
			// element type fails here.
			glyphs.addItem(new GlyphInfo(font.getGlyphTable().charToGlyph(element.getText().charAt(i)),
					((Long) element.getAdvances().get_Item(i)).longValue()));
		}

		init(font);
	}

	private void init(TtfFont font) {
		this.font = font;
		this.ready = false;

		this.setModified(false);
		this.setIndex(0);
		this.setStart(0);

		// Reversal happens after building, so glyph i still lines up with character i and its
		// advance while the list is filled.
		if (this.isReverse()) {
			glyphs.reverse();
		}
	}

	/**
	 * Get glyph infos
	 */

	public final ResizableList<GlyphInfo> getGlyphs() {
		return glyphs;
	}

	public final GlyphInfo getGlyph(int index) {
		return glyphs.get_Item(index);
	}

	public final int size() {
		return glyphs.size();
	}

	public final boolean isModified() {
		return modified;
	}

	public final void setModified(boolean value) {
		modified = value;
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	public final int getStart() {
		return start;
	}

	public final void setStart(int value) {
		start = value;
	}

	public final TtfFont getFont() {
		return font;
	}

	public final FeatureRecord getState() {
		return state;
	}

	public final void setState(FeatureRecord value) {
		state = value;
	}

	/**
	 * The cursor is passed as an int[1] so the caller sees the change. In a reversed run it counts
	 * down, for example from 3 to 2.
	 */
	public final void advance(int[] iterator) {
		if (isReverse()) {
			iterator[0]--;
		} else {
			iterator[0]++;
		}

	}

	public final int getEnd() {
		return isReverse() ? size() - 1 : 0;
	}

	/**
	 * Only the bound in the walk's direction is checked: a reversed run tests index >= 0 and a
	 * forward run tests index < size(). The cursor must therefore start inside the list.
	 */
	public final boolean hasIndex(int index) {
		return isReverse() ? index >= 0 : index < size();
	}

	public final boolean isReverse() {
		return reverse;
	}

	@Override
	public String toString() {
		TextBuilder sb = new TextBuilder();

		Iterator iterator = glyphs.getEnumerator();
		try {
			while (iterator.hasNext()) {
				GlyphInfo i = (GlyphInfo) iterator.next();
				{
					sb.append(i.getGlyph()).append(" ");
				}
			}
		} finally {
			if (TypeUtils.isInstance(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}

		return sb.toString();
	}
}
