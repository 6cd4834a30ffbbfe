/*
 * Groups unrelated static media helpers with small Glide, cursor and buffer callbacks.
 * copyUriToCache copies URI content into a cache file. parseSeiMessages walks SEI messages through
 * readExtendedLength and hands matching payloads to readSeiPayload, which copies entries to every
 * track output. probeMp4Codec scans leading atom headers for a compatible brand, and
 * applyDebugLogSetting may schedule a debug-log update. The rest are math, equality and Platform
 * lookup helpers.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import com.google.common.flogger.backend.Platform;
import com.google.android.gms.internal.mlkit_vision_mediapipe.s0_2;
import com.google.common.flogger.backend.google.GooglePlatform;
import com.google.common.flogger.backend.system.DefaultPlatform;
import com.solrivo.ultimatephotomixer.R;

import store.Adapters;

import transcode.Tagged;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import common.CodecCheck;
import common.DebugState;
import common.FeatureFlags;
import common.ExtractorInput;
import common.Log;
import common.MediaLog;
import kotlin.jvm.internal.Intrinsics;
import common.PacketBuffer;
import common.ReleaseCallback;
import common.ReleasableBuffer;
import common.TrackOutput;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import common.Work;
import common.ZeroSource;

import debug.DebugLogUpdater;

import com.bumptech.glide.load.Options;

import subject.Subject;

import com.bumptech.glide.load.engine.Resource;

import util.TaskRunner;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import buffer.BufferCache;

import com.bumptech.glide.load.resource.bytes.BytesResource;

public class MediaUtils implements Adapters.Reader, Tagged, ResourceTranscoder, ReleaseCallback {
   public static final MediaUtils INSTANCE = new MediaUtils();
   public static final int[] ColorPicker = new int[]{R.attr.alphaBarPosition, R.attr.barHeight, R.attr.barMargin, R.attr.barRadius, R.attr.bgColor, R.attr.colorBarPosition, R.attr.colorSeeds, R.attr.disabledColor, R.attr.isVertical, R.attr.maxPosition, R.attr.showAlphaBar, R.attr.showThumb, R.attr.thumbHeight};
   public static final int[] Gallery = new int[]{android.R.attr.galleryItemBackground};
   public static final int[] SeekArc = new int[]{R.attr.progressBackgroundColor, R.attr.progressColor, R.attr.thumbAlpha, R.attr.thumbColor};
   /**
    * probeMp4Codec compares brands against exactly these 29 entries through a hard-coded bound of
    * 29, so adding or removing an entry means changing that bound too.
    */
   public static final int[] BOX_TYPES = new int[]{1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793, 1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462, 862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808, 1297305174, 1684175153, 1769172332, 1885955686};
   public static final ZeroSource ZERO_SOURCE = new ZeroSource(0);
   public static final MediaUtils SHARED = new MediaUtils();
   public static final CodecCheck CHECK_CODEC = new CodecCheck(2);

   /**
    * Copies the content behind uri into a new file in the cache's EasyImage folder, creating that
    * folder first if needed, and returns the file.
    */
   public static final File copyUriToCache(Context context, Uri uri) {
      InputStream inputStream = null;

      // Each failure is printed. When the content can't be opened or read, the partial copy is
      // deleted and null is returned; both streams are closed either way.
      try {
         inputStream = context.getContentResolver().openInputStream(uri);
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      }

      File path = new File(context.getCacheDir(), "EasyImage");
      if(!path.exists()) {
         path.mkdirs();
      }

      // The name is ei_ plus the current millisecond plus the extension taken from the URI path,
      // so a path ending photo.jpg at millis 1700 gives ei_1700.jpg.
      String fileName = new StringBuilder("ei_").append(System.currentTimeMillis()).toString();
      String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
      File file = new File(path, fileName + "." + ext);

      try {
         file.createNewFile();
      } catch (IOException e) {
         e.printStackTrace();
      }

      // An earlier open failure leaves inputStream null. Try-with-resources accepts a null
      // resource, so the first read throws NullPointerException, and the catch then deletes the
      // file and returns null.
      try (FileOutputStream outputStream = new FileOutputStream(file); InputStream input = inputStream) {
         byte[] buffer = new byte[1024];

         int len;
         while((len = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, len);
         }

         outputStream.close();
         inputStream.close();
      } catch (Exception e) {
         e.printStackTrace();
         file.delete();
         return null;
      }

      return file;
   }

   /**
    * Each message starts with an extended-length type and an extended-length size. The position is
    * always moved to the end of the declared payload, whatever was read inside, so the following
    * messages stay aligned.
    */
   public static void parseSeiMessages(long presentationTimeUs, PacketBuffer seiBuffer, TrackOutput[] outputs) {
      while(true) {
         if(seiBuffer.bytesLeft() > 1) {
            int payloadType = readExtendedLength(seiBuffer);
            int payloadLength = readExtendedLength(seiBuffer);
            int nextPosition = seiBuffer.position + payloadLength;
            // A size that could not be read, or that runs past the buffer, makes the rest
            // untrustworthy, so parsing jumps to limit and the loop ends.
            if(payloadLength != -1 && payloadLength <= seiBuffer.bytesLeft()) {
               // Only type 4 payloads of at least 8 bytes are inspected; every other payload is
               // skipped by the setPosition below.
               if(payloadType == 4 && payloadLength >= 8) {
                  int countryCode = seiBuffer.readUnsignedByte();
                  int providerCode = seiBuffer.readUnsignedShort();
                  int messageIdentifier = 0;
                  // Only provider 49 carries a 4-byte identifier, and only provider 47 has one
                  // extra byte after the type code, so field positions depend on the provider.
                  if(providerCode == 49) {
                     messageIdentifier = seiBuffer.readInt();
                     providerCode = 49;
                  }

                  int userDataTypeCode = seiBuffer.readUnsignedByte();
                  if(providerCode == 47) {
                     seiBuffer.skip(1);
                     providerCode = 47;
                  }

                  // All three header checks must pass, and for provider 49 the identifier must
                  // also equal 1195456820, before the payload is handed on.
                  boolean messageIsSupported = countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3;
                  if(providerCode == 49) {
                     messageIsSupported &= messageIdentifier == 1195456820;
                  }

                  if(messageIsSupported) {
                     readSeiPayload(presentationTimeUs, seiBuffer, outputs);
                  }
               }
            } else {
               MediaLog.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
               nextPosition = seiBuffer.limit;
            }

            seiBuffer.setPosition(nextPosition);
            continue;
         }

         return;
      }
   }

   /**
    * Goes further only when the DEBUG_LOG flag is on and the global development_settings_enabled
    * setting is non-zero; a failed settings read is logged and counts as off.
    */
   public static void applyDebugLogSetting(Context context) {
      Object lock = DebugState.LOCK;
      boolean enableForTesting = false;
      if(((Boolean)FeatureFlags.DEBUG_LOG.get()).booleanValue()) {
         try {
            if(Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0) {
               enableForTesting = true;
            }
         } catch (Exception e) {
            Log.error("Fail to determine debug setting.", e);
         }
      }

      if(!enableForTesting) {
         return;
      }

      boolean enabled;
      synchronized(DebugState.LOCK) {
         enabled = DebugState.enabled;
      }

      // Nothing is scheduled when logging is already enabled; otherwise a DebugLogUpdater work
      // item is run through TaskRunner.
      if(!enabled) {
         Work task = (Work)(new DebugLogUpdater(context)).create();
         Log.info("Updating ad debug logging enablement.");
         TaskRunner.run(task, "AdDebugLogUpdater.updateEnablement");
      }
   }

   /**
    * The first byte holds a flag in bit 6 (mask 64) and an entry count in its low five bits, and
    * each entry is 3 bytes. For example, byte 69 has the flag set and count 5, so 15 bytes follow
    * the skipped byte. Without the flag nothing is emitted.
    */
   public static void readSeiPayload(long presentationTimeUs, PacketBuffer payloadBuffer, TrackOutput[] outputs) {
      int countryCode = payloadBuffer.readUnsignedByte();
      if((countryCode & 64) != 0) {
         payloadBuffer.skip(1);
         int ccCount = countryCode & 31;
         int sampleLength = ccCount * 3;
         int sampleStartPosition = payloadBuffer.position;

         // The position is reset before each output so every TrackOutput receives the same
         // sampleLength bytes.
         for(TrackOutput output : outputs) {
            payloadBuffer.setPosition(sampleStartPosition);
            output.appendData(payloadBuffer, sampleLength);
            // Sample metadata with flag 1 and size sampleLength is written only when the time is
            // not Long.MIN_VALUE + 1.
            if(presentationTimeUs != -9223372036854775807L) {
               output.sampleMetadata(presentationTimeUs, 1, sampleLength, 0, null);
            }
         }

      }
   }

   // Reads a length whose bytes are summed while they equal 0xFF; -1 if the buffer runs out.
   public static int readExtendedLength(PacketBuffer buffer) {
      int payloadExtendedBytes = 0;

      int extendedByte;
      // For example, bytes 255, 255, 5 give 515, and a lone 0 gives 0.
      do {
         if(buffer.bytesLeft() == 0) {
            return -1;
         }

         extendedByte = buffer.readUnsignedByte();
         payloadExtendedBytes += extendedByte;
      } while(extendedByte == 255);

      return payloadExtendedBytes;
   }

   /**
    * Reads top-level atom headers (4-byte size, 4-byte type) from the start of input within a
    * search window. It returns false early on a size below its header, or on a brand atom with no
    * compatible brand.
    */
   public static boolean probeMp4Codec(ExtractorInput input, boolean allowMalformed, boolean reliabilityCheckEnabled) {
      long fileLength = input.getLength();
      int bytesToSearch;
      // The window is the file length when that is known and at most 4096, otherwise 4096. A
      // 2000-byte file gives 2000; an unknown or 10000-byte length gives 4096.
      if(fileLength != -1L && fileLength <= (long)4096) {
         bytesToSearch = (int)fileLength;
      } else {
         bytesToSearch = 4096;
      }

      PacketBuffer scratchBuffer = new PacketBuffer(64);
      int bytesSearched = 0;
      int moofAtomsFound = 0;
      boolean mp4Detected = false;

      while(bytesSearched < bytesToSearch) {
         scratchBuffer.reset(8);
         if(!input.readFullyAllowEnd(scratchBuffer.data, 0, 8, true)) {
            break;
         }

         long atomSize = scratchBuffer.readUnsignedInt();
         int headerSize = 8;
         int atomType = scratchBuffer.readInt();
         // Size 1 means the real size is the 64-bit value after the type, making the header 16
         // bytes. Size 0 means the atom runs to the end: with length 1000 and position 8 it
         // becomes 8 + 992 = 1000, and it stays 0 when the length is unknown.
         if(atomSize == 1L) {
            headerSize = 16;
            input.readFully(scratchBuffer.data, 8, 8);
            scratchBuffer.setLimit(16);
            atomSize = scratchBuffer.readLong();
         } else if(atomSize == 0L) {
            long endPosition = input.getLength();
            atomSize = endPosition != -1L?8L + (endPosition - input.getPosition()):atomSize;
         }

         // A size smaller than its own header, including an unresolved 0, cannot be valid, so the
         // probe fails.
         if(atomSize < (long)headerSize) {
            return false;
         }

         bytesSearched += headerSize;
         // The body of this atom type is scanned as further atoms rather than skipped, so its size
         // is added to the window, capped at the file length.
         if(atomType == 1836019574) {
            bytesToSearch += (int)atomSize;
            if(fileLength != -1L && (long)bytesToSearch > fileLength) {
               bytesToSearch = (int)fileLength;
            }
         } else {
            // Either of these two types ends the scan and sets mp4Detected, which the final check
            // compares with reliabilityCheckEnabled.
            if(atomType == 1836019558 || atomType == 1836475768) {
               mp4Detected = true;
               break;
            }

            // An atom reaching the window's end is not read: with a window of 4096, 8 bytes
            // searched and size 5000, 8 + 5000 - 8 >= 4096 stops the loop.
            if((long)bytesSearched + atomSize - (long)headerSize >= (long)bytesToSearch) {
               break;
            }

            int atomDataSize = (int)(atomSize - (long)headerSize);
            bytesSearched += atomDataSize;
            if(atomType == 1718909296) {
               if(atomDataSize < 8) {
                  return false;
               }

               scratchBuffer.reset(atomDataSize);
               input.readFully(scratchBuffer.data, 0, atomDataSize);
               // Every 4 bytes is one entry, so 16 data bytes give 4 entries; a trailing partial
               // entry is ignored.
               int brandsCount = atomDataSize >> 2;

               for(int i = 0; i < brandsCount; ++i) {
                  // The second entry is the minor version, not a brand.
                  if(i == 1) {
                     scratchBuffer.skip(4);
                     continue;
                  }

                  int brand = scratchBuffer.readInt();
                  // A brand matches when its top three bytes equal a fixed prefix, whatever its
                  // last byte, or when it equals an entry of BOX_TYPES.
                  boolean isCompatible = brand >>> 8 == 3368816;
                  if(!isCompatible) {
                     if(brand == 1751476579) {
                        brand = 1751476579;
                     }

                     for(int brandIndex = 0; brandIndex < 29; ++brandIndex) {
                        if(BOX_TYPES[brandIndex] == brand) {
                           isCompatible = true;
                           break;
                        }
                     }
                  }

                  if(isCompatible) {
                     // moofAtomsFound works as a flag: it becomes 1 once a compatible brand is
                     // seen, and staying 0 makes the probe fail.
                     moofAtomsFound = 1;
                     break;
                  }
               }

               if(moofAtomsFound == 0) {
                  return false;
               }
            } else if(atomDataSize != 0) {
               input.skipFully(atomDataSize);
            }
         }
      }

      // True only when a compatible brand was found and mp4Detected equals
      // reliabilityCheckEnabled; reaching the window end before any brand atom returns false.
      if(moofAtomsFound != 0 && reliabilityCheckEnabled == mp4Detected) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public Resource transcode(Resource resource, Options options) {
      // Because byteBuffer comes from asReadOnlyBuffer, isReadOnly is true, so buffer below stays
      // null and the copy branch runs.
      ByteBuffer byteBuffer = ((GifDrawable)resource.get()).getBuffer().asReadOnlyBuffer();
      AtomicReference bufferRef = BufferCache.BUFFER_REF;
      BufferCache.Slice buffer;
      if(!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
         byte[] backing = byteBuffer.array();
         int arrayOffset = byteBuffer.arrayOffset();
         int limit = byteBuffer.limit();
         buffer = new BufferCache.Slice(backing, arrayOffset, limit);
      } else {
         buffer = null;
      }

      byte[] array;
      if(buffer != null && buffer.offset == 0 && buffer.limit == buffer.array.length) {
         array = byteBuffer.array();
      } else {
         // Copies from index 0 up to the limit into a new array, regardless of the source buffer's
         // position, and wraps it in a BytesResource.
         ByteBuffer dataBuf = byteBuffer.asReadOnlyBuffer();
         array = new byte[dataBuf.limit()];
         ((Buffer)dataBuf).position(0);
         dataBuf.get(array);
      }

      return new BytesResource(array);
   }

   /**
    * Math.hypot avoids overflow and underflow in the intermediate squares; (0,0) to (3,4) gives 5.
    */
   public static float distance(float x1, float y1, float x2, float y2) {
      return (float)Math.hypot(x2 - x1, y2 - y1);
   }

   public static final Subject unwrap(Subject subject) {
      Intrinsics.checkNotNullParameter(null, "<this>");
      throw null;
   }

   /**
    * Fraction 0 gives start and 1 gives end; start 10, end 20, fraction 0.25 gives 5 + 7.5 = 12.5.
    * Values outside 0..1 extrapolate.
    */
   public static float lerp(float start, float end, float fraction) {
      return fraction * end + (1.0F - fraction) * start;
   }

   /**
    * Tries three Platform implementations in order and returns the first that can be constructed.
    * Catching NoClassDefFoundError lets a class missing at runtime fall through to the next, and
    * null is returned when all three fail.
    */
   public static Platform createPlatform() {
      try {
         return (Platform)s0_2.class.getDeclaredConstructor().newInstance();
      } catch (NoClassDefFoundError | IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
         try {
            return (Platform)GooglePlatform.class.getDeclaredConstructor().newInstance();
         } catch (NoClassDefFoundError | IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e2) {
            try {
               return (Platform)DefaultPlatform.class.getDeclaredConstructor().newInstance();
            } catch (NoClassDefFoundError | IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e3) {
               return null;
            }
         }
      }
   }

   /**
    * Null-safe equality: the same reference, including two nulls, is true; a null first argument
    * with a non-null second is false; otherwise first.equals(second) decides, so equal("a", null)
    * is false.
    */
   public static boolean equal(Object first, Object second) {
      boolean result = false;
      if(first != second) {
         if(first == null) {
            return result;
         }

         if(!first.equals(second)) {
            return false;
         }
      }

      return true;
   }

   /**
    * Advances the cursor one row and returns, boxed, whether a row is now available.
    */
   @Override
   public Object read(Object o) {
      return ((Cursor)o).moveToNext();
   }

   /**
    * Cleanup is delegated to the buffer's recycle(), so the argument must be a ReleasableBuffer.
    */
   @Override
   public void release(Object o) {
      ((ReleasableBuffer)o).recycle();
   }
}
