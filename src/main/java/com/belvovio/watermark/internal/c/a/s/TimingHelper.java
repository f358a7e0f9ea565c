package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateBehaviorElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateScaleBehaviorElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Animation;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimationBehavior;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimationMotion;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AudioElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AudioNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CommonTimeNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Edge;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExclusiveNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SequenceNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SetBehavior;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VideoNode;

/**
 * The time nodes of a slide's timing (ECMA-376 Part 1, 19.5): which elements are time nodes, the
 * common time node (p:cTn) each holds, and the time values (ST_TLTime, 19.7.38) of its attributes.
 */
final class TimingHelper {
    private static final String[] TIME_NODE_NAMES = {
            "par", "seq", "excl", "anim", "animClr", "animEffect", "animMotion", "animRot", "animScale", "cmd", "set",
            "audio", "video" };

    private TimingHelper() {
    }

    /**
     * A time value in milliseconds (or, for a repeat count, in thousandths of a repetition);
     * "indefinite" is positive infinity, and a missing or unreadable value is NaN.
     */
    static float parseClockValue(String value) {
        if (value == null) {
            return Float.NaN;
        }
        String text = value.trim();
        if ("indefinite".equals(text)) {
            return Float.POSITIVE_INFINITY;
        }
        try {
            return Float.parseFloat(text);
        }
        catch (NumberFormatException ex) {
            return Float.NaN;
        }
    }

    /**
     * Whether the element name is that of a time node of a time node list (19.5.87).
     */
    static boolean isTimeNodeName(String name) {
        for (String timeNodeName : TIME_NODE_NAMES) {
            if (timeNodeName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The common time node of a time node: its own p:cTn for par, seq and excl, that of its
     * behaviour (p:cBhvr) for the animation and command nodes, that of its media node
     * (p:cMediaNode) for audio and video; null for another element.
     */
    static CommonTimeNode getCommonTimeNode(ColorChoice2 node) {
        Object content = node.getContent();
        if (content instanceof Edge) {
            return ((Edge)content).getCommonTimeNode();
        }
        if (content instanceof SequenceNode) {
            return ((SequenceNode)content).getCommonTimeNode();
        }
        if (content instanceof ExclusiveNode) {
            return ((ExclusiveNode)content).getCommonTimeNode();
        }
        if (content instanceof AudioNode) {
            return timeNodeOf(((AudioNode)content).getMediaNode());
        }
        if (content instanceof VideoNode) {
            return timeNodeOf(((VideoNode)content).getMediaNode());
        }
        AnimateTransform behavior = null;
        if (content instanceof Animation) {
            behavior = ((Animation)content).getBehavior();
        }
        else if (content instanceof AnimateColor) {
            behavior = ((AnimateColor)content).getBehavior();
        }
        else if (content instanceof AnimateEffect) {
            behavior = ((AnimateEffect)content).getBehavior();
        }
        else if (content instanceof AnimationMotion) {
            behavior = ((AnimationMotion)content).getBehavior();
        }
        else if (content instanceof AnimateBehaviorElement) {
            behavior = ((AnimateBehaviorElement)content).getBehavior();
        }
        else if (content instanceof AnimateScaleBehaviorElement) {
            behavior = ((AnimateScaleBehaviorElement)content).getBehavior();
        }
        else if (content instanceof AnimationBehavior) {
            behavior = ((AnimationBehavior)content).getBehavior();
        }
        else if (content instanceof SetBehavior) {
            behavior = ((SetBehavior)content).getBehavior();
        }
        return behavior != null ? behavior.getCommonTimeNode() : null;
    }

    private static CommonTimeNode timeNodeOf(AudioElement mediaNode) {
        return mediaNode != null ? mediaNode.getCommonTimeNode() : null;
    }
}
