/*
 * Runs one shared Chromium engine and hands out browsers built on it. initialize must run first to
 * build the engine. Every later create or asyncCreate call goes through createBrowser, which
 * reuses or creates a profile for each browser id and configuration pair, configures that profile
 * once, then applies per-browser settings. updateProxyConfiguration reapplies proxy and
 * authentication setup to every cached profile, and shutdown closes the engine. The PROFILES map
 * also serves as the lock guarding engine, proxyConfig and initialized.
 */
package jxbrowser.impl;

import com.teamdev.jxbrowser.VersionInfo;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.BrowserSettings;
import com.teamdev.jxbrowser.browser.WebRtcIpHandlingPolicy;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.Language;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.net.HttpHeader;
import com.teamdev.jxbrowser.net.HttpStatus;
import com.teamdev.jxbrowser.net.Scheme;
import com.teamdev.jxbrowser.net.TextData;
import com.teamdev.jxbrowser.net.UrlRequestJob;
import com.teamdev.jxbrowser.net.callback.AuthenticateCallback;
import com.teamdev.jxbrowser.net.callback.BeforeSendUploadDataCallback;
import com.teamdev.jxbrowser.net.callback.InterceptUrlRequestCallback;
import com.teamdev.jxbrowser.net.proxy.CustomProxyConfig;
import com.teamdev.jxbrowser.net.proxy.DirectProxyConfig;
import com.teamdev.jxbrowser.net.proxy.Proxy;
import com.teamdev.jxbrowser.profile.Profile;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import jxbrowser.callback.network.BeforeSendUploadDataCompositeCallbackDelegate;
import jxbrowser.util.JxBrowserConfiguration;
import jxbrowser.util.JxBrowserNotInitializedException;
import jxbrowser.util.ProxyConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.bridge.SLF4JBridgeHandler;

public class JxBrowserUtils {

    /**
     * Filled by decodeStrings during class initialization. It is declared before LOGGER, so it is
     * ready before any other static member reads from it.
     */
    private static final String[] STRINGS = decodeStrings();
    private static final Logger LOGGER = LoggerFactory.getLogger(JxBrowserUtils.class);
    /**
     * Cache of configured profiles, keyed by browser id plus configuration. JxBrowserId's equals
     * and hashCode therefore decide when two create calls share one profile.
     */
    private static final Map<JxBrowserId, Profile> PROFILES = new HashMap<>();
    /**
     * Written only by initialize, under the PROFILES lock, and null until then, which shutdown
     * checks for.
     */
    private static volatile Engine engine;
    /**
     * Proxy settings applied to newly configured profiles. It is replaced by
     * updateProxyConfiguration.
     */
    private static ProxyConfig proxyConfig;
    /**
     * Rejects a second initialize and lets createBrowser refuse calls made before the engine
     * exists. Nothing resets it, so the flag stays true even after shutdown.
     */
    private static boolean initialized = false;

    public static void initialize(File chromiumDirectory, ProxyConfig proxyConfig, boolean remoteDebuggingEnabled)
            throws ReflectiveOperationException {
        // All setup runs under the lock, so two concurrent calls cannot both build an engine.
        synchronized (PROFILES) {
            // A repeated call logs an error with the caller's stack and leaves the existing engine
            // and proxy settings untouched.
            if (initialized) {
                LOGGER.error(STRINGS[21]);
                Thread.dumpStack();
                return;
            }
            // Done before the engine starts, so the redirected logger's output during startup
            // already reaches SLF4J.
            installLogBridge();
            long startTime = System.currentTimeMillis();
            JxBrowserUtils.proxyConfig = proxyConfig;
            // The Chromium directory name includes the bundled Chromium version, so each version
            // gets its own directory, with the user data directory nested inside it.
            File chromiumDir = new File(chromiumDirectory, STRINGS[1] + VersionInfo.chromiumVersion());
            File userDataDir = new File(chromiumDir, STRINGS[8]);
            EngineOptions.Builder builder =
                    EngineOptions.newBuilder(RenderingMode.OFF_SCREEN)
                            .licenseKey(STRINGS[13])
                            .userDataDir(userDataDir.toPath())
                            .chromiumDir(chromiumDir.toPath())
                            .language(Language.ENGLISH_US)
                            .allowFileAccessFromFiles().disableWebSecurity()
                            .disableChromiumTraffic()
                            .disableGpu()
                            .enableAutoplay()
                            .disableTouchMenu();
            // When requested, remote debugging always listens on the fixed port 9222.
            if (remoteDebuggingEnabled) {
                builder.remoteDebuggingPort(9222);
            }
            // Extra Chromium command-line switches, added in this order.
            builder.addSwitch(STRINGS[22]);
            builder.addSwitch(STRINGS[25]);
            builder.addSwitch(STRINGS[19]);
            builder.addSwitch(STRINGS[17]);
            builder.addSwitch(STRINGS[15]);
            builder.addSwitch(STRINGS[9]);
            builder.addSwitch(STRINGS[26]);
            // Requests to this scheme that carry upload data get that data back as the response body.
            builder.addScheme(Scheme.of(STRINGS[4]),
                    params -> {
                        // Upload data must be TextData here. Its text is written back UTF-8
                        // encoded with status OK and one added header.
                        Optional<?> uploadData = params.uploadData();
                        if (uploadData.isPresent()) {
                            String data = ((TextData) uploadData.get()).data();
                            UrlRequestJob.Options.Builder options = UrlRequestJob.Options.newBuilder(HttpStatus.OK);
                            UrlRequestJob job =
                                    params.newUrlRequestJob(
                                            options.addHttpHeader(HttpHeader.of(STRINGS[3], STRINGS[24])).build());
                            job.write(data.getBytes(StandardCharsets.UTF_8));
                            job.complete();
                            return InterceptUrlRequestCallback.Response.intercept(job);
                        } else {
                            // A request without upload data is passed on unchanged.
                            return InterceptUrlRequestCallback.Response.proceed();
                        }
                    });
            EngineOptions engineOptions = builder.build();
            // Prepares the user data directory on disk before the engine opens it.
            ProfileStorage.prepareUserDataDir(engineOptions.userDataDir().toFile());
            engine = Engine.newInstance(engineOptions);
            initialized = true;
            // Elapsed time is truncated to whole seconds, so a 1500 ms start logs as 1.
            long duration = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime);
            LOGGER.info(STRINGS[12], duration);
        }
    }

    /**
     * Takes the lock, so closing cannot interleave with initialize or browser creation. Any
     * failure while closing is logged and swallowed. Cached profiles and the initialized flag are
     * left as they are.
     */
    public static void shutdown() {
        synchronized (PROFILES) {
            try {
                if (engine != null) {
                    engine.close();
                }
            } catch (Throwable t) {
                LOGGER.error("", t);
            }
        }
    }

    /**
     * Throws JxBrowserNotInitializedException before initialize. Browsers with equal id and
     * configuration share one profile, and only the first of them triggers profile configuration;
     * later ones receive only per-browser settings.
     */
    private static JxBrowser createBrowser(String browserId, JxBrowserConfiguration configuration)
            throws Throwable {
        synchronized (PROFILES) {
            if (!initialized) {
                throw new JxBrowserNotInitializedException();
            }
            Profile profile = PROFILES.computeIfAbsent(
                    new JxBrowserId(browserId, configuration), JxBrowserUtils::profileFor);
            Browser browser = profile.newBrowser();
            configureBrowser(browser);
            return new JxBrowser(browser);
        }
    }

    /**
     * Reuses an engine profile that already has the name ProfileStorage derives from the id, or
     * creates one, then configures it. It is called only through computeIfAbsent, so it always
     * runs under the PROFILES lock.
     */
    private static Profile profileFor(JxBrowserId id) {
        String profileName = ProfileStorage.profileName(id);
        Profile profile = engine.profiles().list().stream()
                .filter(p -> p.name().equals(profileName))
                .findFirst()
                .orElseGet(() -> engine.profiles().newProfile(profileName));
        configureProfile(profile, id.getBrowserConfiguration());
        return profile;
    }

    private static void configureProfile(Profile profile, JxBrowserConfiguration configuration) {
        profile.spellChecker().disable();
        // A null, empty or whitespace-only language is ignored, leaving the profile's
        // accept-language as it was.
        if (configuration.getAcceptedLanguage() != null
                && configuration.getAcceptedLanguage().trim().length() > 0) {
            profile.network().acceptLanguage(configuration.getAcceptedLanguage());
        }
        // Each configured profile gets its own new composite delegate for upload-data callbacks.
        profile.network().set(BeforeSendUploadDataCallback.class, new BeforeSendUploadDataCompositeCallbackDelegate());
        // Uses the class-wide proxy settings. If they are null, the assert fails when assertions
        // are enabled; otherwise isUseProxy throws a NullPointerException.
        configureProxy(profile, proxyConfig, configuration);
    }

    /**
     * Applied to every new browser, ending with a fixed 1920 by 1080 size.
     */
    private static void configureBrowser(Browser browser) {
        BrowserSettings browserSettings = browser.settings();
        browserSettings.defaultEncoding(STRINGS[10]);
        browserSettings.webRtcIpHandlingPolicy(WebRtcIpHandlingPolicy.DEFAULT);
        browserSettings.enableJavaScript();
        browserSettings.allowLoadingImagesAutomatically();
        browserSettings.enableImages();
        browserSettings.enablePlugins();
        browserSettings.enableLocalStorage();
        browserSettings.enableApplicationCache();
        browserSettings.allowRunningInsecureContent();
        browser.resize(1920, 1080);
    }

    /**
     * Sets the profile's proxy and replaces its authentication callback, so each call fully
     * overrides the previous setup. Proxy challenges use credentials from proxyConfig and server
     * challenges use the per-browser configuration. When the matching flag is off, the callback
     * returns without answering.
     */
    private static void configureProxy(
            Profile profile, ProxyConfig proxyConfig, JxBrowserConfiguration configuration) {
        assert proxyConfig != null : STRINGS[5];
        Proxy proxy = profile.proxy();
        if (proxyConfig.isUseProxy()) {
            proxy.config(
                    CustomProxyConfig.newInstance(
                            proxyKey(proxyConfig.getProxyHost(), proxyConfig.getProxyPort()),
                            STRINGS[18]));
            // The lambda captures this proxyConfig instance. That is why updateProxyConfiguration
            // reconfigures every profile instead of only swapping the field.
            profile.network().set(AuthenticateCallback.class, (params, action) -> {
                if (params.isProxy()) {
                    if (!proxyConfig.isUseProxyAuth()) {
                        return;
                    }
                    action.authenticate(proxyConfig.getUserName(), proxyConfig.getPassword());
                } else {
                    if (!configuration.isUseAuth()) {
                        return;
                    }
                    action.authenticate(configuration.getLogin(), configuration.getPassword());
                }
            });
        } else {
            // With a direct connection, proxy challenges are ignored and only server
            // authentication is answered.
            proxy.config(DirectProxyConfig.newInstance());
            profile.network().set(AuthenticateCallback.class, (params, action) -> {
                if (params.isProxy()) {
                    return;
                }
                if (!configuration.isUseAuth()) {
                    return;
                }
                action.authenticate(configuration.getLogin(), configuration.getPassword());
            });
        }
    }

    /**
     * Repeats host:port four times, each after its own prefix from the string table. For host h
     * and port 8080, the result holds four copies of h:8080.
     */
    private static String proxyKey(String proxyHost, int proxyPort) {
        String key = proxyHost + ":" + proxyPort;
        return new StringBuilder()
                .append(STRINGS[6]).append(key)
                .append(STRINGS[2]).append(key)
                .append(STRINGS[11]).append(key)
                .append(STRINGS[14]).append(key)
                .toString();
    }

    /**
     * Uses a fixed id from the string table and the default configuration.
     */
    public static void asyncCreate(JxBrowserCreationCallback creationCallback) {
        asyncCreate(STRINGS[0], JxBrowserConfiguration.createDefault(), creationCallback);
    }

    public static void asyncCreate(
            String browserId,
            JxBrowserConfiguration configuration,
            JxBrowserCreationCallback creationCallback) {
        // Each call starts a new named thread that creates the browser and reports to the
        // callback. Creation itself still serializes on the PROFILES lock.
        Runnable creationTask =
                new BrowserCreationTask(browserId, configuration, creationCallback);
        Thread creationThread = new Thread(creationTask, STRINGS[20]);
        creationThread.start();
    }

    public static JxBrowser create() {
        return create(STRINGS[7], JxBrowserConfiguration.createDefault());
    }

    public static JxBrowser create(String browserId) {
        return create(browserId, JxBrowserConfiguration.createDefault());
    }

    public static JxBrowser create(JxBrowserConfiguration browserConfiguration) {
        return create(STRINGS[0], browserConfiguration);
    }

    /**
     * Any failure, including the not-initialized exception, is rethrown wrapped in an unchecked
     * RuntimeException.
     */
    public static JxBrowser create(String browserId,
                                   JxBrowserConfiguration browserConfiguration) {
        try {
            return createBrowser(browserId, browserConfiguration);
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * A first or changed config (compared with equals) replaces the stored one and reapplies proxy
     * and authentication to every cached profile. An equal config does nothing. Profiles created
     * later pick up the stored value through configureProfile.
     */
    public static void updateProxyConfiguration(ProxyConfig proxyConfig) {
        synchronized (PROFILES) {
            if (JxBrowserUtils.proxyConfig == null || !JxBrowserUtils.proxyConfig.equals(proxyConfig)) {
                JxBrowserUtils.proxyConfig = proxyConfig;
                PROFILES.forEach((id, profile) -> configureProxy(profile, JxBrowserUtils.proxyConfig, id.getBrowserConfiguration()));
            }
        }
    }

    // Replaces the handlers of a java.util.logging logger obtained via reflection with an SLF4J bridge.
    private static void installLogBridge() throws ReflectiveOperationException {
        Class<?> loggerOwnerClass = Class.forName(STRINGS[23]);
        Method loggerAccessor = loggerOwnerClass.getDeclaredMethod(STRINGS[16]);
        // Access is opened only for this call and closed again right after.
        loggerAccessor.setAccessible(true);
        // The null receiver means the accessor must be static.
        java.util.logging.Logger julLogger = (java.util.logging.Logger) loggerAccessor.invoke(null);
        loggerAccessor.setAccessible(false);
        // Existing handlers are removed first, so records are only forwarded to SLF4J and not also
        // written by the old handlers.
        Stream.of(julLogger.getHandlers()).forEach(julLogger::removeHandler);
        julLogger.addHandler(new SLF4JBridgeHandler());
    }

    // Decodes the class's string table; each block holds entries prefixed by their length,
    // except the first entry whose length is given separately.
    private static String[] decodeStrings() {
        // The table holds 27 entries, and this class reads indices 0 through 26.
        String[] strings = new String[27];
        // The second block starts filling at the index where the first block stopped.
        int count = decodeBlock("", 4, strings, 0);
        decodeBlock("", 16, strings, count);
        return strings;
    }

    /**
     * Reads firstLength chars as one entry, then takes the next char's numeric value as the length
     * of the following entry, until the input runs out. For example, a block "abcd", then a char
     * of value 2, then "xy", with firstLength 4, yields the two entries abcd and xy before
     * decoding. Returns the next free index.
     */
    private static int decodeBlock(String packed, int firstLength, String[] strings, int count) {
        int length = firstLength;
        int index = 0;
        while (index < packed.length()) {
            strings[count++] = decode(packed.substring(index, index + length));
            index += length;
            if (index >= packed.length()) {
                return count;
            }
            length = packed.charAt(index);
            index++;
        }
        return count;
    }

    /**
     * XORs each char with keyAt of its position and interns the result, so equal entries share one
     * String instance.
     */
    private static String decode(String chunk) {
        char[] chars = chunk.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ keyAt(i));
        }
        return new String(chars).intern();
    }

    /**
     * The key cycles every seven positions, so position 7 uses the same value as position 0.
     */
    private static int keyAt(int position) {
        switch (position % 7) {
            case 0:
                return 86;
            case 1:
                return 58;
            case 2:
                return 55;
            case 3:
                return 49;
            case 4:
                return 97;
            case 5:
                return 3;
            default:
                return 16;
        }
    }

    public static boolean g;

    /**
     * Carries the arguments of one asyncCreate call onto its thread.
     */
    private static class BrowserCreationTask implements Runnable {
        private final String browserId;
        private final JxBrowserConfiguration configuration;
        private final JxBrowserCreationCallback callback;

        private BrowserCreationTask(String browserId, JxBrowserConfiguration configuration,
                                    JxBrowserCreationCallback callback) {
            this.browserId = browserId;
            this.configuration = configuration;
            this.callback = callback;
        }

        @Override
        public void run() {
            // An exception thrown by browserCreated itself is also caught here, so
            // browserCreationFailed can follow a successful creation. A failure inside
            // browserCreationFailed is only logged.
            try {
                callback.browserCreated(JxBrowserUtils.createBrowser(browserId, configuration));
            } catch (Throwable t) {
                LOGGER.error("", t);
                try {
                    callback.browserCreationFailed(t);
                } catch (Exception e) {
                    LOGGER.error("", e);
                }
            }
        }
    }
}
