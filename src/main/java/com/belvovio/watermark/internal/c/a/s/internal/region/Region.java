/*
 * Point-membership and boundary tests that each region type answers.
 */
package com.belvovio.watermark.internal.c.a.s.internal.region;

public abstract class Region{
  public abstract boolean contains(double x, double y);
  public abstract boolean isOnBoundary(double x, double y);
}
