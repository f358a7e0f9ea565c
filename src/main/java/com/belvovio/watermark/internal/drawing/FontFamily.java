/*
 * Wraps a named font family that a native source resolves into AWT fonts indexed by style, and
 * reports per-style metrics in font design units. Construction passes the name through a
 * substitution table, fetches the family's fonts and takes the stored name from the first font,
 * throwing if the lookup fails. Each metric getter first asks the resolver for a per-style font
 * entry and otherwise measures the AWT font at twice the em size and halves the result. The serif,
 * sans-serif and monospace families are resolved once in the static block and handed out as
 * clones.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.colorconv.FontHelper;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.FontSubstitutions;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.GenericFontResolver;
import com.belvovio.watermark.internal.util.StringHelper;
import org.apache.poi.util.LocaleID;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.font.internal.tables.FontCharacterSet;
import com.belvovio.watermark.internal.font.internal.tables.FontEntry;
import com.belvovio.watermark.internal.text.layout.DefaultFontResolver;
import com.belvovio.watermark.internal.text.layout.NativeDisposable;

import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class FontFamily implements Cloneable {

    /**
     * Shared resolver used by every instance whose constructor receives a null resolver.
     */
    private static final DefaultFontResolver defaultResolver = new DefaultFontResolver();
    /**
     * Used only to obtain FontMetrics for derived fonts; it is never shown or laid out.
     */
    private static final Container metricsContainer = new Container();
	private static final FontFamily monospaceFamily;
	private static final FontFamily sansSerifFamily;
	private static final FontFamily serifFamily;


	private NativeDisposable resolver;
	/**
	 * Keyed by AWT style and filled lazily by getFontMetrics.
	 */
	private Map<Integer, FontMetrics> metricsCache = new HashMap<Integer, FontMetrics>();
	/**
	 * Keyed by the int passed to getGlyph: a style in the metric getters, but hasGlyph passes its
	 * character argument here.
	 */
	private Map<Integer, FontEntry> glyphCache = new HashMap<Integer, FontEntry>();
	/**
	 * Indexed by the low two AWT style bits (plain, bold, italic, bold italic); initialize ensures
	 * element 0 is non-null.
	 */
	private Font[] fonts;
	private String name;
	/**
	 * Set when the resolved name is a Java logical family, which makes hasGlyph skip the entry
	 * lookup.
	 */
	private boolean standardFamily;

	public FontFamily(String name) {
		this(name, null);
	}

	public FontFamily(String name, NativeDisposable resolver) {
		initialize(name, resolver);
	}

	/**
	 * Each call returns a clone, so callers never get the static instance itself; Object.clone is
	 * shallow, so the clone shares its fonts array, caches and resolver with that instance.
	 */
	public static FontFamily getMonospace() {
		return (FontFamily) monospaceFamily.copy();
	}

	public static FontFamily getSansSerif() {
		return (FontFamily) sansSerifFamily.copy();
	}

	public static FontFamily getSerif() {
		return (FontFamily) serifFamily.copy();
	}

    static {
        // generic families: 2 = monospace, 1 = sans serif, 0 = serif
        monospaceFamily = GenericFontResolver.findFont(2);
        sansSerifFamily = GenericFontResolver.findFont(1);
        serifFamily = GenericFontResolver.findFont(0);
    }

	public String getName() {
		return name;
	}

	/** The family name (= getName). */
	public String getName3() {
		return name;
	}

	public void release() {
    }

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof FontFamily)) return false;
		return StringHelper.compareOptional(getName(), ((FontFamily) obj).getName(), true) == 0;
	}

	/**
	 * The name is lowercased so that names differing only in case give the same hash.
	 */
	@Override
	public int hashCode() {
		return getName().toLowerCase().hashCode();
	}

	/**
	 * lang is a Windows LCID, mapped through POI's LocaleID to a language tag and then to a Locale
	 * for the first font's localized family name; any exception during the lookup falls back to
	 * getName.
	 */
	public String getFamilyName(int lang) {
		try {
			Locale locale = Locale.forLanguageTag(LocaleID.lookupByLcid(lang).getLanguageTag());
			return this.fonts[0].getFamily(locale);
		} catch (Exception e) {
			return getName();
		}
	}

	@Override
	public String toString() {
        return StringHelper.format("[{0}: Name={1}]", getClass().getName(), getName());
	}

	private void initialize(String name, NativeDisposable resolver) {
		if (name == null) throw new ArgumentNullException("name");

		if (resolver == null)
			this.resolver = defaultResolver;
		else
			this.resolver = resolver;

		// The family that is looked up, and that is reported in the error messages, is the
		// substituted name, which can differ from the requested one.
		String family = FontSubstitutions.resolveSubstitute(name);

		Font[] fonts = this.resolver.getNativeSource().getFonts(family);
		if (fonts == null) {
			throw new ArgumentException(StringHelper.format("FontFamily '{0}' not found", family), family);
		}

		if (fonts[0] == null) {
			throw new ArgumentException(StringHelper.format("FontFamily '{0}' not supported", family), family);
		}

		this.fonts = fonts;
		// The stored name is the AWT font's own family name, so getName may differ from the name
		// passed to the constructor.
		this.name = this.fonts[0].getFamily();

		String lname = this.name.toLowerCase();
		//example: serif, monospaced, dialog, sansserif, dialoginput
		this.standardFamily = "sansserif".equals(lname)
				|| "serif".equals(lname)
				|| "monospaced".equals(lname)
				|| "dialog".equals(lname)
				|| "dialoginput".equals(lname);
	}

	/**
	 * Derives the style's font at twice its em size, so callers halve the results to get design
	 * units. For example, with an em of 2048 the font is measured at size 4096, and an ascent of
	 * 3800 there makes getFontAscent return 1900.
	 */
	private FontMetrics getFontMetrics(int style) {
        FontMetrics metrics = metricsCache.get(style);
        if (metrics == null) {
            Font font = getFont(style);
            @SuppressWarnings({"rawtypes", "unchecked"}) Map attrs = FontHelper.applyFontStyle(font.getAttributes(), style, true);
            attrs.put(TextAttribute.SIZE, (float) (getEmSize(style) << 1));
            metrics = metricsContainer.getFontMetrics(font.deriveFont(attrs));
            metricsCache.put(style, metrics);
        }
        return metrics;
	}

	/**
	 * HashMap.get cannot tell a stored null from a missing key, so a style with no entry is asked
	 * of the resolver again on every call.
	 */
	private FontEntry getGlyph(int style) {
		FontEntry hit = glyphCache.get(style);
		if (hit == null) {
			hit = resolver.getNativeSource().getFontEntry(getName(), style);
			glyphCache.put(style, hit);
		}
		return hit;
	}

	private FontCharacterSet getCharacterSet() {
		return resolver.getNativeSource().getFontFace(getName());
	}

	/**
	 * Prefers the entry's design-unit ascent; only without an entry does it fall back to the
	 * halved AWT metrics.
	 */
	public int getAscent(int style) {
		FontEntry hit = getGlyph(style);
		return hit == null ? getFontAscent(style) : hit.getAscent();
	}

	public int getFontAscent(int style) {
		return getFontMetrics(style).getAscent() >> 1;
	}

	public int getDescent(int style) {
		FontEntry hit = getGlyph(style);
		return hit == null ? getFontDescent(style) : hit.getDescent();
	}

	private int getFontDescent(int style) {
		return getFontMetrics(style).getDescent() >> 1;
	}

	/**
	 * Without an entry the em size is taken as 2048, which also sets the measuring size used in
	 * getFontMetrics.
	 */
	public int getEmSize(int style) {
		FontEntry hit = getGlyph(style);
		return hit == null ? getDefaultEmSize(style) : hit.getUnitsPerEm();
	}

	private int getDefaultEmSize(int style) {
		return 2048;
	}

	public int getLineSpacing(int style) {
		FontEntry hit = getGlyph(style);
		return hit == null ? getFontHeight(style) : hit.getLineSpacing();
	}

	private int getFontHeight(int style) {
		return getFontMetrics(style).getHeight() >> 1;
	}

	/**
	 * A standard family answers through hasFont. Otherwise a found entry means true; without one,
	 * a character set with no ranges defers to hasFont, a set with no unsupported characters gives
	 * true, and any other set gives false.
	 */
	public boolean hasGlyph(int uc) {
		if (standardFamily)
			return hasFont(uc);

		boolean hit = getGlyph(uc) != null;
		if (!hit) {
			FontCharacterSet set = getCharacterSet();
			if (set.getRangeCount() == 0) {
				return hasFont(uc);
			} else if (set.getUnsupportedCount() == 0) {
				return true;
			}
		}
		return hit;
	}

	/**
	 * getFont falls back to fonts[0], which initialize has checked is non-null, so a null here can
	 * only come from that fallback.
	 */
	public boolean hasFont(int javaStyle) {
		return getFont(javaStyle) != null;
	}

	/**
	 * Takes the gap between the AWT-measured ascent and the entry ascent, in design units, and
	 * scales it to fontSize. For example, (1900 - 1854) * 12 / 2048 gives about 0.27. A zero AWT
	 * ascent is replaced by the monospace family's ascent.
	 */
	public float getBaselineOffset(int javaStyle, float fontSize) {
		int sAscent = getFontAscent(javaStyle);
		if (sAscent == 0) {
            sAscent = getMonospace().getAscent(javaStyle);
		}

		return (sAscent - getAscent(javaStyle)) * fontSize / getEmSize(javaStyle);
	}


	/**
	 * Masks the style to its low two bits, so style 5 selects index 1. A missing styled font falls
	 * back to the plain one.
	 */
	Font getFont(int javaStyle) {
		Font jFont = fonts[javaStyle & 3];
		if (jFont == null)
			jFont = fonts[0];
		return jFont;
	}


	/**
	 * The class implements Cloneable, so clone does not throw here, and the copy it makes is
	 * shallow.
	 */
	protected Object copy() {
		try {
			return this.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The ascent of the face in design units, as getAscent gives it.
	 */
	public int getAscent2(int style) {
		return getAscent(style);
	}
}
