package android.support.v4.view.a;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * API 16+: builds a platform AccessibilityNodeProvider that forwards three calls to a bridge.
 */
class j
{
    /**
     * The bridge. Nodes are platform AccessibilityNodeInfo objects passed as Object.
     */
    interface a_2
    {
        public abstract Object a(int i);

        public abstract boolean a(int i, int j, Bundle bundle);

        public abstract List<Object> a(String s, int i);
    }

    /**
     * The forwarding provider, also extended by k's. Casts only; null stays null.
     */
    static class b_2 extends AccessibilityNodeProvider
    {
        private final a_2 a;

        b_2(a_2 bridge)
        {
            a = bridge;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int i)
        {
            return (AccessibilityNodeInfo)a.a(i);
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String s, int i)
        {
            return (List<AccessibilityNodeInfo>)(List<?>)a.a(s, i);
        }

        @Override
        public boolean performAction(int i, int j, Bundle bundle)
        {
            return a.a(i, j, bundle);
        }
    }

    public static Object a(final a_2 bridge)
    {
        return new b_2(bridge);
    }
}
