package com.belvovio.watermark.internal.rtf.writer;

/**
 * A symbol character of a laid-out line (w:sym, a character of a symbol font), as a renderer visits it.
 */
final class SymbolLayout extends LayoutEntity {
    SymbolLayout(LayoutItem element) {
        super(element);
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception {
        visitor.visitSymbol(this);
    }
}
