package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AlternateContentTransition;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresetTransition;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PrismTransition;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TransitionElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.WheelTransition;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;

/**
 * Reads and writes the transition of a slide, layout or master (p:transition, ECMA-376 Part 1,
 * 19.3.1.50 and 19.5; the PowerPoint 2010 transitions in a p14 choice of mc:AlternateContent): its
 * effect, speed (@spd), advance on click (@advClick), advance after a time (@advTm) and duration
 * (p14:dur).
 * <p>
 * The model numbers a transition's effect 0 (none) to 55 ({@link SlideTransition#setType}); each
 * number makes an effect object of the kind of options the effect has. Numbers 1 to 21 are the
 * ECMA-376 effects in alphabetical order (blinds ... zoom) and 22 to 27, 31 to 43 the PowerPoint 2010
 * effects in the order their schema lists them (vortex ... prism, doors ... wheelReverse): at each
 * number the model's effect object has the options of that element (a direction, an orientation,
 * through black, spokes, a pattern...). The three numbers after prism (28 to 30) are the prism's
 * other forms, seen from inside (@isInverted), turning the content (@isContent) and both, as
 * PowerPoint lists them (box, rotate, orbit); 44 to 55 are the PowerPoint 2013 presets
 * (p15:prstTrans @prst) in the order MS-PPTX lists them, written in a p15 choice. The model's
 * effect objects have the options each of these has (a left or right direction where the preset
 * has invX, none for curtains, prestige, fracture and crush). Of the effects' options the spokes of
 * a wheel are carried; the others' elements keep them without accessors.
 */
class TransitionSerializer {
    /** The effect element of each model number, null where the number has none. */
    private static final String[] EFFECTS = {
            null, "blinds", "checker", "circle", "comb", "cover", "cut", "diamond", "dissolve", "fade",
            "newsflash", "plus", "pull", "push", "random", "randomBar", "split", "strips", "wedge", "wheel",
            "wipe", "zoom", "vortex", "switch", "flip", "ripple", "honeycomb", "prism", "prism", "prism",
            "prism", "doors", "window", "ferris", "gallery", "conveyor", "pan", "glitter", "warp", "flythrough",
            "flash", "shred", "reveal", "wheelReverse"};

    /** The first number of a PowerPoint 2010 effect, written in the p14 choice. */
    private static final int FIRST_P14 = 22;

    /** The number of the prism (p14:prism); the three after it are its other forms. */
    private static final int PRISM = 27;

    /** The presets of p15:prstTrans, numbered from {@link #FIRST_P15}. */
    private static final String[] PRESETS = {
            "fallOver", "drape", "curtains", "wind", "prestige", "fracture", "crush", "peelOff",
            "pageCurlDouble", "pageCurlSingle", "airplane", "origami"};

    /** The first number of a PowerPoint 2013 preset, written in the p15 choice. */
    private static final int FIRST_P15 = 44;

    /** The advance time the element holds where @advTm is absent. */
    private static final long NO_ADVANCE_TIME = 0xFFFFFFFFL;

    private TransitionSerializer() {
    }

    /** Reads the transition of a slide. */
    static void read(FormatType08 transition, AlternateContentTransition element, PackagePart part) {
        load(transition, element);
    }

    /** Reads the transition of a layout or master. */
    static void applyTransition(FormatType08 transition, AlternateContentTransition element, ResourceCache3 cache) {
        load(transition, element);
    }

    /** Writes the transition of a layout or master. */
    static void applyTransition(FormatType08 transition, AlternateContentTransition.Adder adder, PresentationExportContext context) {
        save(transition, adder);
    }

    /** Writes the transition of a slide. */
    static void write(FormatType08 transition, AlternateContentTransition.Adder adder, PresentationExportContext context) {
        save(transition, adder);
    }

    /**
     * Takes the most recent alternative the part holds (p15, then p14, then the plain transition):
     * the effect first, since the model's effect number sets the effect's own speed and duration,
     * then the speed, advance and duration the element gives.
     */
    private static void load(FormatType08 transition, AlternateContentTransition element) {
        if (element == null)
            return;
        TransitionElement source = element.getChoiceP15();
        if (source == null)
            source = element.getChoiceP14();
        if (source == null)
            source = element.getFallback();
        if (source == null)
            return;
        if (source.getEffect() != null) {
            int type = typeOf(source.getEffect().getName());
            if (source.getEffect().getValue() instanceof PrismTransition) {
                PrismTransition prism = (PrismTransition) source.getEffect().getValue();
                type = PRISM + (prism.isContent() ? (prism.isInverted() ? 3 : 2) : (prism.isInverted() ? 1 : 0));
            } else if (source.getEffect().getValue() instanceof PresetTransition) {
                String preset = ((PresetTransition) source.getEffect().getValue()).getPreset();
                type = 0;
                for (int i = 0; i < PRESETS.length; i++) {
                    if (PRESETS[i].equals(preset == null ? PRESETS[0] : preset))
                        type = FIRST_P15 + i;
                }
            }
            if (type > 0)
                transition.setType(type);
            if (source.getEffect().getValue() instanceof WheelTransition && transition.getTransition() instanceof SpokeSettings)
                ((SpokeSettings) transition.getTransition()).setSpokes(((WheelTransition) source.getEffect().getValue()).getSpokes());
        }
        transition.setSpeed(source.getSpeed());
        transition.setAdvanceOnClick(source.isAdvClick());
        if ((source.getAdvanceTime() & NO_ADVANCE_TIME) != NO_ADVANCE_TIME)
            transition.setAdvanceAfterTime(source.getAdvanceTime());
        if (source.getDuration() != null && transition instanceof SlideTransition) {
            TimingSettings timing = ((SlideTransition) transition).getTimingSettings();
            timing.setDuration(source.getDuration());
            timing.refresh();
        }
    }

    /**
     * Writes the transition where it has an effect or advances otherwise than on a click alone: a
     * PowerPoint 2010 effect in the p14 choice, with a plain transition of the same timing as the
     * fallback; any other as the plain transition.
     */
    private static void save(FormatType08 transition, AlternateContentTransition.Adder adder) {
        int type = transition.getType();
        String effect = type >= 0 && type < EFFECTS.length ? EFFECTS[type]
                : type >= FIRST_P15 && type < FIRST_P15 + PRESETS.length ? "prstTrans" : null;
        if (effect == null && transition.getAdvanceOnClick() && transition.getAdvanceAfterTime() <= 0)
            return;
        AlternateContentTransition element = adder.createOwner();
        TransitionElement fallback = element.addFallbackDelegate.createTransition();
        writeTiming(transition, fallback);
        if (effect == null)
            return;
        ColorChoice2 written;
        if (type >= FIRST_P14) {
            TransitionElement choice = type >= FIRST_P15 ? element.addChoiceP15Delegate.createTransition()
                    : element.addChoiceP14Delegate.createTransition();
            writeTiming(transition, choice);
            written = choice.getEffectFactory().createElement(effect);
            if (transition instanceof SlideTransition) {
                int duration = ((SlideTransition) transition).getTimingSettings().getDurationMilliseconds();
                if (duration >= 0)
                    choice.setDuration(String.valueOf(duration));
            }
        } else {
            written = fallback.getEffectFactory().createElement(effect);
        }
        if (written.getValue() instanceof PrismTransition) {
            ((PrismTransition) written.getValue()).setInverted(type == PRISM + 1 || type == PRISM + 3);
            ((PrismTransition) written.getValue()).setContent(type == PRISM + 2 || type == PRISM + 3);
        }
        if (written.getValue() instanceof PresetTransition)
            ((PresetTransition) written.getValue()).setPreset(PRESETS[type - FIRST_P15]);
        if (written.getValue() instanceof WheelTransition && transition.getTransition() instanceof SpokeSettings)
            ((WheelTransition) written.getValue()).setSpokes(((SpokeSettings) transition.getTransition()).getSpokes());
    }

    private static void writeTiming(FormatType08 transition, TransitionElement element) {
        element.setSpeed(transition.getSpeed());
        element.setAdvClick(transition.getAdvanceOnClick());
        if (transition.getAdvanceAfterTime() > 0)
            element.setAdvanceTime(transition.getAdvanceAfterTime());
    }

    /** The model number of an effect element, 0 for one that has none. */
    private static int typeOf(String effect) {
        for (int i = 1; i < EFFECTS.length; i++) {
            if (effect.equals(EFFECTS[i]))
                return i;
        }
        return 0;
    }
}
