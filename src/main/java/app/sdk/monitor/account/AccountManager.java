package app.sdk.monitor.account;

/**
 * Keeps the account the login SDK signed in.
 */
public class AccountManager {
    private static final AccountManager instance = new AccountManager();

    private volatile UserInfo userInfo;

    public static AccountManager getInstance() {
        return instance;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
