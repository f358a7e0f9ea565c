/*
 * Wraps the runs of one shape's text box as text fragments and writes fragment edits back into the
 * shape. refresh rebuilds the inner list from the shape's current runs. setText and createFragment
 * fall back to the text box's first paragraph when the shape has no runs yet. Every change to the
 * document is followed by shape.changed(). Removing an item from the list also deletes its run
 * from the document, through onItemRemoved.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.rtf.writer.dP;
import com.belvovio.watermark.internal.rtf.writer.dw;
import com.belvovio.watermark.internal.rtf.writer.ek;
import com.belvovio.watermark.internal.rtf.writer.et;

/**
 * Provides access to the formatted text fragments of the text of a shape in a Microsoft Word
 * document: one fragment a run of the shape's text box.
 */
public class WordsShapeFormattedTextFragmentCollection extends WordsFormattedTextFragmentCollection
{
    /**
     * The shape the fragments are read from and written to; each edit notifies it through
     * changed().
     */
    private final et shape;

    WordsShapeFormattedTextFragmentCollection(et shape)
    {
        super(0);
        this.shape = shape;
        refresh();
    }

    final et getShape()
    {
        return shape;
    }

    private void refresh()
    {
        // Clearing first means each call rebuilds the list from the shape's runs as they are now,
        // instead of appending to what was listed before.
        getInnerList().clear();
        for (dw run : shape.ai(21, true))
        {
            getInnerList().addItem(new WordsTextFormattedTextFragment((ek) run));
        }
    }

    /**
     * Replaces the text with the text in one run, which keeps the formatting of the first run.
     */
    @Override
    void setText(String text)
    {
        ArgumentChecks.checkNotNull("text", text);
        // With no run there is no formatting to keep, so the text goes into a new plain run in the
        // first paragraph; a shape without a text-box paragraph rejects the change.
        if (getCount() == 0)
        {
            dP paragraph = firstParagraph();
            if (paragraph == null)
            {
                ArgumentChecks.rejectTextChange();
                return;
            }
            paragraph.d(new ek(shape.getDocument(), text));
        }
        else
        {
            WordsTextFormattedTextFragment first = (WordsTextFormattedTextFragment) get_Item(0);
            first.getRun().setText(text);
            // Starts at 1 because the first run now carries the whole text with its own
            // formatting; e.g. runs "Con", "fid", "ential" leave only the first, holding the new
            // text.
            for (int i = 1; i < getCount(); i++)
            {
                ((WordsTextFormattedTextFragment) get_Item(i)).getRun().remove();
            }
        }
        shape.changed();
        // Rebuilds the list so it holds just the run that remains.
        refresh();
    }

    /**
     * The first paragraph of the shape's text box; null for a shape without one.
     */
    private dP firstParagraph()
    {
        for (dw paragraph : shape.ai(8, true))
        {
            return (dP) paragraph;
        }
        return null;
    }

    @Override
    void removeFragment(FormattedTextFragment fragment)
    {
        WordsTextFormattedTextFragment wordsFragment = (WordsTextFormattedTextFragment) fragment;
        validateFragment(wordsFragment);
        wordsFragment.getRun().remove();
        shape.changed();
    }

    @Override
    FormattedTextFragment createFragment(int index, String text, Font font, Color foregroundColor, Color backgroundColor)
    {
        ek run = createFragment(shape.getDocument(), text, font, foregroundColor, backgroundColor);
        // An empty collection has no run to place the new one against, so the run goes into the
        // first paragraph, if there is one.
        if (getCount() == 0)
        {
            dP paragraph = firstParagraph();
            if (paragraph == null)
            {
                ArgumentChecks.rejectTextChange();
                return null;
            }
            paragraph.d(run);
        }
        else if (index < getCount())
        {
            // An index below the count uses the run now at that index as the reference point; any
            // larger index uses the last run.
            ek next = ((WordsTextFormattedTextFragment) get_Item(index)).getRun();
            next.gdY().b(run, next);
        }
        else
        {
            ek last = ((WordsTextFormattedTextFragment) get_Item(getCount() - 1)).getRun();
            last.gdY().a(run, last);
        }
        shape.changed();
        return new WordsTextFormattedTextFragment(run);
    }

    @Override
    void onItemRemoved(Object item)
    {
        // Routes removals made through the list to the document, so the run is deleted there too.
        removeFragment((FormattedTextFragment) item);
    }
}
