/*
 * Builds the API 19 provider as an anonymous BridgeProvider subclass, so the three JellyBean calls
 * forward as before and only findFocus is added, casting the bridge's Object result back to a
 * node.
 */
package android.support.v4.view.a;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * API 19+: like the JellyBean one, and the provider also forwards findFocus(int) to the bridge.
 */
class AccessibilityNodeProviderCompatKitKat
{
    /**
     * The JellyBean bridge plus findFocus(int), which returns the focused node or null.
     */
    interface AccessibilityNodeInfoBridge
            extends AccessibilityNodeProviderCompatJellyBean.AccessibilityNodeInfoBridge
    {
        public abstract Object findFocus(int focus);
    }

    /**
     * The parameter is final because the anonymous subclass captures it for findFocus; the
     * superclass keeps its own reference for the other calls.
     */
    public static Object newAccessibilityNodeProviderBridge(
            final AccessibilityNodeInfoBridge bridge)
    {
        return new AccessibilityNodeProviderCompatJellyBean.BridgeProvider(bridge)
        {
            @Override
            public AccessibilityNodeInfo findFocus(int focus)
            {
                return (AccessibilityNodeInfo)bridge.findFocus(focus);
            }
        };
    }
}
