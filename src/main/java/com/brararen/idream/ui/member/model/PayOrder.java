/*
 * Holds one membership order as mutable fields. Five have getters (order id, price, status,
 * months, quantity). The rest, including start and end times, channel and coupon code, can be set
 * but not read back through this class. Unset numeric fields stay 0 and unset strings stay null.
 */
package com.brararen.idream.ui.member.model;

/**
 * Plain data holder for one membership order. Setters store values exactly as given, with no null,
 * format or range checks. originalPrice and payTime stay strings and are never parsed here.
 */
public class PayOrder {

    private String orderId;
    private long startTime;
    private long endTime;
    private String productName;
    /**
     * Whole number, unlike originalPrice, which is kept as text.
     */
    private int price;
    private String originalPrice;
    private String status;
    private String payChannel;
    private String payTime;
    private String remark;
    private int months;
    private int quantity;
    private String couponCode;

    /**
     * Returns orderId; the class has no separate product id field.
     */
    public String getProductId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns 0 until setMonths is called, the same as quantity.
     */
    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
}
