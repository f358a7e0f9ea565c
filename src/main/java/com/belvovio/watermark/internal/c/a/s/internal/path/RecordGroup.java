/*
 * A ContainerBase created with key 61757; ReferenceGroup and SubRecordGroup extend it and supply
 * their own type ids.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.util.TypeUtils;

public class RecordGroup extends ContainerBase {
    RecordGroup() {
        super(TypeUtils.castToInt(Integer.valueOf(61757), 9));
    }
}
