/*
 * Tests the albums grid against the real output folder. setAside renames any existing folder away
 * before each test; restore deletes the test files and renames it back, moving files one by one if
 * the folder is still there. albums() optionally writes two small JPEGs and builds the activity
 * with the given intent, paths() reads the grid's items, and tap() clicks the cell for a file and
 * returns the newest dialog. The tests cover opening from the start screen, a missing folder,
 * preview with delete and share, and a tap on a subfolder.
 */
package nortero.photoeditor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;

import object.ObjGallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;

import utils.ApiConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The output folder's earlier contents are set aside during each test and put back after. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickAndSaveTest.ReportingScanner.class)
public class AlbumsActivityTest {
    static final File DIR = new File("/sdcard/PhotoEditorStudio");
    /**
     * The nanoTime suffix makes a fresh aside name each time, so it doesn't clash with a leftover
     * from an earlier run.
     */
    final File aside = new File(DIR + ".aside" + System.nanoTime());
    /**
     * c has no extension; one test makes it a directory.
     */
    final File a = new File(DIR, "t3a.jpg"), b = new File(DIR, "t3b.jpg"), c = new File(DIR, "t3c");

    @Before public void setAside() {
        // Passes when there was no folder or the rename worked; a failed rename stops the test
        // before it touches the folder's earlier contents.
        assertTrue(!DIR.exists() || DIR.renameTo(aside));
    }

    @After public void restore() {
        a.delete();
        b.delete();
        c.delete();
        // delete only succeeds on an empty folder, so any other file the activity wrote keeps it
        // in place.
        DIR.delete();
        // If the folder still exists the rename back fails, and the set-aside files are moved into
        // it one by one.
        if (aside.exists() && !aside.renameTo(DIR))
            for (File f : aside.listFiles()) f.renameTo(new File(DIR, f.getName()));
        aside.delete();
    }

    private AlbumsActivity albums(Intent intent, boolean photos) throws Exception {
        if (photos) {
            DIR.mkdirs();
            for (File f : new File[] {a, b})
                try (FileOutputStream out = new FileOutputStream(f)) {
                    // A real 8x8 JPEG, so each file decodes as an image.
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
        }
        return Robolectric.buildActivity(AlbumsActivity.class, intent).setup().get();
    }

    private static List<String> paths(GridView grid) {
        List<String> s = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) s.add(((ObjGallery) grid.getAdapter().getItem(i)).photopath);
        return s;
    }

    private static Dialog tap(GridView grid, File file) {
        // Runs pending main-thread work so the grid has its children before getChildAt is called.
        shadowOf(Looper.getMainLooper()).idle();
        int i = paths(grid).indexOf(file.getPath());
        // The position and the id are both the adapter index found by path.
        grid.performItemClick(grid.getChildAt(i), i, i);
        // Null when no dialog has been shown.
        return ShadowDialog.getLatestDialog();
    }

    @Test public void myWorkFromStartScreenListsTheFolder() throws Exception {
        PhotoPickActivity start = Robolectric.buildActivity(PhotoPickActivity.class).setup().get();
        start.lymywork.performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(AlbumsActivity.class.getName(), intent.getComponent().getClassName());
        GridView grid = albums(intent, true).findViewById(R.id.gridview);
        // Compared as sets because the grid's order isn't checked.
        assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b.getPath())), new HashSet<>(paths(grid)));
    }

    @Test public void missingFolderSaysNotPhotoYet() throws Exception {
        GridView grid = albums(null, false).findViewById(R.id.gridview);
        assertEquals("Not photo yet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test public void tapPreviewsDeleteRemovesShareOpensShareActivity() throws Exception {
        AlbumsActivity act = albums(null, true);
        GridView grid = act.findViewById(R.id.gridview);
        Dialog dialog = tap(grid, a);
        assertTrue(dialog.isShowing());
        assertEquals(a.getPath(), ApiConfig.selectedPath);
        assertEquals(a, ApiConfig.selectedFile);
        // The preview bitmap is scaled to the grid's width, so the width must be non-zero for the
        // next check to mean anything.
        assertTrue(grid.getWidth() > 0);
        assertEquals(grid.getWidth(), ApiConfig.selectedBitmap.getWidth());
        dialog.findViewById(R.id.lydelete).performClick();
        assertFalse(a.exists() || dialog.isShowing());
        // Idles so any posted work, including the toast, has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Delete Successfully", ShadowToast.getTextOfLatestToast());
        // After the delete only b is left in the grid.
        assertEquals(Collections.singletonList(b.getPath()), paths(grid));

        tap(grid, b).findViewById(R.id.lyshare).performClick();
        assertEquals(b, ApiConfig.selectedFile);
        assertEquals(ShareActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // Sharing also finishes the albums screen.
        assertTrue(act.isFinishing());
    }

    @Test public void tapOnSubfolderOpensNothing() throws Exception {
        // With invalid data disallowed, Robolectric's decoder returns null for the directory
        // instead of a placeholder bitmap, so the tap must open no dialog.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        c.mkdirs();
        // Null means no dialog was shown during this test.
        assertNull(tap(albums(null, true).findViewById(R.id.gridview), c));
    }
}
