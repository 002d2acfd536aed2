/*
 * Holds a course entry as public mutable fields; answered defaults to false.
 */
package com.brararen.idream.data.network.model.bean;

/**
 * @feature 课程介绍
 */
public class CourseBean {
    public String type;
    public String courseName;
    public String imageUrl;
    public String button;
    public String url;
    public boolean answered;
}
