package com.veldazo.naturephoto.editor;

import android.net.Uri;
import android.provider.MediaStore;

class UriConstants {
    /**
     * Where the camera writes when external storage is not mounted.
     */
    static final Uri outputUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
}
