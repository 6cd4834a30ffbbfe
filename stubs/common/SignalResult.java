// Stand-in for a datatransport or ads SDK internal (R8-renamed; not served in this shape), the
// members CursorJsonAdapter uses.
package common;

import org.json.JSONObject;

import java.util.Map;

public class SignalResult {
    public Request request;
    public Object signals;
    public Response response;

    public static class Request {
        public String adRequestUrl;
        public String adRequestPostBody;
        public String baseUrl;
        public JSONObject flags;
    }

    public static class Response {
        public String body;
        public Map<String, String> headers;
        public int responseCode;
        public long latency;
    }
}
