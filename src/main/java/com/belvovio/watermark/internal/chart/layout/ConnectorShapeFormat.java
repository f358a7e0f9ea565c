package com.belvovio.watermark.internal.chart.layout;

/**
 * The lock flags of a connector shape (a:cxnSpLocks), one bit a lock as ShapeLocks keeps them.
 */
class ConnectorShapeFormat extends BreakType implements IConnectorFormat
{
    private static final int lockMask = createMask((byte) 0);

    ConnectorShapeFormat()
    {
        super(lockMask);
    }

    @Override
    public void setGroupingLocked(boolean value)
    {
        setFlag((byte) 0, value);
    }
}
