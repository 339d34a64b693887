/*
 * Models one placed bitmap on a StickerView by its center, scale and rotation, with axis-aligned
 * bounds derived from them. On its first call placeBitmap gives a random position and size, and
 * later calls keep the current ones. handleTouch takes new values from an ImageTransform, and
 * rescale recenters after a screen change. Each of these ends in updateBounds, which recomputes
 * the bounds from the bitmap size, so a bitmap must be set first through placeBitmap or setBitmap.
 * draw paints the bitmap into those bounds, rotated about their midpoint.
 */
package com.veldazo.naturephoto.editor;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

class Sticker {

    final StickerView host;
    private float bottom;
    private float centerX;
    private float centerY;
    private float left;
    private String label;
    /**
     * True until placeBitmap has run once; the constructor sets it so that the first placement is
     * random.
     */
    private boolean placed;
    private float right;
    /**
     * Stored in radians; draw converts it to degrees.
     */
    private float rotation;
    private float scale;
    private Bitmap bitmap;
    private int bitmapHeight;
    private int bitmapWidth;
    private int screenLong;
    private int screenShort;
    private float top;

    /**
     * sourceBitmap is only read here for its toString label, so it must be non-null; the bitmap to
     * draw is set later.
     */
    public Sticker(final StickerView stickerView, final Bitmap sourceBitmap) {
        host = stickerView;
        centerX = 0;
        centerY = 0;
        scale = 1;
        rotation = 0;
        label = sourceBitmap.toString();
        placed = true;
        updateScreenSize();
    }

    /**
     * Half extents use integer halves of the bitmap size: a 101 px wide bitmap at scale 2 gives a
     * half width of 100, so with center x 300 the bounds run from 200 to 400. Only scaleX is kept
     * as the scale.
     */
    private boolean updateBounds(final float x, final float y, final float scaleX, final float scaleY, final float rotationAngle) {
        float width = scaleX * (this.bitmap.getWidth() / 2);
        float height = scaleY * (this.bitmap.getHeight() / 2);
        this.centerX = x;
        this.centerY = y;
        this.scale = scaleX;
        this.rotation = rotationAngle;
        this.left = x - width;
        this.top = y - height;
        this.right = width + x;
        this.bottom = height + y;
        return true;
    }

    private void updateScreenSize() {

        Resources resources = this.host.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // In landscape screenLong takes the larger dimension; in any other
        // orientation the two fields are swapped.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.screenLong = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            this.screenShort = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else {
            this.screenLong = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            this.screenShort = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }

    }

    public void clearBitmap() {
        this.bitmap = null;
    }

    public void rescale(final Resources resources) {
        updateScreenSize();

        float localX = 0.0F, localY = 0.0F;
        // A zero coordinate is treated as unset and replaced by the screen midpoint, so screenLong
        // 1080 gives x 540.
        if (this.centerX == 0.0F) {
            localX = 0.5F * this.screenLong;
        } else {
            localX = this.centerX;
        }
        if (this.centerY == 0.0F) {
            localY = 0.5F * this.screenShort;
        } else {
            localY = this.centerY;
        }
        updateBounds(localX, localY, this.scale, this.scale, this.rotation);
    }

    public void placeBitmap(final Bitmap bitmapToBePlaced) {
        float startX = 0, startY = 0, nScale = 0, rotation = 0;
        updateScreenSize();
        setBitmap(bitmapToBePlaced);
        this.bitmapWidth = bitmapToBePlaced.getWidth();
        this.bitmapHeight = bitmapToBePlaced.getHeight();
        if (this.placed) {
            startX = (float) ((50 + Math.random() * (screenLong - 100)));
            startY = (float) ((50 + Math.random() * (screenShort - 100)));
            // Scale is the larger screen side over the larger bitmap side, times a random factor
            // below 0.3, plus 0.2. For example, ratio 4 with random 0.5 gives 4 × 0.5 × 0.3 + 0.2
            // = 0.8. Rotation stays 0, so new stickers start upright.
            nScale = (float) ((float) Math.max(screenLong, screenShort) / Math.max(bitmapWidth, bitmapHeight) * Math.random() * 0.3D + 0.2);
            placed = false;
        } else {
            startX = centerX;
            startY = centerY;
            nScale = scale;
            rotation = this.rotation;
            // When the left edge lies within 50 px of the far long edge or beyond it, the center
            // moves to 50 px short of that edge.
            if (!(right < 50) && left > screenLong - 50) {
                startX = screenLong - 50;
            }
            if (!(bottom > 50.0F) && top > screenShort - 50) {
                startY = screenShort - 50;
            }
        }
        updateBounds(startX, startY, nScale, nScale, rotation);
    }


    public void draw(final Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        float midX = (this.right + this.left) / 2.0F;
        float midY = (this.bottom + this.top) / 2.0F;
        // Converts radians to degrees with a float pi, so 1.5708 gives about 90.
        float degrees = this.rotation * 180.0F / 3.1415927F;
        canvas.save();
        canvas.translate(midX, midY);
        canvas.rotate(degrees);
        canvas.translate(-midX, -midY);
        if (this.bitmap != null) {
            Rect srcRect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
            Rect dstRect = new Rect((int) this.left, (int) this.top, (int) this.right, (int) this.bottom);
            canvas.drawBitmap(this.bitmap, srcRect, dstRect, paint);
        }
        canvas.restore();
    }

    /**
     * Hit test on the unrotated, axis-aligned bounds.
     */
    public boolean containsPoint(final float x, final float y) {
        return (x >= this.left) && (x <= this.right) && (y >= this.top) && (y <= this.bottom);
    }

    public boolean handleTouch(final ImageTransform transform, final int firstPointerIndex, final int secondPointerIndex, final boolean keepCenter) {
        float localCenterX = transform.getCenterX();
        float localCenterY = transform.getCenterY();
        // keepCenter pins the sticker to its current center, so only scale and rotation follow the
        // gesture.
        if (keepCenter) {
            localCenterX = this.centerX;
            localCenterY = this.centerY;
        }
        // Separate x and y scales apply when the two pointer indices share a set bit, as 1 and 3
        // do. Otherwise, as with 0 and 1, the uniform scale applies to both.
        float localScaleX = (firstPointerIndex & secondPointerIndex) != 0 ? transform.getScaleX() : transform.getScale();
        float localScaleY = (firstPointerIndex & secondPointerIndex) != 0 ? transform.getScaleY() : transform.getScale();
        float localRotation = transform.getRotation();
        return updateBounds(localCenterX, localCenterY, localScaleX, localScaleY, localRotation);
    }

    public float getCenterX() {
        return this.centerX;
    }

    public float getCenterY() {
        return this.centerY;
    }

    public float getRotation() {
        return this.rotation;
    }

    public float getScale() {
        return this.scale;
    }

    public void setBitmap(final Bitmap orig) {
        bitmap = orig;

    }
}
