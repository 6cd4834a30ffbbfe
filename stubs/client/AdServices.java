// Stand-in for a datatransport or ads SDK internal (R8-renamed; not served in this shape), the
// members CursorJsonAdapter uses.
package client;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AdServices {
    public static final AdServices INSTANCE = new AdServices();
    public final Utils utils = new Utils();

    public static class Utils {
        public JSONObject headersToJson(Map<String, String> headers) throws JSONException {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                json.put(header.getKey(), header.getValue());
            }
            return json;
        }
    }
}
