/*
 * Swing component that wraps the engine's BrowserView for one JxBrowser and fills itself with that
 * view. Listener registrations made on this component are passed to the inner view instead, and
 * Ctrl plus the mouse wheel zooms the page.
 */
package jxbrowser.impl;

import com.teamdev.jxbrowser.view.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;

public class JxBrowserView extends JComponent {

    private final BrowserView browserView;
    private final JxBrowser browser;

    public JxBrowserView(JxBrowser browser) {
        this.browser = browser;
        setLayout(new BorderLayout());
        browserView = BrowserView.newInstance(browser.getBrowser());
        // Ctrl + mouse wheel zooms the page.
        browserView.addMouseWheelListener(e -> {
                    // Requires the Ctrl modifier alone; Ctrl with Shift, for example, does
                    // nothing. Negative rotation (scrolling up) zooms in, and any other value,
                    // zero included, zooms out.
                    if (e.getModifiers() == InputEvent.CTRL_MASK) {
                        if (e.getPreciseWheelRotation() < 0) {
                            browser.zoomIn();
                        } else {
                            browser.zoomOut();
                        }
                    }
                }
        );
        // Added without a constraint, so BorderLayout places it in the center and it fills the
        // component.
        add(browserView);
    }

    public JxBrowser getBrowser() {
        return browser;
    }

    public BrowserView getBrowserView() {
        return browserView;
    }

    @Override
    public void addMouseListener(MouseListener l) {
        // Registers on the inner view, not on this wrapper, so the listener receives the events
        // the view handles. The other add-listener overrides below do the same.
        browserView.addMouseListener(l);
    }

    @Override
    public void addKeyListener(KeyListener l) {
        browserView.addKeyListener(l);
    }

    @Override
    public void addComponentListener(ComponentListener l) {
        browserView.addComponentListener(l);
    }

    @Override
    public void addMouseMotionListener(MouseMotionListener l) {
        browserView.addMouseMotionListener(l);
    }

    @Override
    public void addMouseWheelListener(MouseWheelListener l) {
        browserView.addMouseWheelListener(l);
    }
}
