/*
 * Gathers static helpers and abstract hooks for one abstract class that implements QueueSync. The
 * largest group multiplies a curve base point by a secret: clampScalar hashes and clamps the
 * secret, computePublicKey recodes it into signed nibbles, selectPoint and equalMask pull table
 * points in constant time, and pointAdd and pointDouble combine them before the curve equation is
 * rechecked. Other helpers pick a CMAC cipher or its fallback, build and parse PSSH boxes, patch
 * NAL payloads, split header-tagged elements and merge styles. The rest removes entries from a
 * compact hash chain stored in byte, short or int slot arrays, caches an instant-app flag per
 * application context, and resolves thread-index slots.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;


// Members moved unchanged out of src/main/java/unnamed/UriResolver.java: library internals
// (Ed25519, AES-CMAC, MP4/PSSH and TTML parsing, atomic helpers) that no job reaches.
public abstract class UriResolver implements QueueSync {
    public void doNothing() {
    }

    /**
     * Returns a CmacCipher over the fallback when Conscrypt offers AES-CMAC, otherwise the
     * fallback itself.
     */
    public static QueueSync createCmacOrFallback(CipherKeyParams keyParams) {
        // The fallback is built before the provider probe, so the same instance is returned from
        // the catch and wrapped by CmacCipher on success; the key bytes are read twice, once here
        // and once for ProjectivePoint.
        CmacFallback fallback = new CmacFallback(((KeyBytes) keyParams.keyBuilder.objectId).toBytes());

        try {
            Provider conscryptProvider = ConscryptProvider.getProvider();

            // A missing provider throws into the same catch, so both failures return the fallback.
            if (conscryptProvider == null) {
                throw new GeneralSecurityException("Conscrypt not available");
            }

            // Throws if the provider has no AES-CMAC support.
            Mac cmacMac = Mac.getInstance("AESCMAC", conscryptProvider);

            // Reached only after both the provider lookup and the AES-CMAC Mac lookup succeed.
            ProjectivePoint fixedPoint = new ProjectivePoint(((KeyBytes) keyParams.keyBuilder.objectId).toBytes(), conscryptProvider);

            return new CmacCipher(26, fallback, fixedPoint);
        }
        catch (GeneralSecurityException cmacError) {
            return fallback;
        }
    }

    /**
     * Returns blockSize random bytes combined with bytes taken from seed. A null or empty seed is
     * replaced by a random double's string.
     */
    public static byte[] buildIv(Cipher cipher, String seed) {
        // A null or empty seed is replaced by the string of a random double, so seed.length()
        // below is never zero.
        SecureRandom random = new SecureRandom();
        int blockSize = cipher.getBlockSize();
        if (TextUtils.isEmpty(seed)) {
            seed = String.valueOf(random.nextDouble());
        }
        // mixed spans two blocks and iv spans one; with a block size of 16, mixed has 32 bytes and
        // iv 16.
        int length = blockSize * 2;
        byte[] mixed = new byte[length];
        byte[] iv = new byte[blockSize];
        random.nextBytes(iv);
        for (int index = 1; index < length; index++) {
            // The seed repeats cyclically, each char cut to 7 bits; with a 3-char seed, index 5
            // reads char 2.
            byte value = mixed[index] = (byte) (seed.codePointAt(index % seed.length()) & 0x7f);
            if (index >= blockSize) {
                mixed[index] = (byte) (mixed[0] & value);
            }
        }
        // The second half of the mixed bytes is combined with the random bytes.
        for (int index = 0; index < blockSize; index++) {
            iv[index] ^= mixed[blockSize + index];
        }
        return iv;
    }

    public static final byte[] groupOrder = {
            (byte) 237, (byte) 211, (byte) 245, (byte) 92, (byte) 26, (byte) 99,
            (byte) 18, (byte) 88, (byte) 214, (byte) 156, (byte) 247, (byte) 162,
            (byte) 222, (byte) 249, (byte) 222, (byte) 20,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 16
    };

    /**
     * Built from three ten-limb arrays, the length every FieldMath call in this class works on.
     */
    public static final FieldPoint identityPoint = new FieldPoint(
            new long[]{
                    1, 0, 0, 0, 0, 0,
                    0, 0, 0, 0
            },
            new long[]{
                    1, 0, 0, 0, 0, 0,
                    0, 0, 0, 0
            },
            new long[]{
                    0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0
            });

    public static final ProjectivePoint basePoint = new ProjectivePoint(
            26,
            new FieldElement(15,
                    new long[]{
                            0, 0, 0, 0, 0, 0,
                            0, 0, 0, 0
                    },
                    new long[]{
                            1, 0, 0, 0, 0, 0,
                            0, 0, 0, 0
                    },
                    new long[]{
                            1, 0, 0, 0, 0, 0,
                            0, 0, 0, 0
                    }),
            new long[]{
                    1, 0, 0, 0, 0, 0,
                    0, 0, 0, 0
            },
            false);

    /**
     * Hashes the first 32 bytes with SHA-512 and clamps the first half of the 64-byte digest;
     * bytes past 32 in the input are ignored. Clearing bit 7 of byte 31 keeps the top nibble at
     * most 7, which computePublicKey's last digit relies on.
     */
    public static byte[] clampScalar(byte[] bytes32) {
        // The cast assumes the registry's provider hands back a MessageDigest for "SHA-512".
        MessageDigest sha512 = (MessageDigest) SecurityRegistry.instance.provider.getDigest("SHA-512");
        sha512.update(bytes32, 0, 32);
        // The digest is 64 bytes; only bytes 0 and 31 are changed below, and the upper 32 bytes
        // are returned as hashed.
        byte[] digest = sha512.digest();

        // Clears the low three bits, so 0xFF becomes 0xF8; byte 31 then goes 0xFF to 0x7F and 0x00
        // to 0x40.
        digest[0] &= 0xF8;
        digest[31] &= 0x7F;
        digest[31] |= 0x40;
        return digest;
    }

    // Reads at most 8 bytes of a little-endian base-128 value.
    public static int readVarint(ByteBuffer buffer) {
        // Each byte contributes its low 7 bits, lowest group first; bytes 0x96 0x01 give 0x16 | (1
        // << 7) = 150.
        int result = 0;
        for (int shift = 0; shift < 56; shift += 7) {
            // Running out of bytes throws BufferUnderflowException, which parseElements catches to
            // stop parsing.
            byte part = buffer.get();
            result |= (part & 0x7F) << shift;
            if ((part & 0x80) == 0) break;
        }
        return result;
    }

    /**
     * Works on a copy, so fe is left unchanged. It returns at the first nonzero byte of the
     * encoding.
     */
    public static boolean isNonZero(long[] fe) {
        // The eleventh slot starts at zero and gives reduce room in the expanded copy.
        long[] expanded = new long[11];
        System.arraycopy(fe, 0, expanded, 0, 10);
        FieldMath.reduce(expanded);
        byte[] bytes = FieldMath.toBytes(expanded);
        for (int i = 0; i < 32; i++) {
            if (bytes[i] != 0) return true;
        }
        return false;
    }

    /**
     * Writes the sum into result, using result's own coordinate arrays as scratch, so the steps
     * must stay in this order. b is overwritten by setFromPlusMinus and cannot be reused after the
     * call; computePublicKey passes a fresh FieldPoint each time.
     */
    public static void pointAdd(ProjectivePoint result, PointPair a, FieldPoint b) {
        FieldElement expanded = ((FieldElement) a.coords);
        FieldElement current = ((FieldElement) result.coords);

        long[] f = new long[10];
        long[] g = ((long[]) current.x);
        long[] h = ((long[]) expanded.y);

        // g and e start from the same two coordinates of a, as their product and their sum, before
        // each is scaled by one of b's arrays.
        FieldMath.multiply(g, h, ((long[]) expanded.x));

        long[] e = ((long[]) current.y);
        FieldMath.add(e, h, ((long[]) expanded.x));

        FieldMath.mulReduce(e, e, b.minus);

        // i aliases b.plus, so j must be computed before setFromPlusMinus rewrites b below.
        long[] i = b.plus;
        long[] j = ((long[]) current.z);

        FieldMath.mulReduce(j, g, i);

        long[] k = ((long[]) result.aux);
        // k is a's aux scaled by b.times2d; it is read again in the last two steps.
        FieldMath.mulReduce(k, ((long[]) a.aux), b.times2d);

        b.setFromPlusMinus(g, ((long[]) expanded.z));

        // f is the only fresh array; every other product lands in result's own arrays.
        FieldMath.multiply(f, g, g);

        // The last four steps are ordered so each array is read before it is overwritten: j feeds
        // g and e before it takes f times k, and k feeds j before it becomes f plus k.
        FieldMath.add(g, j, e);
        FieldMath.multiply(e, j, e);
        FieldMath.multiply(j, f, k);
        FieldMath.add(k, f, k);
    }

    /**
     * Same step order as pointAdd, with b.plus and b.minus in swapped roles and the last two lines
     * combining f and k differently.
     */
    public static void pointAddAlt(ProjectivePoint result, PointPair a, FieldPoint b) {
        FieldElement expanded = ((FieldElement) a.coords);
        FieldElement current = ((FieldElement) result.coords);

        long[] f = new long[10];
        long[] g = ((long[]) current.x);
        long[] h = ((long[]) expanded.y);

        FieldMath.multiply(g, h, ((long[]) expanded.x));

        long[] e = ((long[]) current.y);
        FieldMath.add(e, h, ((long[]) expanded.x));

        // Here e is scaled by b.plus and j by b.minus, the reverse of pointAdd.
        FieldMath.mulReduce(e, e, b.plus);

        long[] i = b.minus;
        long[] j = ((long[]) current.z);

        FieldMath.mulReduce(j, g, i);

        long[] k = ((long[]) result.aux);
        FieldMath.mulReduce(k, ((long[]) a.aux), b.times2d);

        b.setFromPlusMinus(g, ((long[]) expanded.z));

        FieldMath.multiply(f, g, g);

        FieldMath.add(g, j, e);
        FieldMath.multiply(e, j, e);

        // j takes f plus k before k becomes f times k, so k is still the scaled aux when j reads
        // it.
        FieldMath.add(j, f, k);
        FieldMath.multiply(k, f, k);
    }

    /**
     * input is read while result is written, so input must not share arrays with result.
     */
    public static void pointDouble(ProjectivePoint result, FieldElement input) {
        FieldElement current = ((FieldElement) result.coords);

        long[] a = ((long[]) current.x);
        long[] b = ((long[]) input.x);
        long[] c = new long[10];

        // b aliases input.x and is read again when f is formed, so input must outlive the whole
        // call.
        FieldMath.square(a, b);
        long[] d = ((long[]) current.z);

        FieldMath.square(d, ((long[]) input.y));
        long[] e = ((long[]) result.aux);

        // e is squared from input.z and then multiplied by itself in place.
        FieldMath.square(e, ((long[]) input.z));
        FieldMath.multiply(e, e, e);

        long[] f = ((long[]) current.y);

        FieldMath.multiply(f, b, ((long[]) input.y));

        FieldMath.square(c, f);
        // d is read here and in the next step before it is overwritten; a is read in both before
        // it takes c plus f, and the final e uses the new d.
        FieldMath.multiply(f, d, a);
        FieldMath.add(d, d, a);
        FieldMath.add(a, c, f);
        FieldMath.add(e, e, d);
    }

    // Returns 1 when the low bytes of a and b are equal, else 0, without branching.
    public static int equalMask(int a, int b) {
        // Worked number: equal bytes give 0xFF, then 0xF0, 0xC0, 0x80, and >> 7 gives 1; for 3 and
        // 1 the chain reaches 0x40, and 0x40 & 0x80 is 0. Only the low 8 bits count, so 256 equals
        // 0.
        int x = ~(a ^ b) & 0xFF;
        x &= x << 4;
        x &= x << 2;
        x &= x + x;
        return x >> 7;
    }

    // Constant-time lookup of table[index][|itr| - 1], negated when itr is negative.
    public static void selectPoint(FieldPoint output, int index, byte itr) {
        // Callers pass rows 0 to 31, one per byte of the scalar.
        FieldPoint[][] table = PrecomputedTable.table;
        FieldPoint[] current = table[index];
        // Worked number: itr -3 is 0xFD as an unsigned byte, so sign is 1, negativePart is -3 and
        // magnitude is -3 - (-6) = 3; itr 5 gives sign 0 and magnitude 5.
        int sign = (itr & 0xFF) >> 7;
        int negativePart = -sign & itr;
        int magnitude = itr - (negativePart + negativePart);
        // All eight entries are tested whatever magnitude is, so the work does not depend on the
        // digit; magnitude 0 matches none and output keeps its contents.
        output.conditionalCopy(current[0], equalMask(magnitude, 1));
        output.conditionalCopy(table[index][1], equalMask(magnitude, 2));
        output.conditionalCopy(table[index][2], equalMask(magnitude, 3));
        output.conditionalCopy(table[index][3], equalMask(magnitude, 4));
        output.conditionalCopy(table[index][4], equalMask(magnitude, 5));
        output.conditionalCopy(table[index][5], equalMask(magnitude, 6));
        output.conditionalCopy(table[index][6], equalMask(magnitude, 7));
        output.conditionalCopy(table[index][7], equalMask(magnitude, 8));
        long[] a = output.times2d;
        long[] b = output.plus;
        long[] c = output.minus;
        // The copies are taken before any swap, so when sign is 1 plus and minus trade places and
        // times2d is negated; swapping in place would lose the first value.
        long[] d = Arrays.copyOf(c, 10);
        long[] e = Arrays.copyOf(b, 10);
        long[] f = Arrays.copyOf(a, 10);
        for (int i = 0; i < f.length; i++) {
            f[i] = -f[i];
        }
        ArrayCopyUtil.conditionalSwap(b, d, sign);
        ArrayCopyUtil.conditionalSwap(c, e, sign);
        ArrayCopyUtil.conditionalSwap(a, f, sign);
    }

    // Multiplies the base point by the scalar and checks that the result lies on the curve.
    public static byte[] computePublicKey(byte[] privateKey) {
        // The 64 slots first hold one signed digit per nibble of the key, not the returned
        // encoding.
        byte[] publicKeyOut = new byte[64];
        for (int idx = 0; idx < 32; ++idx) {
            // Low nibble first: byte 0xA7 gives digit 7, then digit 10.
            publicKeyOut[2 * idx] = (byte) (privateKey[idx] & 0x0F);
            publicKeyOut[2 * idx + 1] = (byte) ((privateKey[idx] & 0xFF) >> 4);
        }
        // Recode the nibbles into signed digits.
        int carry = 0;
        int idx;
        // Moves each nibble into [-8, 7] and carries into the next one; nibble 9 becomes -7 with
        // carry 1, and nibble 7 stays 7 with carry 0.
        for (idx = 0; idx < 63; ++idx) {
            byte value = (byte) (publicKeyOut[idx] + carry);
            publicKeyOut[idx] = value;
            carry = value + 8 >> 4;
            publicKeyOut[idx] = (byte) (value - (carry << 4));
        }
        // The last digit takes the final carry unreduced, so it stays within the 8 table entries
        // only when the top nibble is at most 7.
        publicKeyOut[63] = (byte) (publicKeyOut[63] + carry);

        ProjectivePoint result = new ProjectivePoint(26);
        PointPair pointPair = new PointPair(29);

        // Odd digits are added first; the four doublings below multiply that sum by 16 before the
        // even digits are added. idx / 2 picks the table row for that byte.
        for (idx = 1; idx < 64; idx += 2) {
            // A new FieldPoint each time, because pointAdd overwrites the one it is given.
            FieldPoint state = new FieldPoint();
            selectPoint(state, idx / 2, publicKeyOut[idx]);
            // fill refreshes pointPair from result before each add, since pointAdd reads a while
            // writing result.
            PointPair.fill(pointPair, result);
            pointAdd(result, pointPair, state);
        }

        FieldElement temp = new FieldElement(15);
        // Each doubling needs doubleInto before pointDouble, because pointDouble reads its input
        // only from temp.
        FieldElement.doubleInto(result, temp);
        pointDouble(result, temp);
        FieldElement.doubleInto(result, temp);
        pointDouble(result, temp);
        FieldElement.doubleInto(result, temp);
        pointDouble(result, temp);
        FieldElement.doubleInto(result, temp);
        pointDouble(result, temp);

        for (idx = 0; idx < 64; idx += 2) {
            FieldPoint state = new FieldPoint();
            selectPoint(state, idx / 2, publicKeyOut[idx]);
            PointPair.fill(pointPair, result);
            pointAdd(result, pointPair, state);
        }

        // projectedPoint is built from the finished sum and is both checked and encoded.
        FieldElement projectedPoint = new FieldElement(result);

        // t0, t1, t2 and t3 hold the squares of x, y and z and the square of z squared; lhs scales
        // the combined x and y squares by z squared, rhs multiplies the two squares by curveD and
        // by t3.
        long[] lhs = new long[10];
        long[] x = (long[]) projectedPoint.x;
        long[] t0 = new long[10];
        FieldMath.square(t0, x);

        long[] y = (long[]) projectedPoint.y;
        long[] t1 = new long[10];
        FieldMath.square(t1, y);

        long[] z = (long[]) projectedPoint.z;
        long[] t2 = new long[10];
        FieldMath.square(t2, z);

        long[] t3 = new long[10];
        FieldMath.square(t3, t2);

        FieldMath.add(lhs, t1, t0);

        FieldMath.mulReduce(lhs, lhs, t2);

        long[] rhs = new long[10];
        FieldMath.mulReduce(rhs, t0, t1);

        FieldMath.mulReduce(rhs, rhs, PrecomputedTable.curveD);

        FieldMath.multiply(rhs, rhs, t3);
        FieldMath.reduceFull(rhs, rhs);

        // Recomputes the curve equation from the projective coordinates; on mismatch the failure
        // is reported and null is returned instead of a point.
        boolean check = MessageDigest.isEqual(FieldMath.toBytes(lhs), FieldMath.toBytes(rhs));
        if (!check) {
            Failures.failArithmetic("arithmetic error in scalar multiplication");
            return null;
        }

        return projectedPoint.toBytes();
    }

    // Little-endian loads of 3 and 4 bytes.
    public static long load3(int offset, byte[] bytes) {
        long r = 0;
        // & 255 stops sign extension; bytes 01 02 03 load as 0x030201, and byte 0xFF adds 255, not
        // -1.
        r |= ((long) bytes[offset + 0] & 255);
        r |= ((long) bytes[offset + 1] & 255) << 8;
        r |= ((long) bytes[offset + 2] & 255) << 16;
        return r;
    }

    /**
     * Bytes 01 02 03 04 load as 0x04030201; the long stays non-negative even when the top byte is
     * 0x80 or more.
     */
    public static long load4(int offset, byte[] bytes) {
        long r = load3(offset, bytes);
        r |= ((long) bytes[offset + 3] & 255) << 24;
        return r;
    }

    /**
     * Returns 256 entries, one per bit position, most of them zero after recoding.
     */
    public static byte[] toSignedDigits(byte[] scalar) {
        // One bit of the scalar per entry, then recoded into signed digits in [-15, 15].
        byte[] nibbles = new byte[256];
        for (int i = 0; i < 256; ++i) {
            // Entry i holds bit i of the scalar, so the scalar must have at least 32 bytes.
            nibbles[i] = (byte) (1 & ((scalar[i >> 3] & 0xFF) >> (i & 7)));
        }
        for (int i = 0; i < 256; ++i) {
            // Zero entries start no window; only set entries absorb bits up to six places above
            // them.
            if (nibbles[i] == 0) continue;
            for (int j = 1; j <= 6; ++j) {
                if (i + j >= 256) break;
                if (nibbles[i + j] == 0) continue;
                // A later set bit is folded into entry i while the sum stays within 15; bits 0 and
                // 1 both set give 1 + 2 = 3 at entry 0.
                int candidate = nibbles[i] + (nibbles[i + j] << j);
                if (candidate <= 15) {
                    nibbles[i] = (byte) candidate;
                    nibbles[i + j] = 0;
                } else {
                    // Otherwise the bit is subtracted and a carry is pushed upward: ones are
                    // cleared until the next zero entry, which becomes 1. A result below -15
                    // leaves both entries as they were.
                    candidate = nibbles[i] - (nibbles[i + j] << j);
                    // The break ends the window for entry i; later entries are still visited by
                    // the outer loop.
                    if (candidate < -15) break;
                    // Worked number: entry 13 with a set bit two places up gives 13 + 4 = 17, too
                    // big, so entry i becomes 13 - 4 = 9; that bit is cleared and a 1 goes into
                    // the next zero entry above it.
                    nibbles[i] = (byte) candidate;
                    for (int k = i + j; k < 256; ++k) {
                        if (nibbles[k] == 0) {
                            nibbles[k] = 1;
                            break;
                        }
                        nibbles[k] = 0;
                    }
                }
            }
        }
        return nibbles;
    }

    /**
     * Builds a whole pssh box in one buffer sized up front; systemId must be non-null, since its
     * bits are always read.
     */
    public static byte[] buildPsshAtom(UUID systemId, UUID[] keyIds, byte[] data) {
        int length;
        // Null data counts as zero bytes.
        if (data != null) {
            length = data.length;
        } else {
            length = 0;
        }
        // 32 covers size, type, version and flags, the system id and the data size field; key ids
        // add 16 each plus a 4-byte count. No key ids and 10 data bytes give 42; two key ids and
        // no data give 68.
        length += 32;
        if (keyIds != null) {
            length += keyIds.length * 16 + 4;
        }
        ByteBuffer buffer = ByteBuffer.allocate(length);
        // The size field equals the allocated length, so the array is exactly full once every put
        // is done.
        buffer.putInt(length);
        // Box type "pssh".
        buffer.putInt(1886614376);
        // Version 1 when key ids are present, else version 0.
        buffer.putInt(keyIds != null ? 16777216 : 0);
        buffer.putLong(systemId.getMostSignificantBits());
        buffer.putLong(systemId.getLeastSignificantBits());
        if (keyIds != null) {
            buffer.putInt(keyIds.length);
            for (UUID keyId : keyIds) {
                buffer.putLong(keyId.getMostSignificantBits());
                buffer.putLong(keyId.getLeastSignificantBits());
            }
        }
        // Empty data writes a size of 0, the same as null.
        if (data != null && data.length != 0) {
            buffer.putInt(data.length);
            buffer.put(data);
        } else {
            buffer.putInt(0);
        }
        return buffer.array();
    }

    public static PsshData parsePsshBox(byte[] bytes) {
        ByteReader bb = new ByteReader(bytes);
        // Input shorter than the 32-byte minimum is rejected, and the size field must equal the
        // whole buffer.
        if (bb.limit < 32) return null;
        // The position is reset so remaining() covers the whole input when compared with the size
        // field.
        bb.setPosition(0);
        int expectedSize = bb.remaining();
        int atomSize = bb.readInt();
        if (atomSize != expectedSize) {
            PsshLogger.warn("PsshAtomUtil", "Advertised atom size (" + atomSize + ") does not match buffer size: " + expectedSize);
            return null;
        }
        int atom = bb.readInt();
        if (atom != 1886614376) {
            ProtoUtils.logUnexpected(atom, "Atom type is not pssh: ", "PsshAtomUtil");
            return null;
        }
        int fullAtom = bb.readInt();
        int version = PsshVersion.parseVersion(fullAtom);
        // Only versions 0 and 1 are accepted; version 1 carries a key-id list before the data.
        if (version > 1) {
            ProtoUtils.logUnexpected(version, "Unsupported pssh version: ", "PsshAtomUtil");
            return null;
        }
        UUID systemId = new UUID(bb.readLong(), bb.readLong());
        if (version == 1) {
            // Key ids are read to move past them; the count comes from readSize.
            int keyIdCount = bb.readSize();
            UUID[] keyIds = new UUID[keyIdCount];
            for (int i = 0; i < keyIdCount; i++) {
                keyIds[i] = new UUID(bb.readLong(), bb.readLong());
            }
        }
        int dataSize = bb.readSize();
        int left = bb.remaining();
        // The data size must use up exactly the remaining bytes, so trailing bytes also reject the
        // box. The result carries only the system id.
        if (dataSize != left) {
            PsshLogger.warn("PsshAtomUtil", "Atom data size (" + dataSize + ") does not match the bytes left: " + left);
            return null;
        }
        byte[] data = new byte[dataSize];
        // The data is read so the whole box is consumed, though only the system id is kept.
        bb.readBytes(0, data, dataSize);
        PsshData psshData = new PsshData();
        psshData.uuid = systemId;
        return psshData;
    }

    /**
     * Six bytes compared one by one with the start of a payload in patchAccessUnits.
     */
    public static final byte[] markerPrefix = {
            (byte) 0xB5, (byte) 0x0, (byte) 0x3C,
            (byte) 0x0, (byte) 0x1, (byte) 0x4,
    };

    /**
     * Scans a read-only view but writes into buffer itself, at the absolute index of each payload,
     * without moving buffer's position.
     */
    public static void patchAccessUnits(ByteBuffer buffer, boolean forceDv) {
        ByteBuffer slice = buffer.asReadOnlyBuffer();
        // Units come from the read-only view, so splitting cannot move buffer's position or change
        // its contents.
        for (Object item : BufferUtil.splitNalUnits(slice)) {
            NalUnit unit = (NalUnit) item;
            // Only units of type 5 are examined, and among those only payloads whose own type
            // reads as 4.
            if (unit.type != 5) {
                continue;
            }
            try {
                StateChecks.checkState(unit.type == 5);
                ByteBuffer payload = unit.payload.asReadOnlyBuffer();
                if (BufferUtil.getNalUnitType(payload) != 4) {
                    continue;
                }
                boolean skip = false;
                // With forceDv, payloads that start with all six markerPrefix bytes are left
                // unchanged.
                if (forceDv && payload.remaining() >= markerPrefix.length) {
                    skip = true;
                    // Absolute gets from base leave payload's position untouched.
                    int base = payload.position();
                    for (int idx = 0; idx < markerPrefix.length; idx++) {
                        if (payload.get(base + idx) != markerPrefix[idx]) {
                            skip = false;
                            break;
                        }
                    }
                }
                if (!skip) {
                    // An absolute put at the payload's position, so buffer's position stays where
                    // the caller left it; the byte there becomes 31.
                    buffer.put(unit.payload.position(), (byte) 31);
                }
            } catch (BufferUnderflowException e) {
                // Truncated unit: leave it unchanged.
            }
        }
    }

    // Removes the entry for the given key (and value, if values are given) from the hash chain
    // and returns its index, or -1 if there is none.
    public static int lookupIndex(Object key, Object value, int mask, Object table, int[] entries,
            Object[] keys, Object[] values) {
        // mask picks the table slot and also splits each entry into hash-prefix bits and link
        // bits.
        int hash = HashHelper.hash(key);
        int tableIndex = hash & mask;
        // Table slots and chain links hold entry index plus one, so 0 means empty and next-- turns
        // the link into an index.
        int next = getUnsigned(tableIndex, table);
        if (next != 0) {
            // Each entry keeps hash bits above the mask and the next link below it; with mask 0xF,
            // entry 0x35 has prefix 0x30 and links to index 4.
            int hashPrefixMask = ~mask;
            int hashPrefix = hash & hashPrefixMask;
            int lastEntryIndex = -1;
            while (true) {
                // Turns the stored link, which is index plus one, into an array index.
                next--;
                int entry = entries[next];
                // The hash prefix is compared first, so keys are compared only for entries whose
                // upper hash bits match.
                if ((entry & hashPrefixMask) == hashPrefix && CursorReader.equal(key, keys[next])
                        && (values == null || CursorReader.equal(value, values[next]))) {
                    int newNext = entry & mask;
                    // A match at the chain head is unlinked through the table slot; any other
                    // match is unlinked by rewriting only the link bits of the previous entry.
                    if (lastEntryIndex == -1) {
                        setSlot(tableIndex, newNext, table);
                        return next;
                    }
                    entries[lastEntryIndex] = mergeBits(entries[lastEntryIndex], newNext, mask);
                    return next;
                }
                int chainNext = entry & mask;
                // A link of 0 ends the chain without a match.
                if (chainNext == 0) {
                    return -1;
                }
                // The current entry is remembered so a later match can be unlinked through it.
                lastEntryIndex = next;
                next = chainNext;
            }
        }
        return -1;
    }

    public abstract void shutdown();

    /**
     * Cached result, null until first computed; in the code shown it is read and written only
     * inside the synchronized isInstantAppContext.
     */
    public static Boolean instantAppFlag;

    /**
     * The application context the cached flag belongs to, compared by identity.
     */
    public static Context appContext;

    /**
     * The cached flag holds only for the application context it was computed for; another context
     * recomputes it. synchronized guards both static fields.
     */
    public static synchronized boolean isInstantAppContext(Context context) {
        Context applicationContext = context.getApplicationContext();

        Context cachedContext = appContext;
        if (cachedContext == null || instantAppFlag == null || cachedContext != applicationContext) {
            // The flag is cleared first and appContext updated last, so a throw during the check
            // leaves the next call to recompute.
            instantAppFlag = null;

            // The newer path asks the package manager directly; the older path probes for a
            // runtime class.
            if (ArrayCopyUtil.isAtLeastO()) {
                instantAppFlag = applicationContext.getPackageManager().isInstantApp();
            } else {
                try {
                    // Without isInstantApp, the flag is whether this runtime class can be loaded.
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    instantAppFlag = true;
                } catch (ClassNotFoundException e) {
                    instantAppFlag = false;
                }
            }

            appContext = applicationContext;
        }

        return instantAppFlag.booleanValue();
    }


    /**
     * Takes the bits under mask from flags and the rest from src: src 0xAB, flags 0x05, mask 0x0F
     * gives 0xA5.
     */
    public static int mergeBits(int src, int flags, int mask) {
        return (flags & mask) | (src & ~mask);
    }

    /**
     * Returned by resolveIndex for index 0 and recognized by identity in checkResult.
     */
    public static final NamedSymbol noThreadSentinel =
            new NamedSymbol("NO_THREAD_ELEMENTS", 4);

    public static final SlotCache cacheSlots = new SlotCache(12);

    /**
     * Splits the buffer into elements without changing its position.
     */
    public static ArrayList parseElements(ByteBuffer buffer) {
        // Use a read-only buffer so we don't change the original input position.
        buffer = buffer.asReadOnlyBuffer();
        ArrayList elements = new ArrayList();
        while (buffer.hasRemaining()) {
            // This duplicate is taken before the header is read, so it starts at the element's
            // header byte.
            ByteBuffer elementBuffer = buffer.duplicate();
            int id;
            int elementSize;
            try {
                byte headerByte = buffer.get();
                // The header byte is signed, so id can be negative here; the & 0x0F below keeps
                // only its low four bits. Header 0x1A gives id 3, no extra byte and an explicit
                // size.
                id = headerByte >> 3;
                boolean hasExtraByte = ((headerByte >> 2) & 0x01) != 0;
                if (hasExtraByte) {
                    buffer.get(); // Skip the extra header byte.
                }
                // Read element size.
                if (((headerByte >> 1) & 0x01) != 0) {
                    // An explicit size is a varint that follows the header and the optional extra
                    // byte.
                    elementSize = readVarint(buffer);
                } else {
                    // Without a size bit the element runs to the end of the buffer.
                    elementSize = buffer.remaining();
                }
            } catch (BufferUnderflowException exception) {
                break;
            }
            // An element that needs more bytes than remain, or a truncated header, ends parsing;
            // the elements read so far are still returned.
            if (buffer.position() + elementSize <= buffer.limit()) {
                elementBuffer.limit(buffer.position());
                ByteBuffer elementData = buffer.duplicate();
                // elementData starts after the header and ends elementSize bytes later; header
                // 0x1A, size byte 0x03 and three payload bytes give one element with id 3 holding
                // those three bytes, and parsing advances five bytes.
                elementData.limit(buffer.position() + elementSize);
                BoxEntry element =
                        new BoxEntry(elementData, id & 0x0F);
                elements.add(element);
                buffer.position(buffer.position() + elementSize); // Advance to the next element.
            } else {
                // We can't read the element with the remaining bytes, so stop.
                break;
            }
        }
        return elements;
    }

    /**
     * With no style, one id returns the map's own StyleNode, so changes to it change the map
     * entry; several ids build a new node, inheriting in id order. A given style is changed in
     * place. No style with null or empty ids gives null.
     */
    public static StyleNode resolveStyle(StyleNode style, String[] ids, Map map) {
        int index = 0;
        if (style == null) {
            if (ids == null) {
                return null;
            }
            int length = ids.length;
            if (length == 1) {
                // A single id returns whatever the map holds, including null when the id is
                // absent.
                return (StyleNode) map.get(ids[0]);
            }
            if (length > 1) {
                StyleNode combined = new StyleNode();
                // Each id's node is inherited in turn into a node that starts empty.
                for (; index < length; index++) {
                    combined.inherit((StyleNode) map.get(ids[index]));
                }
                return combined;
            }
        } else {
            // A given style is returned even when ids is null or empty, unchanged in that case.
            if (ids != null && ids.length == 1) {
                style.inherit((StyleNode) map.get(ids[0]));
                return style;
            }
            if (ids != null) {
                int length = ids.length;
                if (length > 1) {
                    for (; index < length; index++) {
                        style.inherit((StyleNode) map.get(ids[index]));
                    }
                }
            }
        }
        return style;
    }

    /**
     * Abstract atomic hooks: each compareAndSwap method takes the owning TaskState first and
     * reports success as a boolean.
     */
    public abstract boolean compareAndSwapValue(TaskState owner, Object expect, Object update);

    public static final Object readZeroIndex(Container slots) {
        // Slot 0 is read under the INDEX key when resolveIndex is given no index.
        Object zeroIndex = slots.get(0, ContextKeys.INDEX);
        return zeroIndex;
    }

    public static final Object resolveIndex(Container slots, Object indexOrNull) {
        if (indexOrNull == null) {
            indexOrNull = readZeroIndex(slots);
        }
        // Compared by identity; zeros boxed by autoboxing or Integer.valueOf share the cached
        // instance.
        if (indexOrNull == Integer.valueOf(0)) {
            return noThreadSentinel;
        }
        // Any other Integer is wrapped with slots in an IndexHolder and looked up under the HOLDER
        // key.
        if (indexOrNull instanceof Integer) {
            return slots.get(new IndexHolder(((Number) indexOrNull).intValue(), slots), ContextKeys.HOLDER);
        }
        // Values that are neither 0 nor an Integer reach failState; null is returned only if
        // failState returns.
        Failures.failState();
        return null;
    }

    public static final void checkResult(Container slots, Object result) {
        // The sentinel passes without any check; any other result must be an IndexHolder.
        if (result != noThreadSentinel) {
            if (!(result instanceof IndexHolder)) {
                slots.get(null, ContextKeys.NULL_PARENT);
                Failures.failState();
                return;
            }
            Slot[] slotsArray = ((IndexHolder) result).slots;
            int last = slotsArray.length - 1;
            if (last >= 0) {
                Slot slot = slotsArray[last];
                throw null;
            }
        }
    }

    public abstract boolean compareAndSwapNode(TaskState owner, WaitNode expect, WaitNode update);

    public abstract boolean compareAndSwapListener(TaskState owner, ListenerNode expect, ListenerNode update);

    public abstract void setNext(WaitNode node, WaitNode next);

    /**
     * Narrows entry to the array's element type, so a value must fit that width; 300 stored in a
     * byte[] reads back as 44 through getUnsigned.
     */
    public static void setSlot(int i, int entry, Object idxs) {
        if (idxs instanceof byte[]) ((byte[]) idxs)[i] = (byte) entry;
        else if (idxs instanceof short[]) ((short[]) idxs)[i] = (short) entry;
        else ((int[]) idxs)[i] = entry;
    }

    public static int getUnsigned(int i, Object a) {
        // Masks so byte and short slots read back unsigned, e.g. byte -1 as 255.
        if (a instanceof byte[]) return ((byte[]) a)[i] & 0xFF;
        else if (a instanceof short[]) return ((short[]) a)[i] & 0xFFFF;
        else return ((int[]) a)[i];
    }

    /**
     * Accepts powers of two from 2 to 2^30 and picks the narrowest element type: up to 256 gives
     * byte[], up to 65536 short[], otherwise int[].
     */
    public static Object newPrimitiveArray(int size) {
        // The power-of-two test compares the highest set bit with size: 64 passes, 48 gives 32 and
        // fails, and 1 fails the lower bound.
        if (size >= 2 && size <= (1 << 30) && Integer.highestOneBit(size) == size) {
            if (size <= 0x100) {
                return new byte[size];
            } else if (size <= 0x10000) {
                return new short[size];
            } else {
                return new int[size];
            }
        }
        // null is returned only if failArgument returns instead of throwing.
        Failures.failArgument(ProtoUtils.concat("must be power of 2 between 2^1 and 2^30: ", size));
        return null;
    }

    public static void checkRounding(boolean x) {
        // Throws only when x is false; a true argument returns silently.
        if (!x) throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
    }

    public abstract void dispatchTask(WaitNode node, Thread thread);

    public static void checkNonNegative(long value, String name) {
        // Zero is allowed.
        if (value < 0) throw new IllegalArgumentException(name + " (" + value + ") must be >= 0");
    }

    public abstract void closeResource();

}
