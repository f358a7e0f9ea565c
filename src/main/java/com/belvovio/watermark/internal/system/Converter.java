package com.belvovio.watermark.internal.system;

/** Converts a value to another type (.NET System.Converter), as ResizableList.convertAll takes it. */
public interface Converter<TInput, TOutput> {
    TOutput convert(TInput input);
}
