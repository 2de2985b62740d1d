/*
 * Shows photos from file paths, loaded through Glide, with a check mark on entries whose Check
 * flag is set. replaceItems copies a new list into items and refreshes the view. getView reuses
 * recycled rows through a ViewHolder kept in each view's tag and rereads the check state on every
 * bind, so marks follow the data.
 */
package gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import nortero.photoeditor.R;

import java.util.ArrayList;

import object.ObjGallery;

public class GalleryAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * Package-private, so code in this package can change it directly; such changes only show
	 * after notifyDataSetChanged.
	 */
	ArrayList<ObjGallery> items = new ArrayList<ObjGallery>();
	Context context;

	public GalleryAdapter(Context context)
	{
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	/**
	 * Typed accessor; getItem forwards to it, and an out-of-range position throws.
	 */
	public ObjGallery getGalleryItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public Object getItem(int position)
	{
		return this.getGalleryItem(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public void replaceItems(ArrayList<ObjGallery> imagelist)
	{
		try
		{
			// A null list clears the items, then addAll throws into the empty catch, so the
			// adapter ends empty and still notifies.
			items.clear();
			items.addAll(imagelist);
		}
		catch (Exception e)
		{
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;

		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_gallery, null);

			holder.image = convertView.findViewById(R.id.imageview);
			holder.checkMark = convertView.findViewById(R.id.img_emmark);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		try
		{
			String photopath = items.get(position).photopath;
			ImageView img = holder.image;

			Glide.with(
					context).load(photopath)
					.into(img);

			// Mark the selected photos
			if(items.get(position).Check)
			{
				holder.checkMark.setVisibility(View.VISIBLE);
			}else
			{
				// The state is set both ways because a recycled view may still show the previous
				// entry's mark. INVISIBLE keeps the mark's space in the layout.
				holder.checkMark.setVisibility(View.INVISIBLE);
			}
		}
		catch (Exception e)
		{
			// Errors are only printed, and the row keeps what it last showed.
			e.printStackTrace();
		}
		return convertView;
	}

	public class ViewHolder
	{
		ImageView image, checkMark;
	}

}
