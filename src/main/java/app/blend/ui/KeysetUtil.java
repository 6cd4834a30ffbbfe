/*
 * Converts an internal keyset into a read-only summary of its keys and primary key ID, and
 * supplies small shared callback objects. buildKeyset flattens every key record from the keyset's
 * lists into entries holding status, ID and parameters. It then confirms that the primary key's ID
 * is among them before wrapping the list. Separate static instances of the class act as the
 * release callback, the default-value source and the result source, alongside constant attribute
 * arrays and shared state.
 */
package app.blend.ui;

import com.solrivo.ultimatephotomixer.R;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.SharedState;

import internal.DefaultFactory;
import internal.DefaultValueSource;
import internal.KeyParameters;
import internal.KeyRecord;
import internal.KeyStatus;
import internal.KeysetAnnotations;
import internal.KeysetData;
import internal.KeysetEntry;
import internal.KeysetInfo;
import internal.Releasable;
import internal.ReleaseCallback;
import internal.ResultSource;
import internal.SimpleCallback;

import results.ResultHandle;

public class KeysetUtil implements ReleaseCallback, DefaultValueSource, ResultSource, SimpleCallback {
    /**
     * These instances have no instance fields, so each of them behaves the same whichever role it
     * fills.
     */
    public static final KeysetUtil INSTANCE = new KeysetUtil();
    public static final DefaultFactory FACTORY = new DefaultFactory();
    public static final KeysetUtil VALUE_SOURCE = new KeysetUtil();
    public static final KeysetUtil RESULT_SOURCE = new KeysetUtil();
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final SharedState SHARED_STATE = new SharedState();
    public static final KeysetUtil RELEASE_CALLBACK = new KeysetUtil();
    public static final int[] COORDINATOR_LAYOUT_ATTRS = {R.attr.keylines, R.attr.statusBarBackground};
    public static final int[] COORDINATOR_LAYOUT_PARAMS_ATTRS = {android.R.attr.layout_gravity, R.attr.layout_anchor,
            R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge,
            R.attr.layout_keyline};

    public static KeysetInfo buildKeyset(KeysetData keyset) {
        Integer primaryId;
        ArrayList entries = new ArrayList();
        KeysetAnnotations annotations = keyset.annotations;
        // Entries keep the order in which the map yields its lists, and within each list the
        // records' own order.
        for (Object records : keyset.entries.values()) {
            for (KeyRecord record : (List<KeyRecord>) records) {
                // Mapping: a raw status of 3 becomes ENABLED, 4 becomes DISABLED and 5 becomes
                // DESTROYED; any other value, e.g. 2 or 6, gives null and throws below.
                int statusCode = record.status - 2;
                KeyStatus status = statusCode != 1 ? statusCode != 2 ? statusCode != 3 ? null : KeyStatus.DESTROYED : KeyStatus.DISABLED : KeyStatus.ENABLED;
                if (status == null) {
                    throw new IllegalStateException("Unknown key status");
                }
                int keyId = record.id;
                KeyParameters parameters = record.key.getParameters();
                entries.add(new KeysetEntry(status, keyId, parameters));
            }
        }
        KeyRecord primary = keyset.primary;
        // A keyset with no primary record gets a null primary ID, which skips the membership
        // check.
        if (primary != null) {
            primaryId = Integer.valueOf(primary.id);
        } else {
            primaryId = null;
        }
        try {
            if (primaryId != null) {
                int intValue = primaryId.intValue();
                int size = entries.size();
                int index = 0;
                // Linear scan. For entry IDs 7 then 9 and primary 9, the loop stops at index 1;
                // for primary 5 it reaches index 2 and throws.
                while (true) {
                    if (index >= size) {
                        throw new GeneralSecurityException("primary key ID is not present in entries");
                    } else if (((KeysetEntry) entries.get(index)).id == intValue) {
                        break;
                    } else {
                        index++;
                    }
                }
            }
            // The entry list is wrapped as unmodifiable, so callers cannot change it after the
            // check.
            return new KeysetInfo(annotations, Collections.unmodifiableList(entries), primaryId);
        } catch (GeneralSecurityException e2) {
            // The checked failure is rethrown unchecked, so callers see an IllegalStateException
            // with the GeneralSecurityException as its cause.
            throw new IllegalStateException(e2);
        }
    }

    @Override
    public Object getDefaultValue() {
        // Autoboxed, so callers receive the Integer -1.
        return -1;
    }

    @Override
    public ResultHandle getResult() {
        return null;
    }

    /**
     * An argument that does not implement Releasable makes the cast throw ClassCastException.
     */
    @Override
    public void onRelease(Object obj) {
        ((Releasable) obj).release();
    }
}
