package com.belvovio.watermark.internal.chart.layout;

public class ShapeFill {
}
