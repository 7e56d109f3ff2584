package app.oman.workforcemanagement.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class provides AES encryption and decryption methods.
 *
 */
public class AESHelper {

    private static final String ENCRYPTION_KEY = "YOUR_AES_KEY_16B";
    private static final String INITIALIZATION_VECTOR = "YOUR_AES_IV_16BY";

    /**
     * Encrypts the string passed in based on AES 128 bit.
     *
     * @param plainText string to be encrypted
     * @return encrypted bytes as a Base64 string
     * @throws Exception
     */
    public static String encrypt(String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(ENCRYPTION_KEY.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(INITIALIZATION_VECTOR.getBytes("UTF-8")));
        byte[] encryptedBytes = cipher.doFinal(plainText.getBytes("UTF-8"));
        return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
    }

    /**
     * Decrypts the encrypted string based on the initialization vector
     * set for the class
     *
     * @param encryptedString the Base64 text that encrypt returns, as bytes
     * @return decrypted string
     * @throws Exception
     */
    public static String decrypt(byte[] encryptedString) throws Exception {
        byte[] decryptedBytes;
        String decryptedString;

        //Cipher Instance for encryption and decryption based on AES Key
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        //Initializing the instance for decryption with the initialization vector specified.
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(ENCRYPTION_KEY.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(INITIALIZATION_VECTOR.getBytes("UTF-8")));
        decryptedBytes = cipher.doFinal(Base64.decode(encryptedString, Base64.NO_WRAP));

        //get the string value from decrypted bytes
        if(decryptedBytes != null)
            decryptedString = new String(decryptedBytes, "UTF-8");
        else
            decryptedString = "";

        return decryptedString;
    }

    /**
     * The stored login password in plain text, as MainActivity.onCreate reads it: when it does not
     * decrypt, it is returned as it was stored.
     */
    public static String decryptOrSame(String stored) {
        try {
            return decrypt(stored.getBytes());
        } catch (Exception e) {
            return stored;
        }
    }
}
