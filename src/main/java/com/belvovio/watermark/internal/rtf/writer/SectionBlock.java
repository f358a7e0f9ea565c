package com.belvovio.watermark.internal.rtf.writer;

/**
 * A section of a story's layout: the paragraphs and tables of one section, laid out by the
 * section's format (its document grid and line numbering), with the layout settings of the
 * section and the kind of story it belongs to.
 */
public class SectionBlock extends LayoutNode2 implements StyledNode {
    private LayoutSettings layoutSettings;
    private CellStyle format = new CellStyle();
    private int storyType;

    /**
     * A section block for a story of a kind (the MS-DOC story types: 0 main text, 1 footnotes,
     * 2 headers and footers ...).
     */
    static SectionBlock create(int storyType) {
        SectionBlock block = new SectionBlock();
        block.storyType = storyType;
        return block;
    }

    int getStoryType() {
        return storyType;
    }

    /**
     * The layout settings the section's paragraphs are laid out with.
     */
    @Override
    LayoutSettings getLayoutSettings() {
        return layoutSettings != null ? layoutSettings : super.getLayoutSettings();
    }

    public void setLayoutSettings(LayoutSettings value) {
        this.layoutSettings = value;
    }

    /**
     * The section format the block is laid out by.
     */
    CellStyle getFormat() {
        return format;
    }

    void setFormat(CellStyle value) {
        format = value == null ? new CellStyle() : value;
    }

    @Override
    public Object getStyle() {
        return format;
    }
}
