package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeExtTimeNodeContainer record (MS-PPT 2.13.24, type 61764, 0xF144): a container whose child records are read through RecordFactory.
 */
public class HtmlTextAnnotation extends ContainerBase {
    public HtmlTextAnnotation() {
        super(61764);
    }

    /**
     * The TimeAnimateBehaviorContainer child (type 61739), or null.
     */
    public Record61739 getDescriptor() {
        MetafileRecord child = findChild(61739);
        return child instanceof Record61739 ? (Record61739) child : null;
    }

    /** The TimeNodeAtom child (type 61735), or null. */
    public PathRecord getTimeNodeAtom() {
        MetafileRecord child = findChild(61735);
        return child instanceof PathRecord ? (PathRecord) child : null;
    }

    /** The TimePropertyList child (type 61757), or null. */
    public ReferenceGroup getTimePropertyList() {
        MetafileRecord child = findChild(61757);
        return child instanceof ReferenceGroup ? (ReferenceGroup) child : null;
    }

    /** The TimeConditionContainers of the begin conditions (instance 1). */
    public FormatType29[] getBeginConditions() {
        return conditions((short) 1);
    }

    /** The TimeConditionContainers of the end conditions (instance 2). */
    public FormatType29[] getEndConditions() {
        return conditions((short) 2);
    }

    /** The TimeConditionContainer of the end synchronisation (instance 3), or null. */
    public FormatType29 getEndSync() {
        MetafileRecord child = findRecord(61733, (short) 3);
        return child instanceof FormatType29 ? (FormatType29) child : null;
    }

    /** The TimeModifierAtom children (type 61737). */
    public Record61737[] getAnimationValues() {
        return children(61737, Record61737.class, new Record61737[0]);
    }

    /** The TimeIterateDataAtom child (type 61760), or null. */
    public Record61760 getIterate() {
        MetafileRecord child = findChild(61760);
        return child instanceof Record61760 ? (Record61760) child : null;
    }

    /** The child time nodes, the ExtTimeNodeContainer children (type 61764). */
    public HtmlTextAnnotation[] getChildTimeNodes() {
        return children(61764, HtmlTextAnnotation.class, new HtmlTextAnnotation[0]);
    }

    /** The sub-effects, the TimeSubEffectContainer children (type 61765). */
    public Record61765[] getSubTimeNodes() {
        return children(61765, Record61765.class, new Record61765[0]);
    }

    private FormatType29[] conditions(short instance) {
        java.util.List<FormatType29> list = new java.util.ArrayList<FormatType29>();
        for (int i = 0; i < getChildRecords().size(); i++) {
            MetafileRecord child = getChildRecords().get_Item(i);
            if (child instanceof FormatType29 && child.getHeader().getInstance() == instance) {
                list.add((FormatType29) child);
            }
        }
        return list.toArray(new FormatType29[0]);
    }

    private <T extends MetafileRecord> T[] children(int recordType, Class<T> type, T[] empty) {
        java.util.List<T> list = new java.util.ArrayList<T>();
        for (int i = 0; i < getChildRecords().size(); i++) {
            MetafileRecord child = getChildRecords().get_Item(i);
            if (child.getRecordType() == recordType && type.isInstance(child)) {
                list.add(type.cast(child));
            }
        }
        return list.toArray(empty);
    }

    /** The TimeColorBehaviorContainer child (type 61740), or null. */
    public Record61740 getBehaviorList() {
        MetafileRecord child = findChild(61740);
        return child instanceof Record61740 ? (Record61740) child : null;
    }

    /** The TimeEffectBehaviorContainer child (type 61741), or null. */
    public Record61741 getEffectNode() {
        MetafileRecord child = findChild(61741);
        return child instanceof Record61741 ? (Record61741) child : null;
    }

    /** The TimeMotionBehaviorContainer child (type 61742), or null. */
    public ContentTable getSetNode() {
        MetafileRecord child = findChild(61742);
        return child instanceof ContentTable ? (ContentTable) child : null;
    }

    /** The TimeRotationBehaviorContainer child (type 61743), or null. */
    public RootTable getRootTable() {
        MetafileRecord child = findChild(61743);
        return child instanceof RootTable ? (RootTable) child : null;
    }
}
