/*
 * Checks that once h.c() gets the app context through a(app) and is started with d(), a change of
 * the media volume shows up in b() as index over maximum and reaches the publisher of an existing
 * session, and that after e() a further change leaves b() unchanged.
 */
package com.iab.omid.library.tradplus.internal;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;

import com.iab.omid.library.tradplus.adsession.a;
import com.iab.omid.library.tradplus.publisher.AdSessionStatePublisher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class hTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    private void changeVolume(int index) {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        // Wakes observers of the system settings URI, which devicevolume.d watches; idling the
        // main looper then runs their onChange before the asserts.
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void volumeChangesReachBAndActiveSessionsUntilStopped() {
        AdSessionStatePublisher publisher = mock(AdSessionStatePublisher.class);
        // Constructing it registers the session in c's active list; the override hands out the
        // mock so verify sees the volume.
        new a() {
            @Override
            public AdSessionStatePublisher getAdSessionStatePublisher() {
                return publisher;
            }
        };
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        h.c().a(app);
        h.c().d();
        changeVolume(max / 3);
        // Same float division as devicevolume.d, so delta 0 holds; a maximum of 15 gives 5/15.
        float volume = (float) (max / 3) / max;
        assertEquals(volume, h.c().b(), 0);
        verify(publisher).a(volume);

        h.c().e();
        changeVolume(max);
        assertEquals(volume, h.c().b(), 0);
    }
}
