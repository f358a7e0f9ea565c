package com.belvovio.watermark.internal.system;

/** The {@link Disposable} interface under the name some code implements it by. */
public interface IDisposable extends Disposable {
}
