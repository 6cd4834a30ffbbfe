// Stand-in for a datatransport or ads SDK internal (R8-renamed; not served in this shape), the
// members CursorJsonAdapter uses.
package common;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonSerializer {
    JSONObject serialize(Object data) throws JSONException;
}
