package com.solrinix.app.utils;

/**
 * Held by the login screen as a field; it writes nothing yet.
 */
public class SaveToExcelUtil {
}
