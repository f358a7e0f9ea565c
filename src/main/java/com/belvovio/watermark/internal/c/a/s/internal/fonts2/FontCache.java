/*
 * Holds a map from resolved family names to arrays of style variants, plus a family list and a
 * FontLookup supplied through setSources. getFonts and addFont both pass names through
 * FontUtils.resolveFamily so the keys match; getFontEntry and getFontFace delegate to the lookup,
 * so setSources must be called first.
 */
package com.belvovio.watermark.internal.c.a.s.internal.fonts2;

import com.belvovio.watermark.internal.drawing.FontFamily;
import com.belvovio.watermark.internal.font.internal.tables.FontCharacterSet;
import com.belvovio.watermark.internal.font.internal.tables.FontEntry;
import com.belvovio.watermark.internal.font.internal.tables.FontLookup;

import java.awt.Font;
import java.util.Locale;
import java.util.Map;

public final class FontCache {
  /**
   * The caller's map is kept as given, addFont writes into it, and getFontMap returns that same
   * instance.
   */
  private final Map<String, Font[]> fonts;
  private FontFamily[] families;
  private FontLookup fontSource;

  public FontCache(Map<String, Font[]> fonts) {
      this.fonts = fonts;
  }

  public FontEntry getFontEntry(String familyName, int emSize) {
      return fontSource.getFontEntry(familyName, emSize);
  }

  public FontCharacterSet getFontFace(String familyName) {
      return fontSource.getFontFace(familyName);
  }

  public Font[] getFonts(String family) {
      if (family == null) {
          return null;
      }
      family = FontUtils.resolveFamily(family);
      return fonts.get(family);
  }

  public Map<String, Font[]> getFontMap() {
      return this.fonts;
  }

  public FontFamily[] getFamilies() {
      return families;
  }

  public void addFont(Font font) {
      String family = font.getFamily(Locale.ROOT);
      family = FontUtils.resolveFamily(family);
      // The added Font itself isn't stored; variants are rebuilt from the family name and replace
      // any existing entry.
      this.fonts.put(family, FontUtils.createFontVariants(family));
  }

  public void setSources(FontFamily[] families, FontLookup fontSource) {
      this.fontSource = fontSource;
      this.families = families;
  }
}
