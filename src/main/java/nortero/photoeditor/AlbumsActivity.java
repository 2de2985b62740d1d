/*
 * Lists every entry in a fixed external-storage folder as a grid and opens a full-screen dialog
 * for the tapped one. A tap decodes the file at roughly the grid's size. It then publishes the
 * bitmap, path and File through ApiConfig's static fields before showing the dialog. The dialog
 * previews the image with Glide and offers delete and share. galleryItems is shared by loadPhotos,
 * the tap listener and the delete button, and grid positions index straight into it. setupViews
 * needs the content view set first.
 */
package nortero.photoeditor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import utils.ApiConfig;
import gallery.GalleryAdapter;

import java.io.File;
import java.util.ArrayList;

import object.ObjGallery;

public class AlbumsActivity extends BaseActivity {

    GalleryAdapter adapter;
    /**
     * Filled once by loadPhotos and handed to the adapter, so a grid position is also an index
     * here; the delete button removes by that same index to keep both in step.
     */
    ArrayList<ObjGallery> galleryItems = new ArrayList<>();

    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums);
        setupViews();
    }

    /**
     * Attaches the adapter before loadPhotos runs, because loadPhotos pushes its results into that
     * adapter.
     */
    public void setupViews() {
        gridView = findViewById(R.id.gridview);

        adapter = new GalleryAdapter(getApplicationContext());
        gridView.setAdapter(adapter);


        gridView.setOnItemClickListener(itemClickListener);
        loadPhotos();
    }


    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The path is stored before it is checked, so even an empty path overwrites
            // ApiConfig.selectedPath.
            ApiConfig.selectedPath = galleryItems.get(position).photopath;
            if (ApiConfig.selectedPath.length() != 0) {

                File file = new File(galleryItems.get(position).photopath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoded at the largest power-of-two reduction that still covers the grid.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                // Example: a 4000x3000 photo in a 1000x800 grid gives min(4, 3) = 3; a photo
                // smaller than the grid gives 0, which max raises to 1 so the image is decoded at
                // full size.
                options.inSampleSize = Math.max(1, Math.min(options.outWidth / parent.getWidth(),
                        options.outHeight / parent.getHeight()));
                options.inJustDecodeBounds = false;
                Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                // A subfolder or a file that isn't an image decodes to null and opens nothing.
                if (decoded == null) {
                    return;
                }

                // Both target dimensions are the grid's own, so the stored bitmap matches the
                // grid's size whatever the source's aspect ratio.
                ApiConfig.selectedBitmap = Bitmap.createScaledBitmap(
                        decoded, parent.getWidth(), parent.getHeight(),
                        true);
                ApiConfig.selectedFile = file;

                showImageDialog(galleryItems.get(position).photopath, position);

            }

        }
    };

    private void loadPhotos() {

        // Each entry of the folder becomes an item with Check false, in listFiles order, with no
        // filter on file type. Because items are appended, a second call would list them twice.
        File root = new File("/sdcard/PhotoEditorStudio");
        if (root.exists()) {
            File[] files = root.listFiles(); // return directory listing in an
            // array
            if (files != null) {
                for (File file : files) {
                    String path = file.getPath();
                    ObjGallery obj_model = new ObjGallery();
                    obj_model.photopath = path;
                    obj_model.Check = false;
                    galleryItems.add(obj_model);
                }
            }
            // Runs even when listFiles returns null, which leaves the grid empty. A missing folder
            // shows a toast instead.
            adapter.replaceItems(galleryItems);
        } else {
            showToast("Not photo yet",Toast.LENGTH_LONG);
        }
    }

    /**
     * Only an existing file is deleted. The media scanner then rescans the path so the media store
     * drops its entry, and the toast waits for that scan to report back.
     */
    private void deletePhoto(final String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();

            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    // The scan callback isn't guaranteed to arrive on the main thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Delete Successfully", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
        }
    }

    private void showImageDialog(final String path, final int position) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // A window feature must be requested before content is set, so this has to stay ahead of
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_saveimage);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        final ImageView imageview = window.findViewById(R.id.dialog_image);
        LinearLayout layoutDelete = window.findViewById(R.id.lydelete);
        LinearLayout layoutShare = window.findViewById(R.id.lyshare);

        // Posting the load defers it until the image view has been attached and measured.
        imageview.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(getContext())
                        .load(path)
                        .into(imageview);
            }
        });
        layoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletePhoto(path);
                // position was captured when the dialog opened, so the list must not change while
                // the dialog is showing.
                galleryItems.remove(position);
                adapter.replaceItems(galleryItems);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ApiConfig's selected fields were set by the tap listener before this dialog
                // opened. This activity is finished after ShareActivity is launched.
                Intent shareIntent = new Intent(getContext(), ShareActivity.class);
                startActivity(shareIntent);
                finish();
                dialog.dismiss();
            }
        });


        dialog.show();
        // Applied after show() so the dialog's window fills the screen in both directions.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    protected void onDestroy() {

        // Garbage collection is requested before the superclass teardown runs.
        System.gc();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

}
