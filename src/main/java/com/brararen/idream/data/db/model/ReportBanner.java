package com.brararen.idream.data.db.model;

/**
 * The banner of the day report's advertisement (ReportADBean.banner). No code reads its fields.
 */
public class ReportBanner {
}
