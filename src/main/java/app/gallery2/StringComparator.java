/*
 * Compares two objects as Strings by natural String order; both must be Strings, or the casts
 * throw ClassCastException. The constructor argument is not kept.
 */
package app.gallery2;

import java.util.Comparator;

public class StringComparator implements Comparator
{
 public StringComparator (gallerydata.GalleryLoaderTask picker)
 {
 }
 @Override
 public int compare (Object s, Object o1)
 {
  return ((String) s).compareTo((String) o1);
 }
}
