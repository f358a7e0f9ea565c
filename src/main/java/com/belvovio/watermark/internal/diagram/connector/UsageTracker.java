package com.belvovio.watermark.internal.diagram.connector;

/**
 * Adds up the metered consumption of the diagram engine, in megabytes processed.
 */
final class UsageTracker
{
    private static final UsageTracker INSTANCE = new UsageTracker();

    private double consumption;

    private UsageTracker()
    {
    }

    static UsageTracker getInstance()
    {
        return INSTANCE;
    }

    synchronized void addConsumption(double quantity)
    {
        consumption += quantity;
    }
}
