package com.belvovio.watermark.internal.core.engine.pd.internal.scripting;

/**
 * Maps the types of the document's objects to the names of the interfaces that scripts see.
 */
public interface TypeMapper {
}
