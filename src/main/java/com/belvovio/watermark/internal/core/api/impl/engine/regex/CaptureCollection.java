package com.belvovio.watermark.internal.core.api.impl.engine.regex;

import com.belvovio.watermark.internal.c.a.s.internal.regex.Capture;

import java.util.ArrayList;
import java.util.List;

/** The captures of a regular expression group, in the order they were taken (.NET CaptureCollection). */
public class CaptureCollection {
    private final List<Capture> captures = new ArrayList<Capture>();

    public void add(Capture capture) {
        this.captures.add(capture);
    }

    public int size() {
        return this.captures.size();
    }

    public Capture get(int index) {
        return this.captures.get(index);
    }
}
