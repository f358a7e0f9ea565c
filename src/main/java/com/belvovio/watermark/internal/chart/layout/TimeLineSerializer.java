/*
 * Translates slide timing XML into sequences and paragraph builds on a style sheet, and writes
 * them back. Loading reads the root time node (type 8), passes sequence children to
 * TimingTranslator, keeps video children on the main sequence, and then turns effects and
 * build-list entries into Paragraph builds. Saving rebuilds a root par node and numbers time nodes
 * with a running id passed through a one-element array. It rewrites the build list with one bldP
 * per unlinked paragraph and restores the video nodes that loading kept. The main sequence's video
 * node list is the state shared between the load and save paths.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateBehaviorElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateScaleBehaviorElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimationBehavior;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AudioNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimationMotion;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Animation;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BuildList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BuildParagraphElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Bounds;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CommonTimeNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Edge;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExclusiveNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Format;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Overlay;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PointElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SequenceNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SetBehavior;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideTiming;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TargetElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextTarget;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VideoNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.Predicate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.util.Iterator;

/**
 * Static helpers only, with no instance state. The two name tables are set once in the static
 * initializer and shared by every call.
 */
class TimeLineSerializer {

    /**
     * The five element names accepted as time nodes. getCommonTimeNode rejects any other name, and
     * accumulateDuration skips it, both through isKnownNodeName.
     */
    private final static ResizableList<String> knownNodeNames;
    private final static NameTable buildTypeNames;

    static {
        knownNodeNames = new ResizableList<String>();
        knownNodeNames.addItem("par");
        knownNodeNames.addItem("seq");
        knownNodeNames.addItem("excl");
        knownNodeNames.addItem("audio");
        knownNodeNames.addItem("video");
        // The order here fixes the indexes switched on in readAnimationBuilds: bldP 0, bldDgm 1,
        // bldOleChart 2, bldGraphic 3.
        buildTypeNames = new NameTable("bldP", "bldDgm", "bldOleChart", "bldGraphic");
    }

    /**
     * Fills the style sheet's main sequence and extra sequences from the slide timing, then
     * derives paragraph builds from their effects and the build list. Missing timing, an empty
     * time node list or a root with no children ends the load quietly. A root whose type is not 8
     * throws PresentationIOException.
     */
    public static void loadTimeLine(HtmlStyleSheet styleSheet, SlideTiming timing, ShapeWriter shapeWriter) {

        if (timing == null || timing.getTimeNodeList() == null || timing.getTimeNodeList().getBuilds().length == 0)
            return;

        // Only the first top-level build is read as the root; later siblings in the time node list
        // are not visited here. The call throws ArgumentException if the build's name is not one
        // of the five known node names.
        final CommonTimeNode rootNode = getCommonTimeNode(timing.getTimeNodeList().getBuilds()[0]);
        // Type 8 is the root node type that saveTimeLine writes, so a saved timing passes this
        // check when it is loaded again.
        if (rootNode.getNodeType() != 8)
            throw new PresentationIOException("TimeLine.Load, error reading slide.");

        if (rootNode.getChildTimeNodeList() == null || rootNode.getChildTimeNodeList().getBuilds().length == 0)
            return;

        // Sequences must be filled before builds are derived, because createAnimationBuilds and
        // readAnimationBuilds read the effects the sequences hold.
        processChildNodes(rootNode.getChildTimeNodeList().getBuilds(), styleSheet, shapeWriter);

        // Main sequence first, then the other sequences in their order. readAnimationBuilds keeps
        // the last sequence in this order that has effects for a shape.
        ResizableList<TextContainer2> nodes = new ResizableList<TextContainer2>();
        nodes.addItem(styleSheet.getMainSequence());
        nodes.addCollection(styleSheet.getSequences());

        loadAnimationGroup(styleSheet, nodes, timing, shapeWriter);
    }

    /**
     * Types 3 and 4 are the only kinds processNodeByType handles: 3 merges into the main sequence
     * and 4 creates a new sequence.
     */
    private static boolean isSequenceNodeType(byte nodeType) {
        return nodeType == 3 || nodeType == 4;
    }

    /**
     * Routes each child of the root. Sequence-type children go to processNodeByType, video
     * children are kept on the main sequence so saveTimeLine can write them back, and any other
     * child is dropped. A child with an unknown name throws from getCommonTimeNode.
     */
    private static void processChildNodes(ColorChoice2[] children, HtmlStyleSheet styleSheet, ShapeWriter shapeWriter) {
        for (final ColorChoice2 child : children) {
            byte nodeType = getCommonTimeNode(child).getNodeType();
            if (isSequenceNodeType(nodeType)) {
                processNodeByType(nodeType, styleSheet, child, shapeWriter);
            } else if ("video".equals(child.getName())) {
                ((TextContainer2) styleSheet.getMainSequence()).getSequenceInfo().getVideoNodes().addItem(child);
            }
        }
    }

    /**
     * Case 3 merges the node into the main sequence. Case 4 appends a new sequence and fills it
     * from either a seq node or a par node. Any other type fails the assertion and then throws
     * ArgumentOutOfRangeException.
     */
    private static void processNodeByType(byte nodeType, HtmlStyleSheet styleSheet, ColorChoice2 node, ShapeWriter shapeWriter) {
        Trace.assertTrue(isSequenceNodeType(nodeType));
        switch (nodeType) {
            case 3:
                // TypeUtils.as yields null when the element is not a SequenceNode, and that null
                // is passed on unchanged.
                TimingTranslator.applySequence((TextContainer2) styleSheet.getMainSequence(), TypeUtils.as(node.getElement(), SequenceNode.class), shapeWriter);
                break;
            case 4:
                // The sequence is added before the element is inspected, so a new sequence exists
                // even when the element is neither a seq node nor a par node.
                final TextContainer2 context = (TextContainer2) styleSheet.getSequences().add(null);
                SequenceNode seqNode = TypeUtils.as(node.getElement(), SequenceNode.class);
                if (seqNode != null) {
                    Trace.assertTrue(seqNode.getSequenceTimeNode().getNestedElement().getTimeNodes() != null);
                    // The nested time nodes are applied to the context before applySequence runs
                    // on the same context.
                    TimingTranslator.applyTimingNodes(context, seqNode.getSequenceTimeNode().getNestedElement().getTimeNodes(), shapeWriter);
                    TimingTranslator.applySequence(context, seqNode, shapeWriter);
                } else {
                    Edge parNode = TypeUtils.as(node.getElement(), Edge.class);
                    if (parNode != null) {
                        // A par node's nested time nodes are used only when the new sequence's
                        // type is 4 and a nested element exists. Otherwise only the child list on
                        // the next line is applied.
                        if (context.getSequenceInfo().getSequenceType() != 4 || parNode.getCommonTimeNode().getNestedElement() == null)
                            ;
                        else
                            TimingTranslator.applyTimingNodes(context, parNode.getCommonTimeNode().getNestedElement().getTimeNodes(), shapeWriter);
                        // Runs in both branches of the check above, after any nested nodes.
                        TimingTranslator.applyTimingNodes(context, parNode.getCommonTimeNode().getChildTimeNodeList(), shapeWriter);
                    }
                }
                break;
            default:
                throw new ArgumentOutOfRangeException("nodeType", nodeType, "Not a general sequence");
        }
    }

    /**
     * Any RuntimeException from either step is wrapped in PresentationOperationException, so
     * callers see a single exception type. Linked builds are always created first; builds from the
     * build list are read only when a build list exists.
     */
    private static void loadAnimationGroup(HtmlStyleSheet styleSheet, ResizableList<TextContainer2> nodes, SlideTiming timing, ShapeWriter shapeWriter) {
        try {
            createAnimationBuilds(styleSheet, nodes);
            if (timing.getBuildList() != null) {
                readAnimationBuilds(styleSheet, nodes, timing.getBuildList().getBuilds(), shapeWriter);
            }
        } catch (RuntimeException e) {
            throw new PresentationOperationException("reading animation group failed.", e);
        }
    }

    /**
     * Makes one linked paragraph for every effect whose group id is negative, walking the
     * sequences in the order given. Each such paragraph holds a single effect and is added
     * straight to the style sheet's paragraph build list.
     */
    private static void createAnimationBuilds(HtmlStyleSheet styleSheet, ResizableList<TextContainer2> nodes) {
        Iterator nodeIterator = nodes.createIterator();
        try {
            while (nodeIterator.hasNext()) {
                final TextContainer2 context = (TextContainer2) nodeIterator.next();

                Iterator effectIterator = context.getSequenceInfo().getEffects().createIterator();
                try {
                    while (effectIterator.hasNext()) {
                        final IParagraphItem effect = (IParagraphItem) effectIterator.next();

                        // Effects with a group id of zero or more are left to readAnimationBuilds,
                        // which matches them to bldP entries by group id.
                        if (effect.getEffectInfo().getGroupId() >= 0)
                            continue;

                        final Paragraph paragraph = new Paragraph();
                        // saveTimeLine writes no bldP and stamps no group id for linked
                        // paragraphs, but it still refreshes their text ranges.
                        paragraph.linked = true;
                        paragraph.setOwner(context);
                        paragraph.getBuildInfo().getEffects().addItem(effect);
                        if (effect.getEffectInfo().isBackgroundEffect())
                            paragraph.getBuildInfo().setBackgroundEffect(effect);
                        paragraph.getBuildInfo().setTargetShape(effect.getEffectInfo().getTargetShape());
                        // Called after owner, effects and target are set, in the same order
                        // readAnimationBuilds uses.
                        paragraph.notifyChildren();
                        ((ParagraphCollection3) styleSheet).paragraphBuildList.add(paragraph);
                    }
                } finally {
                    // An iterator is disposed only when it implements Disposable; every iterator
                    // loop in this class ends this way.
                    if (TypeUtils.isInstanceOf(effectIterator, Disposable.class)) {
                        ((Disposable) effectIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(nodeIterator, Disposable.class)) {
                ((Disposable) nodeIterator).dispose();
            }
        }
    }

    /**
     * Turns each bldP build into a paragraph build linked to the effects that share its shape and
     * group id. The other three known build kinds are accepted and ignored, and an unknown name
     * throws BaseException.
     */
    private static void readAnimationBuilds(HtmlStyleSheet styleSheet, ResizableList<TextContainer2> nodes, ColorChoice2[] children, ShapeWriter shapeWriter) {
        for (final ColorChoice2 child : children) {
            switch (buildTypeNames.indexOf(child.getName())) {
                case 0: {
                    final BuildParagraphElement pe = (BuildParagraphElement) child.getElement();
                    // The id is parsed as an int and formatted back to a string for the lookup. A
                    // shape missing from the map leaves shape null.
                    final int id = LongConverter.parseInt32(pe.getShapeId());
                    Shape3 shape = null;
                    if (shapeWriter.getShapesById().containsKey(IntHelper2.format(id))) {
                        shape = (Shape3) shapeWriter.getShapesById().get_Item(IntHelper2.format(id));
                    }

                    final long groupId = pe.getGroupId();

                    TextContainer2 context = null;
                    // The loop does not stop at a match, so the last sequence in the order built
                    // by loadTimeLine that has effects for the shape wins.
                    Iterator nodeIterator = nodes.createIterator();
                    try {
                        while (nodeIterator.hasNext()) {
                            TextContainer2 i = (TextContainer2) nodeIterator.next();
                            if (i.getEffectsByShape(shape).length > 0) {
                                context = i;
                            }
                        }
                    } finally {
                        if (TypeUtils.isInstanceOf(nodeIterator, Disposable.class)) {
                            ((Disposable) nodeIterator).dispose();
                        }
                    }

                    // A bldP with no matching effects is still turned into a paragraph below, with
                    // no owner and the looked-up shape as its target. The warning, with code 99,
                    // goes to the warning handler if set, otherwise to the listener, otherwise
                    // nowhere.
                    if (context == null) {
                        String warning = StringHelper.format("No effects found for animation, id: {0}, groupId: {1}", id, groupId);
                        if (shapeWriter.getWarningHandler() != null) {
                            shapeWriter.getWarningHandler().warn(warning, 99);
                        } else if (shapeWriter.getWarningListener() != null) {
                            shapeWriter.getWarningListener().warning(warning, 99);
                        }
                    }

                    final Paragraph paragraph = ((BuildParagraphCollection) styleSheet.getParagraphBuilds()).createParagraph();
                    paragraph.setOwner(context);
                    if (paragraph.getOwner() != null) {
                        // When the owner is the context found above, this array has at least one
                        // entry, because the context was chosen only when the same call returned
                        // one. That is what makes effects[0] below available.
                        final ShapeBase[] effects = paragraph.getOwner().getEffectsByShape(shape);
                        for (final ShapeBase effect1 : effects) {
                            IParagraphItem effect = (IParagraphItem) effect1;
                            // Only effects whose group id equals the bldP group id join the build;
                            // the mask keeps the low 32 bits. For example, group 2 picks out the
                            // effects with group id 2 from all the effects on the shape.
                            if (effect.getEffectInfo().getGroupId() == (groupId & 0xFFFFFFFFL)) {
                                paragraph.getBuildInfo().getEffects().addItem(effect);
                                if (effect.getEffectInfo().isBackgroundEffect())
                                    paragraph.getBuildInfo().setBackgroundEffect(effect);
                            }
                        }
                        // The target comes from the first effect on the shape, whether or not that
                        // effect is in this group.
                        paragraph.getBuildInfo().setTargetShape((((IParagraphItem) effects[0]).getEffectInfo().getTargetShape()));
                    } else {
                        paragraph.getBuildInfo().setTargetShape(shape);
                    }

                    // A missing advAuto is treated as indefinite and stored as Integer.MIN_VALUE,
                    // a sentinel that saveTimeLine maps back to indefinite. A value such as "500"
                    // is stored as 500.
                    String advAuto = pe.getAdvAuto() != null ? pe.getAdvAuto() : "indefinite";
                    paragraph.getBuildInfo().setAdvAuto("indefinite".equals(advAuto) ? Integer.MIN_VALUE : IntHelper2.parse(advAuto));
                    paragraph.getBuildInfo().setRev(pe.isRev());
                    paragraph.notifyChildren();

                    // Build kinds 3 and 4 both load as build type 0, kind 1 loads as type 1, and
                    // kind 2 with a level from 1 to 5 loads as types 2 to 6. Any other kind or
                    // level leaves the build type as createParagraph set it. On save, type 0 is
                    // written as kind 4.
                    switch (pe.getBuild()) {
                        case 3:
                        case 4:
                            paragraph.setBuildType(0);
                            break;
                        case 1:
                            paragraph.setBuildType(1);
                            break;
                        case 2:
                            final int buildLevel = (int) pe.getBuildLevel();
                            switch (buildLevel) {
                                case 1:
                                    paragraph.setBuildType(2);
                                    break;
                                case 2:
                                    paragraph.setBuildType(3);
                                    break;
                                case 3:
                                    paragraph.setBuildType(4);
                                    break;
                                case 4:
                                    paragraph.setBuildType(5);
                                    break;
                                case 5:
                                    paragraph.setBuildType(6);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                }

                // These build kinds create no paragraph. saveTimeLine copies every non-bldP build
                // through as it stands.
                case 2:
                case 3:
                case 1:
                    break;

                default:
                    // Reached for any lookup result outside 0 to 3.
                    throw new BaseException();
            }
        }
    }

    /**
     * Finds the common time node inside each of the five known node kinds, asserting that the
     * element's type matches its name. The final throw is reached only if a known name has no
     * branch here.
     */
    public static CommonTimeNode getCommonTimeNode(ColorChoice2 node) {
        if (!isKnownNodeName(node.getName())) {
            throw new ArgumentException(StringHelper.format("namedObject {0} is not allowed", node.getName()));
        }

        if ("par".equals(node.getName())) {
            Edge parNode = TypeUtils.as(node.getElement(), Edge.class);
            Trace.assertTrue(parNode != null);
            return parNode.getCommonTimeNode();
        } else if ("seq".equals(node.getName())) {
            SequenceNode seqNode = TypeUtils.as(node.getElement(), SequenceNode.class);
            Trace.assertTrue(seqNode != null);
            return seqNode.getSequenceTimeNode();
        } else if ("excl".equals(node.getName())) {
            ExclusiveNode exclNode = TypeUtils.as(node.getElement(), ExclusiveNode.class);
            Trace.assertTrue(exclNode != null);
            return exclNode.getCommonTimeNode();
        } else if ("audio".equals(node.getName())) {
            AudioNode audioNode = TypeUtils.as(node.getElement(), AudioNode.class);
            Trace.assertTrue(audioNode != null);
            return audioNode.getMediaNode().getMediaTimeNode();
        } else if ("video".equals(node.getName())) {
            VideoNode videoNode = TypeUtils.as(node.getElement(), VideoNode.class);
            Trace.assertTrue(videoNode != null);
            return videoNode.getMediaNode().getMediaTimeNode();
        }
        throw new InvalidOperationException("CommonTimeNodeParent inconsistency");
    }

    /**
     * Rewrites the slide timing from the style sheet; null timing throws. With no sequences and an
     * empty main sequence it returns and leaves the timing untouched. Otherwise it builds a root
     * par, writes the sequences, rebuilds the build list keeping non-bldP entries, adds a bldP per
     * unlinked paragraph, restores video nodes, and removes any list left empty.
     */
    public static void saveTimeLine(HtmlStyleSheet styleSheet, ParentLayout shapes, SlideTiming timing, ShapeSaveContext context) {

        if (timing == null)
            throw new InvalidOperationException();

        if (styleSheet.getSequences().getCount() == 0 && styleSheet.getMainSequence().getCount() == 0)
            return;

        // Running time node id. The root par takes 1, and each sequence continues from the value
        // handed back through the one-element array.
        int persitentSequenceIndex = 0;
        final Edge parNode = (Edge) timing.timeNodeListCreator().getOrCreate().getBuildFactory().createChild("par").getElement();
        // Node type 8, restart mode -1, an indefinite duration and node mode 2 form the root.
        // loadTimeLine requires type 8 on its first node.
        parNode.getCommonTimeNode().setNodeType((byte) 8);
        parNode.getCommonTimeNode().setId(++persitentSequenceIndex);
        parNode.getCommonTimeNode().setRestartMode((byte) -1);
        parNode.getCommonTimeNode().setDuration(formatClockValue(Float.POSITIVE_INFINITY));
        parNode.getCommonTimeNode().setNodeMode((byte) 2);

        final Format timeNodes = parNode.getCommonTimeNode().childTimeNodeListCreator().getOrCreate();

        if (styleSheet.getMainSequence().getCount() > 0) {
            // The counter goes in a one-element array so the callee can advance it, and the new
            // value is read back after the call. Each other sequence below is handled the same
            // way.
            int[] index = new int[]{persitentSequenceIndex};
            TimingTranslator.processNodeSequence((TextContainer2) styleSheet.getMainSequence(), shapes, index, timeNodes, context);
            persitentSequenceIndex = index[0];
        }

        Iterator sequenceIterator = styleSheet.getSequences().getIterator();
        try {
            while (sequenceIterator.hasNext()) {
                TextContainer2 node = (TextContainer2) sequenceIterator.next();
                int[] index = new int[]{persitentSequenceIndex};
                TimingTranslator.processNodeSequence(node, shapes, index, timeNodes, context);
                persitentSequenceIndex = index[0];
            }
        } finally {
            if (TypeUtils.isInstanceOf(sequenceIterator, Disposable.class)) {
                ((Disposable) sequenceIterator).dispose();
            }
        }

        // The old list is kept, the timing gets a fresh list, and the old non-bldP builds are
        // copied into it. Every bldP is then regenerated from the paragraph builds below.
        final BuildList buildList = timing.getBuildList();
        timing.buildListSetter().set(null);
        timing.buildListCreator().create();

        if (buildList != null) {
            for (final ColorChoice2 child : buildList.getBuilds()) {
                if (!"bldP".equals(child.getName())) {
                    timing.getBuildList().addBuild(child);
                }
            }
        }

        // Group ids count only the bldP elements written. For example, paragraphs A unlinked, B
        // linked and C unlinked give A group 0 and C group 1; B is passed id 1 but does not use
        // it.
        int buildParagraphId = 0;
        Iterator paragraphIterator = styleSheet.getParagraphBuilds().getIterator();
        try {
            while (paragraphIterator.hasNext()) {
                Paragraph i = (Paragraph) paragraphIterator.next();

                // The flag is reset for each effect. An effect with no par node, or one with start
                // and end paragraphs where either has no paragraph object, sets the flag and stops
                // the loop. A flagged paragraph is skipped entirely and uses no group id.
                boolean isPowerPointEffect = false;
                Iterator effectIterator = i.getBuildInfo().getEffects().createIterator();
                try {
                    while (effectIterator.hasNext()) {
                        IParagraphItem j = (IParagraphItem) effectIterator.next();
                        isPowerPointEffect = j.getEffectInfo().getParNode() == null;
                        if (!isPowerPointEffect && j.getStartParagraph() != null && j.getEndParagraph() != null) {
                            isPowerPointEffect = (j.getStartParagraph().getParagraph() == null || j.getEndParagraph().getParagraph() == null);
                        }

                        if (isPowerPointEffect)
                            break;
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(effectIterator, Disposable.class)) {
                        ((Disposable) effectIterator).dispose();
                    }
                }

                if (isPowerPointEffect)
                    continue;

                // Runs before the linked check, so linked paragraphs still get their text ranges
                // refreshed.
                setBuildGroupIds(i, buildParagraphId);

                // Linked paragraphs stop here and produce no bldP.
                if (i.linked)
                    continue;

                if (timing.getBuildList() == null) {
                    throw new PresentationOperationException("Internal error: animation build list is not initialized");
                }

                final BuildParagraphElement buildParagraph = (BuildParagraphElement) timing.getBuildList().getBuildFactory().createChild("bldP").getElement();
                // A paragraph with no target shape gets a bldP without a shape id.
                if (i.getBuildInfo().getTargetShape() != null)
                    buildParagraph.setShapeId(getUniqueIdString(i.getBuildInfo().getTargetShape()));
                // The int id is stored as an unsigned 32-bit value, the same mask used when
                // reading.
                buildParagraph.setGroupId(buildParagraphId & 0xFFFFFFFFL);
                // uiExpand is true only when the build holds more than one effect.
                buildParagraph.setUiExpand(i.getBuildInfo().getEffects().size() > 1);
                buildParagraph.setAdvAuto((i.getBuildInfo().getAdvAuto() == Integer.MIN_VALUE) ? "indefinite" : IntHelper2.format(i.getBuildInfo().getAdvAuto()));
                buildParagraph.setRev(i.getBuildInfo().isRev());

                // Kind 3 is written when the build type is none of 0 to 6.
                int build = 3;

                // Reverses the mapping in readAnimationBuilds: types 2 to 6 become kind 2 with
                // levels 1 to 5, type 1 becomes kind 1, and type 0 becomes kind 4.
                switch (i.getBuildType()) {

                    case 6:
                        build = 2;
                        buildParagraph.setBuildLevel(5L);
                        break;
                    case 5:
                        build = 2;
                        buildParagraph.setBuildLevel(4L);
                        break;
                    case 4:
                        build = 2;
                        buildParagraph.setBuildLevel(3L);
                        break;
                    case 3:
                        build = 2;
                        buildParagraph.setBuildLevel(2L);
                        break;
                    case 2:
                        build = 2;
                        buildParagraph.setBuildLevel(1L);
                        break;
                    case 1:
                        build = 1;
                        break;
                    case 0:
                        build = 4;
                        break;
                    default:
                        break;
                }

                buildParagraph.setBuild(build);
                // animBg is true exactly when the paragraph has a background effect.
                buildParagraph.setAnimBg(i.getBuildInfo().getBackgroundEffect() != null);

                buildParagraphId++;
            }
        } finally {
            if (TypeUtils.isInstanceOf(paragraphIterator, Disposable.class)) {
                ((Disposable) paragraphIterator).dispose();
            }
        }

        // A build list left with no entries is removed rather than written.
        if (timing.getBuildList().getBuilds().length == 0) {
            timing.buildListSetter().set(null);
        }

        // Only the video nodes that loadTimeLine kept on the main sequence are recreated, under
        // the root's child list.
        Iterator videoIterator = ((TextContainer2) styleSheet.getMainSequence()).getSequenceInfo().getVideoNodes().createIterator();
        try {
            while (videoIterator.hasNext()) {
                copyVideoSettings((ColorChoice2) videoIterator.next(), timeNodes);
            }
        } finally {
            if (TypeUtils.isInstanceOf(videoIterator, Disposable.class)) {
                ((Disposable) videoIterator).dispose();
            }
        }

        // Runs after the copies above, so the predicate in addMissingVideoFrames can also see
        // those recreated nodes in the root's child list.
        addMissingVideoFrames(styleSheet, shapes, timeNodes, context);

        // The whole time node list, including the root par created above, is dropped when the root
        // has no children.
        if (timeNodes.getBuilds().length == 0) {
            timing.timeNodeListSetter().set(null);
        }
    }

    /**
     * For unlinked paragraphs, stamps groupId onto each effect's par node and applies text ranges,
     * except that build type 0 gets the id with no range updates. Linked paragraphs get the range
     * updates only.
     */
    private static void setBuildGroupIds(Paragraph paragraph, int groupId) {

        Iterator iterator = paragraph.getBuildInfo().getEffects().createIterator();
        try {
            while (iterator.hasNext()) {
                final IParagraphItem i = (IParagraphItem) iterator.next();

                if (!paragraph.linked) {
                    // saveTimeLine calls this only after every effect was checked to have a par
                    // node, so this chain has a node to write to.
                    i.getEffectInfo().getParNode().getCommonTimeNode().setGroupId(groupId & 0xFFFFFFFFL);
                    if (paragraph.buildType == 0)
                        continue;
                }

                // Child nodes get paragraph or char ranges added; sub nodes get existing char
                // ranges recomputed.
                applyParagraphRanges(i, i.getEffectInfo().getParNode().getCommonTimeNode().getChildTimeNodeList());
                applyCharRanges(i, i.getEffectInfo().getParNode().getCommonTimeNode().getSubTimeNodeList());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * For each behavior aimed at a shape target, adds a txEl holding a pRg from the effect's start
     * and end paragraph indexes, or else a charRg from its text range. Background effects and
     * targets that already have a sub element are skipped, so an existing range is never replaced
     * here.
     */
    private static void applyParagraphRanges(IParagraphItem effect, Format nodes) {
        if (nodes == null)
            return;

        for (final ColorChoice2 child : nodes.getBuilds()) {
            AnimateTransform commonBhvr = findCommonBehavior(child);
            if (commonBhvr != null) {
                if (effect.getEffectInfo().isBackgroundEffect())
                    continue;
                // Only targets of the Overlay type, the type created for spTgt elements, are
                // handled; any other target is ignored.
                Overlay spTgtEl = TypeUtils.as(commonBhvr.getTargetElement().getChild().getElement(), Overlay.class);
                if (spTgtEl != null) {
                    if (effect.getStartParagraph() != null && effect.getEndParagraph() != null) {
                        if (spTgtEl.getSubElement() != null)
                            continue;
                        Bounds charRange = (Bounds) ((TextTarget) spTgtEl.getBuildFactory().createChild("txEl").getElement()).getBuildFactory().createChild("pRg").getElement();
                        // The indexes are stored as unsigned 32-bit values.
                        charRange.setStart(effect.getStartParagraph().getIndex() & 0xFFFFFFFFL);
                        charRange.setEnd(effect.getEndParagraph().getIndex() & 0xFFFFFFFFL);
                        continue;
                    }

                    if (effect.getEffectInfo().getTextRange() != null) {
                        if (spTgtEl.getSubElement() != null)
                            continue;
                        Bounds charRange = (Bounds) ((TextTarget) spTgtEl.getBuildFactory().createChild("txEl").getElement()).getBuildFactory().createChild("charRg").getElement();
                        // The text range's start and end are copied without conversion.
                        charRange.setStart(effect.getEffectInfo().getTextRange().getStart());
                        charRange.setEnd(effect.getEffectInfo().getTextRange().getEnd());
                    }

                }
            }
        }
    }

    /**
     * Converts paragraph indexes to char indexes using the shape's text and writes them only if
     * both are found. Otherwise the range keeps its old values and the assertion reports it.
     */
    private static void setCharRange(Bounds charRange, AutoShape2 autoShape, long startParagraphIndex, long endParagraphIndex) {
        int startCharIndex = getStartCharIndex(autoShape, startParagraphIndex);
        int endCharIndex = getEndCharIndex(autoShape, endParagraphIndex);
        Trace.assertTrueWithMessage((startCharIndex != -1 && endCharIndex != -1), "Can not set start and end text range char indexes by start and end paragraph indexes");
        if ((startCharIndex != -1 && endCharIndex != -1)) {
            charRange.setStart(startCharIndex & 0xFFFFFFFFL);
            charRange.setEnd(endCharIndex & 0xFFFFFFFFL);
        }
    }

    /**
     * Recomputes an existing txEl charRg from the effect's start and end paragraphs when the
     * target shape is an AutoShape2. Background effects, effects lacking either paragraph, and
     * targets without a sub element, without a child or with a child other than charRg are all
     * skipped.
     */
    private static void applyCharRanges(IParagraphItem effect, Format nodes) {
        if (nodes == null)
            return;

        for (final ColorChoice2 child : nodes.getBuilds()) {
            AnimateTransform commonBhvr = findCommonBehavior(child);
            if (commonBhvr != null) {
                if (effect.getEffectInfo().isBackgroundEffect())
                    continue;
                Overlay spTgtEl = TypeUtils.as(commonBhvr.getTargetElement().getChild().getElement(), Overlay.class);
                if (spTgtEl != null) {
                    if (effect.getStartParagraph() != null && effect.getEndParagraph() != null) {
                        if (spTgtEl.getSubElement() == null)
                            continue;
                        TextTarget textTargetEl = (TextTarget) spTgtEl.getSubElement().getElement();
                        if (textTargetEl.getChild() == null)
                            continue;
                        if (!"charRg".equals(textTargetEl.getChild().getName()))
                            continue;
                        Bounds charRange = (Bounds) textTargetEl.getChild().getElement();
                        AutoShape2 autoShape = TypeUtils.as(effect.getEffectInfo().getTargetShape(), AutoShape2.class);
                        if (autoShape != null) {
                            setCharRange(charRange, autoShape, effect.getStartParagraph().getIndex() & 0xFFFFFFFFL, effect.getEndParagraph().getIndex() & 0xFFFFFFFFL);
                        }

                    }

                }
            }
        }
    }

    /**
     * Adds a new video child to nodes, shares the source's nested element by reference, copies its
     * play, restart and display modes, and sets the target's media child to the source's.
     */
    private static void copyVideoSettings(ColorChoice2 source, Format nodes) {
        Trace.assertTrue("video".equals(source.getName()));
        VideoNode sourceNode = TypeUtils.as(source.getElement(), VideoNode.class);
        final VideoNode target = (VideoNode) nodes.getBuildFactory().createChild("video").getElement();

        Trace.assertTrue(sourceNode != null);

        target.getMediaNode().getMediaTimeNode().nestedElementSetter().set(sourceNode.getMediaNode().getMediaTimeNode().getNestedElement());
        target.getMediaNode().getMediaTimeNode().setPlayMode(sourceNode.getMediaNode().getMediaTimeNode().getPlayMode());
        target.getMediaNode().getMediaTimeNode().setRestartMode(sourceNode.getMediaNode().getMediaTimeNode().getRestartMode());
        target.getMediaNode().getMediaTimeNode().setDisplayMode(sourceNode.getMediaNode().getMediaTimeNode().getDisplayMode());

        target.getMediaNode().getMediaTarget().setChild(sourceNode.getMediaNode().getMediaTarget().getChild());
    }

    /**
     * For each shape with video settings, adds a video node through applyVideoFrame unless a kept
     * video node already targets it. A null shape collection does nothing.
     */
    private static void addMissingVideoFrames(HtmlStyleSheet styleSheet, ParentLayout shapes, Format timing, ShapeSaveContext timingContext) {

        if (shapes == null)
            return;

        final ResizableList videoFrames = ((TextContainer2) styleSheet.getMainSequence()).getSequenceInfo().getVideoNodes();

        Iterator shapeIterator = shapes.getIterator();
        try {
            while (shapeIterator.hasNext()) {
                final Shape3 shape = (Shape3) shapeIterator.next();

                // A final one-element array lets the anonymous predicate below read the current
                // shape's settings.
                final IVideoSettings[] videoSettings = {TypeUtils.as(shape, IVideoSettings.class)};
                if (videoSettings[0] == null) {
                    continue;
                }

                // For each kept video node, the predicate is true when its spTgt shape id, parsed
                // as a long, equals the shape's unique id. Otherwise the result comes from the
                // first VideoNode in the root's child list, compared with the kept node's own
                // shape id, or false when there is none.
                if (!videoFrames.exists(new Predicate() {
                    public boolean matches(ColorChoice2 i) {
                        VideoNode videoNode = TypeUtils.as(i.getElement(), VideoNode.class);
                        if (videoNode == null)
                            return false;

                        Overlay videoShape = TypeUtils.as(videoNode.getMediaNode().getMediaTarget().getChild().getElement(), Overlay.class);
                        if (videoShape == null)
                            return false;

                        if (LongConverter.parseInt64(videoShape.getShapeId()) == videoSettings[0].getUniqueId())
                            return true;

                        for (final ColorChoice2 child : timing.getBuilds()) {
                            VideoNode sourceNode = TypeUtils.as(child.getElement(), VideoNode.class);
                            if (sourceNode != null)
                                return matchesVideoTarget(sourceNode, videoShape.getShapeId());
                        }
                        return false;
                    }

                    // Connects the interface's untyped test method to the typed matches method.
                    @Override
                    public boolean test(Object o) {
                        return matches((ColorChoice2) o);
                    }
                }))
                    applyVideoFrame(videoSettings[0], styleSheet, timing, timingContext);
            }
        } finally {
            if (TypeUtils.isInstanceOf(shapeIterator, Disposable.class)) {
                ((Disposable) shapeIterator).dispose();
            }
        }
    }

    /**
     * True only when the media node, target element, target child and an Overlay shape element are
     * all present and the shape id string equals uniqueId.
     */
    private static boolean matchesVideoTarget(VideoNode videoNode, String uniqueId) {
        Trace.assertTrue(videoNode != null);
        if (videoNode.getMediaNode() == null)
            return false;

        TargetElement targetEl = videoNode.getMediaNode().getMediaTarget();
        if (targetEl == null)
            return false;

        if (targetEl.getChild() == null)
            return false;

        Overlay shapeEl = TypeUtils.as(targetEl.getChild().getElement(), Overlay.class);
        if (shapeEl == null)
            return false;

        return StringHelper.equals(shapeEl.getShapeId(), uniqueId);
    }

    /**
     * Adds a video node with volume and spTgt for the frame, but only when the save context has
     * assigned the frame a shape id; otherwise nothing is added. A null frame throws
     * ArgumentNullException.
     */
    static void applyVideoFrame(IVideoSettings videoFrame, HtmlStyleSheet styleSheet, Format xmlSource, ShapeSaveContext context) {

        if (videoFrame == null) {
            throw new ArgumentNullException("videoFrame");
        }

        if (!context.getShapeIds().containsKey(videoFrame))
            return;

        VideoNode node = (VideoNode) xmlSource.getBuildFactory().createChild("video").getElement();
        // The volume is converted to a factor and scaled by 100 before it is stored.
        node.getMediaNode().setVolume(VolumeConverter.toFactor(videoFrame.getVolume()) * 100.0F);
        ((Overlay) node.getMediaNode().getMediaTarget().getBuildFactory().createChild("spTgt").getElement()).setShapeId(LongConverter.formatInt64((Long) context.getShapeIds().get_Item(videoFrame)));
    }

    /**
     * Converts seconds to a millisecond string after MathUtils.roundToEven, and returns indefinite
     * when the infinity check passes. For example, 1.5 gives 1500.
     */
    static String formatClockValue(float seconds) {
        if (FloatExtensions.isInfinity(seconds)) {
            return "indefinite";
        }
        return LongConverter.formatNumber(TypeUtils.toLong(MathUtils.roundToEven(seconds * 1000.0F), 14));
    }

    /**
     * Reverses formatClockValue: null gives NaN, indefinite gives positive infinity, and any other
     * value is milliseconds divided by 1000, so "1500" gives 1.5.
     */
    static float parseClockValue(String clockValue) {
        if (clockValue == null) {
            return Float.NaN;
        }

        if ("indefinite".equals(clockValue)) {
            return Float.POSITIVE_INFINITY;
        }

        return (float) (LongConverter.parseNumber(clockValue) / 1000f);
    }

    /**
     * Creates one point through the factory and copies the target's x and y into it.
     */
    static void applyTimingAttributes(PointElement.ChildFactory effectFactory, FloatPoint targetPoint) {

        PointElement pt = effectFactory.createPoint();
        pt.setX(targetPoint.getX());
        pt.setY(targetPoint.getY());
    }

    /**
     * Returns the common behavior of any of eight animation element kinds, or null for any other
     * element. Callers skip nodes that return null.
     */
    static AnimateTransform findCommonBehavior(ColorChoice2 node) {
        AnimateTransform commonBhvr = null;
        XmlElementBase animatedNode = (XmlElementBase) node.getElement();
        if (TypeUtils.is(animatedNode, AnimateColor.class)) {
            commonBhvr = ((AnimateColor) animatedNode).getCommonBehavior();
        } else if (TypeUtils.is(animatedNode, AnimationBehavior.class)) {
            commonBhvr = ((AnimationBehavior) animatedNode).getBehavior();
        } else if (TypeUtils.is(animatedNode, AnimateEffect.class)) {
            commonBhvr = ((AnimateEffect) animatedNode).getEffectBehavior();
        } else if (TypeUtils.is(animatedNode, Animation.class)) {
            commonBhvr = ((Animation) animatedNode).getBehavior();
        } else if (TypeUtils.is(animatedNode, AnimationMotion.class)) {
            commonBhvr = ((AnimationMotion) animatedNode).getBehavior();
        } else if (TypeUtils.is(animatedNode, AnimateBehaviorElement.class)) {
            commonBhvr = ((AnimateBehaviorElement) animatedNode).getBehaviorElement();
        } else if (TypeUtils.is(animatedNode, AnimateScaleBehaviorElement.class)) {
            commonBhvr = ((AnimateScaleBehaviorElement) animatedNode).getCommonBehavior();
        } else if (TypeUtils.is(animatedNode, SetBehavior.class)) {
            commonBhvr = ((SetBehavior) animatedNode).getBehavior();
        }
        return commonBhvr;
    }

    /**
     * Both helpers cast shape to DrawingObject, which throws ClassCastException for other shapes.
     * The string form is what saveTimeLine writes as a bldP shape id.
     */
    static String getUniqueIdString(Shape3 shape) {
        return LongConverter.formatInt64(((DrawingObject) shape).getIdentifier().getUniqueId());
    }

    static long getUniqueIdValue(Shape3 shape) {
        return ((DrawingObject) shape).getIdentifier().getUniqueId();
    }

    /**
     * Finds the char offset where a paragraph starts, counting each paragraph's text plus one
     * separator. Empty paragraphs add only the separator and never match, so an empty target
     * returns -1. Example: for "ab", "", "cde" and index 2, the offset goes 0, then 2 plus 1 gives
     * 3, then 4, and 4 is returned.
     */
    static int getStartCharIndex(AutoShape2 autoShape, long paragraphIndex) {
        int pIndex = 0, index = 0;
        Iterator iterator = autoShape.getTextFrame().getParagraphs().getIterator();
        try {
            while (iterator.hasNext()) {
                final LineFormat i = (LineFormat) iterator.next();
                if (!StringHelper.isNullOrEmpty(i.getText())) {
                    if (pIndex == (paragraphIndex & 0xFFFFFFFFL)) {
                        return index;
                    }
                    index += i.getText().length();
                }
                pIndex++;
                index++;
            }
            return -1;
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Finds the char offset just past a paragraph, adding the separator before the text length.
     * Example: for "ab", "", "cde", index 0 returns 3 and index 2 returns 8. Unlike the start
     * search, an empty paragraph can match, and an index past the last paragraph returns -1.
     */
    static int getEndCharIndex(AutoShape2 autoShape, long pIndex) {
        int paragraphIndex = 0, index = 0;
        Iterator iterator = autoShape.getTextFrame().getParagraphs().getIterator();
        try {
            while (iterator.hasNext()) {
                final LineFormat i = (LineFormat) iterator.next();
                index++;
                if (!StringHelper.isNullOrEmpty(i.getText())) {
                    index += i.getText().length();
                }

                if (paragraphIndex == (pIndex & 0xFFFFFFFFL)) {
                    return index;
                }
                paragraphIndex++;
            }
            return -1;
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Exact-match lookup in the static list of five names.
     */
    public static boolean isKnownNodeName(String name) {
        return knownNodeNames.containsItem(name);
    }

    /**
     * Overwrites total[0] with each known node's id, depth first, so the value left is the id of
     * the last known node visited. A node with any other name ends the descent on that branch.
     */
    static void accumulateDuration(ColorChoice2 node, long[] total) {
        if (!isKnownNodeName(node.getName()))
            return;

        final CommonTimeNode common = getCommonTimeNode(node);
        // The id replaces the previous value rather than adding to it, and the mask reads it as
        // unsigned 32-bit.
        total[0] = common.getId() & 0xFFFFFFFFL;

        if (common.getChildTimeNodeList() != null && common.getChildTimeNodeList().getBuilds() != null) {
            for (final ColorChoice2 child : common.getChildTimeNodeList().getBuilds()) {
                accumulateDuration(child, total);
            }
        }
    }

    /**
     * Walks every top-level time node of the slide and returns the id left by accumulateDuration
     * for the last node visited. It returns 0 when there is no timing, no time node list or no
     * builds.
     */
    static long computeTotalDuration(Slide slide) {
        long totalDuration = 0;
        final SlideTiming timing = slide.getSlideData().getTiming();
        if (timing != null && timing.getTimeNodeList() != null && timing.getTimeNodeList().getBuilds() != null) {
            for (final ColorChoice2 child : timing.getTimeNodeList().getBuilds()) {
                long[] total = {totalDuration};
                accumulateDuration(child, total);
                totalDuration = total[0];
            }
        }
        return totalDuration;
    }
}
