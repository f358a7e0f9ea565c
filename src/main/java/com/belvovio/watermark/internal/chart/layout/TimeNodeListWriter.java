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
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61739;
import com.belvovio.watermark.internal.c.a.s.internal.path.RecordTriple;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChildElement;
import com.belvovio.watermark.internal.c.a.s.internal.path.ContainerObject;
import com.belvovio.watermark.internal.c.a.s.internal.path.ContentTable;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61754;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61755;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord0;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord1;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord2;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord3;
import com.belvovio.watermark.internal.c.a.s.internal.path.TransformRecord2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimVariantValue;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateProgress;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PointElement;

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
            writeAnimate((Animation) node, container);
        } else if (node instanceof AnimationMotion) {
            writeBehavior(((AnimationMotion) node).getBehavior(), container, slide);
            writeMotion((AnimationMotion) node, container);
        } else if (node instanceof AnimateScaleBehaviorElement) {
            writeBehavior(((AnimateScaleBehaviorElement) node).getBehavior(), container, slide);
            writeScale((AnimateScaleBehaviorElement) node, container);
        } else if (node instanceof AnimationBehavior) {
            writeBehavior(((AnimationBehavior) node).getBehavior(), container, slide);
            writeCommand((AnimationBehavior) node, container);
        } else if (node instanceof SetBehavior) {
            writeBehavior(((SetBehavior) node).getBehavior(), container, slide);
            writeSet((SetBehavior) node, container);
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

    /**
     * The path of a TimeMotionBehaviorContainer (type 61742): its TimeVariantString, where the
     * TimeMotionBehaviorAtom's flag (0x10) says the path is given.
     */
    private static void writeMotion(AnimationMotion motion, HtmlTextAnnotation container) {
        ContentTable record = container.getSetNode();
        if (record == null || record.getTransformRecord() == null || record.getGradientRecord() == null) {
            return;
        }
        if ((record.getTransformRecord().getFlags() & 0x10) != 0) {
            motion.setPath(record.getGradientRecord().getValue());
        }
    }

    /** The calculation modes and value types of the TimeAnimateBehaviorAtom, by their codes. */
    private static final String[] CALC_MODES = {"discrete", "lin", "fmla"};
    private static final String[] VALUE_TYPES = {"str", "num", "clr"};

    /**
     * The values of a TimeAnimateBehaviorContainer (type 61739): by, from and to (the
     * TimeVariantStrings of instances 1, 2, 3), the calculation mode and the value type, each where
     * the TimeAnimateBehaviorAtom's flag says it is given, and the time-animated values (p:tavLst:
     * each value's time, 1000 the whole duration, as p:tav's tm in thousandths of a percent, its
     * value as p:val's variant and its formula).
     */
    private static void writeAnimate(Animation animate, HtmlTextAnnotation container) {
        Record61739 descriptor = container.getDescriptor();
        if (descriptor == null || descriptor.getFlags() == null) {
            return;
        }
        int flags = descriptor.getFlags().getFlags();
        if ((flags & 1) != 0 && descriptor.getTargetNameRecord() != null) {
            animate.setBy(descriptor.getTargetNameRecord().getValue());
        }
        if ((flags & 2) != 0 && descriptor.getAnimNameRecord() != null) {
            animate.setFrom(descriptor.getAnimNameRecord().getValue());
        }
        if ((flags & 4) != 0 && descriptor.getUnitNameRecord() != null) {
            animate.setTo(descriptor.getUnitNameRecord().getValue());
        }
        long calcMode = descriptor.getFlags().getNodeType();
        if ((flags & 8) != 0 && calcMode >= 0 && calcMode < CALC_MODES.length) {
            animate.setCalcMode(CALC_MODES[(int) calcMode]);
        }
        long valueType = descriptor.getFlags().getEffectIndex();
        if ((flags & 0x20) != 0 && valueType >= 0 && valueType < VALUE_TYPES.length) {
            animate.setValueType(VALUE_TYPES[(int) valueType]);
        }
        // The element keeps p:tavLst as its one raw child: one it already has is kept.
        if ((flags & 0x10) == 0 || descriptor.getValueList() == null || descriptor.getValueList().getEntries().size() == 0
                || animate.getRawChildren().size() > 0) {
            return;
        }
        StringBuilder xml = new StringBuilder("<p:tavLst>");
        for (int i = 0; i < descriptor.getValueList().getEntries().size(); i++) {
            RecordTriple entry = descriptor.getValueList().getEntries().get_Item(i);
            xml.append("<p:tav");
            if (entry.getHeader() != null && entry.getHeader().getTime() > -1) {
                xml.append(" tm=\"").append(entry.getHeader().getTime() * 100).append('"');
            }
            if (entry.getFooter() != null && entry.getFooter().getValue() != null) {
                xml.append(" fmla=\"").append(escape(entry.getFooter().getValue())).append('"');
            }
            xml.append('>');
            String[] value = variant(entry.getBody());
            if (value != null) {
                xml.append("<p:val><p:").append(value[0]).append(" val=\"").append(escape(value[1])).append("\"/></p:val>");
            }
            xml.append("</p:tav>");
        }
        xml.append("</p:tavLst>");
        ChildElement values = new ChildElement();
        values.setInnerXml(xml.toString());
        animate.getRawChildren().addItem(values);
    }

    /** The variant's element name and its value as written; null for a body of no known kind. */
    private static String[] variant(MetafileRecord body) {
        if (body instanceof TimeVariantRecord0) {
            return new String[] {"boolVal", ((TimeVariantRecord0) body).getValue() ? "1" : "0"};
        } else if (body instanceof TimeVariantRecord1) {
            return new String[] {"intVal", Integer.toString(((TimeVariantRecord1) body).getValue())};
        } else if (body instanceof TimeVariantRecord2) {
            return new String[] {"fltVal", Float.toString(((TimeVariantRecord2) body).getValue())};
        } else if (body instanceof TimeVariantRecord3) {
            String text = ((TimeVariantRecord3) body).getValue();
            return text == null ? null : new String[] {"strVal", text};
        }
        return null;
    }

    private static String escape(String text) {
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    escaped.append("&amp;");
                    break;
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * The scale of a TimeScaleBehaviorContainer (type 61744): by, from and to (x and y, in percent)
     * and the zoom contents, each where its flag in the TimeScaleBehaviorAtom says it is given.
     */
    private static void writeScale(AnimateScaleBehaviorElement scale, HtmlTextAnnotation container) {
        MetafileRecord record = container.findChild(61744);
        TransformRecord2 atom = record instanceof ContainerObject ? ((ContainerObject) record).getTransform() : null;
        if (atom == null) {
            return;
        }
        // A point the element already has is set again rather than added a second time.
        if ((atom.getFlags() & 1) != 0) {
            setPoint(scale.getBy() != null ? scale.getBy() : scale.getAddByHandler().create(), atom.getM11(), atom.getM12());
        }
        if ((atom.getFlags() & 2) != 0) {
            setPoint(scale.getFrom() != null ? scale.getFrom() : scale.getAddFromHandler().create(), atom.getM21(), atom.getM22());
        }
        if ((atom.getFlags() & 4) != 0) {
            setPoint(scale.getTo() != null ? scale.getTo() : scale.getAddToHandler().create(), atom.getDx(), atom.getDy());
        }
        if ((atom.getFlags() & 8) != 0) {
            scale.setZoomContents(atom.getReserved() != 0 ? (byte) 1 : (byte) 0);
        }
    }

    private static void setPoint(PointElement point, float x, float y) {
        point.setX(x);
        point.setY(y);
    }

    /**
     * The command of a TimeCommandBehaviorContainer (type 61746): its type (event, call, verb) and
     * the command text (the TimeVariantString child), each where the TimeCommandBehaviorAtom's flag
     * says it is given.
     */
    private static void writeCommand(AnimationBehavior command, HtmlTextAnnotation container) {
        MetafileRecord record = container.findChild(61746);
        if (!(record instanceof ContainerBase)) {
            return;
        }
        Record61755 atom = (Record61755) ((ContainerBase) record).findChild(61755);
        if (atom == null) {
            return;
        }
        if ((atom.getFlags() & 1) != 0) {
            command.setType((byte) atom.getCommandType());
        }
        MetafileRecord text = ((ContainerBase) record).findChild(61762);
        if ((atom.getFlags() & 2) != 0 && text instanceof TimeVariantRecord3) {
            command.setCmd(((TimeVariantRecord3) text).getValue());
        }
    }

    /**
     * The value of a TimeSetBehaviorContainer (type 61745), where the TimeSetBehaviorAtom's flag
     * says it is given: its TimeVariant child, as the variant of p:to of its kind (boolVal, intVal,
     * fltVal, strVal).
     */
    private static void writeSet(SetBehavior set, HtmlTextAnnotation container) {
        MetafileRecord record = container.findChild(61745);
        if (!(record instanceof ContainerBase)) {
            return;
        }
        MetafileRecord atom = ((ContainerBase) record).findChild(61754);
        MetafileRecord variant = ((ContainerBase) record).findChild(61762);
        if (!(atom instanceof Record61754) || (((Record61754) atom).getFlags() & 1) == 0 || variant == null) {
            return;
        }
        String name;
        String text;
        if (variant instanceof TimeVariantRecord0) {
            name = "boolVal";
            text = ((TimeVariantRecord0) variant).getValue() ? "1" : "0";
        } else if (variant instanceof TimeVariantRecord1) {
            name = "intVal";
            text = Integer.toString(((TimeVariantRecord1) variant).getValue());
        } else if (variant instanceof TimeVariantRecord2) {
            name = "fltVal";
            text = Float.toString(((TimeVariantRecord2) variant).getValue());
        } else if (variant instanceof TimeVariantRecord3) {
            name = "strVal";
            text = ((TimeVariantRecord3) variant).getValue();
        } else {
            return;
        }
        AnimVariantValue value = new AnimVariantValue();
        value.setValue(text);
        AnimateProgress to = set.getTo() != null ? set.getTo() : set.getAddToDelegate().create();
        to.setElement(ColorChoice2.create(name, value));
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
