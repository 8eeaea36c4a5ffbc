// Stand-in for the securekeys library (outside code): returns the value that ProcessedMap stores
// under the SHA-256 hex of the name, still encoded. It decodes nothing.
package com.u.securekeys;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SecureEnvironment {
    private SecureEnvironment() {
    }

    public static String getString(String name) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            Object value = ProcessedMap.retrieve().get(hex.toString());
            return value == null ? "" : (String) value;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
