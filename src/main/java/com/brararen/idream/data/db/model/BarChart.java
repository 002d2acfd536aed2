/*
 * Holds one bar of a chart as three nullable boxed values: an id, a float value and an integer
 * color, each with a plain getter and setter.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table BarChart, as BarChartDao reads and writes it.
 */
public class BarChart {

    private Long id;
    private Float value;
    private Integer color;

    public BarChart() {
    }

    public BarChart(Long id, Float value, Integer color) {
        this.id = id;
        this.value = value;
        this.color = color;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns a Float that is null until it is set; unboxing a null result into a float throws
     * NullPointerException.
     */
    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }
}
