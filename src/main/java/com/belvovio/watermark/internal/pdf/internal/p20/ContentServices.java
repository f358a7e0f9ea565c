package com.belvovio.watermark.internal.pdf.internal.p20;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operand;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Slot;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The services that the content-stream commands share.
 */
public final class ContentServices {
    private static final ContentServices INSTANCE = new ContentServices();
    private final SlotCache slotCache = new SlotCache();

    private ContentServices() {
    }

    public static ContentServices getInstance() {
        return INSTANCE;
    }

    public SlotCache getSlotCache() {
        return slotCache;
    }

    /**
     * Operand slots shared between commands, by name and value: the same name and value give the
     * same slot. It keeps the slots last used, up to a fixed number.
     */
    public static final class SlotCache {
        private static final int CAPACITY = 4096;
        private final Map<Key, Slot> slots = new LinkedHashMap<Key, Slot>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Key, Slot> eldest) {
                return size() > CAPACITY;
            }
        };

        /**
         * The slot of that name and value, made and kept on first use.
         */
        public synchronized Slot find(String name, Object value) {
            Key key = new Key(name, value);
            Slot slot = slots.get(key);
            if (slot == null) {
                slot = new Operand(name, value);
                slots.put(key, slot);
            }
            return slot;
        }
    }

    private static final class Key {
        private final String name;
        private final Object value;

        Key(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Key)) {
                return false;
            }
            Key other = (Key) obj;
            return Objects.equals(name, other.name) && Objects.deepEquals(value, other.value);
        }

        @Override
        public int hashCode() {
            return 31 * Objects.hashCode(name) + Arrays.deepHashCode(new Object[]{value});
        }
    }
}
