// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.net.callback;

import com.teamdev.jxbrowser.net.UrlRequestJob;

import java.util.Optional;

public interface InterceptUrlRequestCallback {

    Response on(Params params);

    interface Params {

        Optional<?> uploadData();

        UrlRequestJob newUrlRequestJob(UrlRequestJob.Options options);
    }

    final class Response {

        /**
         * intercept drops the job here; JxBrowser's response carries it.
         */
        public static Response intercept(UrlRequestJob job) {
            return new Response();
        }

        public static Response proceed() {
            return new Response();
        }
    }
}
