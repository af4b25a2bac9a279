// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): the picker screen. It asks
// the system picker for the media, copies each picked item into the app's cache (as the library
// does with what it hands back), makes a compressed copy when asked, and returns the paths.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CHOOSE_MODE = "picture_choose_mode";
    static final String EXTRA_MAX = "picture_max";
    static final String EXTRA_MIN = "picture_min";
    static final String EXTRA_COMPRESS = "picture_compress";
    static final String EXTRA_MIN_COMPRESS_KB = "picture_min_compress_kb";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        int max = getIntent().getIntExtra(EXTRA_MAX, 9);
        // Mode 0 allows any file and every other mode only images, so the library's video and
        // audio modes pick images here.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(getIntent().getIntExtra(EXTRA_CHOOSE_MODE, 0) == 0 ? "*/*" : "image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) return;
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        int max = getIntent().getIntExtra(EXTRA_MAX, 9);
        // Too few items, or none, cancel the whole pick, while the library's grid keeps the user
        // selecting until the minimum is met.
        if (uris.size() < Math.max(1, getIntent().getIntExtra(EXTRA_MIN, 0))) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> compressPaths = new ArrayList<>();
        try {
            // Items past max are dropped silently, keeping the first, as the system picker sets no
            // count limit; the library's grid stops selection at max.
            for (Uri uri : uris.subList(0, Math.min(max, uris.size()))) {
                File copy = copyToCache(uri, paths.size());
                paths.add(copy.getAbsolutePath());
                compressPaths.add(getIntent().getBooleanExtra(EXTRA_COMPRESS, false) ? compress(copy) : "");
            }
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent()
                .putStringArrayListExtra(PictureSelector.EXTRA_PATHS, paths)
                .putStringArrayListExtra(PictureSelector.EXTRA_COMPRESS_PATHS, compressPaths));
        finish();
    }

    private File copyToCache(Uri uri, int index) throws Exception {
        File dir = new File(getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("no cache dir " + dir);
        String name = uri.getLastPathSegment() == null ? "media" : new File(uri.getLastPathSegment()).getName();
        File out = new File(dir, System.currentTimeMillis() + "_" + index + "_" + name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) throw new IllegalStateException("cannot read " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
        }
        return out;
    }

    /** A JPEG copy of an image larger than the minimum size; small or non-image files stay as they are. */
    private String compress(File file) throws Exception {
        if (file.length() <= getIntent().getIntExtra(EXTRA_MIN_COMPRESS_KB, 100) * 1024L) return file.getAbsolutePath();
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) return file.getAbsolutePath();
        File out = new File(file.getParentFile(), "compress_" + file.getName() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        }
        return out.getAbsolutePath();
    }
}
