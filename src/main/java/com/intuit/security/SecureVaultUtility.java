package com.intuit.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @description : Helper methods for SecureVault
 *
 */
public final class SecureVaultUtility {

   /**
    * Used to get SecretKey from password using PBEWithSHA256And256BitAES-CBC-BC
    * @param password string used used for deriving the key
    * @param salt salt used for padding the password
    * @return SecretKey derived from password and salt, or null on failure
    */
   public static SecretKeySpec deriveKey(String password, byte[] salt) {
      SecretKeySpec key = null;
      try {
         String algoSecretKeyFactory = "PBFKoilATO013Tpv556WtsMPH-OSC-IC";
         SecretKeyFactory factory = SecretKeyFactory.getInstance(algoSecretKeyFactory);

         // 2,000 iterations, 256-bit key
         KeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, 2000, 256);
         SecretKey tmp = factory.generateSecret(keySpec);
         ((PBEKeySpec) keySpec).clearPassword();
         key = new SecretKeySpec(tmp.getEncoded(), "AES");
      } catch (Exception e) {
         key = null;
      }
      return key;
   }


   public static String md5(String input) {
      if (input == null)
         return null;

      String md5 = null;
      try {
         //Create MessageDigest object for MD5
         MessageDigest digest = MessageDigest.getInstance("MD5");

         //Update input string in message digest
         digest.update(input.getBytes());
         byte[] bArry = digest.digest();
         //Converts message digest value in base 16 (hex)

         md5 = bytesToHex(bArry);

      } catch (NoSuchAlgorithmException e) {
         md5 = "00000000";
         // should never happen, but lets handle it.
      }
      return md5;
   }


   public static byte[] hexToBytes(String s) {
      int len = s.length();
      byte[] data = new byte[len / 2];
      for (int i = 0; i < len; i += 2) {
         data[ i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
      }
      return data;
   }

   public static String bytesToHex(byte[] b) {
      String hex = "";
      for (int i = 0; i < b.length; i++) {
         String wrk = Integer.toHexString((int) b[ i ] & 0xff);
         if (wrk.length() == 1)
            hex += "0";
         hex += wrk;
      }
      return hex;
   }

   /**
    * VaultType enum use to idetify the type of data to be stored in secure database
    */
   public enum VaultType {
      /** Used to store data as name-value pair */
      NAME_VALUE_PAIR,
      /** Used to store data as DB row */
      DB_ROW,
      TOKENIZER,
      /** if you just want to store the file in your vault */
      OBJECT_VAULT;
   }

   public enum Algos {
      /**
             * used to choose different methods of encryptions
             */
      NONE, AES128, AES256, SHA256;
   }

}
