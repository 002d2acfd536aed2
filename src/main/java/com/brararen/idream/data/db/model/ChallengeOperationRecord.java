package com.brararen.idream.data.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class ChallengeOperationRecord {
    @Id(autoincrement = true)
    private Long id;

    @Property(nameInDb = "operation_local_time")
    private String operationLocalTime; //操作时间

    @Property(nameInDb = "operation_date")
    private String operationDate; //操作日期

    @Property(nameInDb = "operation")
    private String operation; //操作类型

    @Property(nameInDb = "request_sign_pager_status")
    private String requestSignPagerStatus; //是否是请求打卡页面

    @Property(nameInDb = "sign_net_time")
    private String signNetTime; //签到成功后 服务端返回的时间

    @Property(nameInDb = "sign_result")
    private String signResult; //签到结果
    
    @Property(nameInDb = "sign_fail_reason")
    private String signFailReason; //签到失败原因

    @Generated(hash = 1204588365)
    public ChallengeOperationRecord(Long id, String operationLocalTime,
            String operationDate, String operation, String requestSignPagerStatus,
            String signNetTime, String signResult, String signFailReason) {
        this.id = id;
        this.operationLocalTime = operationLocalTime;
        this.operationDate = operationDate;
        this.operation = operation;
        this.requestSignPagerStatus = requestSignPagerStatus;
        this.signNetTime = signNetTime;
        this.signResult = signResult;
        this.signFailReason = signFailReason;
    }

    @Generated(hash = 286231107)
    public ChallengeOperationRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOperationLocalTime() {
        return this.operationLocalTime;
    }

    public void setOperationLocalTime(String operationLocalTime) {
        this.operationLocalTime = operationLocalTime;
    }

    public String getOperationDate() {
        return this.operationDate;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public String getOperation() {
        return this.operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getRequestSignPagerStatus() {
        return this.requestSignPagerStatus;
    }

    public void setRequestSignPagerStatus(String requestSignPagerStatus) {
        this.requestSignPagerStatus = requestSignPagerStatus;
    }

    public String getSignNetTime() {
        return this.signNetTime;
    }

    public void setSignNetTime(String signNetTime) {
        this.signNetTime = signNetTime;
    }

    public String getSignResult() {
        return this.signResult;
    }

    public void setSignResult(String signResult) {
        this.signResult = signResult;
    }

    public String getSignFailReason() {
        return this.signFailReason;
    }

    public void setSignFailReason(String signFailReason) {
        this.signFailReason = signFailReason;
    }
}
