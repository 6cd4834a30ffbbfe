/*
 * Reads a template's SVG asset with a pull parser: width and height come from the svg element, and
 * each path element's d attribute becomes a Path, in document order. Other elements and attributes
 * are ignored; try-with-resources closes the stream whether or not parsing fails.
 */
package svg;

import android.content.Context;
import android.graphics.Path;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A collage template: its size and one SVG path per cell, read from
 * assets/collage/&lt;tab&gt;/&lt;position&gt;.svg (the layout tab and the layout's place in it).
 */
public class SvgItem {
    public float width;
    public float height;
    public final List<Path> paths = new ArrayList<>();

    public static SvgItem load(Context context, int tabIndex, int position) throws Exception {
        SvgItem item = new SvgItem();
        try (InputStream in = context.getAssets().open("collage/" + tabIndex + "/" + position + ".svg")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            // Walks every event to the end of the document; only start tags are used, so paths
            // nested in groups are still found.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("svg".equals(parser.getName())) {
                    // Units are not stripped, so a width such as 100px makes parseFloat throw, and
                    // so does a missing attribute.
                    item.width = Float.parseFloat(parser.getAttributeValue(null, "width"));
                    item.height = Float.parseFloat(parser.getAttributeValue(null, "height"));
                } else if ("path".equals(parser.getName())) {
                    // The cells follow the order of the path elements in the file.
                    item.paths.add(PathParser.createPathFromPathData(parser.getAttributeValue(null, "d")));
                }
            }
        }
        return item;
    }
}
