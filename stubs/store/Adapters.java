// Stand-in for datatransport's event-store pieces that are private there: its row reader
// interface and its "proto" encoding.
package store;

import com.google.android.datatransport.Encoding;

public class Adapters {
    public static final Encoding ENCODING = Encoding.of("proto");

    public interface Reader {
        Object read(Object source);
    }
}
