package com.belvovio.watermark.internal.chart.layout;

class Slide {
}
