package alroto.app.alroto;

import com.android.volley.toolbox.HurlStack;

/**
 * The app's one server setting: when the JVM system property server.url is set (say
 * http://localhost:8080/), every request goes to that base with its path and query unchanged;
 * when it is not set, each request goes to the address the code names.
 */
public class ServerSetting {

    public static String url(String address) {
        String base = System.getProperty("server.url");
        if (base == null) {
            return address;
        }
        return base.replaceAll("/+$", "") + address.replaceFirst("^https?://[^/]+", "");
    }

    // Volley's HTTP stack, sending each request to the address url() gives
    public static HurlStack stack() {
        return new HurlStack(ServerSetting::url);
    }
}
