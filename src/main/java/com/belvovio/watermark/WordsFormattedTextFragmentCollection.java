/*
 * Base for word-processing text fragment collections. createFragment turns a text with its Font
 * and colors into a native run, and validateFragment rejects fragments that are out of sync.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.rtf.writer.ek;

public abstract class WordsFormattedTextFragmentCollection extends FormattedTextFragmentCollection {
  WordsFormattedTextFragmentCollection(int flipOrientation) {
    super(flipOrientation);
  }

  final ek createFragment(com.belvovio.watermark.internal.rtf.writer.X document, String text, Font font, Color foreColor,
      Color backColor) {
    ek result = new ek(document, text);

    result.fYW().setName(font.getFamilyName());
    result.fYW().setSize(font.getSize());
    result.fYW().setBold(font.getBold());
    result.fYW().setItalic(font.getItalic());
    // The run takes underline as an int: 1 for underlined and 0 for none.
    result.fYW().setUnderline(font.getUnderline() ? 1 : 0);
    result.fYW().setStrikeThrough(font.getStrikeout());
    result.fYW().setColor(ColorConverter.toAwtColor(foreColor));

    // An empty back color leaves the run without a highlight instead of setting one.
    if (!backColor.isEmpty()) {
      result.fYW().setHighlightColor(ColorConverter.toAwtColor(backColor));
    }

    return result;
  }

  final void validateFragment(WordsTextFormattedTextFragment fragment) {
    if (fragment.isOutOfSync()) {
      ArgumentChecks.reportOutOfSync();
    }
  }
}
