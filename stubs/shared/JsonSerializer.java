// Stand-in for the SDK's JSON writer interface (R8-renamed).
package shared;

import org.json.JSONObject;

public interface JsonSerializer {
    JSONObject toJson(Object object);
}
