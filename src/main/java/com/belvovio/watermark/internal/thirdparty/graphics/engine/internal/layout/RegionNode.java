package com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout;

/**
 * One node of an EMF+ region (MS-EMFPLUS 2.2.2.40 EmfPlusRegionNode): its type (the
 * RegionNodeDataType values of 2.1.1.27) and the data of that type.
 */
public class RegionNode {
    private int type;
    private RegionData data;

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final RegionData getData() {
        return data;
    }

    public final void setData(RegionData value) {
        data = value;
    }
}
