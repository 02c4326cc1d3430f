/*
 * Describes the proxy that JxBrowserUtils.updateProxyConfiguration applies to every profile, going
 * by what the tests check. When useProxy is false a profile gets a direct connection. When it is
 * true the profile gets custom rules containing "host:port". User name and password go out on
 * proxy challenges only when useProxyAuth is true. Equality over all six fields lets an update
 * equal to the current one leave each profile's proxy config object untouched.
 */
package jxbrowser.util;

import java.util.Objects;

public class ProxyConfig {

    private final boolean useProxy;
    private final String proxyHost;
    private final int proxyPort;
    /**
     * This flag alone decides whether credentials are sent: with false, even a filled-in user name
     * and password draw no answer.
     */
    private final boolean useProxyAuth;
    private final String userName;
    private final String password;

    public ProxyConfig(boolean useProxy, String proxyHost, int proxyPort,
                       boolean useProxyAuth, String userName, String password) {
        this.useProxy = useProxy;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.useProxyAuth = useProxyAuth;
        this.userName = userName;
        this.password = password;
    }

    public boolean isUseProxy() {
        return useProxy;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public boolean isUseProxyAuth() {
        return useProxyAuth;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Every field counts, so changing only the credentials still makes an unequal config and
     * triggers a real update.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProxyConfig)) {
            return false;
        }
        ProxyConfig other = (ProxyConfig) o;
        return useProxy == other.useProxy
                && proxyPort == other.proxyPort
                && useProxyAuth == other.useProxyAuth
                && Objects.equals(proxyHost, other.proxyHost)
                && Objects.equals(userName, other.userName)
                && Objects.equals(password, other.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(useProxy, proxyHost, proxyPort, useProxyAuth, userName, password);
    }
}
