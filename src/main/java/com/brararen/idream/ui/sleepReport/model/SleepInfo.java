/*
 * Plain data for one report row: title, two value and unit pairs, state.
 */
package com.brararen.idream.ui.sleepReport.model;

public class SleepInfo {
  public String title;
  public String unit1;
  public String value1;
  public String unit2;
  public String value2;
  public String state;
}
