package com.bralanix.basecommonlibrary.util;

import android.webkit.MimeTypeMap;

public class FileUtil {

    /**
     * The MIME type for the file's extension, or any type when it is unknown.
     */
    public static String getMime(String filePath) {
        String mime = null;
        int dot = filePath == null ? -1 : filePath.lastIndexOf('.');
        if (dot >= 0) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filePath.substring(dot + 1).toLowerCase());
        }
        return mime == null ? "*/*" : mime;
    }
}
