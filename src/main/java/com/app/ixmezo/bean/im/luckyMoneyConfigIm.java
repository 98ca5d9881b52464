/*
 * Holds two optional configs: a common one with a single name, and a lottery one with before and
 * after names plus a price string. Both nested classes are static and Serializable, so either part
 * can be built alone and the whole object can be serialized.
 */
package com.app.ixmezo.bean.im;

import java.io.Serializable;

public class luckyMoneyConfigIm implements Serializable {

    /**
     * Both references start null, so callers must check them before reading the nested names.
     */
    private CommonLuckyBean commonLucky;
    private LotteryLuckyBean lotteryLucky;

    public CommonLuckyBean getCommonLucky() {
        return commonLucky;
    }

    public void setCommonLucky(CommonLuckyBean commonLucky) {
        this.commonLucky = commonLucky;
    }

    public LotteryLuckyBean getLotteryLucky() {
        return lotteryLucky;
    }

    public void setLotteryLucky(LotteryLuckyBean lotteryLucky) {
        this.lotteryLucky = lotteryLucky;
    }

    public static class CommonLuckyBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class LotteryLuckyBean implements Serializable{

        private String beforeGetName;
        private String afterGetName;
        /**
         * price is a string that reads null until set, so arithmetic on it needs parsing first.
         */
        private String price;

        public String getBeforeGetName() {
            return beforeGetName;
        }

        public void setBeforeGetName(String beforeGetName) {
            this.beforeGetName = beforeGetName;
        }

        public String getAfterGetName() {
            return afterGetName;
        }

        public void setAfterGetName(String afterGetName) {
            this.afterGetName = afterGetName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
