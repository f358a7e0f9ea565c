package com.belvovio.watermark;

import com.belvovio.watermark.internal.rtf.writer.ea;

/**
 * Represents text in a Microsoft Word document that a search matched, which might be a watermark.
 * Its fragments are the pieces of the runs that the match covers.
 */
public class WordsTextPossibleWatermark extends PossibleWatermark
{
    private final DocumentPart parent;
    private final WordsTextFormattedTextFragmentCollection fragments;

    WordsTextPossibleWatermark(DocumentPart parent, ea match)
    {
        this.parent = parent;
        this.fragments = new WordsTextFormattedTextFragmentCollection(match, this);
    }

    /**
     * The section, or header or footer, that holds the text.
     */
    @Override
    public DocumentPart getParent()
    {
        return parent;
    }

    @Override
    public FormattedTextFragmentCollection getFormattedTextFragments()
    {
        return fragments;
    }

    /**
     * The other results of the search that found this text, whose fragments may share its runs.
     */
    final Iterable<PossibleWatermark> getPossibleWatermarks()
    {
        PossibleWatermarkCollection owner = getOwnerCollection();
        return owner != null ? owner : java.util.Collections.<PossibleWatermark>singletonList(this);
    }

    /**
     * Removes the matched text from the document.
     */
    @Override
    void remove()
    {
        fragments.clear();
    }
}
