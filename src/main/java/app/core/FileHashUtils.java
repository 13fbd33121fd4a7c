/*
 * Hashes files on disk. Each hash method reads the whole file into memory with readBytes and
 * returns a hex digest, or an empty string when the file is missing or any step throws. SHA-1
 * results come out in uppercase through toHex and MD5 results in lowercase, so any comparison with
 * a stored checksum has to match that case.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public abstract class FileHashUtils
{
    public static String getFileSha1(String filePath)
    {
        String sha1String = "";
        try {
            File file = new File(filePath);
            if (!file.exists())
            {
                return "";
            }

            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(readBytes(file));
            sha1String = toHex(digest.digest());
        }
        catch (Exception e)
        {
            Logger.forTag("FileUtils").error("getFileSha1");
        }
        return sha1String;
    }

    public static String getFileMd5(String filePath)
    {
        String md5 = "";
        try
        {
            File file = new File(filePath);

            if (!file.exists())
            {
                return "";
            }

            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(readBytes(file), 0, (int) file.length());
            byte[] raw = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < raw.length; i++)
            {
                // pad each byte to two lowercase hex digits
                String hex;
                // Integer.toHexString drops leading zeros, so 0x0a gives a, which is padded to 0a.
                // Masking with 0xff keeps bytes above 0x7f from becoming negative values printed
                // with an ffffff prefix.
                for (hex = Integer.toHexString(raw[i] & 0xff); hex.length() < 2; hex = "0".concat(String.valueOf(hex)))
                {
                }
                builder.append(hex);
            }
            md5 = builder.toString();
        }
        catch (Exception e)
        {
            Logger.forTag("FileUtils").error(e, "getFileMD5");
        }
        return md5;
    }

    public static String toHex(byte[] bytes)
    {
        char[] digits = "0123456789ABCDEF".toCharArray();
        char[] chars = new char[bytes.length * 2];

        for (int i = 0; i < bytes.length; ++i) {
            byte current = bytes[i];
            // Masking gives 0 to 255. For example, byte 0xAB is 171; its high nibble 10 gives A
            // and its low nibble 11 gives B.
            int c = current & 255;
            int charIndexFirst = i * 2;
            chars[charIndexFirst] = digits[c >>> 4];
            int charIndexSecond = i * 2 + 1;
            chars[charIndexSecond] = digits[c & 15];
        }

        return new String(chars);
    }

    public static byte[] readBytes(File file) throws IOException {
        InputStream inputStream = new FileInputStream(file);
        // The buffer is sized from file.length(), so the file is expected not to change size
        // during the read.
        byte[] buffer = new byte[(int)file.length()];
        int readBytes;
        int read;

        // read may return fewer bytes than asked for, so the loop keeps reading until the buffer
        // is full or the stream ends.
        for (readBytes = 0; readBytes < buffer.length && (read = inputStream.read(buffer, readBytes, buffer.length - readBytes)) >= 0; readBytes += read) {
        }

        // A short read means the file ended early. The stream is closed, ignoring any close error,
        // and an IOException is thrown.
        if (readBytes < buffer.length) {
            try {
                inputStream.close();
            } catch (Exception e) {
                ;
            }

            throw new IOException("Could not completely read file " + file.getName());
        } else {
            inputStream.close();
            return buffer;
        }
    }
}
