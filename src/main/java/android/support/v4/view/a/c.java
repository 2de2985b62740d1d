/*
 * Holds one node as an opaque Object; the constructor accepts anything, including null, and a()
 * returns exactly that reference.
 */
package android.support.v4.view.a;

/**
 * Wraps a platform AccessibilityNodeInfo, held as Object so this class loads on any API level.
 */
public class c
{
    private final Object a;

    public c(Object obj)
    {
        a = obj;
    }

    /**
     * Gives back the wrapped platform object as given to the constructor.
     */
    public Object a()
    {
        return a;
    }
}
