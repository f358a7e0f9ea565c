/*
 * Holds one glyph's shaping bookkeeping: two mark indices, a ligature index, class, rule and
 * lookup indices, and an int flag word. All are plain mutable ints, and nothing here checks or
 * links them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

public class GlyphMetrics {
	private int mark1Index;
	private int mark2Index;
	private int ligIndex;
	private int classIndex;
	private int ruleIndex;
	private int lookupIndex;
	private int flags;

	/**
	 * Package-private, so only code in this package creates instances, as GlyphInfo does. Every
	 * field starts at zero, which is also the Java default.
	 */
	GlyphMetrics() {
		this.setFlags(0);
		this.setLookupIndex(0);
		this.setRuleIndex(0);
		this.setClassIndex(0);
		this.setLigIndex(0);
		this.setMark2Index(0);
		this.setMark1Index(0);
	}

	public final void setMark1Index(int value) {
		mark1Index = value;
	}

	public final void setMark2Index(int value) {
		mark2Index = value;
	}

	public final void setLigIndex(int value) {
		ligIndex = value;
	}

	public final int getClassIndex() {
		return classIndex;
	}

	public final void setClassIndex(int value) {
		classIndex = value;
	}

	public final int getRuleIndex() {
		return ruleIndex;
	}

	public final void setRuleIndex(int value) {
		ruleIndex = value;
	}

	public final int getLookupIndex() {
		return lookupIndex;
	}

	public final void setLookupIndex(int value) {
		lookupIndex = value;
	}

	public final int getFlags() {
		return flags;
	}

	public final void setFlags(int value) {
		flags = value;
	}
}
