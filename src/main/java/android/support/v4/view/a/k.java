package android.support.v4.view.a;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * API 19+: like j, and the provider also forwards findFocus(int) to the bridge's b(int).
 */
class k
{
    /**
     * The bridge of j plus b(int), which returns the focused node or null.
     */
    interface a_2 extends j.a_2
    {
        public abstract Object b(int i);
    }

    public static Object a(final a_2 bridge)
    {
        return new j.b_2(bridge)
        {
            @Override
            public AccessibilityNodeInfo findFocus(int i)
            {
                return (AccessibilityNodeInfo)bridge.b(i);
            }
        };
    }
}
