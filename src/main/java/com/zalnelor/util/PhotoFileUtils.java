package com.zalnelor.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.apache.sanselan.formats.tiff.write.TiffOutputDirectory;
import org.apache.sanselan.formats.tiff.write.TiffOutputField;
import org.apache.sanselan.formats.tiff.write.TiffOutputSet;
import org.apache.sanselan.formats.tiff.TiffImageMetadata;
import org.apache.sanselan.formats.tiff.constants.TiffConstants;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PhotoFileUtils {

    /**
     * Decodes in two passes. The first reads only the bounds to pick a sample size, and the second
     * decodes the subsampled pixels, so a full-size image is never held in memory. Returns null
     * when the file is not a decodable image.
     */
    private static Bitmap decodeScaledBitmap(String imagePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        opts.inSampleSize = calculateInSampleSize(opts);
        opts.inJustDecodeBounds = false;

        Bitmap bm = BitmapFactory.decodeFile(imagePath, opts);
        if (bm == null) {
            return null;
        }
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight());
    }

    /**
     * Sample size doubles while both half-dimensions, divided by it, stay above 1024 high and 1280
     * wide. Example: 4000x3000 gives halves 2000 and 1500. 1500>1024 and 2000>1280 give 2, then
     * 750 stops it, so the result is 2. Images within the limits keep 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > 1024 || width > 1280) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > 1024 && (halfWidth / inSampleSize) > 1280) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * The name is "Zalnelor_" plus a per-second timestamp. createTempFile appends random digits, so
     * calls in the same second still differ. Returns null if creation fails.
     */
    public static File createImageFile() {
        File cameraFile = null;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
                    new Date());
            String fileName = "Zalnelor_" + timeStamp;

            cameraFile = File.createTempFile(fileName, ".jpg",
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cameraFile;
    }

    /**
     * Writes a subsampled JPEG at quality 50 to a new temporary file and returns it; the picture
     * itself, which may be the user's own photo, is left as it is. Metadata is read before the
     * write because re-encoding through Bitmap drops it, and it is written to the copy afterwards.
     * A picture that can't be decoded, or whose copy can't be written, is returned unchanged.
     */
    public static File compressImageFile(File imageFile) {
        Bitmap bitmap = decodeScaledBitmap(imageFile.getPath());
        if (bitmap == null) {
            return imageFile;
        }
        TiffOutputSet metadata = readMetadataOrDefault(imageFile, TiffConstants.BYTE_ORDER_INTEL);
        File compressedFile;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
            byte[] outputStreamBytes = outputStream.toByteArray();
            compressedFile = File.createTempFile("Zalnelor_", ".jpg");
            FileOutputStream fos = new FileOutputStream(compressedFile);
            try {
                fos.write(outputStreamBytes);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            return imageFile;
        } finally {
            // Runs on both paths; the bitmap must not be used after this.
            bitmap.recycle();
        }

        writeMetadata(metadata, compressedFile);

        return compressedFile;
    }

    /**
     * Takes the DATA column of the first row. When the resolver returns no cursor, it falls back
     * to the URI's own path.
     */
    public static String getPathFromUri(Context context, Uri uri) throws IllegalStateException {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        String path;
        if (cursor == null) {
            path = uri.getPath();
        } else {
            // Closed also when the row or the column is missing and reading throws.
            try {
                cursor.moveToFirst();

                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            } finally {
                cursor.close();
            }
        }

        return path;
    }

    /**
     * Asks the media scanner to index the file so other apps can see it.
     */
    public static void scanMediaFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(path));
        intent.setData(contentUri);
        context.sendBroadcast(intent);
    }

    // Copies the saved metadata into the image by writing a temporary file that replaces the original
    public static void writeMetadata(TiffOutputSet metadata, File imageFile) {
        String extension = ".tmp";
        String intermediateFilePath = imageFile.getAbsolutePath() + extension;

        OutputStream fos = null;
        File intermediateFile = null;

        try {
            intermediateFile = new File(intermediateFilePath);

            // metadata.byteOrder is used as the default image type. If the re-read value differs, the
            // method returns without writing, and finally removes any temp file.
            TiffOutputSet intermediateMetadata
                    = readMetadataOrDefault(imageFile, metadata.byteOrder);

            if (metadata.byteOrder != intermediateMetadata.byteOrder) {
                return;
            }

            intermediateMetadata.getOrCreateExifDirectory();

            List<TiffOutputDirectory> metadataFolders = metadata.getDirectories();
            for (int x = 0; x < metadataFolders.size(); x++) {
                TiffOutputDirectory sourceFolder = metadataFolders.get(x);

                // Folders are matched by id; a folder that cannot be added comes back null and is
                // skipped.
                TiffOutputDirectory destFolder = getOrCreateEntry(intermediateMetadata, sourceFolder);
                if (destFolder != null) {
                    List<TiffOutputField> sourceValues = sourceFolder.getFields();

                    for (int y = 0; y < sourceValues.size(); y++) {
                        TiffOutputField sourceValue = sourceValues.get(y);

                        destFolder.removeField(sourceValue.tagInfo);
                        destFolder.add(sourceValue);
                    }
                }
            }

            // Output goes to a sibling ".tmp" file because the image itself is still read as the
            // source of this rewrite.
            fos = new BufferedOutputStream(new FileOutputStream(intermediateFile));
            new org.apache.sanselan.formats.jpeg.exifRewrite.ExifRewriter().updateExifMetadataLossless(imageFile, fos, intermediateMetadata);

            // Closed and nulled before the delete and rename, so the data is on disk and finally
            // does not close it again.
            fos.close();
            fos = null;

            // Rename runs only if the original was deleted. Otherwise finally removes the temp
            // file and the original stays as it was.
            if (imageFile.delete()) {
                //noinspection ResultOfMethodCallIgnored
                intermediateFile.renameTo(imageFile);
            }
        } catch (org.apache.sanselan.ImageReadException | org.apache.sanselan.ImageWriteException | IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on every exit path, including the early return and exceptions. After a
            // successful rename the ".tmp" path no longer exists, so nothing is deleted.
            if (intermediateFile != null && intermediateFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                intermediateFile.delete();
            }
        }
    }

    /**
     * Returns the destination folder with the source's id, adding an empty one if absent. Returns
     * null when adding throws.
     */
    private static TiffOutputDirectory getOrCreateEntry(TiffOutputSet destMetadata,
                                                    TiffOutputDirectory sourceFolder) {
        int folderId = sourceFolder.type;

        TiffOutputDirectory destFolder = destMetadata.findDirectory(folderId);
        if (destFolder == null) {
            destFolder = new TiffOutputDirectory(folderId);

            try {
                destMetadata.addDirectory(destFolder);
            } catch (org.apache.sanselan.ImageWriteException ex) {
                destFolder = null;
            }
        }

        return destFolder;
    }

    /**
     * Never returns null. If reading fails or yields no metadata, an empty one is built with the
     * type taken from imageInfo when available, else defImageType.
     */
    private static TiffOutputSet
    readMetadataOrDefault(File file, int defImageType) {
        TiffOutputSet metadata = null;
        TiffImageMetadata imageInfo = null;

        try {
            // A result of any other class throws ClassCastException, which is caught and leads to
            // the default.
            org.apache.sanselan.formats.jpeg.JpegImageMetadata jpegMetadata = (org.apache.sanselan.formats.jpeg.JpegImageMetadata) org.apache.sanselan.Sanselan.getMetadata(file);
            if (jpegMetadata != null) {
                imageInfo = jpegMetadata.getExif();
                if (imageInfo != null) {
                    metadata = imageInfo.getOutputSet();
                }
            }
        } catch (org.apache.sanselan.ImageReadException | IOException | org.apache.sanselan.ImageWriteException | ClassCastException ex) {
            ex.printStackTrace();
        }

        if (metadata == null) {
            int imageType = (imageInfo != null) ? imageInfo.contents.header.byteOrder : defImageType;
            metadata = new TiffOutputSet(imageType);
        }

        return metadata;
    }
}
