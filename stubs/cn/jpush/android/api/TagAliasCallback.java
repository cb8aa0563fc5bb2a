/*
 * Plain stand-in for the unserved JPush TagAliasCallback: told the outcome (0 = success) of setting
 * the push alias.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
