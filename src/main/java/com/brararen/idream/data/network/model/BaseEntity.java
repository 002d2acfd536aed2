/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.brararen.idream.data.network.model;

public class BaseEntity { }
