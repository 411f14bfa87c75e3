/*
 * Plays rewarded-ad calls through AppHost and checks the order of events and promise results:
 * load, show and reward; calls made before init; a second init replacing the first; an empty unit;
 * and auto-loading after close.
 */
package com.dravonia.TPAd.RewardAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravonia.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {
    private final AppHost host = new AppHost().start();

    /**
     * Keeps each line's second word, so "event onAdReward {...}" gives onAdReward and "promise
     * resolve true" gives resolve.
     */
    private static List<String> names(List<String> lines) {
        List<String> names = new ArrayList<>();
        lines.forEach(line -> names.add(line.split(" ")[1]));
        return names;
    }

    @Test
    public void loadsShowsAndRewards() throws Exception {
        List<String> out = host.play("['TPRewardAd', 'init', 'r-1']", "['TPRewardAd', 'setCustomParams', {'user': 'u-7'}]",
                "['TPRewardAd', 'loadAd']", "['TPRewardAd', 'isReady']", "['TPRewardAd', 'showAd', 'scene-1']",
                "['TPRewardAd', 'isReady']", "['TPRewardAd', 'removeListeners', 1]");
        // Fourteen lines in all, so removeListeners prints nothing.
        assertEquals(Arrays.asList("onAdStartLoad", "oneLayerLoadStart", "onBiddingStart", "onBiddingEnd",
                "oneLayerLoaded", "onAdLoaded", "onAdAllLoaded", "resolve", "onAdImpression", "onAdVideoStart",
                "onAdVideoEnd", "onAdReward", "onAdClosed", "resolve"), names(out));
        // Index 7 is the first isReady, made after loading.
        assertEquals("promise resolve true", out.get(7));
        assertEquals("event onAdReward {\"adInfo\":{\"adUnitId\":\"r-1\",\"customParams\":\"{\\\"user\\\":\\\"u-7\\\"}\","
                + "\"sceneId\":\"scene-1\"}}", out.get(11));
        // After showing, the same isReady resolves false.
        assertEquals("promise resolve false", out.get(13));
    }

    @Test
    public void beforeInitLoadOnlyLogsAndIsReadyRejects() throws Exception {
        // loadAd before init prints nothing, and isReady rejects with code failed.
        assertEquals(Arrays.asList("promise reject failed not reward instance"),
                host.play("['TPRewardAd', 'loadAd']", "['TPRewardAd', 'isReady']"));
    }

    @Test
    public void aSecondInitStopsTheFirstReward() throws Exception {
        // Calling the module directly skips call's settles, so the second init replaces the first
        // before r-1's scheduled events run.
        RewardAd module = (RewardAd) host.modules.get("TPRewardAd");
        module.init("r-1");
        module.loadAd();
        module.init("r-2");
        host.settle();
        // No line, including start's two, mentions r-1.
        assertFalse(String.join("\n", host.out).contains("r-1"));
        assertTrue(host.play("['TPRewardAd', 'loadAd']").contains("event onAdStartLoad {\"adUnitID\":\"r-2\"}"));
    }

    @Test
    public void anEmptyUnitFailsToLoad() throws Exception {
        assertTrue(host.play("['TPRewardAd', 'init', '']", "['TPRewardAd', 'loadAd']").contains(
                "event onAdFailed {\"adError\":{\"code\":1.0,\"msg\":\"ad unit id is empty\"}}"));
    }

    @Test
    public void autoLoadLoadsAgainAfterClose() throws Exception {
        // With the auto-load callback on, closing the shown ad starts a new load.
        List<String> out = names(host.play("['TPRewardAd', 'init', 'r-1']", "['TPRewardAd', 'setAutoLoadCallback', true]",
                "['TPRewardAd', 'loadAd']", "['TPRewardAd', 'showAd', 's']"));
        List<String> afterClose = out.subList(out.indexOf("onAdClosed"), out.size());
        assertTrue(afterClose.contains("onAdStartLoad") && afterClose.contains("onAdLoaded"));
    }
}
