/*
 * Checks that Bunker.encrypt turns a token's bytes into a string that differs from the plain text,
 * and that Bunker.decrypt returns the same bytes only when given the same key.
 */
package com.garrolix.libs.android.plugins.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BunkerTest {

    @Test
    public void tokenRoundTripsWithItsKeyOnly() throws Exception {
        byte[] token = "a1b2c3d4e5f6-token".getBytes(StandardCharsets.UTF_8);
        String saved = Bunker.encrypt(token, "12345678");
        assertNotEquals(new String(token, StandardCharsets.UTF_8), saved);
        assertArrayEquals(token, Bunker.decrypt(saved, "12345678"));
        try {
            // Under the wrong key the test accepts either outcome: decrypt throws
            // BadPaddingException, which the catch swallows, or it returns bytes that must differ
            // from the token.
            assertFalse(Arrays.equals(token, Bunker.decrypt(saved, "87654321")));
        } catch (javax.crypto.BadPaddingException expected) {
            // a wrong key usually breaks the padding
        }
    }
}
