/*
 * Read-only list of a section's six header and footer wrappers, indexed by public type 0..5, all
 * sharing the section's native collection. getByOfficeHeaderFooterType is a plain index lookup, so
 * it relies on the constructor inserting type n at position n.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.rtf.writer.cC;

public class WordsHeaderFooterCollection extends ReadOnlyListBase<WordsHeaderFooter> {
  private cC internalCollection;

  WordsHeaderFooterCollection(WordsSection section, StrategyManager<Integer> strategyManager) {
    internalCollection = section.getNativeSection().ggA();

    // The inclusive bound runs the loop six times, once for each type from 0 through 5; type 2,
    // for example, gets internal type 4.
    for (int n = 0; n <= 5; n++) {
      int internalType = toInternalType(n);
      getInnerList().insertItem(n, new WordsHeaderFooter(n, internalType, section, internalCollection, strategyManager));
    }
  }

  private WordsHeaderFooterCollection() {
  }

  public final WordsHeaderFooter getByOfficeHeaderFooterType(int headerFooterType) {
    return get_Item(headerFooterType);
  }

  public final void linkToPrevious(boolean value) {
    internalCollection.linkToPrevious(value);
  }

  /**
   * The copy shares the native collection and the same wrapper objects, but holds only the first
   * three wrappers, types 0 to 2.
   */
  final WordsHeaderFooterCollection copy() {
    WordsHeaderFooterCollection collection = new WordsHeaderFooterCollection();
    collection.internalCollection = internalCollection;
    collection.getInnerList().insertItem(0, getByOfficeHeaderFooterType(0));
    collection.getInnerList().insertItem(1, getByOfficeHeaderFooterType(1));
    collection.getInnerList().insertItem(2, getByOfficeHeaderFooterType(2));

    return collection;
  }

  private static int toInternalType(int headerFooterType) {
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
}
