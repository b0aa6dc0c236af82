/*
 * Holds per-state order counts in seven private int fields, each reached through a plain getter
 * and setter with no checks. Each count reads as 0 until its setter is called, so a count the
 * caller never sets cannot be told apart from a real zero.
 */
package com.drarotro.mall.bussness.bean.usercart;

import java.io.Serializable;

//待付款、待发货、待收货、已签收、退款、待评价
public class OderStateCountBean implements Serializable {

    /**
     * The shipped and signed counts have no entry in the state list above, so that list does not
     * cover every field.
     */
    private int notShipped;
    private int refundCount;
    private int unComment;
    private int unPay;
    private int unSigned;
    private int shipped;
    private int signed;

    public int getNotShipped() {
        return notShipped;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public int getShipped() {
        return shipped;
    }

    public int getSigned() {
        return signed;
    }

    public int getUnComment() {
        return unComment;
    }

    public int getUnPay() {
        return unPay;
    }

    public int getUnSigned() {
        return unSigned;
    }

    public void setNotShipped(int notShipped) {
        this.notShipped = notShipped;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public void setShipped(int shipped) {
        this.shipped = shipped;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    public void setUnComment(int unComment) {
        this.unComment = unComment;
    }

    public void setUnPay(int unPay) {
        this.unPay = unPay;
    }

    public void setUnSigned(int unSigned) {
        this.unSigned = unSigned;
    }
}
