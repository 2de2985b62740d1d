/*
 * Home screen that starts the app's photo flows and shows its ads. Picking from the gallery
 * (request 102) or capturing with the camera (103) leads to the Adobe image editor, which reports
 * back with request code 1. That result is decoded, written as a JPEG to a new file and registered
 * with the media scanner, and ShareActivity follows. photoUri links the camera click, the
 * permission callback and result 103. An interstitial is shown on navigation and reloaded after
 * each close. A native ad hides the static banner once it loads, and a remote app list is fetched
 * with loopj and parsed with Gson into weLoveItems. ButterKnife.bind must precede setupViews,
 * which uses the bound fields.
 */
package nortero.photoeditor;

import adview.AdViewActivity;
import adview.ItemWeLoveAdapter;
import adview.WeLoveRespone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.os.AsyncTaskCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import utils.ApiConfig;
import utils.AppUtils;
import utils.ImageFiles;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import view.CustomScrollView;
import view.HorizontalListView;

public class PhotoPickActivity extends BaseActivity {

    @Bind(R.id.lymoreapps)
    LinearLayout lymoreapps;
    @Bind(R.id.lymywork)
    LinearLayout lymywork;
    @Bind(R.id.lygallery)
    LinearLayout lygallery;
    @Bind(R.id.lycamera)
    LinearLayout lycamera;
    @Bind(R.id.lypick1)
    LinearLayout lypick1;
    @Bind(R.id.lypick2)
    LinearLayout lypick2;

    @Bind(R.id.imgbanner)
    ImageView imgbanner;

    @Bind(R.id.hl_itemwelove)
    HorizontalListView hl_itemwelove;
    @Bind(R.id.scrollView)
    CustomScrollView scrollView;
    @Bind(R.id.lyNewApps)
    LinearLayout lyNewApps;
    /**
     * Backing list for the horizontal app list. The click listener reads it by position and the
     * response handler appends to it.
     */
    private ArrayList<WeLoveRespone.weLove> weLoveItems;

    ItemWeLoveAdapter weLoveAdapter;


    /**
     * Created once in onCreate. loadInterstitialAd dereferences it, so creation must come first.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopickactivity);
        ButterKnife.bind(this);
        setupViews();

        interstitialAd = createInterstitialAd();
        loadInterstitialAd();

        // The native ad is only requested while a connection is reported; otherwise the static
        // banner stays visible.
        if (AppUtils.isConnectingToInternet(getContext())){

            NativeExpressAdView mAdViewBig = findViewById(R.id.admobnative_big);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdViewBig.loadAd(adRequest);

            mAdViewBig.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLoaded() {
                    // The loaded native ad takes the banner's place, so the placeholder image is
                    // removed from layout.
                    imgbanner.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });
            mAdViewBig.invalidate();
        }


    }

    private void setupViews() {
        weLoveItems = new ArrayList<>();
        weLoveAdapter = new ItemWeLoveAdapter(getApplicationContext());
        hl_itemwelove.setAdapter(weLoveAdapter);

        // loadWeLoveApps returns before the response arrives, so replaceItems here passes the
        // still-empty list. The items show up later, when onSuccess fills the list and calls
        // replaceItems again.
        if (AppUtils.isConnectingToInternet(getApplicationContext())) {
            loadWeLoveApps();
            weLoveAdapter.replaceItems(weLoveItems);
        }

        hl_itemwelove.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {

                AppUtils.openAppPage(getContext(), weLoveItems.get(position).link);
            }
        });

        lygallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                // Request code 102 sends the picked image's URI to the editor in onActivityResult.
                startActivityForResult(pickIntent, 102);

                // Shown right after the picker is launched, and only if an ad has finished
                // loading.
                showInterstitialAd();

            }
        });
        lycamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the permission is missing, the check asks for it and returns false. Capture
                // then resumes from onRequestPermissionsResult.
                if (checkStoragePermission()) {
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = AppUtils.createCameraFile();
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    // The camera writes into this file, so the same URI is kept for the editor
                    // when result 103 arrives.
                    photoUri = Uri.fromFile(file);

                    startActivityForResult(captureIntent, 103);

                    showInterstitialAd();

                }

            }
        });
        lymywork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent albums = new Intent(getContext(), AlbumsActivity.class);
                startActivity(albums);

                showInterstitialAd();

            }
        });

        lymoreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the publisher search through the market scheme. If no app handles it, the
                // catch falls back to the web page for the same account.
                final Uri uri = Uri.parse("market://search?q=pub:"
                        + getResources().getString(R.string.account));
                Intent gotoPlayStore = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(gotoPlayStore);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/developer?id="
                                    + getResources().getString(R.string.account))));
                }

            }
        });
        lypick1.setOnClickListener(pickClickListener);
        lypick2.setOnClickListener(pickClickListener);
    }

    View.OnClickListener pickClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves both views and compares identities. lypick1 opens this app's own
            // store page, and lypick2 shares a text link to it through a chooser.
            if (lypick1 == v) {

                AppUtils.openAppPage(getContext(), getPackageName());


            } else if (lypick2 == v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent
                        .putExtra(
                                Intent.EXTRA_TEXT,
                                "Download Free on Play store "
                                        + getResources().getString(R.string.share_appname)
                                        + " app \nhttps://play.google.com/store/apps/details?id="
                                        + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share link!"));


            }
        }

    };

    /**
     * Set just before each camera launch and read by the 103 branch of onActivityResult.
     */
    Uri photoUri;

    @SuppressLint("ShowToast")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            // The pick result carries its image URI in data, so a null data is skipped along with
            // everything else.
            if (requestCode == 102 && data != null) {

                Uri mImageUri = data.getData();

                Intent imageEditorIntent = new AdobeImageIntent.Builder(this)
                        .setData(mImageUri)
                        .withPreviewSize(1024)
                        .withAutoColorEnabled(true)
                        .build();
                // The editor reports back with request code 1, so the gallery and camera paths
                // both end in the saving branch below.
                startActivityForResult(imageEditorIntent, 1);

            } else if (requestCode == 103) {

                // Any exception while building or launching the editor intent becomes a toast
                // instead of a crash.
                try {
                    Intent imageEditorIntent = new AdobeImageIntent.Builder(this)
                            .setData(photoUri)
                            .withPreviewSize(1024)
                            .withAutoColorEnabled(true)
                            .build();

                    startActivityForResult(imageEditorIntent, 1);
                } catch (Exception e) {
                    showToast("Error while opening the editor", Toast.LENGTH_LONG);
                }

            } else if (requestCode == 1) {

                // The editor's output location arrives as a parcelable extra under this key.
                final Uri outputUri = data
                        .getParcelableExtra("extra-output-uri");

                // Decoding and writing run off the main thread in doInBackground. onPostExecute
                // then runs on the main thread and can show toasts and start activities.
                AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, Void>() {

                    // Stays null unless the write succeeds. onPostExecute uses this to choose
                    // between the scan and the error toast.
                    private File savedFile = null;

                    @Override
                    protected Void doInBackground(Void... params) {

                        try {
                            // The decoded edit is also published in ApiConfig.selectedBitmap, then
                            // written as a JPEG at quality 100 to a new file from ImageFiles.
                            ApiConfig.selectedBitmap = MediaStore.Images.Media.getBitmap(
                                    getApplicationContext().getContentResolver(),
                                    outputUri);
                            savedFile = ImageFiles.createOutputFile();
                            FileOutputStream out = new FileOutputStream(savedFile);
                            ApiConfig.selectedBitmap.compress(Bitmap.CompressFormat.JPEG,
                                    100, out);
                            out.close();
                        } catch (FileNotFoundException e1) {
                            // Nothing was written, so onPostExecute reports the error.
                            savedFile = null;
                            e1.printStackTrace();
                        } catch (IOException e) {
                            savedFile = null;
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);
                        // The scan makes the new file visible to other apps.
                        // ApiConfig.selectedFile and onPhotoSaved are only set and called once
                        // that scan reports back, on the UI thread.
                        if (savedFile != null) {

                            MediaScannerConnection.scanFile(
                                    getApplicationContext(),
                                    new String[] { savedFile.toString() }, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path,
                                                                    Uri uri) {
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    ApiConfig.selectedFile = savedFile;
                                                    Toast.makeText(
                                                            getApplicationContext(),
                                                            "Saved Successfully",
                                                            Toast.LENGTH_LONG)
                                                            .show();

                                                    onPhotoSaved(getContext());
                                                }
                                            });
                                        }
                                    });

                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "Error while saving", Toast.LENGTH_LONG)
                                    .show();

                        }

                        // Started straight after the save attempt, success or failure, without
                        // waiting for the scan callback.
                        Intent i = new Intent(getContext(), ShareActivity.class);
                        startActivity(i);
                    }

                });

            }
        }
    }

    /**
     * Sends this app's package name as the "link" parameter to ApiConfig.weLoveUrl with a 5000 ms
     * timeout. The handler fills the list and toggles the section.
     */
    private void loadWeLoveApps() {
        RequestParams params = new RequestParams();
        params.put("link", getApplicationContext().getPackageName());
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5000);
        client.get(ApiConfig.weLoveUrl, params, new WeLoveResponseHandler());
    }

    /**
     * Turns the response body into the app list and shows or hides the lyNewApps section
     * accordingly.
     */
    public class WeLoveResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // An empty body leaves the section as it was. A malformed body or a missing list
                // ends in the catch, which only prints the trace.
                String str = new String(responseBody, "UTF-8");
                if (str.length() > 0) {
                    Gson gson = new Gson();
                    WeLoveRespone weLoveRespone = gson.fromJson(str,
                            WeLoveRespone.class);

                    // An empty list hides the section, while a non-empty one appends to
                    // weLoveItems and reveals it.
                    if (weLoveRespone.weLoveArrayList.size() > 0) {
                        weLoveItems.addAll(weLoveRespone.weLoveArrayList);
                        weLoveAdapter.replaceItems(weLoveItems);
                        lyNewApps.setVisibility(View.VISIBLE);
                    }else{
                        lyNewApps.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
            // Any failure, including the timeout, hides the section.
            Log.e("", "throwable " + error.getMessage());
            lyNewApps.setVisibility(View.GONE);
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

    }

    /**
     * The superclass call finishes this screen first. AdViewActivity is then started only while a
     * connection is reported.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (AppUtils.isConnectingToInternet(getApplicationContext())) {
            startActivity(new Intent(
                    getApplicationContext(), AdViewActivity.class));
        }

    }



    /**
     * Reloading on close means the next showInterstitialAd can find a fresh ad. Load success or
     * failure changes nothing here.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admobfull));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }

        });
        return interstitialAd;
    }

    /**
     * When no ad is loaded yet, nothing is shown and the navigation that called this goes ahead on
     * its own.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Returns true only when READ_EXTERNAL_STORAGE is already granted. Otherwise it asks for it
     * with request code 1 and returns false. That code is separate from editor request 1, which
     * arrives in onActivityResult instead.
     */
    private boolean checkStoragePermission() {
        final String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        final int res = ContextCompat.checkSelfPermission(this, permission);
        List<String> permissions = new ArrayList<>();
        if (res != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
        }
        if (!permissions.isEmpty())
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);
        else {
            return true;
        }
        return false;
    }

    /**
     * For request 1, a single denied result only reaches the superclass. Any other outcome
     * launches the camera just as the click would, but without the interstitial. For example,
     * {GRANTED} captures, {DENIED} does nothing, and an empty array (a cancelled request) also
     * captures.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length == 1
                        && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                } else {
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = AppUtils.createCameraFile();
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(file));
                    photoUri = Uri.fromFile(file);

                    startActivityForResult(captureIntent, 103);
                }
                break;
        }
    }

}
