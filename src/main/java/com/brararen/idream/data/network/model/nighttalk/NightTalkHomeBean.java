/*
 * Data holder of three public string fields, all null until assigned.
 */
package com.brararen.idream.data.network.model.nighttalk;

public class NightTalkHomeBean {

    public String start;
    public String end;
    public String num;

}
