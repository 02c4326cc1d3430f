/*
 * Starts the engine with its folder under target and no proxy, creates one browser with default
 * settings, and shows it in a 1024 by 768 Swing window.
 */
package example;

import java.io.File;

import javax.swing.JFrame;

import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserUtils;
import jxbrowser.impl.JxBrowserView;
import jxbrowser.util.ProxyConfig;

/** Starts the engine, makes a browser and shows it in a window. */
public class JxBrowserExample {

    public static void main(String[] args) throws Exception {
        // Initialize must come first, because create throws when the engine has not started.
        JxBrowserUtils.initialize(new File("target/chromium"), new ProxyConfig(false, null, 0, false, null, null), false);
        JxBrowser browser = JxBrowserUtils.create();
        JFrame frame = new JFrame("JxBrowser");
        frame.add(new JxBrowserView(browser));
        frame.setSize(1024, 768);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setVisible(true);
    }
}
