package com.intuit.security;

/**
 * @description : The exception class to give the details of any errors found/occured while operating
 *              with Secure vault's data or pin verification
 *
 */
public class SecureVaultException extends Exception {

   private static final long serialVersionUID = 4810112706489374569L;

   private SecureVaultErrors error;

   public SecureVaultException(String message, SecureVaultErrors error) {
      super(message);
      this.error = error;
   }

   public SecureVaultException(String message, Exception e, SecureVaultErrors error) {
      super(message, e);
      this.error = error;
   }

   public SecureVaultErrors getErrorCode() {
      return this.error;
   }

   public enum SecureVaultErrors {
      /** No Errors */
      NONE,
      /** Database Error */
      DB_ERROR,
      /** Incorrect PIN */
      PIN_VERIFY_ERROR,
      /** Invalid key for decryption */
      KEY_VERIFY_ERROR,
      /** Unable to generate Encryption/Decryption Key */
      KEY_GEN_ERROR,
      /** Vault Creation Failed */
      VAULT_CREATION_FAILED,
      /** No Stored Data avilabale */
      NO_DATA_FOUND,
      /** Error in SecureVault INIT */
      VAULT_INIT_ERROR,
      /** Encryption Error */
      ENCRYPTION_ERROR,
      /** Decryption Error */
      DECRYPTION_ERROR,
      /** IDLE Timeout has occurred */
      IDLE_TOUT,
      /** Secure Vault Pin idle Timeout has occurred */
      PIN_TOUT,
      /** Vault idle Timeout  has been occurred */
      VAULT_TOUT,
      /** Secure Vault Pin has been locked */
      PIN_LOCKED,
      /** MAC of data did not match, error or data may have tampered */
      MAC_VERIFICATION_FAILED,
      /** Secure DB not opened/Initialized yet */
      DB_NOT_OPENED,
      /** Secure DB is already Opened */
      DB_ALREADY_OPEN,
      /** No Pin is set */
      NO_PIN,
      /** Entered PIN is non compliant PIN */
      NON_COMPLIANT_PIN,
      /* Non complient FIle */
      INVALID_FILE_ERROR,
      /** External storage error **/
      EXTERNAL_STORAGE_ERROR,
      /** File IO error **/
      FILE_IO_ERROR,
      /** Secure Object isn't in vault **/
      OBJ_NOT_IN_VAULT,
      /** Secure Object's signature didn't match **/
      OBJ_INTEGRITY_ERROR,
      /** Vault already exists **/
      VAULT_ALREADY_EXISTS;
   }
}
