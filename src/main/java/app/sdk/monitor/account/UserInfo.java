package app.sdk.monitor.account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in account; toString() is its JSON.
 */
public class UserInfo {
    private String uid;
    private String nickname;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("nickname", nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
