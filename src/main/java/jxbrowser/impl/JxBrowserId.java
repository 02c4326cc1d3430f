/*
 * Pairs a browser id with a configuration as an immutable value compared field by field. Equal
 * pairs have equal hashes, so they meet on one hash-map entry. ProfileStorage.profileName also
 * turns all of their fields into one stable profile name.
 */
package jxbrowser.impl;

import java.util.Objects;

import jxbrowser.util.JxBrowserConfiguration;

/** Keys a profile: a browser id with the configuration its browsers are made with. */
public class JxBrowserId {

    private final String browserId;
    private final JxBrowserConfiguration browserConfiguration;

    public JxBrowserId(String browserId, JxBrowserConfiguration browserConfiguration) {
        this.browserId = browserId;
        this.browserConfiguration = browserConfiguration;
    }

    public String getBrowserId() {
        return browserId;
    }

    public JxBrowserConfiguration getBrowserConfiguration() {
        return browserConfiguration;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument or any other class gives false, never an exception.
        if (!(o instanceof JxBrowserId)) {
            return false;
        }
        JxBrowserId other = (JxBrowserId) o;
        // Objects.equals lets a null id or a null configuration match only another null. The
        // configuration's own equals settles the second half.
        return Objects.equals(browserId, other.browserId)
                && Objects.equals(browserConfiguration, other.browserConfiguration);
    }

    @Override
    public int hashCode() {
        return Objects.hash(browserId, browserConfiguration);
    }
}
