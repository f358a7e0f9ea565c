package com.belvovio.watermark.internal.rtf.writer;

/**
 * A single character of a laid-out line drawn on its own (a character with its own spacing or a special character), as a renderer visits it.
 */
final class CharacterLayout extends LayoutEntity {
    CharacterLayout(LayoutItem element) {
        super(element);
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception {
        visitor.visitCharacter(this);
    }
}
