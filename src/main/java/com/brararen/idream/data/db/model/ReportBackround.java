package com.brararen.idream.data.db.model;

/**
 * The background of the day report's advertisement (ReportADBean.background). No code reads its fields.
 */
public class ReportBackround {
}
