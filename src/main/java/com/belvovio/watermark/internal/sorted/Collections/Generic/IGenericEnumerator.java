package com.belvovio.watermark.internal.sorted.Collections.Generic;

import com.belvovio.watermark.internal.system.Disposable;
import java.util.Iterator;

/** A generic enumerator: the java.util.Iterator members and {@code dispose()}. */
public interface IGenericEnumerator<T> extends Iterator<T>, Disposable {
}
