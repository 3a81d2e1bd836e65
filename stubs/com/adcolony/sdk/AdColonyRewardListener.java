/*
 * Stand-in for AdColony's reward listener (an ad service's SDK type).
 */
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
