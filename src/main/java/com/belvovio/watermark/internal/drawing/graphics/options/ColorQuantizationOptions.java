/*
 * Holds quality-tuning limits and a current quality value for colour quantization. Only the
 * current quality has a setter, and the discretized maximum is computed from the scale and the
 * maximum on every call.
 */
package com.belvovio.watermark.internal.drawing.graphics.options;

public class ColorQuantizationOptions
{
	public int getBppScale() { return bppScale; }

	private int bppScale;

	public double getBppMax() { return bppMax; }

	private double bppMax;

	public int getMaxQ() { return maxQ; }

	private int maxQ;

	public int getMinQ() { return minQ; }

	private int minQ;

	/**
	 Discretized BppMax value
	 */
	public int getDiscretizedBppMax() { return (int)(getBppScale() * getBppMax()); }

	/**
	 Current quality value
	 */
	public int getCurrentQ() { return currentQ; }

	public void setCurrentQ(int value) { currentQ = value; }

	private int currentQ;

	/**
	 Target quality value
	 */
	public int getTargetQ() { return targetQ; }

	private int targetQ;
}
