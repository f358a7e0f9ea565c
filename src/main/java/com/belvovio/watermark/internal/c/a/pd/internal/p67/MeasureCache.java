package com.belvovio.watermark.internal.c.a.pd.internal.p67;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;

import java.util.HashMap;
import java.util.Map;

/**
 * The measured advance of each character of a text element's text (ISO 32000-1, 9.4.4): its
 * glyph width, the character and word spacing after it and a position adjustment, by character
 * index. It holds for one text in one font and size; preparing it for another empties it.
 */
public class MeasureCache {
    /** The advance of one character. */
    public static class Step {
        /** The glyph width, in user space. */
        public double width;
        /** The character and word spacing after the glyph. */
        public double spacing;
        /** A position adjustment after the glyph (a number of a TJ array). */
        public double offset;
        /** Whether an adjustment was set. */
        public boolean adjusted;
        /** Whether the width and spacing were measured. */
        public boolean valid;

        public Step copy() {
            Step copy = new Step();
            copy.width = width;
            copy.spacing = spacing;
            copy.offset = offset;
            copy.adjusted = adjusted;
            copy.valid = valid;
            return copy;
        }
    }

    private final Map<Integer, Step> steps = new HashMap<Integer, Step>();
    private String text;
    private FontBase font;
    private float fontSize;

    /** Makes the cache hold for text in font at fontSize, emptying it where it held for another. */
    public void prepare(String text, FontBase font, float fontSize) {
        if (this.text == null || !this.text.equals(text) || this.font != font || this.fontSize != fontSize) {
            steps.clear();
            this.text = text;
            this.font = font;
            this.fontSize = fontSize;
        }
    }

    /** Whether every character from start to end, both included, was measured. */
    public boolean isMeasured(int start, int end) {
        for (int i = start; i <= end; i++) {
            Step step = steps.get(i);
            if (step == null || !step.valid) {
                return false;
            }
        }
        return true;
    }

    /** The step of the character at index; an unmeasured one where there is none. */
    public Step getStep(int index) {
        Step step = steps.get(index);
        return step != null ? step : new Step();
    }

    public void setStep(int index, Step step) {
        steps.put(index, step);
    }
}
