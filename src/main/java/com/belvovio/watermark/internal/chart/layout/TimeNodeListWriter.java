package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateBehaviorElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateScaleBehaviorElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Animation;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimationBehavior;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimationMotion;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AudioNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CommonTimeNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Edge;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExclusiveNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SequenceNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SetBehavior;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VideoNode;
import com.belvovio.watermark.internal.c.a.s.internal.path.ContainerBase;
import com.belvovio.watermark.internal.c.a.s.internal.path.HtmlTextAnnotation;
import com.belvovio.watermark.internal.c.a.s.internal.path.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61765;
import com.belvovio.watermark.internal.c.a.s.internal.path.ResourceLoader;

/**
 * Reads the child time nodes of a time node (p:childTnLst, p:subTnLst, ECMA-376 Part 1, 19.5.20,
 * 19.5.83) from its ExtTimeNodeContainers and sub-effect containers (MS-PPT, types 61764 and
 * 61765), each into the model's time node at the same position: the time containers (par, seq,
 * excl) and the media nodes through their p:cTn, the behaviours through their own readers, or
 * through their common behaviour (p:cBhvr and its p:cTn) where the model has no reader of the
 * behaviour's own values.
 */
final class TimeNodeListWriter {
    private TimeNodeListWriter() {
    }

    static void write(ColorChoice2[] nodes, HtmlTextAnnotation[] containers, Slide2 slide) {
        if (nodes == null || containers == null) {
            return;
        }
        int count = Math.min(nodes.length, containers.length);
        for (int i = 0; i < count; i++) {
            writeNode(nodes[i].getValue(), containers[i], slide);
        }
    }

    /** The sub-effects: a colour behaviour is the one kind the sub-effect container holds data of. */
    static void write(ColorChoice2[] nodes, Record61765[] containers, Slide2 slide) {
        if (nodes == null || containers == null) {
            return;
        }
        int count = Math.min(nodes.length, containers.length);
        for (int i = 0; i < count; i++) {
            if (nodes[i].getValue() instanceof AnimateColor) {
                AnimationColorBehaviorWriter.applyColorBehaviors((AnimateColor) nodes[i].getValue(), containers[i], slide);
            }
        }
    }

    private static void writeNode(Object node, HtmlTextAnnotation container, Slide2 slide) {
        if (node instanceof Edge) {
            writeTimeNode(((Edge) node).getCommonTimeNode(), container, slide);
        } else if (node instanceof SequenceNode) {
            writeTimeNode(((SequenceNode) node).getCommonTimeNode(), container, slide);
        } else if (node instanceof ExclusiveNode) {
            writeTimeNode(((ExclusiveNode) node).getCommonTimeNode(), container, slide);
        } else if (node instanceof AnimateColor) {
            AnimationColorBehaviorWriter.applyColorBehaviorsToNode((AnimateColor) node, container, slide);
        } else if (node instanceof AnimateEffect) {
            AnimationEffectWriter.applyEffectBehaviors((AnimateEffect) node, container, slide);
        } else if (node instanceof AnimateBehaviorElement) {
            AnimationTransformWriter.applyTransformBehaviors((AnimateBehaviorElement) node, container, slide);
        } else if (node instanceof Animation) {
            writeBehavior(((Animation) node).getBehavior(), container, slide);
        } else if (node instanceof AnimationMotion) {
            writeBehavior(((AnimationMotion) node).getBehavior(), container, slide);
        } else if (node instanceof AnimateScaleBehaviorElement) {
            writeBehavior(((AnimateScaleBehaviorElement) node).getBehavior(), container, slide);
        } else if (node instanceof AnimationBehavior) {
            writeBehavior(((AnimationBehavior) node).getBehavior(), container, slide);
        } else if (node instanceof SetBehavior) {
            writeBehavior(((SetBehavior) node).getBehavior(), container, slide);
        } else if (node instanceof AudioNode) {
            writeTimeNode(((AudioNode) node).getMediaNode().getCommonTimeNode(), container, slide);
        } else if (node instanceof VideoNode) {
            writeTimeNode(((VideoNode) node).getMediaNode().getCommonTimeNode(), container, slide);
        }
    }

    private static void writeTimeNode(CommonTimeNode timeNode, HtmlTextAnnotation container, Slide2 slide) {
        if (timeNode == null) {
            return;
        }
        TimingWriter2.writeTimeNode(timeNode, timeNode.getStCondLstAdder(), timeNode.getEndCondLstAdder(), container, slide);
    }

    /**
     * The common behaviour: the time node of the container and the TimeBehaviorContainer of the
     * behaviour's own container (the one container child that holds one).
     */
    private static void writeBehavior(AnimateTransform behavior, HtmlTextAnnotation container, Slide2 slide) {
        if (behavior == null) {
            return;
        }
        AnimationTimingHelper.applyTimingNode(behavior, container, findBehaviorContainer(container), slide);
    }

    private static ResourceLoader findBehaviorContainer(HtmlTextAnnotation container) {
        for (int i = 0; i < container.getChildRecords().size(); i++) {
            MetafileRecord child = container.getChildRecords().get_Item(i);
            if (child instanceof ContainerBase && !(child instanceof HtmlTextAnnotation)) {
                ContainerBase behaviorContainer = (ContainerBase) child;
                for (int j = 0; j < behaviorContainer.getChildRecords().size(); j++) {
                    if (behaviorContainer.getChildRecords().get_Item(j) instanceof ResourceLoader) {
                        return (ResourceLoader) behaviorContainer.getChildRecords().get_Item(j);
                    }
                }
            }
        }
        return null;
    }
}
