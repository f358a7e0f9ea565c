package com.belvovio.watermark.internal.util;

public class Color2 extends com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 {
}
