package com.belvovio.watermark;

/**
 * The flags of a subscription's pricing plan, as the subscription service reports them.
 */
public class Flags {
}
