// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.net.proxy;

public interface ProxyConfig {
}
