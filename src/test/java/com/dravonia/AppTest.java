/*
 * Starts the app through AppHost and checks three things: MainApplication is the application, the
 * activity window shows, and the first two printed lines list module names and up-front view
 * manager names in registration order.
 */
package com.dravonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void appStartsWithTheAdModulesAndViews() {
        AppHost host = new AppHost().start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertTrue(host.activity.getWindow().getDecorView().isShown());
        // The modules come from TPAdPackage, since no other package contributes modules here.
        assertEquals("modules TPInstallAd TPRewardAd TPNativeAd", host.out.get(0));
        assertEquals("views TPBannerAd TPBase TPBaseManager TPBaseMedia TPNativeAd", host.out.get(1));
    }
}
