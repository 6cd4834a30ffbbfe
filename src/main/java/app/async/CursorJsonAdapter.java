/*
 * Serves three unrelated roles behind one class: reading cursor rows into transport contexts,
 * turning a signal result into a request/response JSON object, and disposing a releasable buffer.
 * The methods keep no instance state, so INSTANCE and INSTANCE_B behave the same. The other static
 * fields are shared constants.
 */
package app.async;

import android.database.Cursor;
import android.util.Base64;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import com.solrivo.ultimatephotomixer.R;

import store.Adapters;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import client.AdClient;
import client.AdServices;

import common.IntFactory;
import common.ReleaseCallback;
import common.ReleasableBuffer;
import common.SignalHolder;
import common.SignalResult;
import common.AdConfig;
import common.JsonSerializer;

public class CursorJsonAdapter implements Adapters.Reader, ReleaseCallback, JsonSerializer {
   public static final int[] ATTRS = new int[]{R.attr.freezesAnimation, R.attr.loopCount};
   public static final CursorJsonAdapter INSTANCE = new CursorJsonAdapter();
   public static final IntFactory TYPE_ZERO = new IntFactory(0);
   public static final CursorJsonAdapter INSTANCE_B = new CursorJsonAdapter();
   public static final IntFactory TYPE_TWO = new IntFactory(2);
   public static final SignalHolder SIGNAL_SOURCE = new SignalHolder();

   public CursorJsonAdapter() {
   }

   /**
    * Kotlin's marker-argument constructor; it only delegates to the no-argument one.
    */
   public CursorJsonAdapter(kotlin.jvm.internal.DefaultConstructorMarker token) {
      this();
   }

   /**
    * Reads from the cursor's current position to its end, so a fresh cursor yields every row and
    * an empty one yields an empty list. The cursor is left exhausted and is not closed here.
    */
   @Override
   public Object read(Object o) {
      Cursor cursor = (Cursor)o;
      Encoding encoding = Adapters.ENCODING;
      ArrayList events = new ArrayList();

      while(cursor.moveToNext()) {
         TransportContext.Builder builder = TransportContext.builder();
         // Column 1 is the backend name, column 2 the priority code and column 3 the Base64
         // payload. Column 0 is not read.
         String backendName = cursor.getString(1);
         builder.setBackendName(backendName);
         // The stored int is turned back into a Priority by PriorityMapping, so it must be a value
         // that mapping knows.
         Priority priority = PriorityMapping.valueOf(cursor.getInt(2));
         builder.setPriority(priority);
         String encodedPayload = cursor.getString(3);
         // A null payload stays null.
         byte[] bytes = encodedPayload == null ? null : Base64.decode(encodedPayload, Base64.DEFAULT);
         builder.setExtras(bytes);
         events.add(builder.build());
      }

      return events;
   }

   /**
    * A data object that is not a SignalResult fails at the cast with ClassCastException. The
    * result has the shape {request: {...}, response: {body, headers, response_code, latency},
    * flags}, with flags copied from the request.
    */
   @Override
   public JSONObject serialize(Object data) throws JSONException {
      SignalResult result = (SignalResult)data;
      JSONObject interstitial = new JSONObject();
      JSONObject jsonRequest = new JSONObject();
      JSONObject jsonResponse = new JSONObject();
      // The ad request URL and POST body go into the request object only while the
      // INCLUDE_AD_REQUEST flag is true; base URL and signals are always written.
      if(((Boolean)AdClient.INSTANCE.flags.get(AdConfig.INCLUDE_AD_REQUEST)).booleanValue()) {
         jsonRequest.put("ad_request_url", result.request.adRequestUrl);
         jsonRequest.put("ad_request_post_body", result.request.adRequestPostBody);
      }

      jsonRequest.put("base_url", result.request.baseUrl);
      jsonRequest.put("signals", result.signals);
      jsonResponse.put("body", result.response.body);
      jsonResponse.put("headers", AdServices.INSTANCE.utils.headersToJson(result.response.headers));
      jsonResponse.put("response_code", result.response.responseCode);
      jsonResponse.put("latency", result.response.latency);
      interstitial.put("request", jsonRequest);
      interstitial.put("response", jsonResponse);
      interstitial.put("flags", result.request.flags);
      return interstitial;
   }

   /**
    * Hands cleanup to the buffer's dispose(), so the argument must be a ReleasableBuffer.
    */
   @Override
   public void release(Object data) {
      ((ReleasableBuffer)data).dispose();
   }
}
