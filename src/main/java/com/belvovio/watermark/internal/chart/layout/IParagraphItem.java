package com.belvovio.watermark.internal.chart.layout;

/**
 * An animation effect of a sequence (a preset p:par, ECMA-376 Part 1, 19.5.53): its timing, what it
 * is and acts on, the paragraphs of the target shape it animates, its behaviours and, for a
 * chart, the chart part it builds.
 */
public class IParagraphItem extends ShapeBase implements ChartSeries5 {
    private final TextContainer2 sequence;
    private final EffectTiming timing = new EffectTiming();
    private final EffectState state = new EffectState();
    private final EffectBehaviorList animations = new EffectBehaviorList();
    private final ChartBuildTarget chartTarget = new ChartBuildTarget(state);
    private final BuildLink link = new BuildLink();
    private ParagraphRef startParagraph;
    private ParagraphRef endParagraph;

    public IParagraphItem(TextContainer2 sequence) {
        this.sequence = sequence;
    }

    /** The sequence that holds the effect. */
    public final TextContainer2 getTextContainer() {
        return sequence;
    }

    public final EffectTiming getTiming() {
        return timing;
    }

    public final EffectState getProperties() {
        return state;
    }

    public final EffectState getEffectInfo() {
        return state;
    }

    /** The preset class of the effect (4 a media effect). */
    public final int getPresetClassType() {
        return state.getTier();
    }

    public final EffectBehaviorList getAnimations() {
        return animations;
    }

    public final ChartBuildTarget getDataLabel() {
        return chartTarget;
    }

    /** The paragraph build (p:bldP) the effect belongs to. */
    public final BuildLink getLink() {
        return link;
    }

    /** The first and last paragraph the effect animates; null when it animates the whole shape. */
    public final ParagraphRef getStartParagraph() {
        return startParagraph;
    }

    public final ParagraphRef getEndParagraph() {
        return endParagraph;
    }

    public final void setRange(TextContainer start, TextContainer end) {
        startParagraph = new ParagraphRef(start);
        endParagraph = new ParagraphRef(end);
    }

    /** The effect's link to the paragraph build that groups it. */
    public static final class BuildLink {
        private Paragraph paragraph;

        public Paragraph getParagraph() {
            return paragraph;
        }

        public void setParagraph(Paragraph value) {
            paragraph = value;
        }
    }
}
