package com.belvovio.watermark.internal.c.a.s.internal.path;

/// <summary>
/// Represents the record of type 0x2EE4.
/// </summary>
public class RangeRecord extends ContainerBase {
    /**
     * Record types this container accepts, returned by getAllowedTypes.
     */
    private final static int[] supportedIds = {
            4026,
            0,
            12005,
            Integer.MAX_VALUE
    };

    /// <summary>
    /// Initializes a new instance of the <see cref="RangeRecord"/> class.
    /// </summary>
    public RangeRecord() {
        // 12004 is 0x2EE4, the record type this class represents.
        this.getHeader().setType(12004);
    }

    @Override
    protected int[] getAllowedTypes() {
        return supportedIds;
    }
}
