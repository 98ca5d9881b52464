package com.drabevia.sdk.mdsdk;

/**
 * The app's listener for rewarded actions, kept by AdManager.setRewardListener.
 */
public interface RewardListener {
}
