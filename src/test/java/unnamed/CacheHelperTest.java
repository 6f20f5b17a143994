/*
 * Checks the Paper-backed cache helpers in order: an unsaved key reads as expired and yields the
 * given default, a saved value reads back and is fresh under a 60 000 ms limit, and the same entry
 * is expired under a 10 ms limit once 30 ms have passed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class CacheHelperTest {
    @Test
    public void cachedDataExpiresAfterItsTimeToLive() throws Exception {
        Paper.init(RuntimeEnvironment.getApplication());
        assertTrue(CacheHelperKt.isExpired("genres", 60_000));
        assertEquals("none", CacheHelperKt.readCached("genres", "none"));

        CacheHelperKt.saveWithTimestamp("genres", "[Action, Drama]");
        assertEquals("[Action, Drama]", CacheHelperKt.readCached("genres", "none"));
        assertFalse(CacheHelperKt.isExpired("genres", 60_000));
        Thread.sleep(30);
        assertTrue(CacheHelperKt.isExpired("genres", 10));
        // md5 is expected to return its digest as 32 lowercase hexadecimal characters.
        assertEquals("4124bc0a9335c27f086f24ba207a4912", CacheHelperKt.md5("aa"));
    }
}
