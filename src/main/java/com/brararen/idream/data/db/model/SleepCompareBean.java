package com.brararen.idream.data.db.model;

/**
 * One region of the standard sleep comparison (StandardBean.getSleepRegion). No code reads its fields.
 */
public class SleepCompareBean {
}
