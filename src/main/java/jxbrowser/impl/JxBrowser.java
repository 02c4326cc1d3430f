/*
 * Wraps a library Browser and moves its zoom level by exactly one per call, reading the current
 * level and writing back that level plus or minus one.
 */
package jxbrowser.impl;

import com.teamdev.jxbrowser.browser.Browser;

public class JxBrowser {

    private final Browser browser;

    public JxBrowser(Browser browser) {
        this.browser = browser;
    }

    public Browser getBrowser() {
        return browser;
    }

    public void zoomIn() {
        browser.zoomLevel(browser.zoomLevel() + 1);
    }

    public void zoomOut() {
        browser.zoomLevel(browser.zoomLevel() - 1);
    }
}
