// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.net.proxy;

public final class DirectProxyConfig implements ProxyConfig {

    public static DirectProxyConfig newInstance() {
        return new DirectProxyConfig();
    }
}
