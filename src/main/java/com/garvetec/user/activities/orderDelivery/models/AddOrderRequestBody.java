/*
 * Carries the fields of a new delivery order: the receiver's name, phone and address, the COD and
 * awbCharges amounts as strings, a driver number and a full name. It is filled either through the
 * no-argument constructor plus setters or through one constructor that sets every field at once.
 * The getters and setters only read and write the fields, with no checks or conversion.
 */
package com.garvetec.user.activities.orderDelivery.models;

public class AddOrderRequestBody {
    /**
     * Held as an int rather than a boolean, and the class gives no meaning to its values, so
     * callers decide which numbers they send.
     */
    int isAWB;
    String orderNumber;
    String receiverName;
    String receiverPhone;
    String receiverAddress;
    String COD;
    String awbCharges;
    String driver_number;
    String fullName;

    /**
     * Leaves every String field null and isAWB at 0 until the setters are called.
     */
    public AddOrderRequestBody() {
    }

    /**
     * Arguments are taken by position, and most of them are adjacent Strings, so swapped arguments
     * still compile; keep call sites in exactly this order.
     */
    public AddOrderRequestBody(int isAWB, String orderNumber, String receiverName, String receiverPhone,
                               String receiverAddress, String COD, String awbCharges, String driver_number, String fullName) {
        this.isAWB = isAWB;
        this.orderNumber = orderNumber;
        this.receiverName = receiverName;
        this.receiverPhone = receiverPhone;
        this.receiverAddress = receiverAddress;
        this.COD = COD;
        this.awbCharges = awbCharges;
        this.driver_number = driver_number;
        this.fullName = fullName;
    }

    public int getIsAWB() {
        return isAWB;
    }

    public void setIsAWB(int isAWB) {
        this.isAWB = isAWB;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getDriver_number() {
        return driver_number;
    }

    public void setDriver_number(String driver_number) {
        this.driver_number = driver_number;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getCOD() {
        return COD;
    }

    public void setCOD(String COD) {
        this.COD = COD;
    }

    public String getAwbCharges() {
        return awbCharges;
    }

    public void setAwbCharges(String awbCharges) {
        this.awbCharges = awbCharges;
    }
}
