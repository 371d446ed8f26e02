package app.ads.control.api;

public interface RewardListener {
    void onReward(boolean success, String tag);
}
