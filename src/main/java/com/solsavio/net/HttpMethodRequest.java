/*
 * An Apache HTTP request whose verb can be set at runtime and which can carry a body through its
 * entity-enclosing base class.
 */
package com.solsavio.net;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class HttpMethodRequest extends HttpEntityEnclosingRequestBase {
        private String method = "GET";

        public HttpMethodRequest() {
            super();
        }

        public HttpMethodRequest(final String uri) {
            super();
            setURI(URI.create(uri));
        }

        /**
         * Any string is accepted; getMethod returns it as the verb, and it is GET until this is
         * called.
         */
        public void setMethod(String method) {
            this.method = method;
        }

        public String getMethod() {
            return this.method;
        }
    
}
