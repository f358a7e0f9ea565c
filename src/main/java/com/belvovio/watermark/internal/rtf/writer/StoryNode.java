/*
 * An abstract block node for a story: it keeps the story type given at construction and holds the
 * children NodeRules.isValidStoryChild admits. Paragraph lookups fetch children of node type 8
 * from the start or the end. The paragraph collection is built on first use, and a clone drops the
 * cached collections so that it builds its own over its own children.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

public abstract class StoryNode extends BlockElement<RtfNode> implements SectionChild {
    private int storyType;
    private ParagraphCollection paragraphs;
    private TableCollection tables;

    StoryNode(DocumentContext context, int storyType) {
        super(context);
        this.storyType = storyType;
    }

    public int getStoryType() {
        return storyType;
    }

    public ParaHost getFirstParagraph() {
        return (ParaHost) getChild(8, 0, false);
    }

    public ParaHost getLastParagraph() {
        return (ParaHost) getChild(8, -1, false);
    }

    /**
     * Adds the paragraph at the end of the story.
     */
    public void add(ParaHost paragraph) {
        appendChild(paragraph);
    }

    public ParagraphCollection getParagraphs() {
        if (paragraphs == null) {
            paragraphs = new ParagraphCollection(this);
        }

        return paragraphs;
    }

    final boolean isSectionBreak() {
        // The story ends in a section break when its last child's text equals
        // BreakType.SECTION_BREAK; an empty story never does.
        if (hasChildNodes() && StringHelper.equals(getLastChild().getText(), BreakType.SECTION_BREAK)) {
            return true;
        }

        return false;
    }

    @Override
    final RtfNode cloneNode(boolean deep, NodeImporter importer) {
        StoryNode that = (StoryNode) super.cloneNode(deep, importer);
        that.paragraphs = null;
        that.tables = null;
        return that;
    }

    @Override
    final boolean canInsertChild(RtfNode node) {
        return NodeRules.isValidStoryChild(node);
    }

    /**
     * A new paragraph is always appended, even for null or empty content; only a non-empty string
     * adds a text run to it.
     */
    public ParaHost appendTextRun(String content) {
        ParaHost paragraph = new ParaHost(getDocument());
        appendChild(paragraph);

        if (StringUtil.isNotEmpty(content)) {
            RtfTextRun run = new RtfTextRun(getDocument(), content);
            paragraph.appendChild(run);
        }

        return paragraph;
    }

    /** The section the story belongs to: the first section among its ancestors, or null. */
    @Override
    public Section getParentSection() {
        // Walks up every ancestor, so a story nested below other nodes still finds its section.
        for (BlockElement node = getParentNode(); node != null; node = node.getParentNode()) {
            if (node instanceof Section) {
                return (Section) node;
            }
        }
        return null;
    }
}
