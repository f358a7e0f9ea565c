package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ContextBase;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * Where a record was read from; a record only keeps it and hands it on to its copies.
 */
public interface RecordSource {

    /** The parts of EMF+ objects whose data spans several records, by object id. */
    GenericDictionary<Integer, Stream> getStreams();

    /** The EMF+ objects read so far, by object id. */
    GenericDictionary<Integer, ContextBase> getObjects();
}
