package com.belvovio.watermark.internal.c.a.s.internal.path;

public class ModelContext {
}
