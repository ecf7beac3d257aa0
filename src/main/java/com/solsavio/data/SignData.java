/*
 * Mutable bean for one sign-in day with a sign string, a SignState and an amount kept as a string,
 * not a number.
 */
package com.solsavio.data;

import com.solsavio.sign.SignState;

/**
 * 一天的签到记录
 */
public class SignData {

    private String sign;
    private SignState state;
    private String amount;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public SignState getState() {
        return state;
    }

    public void setState(SignState state) {
        this.state = state;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
