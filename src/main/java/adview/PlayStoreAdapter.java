/*
 * Backs the AdViewActivity list. Each row shows an entry's name, a fixed "Get it on Google Play"
 * caption and its image, which Glide scales to 200 by 200 with the launcher icon as placeholder.
 * Tapping a row hands that entry's link to AppUtils.openLink. replaceItems copies new entries into
 * data and refreshes the list. Recycled rows keep their views in a ViewHolder tag.
 */
package adview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.AppUtils;

import com.bumptech.glide.Glide;

import nortero.photoeditor.R;

import java.util.ArrayList;

public class PlayStoreAdapter extends BaseAdapter
{
	Context context;
	private LayoutInflater inflater;

	/**
	 * The context must be an Activity: the click handler casts it, so any other context fails with
	 * a ClassCastException on the first tap.
	 */
	public PlayStoreAdapter(Context context)
	{
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only replaceItems changes this list, and it copies elements rather than keeping the caller's
	 * list.
	 */
	private ArrayList<PlayStoreResponse.PlayStore> data = new ArrayList<>();

	@Override
	public int getCount()
	{
		return this.data.size();
	}

	@Override
	public PlayStoreResponse.PlayStore getItem(int position)
	{
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public void replaceItems(ArrayList<PlayStoreResponse.PlayStore> list)
	{
		try
		{
			// A null list clears the rows, and addAll then throws into the empty catch, so the
			// adapter ends empty but still notifies the view.
			data.clear();
			data.addAll(list);
		}
		catch (Exception e)
		{
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.addviewitem, null);
			holder = new ViewHolder();

			holder.txtname = convertView.findViewById(R.id.txtname);
			holder.txtdescription = convertView.findViewById(R.id.txtdescription);
			holder.imgimage = convertView.findViewById(R.id.imgimage);
			holder.adviewPlay = convertView.findViewById(R.id.adviewPlay);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		try
		{
			holder.txtname.setText("" + data.get(position).name);
			holder.txtdescription.setText("Get it on Google Play");

			// A failed load is swallowed and leaves the row's earlier name and image in place.
			Glide.with(
					context).load(data.get(position).image).centerCrop().override(200, 200).placeholder(R.mipmap.ic_launcher).into(holder.imgimage);

		}
		catch (Exception pe)
		{
		}

		// The listener is set on every bind, not only on creation, so a recycled row opens its
		// current entry. The list is read at click time, so the position refers to whatever data
		// holds by then.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AppUtils.openLink((Activity) context, data.get(position).link);
			}
		});

		return convertView;
	}

	public class ViewHolder
	{
		TextView txtname;
		TextView txtdescription;
		ImageView imgimage;
		LinearLayout adviewPlay;
	}
}
