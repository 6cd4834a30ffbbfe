// Stand-in for the SDK's JSON reader interface (R8-renamed).
package shared;

import org.json.JSONObject;

public interface JsonDeserializer {
    Object fromJson(JSONObject object);
}
