package app.config.remote;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.model.ConfigData;
import app.device.utils.KvStore;
import app.tracking.core.TrackingCore;

import java.util.HashMap;

/**
 * The rule engine, started with the app, and its event rule (rank 4: the rule's key is the event's name).
 * dispatchEvent itself returns at once for every event with the stripped strings (key.contains("")),
 * so the test hands the event to processEvent as dispatchEvent does for each node.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleEngineTest {

    @Before
    public void freshStore() {
        // the start leaves values of other types under the stripped key ""
        RuntimeEnvironment.getApplication().getSharedPreferences(KvStore.getMMKV().name, 0).edit().clear().commit();
    }

    private ConfigData.ConfigNode rule() throws Exception {
        return new ConfigData.ConfigNode(new JSONObject(
                "{\"rank\":4,\"key\":\"level_up\",\"label\":\"r1\",\"description\":\"d\",\"height\":4}"));
    }

    @Test
    public void ruleEngineStartsWithTheApp() {
        // the app's start fills the service slots, so TrackingCore is ready and starts the engine
        assertTrue(TrackingCore.getInstance().isReady());
        assertTrue(RemoteConfigManager.getInstance().started);
    }

    @Test
    public void ruleFiresOnItsEventAndNotOnAnother() throws Exception {
        ConfigData.ConfigNode node = rule();
        EventDispatcher.getInstance().processEvent("shop_open", new HashMap<String, String>(), node);
        assertTrue(node.getChildren().isEmpty() && node.getSiblings().isEmpty());

        EventDispatcher.getInstance().processEvent("LEVEL_UP", new HashMap<String, String>(), node);
        assertTrue(node.getChildren().containsKey("r1"));
    }

    @Test
    public void aSetWithAnUnmatchedFirstRuleIsNotReady() throws Exception {
        // dispatchEvent stops before isReadyToSend with the stripped strings, so it is called as dispatchEvent does
        JSONObject rule = new JSONObject("{\"rank\":4,\"key\":\"level_up\",\"label\":\"r1\",\"height\":4,"
                + "\"sections\":[{\"label\":\"r1\"}]}");
        ConfigData config = new ConfigData(new JSONObject().put("name", "set").put("nodes", new JSONArray().put(rule).put(rule)));
        EventDispatcher.getInstance().processEvent("LEVEL_UP", new HashMap<String, String>(), config.getNodes().get(1));
        assertTrue(config.getNodes().get(1).getChildren().containsKey("r1"));
        assertFalse(EventDispatcher.getInstance().isReadyToSend(config));
    }
}
