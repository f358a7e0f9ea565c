package com.belvovio.watermark.internal.rtf.writer;

/**
 * A flow of text laid out over pages: the spans of its story in story order and the pages they
 * fill, each page under the page frame it is laid out by and chained to the page after it.
 */
final class LayoutFlow {
    /**
     * The story of a flow, of a type as MS-DOC numbers stories (0 the main text, 1 notes, 2
     * headers and footers, 3 comments).
     */
    private static final class FlowStory extends Story {
        private final int storyType;

        FlowStory(DocumentLayout context, int storyType) {
            super(context);
            this.storyType = storyType;
        }

        @Override
        int getStoryType() {
            return storyType;
        }
    }

    private final Story story;
    private final DocumentFrame frame = new DocumentFrame();

    LayoutFlow(DocumentLayout context, int storyType) {
        this.story = new FlowStory(context, storyType);
    }

    Story getStory() {
        return story;
    }

    /**
     * The flow's spans, walked afresh by each iterator made of it.
     */
    SpanIterator getSpans() {
        return new SpanIterator(story.getNodeList());
    }

    DocumentFrame.PageList getPages() {
        return frame.getPages();
    }

    /**
     * The first page, or null where the flow fills none.
     */
    CellPart getFirstPage() {
        return frame.getPages().getCount() == 0 ? null : frame.getPages().get(0);
    }

    /**
     * Adds a page after the last, in the page frame it is laid out by.
     */
    void addPage(CellFrame pageFrame, CellPart page) {
        int count = frame.getPages().getCount();
        if (count > 0) {
            frame.getPages().get(count - 1).next = page;
        }
        frame.addPage(pageFrame, page);
    }
}
