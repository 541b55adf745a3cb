package com.garnolia.spider.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class UserTextureTest extends BehindSignatureCheck {

    /** A JPEG APP1 segment that holds only an Exif orientation tag. */
    private static byte[] exifSegment(int orientation, boolean littleEndian) {
        byte[] tiff = littleEndian
                ? new byte[] { 'I', 'I', 42, 0, 8, 0, 0, 0, 1, 0, 0x12, 0x01, 3, 0, 1, 0, 0, 0, (byte) orientation, 0, 0, 0, 0, 0, 0, 0 }
                : new byte[] { 'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0, 0, 0, 0, 0 };
        ByteArrayOutputStream segment = new ByteArrayOutputStream();
        int length = 2 + 6 + tiff.length;
        segment.write(new byte[] { (byte) 0xFF, (byte) 0xE1, (byte) (length >> 8), (byte) length, 'E', 'x', 'i', 'f', 0, 0 }, 0, 10);
        segment.write(tiff, 0, tiff.length);
        return segment.toByteArray();
    }

    /** A photo as a camera stores it: JPEG bytes with the Exif segment right after the start marker. */
    private static byte[] photo(int width, int height, byte[] exif) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 40));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] plain = jpeg.toByteArray();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        result.write(plain, 0, 2);
        result.write(exif, 0, exif.length);
        result.write(plain, 2, plain.length - 2);
        return result.toByteArray();
    }

    private String file(byte[] bytes) throws Exception {
        File file = new File(spider.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return "file://" + file.getAbsolutePath();
    }

    private Bitmap texture(String name) {
        return BitmapFactory.decodeFile(new File(spider.getFilesDir(), name).getAbsolutePath());
    }

    @Test
    public void genTextureWritesAPngOfTheAskedSizeAndFailsOnAMissingImage() throws Exception {
        assertTrue(UserTexture.GenTexture(file(photo(400, 300, new byte[0])), "back.png", 200, 100, 10));
        Bitmap texture = texture("back.png");
        assertEquals(200, texture.getWidth());
        assertEquals(100, texture.getHeight());
        byte[] png = Files.readAllBytes(new File(spider.getFilesDir(), "back.png").toPath());
        assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));

        assertFalse(UserTexture.GenTexture("file:///no/such/photo.jpg", "none.png", 200, 100, 10));
        assertFalse(new File(spider.getFilesDir(), "none.png").exists());
    }

    @Test
    public void aPhotoStoredTurnedMakesATextureOfTheAskedSize() throws Exception {
        assertTrue(UserTexture.GenTexture(file(photo(1000, 750, exifSegment(6, false))), "backdrop.png", 800, 480, 0));
        Bitmap texture = texture("backdrop.png");
        // The crop is cut to whole pixels, which may lose one or two of the scaled size.
        assertEquals(800, texture.getWidth(), 2);
        assertEquals(480, texture.getHeight(), 2);
    }

    @Test
    public void exifAngleFromJpegBytes() {
        int[][] angles = { { 1, 0 }, { 3, 180 }, { 6, 90 }, { 8, 270 } };
        for (int[] angle : angles) {
            for (boolean littleEndian : new boolean[] { false, true }) {
                byte[] jpeg = photo(8, 8, exifSegment(angle[0], littleEndian));
                assertEquals(angle[1], UserTexture.getExifAngleFromBytes(jpeg));
            }
        }
        byte[] badLength = { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 1, 0, 0 };
        byte[] badByteOrder = exifSegment(6, false);
        badByteOrder[10] = 'X';
        assertEquals(0, UserTexture.getExifAngleFromBytes(badLength));
        assertEquals(0, UserTexture.getExifAngleFromBytes(photo(8, 8, badByteOrder)));
        assertEquals(0, UserTexture.getExifAngleFromBytes(new byte[] { 1, 2, 3, 4, 5 }));
        assertEquals(0, UserTexture.getExifAngleFromBytes(null));
    }
}
