package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AttributeNameListElement;
import com.belvovio.watermark.internal.c.a.s.internal.path.ExtendedRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.HtmlTextAnnotation;
import com.belvovio.watermark.internal.c.a.s.internal.path.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61756;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61758;
import com.belvovio.watermark.internal.c.a.s.internal.path.ResourceLoader;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61765;
import com.belvovio.watermark.internal.c.a.s.internal.path.SubRecordGroup;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord1;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord3;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Moves the common behaviour data of an animation behaviour (p:cBhvr, ECMA-376 Part 1, 19.5.22)
 * between the model and a TimeBehaviorContainer (MS-PPT, type 61738): its TimeBehaviorAtom (the
 * additive, accumulate and transform type), the attribute names (a TimeVariantList of strings),
 * the property list (the runtime context and the override) and the target
 * (ClientVisualElementContainer); its time node (p:cTn) is the one of the behaviour's
 * ExtTimeNodeContainer.
 */
final class AnimationTimingHelper {
    /** TimePropertyID4TimeBehavior of the runtime context (a TimeVariantString). */
    private static final short RUNTIME_CONTEXT_PROPERTY = 1;
    /** TimePropertyID4TimeBehavior of the override (a TimeVariantInt). */
    private static final short OVERRIDE_PROPERTY = 5;

    private AnimationTimingHelper() {
    }

    /**
     * Reads the behaviour's time node from its time node container and, when there is a behaviour
     * container, the behaviour data from it.
     */
    static void applyTimingNode(AnimateTransform timing, HtmlTextAnnotation timeNode, ResourceLoader behavior, Slide2 context) {
        if (timing == null) {
            throw new ArgumentNullException();
        }

        TimingWriter2.writeTimeNode(timing.getCommonTimeNode(), timing.getCommonTimeNode().getStCondLstAdder(),
                timing.getCommonTimeNode().getEndCondLstAdder(), timeNode, context);
        applyBehavior(timing, behavior, context);
    }

    /**
     * Reads a sub-effect's behaviour (a TimeSubEffectContainer, MS-PPT): its time node from the
     * sub-effect's TimeNodeAtom and TimePropertyList (a sub-effect has no conditions of its own),
     * and, when there is a behaviour container, the behaviour data from it.
     */
    static void applyTimingNode(AnimateTransform timing, Record61765 subEffect, ResourceLoader behavior, Slide2 context) {
        if (timing == null) {
            throw new ArgumentNullException();
        }
        if (subEffect != null) {
            TimingWriter2.writeTimeNodeAtom(timing.getCommonTimeNode(), subEffect.getTimeNodeAtom(), context.getContext());
            TimingWriter2.writeTimePropertyList(timing.getCommonTimeNode(), subEffect.getTimePropertyList(), context.getContext());
        }
        applyBehavior(timing, behavior, context);
    }

    /** The behaviour data of a TimeBehaviorContainer, where there is one. */
    private static void applyBehavior(AnimateTransform timing, ResourceLoader behavior, Slide2 context) {
        if (behavior == null) {
            return;
        }

        ExtendedRecord atom = (ExtendedRecord) findChild(behavior, 61747, ExtendedRecord.class);
        if (atom != null) {
            if (atom.isFlagOne()) {
                timing.setAdditive(toModelAdditive(atom.getFirst()));
            }
            timing.setAccumulate(atom.getSecond() == 0 ? (byte) 1 : (byte) 0);
            if (atom.isFlagFour()) {
                timing.setXfrmType(atom.getThird() == 1 ? (byte) 1 : (byte) 0);
            }
        }

        Record61758 names = (Record61758) findChild(behavior, 61758, Record61758.class);
        if (names != null && names.getChildren().size() > 0) {
            AttributeNameListElement list = timing.getAttrNameList() != null
                    ? timing.getAttrNameList() : timing.getAttrNameListFactory().addAttributeNameListElement();
            for (int i = 0; i < names.getChildren().size(); i++) {
                MetafileRecord name = names.getChildren().get_Item(i);
                if (name instanceof TimeVariantRecord3) {
                    list.addName(((TimeVariantRecord3) name).getValue());
                }
            }
        }

        SubRecordGroup properties = (SubRecordGroup) findChild(behavior, 61757, SubRecordGroup.class);
        if (properties != null) {
            for (int i = 0; i < properties.getChildren().size(); i++) {
                MetafileRecord property = properties.getChildren().get_Item(i);
                short id = property.getHeader().getInstance();
                if (id == RUNTIME_CONTEXT_PROPERTY && property instanceof TimeVariantRecord3) {
                    timing.setRctx(((TimeVariantRecord3) property).getValue());
                } else if (id == OVERRIDE_PROPERTY && property instanceof TimeVariantRecord1) {
                    timing.setOverride(((TimeVariantRecord1) property).getValue() == 1 ? (byte) 1 : (byte) 0);
                }
            }
        }

        Record61756 visualElement = (Record61756) findChild(behavior, 61756, Record61756.class);
        if (visualElement != null && visualElement.getChildren().size() > 0) {
            AnimationWriter2.writeAnimationNode(timing.getTargetElement(), visualElement.getChildren().get_Item(0), context);
        }
    }

    /**
     * Writes the behaviour's TimeBehaviorAtom into the behaviour container: the additive and the
     * transform type where they are set, the accumulate (none where it is not set), and whether
     * attribute names follow.
     */
    static void attachTimingNode(AnimateTransform timing, ResourceLoader record) {
        if (timing == null || record == null) {
            throw new ArgumentNullException();
        }

        ExtendedRecord atom = new ExtendedRecord();
        if (timing.getAdditive() != -1) {
            atom.setFlagOne(true);
            atom.setFirst(toPptAdditive(timing.getAdditive()));
        }
        atom.setFlagTwo(timing.getAttrNameList() != null && timing.getAttrNameList().getNames().length > 0);
        // TimeBehaviorAccumulateEnum: 0 always, 1 none.
        atom.setSecond(timing.getAccumulate() == 1 ? 0L : 1L);
        if (timing.getXfrmType() != -1) {
            atom.setFlagFour(true);
            // TimeBehaviorTransformEnum: 0 property (pt), 1 image (img), the model's order.
            atom.setThird(timing.getXfrmType());
        }
        record.getChildren().addItem(atom);
    }

    /**
     * Writes the behaviour's attribute names into the behaviour container, after its
     * TimeBehaviorAtom, as a TimeVariantList of strings; nothing when it has none.
     */
    static void attachTimingExtras(AnimateTransform timing, ResourceLoader record) {
        if (timing == null || record == null) {
            throw new ArgumentNullException();
        }

        if (timing.getAttrNameList() == null || timing.getAttrNameList().getNames().length == 0) {
            return;
        }

        Record61758 names = new Record61758();
        for (String name : timing.getAttrNameList().getNames()) {
            names.getChildren().addItem(new TimeVariantRecord3(name));
        }
        record.getChildren().addItem(names);
    }

    private static MetafileRecord findChild(ResourceLoader container, int recordType, Class<?> type) {
        MetafileRecord child = container.findChild(recordType);
        return type.isInstance(child) ? child : null;
    }

    /**
     * TimeBehaviorAdditiveEnum (0 base, 1 sum, 2 replace, 3 multiply, 4 none) as the model's
     * position in none, base, sum, repl, mult; -1 for any other value.
     */
    private static byte toModelAdditive(long value) {
        switch ((int) value) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 0;
            default:
                return -1;
        }
    }

    private static long toPptAdditive(byte value) {
        switch (value) {
            case 1:
                return 0L;
            case 2:
                return 1L;
            case 3:
                return 2L;
            case 4:
                return 3L;
            default:
                return 4L;
        }
    }
}
