/*
 * Plain data holder; the public field names must match the JSON keys, since Gson fills fields by
 * name, and each weLove entry carries link, banner and desc.
 */
package adview;

import java.util.ArrayList;

/**
 * The "we love" app list as Gson reads it; link is the app's package name.
 */
public class WeLoveRespone
{
	public ArrayList<weLove> weLoveArrayList;

	public static class weLove
	{
		public String link;
		public String banner;
		public String desc;
	}
}
