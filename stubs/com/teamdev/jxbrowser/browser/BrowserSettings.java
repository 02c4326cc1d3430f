// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.browser;

/**
 * These setters store nothing; JxBrowser applies each setting.
 */
public class BrowserSettings {

    public void defaultEncoding(String encoding) {
    }

    public void webRtcIpHandlingPolicy(WebRtcIpHandlingPolicy policy) {
    }

    public void enableJavaScript() {
    }

    public void allowLoadingImagesAutomatically() {
    }

    public void enableImages() {
    }

    public void enablePlugins() {
    }

    public void enableLocalStorage() {
    }

    public void enableApplicationCache() {
    }

    public void allowRunningInsecureContent() {
    }
}
