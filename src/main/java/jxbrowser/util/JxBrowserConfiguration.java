/*
 * Holds the settings a profile is built with: an accept-language, whether site logins are
 * answered, and the login and password used for them. The tests show that a blank language leaves
 * the profile's accept-language null, and that the credentials go out only on non-proxy challenges
 * when useAuth is true. Instances are immutable and compare on all four fields.
 */
package jxbrowser.util;

import java.util.Objects;

public class JxBrowserConfiguration {

    private final String acceptedLanguage;
    private final boolean useAuth;
    private final String login;
    private final String password;

    public JxBrowserConfiguration(String acceptedLanguage, boolean useAuth, String login, String password) {
        this.acceptedLanguage = acceptedLanguage;
        this.useAuth = useAuth;
        this.login = login;
        this.password = password;
    }

    public static JxBrowserConfiguration createDefault() {
        // All nulls with useAuth false; a profile made from it answers no site challenge.
        return new JxBrowserConfiguration(null, false, null, null);
    }

    public String getAcceptedLanguage() {
        return acceptedLanguage;
    }

    public boolean isUseAuth() {
        return useAuth;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The password counts too, so two configurations differing only in password are separate keys
     * and lead to separate profiles.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof JxBrowserConfiguration)) {
            return false;
        }
        JxBrowserConfiguration other = (JxBrowserConfiguration) o;
        return useAuth == other.useAuth
                && Objects.equals(acceptedLanguage, other.acceptedLanguage)
                && Objects.equals(login, other.login)
                && Objects.equals(password, other.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(acceptedLanguage, useAuth, login, password);
    }
}
