/*
 * Keeps one registry of SocialAgent plugins and routes calls to them by integer type. On the first
 * init, loadPlugins parses each XML config returned by ConfigLoader and collects one element's
 * text per file into the static elementTexts list. loadAgent then loads each collected name as a
 * class, instantiates it if it is a SocialAgent, and adds it to agents once its init callback
 * runs. Activity lifecycle methods pass each event to every registered agent. Feature methods look
 * up an agent with getAgent, and when no agent matches they do nothing, return null or false, or
 * hand null to the callback; many of them are posted to the main thread through MainHandler.
 */
package com.sdk.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.social.plugin.SocialAgent;

import app.device.utils.ConfigLoader;
import app.device.utils.LogHelper;
import app.device.utils.MainHandler;
import app.base.ShareDelegate;
import app.sdk.core.SdkManager;
import app.prileno.InfoCallback;
import app.prileno.StringCallback;
import app.prileno.Tracker2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class DxVm {
    /**
     * Static, so it is shared by every instance. It holds the names gathered by loadPlugins and is
     * cleared at the start of each run, so init only reads the latest results.
     */
    private static final List<String> elementTexts = new ArrayList() {
    };
    /**
     * Created by the first getInstance call and reused after that.
     */
    private static DxVm instance = null;
    /**
     * Written by setWxAppid and read when callbacks register or are notified. Volatile, so a value
     * set on one thread is seen on others. A null or empty value means not yet set, and new
     * callbacks are queued instead of run.
     */
    private volatile String wxAppid;
    /**
     * Stays null until the first registerWxConfigCallback call. notifyWxConfigCallbacks treats
     * null and empty alike.
     */
    private CopyOnWriteArrayList<StringCallback> wxConfigCallbacks;
    /**
     * Set inside init's synchronized block, so plugin loading happens only on the first call.
     */
    private boolean inited = false;
    /**
     * Filled from agent init callbacks in loadAgent. getAgent returns the first entry with a
     * matching type, so if two agents share a type, the one registered first wins.
     */
    private List<SocialAgent> agents = new ArrayList<>();
    /**
     * Used by getDefaultAgent. It is 0 until init runs, then 1 unless the bundled asset selects
     * type 2, 3 or 4.
     */
    private int defaultAgentType = 0;

    /**
     * Hands the current wxAppid to each queued callback and removes it, so each queued callback
     * fires once. Locks on the class object, while init locks on the instance. With no queue, or
     * an empty one, it only logs.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (DxVm.class) {
            if (this.wxConfigCallbacks != null) {
                if (this.wxConfigCallbacks.size() != 0) {
                    for (StringCallback next : this.wxConfigCallbacks) {
                        next.onResult(this.wxAppid);
                        // Removing inside the for-each is allowed because CopyOnWriteArrayList
                        // iterates over a snapshot. Every callback queued when the loop began is
                        // still visited.
                        this.wxConfigCallbacks.remove(next);
                    }
                    return;
                }
            }
            LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 53));
        }
    }

    // Collects the agent class names listed in the configured XML files.
    private void loadPlugins(Context context) {
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 86));
        // A null context returns before elementTexts is cleared, so names from an earlier run
        // would stay in it.
        if (context == null) {
            return;
        }
        // Cleared first so that repeated runs do not add duplicate names.
        elementTexts.clear();
        try {
            // The config name is a stored value read through ShareDelegate. ConfigLoader uses it
            // to return the XML contents as strings, which the loop below parses.
            String configName = ShareDelegate.shared().read(HexDecryptUtils.decrypt(new byte[]{}, 220));
            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 57) + configName);
            List configs = ConfigLoader.loadConfigFiles(context, configName);
            LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 121) + configs);
            // A null or empty list leaves elementTexts empty, so init registers no agents.
            if (configs == null || configs.size() == 0) {
                LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 91));
                return;
            }
            Iterator iterator = configs.iterator();
            while (iterator.hasNext()) {
                // Each string is parsed from its bytes in the platform default charset. A
                // malformed file throws SAXException, which ends the whole loop: later configs are
                // skipped, but names already added stay.
                Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(((String) iterator.next()).getBytes())).getDocumentElement();
                if (documentElement != null) {
                    LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 89));
                    // Only the first matching element in each file is used. A file without that
                    // element adds nothing.
                    Element element = (Element) documentElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 249)).item(0);
                    if (element != null) {
                        elementTexts.add(element.getTextContent());
                        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 90) + element.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
        } catch (SAXException e3) {
            e3.printStackTrace();
        } catch (Throwable th) {
            // Any other throwable is logged and rethrown, so it leaves init after inited is
            // already true. A later init call will not retry the load.
            LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 210));
            throw th;
        }
        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 229));
    }

    // Instantiates the named agent class and registers it once it has initialised.
    private void loadAgent(final String str) {
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 125) + str);
        // A null name is ignored without logging an error.
        if (str != null) {
            Class cls = SocialAgent.class;
            Class cls2 = getClass();
            // The class is looked up through the loader that loaded DxVm, so the named class must
            // be visible to that loader.
            ClassLoader classLoader = cls2.getClassLoader();
            try {
                cls2 = classLoader.loadClass(str);
                // Classes that are not SocialAgent subtypes are skipped. Loading or instantiation
                // errors are swallowed by the empty catch below.
                if (cls.isAssignableFrom(cls2)) {
                    // newInstance needs an accessible no-argument constructor.
                    final SocialAgent agent = (SocialAgent) cls2.newInstance();
                    LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 28));
                    // The agent joins agents only when its init runs this Runnable. If the agent
                    // runs it later, getAgent cannot find that agent until then, and earlier
                    // lifecycle events skip it.
                    agent.init(SdkManager.getSharedInstance().getSafeContext(), new Runnable() {
                        public void run() {
                            LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 116) + str);
                            agents.add(agent);
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static DxVm getInstance() {
        if (instance == null) {
            instance = new DxVm();
        }
        return instance;
    }

    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        // Agents are called in registration order, and the request and result codes pass through
        // unchanged. The other lifecycle methods below follow the same pattern.
        for (SocialAgent agent : this.agents) {
            agent.onActivityResult(activity, i, i2, intent);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration configuration) {
        for (SocialAgent agent : this.agents) {
            agent.onConfigurationChanged(activity, configuration);
        }
    }

    public void activityOnCreate(Activity activity) {
        // init runs before forwarding, so the first onCreate also loads plugins. An agent whose
        // init callback has not run yet will miss this onCreate.
        init();
        for (SocialAgent agent : this.agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialAgent agent : this.agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle bundle) {
        for (SocialAgent agent : this.agents) {
            agent.onSaveInstanceState(activity, bundle);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onStop(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onStart(activity);
        }
    }

    public void askPeopleForSomething(int i, String[] strArr, String str, String str2, int i2) {
        // The agent is chosen by the last argument, i2, not the first. The other arguments go
        // straight to the agent.
        SocialAgent agent = getInstance().getAgent(i2);
        if (agent != null) {
            agent.askPeopleForSomething(i, strArr, str, str2, new InfoCallback() {
                @Override
                public void onTrackerReady(Tracker2 tracker) {
                    tracker.fillMap(new HashMap<>());
                }
            });
        }
    }

    public SocialAgent getAgent(int i) {
        // Linear search on getType. Returns null when no registered agent has that type, which the
        // callers in this class treat as "nothing to do".
        for (SocialAgent agent : this.agents) {
            if (agent.getType() == i) {
                return agent;
            }
        }
        return null;
    }

    public SocialAgent getDefaultAgent() {
        // Before init runs, the default type is 0, so this only finds an agent that reports type
        // 0.
        return getAgent(this.defaultAgentType);
    }

    public HashMap<String, String> getLoginResult(int i) {
        // Copies the agent's login Tracker2 into a new map through fillMap. Returns null when the
        // agent or the result is missing, so callers must check for null.
        SocialAgent agent = getInstance().getAgent(i);
        if (agent != null) {
            Tracker2 loginResult = agent.getLoginResult();
            if (loginResult != null) {
                HashMap<String, String> map = new HashMap<>();
                loginResult.fillMap(map);
                return map;
            }
        }
        return null;
    }

    public HashMap<String, String> getUserInfo(int i) {
        // Same lookup and copy as getLoginResult, but for the agent's getUserInfo result.
        SocialAgent agent = getInstance().getAgent(i);
        if (agent != null) {
            Tracker2 userInfo = agent.getUserInfo();
            if (userInfo != null) {
                HashMap<String, String> map = new HashMap<>();
                userInfo.fillMap(map);
                return map;
            }
        }
        return null;
    }

    public void init() {
        // Three match strings for the default type are computed before the lock. Under the
        // instance lock, the first call loads plugins, registers each listed agent and picks the
        // default type. Later calls find inited already true and do nothing.
        String str = Base64DecryptUtils.decrypt(new byte[]{}, 123);
        String str2 = HexDecryptUtils.decrypt(new byte[]{}, 1);
        String str3 = Base64DecryptUtils.decrypt(new byte[]{}, 180);
        synchronized (this) {
            if (!this.inited) {
                this.inited = true;
                loadPlugins(SdkManager.getSharedInstance().getSafeContext());
                // Each name is loaded in list order. Registration still depends on each agent's
                // own init callback.
                for (String agentClassName : elementTexts) {
                    loadAgent(agentClassName);
                }
                // Type 1 is kept if the asset is missing or unreadable, or if its text matches
                // none of the four strings.
                this.defaultAgentType = 1;
                // The default agent type comes from a bundled XML asset.
                try {
                    // Any failure to open or parse the asset is swallowed by the catch below, and
                    // the default stays at 1.
                    InputStream open = SdkManager.getSharedInstance().getSafeContext().getAssets().open(HexDecryptUtils.decrypt(new byte[]{}, 240));
                    Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(open).getDocumentElement();
                    if (documentElement != null) {
                        Element element = (Element) documentElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 61)).item(0);
                        if (element != null) {
                            String textContent = element.getTextContent();
                            // Matching ignores case and runs in order. str gives 1, str3 gives 2,
                            // str2 gives 3, and a fourth string gives 4. For example, text equal
                            // to str3 in any case gives type 2.
                            if (textContent.equalsIgnoreCase(str)) {
                                this.defaultAgentType = 1;
                            } else if (textContent.equalsIgnoreCase(str3)) {
                                this.defaultAgentType = 2;
                            } else if (textContent.equalsIgnoreCase(str2)) {
                                this.defaultAgentType = 3;
                            } else if (textContent.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 66))) {
                                this.defaultAgentType = 4;
                            }
                        }
                    }
                } catch (Exception unused) {
                }
            }
        }
    }

    public void invite(final HashMap<String, String> hashMap) {
        // Posted to the main thread. The agent type is parsed from a map entry with
        // Integer.parseInt, so a non-numeric value throws inside the posted Runnable. A null map
        // or a missing entry does nothing.
        MainHandler.post(new Runnable() {
            public void run() {
                if (hashMap != null && ((String) hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 76))) != null) {
                    SocialAgent agent = DxVm.getInstance().getAgent(Integer.parseInt((String) hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 76))));
                    if (agent != null) {
                        agent.invite(hashMap, new InfoCallback() {
                            @Override
                            public void onTrackerReady(Tracker2 tracker) {
                            }
                        });
                    }
                }
            }
        });
    }

    public Boolean inviteEnable(HashMap<String, String> hashMap) {
        // Runs on the caller's thread, unlike invite. Returns false when the map, its entry or the
        // agent is missing.
        if (hashMap != null && hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 73)) != null) {
            SocialAgent agent = getInstance().getAgent(Integer.parseInt(hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 182))));
            if (agent != null) {
                return agent.isInviteEnabled();
            }
        }
        return Boolean.valueOf(false);
    }

    public boolean isInited(int i) {
        // An unknown type returns false rather than throwing. isLogined and isSupportSocialAgent
        // behave the same way.
        SocialAgent agent = getInstance().getAgent(i);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    public boolean isLogined(int i) {
        SocialAgent agent = getInstance().getAgent(i);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int i) {
        SocialAgent agent = getInstance().getAgent(i);
        if (agent != null) {
            return agent.isSupportSocialAgent();
        }
        return false;
    }

    public void launchMiniProgram(int i, String str, String str2) {
        // Does nothing when no agent of type i is registered.
        SocialAgent agent = getInstance().getAgent(i);
        if (agent != null) {
            agent.launchMiniProgram(str, str2);
        }
    }

    public void launchPage(int i, String str, String str2) {
        String str3 = HexDecryptUtils.decrypt(new byte[]{}, 85);
        // Only type 3 does anything here. Any other value of i returns without effect.
        if (i == 3) {
            // Opens the page in the installed app if present, otherwise falls back to the second address.
            try {
                // getPackageInfo throws when the package is not installed. Control then jumps to
                // the catch, which opens the fallback built from str3 followed by str2.
                SdkManager.getSharedInstance().getSafeContext().getPackageManager().getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 143), 0);
                Context safeContext = SdkManager.getSharedInstance().getSafeContext();
                String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 52);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 206));
                stringBuilder.append(str);
                // The data URI is a fixed prefix followed by str. If this startActivity throws,
                // the same catch also runs the fallback.
                safeContext.startActivity(new Intent(decrypt, Uri.parse(stringBuilder.toString())));
            } catch (Exception unused) {
                // A failure in the fallback is not caught and reaches the caller.
                SdkManager.getSharedInstance().getSafeContext().startActivity(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 171), Uri.parse(str3 + str2)));
            }
        }
    }

    public void login(final int i) {
        // Posted to the main thread. With no matching agent, nothing happens.
        MainHandler.post(new Runnable() {
            public void run() {
                SocialAgent agent = DxVm.getInstance().getAgent(i);
                if (agent != null) {
                    agent.login(new InfoCallback() {
                        @Override
                        public void onTrackerReady(Tracker2 tracker) {
                            tracker.fillMap(new HashMap<>());
                        }
                    });
                }
            }
        });
    }

    public void login(final int i, final int i2) {
        // Same as login(int), but passes i2 through loginWithType.
        MainHandler.post(new Runnable() {
            public void run() {
                SocialAgent agent = DxVm.getInstance().getAgent(i);
                if (agent != null) {
                    agent.loginWithType(i2, new InfoCallback() {
                        @Override
                        public void onTrackerReady(Tracker2 tracker) {
                            tracker.fillMap(new HashMap<>());
                        }
                    });
                }
            }
        });
    }

    public void login(final int i, final InfoCallback iInfoCallback) {
        // Unlike the other overloads, a missing agent is reported by calling the callback with
        // null. The callback must accept a null tracker and must not itself be null.
        MainHandler.post(new Runnable() {
            public void run() {
                SocialAgent agent = DxVm.getInstance().getAgent(i);
                if (agent != null) {
                    agent.login(iInfoCallback);
                } else {
                    iInfoCallback.onTrackerReady(null);
                }
            }
        });
    }

    public void logout(final int i) {
        // Posted to the main thread and ignored for unknown types. openApplication below follows
        // the same pattern.
        MainHandler.post(new Runnable() {
            public void run() {
                SocialAgent agent = DxVm.getInstance().getAgent(i);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    public void openApplication(final int i) {
        MainHandler.post(new Runnable() {
            public void run() {
                SocialAgent agent = DxVm.getInstance().getAgent(i);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    public void openWxCustomer(final String str, final String str2, final InfoCallback iInfoCallback) {
        MainHandler.post(new Runnable() {
            public void run() {
                // Always targets type 1. A missing agent is reported by passing null to the
                // callback.
                SocialAgent agent = DxVm.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(str, str2, iInfoCallback);
                } else {
                    iInfoCallback.onTrackerReady(null);
                }
            }
        });
    }

    public void registerWxConfigCallback(StringCallback iStringCallback) {
        // The list is created on first use. A null callback is ignored.
        if (this.wxConfigCallbacks == null) {
            this.wxConfigCallbacks = new CopyOnWriteArrayList();
        }
        if (iStringCallback != null) {
            // If wxAppid is already non-empty, the callback runs at once on the calling thread and
            // is not queued. Otherwise it waits for setWxAppid.
            if (TextUtils.isEmpty(this.wxAppid)) {
                this.wxConfigCallbacks.add(iStringCallback);
            } else {
                iStringCallback.onResult(this.wxAppid);
            }
        }
    }

    public void setUserInfo(int i, HashMap<String, String> hashMap) {
        // Runs on the caller's thread. An unknown type ignores the map.
        SocialAgent agent = getInstance().getAgent(i);
        if (agent != null) {
            agent.setUserInfo(hashMap);
        }
    }

    public void setWxAppid(String str) {
        // Stores the value and then flushes queued callbacks. An empty value is still passed to
        // every queued callback, which removes them from the queue.
        this.wxAppid = str;
        notifyWxConfigCallbacks();
    }

    public void share(final HashMap<String, String> hashMap) {
        // Posted to the main thread. As in invite, the type comes from a map entry parsed as an
        // integer. The result handler logs the tracker's last event and ignores a null tracker.
        MainHandler.post(new Runnable() {
            public void run() {
                if (hashMap != null && ((String) hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 38))) != null) {
                    SocialAgent agent = DxVm.getInstance().getAgent(Integer.parseInt((String) hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 131))));
                    if (agent != null) {
                        agent.share(hashMap, new InfoCallback() {
                            @Override
                            public void onTrackerReady(Tracker2 tracker) {
                                if (tracker != null) {
                                    String lastEvent = tracker.getLastEvent();
                                    Log.i(HexDecryptUtils.decrypt(new byte[]{}, 4), lastEvent);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public void updateUserInfo(final int i, final int i2) {
        MainHandler.post(new Runnable() {
            public void run() {
                SocialAgent agent = DxVm.getInstance().getAgent(i);
                if (agent == null) {
                    return;
                }
                // An i2 of 0 selects plain updateUserInfo. Any other value goes to
                // updateUserInfoWithType. Both handlers call fillMap directly, so they expect a
                // non-null tracker.
                if (i2 == 0) {
                    agent.updateUserInfo(new InfoCallback() {
                        @Override
                        public void onTrackerReady(Tracker2 tracker) {
                            tracker.fillMap(new HashMap<>());
                        }
                    });
                } else {
                    agent.updateUserInfoWithType(new InfoCallback() {
                        @Override
                        public void onTrackerReady(Tracker2 tracker) {
                            tracker.fillMap(new HashMap<>());
                        }
                    }, i2);
                }
            }
        });
    }

    public void updateUserInfo(int i, final InfoCallback iInfoCallback) {
        // i is copied into a final local so the Runnable can capture it. A missing agent is
        // reported by passing null to the callback.
        final int i2 = i;
        MainHandler.post(new Runnable() {
            public void run() {
                SocialAgent agent = DxVm.getInstance().getAgent(i2);
                if (agent != null) {
                    agent.updateUserInfo(iInfoCallback);
                } else {
                    iInfoCallback.onTrackerReady(null);
                }
            }
        });
    }
}
