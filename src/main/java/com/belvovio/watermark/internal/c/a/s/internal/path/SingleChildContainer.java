/*
 * Container whose child list holds one type-4086 record. The public constructor adds it, setChild
 * clears the list before adding, and getChild returns element 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class SingleChildContainer extends ContainerBase {
    /**
     * Allowed types handed to ContainerBase through getAllowedTypes.
     */
    private static final int[] childTypes = {4086, Integer.MAX_VALUE};

    public Record4086 getChild() {
        return (Record4086) this.getChildRecords().get_Item(0);
    }

    public SingleChildContainer(Record4086 child) {
        this.getChildRecords().addItem(child);
    }

    @Override
    protected int[] getAllowedTypes() {
        return childTypes;
    }

    /**
     * Adds nothing, so the list stays empty until setChild runs.
     */
    SingleChildContainer() {
    }

    public void setChild(Record4086 value) {
        this.getChildRecords().clear();
        this.getChildRecords().addItem(value);
    }
}
