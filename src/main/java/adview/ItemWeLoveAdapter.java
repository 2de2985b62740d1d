/*
 * Feeds a ListView with rows that each show a banner image, loaded through Glide, and a
 * description text. Rows come from WeLoveRespone.weLove entries held in data, which only
 * replaceItems changes. getView reuses recycled rows through a ViewHolder stored in each view's
 * tag.
 */
package adview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import nortero.photoeditor.R;

import java.util.ArrayList;

public class ItemWeLoveAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * Owned by the adapter: replaceItems copies the caller's elements in, so the caller's list can
	 * change without touching the rows.
	 */
	private ArrayList<WeLoveRespone.weLove> data = new ArrayList<>();
	Context context;

	public ItemWeLoveAdapter(Context context)
	{

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;

	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public WeLoveRespone.weLove getItem(int i)
	{
		return data.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		// The position serves as the id, so ids do not stay with an entry after replaceItems
		// reorders or removes data.
		return i;
	}

	/**
	 * Replaces the data rather than appending to it. A null list leaves the adapter empty, and the
	 * change is still announced.
	 */
	public void replaceItems(ArrayList<WeLoveRespone.weLove> list)
	{
		try
		{
			data.clear();
			data.addAll(list);
		}
		catch (Exception e)
		{
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup viewGroup)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			// Inflating with a null parent drops the layout_ attributes on the item layout's root.
			convertView = inflater.inflate(R.layout.item_welove, null);

			holder.imgWeLove = convertView.findViewById(R.id.imgWeLove);
			holder.txtWeLove = convertView.findViewById(R.id.txtWeLove);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		try
		{

			// Any exception here is swallowed, so a recycled row keeps the image and text of the
			// entry it last showed.
			Glide.with(
					context).load(data.get(pos).banner).centerCrop().into(holder.imgWeLove);
			// Concatenating with "" turns a null desc into the text "null".
			holder.txtWeLove.setText("" + data.get(pos).desc);
		}
		catch (Exception p)
		{
		}

		return convertView;
	}

	public class ViewHolder
	{
		ImageView imgWeLove;
		TextView txtWeLove;
	}
}
