// Stand-in for the phone's pictures under Robolectric: its media store (robolectric.properties gives it to the start
// and to every test) and the camera and gallery apps a test answers the app's picture requests with.
package com.zentanix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaStore;

/**
 * The phone's media store: a file an app of an older target hands to another app is scanned into the store (Android
 * does it as the intent leaves the app) and gets the store's address; the store answers a picture's address with its
 * file (the DATA column). Robolectric has no media provider, so its scan ends in a NullPointerException.
 */
@Implements(MediaStore.class)
public class PhoneGallery extends ShadowMediaStore {

    /** The store's pictures: the n-th is content://media/external/images/media/n. */
    private static final List<File> pictures = new ArrayList<>();

    @Resetter
    public static void reset() {
        ShadowMediaStore.reset();
        pictures.clear();
        // each test is a new start of the app: the FileProvider finds its folders (under this test's storage) again
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static Uri scanFile(ContentResolver resolver, File file) {
        return add(file);
    }

    private static Uri add(File file) {
        pictures.add(file);
        Robolectric.setupContentProvider(Store.class, MediaStore.AUTHORITY);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictures.size());
    }

    private static File file(Uri picture) {
        return pictures.get((int) ContentUris.parseId(picture) - 1);
    }

    /**
     * The camera or gallery app the activity's last request for a picture went to (through a chooser or not) answers
     * it: the camera writes its picture where it was asked to (EXTRA_OUTPUT: a file, the store's address of it, or
     * another app's address of a file, written through the content resolver),
     * the gallery hands back a new picture of the store, a file in DCIM/Camera.
     */
    public static void answer(Activity activity, byte[] picture) throws IOException {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent asked = Intent.ACTION_CHOOSER.equals(request.intent.getAction()) ? request.intent.getParcelableExtra(Intent.EXTRA_INTENT) : request.intent;
        Intent result = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if ("file".equals(output.getScheme()) || MediaStore.AUTHORITY.equals(output.getAuthority())) {
                Files.write(("file".equals(output.getScheme()) ? new File(output.getPath()) : file(output)).toPath(), picture);
            } else {
                try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                    out.write(picture);
                }
            }
        } else {
            File taken = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/IMG_" + (pictures.size() + 1) + ".jpg");
            taken.getParentFile().mkdirs();
            Files.write(taken.toPath(), picture);
            result = new Intent().setData(add(taken));
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /** The media provider: a picture's address answers its file. */
    public static class Store extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.DATA});
            cursor.addRow(new Object[] {file(uri).getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
