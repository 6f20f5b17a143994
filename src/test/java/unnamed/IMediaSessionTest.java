/*
 * Checks that calls made on an IMediaSession proxy arrive at a stub in the same process. The stub
 * overrides only the two methods the test calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.session.IMediaControllerCallback;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IMediaSessionTest {
    /** A media button and a callback sent through the proxy reach the session that extends the stub. */
    @Test
    public void callsThroughTheProxyReachTheSession() throws Exception {
        // Records what each overridden method received, in call order.
        final List<Object> received = new ArrayList<>();
        IMediaSession.Stub session = new IMediaSession.Stub() {
            @Override
            public boolean sendMediaButton(KeyEvent keyEvent) {
                received.add(keyEvent.getKeyCode());
                return true;
            }

            @Override
            public void registerCallback(IMediaControllerCallback sessionCallback) {
                received.add(sessionCallback);
            }
        };
        // For a binder in the same process, asInterface hands back the stub itself, so the proxy
        // is built by hand below to exercise its side of the calls.
        assertSame(session, IMediaSession.Stub.asInterface(session));

        IMediaSession proxy = new IMediaSession.Stub.Proxy(session);
        // The stub's true return value has to come back through the proxy.
        assertTrue(proxy.sendMediaButton(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)));
        proxy.registerCallback(null);
        // The key code is compared rather than the event object; the null callback recorded second
        // is counted by the size check below.
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY, received.get(0));
        assertEquals(2, received.size());
    }
}
