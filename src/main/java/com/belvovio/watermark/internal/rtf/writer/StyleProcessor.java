package com.belvovio.watermark.internal.rtf.writer;

/**
 * Gives each paragraph copied the style of a built-in style identifier (MS-DOC sti: 10 to 18 the
 * index levels, 33 the index heading); runs keep their formatting.
 */
final class StyleProcessor extends CompositeNodeProcessor {
    private final int styleIdentifier;
    private final DocumentStyles styles;

    StyleProcessor(int styleIdentifier, DocumentStyles styles) {
        this.styleIdentifier = styleIdentifier;
        this.styles = styles;
    }

    @Override
    RtfNode process(RtfNode original, RtfNode copy) {
        if (copy instanceof ParaHost) {
            CharacterStyle style = FieldBuilderHelper.indexStyle(styles, styleIdentifier);
            ((ParaHost) copy).getParagraphAttributes().setAttr(1000, Integer.valueOf(style.getStyleId()));
        }
        return copy;
    }
}
