package com.belvovio.watermark.internal.core.api.impl.engine.content.spacing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Builds the list of per-character advances of a text run (each glyph, its advance and offset). */
public class AdvanceListBuilder {
    /** One character's advance and its x and y offset; the glyph may be null (the run's own). */
    public static final class Advance {
        private final Object glyph;
        private final float advance;
        private final float offsetX;
        private final float offsetY;

        Advance(Object glyph, float advance, float offsetX, float offsetY) {
            this.glyph = glyph;
            this.advance = advance;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        public Object getGlyph() {
            return this.glyph;
        }

        public float getAdvance() {
            return this.advance;
        }

        public float getOffsetX() {
            return this.offsetX;
        }

        public float getOffsetY() {
            return this.offsetY;
        }
    }

    private final List<Advance> advances = new ArrayList<Advance>();

    public void add(Object glyph, float advance, float offsetX, float offsetY) {
        this.advances.add(new Advance(glyph, advance, offsetX, offsetY));
    }

    public List<Advance> build() {
        return Collections.unmodifiableList(new ArrayList<Advance>(this.advances));
    }
}
