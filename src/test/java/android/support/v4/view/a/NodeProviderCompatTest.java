/*
 * Checks the compat provider end to end on Robolectric. An anonymous subclass answers each of the
 * four calls, logs the arguments it got, and returns c wrappers for some ids and null for others.
 * The assertions compare the provider's results with the wrapped platform nodes by identity, check
 * that null answers come through as null, and check that every provider call reached the subclass
 * exactly once, in order.
 */
package android.support.v4.view.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * i.a() gives a platform AccessibilityNodeProvider that forwards to a subclass of i.
 */
@RunWith(RobolectricTestRunner.class)
public class NodeProviderCompatTest
{
    @Test
    public void providerForwardsFourCallsAndUnwrapsNodes()
    {
        final AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        final AccessibilityNodeInfo focused = AccessibilityNodeInfo.obtain();
        final Bundle args = new Bundle();
        final List<String> calls = new ArrayList<String>();

        i compat = new i()
        {
            @Override
            public c a(int id)
            {
                calls.add("create " + id);
                // Only id 1 has a node; other ids return null to exercise the null path.
                return id == 1 ? new c(node) : null;
            }

            @Override
            public boolean a(int id, int action, Bundle bundle)
            {
                calls.add("perform " + id + " " + action);
                // True only when every argument arrives unchanged, including the very same Bundle
                // instance.
                return id == 1 && action == AccessibilityNodeInfo.ACTION_CLICK && bundle == args;
            }

            @Override
            public List<c> a(String text, int id)
            {
                calls.add("find " + text + " " + id);
                // Two elements let the test check both order and unwrapping.
                return id == 1 ? Arrays.asList(new c(node), new c(focused)) : null;
            }

            @Override
            public c b(int focus)
            {
                calls.add("focus " + focus);
                return focus == 2 ? new c(focused) : null;
            }
        };
        // The Object result is cast to the platform provider type.
        AccessibilityNodeProvider provider = (AccessibilityNodeProvider)compat.a();

        assertSame(node, provider.createAccessibilityNodeInfo(1));
        assertTrue(provider.performAction(1, AccessibilityNodeInfo.ACTION_CLICK, args));
        List<AccessibilityNodeInfo> found = provider.findAccessibilityNodeInfosByText("hi", 1);
        assertEquals(2, found.size());
        assertSame(node, found.get(0));
        assertSame(focused, found.get(1));
        // findFocus belongs to the platform provider from API 19, so this also covers focus
        // forwarding.
        assertSame(focused, provider.findFocus(2));

        // Null results stay null: a null node, a null list, no focus.
        assertNull(provider.createAccessibilityNodeInfo(7));
        // Id 7 with action 1 and a null bundle fails the check in the override, so false comes
        // back.
        assertFalse(provider.performAction(7, 1, null));
        assertNull(provider.findAccessibilityNodeInfosByText("none", 7));
        assertNull(provider.findFocus(3));

        // ACTION_CLICK appears as 16 in the log; the exact list shows each provider call reached
        // the subclass once, in call order.
        assertEquals(Arrays.asList("create 1", "perform 1 16", "find hi 1", "focus 2",
                "create 7", "perform 7 1", "find none 7", "focus 3"), calls);
    }
}
