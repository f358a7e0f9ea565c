package com.belvovio.watermark.internal.rtf.writer;

/**
 * The format of a span: the character properties of its run, and for the span of a shape or
 * frame its placement (inline with the text, or floating, ECMA-376 20.4.2.3 anchor against
 * 20.4.2.8 inline). Spans with equal formats share one, kept in the document's cache.
 */
final class CharacterFormat extends FormatBase {
    /**
     * Where a shape or frame stands: in the line of text or floating over it.
     */
    static final class Placement {
        private final boolean floating;

        Placement(boolean floating) {
            this.floating = floating;
        }

        boolean isFloating() {
            return floating;
        }
    }

    private static final Placement INLINE = new Placement(false);

    private final CharacterProperties properties;
    private final Placement placement;

    CharacterFormat(CharacterProperties properties, Placement placement) {
        super(null);
        this.properties = properties;
        this.placement = placement;
    }

    CharacterProperties getProperties() {
        return properties;
    }

    /**
     * The placement of the span's shape; inline for a span of text.
     */
    Placement getDrawingFormat() {
        return placement != null ? placement : INLINE;
    }

    /**
     * The placement of the span's shape, as the line breaker reads it.
     */
    Placement getPlacement() {
        return getDrawingFormat();
    }

    /**
     * The placement of the span's frame or shape, as the line metrics read it.
     */
    Placement getFrameFormat() {
        return getDrawingFormat();
    }

    @Override
    public boolean equals(Object value) {
        if (!isSameType(value)) {
            return false;
        }
        CharacterFormat other = (CharacterFormat) value;
        return properties == other.properties && getDrawingFormat().isFloating() == other.getDrawingFormat().isFloating();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    protected void writeState() {
        addObjectState(properties);
        addBooleanState(getDrawingFormat().isFloating());
    }

    /**
     * The placement of the span's shape, as the text drawing reads its wrapping.
     */
    Placement getWrapInfo() {
        return getDrawingFormat();
    }
}
