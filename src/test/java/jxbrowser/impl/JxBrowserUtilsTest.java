/*
 * Tests JxBrowserUtils's profile reuse, browser defaults, proxy switching, answers to logins and
 * shutdown. Since Engine.newInstance throws, startEngine writes JxBrowserUtils's private static
 * fields by reflection to mimic a finished initialize. stopEngine clears them again, along with
 * the profile map, after every test so that no profile carries over. Tests then read profiles by
 * index, which follows creation order because the engine appends each new profile to its list.
 */
package jxbrowser.impl;

import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.net.callback.AuthenticateCallback;
import com.teamdev.jxbrowser.net.callback.BeforeSendUploadDataCallback;
import com.teamdev.jxbrowser.net.proxy.CustomProxyConfig;
import com.teamdev.jxbrowser.net.proxy.DirectProxyConfig;
import com.teamdev.jxbrowser.profile.Profile;

import java.awt.Dimension;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jxbrowser.callback.network.BeforeSendUploadDataCompositeCallbackDelegate;
import jxbrowser.util.JxBrowserConfiguration;
import jxbrowser.util.JxBrowserNotInitializedException;
import jxbrowser.util.ProxyConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class JxBrowserUtilsTest {

    /**
     * Also used by JxBrowserViewTest through startEngine; useProxy false means a direct
     * connection.
     */
    static final ProxyConfig NO_PROXY = new ProxyConfig(false, null, 0, false, null, null);
    /**
     * The blank language ends up as a null accept-language, while useAuth with login and secret
     * makes site challenges answerable.
     */
    private static final JxBrowserConfiguration SITE_AUTH = new JxBrowserConfiguration(" ", true, "login", "secret");

    private Engine engine;

    // The engine can't start here: tests begin behind the start, as if initialize had run.
    static Engine startEngine() throws ReflectiveOperationException {
        Engine engine = new Engine();
        setField("engine", engine);
        setField("initialized", true);
        // This runs after engine and initialized are set, so the update reaches a started engine
        // and records a current proxy config.
        JxBrowserUtils.updateProxyConfiguration(NO_PROXY);
        return engine;
    }

    static void stopEngine() throws ReflectiveOperationException {
        setField("engine", null);
        setField("initialized", false);
        // proxyConfig goes back to null so the next test starts with no proxy recorded, as before
        // any update.
        setField("proxyConfig", null);
        ((Map<?, ?>) field("PROFILES").get(null)).clear();
    }

    /**
     * The field names are looked up as strings, so renaming them in JxBrowserUtils breaks these
     * tests only at run time, with NoSuchFieldException.
     */
    private static Field field(String name) throws NoSuchFieldException {
        Field field = JxBrowserUtils.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void setField(String name, Object value) throws ReflectiveOperationException {
        // The fields are static, so the target object is null.
        field(name).set(null, value);
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        engine = startEngine();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        stopEngine();
    }

    /**
     * An index equals creation order, because each new profile is appended to the engine's list
     * and a reused one adds nothing.
     */
    private Profile profile(int index) {
        return engine.profiles().list().get(index);
    }

    @Test
    public void createKeepsOneProfilePerIdAndConfiguration() throws Exception {
        JxBrowser browser = JxBrowserUtils.create("main", SITE_AUTH);
        JxBrowserUtils.create("main", SITE_AUTH);
        // The second create has an equal id and configuration, so it reuses the profile and the
        // count stays at 1.
        assertEquals(1, engine.profiles().list().size());
        JxBrowserUtils.create("main", new JxBrowserConfiguration("de-DE", false, null, null));
        JxBrowserUtils.create("other", SITE_AUTH);
        // A new configuration under the same id and a new id with the same configuration each add
        // one profile: 1 + 2 = 3.
        assertEquals(3, engine.profiles().list().size());
        // A profile is found again by its name once the map of profiles is gone.
        ((Map<?, ?>) field("PROFILES").get(null)).clear();
        JxBrowserUtils.create("main", SITE_AUTH);
        assertEquals(3, engine.profiles().list().size());

        // create gives each browser a size of 1920 by 1080.
        assertEquals(new Dimension(1920, 1080), browser.getBrowser().size());
        Profile profile = profile(0);
        // Creating a profile turns off its spell checker, which starts enabled.
        assertFalse(profile.spellChecker().isEnabled());
        // SITE_AUTH's " " language leaves accept-language null, while "de-DE" is passed through to
        // profile 1.
        assertNull(profile.network().acceptLanguage());
        assertEquals("de-DE", profile(1).network().acceptLanguage());
        assertTrue(profile.network().get(BeforeSendUploadDataCallback.class)
                instanceof BeforeSendUploadDataCompositeCallbackDelegate);
        // With NO_PROXY applied, a new profile ends up with a direct proxy config.
        assertTrue(profile.proxy().config() instanceof DirectProxyConfig);
    }

    @Test
    public void createBeforeTheEngineStartedFails() throws ReflectiveOperationException {
        // Only the flag is cleared while the engine field stays set, which shows the flag alone
        // blocks create.
        setField("initialized", false);
        try {
            JxBrowserUtils.create();
            fail();
        } catch (RuntimeException e) {
            // The checked JxBrowserNotInitializedException arrives as the cause of an unchecked
            // exception.
            assertTrue(e.getCause() instanceof JxBrowserNotInitializedException);
        }
    }

    @Test
    public void initializeOnceStartedChangesNothing() throws Exception {
        // Once started, initialize is ignored: the proxy below stays direct even though this
        // config turns a proxy on.
        JxBrowserUtils.initialize(new File("unused"), new ProxyConfig(true, "proxy.test", 3128, false, null, null), false);
        JxBrowserUtils.create("main", SITE_AUTH);
        assertTrue(profile(0).proxy().config() instanceof DirectProxyConfig);
    }

    /**
     * Calls the profile's authenticate callback with a challenge whose isProxy gives
     * proxyChallenge, and records each "user/password" pair passed to authenticate. An empty list
     * means no answer.
     */
    private static List<String> answers(Profile profile, boolean proxyChallenge) {
        List<String> answers = new ArrayList<>();
        profile.network().get(AuthenticateCallback.class)
                .on(() -> proxyChallenge, (user, password) -> answers.add(user + "/" + password));
        return answers;
    }

    @Test
    public void authenticationAnswersSiteAndProxyChallenges() {
        JxBrowserUtils.create("site", SITE_AUTH);
        JxBrowserUtils.create("open", JxBrowserConfiguration.createDefault());
        // Under NO_PROXY a proxy challenge gets no answer even from the site-auth profile, and the
        // default profile answers no site challenge.
        assertEquals(0, answers(profile(0), true).size());
        assertEquals("[login/secret]", answers(profile(0), false).toString());
        assertEquals(0, answers(profile(1), false).size());

        JxBrowserUtils.updateProxyConfiguration(new ProxyConfig(true, "proxy.test", 3128, true, "user", "pass"));
        // Profiles made before the update answer proxy challenges with the new proxy credentials,
        // while site challenges still get login/secret.
        assertEquals("[user/pass]", answers(profile(0), true).toString());
        assertEquals("[login/secret]", answers(profile(0), false).toString());
        assertEquals(0, answers(profile(1), false).size());
        JxBrowserUtils.updateProxyConfiguration(new ProxyConfig(true, "proxy.test", 3128, false, "user", "pass"));
        // The same user and pass with useProxyAuth false draw no answer.
        assertEquals(0, answers(profile(0), true).size());
    }

    @Test
    public void updateProxyConfigurationSwitchesEveryProfile() {
        JxBrowserUtils.create("one", SITE_AUTH);
        JxBrowserUtils.create("two", SITE_AUTH);
        JxBrowserUtils.updateProxyConfiguration(new ProxyConfig(true, "proxy.test", 3128, false, null, null));
        for (Profile profile : engine.profiles().list()) {
            // Every existing profile, not just new ones, gets rules containing "proxy.test:3128".
            assertTrue(((CustomProxyConfig) profile.proxy().config()).proxyRules().contains("proxy.test:3128"));
        }
        Object config = profile(0).proxy().config();
        JxBrowserUtils.updateProxyConfiguration(new ProxyConfig(true, "proxy.test", 3128, false, null, null));
        // An update equal to the current config keeps the very same config object, so an unchanged
        // proxy is not reapplied.
        assertSame(config, profile(0).proxy().config());
    }

    @Test
    public void shutdownClosesTheEngine() {
        // shutdown closes the engine that startEngine placed in JxBrowserUtils.
        JxBrowserUtils.shutdown();
        assertTrue(engine.isClosed());
    }
}
