package com.belvovio.watermark;

import com.belvovio.watermark.internal.rtf.writer.dw;
import com.belvovio.watermark.internal.rtf.writer.ea;
import com.belvovio.watermark.internal.rtf.writer.ek;

import java.util.Iterator;

/**
 * Provides methods to access a collection of formatted text fragments in a watermark text shape in a Microsoft Word document.
 */
public class WordsTextFormattedTextFragmentCollection extends WordsFormattedTextFragmentCollection
{
    /**
     * Returns parent text fragments collection.
     */
    private final WordsTextPossibleWatermark possibleWatermark;

    /**
     * Holds a run that removeFragment emptied because it carried the last active fragment. It
     * keeps the position for the next run placed by replacePendingRun, which then removes it.
     */
    private ek pendingRun;

    /**
     * Initialize text fragment wrapper class.
     *
     * @param replacingArgs Replacing event arguments.
     */
    WordsTextFormattedTextFragmentCollection(ea replacingArgs, WordsTextPossibleWatermark parentWatermark) {
        // Builds fragments for one match, which may span several runs. For example, a 9-character
        // match at offset 4 of a 6-character run yields 2 characters there, then up to 7 from the
        // next text node.
        super(0);
        this.possibleWatermark = parentWatermark;

        // Create list of text fragment wrappers for the given match.
        dw node = replacingArgs.gfX();
        int length = replacingArgs.getMatch().group().length();
        while (length > 0 && node != null) {
            // Only nodes of type 21 contribute fragments; other nodes are passed over, but the
            // walk continues through gef().
            if (node.getNodeType() == 21) {
                // Only the node where the match starts uses the match offset; every later node is
                // read from position 0.
                int offset = (replacingArgs.gfX() == node) ? replacingArgs.getMatchOffset() : 0;
                int available = node.getText().length() - offset;
                int min = com.belvovio.watermark.internal.dotnet.ms.system.MathHelper.min(length, available);
                getInnerList().addItem(
                        new WordsTextFormattedTextFragment((ek) node, offset, min));
                // Subtracts all available text rather than just the part taken, so the count drops
                // to zero or below once the match is covered, and the loop ends.
                length -= available;
            }
            node = node.gef();
        }
    }

    /**
     * Sets text replacing fragments in collection with single specified text.
     */
    @Override
    void setText(String text) {
        // Null is rejected; an empty string is accepted and becomes the run's text.
        ArgumentChecks.checkNotNull("text", text);

        if (getCount() == 0) {
            // Fragments collection is empty - append text as new fragment.
            add(text);
        } else {
            // Take first fragment to replace text with.
            WordsTextFormattedTextFragment fragment = (WordsTextFormattedTextFragment) get_Item(0);

            // Remove fragment.
            removeFragment(fragment);

            // Replace text in run.
            ek newRun = (ek) fragment.getRun().em(true);
            // The new run takes its formatting from the first fragment's run. replacePendingRun
            // below requires that the removals before it left a pending run; otherwise it reports
            // an unexpected state.
            newRun.setText(text);

            // Remove all fragments.
            clear();

            // Place run to section.
            replacePendingRun(newRun);

            // Add new fragment to collection.
            getInnerList().addItem(new WordsTextFormattedTextFragment(newRun));
        }
    }

    /**
     * Out-of-sync fragments are left alone. countActiveFragments includes this fragment, so a
     * count above 1 means others remain and the run can go. For the last one, the run is kept
     * empty as the pending run, so new text still has a position in the document.
     */
    void removeFragment(FormattedTextFragment frg) {
        WordsTextFormattedTextFragment fragment = (WordsTextFormattedTextFragment) frg;

        // Ignore out of sync fragment.
        if (!fragment.isOutOfSync()) {
            // Trim edges to leave only part associated with fragment.
            trimFragmentEdges(fragment);

            // Check whether fragment is the last one in collection.
            if (countActiveFragments() > 1) {
                // Remove run completely.
                fragment.getRun().remove();
            } else {
                // Empty the run to remove possibly associated fragments.
                fragment.getRun().setText(com.belvovio.watermark.internal.system.Strings.Empty);

                // Actually remove the run later on first fragment add.
                pendingRun = fragment.getRun();
            }
        }
    }

    @Override
    FormattedTextFragment createFragment(int i, String s, Font font, Color color, Color color1) {
        // Create run with specified text and formatting.
        ek newRun = createFragment(
                ((WordsDocument) possibleWatermark.getParent().getDocument()).getWords(),
                s,
                font,
                color,
                color1);

        // Check whether this is not the first fragment.
        if (getInnerList().size() > 0) {
            // An index inside the list places the new run relative to fragment i's run; any larger
            // index places it relative to the last fragment's run.
            if (i < getInnerList().size()) {
                // Fragment should be inserted in-between or at the start of fragments collection.
                WordsTextFormattedTextFragment fragment = (WordsTextFormattedTextFragment) getInnerList().get_Item(i);
                prepareFragment(fragment);
                fragment.getRun().gdY().b(newRun, fragment.getRun());
            } else {
                // Fragment should be appended to fragments collection.
                WordsTextFormattedTextFragment fragment = (WordsTextFormattedTextFragment) getInnerList().get_Item(getInnerList().size() - 1); // Last fragment
                prepareFragment(fragment);
                fragment.getRun().gdY().a(newRun, fragment.getRun());
            }
        } else {
            // With no fragments, only a pending run left by an earlier removal gives the new run a
            // position.
            replacePendingRun(newRun);
        }

        // Wrap run by fragment.
        return new WordsTextFormattedTextFragment(newRun);
    }

    /**
     * Places a given run to section by replacing previously created pending run (if any).
     */
    private void replacePendingRun(ek newRun) {
        // The pending run is consumed once and then cleared, so a second call without a new
        // removal reports an unexpected state.
        if (pendingRun != null) {
            // Pending run gets specified run and gets removed.
            pendingRun.gdY().a(newRun, pendingRun);
            pendingRun.remove();
            pendingRun = null;
        } else {
            // A pending run is expected at this point.
            ArgumentChecks.reportUnexpectedState();
        }
    }

    /**
     * Prepares run associated with fragment for specified operation.
     */
    private void prepareFragment(WordsTextFormattedTextFragment fragment) {
        // Remove any possibly associated fragments with run.
        removeFragment(fragment);

        // Trim edges of the run to leave it only with its associated fragment.
        trimFragmentEdges(fragment);
    }

    /**
     * Trims text run edges to leave only fragment content.
     */
    private void trimFragmentEdges(WordsTextFormattedTextFragment fragment) {
        // Trim run if necessary.
        if (fragment.getTextOffset() > 0) {
            // Keep part at the beginning of the run.
            splitRun(fragment.getRun(), fragment.getTextOffset());
        }

        // Runs after any first split, so it compares against the shortened run. For example,
        // "abcdefgh" with offset 2 and length 3 first splits into "ab" and "cdefgh", then the
        // fragment's run splits into "cde" and "fgh".
        if (fragment.getTextLength() < fragment.getRun().getText().length()) {
            // Keep part at the end of the run.
            splitRun(fragment.getRun(), fragment.getTextLength());
        }
    }

    /**
     * Splits run on two parts at specified position; leaving first part as is and putting second part to new run.
     */
    private void splitRun(ek run, int offset) {
        // Create new run with the same formatting as the original one.
        ek newRun = (ek) run.em(true);
        // The text from the offset to the end moves to the new run, and the original keeps only
        // the text before the offset.
        newRun.setText(com.belvovio.watermark.internal.system.Strings.substring(run.getText(), offset));

        // Partially remove original run.
        run.setText(com.belvovio.watermark.internal.system.Strings.substring(run.getText(), 0, offset));

        // Insert new run to section after source one.
        run.gdY().a(newRun, run);

        // Initialize fragments from existing collections for the new run.
        Iterator watermarks = possibleWatermark.getPossibleWatermarks().iterator();
        while (watermarks.hasNext()) {
            WordsTextPossibleWatermark otherWatermark = com.belvovio.watermark.internal.util.TypeUtils.as(
                    (PossibleWatermark) watermarks.next(), WordsTextPossibleWatermark.class);
            if (otherWatermark != null) {
                Iterator fragments = otherWatermark.getFormattedTextFragments().iterator();
                while (fragments.hasNext()) {
                    WordsTextFormattedTextFragment otherFragment = (WordsTextFormattedTextFragment) fragments.next();
                    if (otherFragment.getRun() == run) {
                        // Check whether fragment is attached to the second part of the run.
                        if (otherFragment.getTextOffset() >= offset) {
                            // Fragment should be remapped to new run with new offset.
                            otherFragment.setRun(newRun);
                            // Fragments starting at or after the split move to the new run,
                            // shifted left by the offset. The recorded length is then refreshed on
                            // both parts, so the split itself does not mark any fragment as stale.
                            otherFragment.setTextOffset(otherFragment.getTextOffset() - offset);
                        }

                        // Update length of run fragment is attached to.
                        otherFragment.setOriginalLength(otherFragment.getRun().getText().length());
                    }
                }
            }
        }
    }

    /**
     * Counts fragments that are in-sync with the document.
     */
    private int countActiveFragments() {
        // Only fragments whose run still has a parent and its recorded length are counted.
        int count = 0;

        Iterator iterator = getInnerList().iterator();
        try {
            while (iterator.hasNext()) {
                // Count only fragments that are in sync.
                WordsTextFormattedTextFragment fragment = (WordsTextFormattedTextFragment) iterator.next();
                if (!fragment.isOutOfSync()) {
                    count++;
                }
            }
        } finally {
            if (com.belvovio.watermark.internal.util.TypeUtils.is(iterator,
                    com.belvovio.watermark.internal.system.Disposable.class)) {
                ((com.belvovio.watermark.internal.system.Disposable) iterator).dispose();
            }
        }

        return count;
    }

    @Override
    void onItemRemoved(Object o) {
        // Removing an item from the list also deletes or empties its run in the document.
        removeFragment((FormattedTextFragment) o);
    }
}
