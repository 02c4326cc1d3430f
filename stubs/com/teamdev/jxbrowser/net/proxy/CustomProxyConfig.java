// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.net.proxy;

public final class CustomProxyConfig implements ProxyConfig {

    private final String proxyRules;

    private CustomProxyConfig(String proxyRules) {
        this.proxyRules = proxyRules;
    }

    /**
     * Drops the exceptions, which JxBrowser's config keeps.
     */
    public static CustomProxyConfig newInstance(String proxyRules, String exceptions) {
        return new CustomProxyConfig(proxyRules);
    }

    public String proxyRules() {
        return proxyRules;
    }
}
