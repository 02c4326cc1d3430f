// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.net.proxy;

public class Proxy {

    /**
     * Starts direct; JxBrowser defaults to system proxy settings.
     */
    private ProxyConfig config = DirectProxyConfig.newInstance();

    public void config(ProxyConfig config) {
        this.config = config;
    }

    public ProxyConfig config() {
        return config;
    }
}
