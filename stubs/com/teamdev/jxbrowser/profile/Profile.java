// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.profile;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.net.proxy.Proxy;

import java.util.HashMap;
import java.util.Map;

public class Profile {

    private final String name;
    private final SpellChecker spellChecker = new SpellChecker();
    private final Network network = new Network();
    private final Proxy proxy = new Proxy();

    public Profile(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    /**
     * Returns a plain Browser linked to nothing, while JxBrowser opens the browser inside this
     * profile.
     */
    public Browser newBrowser() {
        return new Browser();
    }

    public SpellChecker spellChecker() {
        return spellChecker;
    }

    public Network network() {
        return network;
    }

    public Proxy proxy() {
        return proxy;
    }

    public static class SpellChecker {

        private boolean enabled = true;

        public void disable() {
            enabled = false;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class Network {

        private final Map<Class<?>, Object> callbacks = new HashMap<>();
        private String acceptLanguage;

        public void acceptLanguage(String acceptLanguage) {
            this.acceptLanguage = acceptLanguage;
        }

        public String acceptLanguage() {
            return acceptLanguage;
        }

        public <T> void set(Class<T> callbackClass, T callback) {
            callbacks.put(callbackClass, callback);
        }

        public <T> T get(Class<T> callbackClass) {
            return callbackClass.cast(callbacks.get(callbackClass));
        }
    }
}
