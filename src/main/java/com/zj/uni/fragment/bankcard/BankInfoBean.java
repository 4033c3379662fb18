/*
 * Looks up the issuer for a typed card number by matching its leading digits against a fixed
 * table, storing the bank name and card type for the form to prefill.
 */
package com.zj.uni.fragment.bankcard;

/**
 * 由银行卡号前 6 位（发卡行识别码）查出发卡行和卡种；不认识的卡号两项为空，由用户自己填写。
 */
public class BankInfoBean {
    /**
     * 发卡行识别码、银行名称、卡种。
     */
    private static final String[][] BINS = {
            {"622202", "中国工商银行", "借记卡"},
            {"622208", "中国工商银行", "借记卡"},
            {"621226", "中国工商银行", "借记卡"},
            {"622848", "中国农业银行", "借记卡"},
            {"622845", "中国农业银行", "借记卡"},
            {"621700", "中国建设银行", "借记卡"},
            {"622700", "中国建设银行", "借记卡"},
            {"436742", "中国建设银行", "借记卡"},
            {"621661", "中国银行", "借记卡"},
            {"601382", "中国银行", "借记卡"},
            {"622260", "交通银行", "借记卡"},
            {"622588", "招商银行", "借记卡"},
            {"621483", "招商银行", "借记卡"},
            {"439225", "招商银行", "信用卡"},
            {"621799", "中国邮政储蓄银行", "借记卡"},
            {"622150", "中国邮政储蓄银行", "借记卡"},
    };

    private String bankName = "";
    private String cardType = "";

    public BankInfoBean(String cardNumber) {
        if (cardNumber == null) {
            return;
        }
        // Spaces are stripped first, so grouped input such as "6222 0212 3456" still matches the
        // row for 622202.
        String number = cardNumber.replace(" ", "");
        for (String[] bin : BINS) {
            // The first matching row wins; no match leaves both fields at their initial values,
            // and a null number returns even earlier.
            if (number.startsWith(bin[0])) {
                bankName = bin[1];
                cardType = bin[2];
                return;
            }
        }
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }
}
