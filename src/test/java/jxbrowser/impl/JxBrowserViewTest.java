/*
 * Checks JxBrowserView's input handling on its inner BrowserView. Ctrl with a wheel turn toward
 * the user (negative rotation) zooms in by one, a positive rotation zooms out by one, and a wheel
 * turn without Ctrl leaves zoom alone. A mouse listener added to JxBrowserView also receives
 * clicks dispatched on the inner view.
 */
package jxbrowser.impl;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import jxbrowser.util.JxBrowserConfiguration;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class JxBrowserViewTest {

    @After
    public void tearDown() throws ReflectiveOperationException {
        // startEngine runs inside the test, so the reflective reset here keeps later tests from
        // seeing this profile.
        JxBrowserUtilsTest.stopEngine();
    }

    /**
     * Uses unit scrolling with one unit per notch; only the modifiers and the sign of the rotation
     * vary.
     */
    private static void wheel(JxBrowserView view, int modifiers, int rotation) {
        view.getBrowserView().dispatchEvent(new MouseWheelEvent(view.getBrowserView(), MouseEvent.MOUSE_WHEEL, 0,
                modifiers, 0, 0, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
    }

    @Test
    public void ctrlWheelZoomsAndListenersReachTheBrowserView() throws ReflectiveOperationException {
        JxBrowserUtilsTest.startEngine();
        JxBrowserView view = new JxBrowserView(JxBrowserUtils.create("view", JxBrowserConfiguration.createDefault()));
        wheel(view, InputEvent.CTRL_DOWN_MASK, -1);
        wheel(view, InputEvent.CTRL_DOWN_MASK, -1);
        // Two Ctrl wheel turns of -1 from level 0: 0 + 1 + 1 = 2.
        assertEquals(2, view.getBrowser().getBrowser().zoomLevel(), 0);
        wheel(view, InputEvent.CTRL_DOWN_MASK, 1);
        // One Ctrl turn of +1 brings 2 down to 1.
        assertEquals(1, view.getBrowser().getBrowser().zoomLevel(), 0);
        wheel(view, 0, 1);
        // Without the Ctrl mask the wheel does not touch zoom, so the level stays 1.
        assertEquals(1, view.getBrowser().getBrowser().zoomLevel(), 0);

        List<MouseEvent> clicks = new ArrayList<>();
        view.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                clicks.add(e);
            }
        });
        view.getBrowserView().dispatchEvent(
                new MouseEvent(view.getBrowserView(), MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        // The click was dispatched on the inner view yet reached the listener added to the outer
        // view.
        assertEquals(1, clicks.size());
    }
}
