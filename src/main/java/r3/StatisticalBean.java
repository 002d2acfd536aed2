package r3;

/**
 * One entry of a sleep report's statistics lists (FlutterReportBean's sleepStatistical and
 * snoreStatistical). No code reads its fields.
 */
public class StatisticalBean {
}
