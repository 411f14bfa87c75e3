/*
 * Drives TPBannerAd views through AppHost view, layout, command, drop and tap lines, and checks
 * the events each banner sends, the view tree it builds, and that close, drop or an empty unit id
 * leave its container empty.
 */
package com.dravonia.TPAd.BannerAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dravonia.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    /**
     * JUnit makes a new instance per test, so each test starts its own host with the SDK state
     * cleared.
     */
    private final AppHost host = new AppHost().start();

    @Test
    public void aMountedBannerSendsItsEventsToItsOwnTag() throws Exception {
        List<String> out = host.play("['view', 11, 'TPBannerAd', {'adUnitId': 'b-1', 'customParams': {'k': 'v'}}]",
                "['view', 12, 'TPBannerAd', {'adUnitId': 'b-2'}]", "['tap', 'b-1']");
        // customParams arrive inside adInfo as a JSON string, and onAdStartLoad alone spells its
        // key adUnitID.
        String info = " {\"adInfo\":{\"adUnitId\":\"b-1\",\"customParams\":\"{\\\"k\\\":\\\"v\\\"}\"}}";
        assertEquals(Arrays.asList("event 11 onAdStartLoad {\"adUnitID\":\"b-1\"}", "event 11 oneLayerLoadStart" + info,
                "event 11 oneLayerLoaded" + info, "event 11 onAdLoaded" + info, "event 11 onAdImpression" + info),
                out.subList(0, 5));
        // Tag 12's five load events fill indexes 5 to 9, after tag 11's.
        assertTrue(out.get(5).startsWith("event 12 onAdStartLoad"));
        // The tap line settles first, so both banners have loaded before the TextView reading b-1
        // is clicked.
        assertEquals("event 11 onAdClicked" + info, out.get(10));
    }

    @Test
    public void theBannerFillsItsContainerAfterLayout() throws Exception {
        assertEquals(Arrays.asList("BannerAdLayout #11 320x50", "  TPBanner #-1 320x50", "    TextView #-1 320x50 \"b-1\""),
                host.play("['view', 11, 'TPBannerAd', {'adUnitId': 'b-1'}]", "['layout', 11, 0, 0, 320, 50]",
                        "['tree', 11]").subList(5, 8));
    }

    @Test
    public void closeAndDropRemoveTheBanner() throws Exception {
        // Views are held directly because drop removes their tags from views.
        host.play("['view', 11, 'TPBannerAd', {'adUnitId': 'b-1'}]", "['view', 12, 'TPBannerAd', {'adUnitId': 'b-2'}]");
        ViewGroup dropped = (ViewGroup) host.views.get(12);
        // Only call runs here, without a settle, so this banner is dropped before its delayed work
        // has run.
        host.call("['view', 13, 'TPBannerAd', {'adUnitId': 'b-3'}]");
        ViewGroup droppedAtOnce = (ViewGroup) host.views.get(13);
        host.play("['drop', 13]", "['command', 11, 'banner_close_ad']", "['drop', 12]");
        assertEquals(0, ((ViewGroup) host.views.get(11)).getChildCount());
        assertEquals(0, dropped.getChildCount());
        assertEquals(0, droppedAtOnce.getChildCount());
    }

    @Test
    public void anEmptyUnitIdAttachesNothing() throws Exception {
        // An empty unit id prints no events and only logs under TPBannerAd.
        assertEquals(Arrays.asList(), host.play("['view', 13, 'TPBannerAd', {'adUnitId': ''}]"));
        assertEquals(0, ((ViewGroup) host.views.get(13)).getChildCount());
        assertEquals("Attempting to attach TPBanner without Ad Unit ID", ShadowLog.getLogsForTag("TPBannerAd").get(0).msg);
    }

    @Test
    public void thePlainViewsAreCreatedByTheirNames() throws Exception {
        // With no layout line, every size stays 0x0. TPNativeAd made as a plain view manager gives
        // a bare View.
        assertEquals(Arrays.asList("ManagerLinearLayout #20 0x0", "  ManagerLinearLayout #21 0x0",
                        "  MediaManager #22 0x0 no image", "  View #23 0x0"),
                host.play("['view', 20, 'TPBase', {}]", "['view', 21, 'TPBaseManager', {}, 20]",
                        "['view', 22, 'TPBaseMedia', {}, 20]", "['view', 23, 'TPNativeAd', {}, 20]", "['tree', 20]"));
    }
}
