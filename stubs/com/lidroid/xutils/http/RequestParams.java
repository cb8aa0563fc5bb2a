/*
 * Stand-in for the unserved xUtils 2 RequestParams: the body fields (and files) of a form POST, in
 * the order they were added.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final List<String[]> bodyParams = new ArrayList<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    /** The text fields as name/value pairs. */
    public List<String[]> getBodyParams() {
        return bodyParams;
    }

    /** The files by field name; not empty means the POST goes out as multipart/form-data. */
    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
