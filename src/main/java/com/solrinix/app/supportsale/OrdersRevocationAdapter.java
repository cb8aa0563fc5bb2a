package com.solrinix.app.supportsale;

/**
 * Holds the RemoveListener type that SpecialApplicationActivity declares a field of. Nothing in
 * the app shows rows through this class or calls the listener, so it has no other member.
 */
public class OrdersRevocationAdapter {

    public interface RemoveListener {
    }
}
