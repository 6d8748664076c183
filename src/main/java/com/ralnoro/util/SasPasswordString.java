package com.ralnoro.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes passwords so that they are not kept as plain text in bean properties
 * and configuration files. An encoded password starts with its scheme in braces,
 * e.g. <code>{base64}c2VjcmV0</code>; a string without that prefix is plain text.
 */
public final class SasPasswordString {
   private static final String BASE64 = "base64";
   private static final String BASE64_PREFIX = "{" + BASE64 + "}";

   private SasPasswordString() {
   }

   /**
    * Encodes a plain password.
    * @param scheme the encoding scheme; only "base64" is known
    * @param password the plain password
    * @return the encoded password, prefixed with "{scheme}"
    * @exception SasPasswordEncodingException if the scheme is unknown
    */
   public static String encode(String scheme, String password) throws SasPasswordEncodingException {
      if (!BASE64.equalsIgnoreCase(scheme)) {
         throw new SasPasswordEncodingException("Unknown password encoding: " + scheme);
      }
      return BASE64_PREFIX + Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
   }

   /**
    * Decodes a password. A string without the "{base64}" prefix is returned unchanged.
    * @param password an encoded or plain password
    * @return the plain password
    * @exception SasPasswordEncodingException if the encoded text is not valid base64
    */
   public static String decode(String password) throws SasPasswordEncodingException {
      if (!password.startsWith(BASE64_PREFIX)) {
         return password;
      }
      try {
         byte[] bytes = Base64.getDecoder().decode(password.substring(BASE64_PREFIX.length()));
         return new String(bytes, StandardCharsets.UTF_8);
      } catch (IllegalArgumentException e) {
         throw new SasPasswordEncodingException("Not a base64 encoded password: " + e.getMessage());
      }
   }
}
