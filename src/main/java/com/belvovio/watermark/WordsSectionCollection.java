/*
 * Wraps each element of a native section collection in a WordsSection, indices 0 up to its count,
 * once at construction, all sharing one parent document and strategy manager; findByNativeSection
 * maps a native section back to its wrapper.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.rtf.writer.eq;
import com.belvovio.watermark.internal.rtf.writer.er;

import java.util.Iterator;

/**
 * Provides access to sections of a Microsoft Word document.
 */
public class WordsSectionCollection extends ReadOnlyListBase<WordsSection>
{
    WordsSectionCollection(WordsDocument parent, er sourceCollection, StrategyManager<Integer> strategyManager) {
        for (int i = 0; i < sourceCollection.getCount(); i++) {
            getInnerList().addItem(new WordsSection(parent, strategyManager, sourceCollection.LD(i)));
        }
    }

    /**
     * Matches by reference identity, not equality, and returns null when no wrapper holds the
     * given object.
     */
    final WordsSection findByNativeSection(eq nativeSection) {
        Iterator iterator = getInnerList().iterator();
        try {
            while (iterator.hasNext()) {
                WordsSection wordsSection = (WordsSection) iterator.next();
                if (wordsSection.getNativeSection() == nativeSection) {
                    return wordsSection;
                }
            }
            return null;
        } finally {
            // Runs on both the match and the null path, disposing the iterator only when it
            // implements Disposable.
            if (com.belvovio.watermark.internal.util.TypeUtils.is(iterator,
                    com.belvovio.watermark.internal.system.Disposable.class)) {
                ((com.belvovio.watermark.internal.system.Disposable) iterator).dispose();
            }
        }
    }
}
