/*
 * One header or footer of a section, identified by a public type 0..5 and by an internal type used
 * to look it up in the section's native collection. The native object is fetched from the
 * collection on every call and may be absent. isLinkedToPrevious treats a missing object as
 * linked, and setLinkedToPrevious creates the object first. The watermark methods wrap effects and
 * shape settings into WatermarkOptions and pass them to the strategy manager with this part as the
 * target.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.rtf.writer.cB;
import com.belvovio.watermark.internal.rtf.writer.cC;

public class WordsHeaderFooter extends DocumentPart {
  private final cC collection;
  private final StrategyManager<Integer> strategyManager3;
  private final int internalType;
  private int headerFooterType;
  private WordsSection section;

  WordsHeaderFooter(int headerFooterType, int internalType, WordsSection parent, cC collection,
      StrategyManager<Integer> strategyManager) {
    super(parent, strategyManager);
    setHeaderFooterType(headerFooterType);
    setSection(parent);
    this.collection = collection;
    strategyManager3 = strategyManager;
    this.internalType = internalType;
  }

  public final int getHeaderFooterType() {
    return headerFooterType;
  }

  private void setHeaderFooterType(int value) {
    headerFooterType = value;
  }

  public final WordsSection getSection() {
    return section;
  }

  private void setSection(WordsSection value) {
    section = value;
  }

  public final boolean isLinkedToPrevious() {
    return getInternalHeaderFooter() == null || getInternalHeaderFooter().isLinkedToPrevious();
  }

  public final void setLinkedToPrevious(boolean value) {
    ensureHeaderFooterExists();
    getInternalHeaderFooter().isLinkedToPrevious(value);
  }

  final boolean isVisible() {
    // Types 0 and 3 always count as visible. Types 1 and 4 count only when odd-and-even headers
    // and footers are on, and types 2 and 5 only when a different first page is set. For example,
    // type 4 with odd-and-even off gives false.
    return getHeaderFooterType() == 0 || getHeaderFooterType() == 3 || getHeaderFooterType() == 1 && getSection().getPageSetup().getOddAndEvenPagesHeaderFooter() ||
        getHeaderFooterType() == 4 && getSection().getPageSetup().getOddAndEvenPagesHeaderFooter() || getHeaderFooterType() == 2 && getSection().getPageSetup().getDifferentFirstPageHeaderFooter() ||
        getHeaderFooterType() == 5 && getSection().getPageSetup().getDifferentFirstPageHeaderFooter();
  }

  final int getInternalType() {
    return internalType;
  }

  final cB getInternalHeaderFooter() {
    return collection.Kl(internalType);
  }

  public final void addWatermark(Watermark watermark, WordsShapeSettings shapeSettings) {
    // These options are built without the document-level default shape settings that WordsDocument
    // adds to its own.
    strategyManager3.addWatermark(this, watermark, new WatermarkOptions(shapeSettings));
  }

  public final void addTextWatermark(TextWatermark watermark, WordsTextEffects textEffects) {
    addTextWatermark(watermark, textEffects, null);
  }

  public final void addTextWatermark(TextWatermark watermark, WordsTextEffects textEffects,
      WordsShapeSettings shapeSettings) {
    WatermarkOptions options = new WatermarkOptions(textEffects, shapeSettings);
    strategyManager3.addWatermark(this, watermark, options);
  }

  public final void addImageWatermark(ImageWatermark watermark, WordsImageEffects imageEffects) {
    addImageWatermark(watermark, imageEffects, null);
  }

  public final void addImageWatermark(ImageWatermark watermark, WordsImageEffects imageEffects,
      WordsShapeSettings shapeSettings) {
    WatermarkOptions options = new WatermarkOptions(imageEffects, shapeSettings);
    strategyManager3.addWatermark(this, watermark, options);
  }

  /**
   * Swaps 0 and 1, swaps 2 and 4, and leaves 3 and 5 unchanged. Any value outside 0..5 throws
   * ArgumentOutOfRangeException. It gives the same results as
   * WordsHeaderFooterCollection.toInternalType.
   */
  static int mapHeaderFooterType(int headerFooterType) {
    switch (headerFooterType) {
      case 0:
        return 1;

      case 1:
        return 0;

      case 2:
        return 4;

      case 3:
        return 3;

      case 4:
        return 2;

      case 5:
        return 5;

      default:
        throw new ArgumentOutOfRangeException("type");
    }
  }

  private void ensureHeaderFooterExists() {
    if (getInternalHeaderFooter() == null) {
      // Builds a native object for internalType from the section's native section and adds it to
      // the collection before setLinkedToPrevious uses it.
      collection.D(new cB(getSection().getNativeSection().gcS(), internalType));
    }
  }
}
