package com.app.ixmezo.bean.im;

import java.util.List;

public class SignInfoObj {
    private String result;
    private int signed;
    private int continuousDays;
    private List<Integer> rewardList;

    public String getResult() {
        return result;
    }

    public int getSigned() {
        return signed;
    }

    public int getContinuousDays() {
        return continuousDays;
    }

    public List<Integer> getRewardList() {
        return rewardList;
    }
}
