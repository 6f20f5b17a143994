/*
 * Encrypts plaintext with associated data and appends a 16-byte authentication tag. Two ciphers
 * come from the same key through createCipher: the first writes a nonce prefix and the encrypted
 * body, and the second derives a 32-byte tag key from that nonce. The output buffer is laid out as
 * nonce, then ciphertext, then tag. Its position and limit are moved step by step so that each
 * part is read or written in place.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeaf;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

public abstract class AeadCipher implements zzeaf {

    public final i23 authCipher;
    public final i23 encryptionCipher;

    public AeadCipher(byte[] key) throws InvalidKeyException {
        // The second argument is 1 for the encrypting cipher and 0 for the tag-key cipher. The tag
        // key is read from authCipher.i with 0 as its second argument.
        encryptionCipher = createCipher(key, 1);
        authCipher = createCipher(key, 0);
    }

    public abstract i23 createCipher(byte[] key, int counter) throws InvalidKeyException;

    @Override
    public byte[] a(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        // Keeps ctLen below Integer.MAX_VALUE; with g() of 12, plaintext may be at most MAX_VALUE
        // minus 28 bytes.
        if (plaintext.length > (Integer.MAX_VALUE - encryptionCipher.g()) - 16) {
            throw new GeneralSecurityException("plaintext too long");
        }
        final int ctLen = 16 + encryptionCipher.g() + plaintext.length;
        ByteBuffer ciphertext = ByteBuffer.allocate(ctLen);
        if (ciphertext.remaining() < ctLen) {
            throw new IllegalArgumentException("Given ByteBuffer output is too small");
        }
        // Encrypt.
        final int position = ciphertext.position();
        encryptionCipher.c(ciphertext, plaintext);
        // Rewinds the buffer so that the nonce written first can be read back.
        ciphertext.position(position);

        byte[] iv = new byte[encryptionCipher.g()];
        ciphertext.get(iv);
        // Hides the 16-byte tag slot, so remaining() now covers only the encrypted body, which is
        // plaintext.length bytes long.
        ciphertext.limit(ciphertext.limit() - 16);
        // A null associatedData is treated as empty.
        if (associatedData == null) {
            associatedData = new byte[0];
        }

        // Compute tag.
        final int fullAdLength = associatedData.length + ((associatedData.length % 16 == 0) ? 0 : (16 - associatedData.length % 16));
        final int ctLength = ciphertext.remaining();
        final int ctZLength = ctLength + ((ctLength % 16 == 0) ? 0 : (16 - ctLength % 16));

        ByteBuffer input = ByteBuffer.allocate(fullAdLength + ctZLength + 16).order(ByteOrder.LITTLE_ENDIAN);
        input.put(associatedData);
        input.position(fullAdLength);
        input.put(ciphertext);
        input.position(fullAdLength + ctZLength);
        // The unpadded lengths are written as two little-endian 64-bit values.
        input.putLong(associatedData.length);
        input.putLong(ctLength);

        ByteBuffer key = authCipher.i(iv, 0);

        byte[] authKey = new byte[32];

        key.get(authKey);
        byte[] tag = l23.b(authKey, input.array());
        // The earlier put(ciphertext) left the position at the body's end, so widening the limit
        // makes the tag land directly after it.
        ciphertext.limit(ciphertext.limit() + 16);
        ciphertext.put(tag);
        return ciphertext.array();
    }

}
