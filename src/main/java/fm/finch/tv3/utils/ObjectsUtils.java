/*
 * Provides null-tolerant equality and hash helpers plus small conversions: a random int in a
 * closed range, an mm:ss time string and a lowercase hex MD5 digest.
 */
package fm.finch.tv3.utils;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ObjectsUtils {
    public static boolean equals(Object obj1, Object obj2) {
        if (obj1 == null && obj2 == null) {
            return true;
        } else if (obj1 == null || obj2 == null) {
            return false;
        } else return obj1.equals(obj2);
    }

    /**
     * Two nulls are equal and a single null is unequal; otherwise case is ignored, unlike equals
     * above.
     */
    public static boolean equalsString(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        } else if (str1 == null || str2 == null) {
            return false;
        } else return str1.equalsIgnoreCase(str2);
    }

    public static boolean equalsChars(CharSequence str1, CharSequence str2) {
        if (str1 == null && str2 == null) {
            return true;
        } else if (str1 == null || str2 == null) {
            return false;
        } else return str1.toString().equalsIgnoreCase(str2.toString());
    }

    /**
     * Folds the high 32 bits into the low 32, as Long.hashCode does. For example, 0x100000001
     * gives 1 XOR 1 = 0.
     */
    public static int generateHash(long longVal) {
        return (int) (longVal ^ (longVal >>> 32));
    }

    public static int generateHash(Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }

    public static int generateHash(Object[] obj) {
        return obj == null ? 0 : Arrays.hashCode(obj);
    }

    public static int generateHash(boolean boolVal) {
        return boolVal ? 0 : 1;
    }

    /**
     * For min 3 and max 5, nextInt(3) gives 0 to 2, and adding 3 gives 3 to 5. If max is below
     * min, the bound is zero or negative and nextInt throws IllegalArgumentException.
     */
    public static int randInt(int min, int max) {
        // Usually this should be a field rather than a method variable so
        // that it is not re-seeded every call.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    /**
     * Minutes are not capped at 60: 125 seconds gives "02:05", while 3700 seconds gives "61:40".
     */
    public static String convertSecondsToString(long input, TimeUnit timeUnit) {
        return String.format("%02d:%02d"
                , timeUnit.toMinutes(input)
                , timeUnit.toSeconds(input) -
                        TimeUnit.MINUTES.toSeconds(timeUnit.toMinutes(input)));
    }

    /**
     * Hex-encodes the 16 digest bytes as two upper-case digits each, then lowercases the result to
     * a 32-character string. Bytes come from the platform default charset, and any exception,
     * including one from a null input, yields an empty string.
     */
    public static String calculateMD5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder md5 = new StringBuilder();
            for (byte aMessageDigest : messageDigest)
                md5.append(String.format("%02X", aMessageDigest));
            return md5.toString().toLowerCase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String getSalt() {
        return "SALT_PLACEHOLDER";
    }
}
