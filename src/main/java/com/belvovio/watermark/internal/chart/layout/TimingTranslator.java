/*
 * Converts in both directions between a parsed timing tree of par and seq nodes and a flat list of
 * paragraph effect items held in a container's state. On reading, par nodes are walked depth
 * first, and each node that passes the preset test becomes an item. Its timing, trigger type,
 * behaviors, target shape, text range and sound are copied onto the item, and the items are then
 * numbered against the top-level pars. On writing, items accepted by a filter are grouped into
 * outer par nodes keyed by shape or build index; each outer par wraps inner pars that hold one
 * generated behavior node per animation. Writing threads mutable state through the container (the
 * active edge, a node id counter, and running time, total and maximum values), and the caller's
 * int array carries the sequence id in and the final node count out.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Bounds;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimationMotion;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Animation;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimationBehavior;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CommonTimeNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.IterateData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PercentTimeValue;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AbsoluteTimeValue;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AudioElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateBehaviorElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateScaleBehaviorElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TimeCondition;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TargetSpec;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TargetElement;
import com.belvovio.watermark.internal.c.a.s.internal.ooxml.RuntimeNodeTrigger;
import com.belvovio.watermark.internal.c.a.s.internal.ooxml.ConditionNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Format;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextTarget;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SetBehavior;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Overlay;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Edge;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SequenceNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GraphicElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.EmbeddedAudio;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;

import java.util.Iterator;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Reads timing trees (par/seq time nodes) into effect sequences and writes effect sequences back as timing trees.
 */
class TimingTranslator {
    /**
     * Tag names looked up by position, for example 2 for spTgt, 7 for tmAbs and 11 for txEl. The
     * switches in this class match on these positions, so inserting or reordering an entry shifts
     * every case label that follows it.
     */
    private static final com.belvovio.watermark.internal.system.xml.NameTable ELEMENT_NAMES = new com.belvovio.watermark.internal.system.xml.NameTable(
            "par",
            "audio",
            "spTgt",
            "bg",
            "inkTgt",
            "sldTgt",
            "sndTgt",
            "tmAbs",
            "tmPct",
            "subSp",
            "oleChartEl",
            "txEl",
            "graphicEl");

    /**
     * Reads a top-level sequence into items. The child pars must become items first, because the
     * numbering step walks the items that the first call added. A null sequence is rejected rather
     * than skipped.
     */
    public static void applySequence(TextContainer2 container, SequenceNode sequence, ShapeWriter writer) {
        if (sequence == null)
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException();

        applyTimingNodes(container, sequence.getCommonTimeNode().getChildNodes(), writer);
        assignSequenceIndices(container, sequence);
    }

    /**
     * Dispatches each direct child. A par becomes a tree of items with no wrapper edge, an audio
     * node is attached to the item added most recently, and any other tag throws. A null list is a
     * no-op.
     */
    public static void applyTimingNodes(TextContainer2 container, Format timingNodes, ShapeWriter writer) {
        if (timingNodes != null) {
            for (ColorChoice2 childNode : timingNodes.getNodes()) {
                switch (ELEMENT_NAMES.indexOf(childNode.getTagName())) {
                    case 0:
                    {
                        buildTimingNode(container, null, com.belvovio.watermark.internal.util.TypeUtils.asType(childNode.getData(), Edge.class), writer);
                        break;
                    }
                    case 1:
                    {
                        appendAudioEffect(container, writer, com.belvovio.watermark.internal.util.TypeUtils.asType(childNode.getData(), AudioElement.class));
                        break;
                    }
                    default:
                        throw new PresentationOperationException("fail!");
                }
            }
        }
    }

    /**
     * Attaches a p:audio node to the last item in the container, so at least one item must already
     * exist. The item's sub-node list is replaced by a fresh list holding only this node, which
     * drops any sub nodes it had.
     */
    private static void appendAudioEffect(TextContainer2 container, ShapeWriter writer, AudioElement audioElement) {
        IParagraphItem lastEl = (IParagraphItem) container.getState().getItems().get_Item(container.getState().getItems().size() - 1);
        setSoundSource(writer, audioElement, lastEl);
        // The p:audio node holds the collected media element itself.
        ColorChoice2 node = ColorChoice2.create("audio", audioElement);
        lastEl.getProperties().setSubNodes(new Format());
        lastEl.getProperties().getSubNodes().add(node);
    }

    /**
     * Looks up the embedded sound by its embed id through the writer and stores it on the item. A
     * missing effect, a missing media target, or target data that is not embedded audio leaves the
     * item unchanged.
     */
    private static void setSoundSource(ShapeWriter writer, AudioElement effect, IParagraphItem item) {
        if (effect == null || effect.getMediaTarget() == null)
            return;

        EmbeddedAudio sound = com.belvovio.watermark.internal.util.TypeUtils.asType(effect.getMediaTarget().getTarget().getData(), EmbeddedAudio.class);
        if (sound != null) {
            item.getProperties().setSound(writer.findSound(sound.getEmbedId()));
        }
    }

    /**
     * For each condition of type 4 whose target is spTgt, registers the shape with that id as a
     * container target. Because findShape returns null for a null or unknown id, null can be added
     * here.
     */
    public static void applyTargetedTriggers(TextContainer2 container, TimeCondition[] conditionList, ShapeWriter writer) {
        for (TimeCondition condition : conditionList) {
            if (condition.getType() == 4) {
                if (condition.getTargetRef() != null) {
                    TargetElement target = condition.getTargetRef();
                    if (target != null && "spTgt".equals(target.getTarget().getTagName())) {
                        Overlay spTgt = com.belvovio.watermark.internal.util.TypeUtils.asType(target.getTarget().getData(), Overlay.class);
                        com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace.assertTrue(spTgt != null);
                        container.addTarget(findShape(writer, spTgt.getShapeId()));
                    }
                }
            }
        }
    }

    /**
     * Numbers items against the sequence's top-level pars in document order, starting at 1;
     * non-par children are skipped without using up a number. Each pass gives the current number
     * to every item whose source edge id is greater than that par's id, so later pars overwrite
     * earlier numbers. Example: pars with ids 3 and 7 leave an item from edge 5 at 1 and an item
     * from edge 9 at 2 (set to 1, then overwritten). Items with no source edge get 0 on every
     * pass.
     */
    private static void assignSequenceIndices(TextContainer2 container, SequenceNode sequence) {
        if (container == null || sequence == null ||
                (sequence.getCommonTimeNode().getChildNodes() == null || sequence.getCommonTimeNode().getChildNodes().getNodes() == null))
            return;

        int index = 1;
        ColorChoice2[] timingNodes = sequence.getCommonTimeNode().getChildNodes().getNodes();
        for (ColorChoice2 timingNode : timingNodes) {
            Edge par = com.belvovio.watermark.internal.util.TypeUtils.asType(timingNode.getData(), Edge.class);
            if (par != null) {
                Iterator iterator = container.getState().getItems().iterator();
                try {
                    while (iterator.hasNext()) {
                        IParagraphItem item = (IParagraphItem) iterator.next();
                        if (item.getProperties().getEdge() == null) {
                            item.getProperties().setIndex(0);
                        } else if (item.getProperties().getEdge().getCommonTimeNode().getId() > par.getCommonTimeNode().getId()) {
                            item.getProperties().setIndex(index);
                        }
                    }
                } finally {
                    // Disposes the iterator when it implements IDisposable, even if the loop
                    // throws. The same guard closes every iterator loop in this class.
                    if (com.belvovio.watermark.internal.util.TypeUtils.implementsType(iterator,
                            com.belvovio.watermark.internal.system.IDisposable.class)) {
                        ((com.belvovio.watermark.internal.system.IDisposable) iterator).dispose();
                    }
                }
                ++index;
            }
        }
    }

    /**
     * Walks one par depth first and adds this node's item before any item from its descendants, so
     * the container's item list ends up in pre-order. taskWrapper is the parent par, stored as the
     * item's source edge, and is null for top-level pars. Returns null when this node fails the
     * preset test; its children still contribute items.
     */
    public static IParagraphItem buildTimingNode(TextContainer2 container, Edge taskWrapper, Edge task, ShapeWriter writer) {
        IParagraphItem item = null;
        CommonTimeNode rootTask = task.getCommonTimeNode();

        // Adds 2^31 to the preset id and creates an item unless the sum is -1. createEffectNode
        // asserts the same test.
        if (rootTask.getPresetId() - -2147483648L != -1) {
            item = createEffectNode(container, taskWrapper, rootTask, writer);
            container.getState().getItems().addItem(item);
        }

        if (rootTask.getChildNodes() != null) {
            ColorChoice2[] elements = rootTask.getChildNodes().getNodes();
            for (ColorChoice2 element : elements) {
                Edge childTask = com.belvovio.watermark.internal.util.TypeUtils.asType(element.getData(), Edge.class);
                if (childTask != null) {
                    IParagraphItem effect = buildTimingNode(container, task, childTask, writer);
                    // A child whose trigger delay is still NaN or zero after reading its own
                    // conditions inherits the delay from this node's conditions. A non-zero delay
                    // of its own is kept.
                    if (effect != null && (com.belvovio.watermark.internal.system.FloatExtensions.isNaN(effect.getTiming().getTriggerDelayTime()) || effect.getTiming().getTriggerDelayTime() == 0)) {
                        applyTriggerDelay(rootTask, effect);
                    }
                }
            }
        }

        return item;
    }

    /**
     * Every condition whose delay is not the literal "indefinite" overwrites the effect's trigger
     * delay, so the last such condition wins. With no conditions the delay is left unchanged.
     */
    private static void applyTriggerDelay(CommonTimeNode rootTask, IParagraphItem effect) {
        if (rootTask.getConditions() != null) {
            TimeCondition[] conditions = rootTask.getConditions().getItems();
            for (TimeCondition condition : conditions) {
                if (!"indefinite".equals(condition.getDelay())) {
                    effect.getTiming().setTriggerDelayTime(TimeLineSerializer.parseClockValue(condition.getDelay()));
                }
            }
        }
    }

    /**
     * Builds one item from a time node: it scales the timing values, chooses the trigger type,
     * binds each recognised behavior child to a target type and shape, then fills in sound,
     * iteration and preset lookups. The node must have child nodes, since both the behavior loop
     * and the fill-type check read them without a null test.
     */
    private static IParagraphItem createEffectNode(TextContainer2 container, Edge parent, CommonTimeNode timing, ShapeWriter writer) {
        com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace.assertTrue(timing.getPresetId() - -2147483648L != -1);
        long nodeType = timing.getPresetId();
        long nodeId = timing.getPresetSubtype();
        IParagraphItem effect = new IParagraphItem(container);
        // Percent values in the node become fractions, so an accelerate of 50 is stored as 0.5.
        // appendEffectNode multiplies by 100 on the way back.
        effect.getTiming().setAccelerate(timing.getAccelerate() / 100f);
        effect.getTiming().setDecelerate(timing.getDecelerate() / 100f);
        effect.getTiming().setAutoReverse(timing.getAutoReverse());
        effect.getTiming().setRepeatCount(TimeLineSerializer.parseClockValue(timing.getRepeatCount()));
        effect.getTiming().setRepeatDuration(TimeLineSerializer.parseClockValue(timing.getRepeatDuration()));
        effect.getTiming().setRestart(timing.getRestart());
        effect.getTiming().setSpeed(timing.getSpeed() / 100f);
        effect.getTiming().setDuration(TimeLineSerializer.parseClockValue(timing.getDuration()));
        effect.getProperties().setEdge(parent);
        applyTriggerDelay(timing, effect);

        // A container with a start trigger uses its default trigger type for every item. Otherwise
        // node type 0 maps to trigger 1, 1 to 2 and 2 to 0, and any other node type leaves the
        // item's initial trigger type in place; appendEffectNode applies the inverse mapping.
        if (container.getState().getStartTrigger() != null) {
            effect.getTiming().setTriggerType(container.getState().getDefaultTriggerType());
        } else {
            switch (timing.getNodeType()) {
                case 0:
                    effect.getTiming().setTriggerType(1);
                    break;
                case 1:
                    effect.getTiming().setTriggerType(2);
                    break;
                case 2:
                {
                    effect.getTiming().setTriggerType(0);
                    break;
                }
            }
        }

        // Out parameters are passed as one-element arrays. Only children whose tag maps to a
        // target type are registered on the shape metadata, given shape data, added to the item's
        // animations and have their timing copied.
        for (ColorChoice2 node : timing.getChildNodes().getNodes()) {
            ShapeElement shape = null;
            AnimateTransform run = null;
            ShapeElement[] tmp = {shape};
            AnimateTransform[] tmp2 = {run};
            boolean ok = resolveBehaviorTarget(node, container, tmp, tmp2);
            shape = tmp[0];
            run = tmp2[0];

            if (ok) {
                ((AnimationBase) shape).getMetadata().addItem(effect);
                ShapeDispatcher.applyShapeData(shape, node, writer);
                effect.getAnimations().add(shape);
                applyAnimationProperties(container, run, effect, shape, writer);
            }
        }

        // The sub-node list is kept as is, and each child then tries to set the sound. Non-audio
        // children are skipped, and with several audio children the last one holding embedded
        // audio wins.
        effect.getProperties().setSubNodes(timing.getSubNodes());
        if (timing.getSubNodes() != null) {
            ColorChoice2[] sound = timing.getSubNodes().getNodes();
            for (ColorChoice2 element : sound) {
                setSoundSource(writer, com.belvovio.watermark.internal.util.TypeUtils.asType(element.getData(), AudioElement.class), effect);
            }
        }

        // Iteration settings, when present, become the fill type, the fill value and a time offset
        // read from tmAbs or tmPct.
        if (timing.getIterate() != null) {
            effect.getProperties().setFillType(timing.getIterate().getType());
            effect.getProperties().setFillValue(timing.getIterate().isBackwards());
            effect.getProperties().setOffset(getTimeOffset(timing.getIterate().getTimeElement()));
        }

        effect.getProperties().setIndexed(timing.getGroupId());
        effect.getProperties().setTierPriority(timing.getPresetClass());

        // Keeps tiers 0 to 3 as they are and turns tier 5 into 4; any other value is left
        // unchanged.
        switch (effect.getProperties().getTier()) {
            case 0:
                effect.getProperties().setTier(0);
                break;
            case 1:
                effect.getProperties().setTier(1);
                break;
            case 2:
                effect.getProperties().setTier(2);
                break;
            case 3:
                effect.getProperties().setTier(3);
                break;
            case 5:
                effect.getProperties().setTier(4);
                break;
        }

        effect.getProperties().setPosition((int) timing.getPosition());
        // The item is enabled only when the first child's behavior targets a bg element, which is
        // the case computeFillType maps to 1.
        effect.getProperties().setEnabled(computeFillType(TimeLineSerializer.findCommonBehavior(timing.getChildNodes().getNodes()[0])) == 1);
        // Tracker and row count are looked up from the preset id, class and subtype. The row count
        // lookup also takes the current tier and row count.
        effect.getProperties().setTracker(GlyphTables.findIndexOf(nodeType, timing.getPresetClass()));
        effect.getProperties().setRowCount(GlyphTables.findIndexFor(effect.getProperties().getTier(), effect.getProperties().getRowCount(), nodeId));

        return effect;
    }

    /**
     * Binds a character range to whole paragraphs. Offsets count one extra position per paragraph
     * for its break, and an empty paragraph counts as one position but can never be an end. The
     * range binds only when its start falls exactly on a paragraph's first character and its end
     * falls exactly after that paragraph's break. Example: paragraphs "ab", "" and "cde" sit at
     * offsets 0, 3 and 4, so a range 4 to 8 binds both ends to "cde", while 1 to 8 returns false.
     */
    private static boolean bindCharacterRange(IParagraphItem item, AutofitShape shape, Bounds range) {
        if (com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.isNullOrEmpty(shape.getTextShape().getText()))
            return false;

        int offset = 0;
        TextContainer begin = null, end = null;
        Iterator iterator = shape.getTextShape().getParagraphs().iterator();
        try {
            while (iterator.hasNext()) {
                LineFormat line = (LineFormat) iterator.next();
                if (com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.isNullOrEmpty(line.getText())) {
                    offset++;
                    continue;
                }

                // Start and end are masked to their low 32 bits before being compared with the
                // running offset.
                if (begin == null && offset == (range.getStart() & 0xffffffffL))
                    begin = (TextContainer) line;

                int length = offset + line.getText().length() + 1;
                if (end == null && length == (range.getEnd() & 0xffffffffL))
                    end = (TextContainer) line;

                if (begin != null && end != null) {
                    item.setRange(begin, end);
                    return true;
                }

                offset = length;
            }

            return false;
        } finally {
            if (com.belvovio.watermark.internal.util.TypeUtils.implementsType(iterator,
                    com.belvovio.watermark.internal.system.IDisposable.class)) {
                ((com.belvovio.watermark.internal.system.IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Copies a behavior's timing and flags onto the shape element, then resolves what the item
     * targets. Percent values are divided by 100 as in createEffectNode, and accumulate is copied
     * only for -1, 0 and 1. When the target has no element, the method returns after the timing is
     * copied.
     */
    private static void applyAnimationProperties(TextContainer2 container, AnimateTransform run, IParagraphItem item, ShapeElement shape, ShapeWriter writer) {
        ShapeMetadata metadata = ((AnimationBase) shape).getMetadata();
        CommonTimeNode timing = run.getCommonTimeNode();

        shape.getTiming().setDuration(TimeLineSerializer.parseClockValue(timing.getDuration()));
        shape.getTiming().setAccelerate(timing.getAccelerate() / 100f);
        shape.getTiming().setDecelerate(timing.getDecelerate() / 100f);
        shape.getTiming().setAutoReverse(timing.getAutoReverse());
        shape.getTiming().setRepeatCount(TimeLineSerializer.parseClockValue(timing.getRepeatCount()));
        shape.getTiming().setRepeatDuration(TimeLineSerializer.parseClockValue(timing.getRepeatDuration()));
        shape.getTiming().setRestart(timing.getRestart());
        shape.getTiming().setSpeed(timing.getSpeed() / 100f);
        metadata.setKind(run.getOverride());
        metadata.setFlag(timing.getSyncBehavior());
        metadata.setLevel(timing.getGroupId());
        metadata.setTitle(run.getRctx());

        switch (run.getAccumulate()) {
            case -1:
                shape.setAccumulate((byte) -1);
                break;
            case 0:
                shape.setAccumulate((byte) 0);
                break;
            case 1:
                shape.setAccumulate((byte) 1);
                break;
        }

        shape.setAdditive(run.getAdditive());

        // Every condition whose delay parses to a number overwrites the shape's trigger delay, so
        // the last such condition wins.
        if (timing.getConditions() != null) {
            TimeCondition[] conditions = timing.getConditions().getItems();
            for (TimeCondition condition : conditions) {
                float value = TimeLineSerializer.parseClockValue(condition.getDelay());
                if (!com.belvovio.watermark.internal.system.FloatExtensions.isNaN(value))
                    shape.getTiming().setTriggerDelayTime(value);
            }
        }

        // A container start trigger becomes the item's overlay, and the behavior's own target is
        // then not read.
        if (container.getState().getStartTrigger() != null) {
            item.getProperties().setOverlay(container.getState().getStartTrigger());
        } else {
            TargetElement handle = com.belvovio.watermark.internal.util.TypeUtils.asType(run.getTargetElement(), TargetElement.class);
            com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace.assertTrue(handle != null);
            if (handle.getTarget() == null) {
                return;
            }

            // spTgt sets the overlay target and shape. bg, inkTgt, sldTgt and sndTgt are accepted
            // with no effect, and any other tag throws.
            switch (ELEMENT_NAMES.indexOf(handle.getTarget().getTagName())) {
                case 2:
                {
                    Overlay spTgt = com.belvovio.watermark.internal.util.TypeUtils.asType(handle.getTarget().getData(), Overlay.class);
                    com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace.assertTrue(spTgt != null);
                    item.getProperties().setOverlayTarget(spTgt);
                    item.getProperties().setOverlay(findShape(writer, spTgt.getShapeId()));

                    if (spTgt.getEventTarget() != null && "txEl".equals(spTgt.getEventTarget().getTagName())) {
                        TextTarget txEl = com.belvovio.watermark.internal.util.TypeUtils.asType(spTgt.getEventTarget().getData(), TextTarget.class);
                        com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace.assertTrue(txEl != null);
                        // The text range is applied only when the item's tracker is an autofit
                        // shape with non-blank text.
                        AutofitShape ats = com.belvovio.watermark.internal.util.TypeUtils.asType(item.getProperties().getTracker(), AutofitShape.class);
                        if (ats != null && !com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.isNullOrEmpty(com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.trim(ats.getTextShape().getText()))) {
                            Bounds range = com.belvovio.watermark.internal.util.TypeUtils.asType(txEl.getTarget().getData(), Bounds.class);
                            com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace.assertTrue(range != null);
                            // pRg holds paragraph indices and binds only when both lie inside the
                            // paragraph list. charRg holds character offsets; when they do not
                            // fall on paragraph edges, the raw range is stored instead.
                            if ("pRg".equals(txEl.getTarget().getTagName())) {
                                ParagraphCollection paragraphs = ats.getTextShape().getParagraphs();
                                if ((int) range.getStart() < paragraphs.getCount() && (int) range.getEnd() < paragraphs.getCount()) {
                                    item.setRange((TextContainer) paragraphs.getItem((int) range.getStart()), (TextContainer) paragraphs.getItem((int) range.getEnd()));
                                }
                            } else if ("charRg".equals(txEl.getTarget().getTagName())) {
                                if (!bindCharacterRange(item, ats, range)) {
                                    item.getProperties().addRange(range);
                                }
                            }
                        }
                    }
                    break;
                }

                case 3:
                case 4:
                case 5:
                case 6:
                    break;
                default:
                    throw new PresentationOperationException("fail!");
            }
        }
    }

    /**
     * Returns the shape for an spTgt target. Any other target tag, or an id the writer does not
     * know, yields null.
     */
    static Shape3 findTarget(ShapeWriter writer, TargetElement kind) {
        if ("spTgt".equals(kind.getTarget().getTagName())) {
            Overlay spTgt = com.belvovio.watermark.internal.util.TypeUtils.asType(kind.getTarget().getData(), Overlay.class);
            com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace.assertTrue(spTgt != null);
            return findShape(writer, spTgt.getShapeId());
        } else {
            return null;
        }
    }

    /**
     * Looks the id up in the writer's shape map. A null or unknown id yields null rather than an
     * exception.
     */
    static Shape3 findShape(ShapeWriter writer, String id) {
        if (id == null)
            return null;

        if (writer.getShapeMap().containsKey(id) == false)
            return null;

        return (Shape3) writer.getShapeMap().get_Item(id);
    }

    /**
     * Maps a behavior tag to its child behavior's transform and the matching target type from the
     * container state, written through the one-element arrays. Unknown tags clear both slots. The
     * result reflects only whether a target type was found, so a known tag whose target type
     * getter yields null also returns false.
     */
    private static boolean resolveBehaviorTarget(ColorChoice2 node, TextContainer2 container, ShapeElement[] shape, AnimateTransform[] run) {
        if ("animMotion".equals(node.getTagName())) {
            AnimationMotion child = com.belvovio.watermark.internal.util.TypeUtils.asType(node.getData(), AnimationMotion.class);
            com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace.assertTrue(child != null);
            run[0] = child.getBehavior();
            shape[0] = container.getState().getTargetTypes().getMotion();
        } else if ("set".equals(node.getTagName())) {
            SetBehavior child = com.belvovio.watermark.internal.util.TypeUtils.asType(node.getData(), SetBehavior.class);
            com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace.assertTrue(child != null);
            run[0] = child.getBehavior();
            shape[0] = container.getState().getTargetTypes().getSet();
        } else if ("animEffect".equals(node.getTagName())) {
            AnimateEffect child = com.belvovio.watermark.internal.util.TypeUtils.asType(node.getData(), AnimateEffect.class);
            com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace.assertTrue(child != null);
            run[0] = child.getBehavior();
            shape[0] = container.getState().getTargetTypes().getEffect();
        } else if ("anim".equals(node.getTagName())) {
            Animation child = com.belvovio.watermark.internal.util.TypeUtils.asType(node.getData(), Animation.class);
            com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace.assertTrue(child != null);
            run[0] = child.getBehavior();
            shape[0] = container.getState().getTargetTypes().getAnim();
        } else if ("animClr".equals(node.getTagName())) {
            AnimateColor child = com.belvovio.watermark.internal.util.TypeUtils.asType(node.getData(), AnimateColor.class);
            com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace.assertTrue(child != null);
            run[0] = child.getBehavior();
            shape[0] = container.getState().getTargetTypes().getColor();
        } else if ("animScale".equals(node.getTagName())) {
            AnimateScaleBehaviorElement child = com.belvovio.watermark.internal.util.TypeUtils.asType(node.getData(), AnimateScaleBehaviorElement.class);
            com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace.assertTrue(child != null);
            run[0] = child.getBehavior();
            shape[0] = container.getState().getTargetTypes().getScale();
        } else if ("animRot".equals(node.getTagName())) {
            AnimateBehaviorElement child = com.belvovio.watermark.internal.util.TypeUtils.asType(node.getData(), AnimateBehaviorElement.class);
            com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace.assertTrue(child != null);
            run[0] = child.getBehavior();
            shape[0] = container.getState().getTargetTypes().getRotate();
        } else if ("cmd".equals(node.getTagName())) {
            AnimationBehavior child = com.belvovio.watermark.internal.util.TypeUtils.asType(node.getData(), AnimationBehavior.class);
            com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace.assertTrue(child != null);
            run[0] = child.getBehavior();
            shape[0] = container.getState().getTargetTypes().getCmd();
        } else {
            shape[0] = null;
            run[0] = null;
        }

        return shape[0] != null;
    }

    /**
     * Reads an iteration offset: tmAbs as a clock value and tmPct negated, matching setTimeValue,
     * which writes non-positive values as tmPct. Example: tmPct 25 reads back as -25. Any other
     * tag throws with its name in the message.
     */
    private static float getTimeOffset(ColorChoice2 node) {
        switch (ELEMENT_NAMES.indexOf(node.getTagName())) {
            case 7: {
                return TimeLineSerializer.parseClockValue(((AbsoluteTimeValue) node.getData()).getValue());
            }
            case 8: {
                return -((PercentTimeValue) node.getData()).getValue();
            }
        }

        throw new com.belvovio.watermark.internal.exceptions.BaseException(com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.concatAll("Unknown element \"" , node.getTagName() , "\""));
    }

    /**
     * Classifies the event element under a behavior's spTgt target. A missing behavior, target,
     * spTgt or event element yields 0, and an unlisted tag throws.
     */
    private static byte computeFillType(AnimateTransform handle) {
        if (handle == null || handle.getTargetElement() == null || handle.getTargetElement().getTarget() == null) {
            return 0;
        } else {
            Overlay spTgt = com.belvovio.watermark.internal.util.TypeUtils.asType(handle.getTargetElement().getTarget().getData(), Overlay.class);
            if (spTgt == null || spTgt.getEventTarget() == null)
                return 0;
            else {
                switch (ELEMENT_NAMES.indexOf(spTgt.getEventTarget().getTagName())) {
                    case 3:
                        return 1;//bg
                    case 9:
                        return 2;//subSp
                    case 10:
                        return 3;//oleChartEl
                    case 11:
                        return 4;//txEl
                    case 12:
                        return 5;//graphicEl
                    default:
                        throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Unknown element");
                }
            }
        }
    }

    /**
     * Writes the container's items as one sequence under timingNodes. An empty container returns
     * before the counter changes. Type 3 creates a plain sequence, type 4 a nested one but only
     * for a target the filter accepts, and other types throw. uniqueId is incremented before it is
     * used as the sequence id, and on exit it receives the container's node count so the next call
     * continues from there.
     */
    static void processNodeSequence(TextContainer2 container, ParentLayout context, int[] uniqueId, Format timingNodes, NodeFilter query) {
        if (container.getCount() == 0)
            return;

        SequenceNode sequence;
        if (container.getState().getSequenceType() == 3) {
            ++uniqueId[0];
            sequence = createSequence(timingNodes.getFactory(), uniqueId[0]);
        } else if (container.getState().getSequenceType() == 4) {
            if (!query.accepts(container.getTarget()))
                return;
            ++uniqueId[0];
            sequence = createNestedSequence(container, timingNodes.getFactory(), uniqueId[0]);
        } else {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Unknown sequence type");
        }

        // The node counter starts from the sequence id. The active edge is cleared so the first
        // item cannot attach to a par left over from an earlier sequence.
        Format ctnRoot = sequence.getCommonTimeNode().getChildNodesHolder().create();
        container.getState().setNodeId(uniqueId[0]);
        container.getState().setActiveEdge(null);

        if (container.getState().getItems().size() == 0) {
            createEffectWithNodes(container, ctnRoot);
        } else {
            // Outer pars are tracked twice, autoEffect by shape unique id and standByEffect by
            // build index, so repeats of a shape or of a build position can be told apart.
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Long, Edge> standByEffect = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Long, Edge>();
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Long, Edge> autoEffect = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Long, Edge>();
            Edge paragraphEffect = null;

            for (int item = 0; item < container.getState().getItems().size(); ++item) {
                IParagraphItem paragraph = (IParagraphItem) container.getState().getItems().get_Item(item);
                Shape3 shape = paragraph.getProperties().getTracker();
                boolean timeBasedMove = isAfterPrevious(container, paragraph);

                if (query.accepts(shape) == false)
                    continue;

                long effect = TimeLineSerializer.getUniqueIdValue(shape);
                long position = paragraph.getProperties().getBuildIndex() & 0xffffffffL;

                // A new outer par starts for the first accepted item and for any item that does
                // not follow the previous one. A shape's first use gets a par keyed by shape, a
                // repeat gets one keyed by build index, and a further repeat gets an unkeyed one
                // only for a standalone shape; otherwise the previous outer par is reused.
                // Example: three items on shape 1 at build index 0 get a shape-keyed par, then an
                // index-keyed par, then reuse the second unless the shape is standalone.
                if (paragraphEffect == null || timeBasedMove == false) {
                    if (autoEffect.containsKey(effect) == false) {
                        paragraphEffect = createKeyedEffect(autoEffect, effect, container, ctnRoot);
                    } else if (standByEffect.containsKey(position) == false) {
                        paragraphEffect = createKeyedEffect(standByEffect, position, container, ctnRoot);
                    } else if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(shape, StandaloneShape.class)) {
                        paragraphEffect = createEffectWithNodes(container, ctnRoot);
                        paragraphEffect.getCommonTimeNode().getChildNodesHolder().create();
                    }
                }

                // item counts every item, including those the filter rejected, so only the very
                // first item skips this inner par with an infinite delay.
                if (item > 0) {
                    if (paragraph.getTiming().getTriggerType() == 1) {
                        createParEffect(container, paragraphEffect.getCommonTimeNode().getChildNodes().getFactory());
                    }
                }

                // Trigger type 0 starts a par delayed by the item's trigger delay. That par
                // becomes the active edge, which appendEffectNode reuses for items that count as
                // following the previous one.
                if (paragraph.getTiming().getTriggerType() == 0) {
                    container.getState().setActiveEdge(createDelayedPar(container, paragraphEffect.getCommonTimeNode().getChildNodes().getFactory(),
                            paragraph.getTiming().getTriggerDelayTime()));
                }

                appendEffectNode(container, paragraph, timeBasedMove, paragraphEffect.getCommonTimeNode().getChildNodes().getFactory(), query, timingNodes);
            }
        }

        // Hands the final node count back to the caller as the next starting id.
        uniqueId[0] = container.getState().getNodeCount();
    }

    /**
     * Creates an outer par with an empty child list and records it under the key; callers check
     * that the key is absent first.
     */
    private static Edge createKeyedEffect(com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Long, Edge> registry, long key, TextContainer2 container, Format timingNodes) {
        Edge effect = createEffectWithNodes(container, timingNodes);
        effect.getCommonTimeNode().getChildNodesHolder().create();
        registry.addItem(Long.valueOf(key), effect);
        return effect;
    }

    /**
     * A delayed par whose start delay is infinite.
     */
    private static Edge createParEffect(TextContainer2 container, ColorChoice2.ElementFactory timingNodes) {
        return createDelayedPar(container, timingNodes, Float.POSITIVE_INFINITY);
    }

    /**
     * Adds a par under the given factory and resets total and time to 0, so timing for its
     * contents starts fresh. It registers the par as an edge and gives it id node count + 1, which
     * also becomes the current node id. Fill 2 and node type 6 are written, with the start delay
     * formatted as a clock value.
     */
    private static Edge createDelayedPar(TextContainer2 container, ColorChoice2.ElementFactory timingNodes, float delayTime) {
        container.getState().setTotal(0);
        container.getState().setTime(0);

        ColorChoice2 wrapperNode = timingNodes.createChild("par");
        Edge effectElement = (Edge) wrapperNode.getData();
        container.getState().addEdge(effectElement);
        int nodeId = container.getState().getNodeCount() + 1;
        container.getState().setNodeId(nodeId);

        effectElement.getCommonTimeNode().setId(nodeId);
        effectElement.getCommonTimeNode().setFill((byte) 2);
        effectElement.getCommonTimeNode().setTimeNodeType((byte) 6);
        effectElement.getCommonTimeNode().getStartConditionHolder().getList().getAdder().getCondition().setDelay(TimeLineSerializer.formatClockValue(delayTime));
        return effectElement;
    }

    /**
     * An outer par is an infinite-delay par retyped to 5. In a nested sequence whose node count is
     * below 4, its first condition delay is set to 0, and setInitialTrigger may then add a
     * condition. The container must already hold an item, since that call reads the first one.
     */
    private static Edge createEffectWithNodes(TextContainer2 container, Format parent) {
        Edge outerNode = createParEffect(container, parent.getFactory());
        outerNode.getCommonTimeNode().setTimeNodeType((byte) 5);
        if (container.getState().getSequenceType() == 4 && container.getState().getNodeCount() < 4)
        {
            outerNode.getCommonTimeNode().getConditions().getItems()[0].setDelay(TimeLineSerializer.formatClockValue(0.0f));
        }

        setInitialTrigger(container, outerNode.getCommonTimeNode().getConditions().getAdder());
        return outerNode;
    }

    /**
     * When the first item has trigger type 0 or 2, the outer par gets a condition with delay 0,
     * type 0 and a tn child. The tn value is node count minus 1 and is written only when the count
     * is not 1; for example, a count of 5 writes 4.
     */
    private static void setInitialTrigger(TextContainer2 container, TimeCondition.TimeConditionAdder targets) {
        IParagraphItem firstEffect = (IParagraphItem) container.getState().getItems().get_Item(0);
        if (firstEffect.getTiming().getTriggerType() == 0 || firstEffect.getTiming().getTriggerType() == 2) {
            TimeCondition baseTarget = targets.getCondition();

            baseTarget.setDelay(TimeLineSerializer.formatClockValue(0.0f));
            baseTarget.setType((byte) 0);
            ConditionNode baseNode = (ConditionNode) baseTarget.getFactory().createChild("tn").getData();

            if (container.getState().getNodeCount() != 1)
            {
                baseNode.setValue(container.getState().getNodeCount() - 1);
            }
        }
    }

    /**
     * Writes one item as an inner par with id node count + 1, placed under either a fresh
     * animation par or the active edge. It then adds the item's behavior nodes and media timing
     * and advances the running times. Timing values are multiplied by 100, undoing the division on
     * read.
     */
    static void appendEffectNode(TextContainer2 container, IParagraphItem item, boolean forceTriggerPrev, ColorChoice2.ElementFactory timingNodes, NodeFilter query, Format tgtEl) {
        Edge effectroot = null;

        // Reuse the active node only when the effect follows the previous one and such a node exists
        if (!forceTriggerPrev || container.getState().getActiveEdge() == null)
        {
            effectroot = createAnimationNode(item, container, timingNodes);
        }
        else
        {
            effectroot = container.getState().getActiveEdge();
        }

        // A reused active edge may already hold a child list, while a fresh one does not, so the
        // list is created on demand.
        Format elementFormat = effectroot.getCommonTimeNode().getChildNodes();
        if (elementFormat == null)
            elementFormat = effectroot.getCommonTimeNode().getChildNodesHolder().create();

        Edge par = (Edge) elementFormat.getFactory().createChild("par").getData();
        int nodeId = container.getState().getNodeCount() + 1;
        container.getState().setNodeId(nodeId);

        par.getCommonTimeNode().setId(nodeId);
        par.getCommonTimeNode().setPresetId(GlyphTables.getPositionFor(item.getProperties().getRowCount(), item.getProperties().getTier()));
        par.getCommonTimeNode().setPresetSubtype(GlyphTables.getValuePosition(item.getProperties().getPriority()));
        par.getCommonTimeNode().setPresetClass(item.getProperties().getTier());
        par.getCommonTimeNode().setAccelerate(item.getTiming().getAccelerate() * 100f);
        par.getCommonTimeNode().setDecelerate(item.getTiming().getDecelerate() * 100f);
        par.getCommonTimeNode().setAutoReverse(item.getTiming().getAutoReverse());
        par.getCommonTimeNode().setRestart((byte) item.getTiming().getRestart());
        par.getCommonTimeNode().setSpeed(item.getTiming().getSpeed() * 100f);

        // An offset of -1 means no target id; any other offset is written as an unsigned 32-bit
        // value.
        if (item.getProperties().getOffset() != -1)
            par.getCommonTimeNode().setTargetId(item.getProperties().getOffset() & 0xffffffffL);

        if (!com.belvovio.watermark.internal.system.FloatExtensions.isNaN(item.getTiming().getDuration()))
            par.getCommonTimeNode().setDuration(TimeLineSerializer.formatClockValue(item.getTiming().getDuration()));

        // Duration is written only when it is a number, and repeat count only when it is not 1,
        // leaving the defaults implicit.
        if (item.getTiming().getRepeatCount() != 1)
            par.getCommonTimeNode().setRepeatCount(TimeLineSerializer.formatClockValue(item.getTiming().getRepeatCount()));

        par.getCommonTimeNode().setFill((byte) item.getProperties().getFillType());

        // An iterate element is written only when at least one of its three values differs from
        // false, 0 and 0.
        if (item.getProperties().isVisible() || item.getProperties().getLength() != 0 || item.getProperties().getWeight() != 0) {
            IterateData repeatable = par.getCommonTimeNode().getIterateHolder().create();
            repeatable.setBackwards(item.getProperties().isVisible());
            repeatable.setIterateType((byte) item.getProperties().getLength());
            setTimeValue(repeatable.getFactory(), item.getProperties().getWeight());
        }

        item.getProperties().addEdge(par);

        // Trigger type 0 becomes node type 2, 1 becomes 0 and 2 becomes 1, the inverse of
        // createEffectNode; other trigger types throw.
        switch (item.getTiming().getTriggerType()) {
            case 0: {
                par.getCommonTimeNode().setTimeNodeType((byte) 2);
                break;
            }
            case 1: {
                par.getCommonTimeNode().setTimeNodeType((byte) 0);
                break;
            }
            case 2:
            {
                par.getCommonTimeNode().setTimeNodeType((byte) 1);
                break;
            }
            default:
                throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("effect");
        }

        // The item's delay is written on the inner par only when the wrapping par has no
        // conditions or its first delay is NaN or 0, so a non-zero wrapper delay is not applied
        // twice.
        if (effectroot.getCommonTimeNode().getConditions() != null && effectroot.getCommonTimeNode().getConditions().getItems().length > 0) {
            float delay = TimeLineSerializer.parseClockValue(effectroot.getCommonTimeNode().getConditions().getItems()[0].getDelay());
            if (com.belvovio.watermark.internal.system.FloatExtensions.isNaN(delay) || delay == 0)
            {
                setTriggerDelay(par, item);
            }
        } else {
            setTriggerDelay(par, item);
        }

        // maxTime is reset so that appendAnimations measures only this item's animations.
        container.getState().setMaxTime(0);
        appendAnimations(container, item, par);
        MediaTimingBuilder.applyMediaTiming(container, item, par, query, tgtEl);

        // Running time accounting, where a NaN delay counts as 0. For trigger type 2 the item
        // starts at current time plus delay and raises total only when it starts after the current
        // maximum. Example: with total 3, maximum 1, current time 2 and delay 0.5, the offset 2.5
        // gives total 3 - 1 + 2.5 = 4.5 and maximum 2.5. Other trigger types advance time by the
        // delay and set the maximum to current time plus the maximum left by appendAnimations.
        float delay = com.belvovio.watermark.internal.system.FloatExtensions.isNaN(item.getTiming().getTriggerDelayTime()) ? 0 : item.getTiming().getTriggerDelayTime();
        if (item.getTiming().getTriggerType() == 2) {
            float offset = container.getState().getCurrentTime() + delay;
            if (offset > container.getState().getMaxTime()) {
                container.getState().setTotal(container.getState().getTotal() - container.getState().getMaxTime());
                container.getState().setTotal(container.getState().getTotal() + offset);
                container.getState().setMaxTime(offset);
            }
        } else {
            container.getState().setTime(container.getState().getCurrentTime() + delay);
            container.getState().setMaxTime(container.getState().getCurrentTime() + container.getState().getMaxTime());
        }
    }

    /**
     * Adds a start condition to the par carrying the item's trigger delay as a clock value.
     */
    private static void setTriggerDelay(Edge wrapperEl, IParagraphItem effect) {
        createTimeNode(wrapperEl.getCommonTimeNode().getStartConditionHolder()).setDelay(TimeLineSerializer.formatClockValue(effect.getTiming().getTriggerDelayTime()));
    }

    /**
     * Writes one behavior node per animation under the inner par; the child list is created only
     * when there is at least one animation. Each node gets timing scaled by 100, an spTgt pointing
     * at the item's tracker, an optional bg or graphicEl target and a fresh node id.
     */
    private static void appendAnimations(TextContainer2 container, IParagraphItem effect, Edge wrapperNode) {
        Format repeatNode = null;
        if (effect.getAnimations().getCount() > 0) {
            repeatNode = wrapperNode.getCommonTimeNode().getChildNodesHolder().create();
        }

        Iterator iterator = effect.getAnimations().iterator();
        try {
            while (iterator.hasNext()) {
                ShapeElement item = (ShapeElement) iterator.next();
                final ShapeMetadata metadata = ((AnimationBase) item).getMetadata();

                AnimateTransform[] tmp = {null};
                // The shape writes its own behavior element and returns its transform through the
                // array; a null result throws.
                ShapeDispatcher.applyShapeDataArray(item, repeatNode.getFactory(), tmp);
                AnimateTransform animationNode = tmp[0];

                if (animationNode == null)
                    throw new PresentationOperationException("fail.");

                switch (item.getAccumulate()) {
                    case -1:
                        animationNode.setAccumulate((byte) -1);
                        break;
                    case 0:
                        animationNode.setAccumulate((byte) 0);
                        break;
                    case 1:
                        animationNode.setAccumulate((byte) 1);
                        break;
                }

                animationNode.setRctx(metadata.getTitle());

                if (!com.belvovio.watermark.internal.system.FloatExtensions.isNaN(item.getTiming().getDuration()))
                    animationNode.getCommonTimeNode().setDuration(TimeLineSerializer.formatClockValue(item.getTiming().getDuration()));

                animationNode.getCommonTimeNode().setSpeed(item.getTiming().getSpeed() * 100f);
                animationNode.getCommonTimeNode().setAccelerate(item.getTiming().getAccelerate() * 100f);
                animationNode.getCommonTimeNode().setDecelerate(item.getTiming().getDecelerate() * 100f);
                animationNode.getCommonTimeNode().setAutoReverse(item.getTiming().getAutoReverse());

                if (item.getTiming().getRepeatCount() != 1)
                    animationNode.getCommonTimeNode().setRepeatCount(TimeLineSerializer.formatClockValue(item.getTiming().getRepeatCount()));

                animationNode.setAdditive((byte) item.getAdditive());
                Overlay tgtEl = (Overlay) animationNode.getTargetElement().getFactory().createChild("spTgt").getData();
                tgtEl.setShapeId(TimeLineSerializer.getUniqueIdString(effect.getProperties().getTracker()));

                // Chart formatting runs before the bg check, so bg is added only when no event
                // target has been set by then.
                if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(effect.getProperties().getTracker(), Chart.class)) {
                    ChartFormatter.applyChartFormat(tgtEl, container.getState().getItems(), effect, (Chart) effect.getProperties().getTracker());
                }

                if (effect.getProperties().hasBackground() && tgtEl.getEventTarget() == null) {
                    tgtEl.getAddTargetFactory().createChild("bg");
                }

                if (effect.getProperties().getOverlayTarget() != null && effect.getProperties().getOverlayTarget().getEventTarget() != null) {
                    GraphicElement gfEl = com.belvovio.watermark.internal.util.TypeUtils.asType(effect.getProperties().getOverlayTarget().getEventTarget().getData(), GraphicElement.class);
                    if (gfEl != null) {
                        tgtEl.setTargetShape(ColorChoice2.create("graphicEl", gfEl));
                    }
                }

                // Fill, override and group id come from metadata fields that
                // applyAnimationProperties set when reading.
                animationNode.getCommonTimeNode().setFill((byte) metadata.getFlag());
                animationNode.setOverride(metadata.getKind());
                animationNode.getCommonTimeNode().setGrpId(metadata.getLevel());

                // Each behavior node takes the next id, so ids follow the order in which nodes are
                // written.
                int nodeId = container.getState().getNodeCount() + 1;
                container.getState().setNodeId(nodeId);

                animationNode.getCommonTimeNode().setId(nodeId);
                // A NaN delay counts as 0. When delay plus duration exceeds the current time, it
                // replaces maxTime; for example, delay 0.5 and duration 2 at current time 1 set
                // 2.5. With several animations, the last one that passes the test sets it.
                float delay = com.belvovio.watermark.internal.system.FloatExtensions.isNaN(item.getTiming().getTriggerDelayTime()) ? 0 : item.getTiming().getTriggerDelayTime();
                if (delay + item.getTiming().getDuration() > container.getState().getCurrentTime()) {
                    container.getState().setMaxTime(delay + item.getTiming().getDuration());
                }

                // A start condition is written only for a numeric delay.
                if (!com.belvovio.watermark.internal.system.FloatExtensions.isNaN(item.getTiming().getTriggerDelayTime())) {
                    createTimeNode(animationNode.getCommonTimeNode().getStartConditionHolder()).setDelay(TimeLineSerializer.formatClockValue(item.getTiming().getTriggerDelayTime()));
                }
            }
        } finally {
            if (com.belvovio.watermark.internal.util.TypeUtils.implementsType(iterator,
                    com.belvovio.watermark.internal.system.IDisposable.class)) {
                ((com.belvovio.watermark.internal.system.IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * An item follows the previous one when its trigger type is 2, or when it is 0 while an active
     * edge exists.
     */
    private static boolean isAfterPrevious(TextContainer2 container, IParagraphItem effect) {
        return effect.getTiming().getTriggerType() == 2 || (effect.getTiming().getTriggerType() == 0
                && container.getState().getActiveEdge() != null);
    }

    /**
     * Creates a par under the factory, makes it the active edge, and gives it the next node id,
     * fill 2 and node type 7. Its start delay is copied verbatim from the first condition of the
     * item's source edge when there is one; otherwise the running total is written as a clock
     * value.
     */
    private static Edge createAnimationNode(IParagraphItem item, TextContainer2 container, ColorChoice2.ElementFactory timingNodes) {
        ColorChoice2 subSeq = timingNodes.createChild("par");
        Edge subEffect = (Edge) subSeq.getData();
        container.getState().setActiveEdge(subEffect);
        int nodeId = container.getState().getNodeCount() + 1;
        container.getState().setNodeId(nodeId);

        subEffect.getCommonTimeNode().setId(nodeId);
        subEffect.getCommonTimeNode().setFill((byte) 2);
        subEffect.getCommonTimeNode().setTimeNodeType((byte) 7);
        TimeCondition trigger = subEffect.getCommonTimeNode().getStartConditionHolder().getList().getAdder().getCondition();

        if (item.getProperties().getEdge() != null && item.getProperties().getEdge().getCommonTimeNode().getConditions() != null
                && item.getProperties().getEdge().getCommonTimeNode().getConditions().getItems() != null
                && item.getProperties().getEdge().getCommonTimeNode().getConditions().getItems().length > 0) {
            trigger.setDelay(item.getProperties().getEdge().getCommonTimeNode().getConditions().getItems()[0].getDelay());
        } else {
            trigger.setDelay(TimeLineSerializer.formatClockValue(container.getState().getTotal()));
        }
        return subEffect;
    }

    /**
     * Builds a top-level seq with the given id, infinite duration and node type 3. Its previous
     * and next condition lists each get one slide-targeted condition, of types 9 and 8.
     */
    private static SequenceNode createSequence(ColorChoice2.ElementFactory sptTgt, int subNodeId) {
        ColorChoice2 wrapper = sptTgt.createChild("seq");
        SequenceNode newSequence = (SequenceNode) wrapper.getData();

        newSequence.getCommonTimeNode().setId(subNodeId);
        newSequence.setNodeType((byte) 1);
        newSequence.setConcurrent((byte) 1);
        newSequence.getCommonTimeNode().setDuration(TimeLineSerializer.formatClockValue(Float.POSITIVE_INFINITY));
        newSequence.getCommonTimeNode().setTimeNodeType((byte) 3);

        setSlideTarget(newSequence.getPrevConditions().getList(), (byte) 9);
        setSlideTarget(newSequence.getNextConditions().getList(), (byte) 8);
        return newSequence;
    }

    /**
     * Builds a seq bound to the container's target shape: node type 4, restart 1 and fill 2, with
     * start and end conditions pointing at that shape. An end-sync condition of type 3 with delay
     * 0 carries an rtn child of value 3.
     */
    private static SequenceNode createNestedSequence(TextContainer2 container, ColorChoice2.ElementFactory sptTgt, int subNodeId) {
        ColorChoice2 wrapper = sptTgt.createChild("seq");
        SequenceNode newSequence = (SequenceNode) wrapper.getData();

        newSequence.getCommonTimeNode().setId(subNodeId);
        newSequence.setNodeType((byte) 1);
        newSequence.setConcurrent((byte) 1);
        newSequence.getCommonTimeNode().setTimeNodeType((byte) 4);
        newSequence.getCommonTimeNode().setRestart((byte) 1);
        newSequence.getCommonTimeNode().setFill((byte) 2);
        newSequence.getCommonTimeNode().setTargetName("cancelBubble");

        setShapeTarget(newSequence.getCommonTimeNode().getStartConditionHolder().getList(), TimeLineSerializer.getUniqueIdString(container.getTarget()));
        setShapeTarget(newSequence.getCommonTimeNode().getEndConditionHolder().getList(), TimeLineSerializer.getUniqueIdString(container.getTarget()));

        TimeCondition nextClick = newSequence.getCommonTimeNode().getEndSyncAdder().getCondition();
        nextClick.setType((byte) 3);
        nextClick.setDelay(TimeLineSerializer.formatClockValue(0.0f));
        RuntimeNodeTrigger conditionNode = (RuntimeNodeTrigger) nextClick.getFactory().createChild("rtn").getData();
        conditionNode.setValue(3);

        return newSequence;
    }

    /**
     * Appends a condition of the given type with zero delay whose target is the slide.
     */
    private static void setSlideTarget(TargetSpec rsp, byte conditionType) {
        TimeCondition condition = rsp.getAdder().getCondition();
        condition.setType(conditionType);
        condition.setDelay(TimeLineSerializer.formatClockValue(0.0f));

        TargetElement tgtEl = (TargetElement) condition.getFactory().createChild("tgtEl").getData();
        ColorChoice2.ElementFactory pSlide = tgtEl.getFactory();
        pSlide.createChild("sldTgt");
    }

    /**
     * Appends a condition of type 4 with zero delay whose target is the shape with the given id.
     */
    private static void setShapeTarget(TargetSpec rsp, String value) {
        TimeCondition condition = rsp.getAdder().getCondition();
        condition.setType((byte) 4);
        condition.setDelay(TimeLineSerializer.formatClockValue(0.0f));
        TargetElement tgtEl = (TargetElement) condition.getFactory().createChild("tgtEl").getData();

        Overlay spTgt = (Overlay) tgtEl.getFactory().createChild("spTgt").getData();
        spTgt.setShapeId(value);
    }

    // Non-positive values are written as tmPct (negated), positive ones as tmAbs
    private static void setTimeValue(ColorChoice2.ElementFactory timeAbs, float value) {
        // NaN is not <= 0, so it takes the tmAbs branch and the element is created without a
        // value.
        if (value <= 0) ((PercentTimeValue) timeAbs.createChild("tmPct").getData())
                .setValue(-value);
        else {
            AbsoluteTimeValue child = (AbsoluteTimeValue) timeAbs.createChild("tmAbs").getData();
            if (!com.belvovio.watermark.internal.system.FloatExtensions.isNaN(value))
                child.setValue(TimeLineSerializer.formatClockValue(value));
        }
    }

    /**
     * Appends a new condition to the list and returns it for the caller to fill.
     */
    private static TimeCondition createTimeNode(TargetSpec rsp) {
        return rsp.getList().getAdder().getCondition();
    }
}
