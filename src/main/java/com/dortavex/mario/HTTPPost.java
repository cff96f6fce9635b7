/*
 * Sends one HTTP request that carries the SMID application property as a header, and returns a
 * header field from the reply. MarioMidlet uses the result to decide whether ad mode is enabled,
 * and gets the single shared instance from instanse().
 */
package com.dortavex.mario;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HTTPPost {

    private static HTTPPost instance;
    private String url = "";

    public static HTTPPost instanse() {
        if (instance == null) {
            instance = new HTTPPost();
        }
        return instance;
    }

    /**
     * The method and headers must be set before openDataInputStream, which sends the request. The
     * finally block closes the streams and the connection even when reading throws, and the
     * IOException still reaches the caller.
     */
    public String HttpByPost() throws IOException {
        HttpConnection httpConnection = null;
        InputStream dis = null;
        OutputStream outputStream = null;
        try {
            httpConnection = (HttpConnection) Connector.open(url);
            httpConnection.setRequestMethod("");
            httpConnection.setRequestProperty("", ConfigValue.SmId);
            httpConnection.setRequestProperty("", "");
            outputStream = httpConnection.openOutputStream();
            StringBuffer s = new StringBuffer();
            int ch;
            dis = httpConnection.openDataInputStream();

            while ((ch = dis.read()) != -1) {
                s.append((char) ch);
            }
            return httpConnection.getHeaderField("");
        } finally {
            if (dis != null) {
                dis.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (httpConnection != null) {
                httpConnection.close();
            }
        }
    }
}
