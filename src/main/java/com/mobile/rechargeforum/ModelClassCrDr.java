/*
 * Holds one credit or debit entry as plain strings: the credited user, amounts, remark, user,
 * recharge id, credit and payment type names, and creation date. There is a getter and setter for
 * each and no validation.
 */
package com.mobile.rechargeforum;

public class ModelClassCrDr {
    /**
     * Every field is null until set. Amount, CurrentAmount and CreatedDate keep whatever text they
     * are given; nothing is parsed or formatted here.
     */
    private String CreditUserName,Amount, CurrentAmount, Remark, UserName, RechargeId, CreditTypeName,PaymentTypeName,CreatedDate;

    public String getCreditUserName() {
        return CreditUserName;
    }

    public void setCreditUserName(String creditUserName) {
        CreditUserName = creditUserName;
    }

    public String getAmount() {
        return Amount;
    }

    /**
     * The parameter names differ from the field names, but each setter assigns only its own field.
     */
    public void setAmount(String mamount) {
        this.Amount = mamount;
    }

    public String getCurrentAmount() {
        return CurrentAmount;
    }

    public void setCurrentAmount(String sssamount) {
        this.CurrentAmount = sssamount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.RechargeId = rechargeId;
    }

    public String getCreditTypeName() {
        return CreditTypeName;
    }

    public void setCreditTypeName(String creditType) {
        this.CreditTypeName = creditType;
    }

    public String getPaymentTypeName() {
        return PaymentTypeName;
    }

    public void setPaymentTypeName(String paymentType) {
        this.PaymentTypeName = paymentType;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        this.CreatedDate = createdDate;
    }
}
