// Stand-in for the consent manager's SDK (not rebuilt here): what went wrong.
package com.ogury.core;

public class OguryError extends Exception {
    public OguryError(String message) {
        super(message);
    }
}
