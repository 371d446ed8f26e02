package com.sdk.agent;

import static org.junit.Assert.assertEquals;

import com.social.plugin.SocialAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import app.prileno.Tracker2;

@RunWith(RobolectricTestRunner.class)
public class DxVmTest {

    @Test
    @SuppressWarnings("unchecked")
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
        // Agents are named in plugin XML whose tag names are stripped strings: register this one directly.
        Field field = DxVm.class.getDeclaredField("agents");
        field.setAccessible(true);
        List<SocialAgent> agents = (List<SocialAgent>) field.get(DxVm.getInstance());
        agents.add(agent);
        try {
            assertEquals("o-1", DxVm.getInstance().getLoginResult(agent.getType()).get("openid"));
        } finally {
            agents.remove(agent);
        }
    }
}
