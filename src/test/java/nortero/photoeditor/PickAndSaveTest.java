/*
 * Drives PhotoPickActivity offline through a gallery pick, a camera capture and saving the
 * editor's result. setUp clears the selected file, removes the active network and builds a fresh
 * activity. Two shadows replace platform parts: the scanner calls its listener on another thread,
 * and getBitmap really decodes the Uri. next() takes the next activity started for a result and
 * checks its action and request code; saveEditorResult delivers an editor result with request code
 * 1 and waits until ShareActivity is started.
 */
package nortero.photoeditor;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.adobe.creativesdk.aviary.AdobeImageIntent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.*;

import utils.ApiConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Gallery, camera and save, offline. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PickAndSaveTest.ReportingScanner.class, PickAndSaveTest.DecodingMediaStore.class})
public class PickAndSaveTest {

    /** Calls back off the main thread, as the system's scanner does (Robolectric's never does). */
    @Implements(MediaScannerConnection.class)
    public static class ReportingScanner {
        @Implementation
        public static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                    MediaScannerConnection.OnScanCompletedListener listener)
                throws InterruptedException {
            // join() makes scanFile return only after every callback has run, so callbacks run off
            // the caller's thread but in a fixed order.
            Thread thread = new Thread(() -> {
                // One callback per path, each with a file Uri for that path.
                for (String path : paths) listener.onScanCompleted(path, Uri.fromFile(new File(path)));
            });
            thread.start();
            thread.join();
        }
    }

    /** The platform's getBitmap (Robolectric's gives a blank 100x100 for any Uri). */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMediaStore {
        @Implementation
        public static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                // decodeStream returns null for data it can't decode, and the stream is closed
                // either way; a missing file fails earlier, in openInputStream.
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private PhotoPickActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // The field is static and outlives each test, so it is cleared to keep an earlier save
        // from satisfying later asserts.
        ApiConfig.selectedFile = null;
        // A null active network makes AppUtils.isConnectingToInternet report false.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(PhotoPickActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    private Intent next(String action, int requestCode) {
        // Consumes the entry, so successive calls check started activities in order.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private void saveEditorResult(Uri edited) throws Exception {
        shadow.callOnActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra(AdobeImageIntent.EXTRA_OUTPUT_URI, edited));
        // The share screen starts later, so the test polls for it.
        assertTrue(TestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null));
        assertEquals(ShareActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPickOpensEditor() {
        activity.findViewById(R.id.lygallery).performClick();
        Intent pick = next(Intent.ACTION_PICK, 102);
        assertEquals("image/*", pick.getType());
        // Inserts an empty row to get a real content Uri, which the editor intent must carry
        // unchanged.
        Uri picked = activity.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, next(AdobeImageIntent.ACTION_EDIT, 1).getData());
    }

    @Test
    public void cameraWithPermissionOpensEditor() {
        // With the permission already granted, the click goes straight to the capture intent.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.lycamera).performClick();
        Intent camera = next(MediaStore.ACTION_IMAGE_CAPTURE, 103);
        // The capture intent must name an output Uri; the editor then gets that same Uri, since
        // the camera result carries no data.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(output, next(AdobeImageIntent.ACTION_EDIT, 1).getData());
    }

    @Test
    public void cameraWithoutPermissionAsksFirst() {
        activity.findViewById(R.id.lycamera).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denial starts nothing; a grant in a later result starts the capture with request code
        // 103.
        assertNull(shadow.getNextStartedActivity());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        next(MediaStore.ACTION_IMAGE_CAPTURE, 103);
    }

    @Test
    public void editorResultIsSavedThenShared() throws Exception {
        File sdcard = new File("/sdcard"), dir = new File(sdcard, "PhotoEditorStudio");
        // Remembers which folders the test creates, so finally removes only those.
        boolean madeSdcard = !sdcard.exists(), madeDir = !dir.exists();
        // A solid colour, so any pixel can be compared after saving.
        int colour = Color.rgb(200, 40, 60);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File edited = File.createTempFile("edited", ".jpg");
        try {
            try (FileOutputStream out = new FileOutputStream(edited)) {
                // Quality 100 keeps JPEG loss small enough for the tolerance of 8 below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            saveEditorResult(Uri.fromFile(edited));
            File saved = ApiConfig.selectedFile;
            assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
            assertTrue(saved.getPath().matches(dir + "/IMG_\\d+\\.jpg"));
            Bitmap written = BitmapFactory.decodeFile(saved.getPath());
            assertEquals("40x30", written.getWidth() + "x" + written.getHeight());
            // Shifts 0, 8 and 16 pick blue, green and red, each allowed to differ by up to 8; e.g.
            // red is (colour >> 16) & 0xff = 200.
            for (int bits = 0; bits < 24; bits += 8) {
                assertEquals(colour >> bits & 0xff, written.getPixel(20, 15) >> bits & 0xff, 8);
            }
        } finally {
            edited.delete();
            // selectedFile is null if saving failed before it was set.
            if (ApiConfig.selectedFile != null) ApiConfig.selectedFile.delete();
            if (madeDir) dir.delete();
            if (madeSdcard) sdcard.delete();
        }
    }

    @Test
    public void unreadableResultOrUnwritableFolderReportsErrorAndStillShares() throws Exception {
        // A file that can't be opened makes reading fail: error toast, selectedFile stays null,
        // and ShareActivity still starts.
        saveEditorResult(Uri.fromFile(new File("/nonexistent.jpg")));
        assertEquals("Error while saving", ShadowToast.getTextOfLatestToast());
        assertNull(ApiConfig.selectedFile);

        // A plain file where the output folder belongs: the output stream can't open.
        File dir = new File("/sdcard/PhotoEditorStudio"), aside = new File(dir + ".aside" + System.nanoTime());
        // mkdirs returns true only if it created /sdcard here, and only then is it removed at the
        // end.
        boolean madeSdcard = dir.getParentFile().mkdirs();
        // Moves any existing folder aside so a plain file can take its name.
        assertTrue(!dir.exists() || dir.renameTo(aside));
        File edited = File.createTempFile("edited", ".jpg");
        try {
            try (FileOutputStream out = new FileOutputStream(edited)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // An empty regular file at the folder's path means no directory can be made there, so
            // the output stream can't open.
            new FileOutputStream(dir).close();
            saveEditorResult(Uri.fromFile(edited));
            assertEquals("Error while saving", ShadowToast.getTextOfLatestToast());
            assertNull(ApiConfig.selectedFile);
        } finally {
            edited.delete();
            dir.delete();
            // Puts the earlier folder back if there was one; the rename simply fails when nothing
            // was set aside.
            aside.renameTo(dir);
            if (madeSdcard) dir.getParentFile().delete();
        }
    }
}
