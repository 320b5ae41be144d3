/*
 * Replacement for Matisse's selection builder, for this project: keeps the options the app sets and
 * starts the system's content picker in forResult. The system picker has no counting, capture,
 * grid, orientation, thumbnail, theme or image-engine settings; those are only kept. More than one
 * selectable item allows a multiple selection.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private boolean countable, capture;
    private int maxSelectable = 1, gridExpectedSize, orientation, themeId;
    private float thumbnailScale;
    private ImageEngine imageEngine;
    private CaptureStrategy captureStrategy;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) { this.countable = countable; return this; }
    public SelectionCreator capture(boolean enable) { capture = enable; return this; }
    /**
     * Unlike Matisse, which throws IllegalArgumentException for a value below 1, any value is kept
     * here; forResult then asks for a single pick whenever it is 1 or less.
     */
    public SelectionCreator maxSelectable(int maxSelectable) { this.maxSelectable = maxSelectable; return this; }
    public SelectionCreator gridExpectedSize(int size) { gridExpectedSize = size; return this; }
    public SelectionCreator restrictOrientation(int orientation) { this.orientation = orientation; return this; }
    /**
     * Matisse throws IllegalArgumentException for a scale outside (0, 1]; this stub keeps any
     * value without a check.
     */
    public SelectionCreator thumbnailScale(float scale) { thumbnailScale = scale; return this; }
    public SelectionCreator theme(int themeId) { this.themeId = themeId; return this; }
    public SelectionCreator imageEngine(ImageEngine engine) { imageEngine = engine; return this; }
    public SelectionCreator captureStrategy(CaptureStrategy strategy) { captureStrategy = strategy; return this; }

    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) return;
        List<String> types = new ArrayList<String>();
        boolean allImages = true;
        for (MimeType t : mimeTypes) {
            types.add(t.toString());
            allImages &= t.toString().startsWith("image/");
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(allImages ? "image/*" : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
