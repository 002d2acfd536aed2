/*
 * Declares an empty class with no fields or methods.
 */
package com.brararen.idream.ui.widget.report_card;

public class ReportCardPlaceholder {
}
