/*
 * Reads the device's photos from MediaStore into static, shared collections grouped by album.
 * loadImages scans images newest first, skips missing, extension-less and GIF files, and files
 * each photo under its bucket name in albums while recording each new bucket once in albumNames.
 * The list it returns is new each call. albums and albumNames persist across calls and are added
 * to without being reset, and clearAll empties all four static collections.
 */
package app.gallery2;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import models.PhotoModel;
import app.util2.PhotoOperations;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryCache
{
 /**
  * Not filled by loadImages; only cleared by clearAll.
  */
 public static List<PhotoModel> allImages = new ArrayList<PhotoModel>();
 public static List<PhotoModel> images;
 public static Map<String, List<PhotoModel>> albums;
 public static List<String> albumNames;
 /**
  * Runs once when the class loads, so images, albums and albumNames are never null afterwards
  * unless reassigned elsewhere.
  */
 static
 {
  if (images == null)
  {
   images = new ArrayList<PhotoModel>();
  }
  if (albums == null)
  {
   albums = new HashMap<String, List<PhotoModel>>();
  }
  if (albumNames == null)
  {
   albumNames = new ArrayList<String>();
  }
 }
 /**
  * Returns an empty list when the query gives no cursor. Otherwise it returns every kept photo in
  * DATE_MODIFIED descending order, appending each one to its bucket's list in albums as well.
  */
 public static ArrayList<PhotoModel> loadImages (Activity activity)
 {
  ArrayList<PhotoModel> all = new ArrayList<PhotoModel>();
  final String[] columns =
  { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.ORIENTATION };
  final String orderBy = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
  // Sorting by DATE_MODIFIED DESC puts the newest photos first in both the returned list and each
  // album.
  Cursor imagecursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);
  if (imagecursor == null)
  {
   return all;
  }
  // These two lookups sit outside the per-row try, so a missing column throws
  // IllegalArgumentException from loadImages itself.
  int image_column_index = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
  int bucket_column_index = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
  while (imagecursor.moveToNext())
  {
   try
   {

    PhotoModel imageItem = new PhotoModel();

    imageItem.path = imagecursor.getString(image_column_index);
    imageItem.bucketName = imagecursor.getString(bucket_column_index);
    // Looked up per row; orientation is kept as the string the cursor returns.
    imageItem.orientation = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
    Log.d("c", "orientation=" + imageItem.orientation);

    // Example: /x/a.GIF exists but is skipped because the check ignores case; /x/noext is skipped
    // if getFileExtension returns null; a path whose file is gone is skipped too.
    File image = new File(imageItem.path);
    // only existing files with an extension, GIFs excluded
    if (image.exists() && image.getName() != null && PhotoOperations.getFileExtension(image.getName()) != null)
    {
     if (PhotoOperations.getFileExtension(image.getName()).equalsIgnoreCase("GIF"))
     {
      continue;
     }
    }
    else
    {
     continue;
    }
    // The bucket name is the map key, so photos from the same folder share one list; a null bucket
    // name also works as a HashMap key.
    List<PhotoModel> al = albums.get(imageItem.bucketName);

    if (al == null)
    {
     al = new ArrayList<PhotoModel>();
     albums.put(imageItem.bucketName, al);
     // Added only when the bucket is first seen, so albumNames holds each bucket once, in order of
     // its newest photo.
     albumNames.add(imageItem.bucketName);
    }
    al.add(imageItem);
    all.add(imageItem);
   }
   catch (NullPointerException e)
   {
    e.printStackTrace();
   }
   catch (OutOfMemoryError e)
   {
    e.printStackTrace();
   }
   catch (RuntimeException e)
   {
    e.printStackTrace();
   }
   catch (Exception e)
   {
    e.printStackTrace();
   }

  }
  // Closed only after the loop finishes; an exception thrown before the loop leaves it open.
  imagecursor.close();
  return all;
 }

 /**
  * Each collection is checked for null first, so this works even if a field was set to null
  * elsewhere.
  */
 public static void clearAll ()
 {
  if (images != null)
  {
   images.clear();
  }
  if (albums != null)
  {
   albums.clear();
  }
  if (albumNames != null)
  {
   albumNames.clear();
  }
  if (allImages != null)
  {
   allImages.clear();
  }
 }

}
