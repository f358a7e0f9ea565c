package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChildElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TargetSpec;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TimeCondition;
import com.belvovio.watermark.internal.c.a.s.internal.path.FormatType29;
import com.belvovio.watermark.internal.c.a.s.internal.path.FormatType30;
import com.belvovio.watermark.internal.c.a.s.internal.path.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61756;

/**
 * Reads the start and end conditions of a time node from its TimeConditionContainers (MS-PPT,
 * type 61733) into the conditions of p:cTn (p:cond, ECMA-376 Part 1, 19.5.25): the trigger event
 * (evt), the delay and the trigger, a target element (p:tgtEl, from the container's
 * TimeClientVisualElement) or a time node (p:tn).
 */
final class TimeConditionWriter {
    /** TriggerObjectEnum: a visual element. */
    private static final int TRIGGER_VISUAL_ELEMENT = 1;
    /** TriggerObjectEnum: a time node. */
    private static final int TRIGGER_TIME_NODE = 2;

    private TimeConditionWriter() {
    }

    /**
     * Adds the condition list (through its adder) with one condition a container, where there are
     * containers; none leaves the list out.
     */
    static void write(TargetSpec.TimeConditionListAdder listAdder, FormatType29[] conditions, Slide2 slide) {
        if (conditions == null || conditions.length == 0) {
            return;
        }
        TargetSpec list = listAdder.add();
        for (FormatType29 container : conditions) {
            writeCondition(list.addCondition(), container, slide);
        }
    }

    /** Fills the condition from the container's TimeConditionAtom and its visual element. */
    static void writeCondition(TimeCondition condition, FormatType29 container, Slide2 slide) {
        FormatType30 atom = null;
        Record61756 visualElement = null;
        for (int i = 0; i < container.getChildRecords().size(); i++) {
            MetafileRecord child = container.getChildRecords().get_Item(i);
            if (child instanceof FormatType30 && atom == null) {
                atom = (FormatType30) child;
            } else if (child instanceof Record61756 && visualElement == null) {
                visualElement = (Record61756) child;
            }
        }
        if (atom == null) {
            return;
        }

        condition.setEvent(toModelEvent(atom.getTriggerEvent()));
        condition.setDelay(atom.getDelay() == -1 ? "indefinite" : Integer.toString(atom.getDelay()));

        switch (atom.getTriggerObject()) {
            case TRIGGER_VISUAL_ELEMENT:
                if (visualElement != null && visualElement.getChildRecords().size() > 0) {
                    condition.getFactory().createElement("tgtEl");
                    AnimationWriter2.writeAnimationNode(condition.getTarget(), visualElement.getChildRecords().get_Item(0), slide);
                }
                break;
            case TRIGGER_TIME_NODE:
                ChildElement timeNode = new ChildElement();
                timeNode.setInnerXml("<p:tn val=\"" + Integer.toUnsignedString(atom.getId()) + "\"/>");
                condition.addTrigger(timeNode);
                break;
            default:
                break;
        }
    }

    /**
     * TriggerEventEnum (0 none, 1 onBegin, 3 onEnd, 4 begin, 5 end, 6 onClick, 7 onDoubleClick,
     * 8 onMouseOver, 9 onMouseOut, 10 onNext, 11 onPrev, 12 onStopAudio) as the condition keeps
     * ST_TLTriggerEvent, counted from 1 in the schema's order (onBegin, onEnd, begin, end, onClick,
     * onDblClick, onMouseOver, onMouseOut, onNext, onPrev, onStopAudio), 0 for none; a value the
     * enumeration does not hold gives none.
     */
    static byte toModelEvent(int triggerEvent) {
        if (triggerEvent == 1) {
            return 1;
        }
        if (triggerEvent >= 3 && triggerEvent <= 12) {
            return (byte) (triggerEvent - 1);
        }
        return 0;
    }
}
