package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * What a document's layout is built from and what changes its spans while it is laid out: the
 * document's runs as they are tracked, in order, with their numbers, and the spans the line
 * breaker puts into or takes out of a story (the marker at a line's end), held until they are
 * committed.
 */
final class LayoutChangeTracker {
    /**
     * A run of the document with its number in document order.
     */
    static final class TrackedRun {
        final TextElement run;
        final int position;

        TrackedRun(TextElement run, int position) {
            this.run = run;
            this.position = position;
        }
    }

    private static final class Change {
        final Story story;
        final Span after;
        final Span element;
        final boolean insert;

        Change(Story story, Span after, Span element, boolean insert) {
            this.story = story;
            this.after = after;
            this.element = element;
            this.insert = insert;
        }
    }

    private final DocumentLayout2 layout;
    private final ArrayList<TrackedRun> runs = new ArrayList<TrackedRun>();
    private final ArrayList<Change> pending = new ArrayList<Change>();

    LayoutChangeTracker() {
        this.layout = new DocumentLayout2(this);
    }

    /**
     * The layout the tracked runs are laid out in.
     */
    DocumentLayout2 getLayout() {
        return layout;
    }

    void track(TextElement run, int position) {
        if (run != null) {
            runs.add(new TrackedRun(run, position));
        }
    }

    /**
     * The runs tracked, in the order they were tracked.
     */
    ArrayList<TrackedRun> getTrackedRuns() {
        return runs;
    }

    /**
     * Puts a span into a story after another (at the story's head where there is none), once
     * committed.
     */
    void insertElement(Story story, Span after, Span element) {
        pending.add(new Change(story, after, element, true));
    }

    /**
     * Takes a span out of its story, its line and its paragraph, once committed.
     */
    void removeElement(Span element) {
        pending.add(new Change(element.getStory(), null, element, false));
    }

    /**
     * Carries out the changes held, in the order they were made; each story changed is laid out
     * again on its next pass.
     */
    void commit() throws Exception {
        ArrayList<Change> changes = new ArrayList<Change>(pending);
        pending.clear();
        for (Change change : changes) {
            if (change.insert) {
                if (change.after != null && change.after.getStory() != null) {
                    change.after.insertAfter(change.element);
                } else if (change.story != null) {
                    // A new cursor stands before the chain: the span goes in at its head.
                    change.story.createWalker().insert(change.element);
                    change.element.setContainer(change.story);
                }
            } else {
                if (change.story != null) {
                    SpanWalker walker = change.story.createWalker();
                    walker.moveTo(change.element);
                    walker.remove();
                }
                change.element.remove();
            }
            if (change.story != null) {
                change.story.requestReflow();
            }
        }
    }
}
