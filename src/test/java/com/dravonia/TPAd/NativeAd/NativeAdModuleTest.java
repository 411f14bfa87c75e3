/*
 * Checks that a loaded native ad fills a layout built by view lines and found through resolveView,
 * that an empty unit fails to load, and that showing before loading only logs.
 */
package com.dravonia.TPAd.NativeAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravonia.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdModuleTest {
    private final AppHost host = new AppHost().start();
    /**
     * The tags 20 to 22 refer to the views the test makes first, and 'feed' comes back as sceneId
     * on onAdImpression.
     */
    private static final String SHOW = "['TPNativeAd', 'showAd', {'tp': 20, 'title': 21, 'media': 22}, 'feed']";

    @Test
    public void aNativeAdFillsTheJavaScriptLayout() throws Exception {
        List<String> out = host.play("['view', 20, 'TPBase', {}]", "['view', 21, 'RCTText', {}, 20]",
                "['view', 22, 'TPBaseMedia', {}, 20]", "['TPNativeAd', 'loadAd', 'n-1']", SHOW, "['tree', 20]");
        // After showing, the title text and media image are filled, and two TextViews with no id
        // are added to the group.
        assertEquals(Arrays.asList("event onAdLoaded {\"adInfo\":{\"adUnitId\":\"n-1\"}}",
                "event onAdImpression {\"adInfo\":{\"adUnitId\":\"n-1\",\"sceneId\":\"feed\"}}",
                "ManagerLinearLayout #20 0x0", "  ReactTextView #21 0x0 \"Ad of n-1\"", "  MediaManager #22 0x0 image",
                "  TextView #-1 0x0 \"Served for n-1\"", "  TextView #-1 0x0 \"Open n-1\""), out.subList(0, 7));
    }

    @Test
    public void anEmptyUnitFailsToLoad() throws Exception {
        assertEquals(Arrays.asList("event onAdLoadFailed {\"adError\":{\"code\":1.0,\"msg\":\"ad unit id is empty\"}}"),
                host.play("['TPNativeAd', 'loadAd', '']"));
    }

    @Test
    public void showBeforeALoadOnlyLogs() throws Exception {
        // Without an earlier loadAd, showAd prints nothing and only logs under TPNativeAd.
        assertEquals(Arrays.asList(), host.play("['view', 20, 'TPBase', {}]", SHOW));
        assertTrue(ShadowLog.getLogsForTag("TPNativeAd").get(0).msg.contains("not native instance"));
    }
}
