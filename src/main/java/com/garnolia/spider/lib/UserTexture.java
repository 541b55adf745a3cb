/*
 * Turns an image picked by content URI into a PNG texture of a requested size in the app's files
 * directory. GenTexture first decodes only the bounds, then a subsampled bitmap, reads the Exif
 * orientation from the raw bytes through getExifAngleFromBytes and pack, and hands both to
 * GenerateCroppedScaledBitmap, which scales, rotates, centre-crops and optionally rounds the
 * corners before the PNG is written. Init must be called with an activity first, because the
 * content resolver, files directory and UI thread are all reached through the static parent field.
 */
package com.garnolia.spider.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UserTexture {
    public static final String TAG = "Spider";

    /**
     * Set by Init and dereferenced by GenTexture and getImageOrientationAngle.
     */
    public static Activity parent = null;

    /**
     * filename is parsed as a URI and opened three times: for bounds, for pixels and for Exif
     * bytes. Returns false when the image cannot be opened or decoded or memory runs out.
     */
    public static boolean GenTexture(String filename, String output, float width, float height, float cornerRadius) {
        boolean result = true;
        ContentResolver resolver = parent.getContentResolver();

        try {
            Uri uri = Uri.parse(filename);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            // read only the image dimensions first
            InputStream boundsStream = resolver.openInputStream(uri);
            if (boundsStream != null) {
                BitmapFactory.decodeStream(boundsStream, null, options);
                boundsStream.close();
            }

            // The smaller of the two rounded-up ratios keeps both decoded sides at least the
            // target: 3000x2000 to 300x400 gives min(10, 5) = 5, about 600x400.
            options.inSampleSize = (int) Math.min(Math.ceil(options.outWidth / width), Math.ceil(options.outHeight / height));

            options.inJustDecodeBounds = false;
            // This cap applies only when no subsampling was chosen and the source exceeds
            // 2048*2048 pixels; it divides pixel counts, not sides: 3000x3000 gives ceil(9000000 /
            // 4194304) = 3.
            if (options.inSampleSize == 1 &&
                options.outWidth * options.outHeight > 2048 * 2048) {
                options.inSampleSize = (int)Math.ceil(((double)options.outWidth * options.outHeight) / (2048.0 * 2048.0));
            }

            // A fresh stream is needed because the bounds pass consumed and closed the first one.
            InputStream imageStream = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, options);
            if (imageStream != null)
                imageStream.close();
            if (bitmap == null) {
                Log.i(TAG, "Could not load the bitmap");
                result = false;
            } else {
                // The angle comes from a separate full read of the URI; an image without a usable
                // orientation tag gets 0, meaning no rotation.
                Bitmap texture = GenerateCroppedScaledBitmap(bitmap, width, height, cornerRadius, getImageOrientationAngle(uri));
                if (texture != null) {
                    // output is a file name relative to the files directory; an existing file of
                    // that name is replaced.
                    final String outfile = parent.getFilesDir().getAbsolutePath() + "/" + output;
                    Log.i(TAG, "output file = " + outfile);
                    BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(outfile));
                    texture.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    stream.close();
                    // Once the PNG is written the texture is recycled, and the decoded source is
                    // recycled in every case where decoding succeeded.
                    texture.recycle();
                }
                bitmap.recycle();
            }
        } 
        catch (FileNotFoundException e) {
            Log.i(TAG, "FileNotFoundException");
            result = false;
        } catch (IOException e) {
            Log.i(TAG, "IOException");
            result = false;
        } catch (OutOfMemoryError e) {
            Log.i(TAG, "Out Of Memory: " + e.getMessage());
            // The dialog is posted with runOnUiThread so it can be shown even when GenTexture runs
            // off the UI thread.
            parent.runOnUiThread( new Runnable() {
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(parent).create();
                    alertDialog.setMessage("Uh Oh!  This device doesn't have enough memory for this operation.");

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int which) {
                       }
                    });

                	alertDialog.show(); 
                }
            });
            result = false;
        }
        return result;
    }

    /**
     * Scales by the larger ratio so the image covers both target dimensions, then crops the
     * centre. For example, 1000x500 to 200x200 gives scale 0.4 and a 500x500 crop starting at
     * x=250, y=0. With a 90 or 270 degree turn the ratios are taken against the turned target.
     */
    private static Bitmap GenerateCroppedScaledBitmap(Bitmap input, float width, float height, float cornerRadius, float exifOrientationDegrees) {
        // For a 90 or 270 degree turn the target is swapped so the turned result comes out width
        // by height: a 200x100 target with 90 degrees is computed against 100x200.
        float outW = (exifOrientationDegrees == 90 || exifOrientationDegrees == 270) ? height: width;
        float outH = (exifOrientationDegrees == 90 || exifOrientationDegrees == 270) ? width: height;

        float scale = 0;
        float widthScale = outW / input.getWidth();
        float heightScale = outH / input.getHeight();

        scale = (widthScale > heightScale) ? widthScale : heightScale;
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        if (exifOrientationDegrees != 0)
            m.preRotate(exifOrientationDegrees);

        float imageWidth = input.getWidth();
        float imageHeight = input.getHeight();

        // newWidth and newHeight are the crop size in source pixels; the matrix scales that back
        // up to outW by outH.
        float newWidth = outW / scale;
        float newHeight = outH / scale;
        float x = imageWidth > newWidth ? (imageWidth - newWidth) / 2 : 0;
        float y = imageHeight > newHeight ? (imageHeight - newHeight) / 2 : 0;
        
        // The crop rectangle is taken from the unrotated source, and the matrix then applies scale
        // and rotation together, with filtering on for smooth scaling.
        Bitmap resultCropped = Bitmap.createBitmap(input,
            Math.round(x),
            Math.round(y),
            (int) newWidth, (int)newHeight, m, true);

        Bitmap result = null;
        if (resultCropped != null) {
            // Paints an opaque rounded rectangle, then SRC_IN keeps image pixels only where it was
            // drawn, leaving the corners transparent; only the alpha of the grey colour matters.
            if (cornerRadius > 0) {
                result = Bitmap.createBitmap(resultCropped.getWidth(), resultCropped.getHeight(), Bitmap.Config.ARGB_8888);
                if (result != null) {
                    Canvas canvas = new Canvas(result);
                    Paint paint = new Paint();
                    RectF rect = new RectF(0, 0, width, height);
                    paint.setAntiAlias(true);
                    canvas.drawARGB(0, 0, 0, 0);
                    paint.setColor(0xff424242);
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(resultCropped, 0, 0, paint);
                }
                // The cropped bitmap is recycled only when a rounded copy was made; otherwise it
                // is itself the result.
                resultCropped.recycle();
            }
            else
                result = resultCropped;
        }

        return result;
    }

    public static void Init(Activity parent) {
        UserTexture.parent = parent;
    }

    /* getExifAngleFromBytes
     *
     * Parses the bytes of a JPeg image and extracts the Exif orientation tag if found and returns the corresponding angle.
     *
     */
    public static int getExifAngleFromBytes(byte[] imagebytes) {
        // Returns 0 for null input, no Exif segment, bad segment lengths, an unknown byte order,
        // or a missing or unsupported orientation tag.
        int offset = 0;
        int length = 0;
        int result = 0;

        if (imagebytes != null) {
            // Each pass consumes one marker prefix byte; the loop stops at the first byte that is
            // not 0xFF or when fewer than four bytes remain.
            while (offset + 3 < imagebytes.length && (imagebytes[offset++] & 0xFF) == 0xFF) {
                int marker = imagebytes[offset] & 0xFF;

                // Check if the marker is a padding.
                if (marker == 0xFF)
                    continue;

                offset++;
    
                // Check if the marker is SOI or TEM.
                if (marker == 0xD8 || marker == 0x01)
                    continue;
                // Check if the marker is EOI or SOS.
                if (marker == 0xD9 || marker == 0xDA)
                    break;

                // The segment length is big-endian and counts its own two bytes, so a value under
                // 2 or one that runs past the end aborts the parse.
                length = pack(imagebytes, offset, 2, false);
                if (length < 2 || offset + length > imagebytes.length) {
                    Log.e(TAG, "Invalid length");
                    return 0;
                }
    
                // Break if the Exif Segment was parsed
                if (marker == 0xE1 && length >= 8 &&
                    pack(imagebytes, offset + 2, 4, false) == 0x45786966 &&
                    pack(imagebytes, offset + 6, 2, false) == 0) {

                    // Skipping the two length bytes and the six identifier bytes leaves offset at
                    // the start of the TIFF header and length as the bytes left in the segment.
                    offset += 8;
                    length -= 8;
                    break;
                }
    
                // A non-Exif segment is skipped whole and length reset, so after the loop length
                // is non-zero only when the Exif segment was found.
                offset += length;
                length = 0;
            }


            // More than the 8-byte TIFF header must remain before any entry can be read.
            if (length > 8) {
                int tag = pack(imagebytes, offset, 4, false);

                boolean littleEndian;
                // The first four header bytes decide the byte order used for every later read; any
                // other value aborts.
                if (tag == 0x49492A00) {
                    littleEndian = true;
                }
                else if (tag == 0x4D4D002A) {
                    littleEndian = false;
                }
                else {
                    Log.e(TAG, "Invalid byte order");
                    return 0;
                }

                // The IFD offset counts from the TIFF header start and the 2 skips the entry
                // count: an offset of 8 gives 10. It must be at least 10, the 8-byte header plus
                // the count, and lie inside the segment.
                int firstEntryOffset = pack(imagebytes, offset + 4, 4, littleEndian) + 2;
                if (firstEntryOffset < 10 || firstEntryOffset > length) {
                    Log.e(TAG, "Invalid offset");
                    return 0;
                }
    
                offset += firstEntryOffset;
                length -= firstEntryOffset;

                // The entry count sits in the two bytes just before the first entry.
                int entryCount = pack(imagebytes, offset - 2, 2, littleEndian);
                // Entries are 12 bytes each; the scan stops when the count runs out or fewer than
                // 12 bytes remain in the segment.
                while (entryCount-- > 0 && length >= 12) {
                    int entryTag = pack(imagebytes, offset, 2, littleEndian);

                    if (entryTag == /*TAG*/0x0112 /*ORIENTATION*/) {
                        // The orientation is read as two bytes at offset 8 of the entry, where a
                        // short value is stored inline.
                        switch (pack(imagebytes, offset + 8, 2, littleEndian)) {
                            case ExifInterface.ORIENTATION_NORMAL     : { result =   0; break; }
                            case ExifInterface.ORIENTATION_ROTATE_270 : { result = 270; break; }
                            case ExifInterface.ORIENTATION_ROTATE_180 : { result = 180; break; }
                            case ExifInterface.ORIENTATION_ROTATE_90  : { result =  90; break; }
                            // Values with no case here, such as mirrored orientations, give 0.
                            default: { Log.i(TAG, "Unsupported orientation"); result = 0; break; }
                        }
                        return result;
                    }
    
                    offset += 12;
                    length -= 12;
                }
            }

            Log.i(TAG, "Orientation not found");
        }

        return 0;
    }

    /**
     * Any exception, including one caused by a null stream from the resolver, gives 0, so the
     * texture is then made without rotation.
     */
    private static float getImageOrientationAngle(Uri uri) {
        float exif = 0;

        try {
            InputStream in = parent.getContentResolver().openInputStream(uri);
            exif = getExifAngleFromBytes(readBytes(in));
            in.close();
        } catch (Exception e) {
            Log.i(TAG, "GenTexture() - couldn't get Exif orientation from URI");
            exif = 0;
        } 

        return exif;
    }

    /* pack
     *
     ** given an array of bytes, an offset and number of bytes to convert to an integer return the converted value as an int.
     *
     **/
    private static int pack(byte[] bytes, int offset, int length, boolean littleEndian) {
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }

        int value = 0;
        while (length-- > 0) {
            value = (value << 8) | (bytes[offset] & 0xFF);
            offset += step;
        }
        return value;
    }

    /**
     * Reads to end of stream in 1024-byte chunks and leaves the stream open for the caller to
     * close.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
      // this dynamically extends to take the bytes you read
      ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

      // this is storage overwritten on each iteration with bytes
      int bufferSize = 1024;
      byte[] buffer = new byte[bufferSize];

      // we need to know how may bytes were read to write them to the byteBuffer
      int len = 0;
      while ((len = inputStream.read(buffer)) != -1) {
        byteBuffer.write(buffer, 0, len);
      }

      // and then we can return your byte array.
      return byteBuffer.toByteArray();
    }
}
