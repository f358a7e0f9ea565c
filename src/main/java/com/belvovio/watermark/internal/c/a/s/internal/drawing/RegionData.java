package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Represents Region Data
 */
public class RegionData extends Versioned {

    /**
     * The count of Region Nodes.
     */
    private long nodeCount;

    /**
     * The array of Region Nodes.
     */
    private RegionNodeDescriptor[] nodes;

    /**
     * Sets the count of Region Nodes.
     *
     * @param value the value.
     */
    public final void setNodeCount(long value) {
        this.nodeCount = value;
    }

    /**
     * Gets the array of Region Nodes.
     *
     * @return the value.
     */
    public final RegionNodeDescriptor[] getNodes() {
        return this.nodes;
    }

    /**
     * Sets the array of Region Nodes.
     *
     * @param value the value.
     */
    public final void setNodes(RegionNodeDescriptor[] value) {
        this.nodes = value;
    }

    /**
     * Determines whether the specified {@link RegionData} is equal to this
     * instance.
     *
     * @param other The {@link RegionData} to compare with this instance.
     */
    protected final boolean equalsCore(RegionData other) {
        // Unlike most classes here, the Versioned state is included through isEqualTo, and
        // hashCode likewise folds in super.hashCode to stay consistent.
        return super.isEqualTo(other) && this.nodeCount == other.nodeCount && ArrayEquality.<RegionNodeDescriptor>arrayEquals(this.nodes, other.nodes);
    }

    /**
     * Determines whether the specified {@link Object} is equal to this instance.
     *
     * @param obj The {@link Object} to compare with this instance.
     * @return
     * <c>true</c>
     * if the specified {@link Object} is equal to this instance; otherwise,
     *
     * <c>false</c>
     * .
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // An exact class match is required before the cast below.
        if (ObjectHelper.<Object>typeOf(obj) != ObjectHelper.<Object>typeOf(this)) {
            return false;
        }
        return this.equalsCore((RegionData) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        // nodeCount is cast to int, so only its low 32 bits affect the hash. A null node array
        // contributes 0.
        return (((super.hashCode() * 397) ^ (int) this.nodeCount) * 397) ^ (this.nodes != null ? ArrayUtil.asList(this.nodes).hashCode() : 0);
    }

    /**
     * Returns a human-readable string that represents this instance.
     *
     * @return The human-readable string that represents this instance.
     */
    @Override
    public String toString() {
        TextBuilder textBuilder = new TextBuilder();
        // nodes must be set before calling toString. A null array throws a NullPointerException
        // here.
        for (RegionNodeDescriptor regionNodeDescriptor : this.getNodes()) {
            // A comma follows every node, including the last, so two nodes print as [a,b,].
            textBuilder.appendFormat("{0},", regionNodeDescriptor);
        }
        // The node count is printed as stored, even if it differs from the number of nodes listed.
        return StringHelper.format("{0}, RegionNodeCount: {1}, RegionNodes: [{2}]", super.toString(), this.nodeCount, textBuilder);
    }

}
