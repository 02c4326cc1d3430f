// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.browser;

import java.awt.Dimension;

public class Browser {

    private final BrowserSettings settings = new BrowserSettings();
    private final Dimension size = new Dimension();
    private double zoomLevel;

    public BrowserSettings settings() {
        return settings;
    }

    /**
     * Only stores the size; JxBrowser also resizes the page.
     */
    public void resize(int width, int height) {
        size.setSize(width, height);
    }

    public Dimension size() {
        return new Dimension(size);
    }

    public double zoomLevel() {
        return zoomLevel;
    }

    public void zoomLevel(double zoomLevel) {
        this.zoomLevel = zoomLevel;
    }
}
