/*
 * Routes each incoming event through rank-specific rule handlers for every node of each active
 * config held by RemoteConfigManager, and keeps foreground-time counters and per-node counters in
 * KvStore. dispatchEvent is the entry point. It drops events until the manager is started and
 * drops some keys, records an accumulated duration, starts a five-second timer that feeds a fixed
 * event back into dispatchEvent, and runs processEvent on every node. When isReadyToSend approves
 * a config, it calls syncLocalState. A handler whose rules pass files the node into its own
 * children or siblings map. syncLocalState notifies the sink, empties those maps, resets stored
 * values and calls uploadEvents, which sends a signed request on TaskExecutor through
 * sendRequestWithRetry. loadTimeState has to run before updateElapsed can count anything, because
 * updateElapsed does nothing while lastTickSeconds is 0.
 */
package app.config.remote;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.report.EventReporter;
import com.reyun.tracking.utils.az;

import app.config.model.ConfigData;
import analytics.core.AnalyticsSdk;
import app.message.core.common.http.HttpClient;
import app.message.core.common.http.HttpResponse;
import app.task.TaskExecutor;
import app.device.utils.KvStore;
import app.device.utils.LogHelper;
import app.device.utils.Signer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes events through the nodes of every active {@link ConfigData}, applies the
 * rank-specific rules to each node and keeps foreground-time counters in {@link KvStore}.
 *
 * @see ConfigData
 * @see KvStore
 */
public class EventDispatcher {

    /**
     * Created lazily by getInstance. The timer thread started by startTimer calls dispatchEvent on
     * this same object, so its counters are touched both by callers and by that thread.
     */
    public static EventDispatcher instance;

    /**
     * Receives the config name from syncLocalState after a config is approved, or a fixed message
     * on the init path. When it is null, both notifications are skipped, but the upload still
     * happens.
     */
    public MessageCallback sink;

    /** Foreground seconds of the current process; not persisted. */
    public long sessionSeconds = 0L;
    /** Accumulated foreground seconds; persisted. */
    public long todaySeconds = 0L;
    /** Foreground seconds accumulated while the stored date equals today; persisted. */
    public long weekSeconds = 0L;
    /** Foreground seconds accumulated within 24 hours of the stored start time; persisted. */
    public long monthSeconds = 0L;
    /** Whether the periodic timer has been started. */
    public boolean started = false;
    /** Wall-clock seconds of the last foreground tick. */
    public long lastTickSeconds = 0L;
    /** Periodic timer that re-dispatches a fixed event every five seconds. */
    public Timer timer;
    /** Optional completion callback. */
    public CompletionCallback callback;

    /** Singleton accessor (lazy). */
    public static EventDispatcher getInstance() {
        // The first call creates the object and later calls return the same one, so every caller
        // and the timer share one set of counters.
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    /**
     * Dispatches an event to every node of each active {@link ConfigData}.
     *
     * @param key   event key.
     * @param props additional event metadata, may be null.
     */
    public void dispatchEvent(String key, HashMap<String, String> props) {

        // Until the manager reports started, nothing happens at all: no duration is recorded, the
        // timer is not started and no node is touched.
        if (!RemoteConfigManager.getInstance().started) {
            return;
        }

        // Three exact keys and any key containing either of two substrings are dropped before any
        // counter is written.
        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 172)) || key.equals(HexDecryptUtils.decrypt(new byte[]{}, 248))
                || key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 2)) || key.contains(HexDecryptUtils.decrypt(new byte[]{}, 152))
                || key.contains(HexDecryptUtils.decrypt(new byte[]{}, 93))) {
            return;
        }

        // Runs before the empty-config check, so a duration event is added to its stored total
        // even when no config is loaded.
        recordAccumulatedValue(key, props);

        // Iterating a CopyOnWriteArrayList walks a snapshot, so the manager can add or remove
        // configs during this loop without a ConcurrentModificationException.
        CopyOnWriteArrayList<ConfigData> configs = RemoteConfigManager.getInstance().items;
        if (configs.size() <= 0) {
            return;
        }

        LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 243));
        LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 81));
        LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 175) + key);

        // startTimer returns at once after its first run because of the started flag. The periodic
        // tick therefore begins with the first event that reaches this point with at least one
        // config loaded.
        startTimer();

        // All nodes of a config see the event before the readiness check, so a config completed by
        // this very event is synced in the same call.
        for (ConfigData config : configs) {
            List<ConfigData.ConfigNode> list = config.getNodes();
            LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 38),
                    Base64DecryptUtils.decrypt(new byte[]{}, 182));
            LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 247),
                    HexDecryptUtils.decrypt(new byte[]{}, 233) + config.getName());

            for (ConfigData.ConfigNode node : list) {
                processEvent(key, props, node);
            }

            // syncLocalState empties the children and siblings maps that isReadyToSend counts, so
            // the same config has to be filled again before it can be sent again.
            if (isReadyToSend(config)) {
                syncLocalState(false, config);
            }
        }
    }

    /**
     * Compares the section/child and link/sibling maps of each node of {@code config};
     * a flag turns false once any node's first map is non-empty and not yet matched by its second map.
     */
    public final boolean isReadyToSend(final ConfigData config) {
        // Both flags start true. A config with no nodes, or whose nodes have null maps, is
        // therefore reported ready.
        boolean everyChildHasSiblings = true;
        boolean everyLinkedHasSiblings = true;

        for (
                Iterator<ConfigData.ConfigNode> it = config.getNodes().iterator();
                it.hasNext(); ) {
            ConfigData.ConfigNode node = it.next();

            final ConcurrentHashMap<String, ConfigData.ConfigNode> sections = node.getSections();
            final ConcurrentHashMap<String, ConfigData.ConfigNode> children = node.getChildren();

            if (sections != null && children != null) {
                int size = sections.size();
                int sib = children.size();
                LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 13));
                LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 169));
                LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 107),
                        HexDecryptUtils.decrypt(new byte[]{}, 191));

                StringBuilder sb = new StringBuilder();
                sb.append(node.getDescription());
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 251));
                sb.append(size);
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 73));
                sb.append(sib);
                LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 212), sb.toString());

                // The children map has to hold at least as many entries as the sections map.
                // Example: 2 sections and 1 child gives 2 > 1, so the config is not ready; 2
                // sections and 2 children passes.
                if (size > sib) {
                    LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 212),
                            Base64DecryptUtils.decrypt(new byte[]{}, 121));
                    everyChildHasSiblings = false;
                }
            }

            final ConcurrentHashMap<String, ConfigData.ConfigNode> links = node.getLinks();
            final ConcurrentHashMap<String, ConfigData.ConfigNode> siblings = node.getSiblings();

            if (links != null && siblings != null) {
                int size = links.size();
                int sib = siblings.size();

                StringBuilder sb = new StringBuilder();
                sb.append(node.getDescription());
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 98));
                sb.append(size);
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 246));
                sb.append(sib);
                LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 227), sb.toString());

                // This pair only needs one sibling whenever any link exists. Example: 3 links and
                // 1 sibling passes; 1 link and 0 siblings fails; 0 links passes regardless.
                if (size > 0 && sib <= 0) {
                    LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 200),
                            Base64DecryptUtils.decrypt(new byte[]{}, 201));
                    everyLinkedHasSiblings = false;
                }
            }
        }

        LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 23),
                config.getName() + Base64DecryptUtils.decrypt(new byte[]{}, 76) + everyChildHasSiblings +
                        HexDecryptUtils.decrypt(new byte[]{}, 113) + everyLinkedHasSiblings);
        // A single failing node on either check blocks the whole config.
        return everyChildHasSiblings && everyLinkedHasSiblings;
    }

    /**
     * Sends the result of {@code configs} for versions 1, 2 and 5; other versions are only
     * logged. On result code 200 the payload is passed to {@link EventReporter#reportEventMap}.
     */
    public final void uploadEvents(final ConfigData configs) {
        // The catch covers only the synchronous part. The request runs later on the executor, and
        // failures there are handled inside sendRequestWithRetry.
        try {
            int v = configs.getVersion();
            // Only versions 1, 2 and 5 are sent. Example: version 3 is logged and the method
            // returns without any request or report.
            if (1 != v && 2 != v && 5 != v) {
                LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 165),
                        Base64DecryptUtils.decrypt(new byte[]{}, 71)
                                + configs.getName()
                                + Base64DecryptUtils.decrypt(new byte[]{}, 23));
                return;
            }

            // The same map travels unchanged through sendRequestWithRetry into onResult, and from
            // there into reportEventMap.
            final HashMap<String, Object> props = new HashMap<String, Object>();
            props.put(Base64DecryptUtils.decrypt(new byte[]{}, 178), configs.getName());
            props.put(Base64DecryptUtils.decrypt(new byte[]{}, 164), configs.getJson());

            // The config name is passed both as the event sent in the request body and as the
            // config argument echoed back to the callback.
            sendRequestWithRetry(configs.getName(), configs.getName(), props, new ResultCallback() {
                @Override
                public void onResult(int status, String key, String condition, HashMap<String, Object> props) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 77));
                    sb.append(status);
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 159));
                    sb.append(condition);
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 9));
                    sb.append(props);
                    LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 146), sb.toString());
                    // status is the result code read from the response JSON, not the HTTP status.
                    // The exception path passes 204, so failed requests are never reported.
                    if (status == 200) {
                        EventReporter.reportEventMap(HexDecryptUtils.decrypt(new byte[]{}, 252), props);
                    }
                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Sends the signed request on the task executor, trying up to three times until the
     * response code is 200, then sleeps two seconds. On an exception the callback receives 204.
     *
     * @param event    event identifier used in the request body.
     * @param callback receives the result code read from the response.
     */
    public final void sendRequestWithRetry(final String event, final String config, final HashMap<String, Object> props, final ResultCallback callback) {
        // The work is posted to the executor, so this method returns before any request is made.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: three non-200 responses in a row bring attemptsLeft to 0, the loop
                    // ends, and the callback is never called.
                    int attemptsLeft = 3;
                    while (attemptsLeft > 0) {
                        // The body is rebuilt on every attempt rather than reused, so each retry
                        // carries freshly read values and a fresh signature.
                        String payload = buildRequestBody(event);

                        LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 20),
                                HexDecryptUtils.decrypt(new byte[]{}, 32)
                                        + event + Base64DecryptUtils.decrypt(new byte[]{}, 247) + payload);

                        // The whole built string, prefix plus signature, is handed to
                        // HttpClient.get.
                        HttpResponse res = HttpClient.getInstance().get(payload);
                        // Each non-200 response costs one attempt, and the next attempt follows at
                        // once with no delay.
                        if (res.getCode() != 200) {
                            attemptsLeft--;
                            continue;
                        }

                        LogHelper.dt(HexDecryptUtils.decrypt(new byte[]{}, 231),
                                Base64DecryptUtils.decrypt(new byte[]{}, 131) + res.getBody());

                        // A body that is not valid JSON throws here and jumps to the catch, ending
                        // the retries and delivering 204.
                        JSONObject object = new JSONObject(res.getBody());
                        // optInt returns 0 when the field is missing or not a number, so the
                        // callback then receives 0.
                        int resultCode = object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 36));

                        callback.onResult(resultCode, event, config, props);
                        break;
                    }
                    // The two-second pause runs after a success and after running out of attempts,
                    // holding the executor thread in both cases.
                    Thread.sleep(2000L);
                } catch (Throwable th) {
                    // Any Throwable lands here, including an interrupted sleep after a result was
                    // already delivered. The callback then gets 204 with a null config.
                    if (callback != null) {
                        callback.onResult(204, event, null, props);
                    }
                    LogHelper.e(Base64DecryptUtils.decrypt(new byte[]{}, 245),
                            HexDecryptUtils.decrypt(new byte[]{}, 158) + th);
                    th.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the signed request used by {@link #sendRequestWithRetry}.
     */
    public final String buildRequestBody(String event) {
        // Collects values from the tracking utility helpers, one fixed constant and the event into
        // a JSON object. Signer signs the JSON text, and the signature is appended to a prefix
        // from az.dPtrIuorQ.
        try {
            JSONObject object = new JSONObject();
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 138), az.IWsVbvbkQsLqX());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 204), az.IMPEQyrLWwHR());
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 146), az.EhSd());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 171), az.mKkQlLIECo());
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 135), az.IEpBdG());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 44));
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 153), event);

            return az.dPtrIuorQ(HexDecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 64))
                    + Signer.sign(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException. The caller then sends an empty string to
        // HttpClient.get, which counts as one attempt unless it throws.
        return "";
    }

    /**
     * Runs every rank handler for {@code node} and logs their results.
     */
    public void processEvent(String event, HashMap<String, String> props, ConfigData.ConfigNode node) {

        // Every handler runs for every node; each checks the rank itself and returns early when it
        // does not apply. Their results are only logged, so a handler acts only through addChild
        // or addSibling and through its KvStore writes.
        boolean z1 = handleTypeThree(node, event, props);
        boolean z2 = processActionEvent(node, event, props);
        boolean z3 = handleTypeSix(node, event, props);
        boolean z4 = handleTypeSeven(node, event, props);
        boolean z5 = handleTypeFive(node, event, props);
        boolean z6 = handleTypeFour(node, event, props);

        // Has no props filter and runs last, so rank-1 nodes are evaluated even for timer ticks
        // that carry null props.
        handleTypeOne(node, event, props);

        LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 118) + z1
                + Base64DecryptUtils.decrypt(new byte[]{}, 22) + z2
                + HexDecryptUtils.decrypt(new byte[]{}, 118) + z3
                + HexDecryptUtils.decrypt(new byte[]{}, 84) + z5
                + Base64DecryptUtils.decrypt(new byte[]{}, 104) + z6
                + Base64DecryptUtils.decrypt(new byte[]{}, 67) + z4);
    }

    /**
     * Returns whether the stored start time lies in the past 24 hours.
     */
    public final boolean isWithinDay() {
        // A missing value reads as 0, so the difference equals the current epoch time and is far
        // outside the window.
        long savedTime = KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 232), 0L);
        long diff = System.currentTimeMillis() - savedTime;
        // 24*60*60*1000 is 86,400,000, which fits in an int. A stored time in the future gives a
        // difference of 0 or less, which is also rejected.
        return diff > 0 && diff <= (24 * 60 * 60 * 1000);   // 24 hours
    }

    /**
     * Returns whether the stored date string equals the current one.
     */
    public final boolean isSameDay() {
        // Compares whole formatted strings, so "same day" follows the stored pattern and the
        // device's default time zone.
        String saved = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 15), "");
        String now = this.formatNow();

        LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 110),
                Base64DecryptUtils.decrypt(new byte[]{}, 112) + saved
                        + Base64DecryptUtils.decrypt(new byte[]{}, 145) + now);
        return saved.equals(now);
    }

    /** Formats {@link System#currentTimeMillis()} with the stored date pattern. */
    public final String formatNow() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe, and
        // this runs on both caller threads and the timer thread.
        SimpleDateFormat format = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 224), Locale.CHINA);
        long currentTime = System.currentTimeMillis();
        return format.format(new Date(currentTime));
    }

    // ===================================================================
    //  Rank-driven rule handlers
    // ===================================================================

    /**
     * Rank 1: updates the foreground counters and adds the node once the counter chosen
     * by the node's level reaches its target and the sampling check passes.
     */
    public final void handleTypeOne(ConfigData.ConfigNode node, String event, HashMap<String, String> props) {

        // Only rank 1 proceeds. The counters are advanced only from here, never for nodes of other
        // ranks.
        if (1 != node.getRank()) return;

        // Because updateElapsed moves lastTickSeconds forward, the first rank-1 node in a dispatch
        // takes the whole elapsed gap, and later rank-1 nodes in the same pass see about zero
        // more.
        updateElapsed();

        int target = node.getTotal();
        int level = node.getLevel();
        String caption = node.getLabel();
        String parentRef = node.getPath();
        // Evaluated before the level is tested, so the random draw and the first-time record
        // happen even when no level branch can match.
        boolean sampled = passesSampling(node, props);

        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 232));
        sb.append(caption);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 175));
        sb.append(parentRef);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 34));
        sb.append(level);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 82));
        sb.append(target);
        LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 229), sb.toString());

        sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 170));
        sb.append(todaySeconds);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 246));
        sb.append(weekSeconds);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 234));
        sb.append(sessionSeconds);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 75));
        sb.append(monthSeconds);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 122));
        sb.append(sampled);
        LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 33), sb.toString());

        // The level picks the counter: 1 uses todaySeconds, 2 uses weekSeconds and needs the
        // stored date to equal today, 3 uses sessionSeconds, and 4 uses monthSeconds with a strict
        // comparison. Example: level 4, target 60 and monthSeconds 60 does not activate, while
        // level 3 with target 60 and sessionSeconds 75 does if sampled. Any other level never
        // activates.
        boolean shouldActivate = false;

        if (level == 1 && todaySeconds >= target && sampled) {

            shouldActivate = true;
            String section = Base64DecryptUtils.decrypt(new byte[]{}, 81);

            // When the path equals this branch's constant, the node goes into its own children
            // map; otherwise it goes into its siblings map. The map is keyed by the label, so
            // repeat matches overwrite one entry instead of growing the map.
            if (!section.equals(parentRef)) {
                node.addSibling(caption, node);
            } else {
                node.addChild(caption, node);
            }
        } else if (level == 2 && isSameDay() && weekSeconds >= target && sampled) {

            shouldActivate = true;
            String section = Base64DecryptUtils.decrypt(new byte[]{}, 195);

            if (!section.equals(parentRef)) {
                node.addSibling(caption, node);
            } else {
                node.addChild(caption, node);
            }
        } else if (level == 3 && sessionSeconds >= target && sampled) {

            shouldActivate = true;
            String section = HexDecryptUtils.decrypt(new byte[]{}, 109);

            if (!section.equals(parentRef)) {
                node.addSibling(caption, node);
            } else {
                node.addChild(caption, node);
            }
        } else if (level == 4 && monthSeconds > target && sampled) {

            shouldActivate = true;
            String section = Base64DecryptUtils.decrypt(new byte[]{}, 126);

            if (!section.equals(parentRef)) {
                node.addSibling(caption, node);
            } else {
                node.addChild(caption, node);
            }
        }
        LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 171) + (shouldActivate));
    }

    /**
     * Rank 2: when the network type and the required key match, checks the trigger
     * counters and the channel/sampling rules before adding the node.
     */
    public final boolean processActionEvent(ConfigData.ConfigNode node, String event, HashMap<String, String> props) {

        // A failed filter returns true as "not applicable". matchesFilter already returns false
        // for null props, so the null test adds nothing beyond it.
        if (!matchesFilter(event, props) || props == null) {
            return true;
        }

        int rank = node.getRank();
        String pathRef = node.getLabel();
        String secRef = node.getDescription();

        if (rank == 2) {

            // The weight selects the trigger type for checkTriggerType, and 0 disables the rule.
            int cond = node.getWeight();
            int networkType = resolveNetworkType(props);
            boolean eligible = props.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 211));

            StringBuilder sb = new StringBuilder();
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 56));
            sb.append(secRef);
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 119));
            sb.append(pathRef);
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 77));
            sb.append(cond);
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 155));
            sb.append(networkType);
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 23));
            sb.append(eligible);
            LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 5), sb.toString());

            // Needs a nonzero trigger type, a node count equal to the resolved network type, and a
            // specific key in props. Example: count 3 with network type 2 logs and falls through
            // to return true.
            if (cond != 0 && node.getCount() == networkType && eligible) {

                // Writes stored counters as a side effect each time it runs, even when the channel
                // or sampling check below then fails.
                boolean unlocked = checkTriggerType(cond, node, props);

                if (unlocked) {
                    String section = node.getPath();
                    // Uses only channel and sampling, with no cap counter, because
                    // checkTriggerType has already done the counting for this rank.
                    boolean stateOk = passesMatchAndRule(node, event, props);

                    sb = new StringBuilder();
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 139));
                    sb.append(unlocked);
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 149));
                    sb.append(secRef);
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 71));
                    sb.append(pathRef);
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 45));
                    sb.append(stateOk);
                    LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 149), sb.toString());

                    if (stateOk) {

                        String parentRef = HexDecryptUtils.decrypt(new byte[]{}, 171);
                        if (!parentRef.equals(section)) {
                            node.addSibling(pathRef, node);
                        } else {
                            node.addChild(pathRef, node);
                        }

                        LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 46),
                                HexDecryptUtils.decrypt(new byte[]{}, 33) + secRef + HexDecryptUtils.decrypt(new byte[]{}, 138) + pathRef);

                        return true;
                    } else {
                        LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 103),
                                Base64DecryptUtils.decrypt(new byte[]{}, 74) + secRef
                                        + Base64DecryptUtils.decrypt(new byte[]{}, 94) + pathRef);
                        return false;
                    }

                }

                // Reached only when checkTriggerType returned false, so this returns false.
                return unlocked;

            } else {
                LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 230),
                        Base64DecryptUtils.decrypt(new byte[]{}, 171));
            }

        }

        return true;
    }

    /**
     * Updates the stored counters for the given trigger type and returns whether the
     * node's thresholds are reached.
     */
    public final boolean checkTriggerType(int tcid, ConfigData.ConfigNode node, HashMap<String, String> props) {

        // A missing or non-numeric value throws NumberFormatException. Nothing in this class
        // catches it on the dispatch path, so it propagates to the caller of dispatchEvent.
        int amount = Integer.parseInt(props.get(HexDecryptUtils.decrypt(new byte[]{}, 186)));

        // Incremented on every call for this node whatever the trigger type, but only case 3 reads
        // it.
        int counter = incrementIntCounter(HexDecryptUtils.decrypt(new byte[]{}, 93) + node.getDescription(), 0);

        switch (tcid) {
            case 1:

                String primaryName = HexDecryptUtils.decrypt(new byte[]{}, 150) + node.getDescription()
                        + node.getLabel();

                // Example for case 1 with total 3: three qualifying amounts store 1, 2 and 3, and
                // the third returns true. A smaller amount stores -1, so the next run of
                // qualifying amounts goes 0, 1, 2, 3 and takes four events.
                if (amount >= node.getOffset()) {
                    if (incrementIntCounter(primaryName, 0) >= node.getTotal()) {
                        return true;
                    }
                } else {
                    setIntValue(primaryName, -1);
                }
                break;

            case 3:

                // The accumulated amount divided by total must reach offset, using float division.
                // Example: total 4 and offset 5 need a sum of 20, since 20/4 = 5.0.
                // Short-circuiting stops the accumulation once the shared counter exceeds total,
                // and a total of 0 divides by zero as a float.
                if (counter <= node.getTotal()
                        && addIntCounter(Base64DecryptUtils.decrypt(new byte[]{}, 153) + node.getWeight() + node.getLabel(),
                        amount, 0) * 1.0F / node.getTotal() >= node.getOffset()) {
                    return true;
                }
                break;
            case 2:

                String key7 = Base64DecryptUtils.decrypt(new byte[]{}, 132)
                        + node.getDescription() + node.getLabel();

                // Like case 1, but a small amount neither counts nor resets the counter, because
                // the increment is skipped by short-circuiting.
                if (amount >= node.getOffset() && incrementIntCounter(key7, 0) >= node.getTotal()) {
                    return true;
                }
                break;

            case 4:
                // Adds every amount to a running sum and passes once the sum reaches offset. total
                // is not used here.
                int time4 = addIntCounter(Base64DecryptUtils.decrypt(new byte[]{}, 200)
                        + node.getWeight() + node.getLabel(), amount, 0);

                if (time4 >= node.getOffset()) {
                    return true;
                }
                break;

        }

        // Unknown trigger types and unmet thresholds both end here with false.
        return false;
    }

    /**
     * Rank 3: rejects the node when its network type is set and differs from the
     * event's, otherwise runs the channel, count and sampling checks before adding it.
     */
    public final boolean handleTypeThree(ConfigData.ConfigNode node, String event, HashMap<String, String> props) {

        if (!matchesFilter(event, props) || props == null) {
            return true;
        }

        int rank = node.getRank();
        String pathRef = node.getLabel();
        String secRef = node.getDescription();
        int elem = node.getCount();
        // Resolved before the rank check, so a missing network value in props throws for nodes of
        // every rank once the filter passes.
        int stageCode = resolveNetworkType(props);

        if (3 == rank) {

            // A count of 0 accepts any network. Example: count 2 with a resolved type of 3 rejects
            // the node, and an unresolved type of -1 is rejected by any nonzero count.
            if (elem != 0 && elem != stageCode) {

                StringBuilder sb = new StringBuilder();
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 85));
                sb.append(secRef);
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 243));
                sb.append(pathRef);
                LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 56), sb.toString());
                return false;
            }

            String section = node.getPath();

            // Checks run in order with short-circuiting: the cap counter is bumped only after the
            // channel matches, and sampling runs only after the cap passes.
            boolean chkOk = passesChannelAndCapAll(node, event, props);

            StringBuilder str = new StringBuilder();
            str.append(HexDecryptUtils.decrypt(new byte[]{}, 54));
            str.append(secRef);
            str.append(HexDecryptUtils.decrypt(new byte[]{}, 204));
            str.append(pathRef);
            str.append(HexDecryptUtils.decrypt(new byte[]{}, 174));
            str.append(rank);
            str.append(Base64DecryptUtils.decrypt(new byte[]{}, 28));
            str.append(stageCode);
            str.append(Base64DecryptUtils.decrypt(new byte[]{}, 215));
            str.append(elem);
            str.append(Base64DecryptUtils.decrypt(new byte[]{}, 5));
            str.append(chkOk);
            LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 85), str.toString());

            if (chkOk) {

                // The node goes into children when its path equals this constant, and into
                // siblings otherwise.
                if (Base64DecryptUtils.decrypt(new byte[]{}, 221).equals(section)) {
                    node.addChild(pathRef, node);
                } else {
                    node.addSibling(pathRef, node);
                }

                str = new StringBuilder();
                str.append(HexDecryptUtils.decrypt(new byte[]{}, 181));
                str.append(secRef);
                str.append(Base64DecryptUtils.decrypt(new byte[]{}, 200));
                str.append(pathRef);
                LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 219), str.toString());
                return true;
            } else {

                LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 103),
                        HexDecryptUtils.decrypt(new byte[]{}, 21) + secRef + HexDecryptUtils.decrypt(new byte[]{}, 207) + pathRef);

                return false;
            }
        }

        LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 64),
                HexDecryptUtils.decrypt(new byte[]{}, 242));
        // Nodes of other ranks report true, so they are never counted as a rejection.
        return true;
    }

    /**
     * Returns true when the channel, count and sampling checks all pass.
     */
    public final boolean passesChannelAndCapAll(ConfigData.ConfigNode node, String event, HashMap<String, String> props) {

        // Same check order and short-circuiting as passesChannelAndCapAlt and passesChannelAndCap,
        // whose bodies are identical to this one.
        return matchesChannel(node, event, props) && checkDailyCap(node, event, props)
                && passesSampling(node, props);

    }

    /**
     * Channel and sampling only, with no cap counter. Rank 2 uses it after checkTriggerType has
     * already counted.
     */
    public final boolean passesMatchAndRule(ConfigData.ConfigNode node, String event, HashMap<String, String> props) {
        return matchesChannel(node, event, props) && passesSampling(node, props);
    }

    public final boolean passesChannelAndCapAlt(ConfigData.ConfigNode node, String event, HashMap<String, String> props) {
        return matchesChannel(node, event, props) && checkDailyCap(node, event, props)
                && passesSampling(node, props);
    }

    public final boolean passesCapAndRuleAlt(ConfigData.ConfigNode node, String event, HashMap<String, String> props) {

        // Skips the channel test entirely, so it never reads props, which makes it usable with
        // null props.
        return checkDailyCap(node, event, props) && passesSampling(node, props);
    }

    /**
     * Same body as passesCapAndRuleAlt; rank 5 uses this one.
     */
    public final boolean passesCapAndRule(ConfigData.ConfigNode node, String event, HashMap<String, String> props) {
        return checkDailyCap(node, event, props) && passesSampling(node, props);
    }

    // ===================================================================
    //   Helper predicates / matchers / counters
    // ===================================================================

    /**
     * Increments the node's stored counter and returns whether it has reached the
     * node's total; a total of 0 always passes.
     */
    public final boolean checkDailyCap(final ConfigData.ConfigNode node, final String event,
                                       final HashMap<String, String> props) {

        int total = node.getTotal();

        // A total of 0 passes without touching the stored counter.
        if (total == 0) {
            return true;
        }

        String descr = node.getDescription();
        String caption = node.getLabel();

        String ksw = HexDecryptUtils.decrypt(new byte[]{}, 203) + descr + caption;

        // The counter grows on every call that gets this far, including calls after it has already
        // passed. Example with total 3: calls return false, false, true, then keep returning true.
        // A negative total passes on the first call.
        int time = incrementIntCounter(ksw, 0);

        StringBuilder str = new StringBuilder();
        str.append(Base64DecryptUtils.decrypt(new byte[]{}, 196));
        str.append(event);
        str.append(Base64DecryptUtils.decrypt(new byte[]{}, 255));
        str.append(caption);
        str.append(Base64DecryptUtils.decrypt(new byte[]{}, 71));
        str.append(time);
        str.append(HexDecryptUtils.decrypt(new byte[]{}, 78));
        str.append(total);
        LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 75), str.toString());

        if (time >= total) {
            return true;
        }

        str = new StringBuilder();
        str.append(Base64DecryptUtils.decrypt(new byte[]{}, 239));
        str.append(event);
        str.append(Base64DecryptUtils.decrypt(new byte[]{}, 114));
        str.append(caption);
        str.append(Base64DecryptUtils.decrypt(new byte[]{}, 60));
        str.append(time);
        str.append(HexDecryptUtils.decrypt(new byte[]{}, 159));
        str.append(total);
        LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 91), str.toString());
        return false;
    }

    public final boolean matchesChannel(final ConfigData.ConfigNode node, final String event,
                                        final HashMap<String, String> props) {

        // The label is used only for logging here.
        String ch = node.getLabel();

        String ec = props.get(Base64DecryptUtils.decrypt(new byte[]{}, 60));

        String expected = node.getTitle();

        // Passes without comparing when the event carries no channel, when the node's title equals
        // a constant, or when the title is empty.
        if (TextUtils.isEmpty(ec) || expected.equals(Base64DecryptUtils.decrypt(new byte[]{}, 195))
                || TextUtils.isEmpty(expected)) {
            return true;
        }

        StringBuilder str = new StringBuilder();
        str.append(Base64DecryptUtils.decrypt(new byte[]{}, 182));
        str.append(event);
        str.append(HexDecryptUtils.decrypt(new byte[]{}, 231));
        str.append(ch);
        str.append(Base64DecryptUtils.decrypt(new byte[]{}, 15));
        str.append(expected);
        str.append(Base64DecryptUtils.decrypt(new byte[]{}, 238));
        str.append(ec);
        LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 127), str.toString());

        // The final match is exact and case-sensitive.
        if (ec.equals(expected)) {
            LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 81),
                    HexDecryptUtils.decrypt(new byte[]{}, 153));
            return true;
        }

        LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 204),
                HexDecryptUtils.decrypt(new byte[]{}, 154) + ch);
        return false;
    }

    public final boolean matchesFilter(final String event, final HashMap<String, String> props) {

        // Null props, or an absent or empty value under the checked key, returns false whatever
        // the event is.
        if (props != null) {
            String dt = props.get(Base64DecryptUtils.decrypt(new byte[]{}, 2));

            if (!TextUtils.isEmpty(dt)) {

                // If the value contains a marker, the event has to equal one constant; otherwise
                // it has to equal a different constant.
                if (dt.contains(HexDecryptUtils.decrypt(new byte[]{}, 148))) {
                    if (event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 218))) {
                        return true;
                    }
                } else if (event.equals(HexDecryptUtils.decrypt(new byte[]{}, 135))) {
                    return true;
                }

            }
        }

        return false;
    }

    public final int resolveNetworkType(HashMap<String, String> props) {

        // A missing value throws NullPointerException from toLowerCase, and nothing in this path
        // catches it.
        String network = props.get(HexDecryptUtils.decrypt(new byte[]{}, 203)).toLowerCase();

        int type = -1;

        // The first matching test wins, so a value containing several markers gets the earliest
        // type. Type 1 also requires a second marker to be absent.
        if (network.contains(Base64DecryptUtils.decrypt(new byte[]{}, 225))) {
            type = 2;
        } else if (network.contains(HexDecryptUtils.decrypt(new byte[]{}, 119))) {
            type = 3;
        } else if (network.contains(HexDecryptUtils.decrypt(new byte[]{}, 70))) {
            type = 4;
        } else if (network.contains(Base64DecryptUtils.decrypt(new byte[]{}, 76)) &&
                (!network.contains(Base64DecryptUtils.decrypt(new byte[]{}, 217)))) {
            type = 1;
        } else if (network.contains(HexDecryptUtils.decrypt(new byte[]{}, 232)) ||
                network.contains(HexDecryptUtils.decrypt(new byte[]{}, 39))) {
            type = 5;
        } else if (network.contains(Base64DecryptUtils.decrypt(new byte[]{}, 28)) ||
                network.contains(Base64DecryptUtils.decrypt(new byte[]{}, 205))) {
            type = 6;
        }

        // -1 means no marker matched. Callers compare it with a node's count, so it matches only a
        // count of -1.
        if (type == -1) {
            LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 254),
                    Base64DecryptUtils.decrypt(new byte[]{}, 217) + network);
        }

        return type;
    }

    public final int incrementIntCounter(final String key, final int spt) {

        // The default is used when the key is absent. Example: an absent key with default 0 stores
        // and returns 1. The read and the write are separate calls.
        int value = KvStore.getInt(key, spt) + 1;
        KvStore.putInt(key, value);
        return value;
    }

    public final int addIntCounter(final String key, final int incr, final int spt) {

        // The int sum wraps to a negative value past Integer.MAX_VALUE.
        int value = KvStore.getInt(key, spt) + incr;
        KvStore.putInt(key, value);
        return value;
    }

    public final long addLongCounter(final String key, final int incr, final int spt) {
        // The int increment and default are widened to long before adding.
        long value = KvStore.getLong(key, spt) + incr;
        KvStore.putLong(key, value);
        return value;
    }

    public final void recordFirstTime(String k, int i) {

        // Only modes 5 and 6 record, and only the first time: a stored value of 0 counts as unset,
        // so later calls keep the original time.
        if ((5 == i || 6 == i) && KvStore.getLong(k, 0L) == 0L) {
            KvStore.putLong(k, System.currentTimeMillis());
        }
    }

    public final boolean isFresh(final String key) {

        // An unset key reads 0, so the elapsed time is the whole epoch value and the result is
        // false. A stored time in the future gives a negative value and passes, unlike
        // isWithinDay.
        long time = System.currentTimeMillis();

        long savedTime = KvStore.getLong(key, 0L);

        time -= savedTime;
        LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 80) + time);

        return (time <= (24 * 60 * 60 * 1000));
    }

    public final void setIntValue(final String key, final int value) {
        KvStore.putInt(key, value);
    }

    public final void startTimer() {
        // started is never cleared in this class, so the timer is started at most once per
        // instance.
        if (started) {
            return;
        }

        started = true;

        if (timer == null) {
            timer = new Timer();
            LogHelper.dt(HexDecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 180));
            // java.util.Timer runs ticks on its own background thread: the first after five
            // seconds, then every five seconds. With null props, ranks 2, 3 and 6 stop at their
            // filter and rank 7 at its props check, while rank-1 nodes run and advance the
            // foreground counters.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    EventDispatcher.this.dispatchEvent(Base64DecryptUtils.decrypt(new byte[]{}, 3), null);
                }
            }, 5000L, 5000L);
        }
    }

    public final void recordAccumulatedValue(final String eventID, final HashMap<String, String> props) {

        // Only one event key contributes. Other events, null props and empty values add nothing.
        if (eventID.equals(HexDecryptUtils.decrypt(new byte[]{}, 210))) {

            if (props != null) {

                String dura = props.get(Base64DecryptUtils.decrypt(new byte[]{}, 251));

                if (!TextUtils.isEmpty(dura)) {

                    // A non-numeric value throws NumberFormatException to the caller of
                    // dispatchEvent.
                    int duration = Integer.parseInt(dura);
                    // The same key expression that loadTimeState reads into monthSeconds, so these
                    // durations show up there on the next load.
                    long time = addLongCounter(Base64DecryptUtils.decrypt(new byte[]{}, 190), duration, 0);

                    StringBuilder sb = new StringBuilder();
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 75));
                    sb.append(time);
                    LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 174), sb.toString());
                } else {
                    LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 137),
                            Base64DecryptUtils.decrypt(new byte[]{}, 159));
                }
            }
        }
    }

    public final boolean handleTypeFour(final ConfigData.ConfigNode node, final String event,
                                        final HashMap<String, String> props) {

        // Other ranks return true, but a rank-4 node whose key differs from the event returns
        // false at the end.
        if (4 != node.getRank()) {
            return true;
        }

        String pathRef = node.getKey();
        String eventRef = node.getLabel();
        String secRef = node.getDescription();

        // The node's key is compared with the event name ignoring case. There is no props filter,
        // so this works with null props.
        if (pathRef.equalsIgnoreCase(event)) {
            boolean ruleResult = passesCapAndRuleAlt(node, event, props);

            StringBuilder str = new StringBuilder();
            str.append(Base64DecryptUtils.decrypt(new byte[]{}, 240));
            str.append(secRef);
            str.append(Base64DecryptUtils.decrypt(new byte[]{}, 11));
            str.append(eventRef);
            str.append(Base64DecryptUtils.decrypt(new byte[]{}, 116));
            str.append(pathRef);
            str.append(Base64DecryptUtils.decrypt(new byte[]{}, 126));
            str.append(ruleResult);
            LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 196), str.toString());

            if (ruleResult) {

                String section = node.getPath();

                if (HexDecryptUtils.decrypt(new byte[]{}, 78).equals(section)) {
                    node.addChild(eventRef, node);
                } else {
                    node.addSibling(eventRef, node);
                }

                LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 132),
                        HexDecryptUtils.decrypt(new byte[]{}, 189) + secRef + HexDecryptUtils.decrypt(new byte[]{}, 32) + eventRef);

                return true;
            } else {
                LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 67),
                        HexDecryptUtils.decrypt(new byte[]{}, 220) + secRef + Base64DecryptUtils.decrypt(new byte[]{}, 68) + eventRef);
                return false;
            }
        }

        LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 248),
                HexDecryptUtils.decrypt(new byte[]{}, 207) + pathRef);

        return false;
    }

    public final boolean handleTypeSix(final ConfigData.ConfigNode node, final String event,
                                       final HashMap<String, String> props) {

        if (!matchesFilter(event, props) || props == null) {
            return true;
        }

        int type = node.getRank();
        String pathRef = node.getLabel();
        String descr = node.getDescription();

        if (6 == type && props.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 154))) {

            StringBuilder str = new StringBuilder();
            str.append(HexDecryptUtils.decrypt(new byte[]{}, 39));
            str.append(descr);
            str.append(HexDecryptUtils.decrypt(new byte[]{}, 198));
            str.append(pathRef);
            LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 143), str.toString());

            // Throws NumberFormatException when this value is missing or not numeric.
            int t2 = Integer.parseInt(props.get(HexDecryptUtils.decrypt(new byte[]{}, 250)));

            // The amount is accumulated per label on every rank-6 event, including after a
            // success. Example: offset 100 with amounts 40 then 70 gives 40, which is rejected,
            // then 110, which proceeds to the checks.
            int fst = addIntCounter(Base64DecryptUtils.decrypt(new byte[]{}, 98) + node.getLabel(), t2, 0);

            int total = node.getOffset();

            LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 185),
                    Base64DecryptUtils.decrypt(new byte[]{}, 208) + fst + HexDecryptUtils.decrypt(new byte[]{}, 122) + total);

            if (fst < total) {
                LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 115),
                        HexDecryptUtils.decrypt(new byte[]{}, 120) + descr + Base64DecryptUtils.decrypt(new byte[]{}, 208) + pathRef);
                return false;
            }

            String section = node.getPath();

            boolean ruleOk = passesChannelAndCap(node, event, props);

            str = new StringBuilder();
            str.append(Base64DecryptUtils.decrypt(new byte[]{}, 142));
            str.append(descr);
            str.append(Base64DecryptUtils.decrypt(new byte[]{}, 61));
            str.append(pathRef);
            str.append(HexDecryptUtils.decrypt(new byte[]{}, 114));
            str.append(section);
            str.append(HexDecryptUtils.decrypt(new byte[]{}, 96));
            str.append(ruleOk);
            LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 98), str.toString());

            if (!ruleOk) {
                LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 248),
                        Base64DecryptUtils.decrypt(new byte[]{}, 117) + descr
                                + HexDecryptUtils.decrypt(new byte[]{}, 77) + pathRef);
                return false;
            }

            if (Base64DecryptUtils.decrypt(new byte[]{}, 5).equals(section)) {
                node.addChild(pathRef, node);
            } else {
                node.addSibling(pathRef, node);
            }

            StringBuilder sb = new StringBuilder();
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 30));
            sb.append(descr);
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 108));
            sb.append(pathRef);
            LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 87), sb.toString());

            return true;
        } else {
            LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 47),
                    Base64DecryptUtils.decrypt(new byte[]{}, 255) + descr + Base64DecryptUtils.decrypt(new byte[]{}, 26) + pathRef);

            // Reached for other ranks or when the key is absent, and reported as not applicable.
            return true;
        }
    }

    public final boolean passesChannelAndCap(ConfigData.ConfigNode node, String event, HashMap<String, String> props) {
        return matchesChannel(node, event, props) && checkDailyCap(node, event, props)
                && passesSampling(node, props);
    }

    public final boolean handleTypeFive(final ConfigData.ConfigNode element, final String op,
                                        final HashMap<String, String> props) {

        int t = element.getRank();

        String cap = element.getLabel();

        String section;
        StringBuilder str;

        // There is no props filter, so rank 5 works with null props.
        if (5 == t) {
            String sd;
            int level;

            // The event name is tested for markers. The matching branch sets a level and removes a
            // marker string from the event to leave the remainder sd.
            if (op.contains(Base64DecryptUtils.decrypt(new byte[]{}, 218))) {
                level = 2;
                sd = Base64DecryptUtils.decrypt(new byte[]{}, 170);
                sd = op.replace(sd, "");
            } else if (op.contains(HexDecryptUtils.decrypt(new byte[]{}, 41))) {
                level = 3;
                sd = Base64DecryptUtils.decrypt(new byte[]{}, 178);

                sd = op.replace(sd, "");
            } else if (op.contains(Base64DecryptUtils.decrypt(new byte[]{}, 218))) {
                level = 1;
                sd = HexDecryptUtils.decrypt(new byte[]{}, 42);

                sd = op.replace(sd, "");
            } else {
                level = 0;
                sd = "";
            }

            // An event with no marker leaves sd empty and returns true without any check.
            if (!TextUtils.isEmpty(sd)) {
                String descr = element.getDescription();

                int startLevel = element.getStage();
                String caption = element.getCaption();

                str = new StringBuilder();
                str.append(HexDecryptUtils.decrypt(new byte[]{}, 200));
                str.append(sd);
                str.append(Base64DecryptUtils.decrypt(new byte[]{}, 114));
                str.append(caption);
                str.append(HexDecryptUtils.decrypt(new byte[]{}, 82));
                str.append(level);
                str.append(Base64DecryptUtils.decrypt(new byte[]{}, 1));
                str.append(startLevel);
                LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 247), str.toString());

                // The level has to equal the node's stage, and the remainder has to equal the
                // node's caption ignoring case. Otherwise the node is rejected without touching
                // any counter.
                if (level != startLevel || !sd.equalsIgnoreCase(caption)) {
                    return false;
                }

                section = element.getPath();
                // Cap before sampling. The channel is not checked for this rank.
                boolean previewResult = passesCapAndRule(element, op, props);

                LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 132),
                        Base64DecryptUtils.decrypt(new byte[]{}, 196) + previewResult);

                if (previewResult) {

                    if (Base64DecryptUtils.decrypt(new byte[]{}, 238).equals(section)) {
                        element.addChild(cap, element);
                    } else {
                        element.addSibling(cap, element);
                    }

                    str = new StringBuilder();
                    str.append(HexDecryptUtils.decrypt(new byte[]{}, 253));
                    str.append(descr);
                    str.append(Base64DecryptUtils.decrypt(new byte[]{}, 73));
                    str.append(cap);
                    str.append(Base64DecryptUtils.decrypt(new byte[]{}, 115));
                    str.append(section);
                    LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 192), str.toString());

                    return true;
                } else {
                    LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 138),
                            HexDecryptUtils.decrypt(new byte[]{}, 103) + descr
                                    + HexDecryptUtils.decrypt(new byte[]{}, 131)
                                    + cap);

                    return false;
                }
            } else {
                LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 54),
                        HexDecryptUtils.decrypt(new byte[]{}, 137) + cap + HexDecryptUtils.decrypt(new byte[]{}, 93));
                return true;
            }
        }

        LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 52),
                HexDecryptUtils.decrypt(new byte[]{}, 174) + cap + Base64DecryptUtils.decrypt(new byte[]{}, 216));
        return true;
    }

    public final boolean handleTypeSeven(ConfigData.ConfigNode node, final String event,
                                         final HashMap<String, String> props) {

        // Only one event name with non-null props is considered; everything else reports true.
        if (!event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 86)) || props == null) {
            return true;
        }

        int rank = node.getRank();
        String captionRef = node.getLabel();
        String descrRef = node.getDescription();

        if (7 == node.getRank()) {
            String section = node.getPath();

            // Channel, then cap counter, then sampling, with short-circuiting as in the other
            // composite checks.
            boolean ruleOk = passesChannelAndCapAlt(node, event, props);

            StringBuilder str = new StringBuilder();
            str.append(HexDecryptUtils.decrypt(new byte[]{}, 50));
            str.append(descrRef);
            str.append(HexDecryptUtils.decrypt(new byte[]{}, 43));
            str.append(rank);
            str.append(Base64DecryptUtils.decrypt(new byte[]{}, 153));
            str.append(captionRef);
            str.append(Base64DecryptUtils.decrypt(new byte[]{}, 200));
            str.append(ruleOk);
            LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 237), str.toString());

            if (ruleOk) {

                if (HexDecryptUtils.decrypt(new byte[]{}, 74).equals(section)) {
                    node.addChild(captionRef, node);
                } else {
                    node.addSibling(captionRef, node);
                }

                str = new StringBuilder();
                str.append(HexDecryptUtils.decrypt(new byte[]{}, 64));
                str.append(descrRef);
                str.append(Base64DecryptUtils.decrypt(new byte[]{}, 168));
                str.append(captionRef);
                LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 160), str.toString());

                return true;
            } else {
                str = new StringBuilder();
                str.append(HexDecryptUtils.decrypt(new byte[]{}, 209));
                str.append(descrRef);
                str.append(HexDecryptUtils.decrypt(new byte[]{}, 154));
                str.append(captionRef);
                LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 200), str.toString());

                return false;
            }
        }

        return true;
    }

    // ===================================================================
    //  Time tracking / persistence of foreground counters
    // ===================================================================

    /**
     * Stores the current date if none is stored yet and reads the persisted counters
     * into the local state.
     */
    public void loadTimeState() {
        if (TextUtils.isEmpty(KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 90), ""))) {

            String now = formatNow();

            KvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 195), now);
        }

        // Starting the tick at the current time means any time before this call is never counted.
        lastTickSeconds = (System.currentTimeMillis()) / 1000L;
        todaySeconds = KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 246), 0L);
        weekSeconds = KvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 99), 0L);
        monthSeconds = KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 190), 0L);

        // The month counter is dropped whenever the stored start time is missing or more than 24
        // hours old.
        if (!isWithinDay()) {
            monthSeconds = 0L;
            KvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 97), 0L);
        }

        StringBuilder str = new StringBuilder();
        str.append(Base64DecryptUtils.decrypt(new byte[]{}, 9));
        str.append(lastTickSeconds);
        str.append(HexDecryptUtils.decrypt(new byte[]{}, 120));
        str.append(todaySeconds);
        str.append(HexDecryptUtils.decrypt(new byte[]{}, 242));
        str.append(weekSeconds);
        str.append(Base64DecryptUtils.decrypt(new byte[]{}, 37));
        str.append(monthSeconds);
        LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 147), str.toString());
    }

    /**
     * Adds the seconds since the last tick to the session counter and to the persisted
     * counters (the second only on the same date, the third only within the 24-hour window).
     */
    public final void updateElapsed() {

        // Holds seconds, not milliseconds, matching lastTickSeconds.
        long curMs = System.currentTimeMillis() / 1000L;

        // While lastTickSeconds is 0, nothing accumulates and the tick is never set here, so
        // loadTimeState has to run first.
        if (lastTickSeconds > 0L) {
            long diff = curMs - lastTickSeconds;
            // Example: a tick at 1000 and a clock at 1012 adds 12 to the session and today
            // counters, to week only on the same stored date, and to month only within the window.
            // A clock set backwards adds nothing, but the tick still moves to now.
            if (diff > 0L) {
                sessionSeconds += diff;

                todaySeconds += diff;
                KvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 150), todaySeconds);

                if (isSameDay()) {

                    weekSeconds += diff;
                    KvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 116), weekSeconds);
                }

                if (isWithinDay()) {

                    monthSeconds += diff;
                    KvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 71), monthSeconds);
                }
            }

            lastTickSeconds = System.currentTimeMillis() / 1000L;
        }

    }

    /**
     * Random sampling gate with the node's percentage, combined with the date, freshness
     * and stored-flag conditions of the node's mode.
     */
    public boolean passesSampling(ConfigData.ConfigNode node, HashMap<String, String> props) {

        int i = node.getWidth();

        // Widths of 0 or less, or 100 and above, become 100. Math.random() * 100 is always below
        // 100, so the random part then always passes. Example: width 30 passes when r ≤ 30, about
        // 30% of draws.
        if (i <= 0 || i >= 100) {
            i = 100;
        }

        double r = Math.random() * 100.0;

        // The node's height selects the mode, and a height outside 1 to 6 never passes.
        int rank = node.getHeight();
        String cap = node.getLabel();
        String descr = node.getDescription();

        String ksk = HexDecryptUtils.decrypt(new byte[]{}, 179) + descr + cap;

        // Runs before isFresh, so the first evaluation of a mode-5 or mode-6 node stores now and
        // counts as fresh.
        recordFirstTime(ksk, rank);

        boolean ok = false;
        String k = Base64DecryptUtils.decrypt(new byte[]{}, 252) + descr + cap;
        // A stored value that modes 1, 2 and 5 require to be 0.
        int value = KvStore.getInt(k, 0);

        boolean isToday = isSameDay();
        boolean valid = isFresh(ksk);

        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 6));
        sb.append(cap);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 135));
        sb.append(i);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 123));
        sb.append(r);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 200));
        sb.append(rank);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 57));
        sb.append(value);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 152));
        sb.append(isToday);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 177));
        sb.append(valid);
        LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 113), sb.toString());

        // Each mode adds conditions to the random draw: 1 needs the same date and a zero value, 2
        // a zero value, 3 the same date, 4 nothing more, 5 freshness and a zero value, and 6
        // freshness. A new number is drawn on every call.
        if ((1 == rank && r <= i && isToday && value == 0)
                || (2 == rank && r <= i && value == 0)
                || (3 == rank && r <= i && isToday)
                || (4 == rank && r <= i)
                || (5 == rank && r <= i && valid && value == 0)
                || (6 == rank && r <= i && valid)
        ) {
            ok = true;
        }

        LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 31)
                + cap + Base64DecryptUtils.decrypt(new byte[]{}, 243) + ok);

        return ok;
    }

    // ===================================================================
    //  Post-match: trigger uploads and reset local entries
    // ===================================================================

    /**
     * Notifies the sink and the completion callback, uploads the config's result and
     * resets the stored markers of the filled children and siblings.
     */
    public void syncLocalState(final boolean isInit, final ConfigData items) {

        int status = AnalyticsSdk.getInstance().getActiveFlag();

        // A nonzero flag skips everything and leaves the maps filled. The config therefore stays
        // ready and syncing is tried again on its next dispatch.
        if (status != 0) {
            LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 118),
                    Base64DecryptUtils.decrypt(new byte[]{}, 242) + status + Base64DecryptUtils.decrypt(new byte[]{}, 44));
            return;
        }

        // The init path only notifies and ignores items. The stored boolean is written only when a
        // sink is present.
        if (isInit) {

            StringBuilder str = new StringBuilder();
            str.append(HexDecryptUtils.decrypt(new byte[]{}, 215));
            str.append(isInit);
            LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 148), str.toString());

            if (sink != null) {
                KvStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 159), true);
                sink.onMessage(HexDecryptUtils.decrypt(new byte[]{}, 42));
            }

            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        if (items == null) {
            return;
        }

        List<ConfigData.ConfigNode> nds = items.getNodes();

        // The sink gets the config name. The completion callback also fires when that name equals
        // a constant.
        if (sink != null) {
            String json = items.getName();

            StringBuilder sb = new StringBuilder();
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 41));
            sb.append(json);
            LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 207), sb.toString());

            sink.onMessage(json);

            if (Base64DecryptUtils.decrypt(new byte[]{}, 12).equals(json)) {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }

        // The upload runs whether or not a sink is set, and it is asynchronous.
        uploadEvents(items);

        for (ConfigData.ConfigNode node : nds) {

            final ConcurrentHashMap<String, ConfigData.ConfigNode> sections = node.getChildren();

            if (sections != null && sections.size() > 0) {

                // ConcurrentHashMap iterators are weakly consistent, so removing entries during
                // this loop does not throw.
                for (Iterator<String> it3 = sections.keySet().iterator(); it3.hasNext(); ) {
                    String k = it3.next();

                    ConfigData.ConfigNode n = sections.get(k);

                    String d = n.getDescription();
                    String c = n.getLabel();

                    if (HexDecryptUtils.decrypt(new byte[]{}, 80).equals(d)) {
                        KvStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 148), true);
                    }

                    String key = HexDecryptUtils.decrypt(new byte[]{}, 68) + d + c;
                    // Resets one stored counter for the filed node to 0.
                    setIntValue(key, 0);

                    node.removeChild(k);

                    StringBuilder sb = new StringBuilder();
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 55));
                    sb.append(d);
                    sb.append(c);

                    String key2 = sb.toString();
                    // The marker is written only for heights 1, 2 and 5, the sampling modes that
                    // test a stored value for 0.
                    if (1 == node.getHeight() || 2 == node.getHeight() || 5 == node.getHeight()) {

                        KvStore.putInt(key2, 1);
                    }
                }
            }

            final ConcurrentHashMap<String, ConfigData.ConfigNode> siblings = node.getSiblings();

            if (siblings != null && siblings.size() > 0) {

                // The same steps as for children: an optional flag, a counter reset, removal, and
                // a marker for heights 1, 2 and 5. The sections and links maps used by
                // isReadyToSend are left untouched.
                for (Iterator<String> it2 = siblings.keySet().iterator(); it2.hasNext(); ) {
                    String k = it2.next();

                    ConfigData.ConfigNode n = siblings.get(k);

                    String d = n.getDescription();
                    String c = n.getLabel();

                    if (Base64DecryptUtils.decrypt(new byte[]{}, 194).equals(d)) {
                        KvStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 82), true);
                    }

                    setIntValue(HexDecryptUtils.decrypt(new byte[]{}, 92) + d + c, 0);

                    node.removeSibling(k);

                    String tsk = HexDecryptUtils.decrypt(new byte[]{}, 199)
                            + d + c;

                    if (1 == node.getHeight() || 2 == node.getHeight() || 5 == node.getHeight()) {
                        KvStore.putInt(tsk, 1);
                    }
                }
            }
        }
    }

    /** Registers an optional completion callback. */
    public void setCallback(CompletionCallback c) {
        callback = c;
    }
}
