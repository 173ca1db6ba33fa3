package example.cdn.https;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;

/**
 * Stand-in for the server cdn.example, which can't be reached here: with
 * -Djava.protocol.handler.pkgs=example.cdn this handler answers https requests to that host with the
 * file named by the property app.config (default stubs/app-config.xml) from this machine.
 */
public class Handler extends URLStreamHandler {

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        if (!"cdn.example".equals(url.getHost())) {
            throw new UnknownHostException(url.getHost());
        }
        return new File(System.getProperty("app.config", "stubs/app-config.xml")).toURI().toURL().openConnection();
    }
}
