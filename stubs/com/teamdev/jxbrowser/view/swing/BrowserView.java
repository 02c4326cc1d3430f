// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.view.swing;

import com.teamdev.jxbrowser.browser.Browser;

import javax.swing.JComponent;

public class BrowserView extends JComponent {

    /**
     * The browser is ignored here; JxBrowser's view shows it.
     */
    public static BrowserView newInstance(Browser browser) {
        return new BrowserView();
    }
}
