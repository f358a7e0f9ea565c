/*
 * Pairs a double value with a name, fixed at construction and exposed through two final getters.
 */
package com.belvovio.watermark.internal.chart.layout;

class  NamedValue {

    // Fields
    private final double value;
    private final String name;

    public NamedValue(double value, String name){
        this.value = value;
        this.name = name;
    }

    public  final double getValue(){
        return this.value;
    }

    public  final String getName(){
        return this.name;
    }

}
