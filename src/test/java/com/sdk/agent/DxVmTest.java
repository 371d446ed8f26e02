package com.sdk.agent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.social.plugin.SocialAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import app.prileno.InfoCallback;
import app.prileno.Tracker2;

@RunWith(RobolectricTestRunner.class)
public class DxVmTest {

    @Test
    public void theLoginResultComesBackAsTheFilledMap() throws Exception {
        SocialAgent agent = new SocialAgent() {
            @Override
            public Tracker2 getLoginResult() {
                return new Tracker2() {
                    @Override
                    public void fillMap(HashMap<String, String> map) {
                        map.put("openid", "o-1");
                    }
                };
            }
        };
        List<SocialAgent> agents = agents();
        agents.add(agent);
        try {
            assertEquals("o-1", DxVm.getInstance().getLoginResult(agent.getType()).get("openid"));
        } finally {
            agents.remove(agent);
        }
    }

    @Test
    public void aLoginAnsweredWithATrackerThrowsNothingOnTheMainThread() throws Exception {
        final HashMap<String, String> filled = new HashMap<>();
        SocialAgent agent = new SocialAgent() {
            @Override
            public void login(InfoCallback callback) {
                callback.onTrackerReady(new Tracker2() {
                    @Override
                    public void fillMap(HashMap<String, String> map) {
                        filled.put("filled", "yes");
                    }
                });
            }
        };
        List<SocialAgent> agents = agents();
        agents.add(0, agent);
        try {
            DxVm.getInstance().login(agent.getType());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("yes", filled.get("filled"));
        } finally {
            agents.remove(agent);
        }
    }

    // Agents are named in plugin XML whose tag names are stripped strings: the tests register theirs directly.
    @SuppressWarnings("unchecked")
    private static List<SocialAgent> agents() throws Exception {
        Field field = DxVm.class.getDeclaredField("agents");
        field.setAccessible(true);
        return (List<SocialAgent>) field.get(DxVm.getInstance());
    }
}
