/*
 * Shows a list of app entries fetched from a remote endpoint, with a native ad header above the
 * rows and an ad view that appears once its ad loads. onCreate wires the ListView, the header and
 * a PlayStoreAdapter, then starts an asynchronous GET that sends the app's package name.
 * GetPlayStoreListHandler parses the reply with Gson and appends it to playstorelist, which it
 * hands to the adapter. An empty result closes the activity. Leaving needs two back presses, timed
 * through BackPressHelper.
 */
package adview;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import utils.ApiConfig;
import utils.BackPressHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import nortero.photoeditor.R;

import java.util.ArrayList;

public class AdViewActivity extends Activity
{
	/**
	 * Shared between onCreate and the response handler. The adapter copies its elements on each
	 * replaceItems call, so later changes here only show after another replaceItems call.
	 */
	private ArrayList<PlayStoreResponse.PlayStore> playstorelist = new ArrayList<>();
	private PlayStoreAdapter playStoreAdapter;
	ViewGroup header;
	private ListView lstplaystorelist;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addviewactivity);

		playstorelist = new ArrayList<>();
		playStoreAdapter = new PlayStoreAdapter(AdViewActivity.this);

		lstplaystorelist = findViewById(R.id.lstplaystorelist);

		// Inflated against the ListView so the header gets list layout params, but not attached,
		// because addHeaderView does the attaching. Passing false for isSelectable keeps taps on
		// the header from counting as item clicks.
		header = (ViewGroup)getLayoutInflater().inflate(R.layout.nativeadviewitem, lstplaystorelist, false);
		lstplaystorelist.addHeaderView(header,null,false);

		// The header is added before setAdapter, which older platform versions of ListView
		// require.
		lstplaystorelist.setAdapter(playStoreAdapter);

		// The request is asynchronous. The replaceItems call below sees playstorelist as it is now,
		// and the real rows come later from onSuccess.
		getPlayStoreList();
		playStoreAdapter.replaceItems(playstorelist);

		final NativeExpressAdView adView = findViewById(R.id.admobadView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener()
		{

			@Override
			public void onAdClosed()
			{
				super.onAdClosed();
			}


			@Override
			public void onAdLoaded()
			{
				// Only a successful load changes visibility; the other callbacks just defer to
				// AdListener.
				adView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdOpened()
			{
				super.onAdOpened();
			}

			@Override
			public void onAdLeftApplication()
			{
				super.onAdLeftApplication();
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);
			}
		});

		adView.invalidate();
	}

	private void getPlayStoreList()
	{
		RequestParams params = new RequestParams();
		// The app's own package name is sent as the "link" query parameter.
		params.put("link", getApplicationContext().getPackageName());

		AsyncHttpClient client = new AsyncHttpClient();
		// The client is new for each call, and a request that takes longer than 5000 ms ends in
		// onFailure.
		client.setTimeout(5000);

		client.get(ApiConfig.PLAY_STORE_LIST_URL, params, new GetPlayStoreListHandler());

	}

	public class GetPlayStoreListHandler extends AsyncHttpResponseHandler

	{
		@Override
		public void onStart()
		{
			super.onStart();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
		{
			try
			{
				// A null body throws here and falls into the catch. An empty string skips parsing,
				// so the list stays as it was.
				String str = new String(responseBody, "UTF-8");

				Log.e("respones", "response " + str);

				if (str.length() > 0)
				{
					Gson gson = new Gson();
					PlayStoreResponse response = gson.fromJson(str, PlayStoreResponse.class);

					// A reply whose playstorelist field is missing makes size() throw, and the
					// catch below only prints the trace.
					if (response.playstorelist.size() > 0)
					{
						// Rows are appended, not replaced, so they build up across successful
						// calls.
						playstorelist.addAll(response.playstorelist);
						playStoreAdapter.replaceItems(playstorelist);

					}
					else
					{
						// A reply with zero entries closes the activity rather than showing an
						// empty list.
						finish();
					}

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
		{
			// Failure is only logged; the list keeps only the header.
			Log.e("", "throwable " + error.getMessage());
		}

		@Override
		public void onFinish()
		{
			super.onFinish();
		}

	}

	@Override
	public void onBackPressed()
	{
		// The first press calls markBackPress with 3000L and shows a hint. Only when
		// isBackPressedAgain returns true does the default back handling run and close the
		// activity.
		if (BackPressHelper.isBackPressedAgain())
		{
			super.onBackPressed();
		}
		else
		{
			BackPressHelper.markBackPress(3000L);
			Toast.makeText(getApplicationContext(), "Tap Again to exit", Toast.LENGTH_SHORT).show();
		}
	}

}
