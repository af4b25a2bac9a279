// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): starts a pick from an
// activity or fragment and reads the picked media out of the result intent.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static final String EXTRA_PATHS = "extra_result_media_paths";
    static final String EXTRA_COMPRESS_PATHS = "extra_result_media_compress_paths";

    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    /**
     * This stub reads two string-list extras and pairs them by index, while PictureSelector reads
     * the picked media as one parcelable list of LocalMedia; here an empty compressed path gives
     * no compressed copy.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_PATHS);
        ArrayList<String> compressPaths = data.getStringArrayListExtra(EXTRA_COMPRESS_PATHS);
        if (paths == null) return result;
        for (int i = 0; i < paths.size(); i++) {
            String compressed = compressPaths != null && i < compressPaths.size() ? compressPaths.get(i) : null;
            result.add(new LocalMedia(paths.get(i), compressed == null || compressed.isEmpty() ? null : compressed));
        }
        return result;
    }
}
