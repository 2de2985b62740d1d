/*
 * Lets callers supply accessibility nodes without naming API 16 platform types: bridge methods
 * take and return plain Object values, and BridgeProvider turns each framework call into a bridge
 * call and casts the result back. newAccessibilityNodeProviderBridge is the entry point and
 * returns the provider as Object, so the calling code needs no platform class either. The KitKat
 * variant reuses BridgeProvider and adds focus lookup.
 */
package android.support.v4.view.a;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * API 16+: builds a platform AccessibilityNodeProvider that forwards three calls to a bridge.
 */
class AccessibilityNodeProviderCompatJellyBean
{
    /**
     * The bridge. Nodes are platform AccessibilityNodeInfo objects passed as Object.
     */
    interface AccessibilityNodeInfoBridge
    {
        /**
         * Must return an AccessibilityNodeInfo or null; any other type fails the cast in
         * BridgeProvider with a ClassCastException.
         */
        public abstract Object createAccessibilityNodeInfo(int virtualViewId);

        public abstract boolean performAction(int virtualViewId, int action, Bundle arguments);

        /**
         * Elements must be AccessibilityNodeInfo objects, because the list reaches the framework
         * with no per-element check.
         */
        public abstract List<Object> findAccessibilityNodeInfosByText(String text,
                int virtualViewId);
    }

    /**
     * The forwarding provider, also extended by the KitKat one. Casts only; null stays null.
     */
    static class BridgeProvider extends AccessibilityNodeProvider
    {
        /**
         * Every forwarded call goes to this one bridge, fixed at construction.
         */
        private final AccessibilityNodeInfoBridge bridge;

        BridgeProvider(AccessibilityNodeInfoBridge bridge)
        {
            this.bridge = bridge;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId)
        {
            return (AccessibilityNodeInfo)bridge.createAccessibilityNodeInfo(virtualViewId);
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text,
                int virtualViewId)
        {
            // The double cast through List<?> reinterprets the list without copying it, so the
            // framework receives the bridge's own list, and a wrong element type shows up only
            // when an element is read.
            return (List<AccessibilityNodeInfo>)(List<?>)bridge
                    .findAccessibilityNodeInfosByText(text, virtualViewId);
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments)
        {
            return bridge.performAction(virtualViewId, action, arguments);
        }
    }

    /**
     * Returns Object so the caller can hold the provider without loading the API 16 class.
     */
    public static Object newAccessibilityNodeProviderBridge(AccessibilityNodeInfoBridge bridge)
    {
        return new BridgeProvider(bridge);
    }
}
