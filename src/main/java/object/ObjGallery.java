/*
 * One grid entry: a photo's path and a checked flag.
 */
package object;

public class ObjGallery
{
	public String photopath;
	public boolean Check;
}
