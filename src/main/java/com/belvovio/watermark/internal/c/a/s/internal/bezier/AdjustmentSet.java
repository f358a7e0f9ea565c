package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.exceptions.KeyNotFoundException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The adjust values of a preset shape (ECMA-376 avLst): the value the shape sets for a name, else
 * the default that the preset defines for it.
 */
public class AdjustmentSet {
    private final Map<String, Double> values;

    AdjustmentSet(Map<String, Double> values) {
        this.values = values;
    }

    public double getAdjustment(String name) {
        Double value = this.values.get(name);
        if (value == null) {
            throw new KeyNotFoundException();
        }
        return value.doubleValue();
    }

    /**
     * The value of an adjustment, as getAdjustment.
     */
    public double getValue(String name) {
        return getAdjustment(name);
    }

    /**
     * The value of an adjustment, as getAdjustment.
     */
    public double get(String name) {
        return getAdjustment(name);
    }

    /**
     * Sets the value of an adjustment.
     */
    public void set(String name, double value) {
        this.values.put(name, value);
    }

    /**
     * Sets the value of an adjustment, as set.
     */
    public void setValue(String name, double value) {
        set(name, value);
    }

    /**
     * Collects the adjustments that a preset defines, with their defaults.
     */
    public static class AdjustmentBuilder {
        private final Map<String, Double> defaults = new LinkedHashMap<String, Double>();

        public void addAdjustment(String name, double defaultValue) {
            this.defaults.put(name, defaultValue);
        }

        /**
         * Defines an adjustment, as addAdjustment.
         */
        public void setDefault(String name, double defaultValue) {
            addAdjustment(name, defaultValue);
        }

        /**
         * Defines an adjustment, as addAdjustment.
         */
        public void addDefault(String name, double defaultValue) {
            addAdjustment(name, defaultValue);
        }

        /**
         * Defines an adjustment, as addAdjustment.
         */
        public void setValue(String name, double defaultValue) {
            addAdjustment(name, defaultValue);
        }

        /**
         * Defines an adjustment, as addAdjustment.
         */
        public void add(String name, double defaultValue) {
            addAdjustment(name, defaultValue);
        }

        AdjustmentSet build(Map<String, Double> givenValues) {
            Map<String, Double> values = new LinkedHashMap<String, Double>(this.defaults);
            for (Map.Entry<String, Double> entry : givenValues.entrySet()) {
                if (values.containsKey(entry.getKey())) {
                    values.put(entry.getKey(), entry.getValue());
                }
            }
            return new AdjustmentSet(values);
        }
    }
}
