/*
 * Wraps a platform accessibility provider object that this class builds, or that a caller passes
 * in. At class load it chooses one of three builders by SDK level: KitKat and later, Jelly Bean,
 * or a stub that returns null. The no-arg constructor asks that builder for a bridge whose
 * callbacks forward to this instance's a and b overloads. Each c result is converted by calling
 * its a() before it goes back. The public a overloads and b return null or false here, so
 * overriding them is how a subclass gives the bridge content. a() returns the wrapped object.
 */
package android.support.v4.view.a;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class i
{
    /**
     * Set once in the static block and shared by every instance.
     */
    private static AccessibilityNodeProviderImpl IMPL;
    /**
     * Null when the stub builder was chosen.
     */
    private final Object provider;

    // Picks the implementation matching the running API level
    static
    {
        // The KitKat check must come first because KitKat also passes the JELLY_BEAN test. For
        // example, SDK 19 gets the KitKat impl, 16 to 18 get Jelly Bean, and anything lower gets
        // the stub.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            IMPL = new AccessibilityNodeProviderKitKatImpl();
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            IMPL = new AccessibilityNodeProviderJellyBeanImpl();
        else
            IMPL = new AccessibilityNodeProviderStubImpl();
    }

    /**
     * Asks the selected implementation to build the wrapped object around this instance. The
     * stub fallback returns null.
     */
    public i()
    {
        provider = IMPL.newAccessibilityNodeProviderBridge(this);
    }

    /**
     * Stores the given object as is, with no checks and no bridge built.
     */
    public i(Object obj)
    {
        provider = obj;
    }

    /**
     * Builds the bridge for KitKat and later. Beyond the Jelly Bean callbacks, it also maps
     * findFocus to b(int).
     */
    private static class AccessibilityNodeProviderKitKatImpl
        extends AccessibilityNodeProviderStubImpl
    {

        @Override
        public Object newAccessibilityNodeProviderBridge(final i compat)
        {
            // The anonymous bridge captures compat, so each callback reaches the instance that
            // asked for it.
            return AccessibilityNodeProviderCompatKitKat.newAccessibilityNodeProviderBridge(
                    new AccessibilityNodeProviderCompatKitKat.AccessibilityNodeInfoBridge()
            {

                @Override
                public boolean performAction(int i, int j, Bundle bundle)
                {
                    // Forwards the arguments unchanged. With the base a(int, int, Bundle) it
                    // answers false.
                    return compat.a(i, j, bundle);
                }

                @Override
                public List<Object> findAccessibilityNodeInfosByText(String s, int i)
                {
                    // A null list from a(String, int) stays null. Otherwise each element's a()
                    // result is added in the same order, so 3 nodes give a 3-element list.
                    List<c> list = compat.a(s, i);
                    List<Object> arraylist;
                    if(list == null)
                    	arraylist = null;
                    else
                    {
                        arraylist = new ArrayList<Object>();
                        int j = list.size();
                        int k = 0;
                        while(k < j) 
                        {
                            arraylist.add(list.get(k).a());
                            k++;
                        }
                    }
                    return arraylist;
                }

                @Override
                public Object findFocus(int i)
                {
                    // Delegates to b(int); a null result stays null, and any other is converted
                    // with a().
                    c node = compat.b(i);
                    Object obj;
                    if(node == null)
                    	obj = null;
                    else
                    	obj = node.a();
                    return obj;
                }

                @Override
                public Object createAccessibilityNodeInfo(int i)
                {
                    // Delegates to a(int) with the same null pass-through.
                    c node = compat.a(i);
                    Object obj;
                    if(node == null)            
                    	obj = null;
                    else
                    	obj = node.a();
                    return obj;
                }

            }
            );
        }

    }

    /**
     * Builds the bridge for Jelly Bean up to KitKat: the same callbacks as the KitKat bridge
     * except findFocus.
     */
    private static class AccessibilityNodeProviderJellyBeanImpl
        extends AccessibilityNodeProviderStubImpl
    {

        @Override
        public Object newAccessibilityNodeProviderBridge(final i compat)
        {
            return AccessibilityNodeProviderCompatJellyBean.newAccessibilityNodeProviderBridge(
                    new AccessibilityNodeProviderCompatJellyBean.AccessibilityNodeInfoBridge()
            {

                @Override
                public boolean performAction(int i, int j, Bundle bundle)
                {
                    return compat.a(i, j, bundle);
                }

                @Override
                public List<Object> findAccessibilityNodeInfosByText(String s, int i)
                {
                    List<c> list = compat.a(s, i);
                    List<Object> arraylist;
                    if(list == null)
                    	arraylist = null;
                    else
                    {
                        arraylist = new ArrayList<Object>();
                        int j = list.size();
                        int k = 0;
                        while(k < j) 
                        {
                            arraylist.add(list.get(k).a());
                            k++;
                        }
                    }
                    return arraylist;
                }

                @Override
                public Object createAccessibilityNodeInfo(int i)
                {
                    c node = compat.a(i);
                    Object obj;
                    if(node == null)     
                    	obj = null;
                    else
                    	obj = node.a();
                    return obj;
                }

            }
            );
        }

    }

    /**
     * Strategy chosen in the static block; its one method builds the bridge for a given instance.
     */
    static interface AccessibilityNodeProviderImpl
    {

        public abstract Object newAccessibilityNodeProviderBridge(i compat);
    }

    /**
     * Used below Jelly Bean and also serves as the base of the other two impls. Returning null
     * leaves provider null for instances built there.
     */
    static class AccessibilityNodeProviderStubImpl
        implements AccessibilityNodeProviderImpl
    {

        @Override
        public Object newAccessibilityNodeProviderBridge(i compat)
        {
            return null;
        }

        AccessibilityNodeProviderStubImpl()
        {
        }
    }


    /**
     * Returns the object passed to the one-arg constructor or built by the chosen impl, and null
     * on the stub path.
     */
    public Object a()
    {
        return provider;
    }

    /**
     * Backs the bridge's createAccessibilityNodeInfo; the base answers null.
     */
    public c a(int i)
    {
        return null;
    }

    /**
     * Backs performAction; the base answers false.
     */
    public boolean a(int i, int j, Bundle bundle)
    {
        return false;
    }

    /**
     * Backs text search; a null answer reaches the platform as null.
     */
    public List<c> a(String s, int i)
    {
        return null;
    }

    /**
     * Reached only through the KitKat bridge's findFocus.
     */
    public c b(int i)
    {
        return null;
    }
}
