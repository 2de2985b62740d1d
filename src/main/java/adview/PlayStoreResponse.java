/*
 * Plain data holder; the public field names must match the JSON keys, since Gson fills fields by
 * name.
 */
package adview;

import java.util.ArrayList;

/**
 * The exit screen's app list as Gson reads it; link is a URL.
 */
public class PlayStoreResponse
{
	public ArrayList<PlayStore> playstorelist;

	public static class PlayStore
	{
		public String name;
		public String image;
		public String link;
	}
}
