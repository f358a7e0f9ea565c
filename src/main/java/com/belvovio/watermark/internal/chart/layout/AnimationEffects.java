/*
 * Turns a parsed animation element into an animation node on a paragraph effect. applyEffect looks
 * up a builder by the element's name in a static table holding "set", "animateColor" and
 * "animate". The builder casts the element's object, takes the matching target from the effect's
 * text container state, and wraps both in an AnimationNode. The node's element then gets the
 * effect as its metadata parent, joins the effect's animations and receives the node's timing
 * values, and only then is it passed with the node to EffectApplier.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.chart.layout.internal.drawingml.AdditiveType;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AggregationType;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateAttributes;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SetAttributes;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SetElement;
import com.belvovio.watermark.internal.system.EnumHelper;

class AnimationEffects {
    // Effect builders keyed by the name of the animation element
    private final static GenericDictionary<String, AnimationEffects.AnimationBuilder> effectHandlers = new GenericDictionary<String, AnimationEffects.AnimationBuilder>();

    static {
        // The table is filled once when the class loads. A name other than these three makes
        // applyEffect return without changing the effect.
        effectHandlers.set_Item("set", new AnimationBuilder() {
            @Override
            public AnimationNode createEffect(IParagraphItem effect, ColorChoice2 namedObject, BigEndianReader reader) {
                return AnimationEffects.createSetEffect(effect, namedObject, reader);
            }
        });
        effectHandlers.set_Item("animateColor", new AnimationBuilder() {
            @Override
            public AnimationNode createEffect(IParagraphItem effect, ColorChoice2 namedObject, BigEndianReader reader) {
                return AnimationEffects.createAnimateColorEffect(effect, namedObject, reader);
            }
        });
        effectHandlers.set_Item("animate", new AnimationBuilder() {
            @Override
            public AnimationNode createEffect(IParagraphItem effect, ColorChoice2 namedObject, BigEndianReader reader) {
                return AnimationEffects.createAnimateEffect(effect, namedObject, reader);
            }
        });
    }

    private static abstract class AnimationBuilder extends com.belvovio.watermark.internal.system.Delegate {
        public abstract AnimationNode createEffect(IParagraphItem effect, ColorChoice2 namedObject, BigEndianReader reader);
    }

    /**
     * Only effect and namedObject are checked, and each raises ArgumentNullException named after
     * its parameter. reader goes on unchecked to the builder and to EffectApplier.
     */
    public static void applyEffect(IParagraphItem effect, ColorChoice2 namedObject, BigEndianReader reader) {
        if (effect == null) {
            throw new ArgumentNullException("effect");
        }
        if (namedObject == null) {
            throw new ArgumentNullException("namedObject");
        }

        // The name is read twice, once to test it and once to fetch the builder. An unmatched name
        // raises no error.
        if (effectHandlers.containsKey(namedObject.getName())) {
            AnimationNode node = effectHandlers.get_Item(namedObject.getName()).createEffect(effect, namedObject, reader);
            ((AnimationBase) node.getElement()).getMetadata().setParent(effect);
            effect.getAnimations().add(node.getElement());
            AnimationEffects.applyTiming(node);
            EffectApplier.apply(effect, node, reader);
        }
    }

    private static void applyTiming(AnimationNode node) {
        ShapeElement element = node.getElement();
        ShapeMetadata metadata = ((AnimationBase) element).getMetadata();
        float duration = NumericConverter.toFloat(node.getDuration());
        // Durations below 0.001, negatives included, become 0: 0.0005 gives 0 and 0.25 gives 0.25.
        // The kept value comes from a second conversion of the same duration.
        element.getTiming().setDuration(duration >= 0.001F ? NumericConverter.toFloat(node.getDuration()) : 0);
        element.getTiming().setAccelerate((float) node.getAccelerate());
        element.getTiming().setDecelerate((float) node.getDecelerate());
        element.getTiming().setAutoReverse(node.isAutoReverse());
        // 1.0 and NaN are passed as the fallback arguments for repeat count and repeat duration.
        element.getTiming().setRepeatCount(NumericConverter.toFloatWithDefault(node.getRepeatCount(), 1.0F));
        element.getTiming().setRepeatDuration(NumericConverter.toFloatOrDefault(node.getRepeatDuration(), Float.NaN));
        element.getTiming().setRestart(EnumConverter.toRestartType(node.getRestart()));
        element.setAdditive(toAdditiveType(node.getAdditive()));
        element.setAccumulate(toAccumulateType(node.getAccumulate()));
        metadata.setLevel(EnumConverter.toLevelType(node.getLevel()));
    }

    /**
     * Maps 0, 1 and 2 to -1, 0 and 1, each one less than its input, so 2 gives 1. Any other value
     * throws ArgumentOutOfRangeException carrying the AggregationType name for it.
     */
    public static byte toAccumulateType(int value) {
        switch (value) {
            case 0:
                return -1;
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                throw new ArgumentOutOfRangeException("value", EnumHelper.getName(AggregationType.class, value));
        }
    }

    /**
     * Maps 0 to -1, 1 to 3 and 2 to 2, so input order is not kept. Any other value throws with the
     * AdditiveType name for it.
     */
    public static int toAdditiveType(int value) {
        switch (value) {
            case 0:
                return -1;
            case 1:
                return 3;
            case 2:
                return 2;
            default:
                throw new ArgumentOutOfRangeException("value", EnumHelper.getName(AdditiveType.class, value));
        }
    }

    /**
     * Pairs the SetElement with the container state's set target, then lets EffectMapper fill the
     * node from that target and the reader. Either cast throws ClassCastException if the container
     * or the object has another type.
     */
    private static AnimationNode createSetEffect(IParagraphItem effect, ColorChoice2 namedObject, BigEndianReader reader) {
        OleShape oleShape = ((TextContainer2) effect.getTextContainer()).getState().getTargetTypes().getSet();
        AnimationNode node = new AnimationNode((SetElement) namedObject.getObject(), oleShape);
        EffectMapper.applyToEffect(oleShape, node, reader);

        return node;
    }

    /**
     * No EffectMapper step runs here and reader goes unused. The node only pairs the
     * AnimateAttributes with the color target.
     */
    private static AnimationNode createAnimateColorEffect(IParagraphItem effect, ColorChoice2 namedObject, BigEndianReader reader) {
        ColorBehavior textShape = ((TextContainer2) effect.getTextContainer()).getState().getTargetTypes().getColor();
        return new AnimationNode((AnimateAttributes) namedObject.getObject(), textShape);
    }

    /**
     * Under the "animate" name the object is cast to SetAttributes and paired with the anim
     * target. EffectMapper then applies the attribute first and its values second, both reading
     * from reader.
     */
    private static AnimationNode createAnimateEffect(IParagraphItem effect, ColorChoice2 namedObject, BigEndianReader reader) {
        SetAttributes setAttributes = (SetAttributes) namedObject.getObject();
        TableShape tableShape = ((TextContainer2) effect.getTextContainer()).getState().getTargetTypes().getAnim();
        AnimationNode node = new AnimationNode(setAttributes, tableShape);

        EffectMapper.applyAttribute(tableShape, node, reader);
        EffectMapper.applyAttributeValues(tableShape, setAttributes, reader);

        return node;
    }

}
