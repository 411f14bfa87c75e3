/*
 * Exercises TPInstallAd through AppHost: init with and without an app id, how each privacy setter
 * reads back, region from the default locale, consent given by tapping the dialog, and global
 * impressions sent only once asked for.
 */
package com.dravonia.TPAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravonia.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TPInstallTest {
    private final AppHost host = new AppHost().start();

    @Test
    public void initWithAnAppIdSendsInitAndGdpr() throws Exception {
        // An empty app id prints nothing and logs that init did not succeed, and removeListeners
        // prints nothing either.
        assertEquals(Arrays.asList(), host.play("['TPInstallAd', 'init', '']", "['TPInstallAd', 'removeListeners', 1]"));
        assertTrue(ShadowLog.getLogsForTag("TPInstallAd").get(0).msg.contains("init not success"));
        assertEquals(Arrays.asList("event tp_init {\"success\":true}", "event tp_gdpr_success {\"msg\":\"US\"}"),
                host.play("['TPInstallAd', 'init', 'app-1']"));
    }

    @Test
    public void privacySettingsReadBackWithTheirMappings() throws Exception {
        // The same true reads back as 1 for GDPR but 0 for LGPD and COPPA, and CCPA's false reads
        // back as 1. The first-show and personalized-ad flags read back as booleans.
        assertEquals(Arrays.asList("promise resolve 1", "promise resolve 0", "promise resolve 0",
                        "promise resolve 1", "promise resolve true", "promise resolve false"),
                host.play("['TPInstallAd', 'setGDPRMethonCall', true]", "['TPInstallAd', 'getGDPRMethonCall']",
                        "['TPInstallAd', 'setLGPDMethonCall', true]", "['TPInstallAd', 'getLGPDMethonCall']",
                        "['TPInstallAd', 'setCOPPAMethonCall', true]", "['TPInstallAd', 'isCOPPAAgeRestrictedUser']",
                        "['TPInstallAd', 'setCCPAMethonCall', false]", "['TPInstallAd', 'isCCPADoNotSell']",
                        "['TPInstallAd', 'setFirstShowGDPR', true]", "['TPInstallAd', 'isFirstShowGDPR']",
                        "['TPInstallAd', 'setOpenPersonalizedAdMethonCall', false]", "['TPInstallAd', 'isOpenPersonalizedAd']"));
    }

    @Test
    public void regionComesFromTheLocale() throws Exception {
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            // Keys print sorted: for Germany only iseu is true.
            assertEquals(Arrays.asList("event tp_region_success {\"isca\":false,\"iscn\":false,\"iseu\":true}"),
                    host.play("['TPInstallAd', 'currentAreaMethonCall']"));
            // A locale with a language and no country gives tp_region_failed with an empty map.
            Locale.setDefault(new Locale("en"));
            assertEquals(Arrays.asList("event tp_region_failed {}"), host.play("['TPInstallAd', 'currentAreaMethonCall']"));
        } finally {
            // The default locale is JVM-wide, so it is restored for later tests.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void tappingTheConsentDialogGivesTheLevel() throws Exception {
        // Tapping Agree sends level 1.0, and getGDPRMethonCall then resolves 1.
        assertEquals(Arrays.asList("event tp_gdpr_auth {\"level\":1.0}", "promise resolve 1"),
                host.play("['TPInstallAd', 'showGDPRDialog', 'https://example.org/privacy']", "['tap', 'Agree']",
                        "['TPInstallAd', 'getGDPRMethonCall']"));
    }

    @Test
    public void globalImpressionOnlyAfterItIsAskedFor() throws Exception {
        String show = "['TPRewardAd', 'showAd', 's']";
        // start resets the global impression listener, so a request from an earlier test cannot
        // leak in here.
        host.play("['TPRewardAd', 'init', 'r-1']", "['TPRewardAd', 'loadAd']");
        assertFalse(String.join("\n", host.play(show)).contains("tp_global_impression"));
        // The first show used up the loaded ad, so a second load comes before showing again.
        host.play("['TPInstallAd', 'setGlobalImpressionListener']", "['TPRewardAd', 'loadAd']");
        assertTrue(String.join("\n", host.play(show)).contains(
                "event tp_global_impression {\"adInfo\":{\"adUnitId\":\"r-1\",\"sceneId\":\"s\"}}"));
    }
}
