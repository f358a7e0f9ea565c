package com.belvovio.watermark.internal.c.a.s.internal.path;

public class SingleChildContainer extends ContainerBase {
    private static final int[] childTypes = {4086, Integer.MAX_VALUE};

    /**
     * Assumes a child exists. The no-argument constructor leaves the list empty.
     */
    public ChildRecord getChild() {
        return (ChildRecord) this.getChildRecords().get_Item(0);
    }

    public SingleChildContainer(ChildRecord child) {
        this.getChildRecords().addItem(child);
    }

    @Override
    protected int[] getAllowedTypes() {
        return childTypes;
    }

    SingleChildContainer() {
    }

    /**
     * Clears first, so the container holds exactly one child afterward.
     */
    public void setChild(ChildRecord value) {
        this.getChildRecords().clear();
        this.getChildRecords().addItem(value);
    }
}
