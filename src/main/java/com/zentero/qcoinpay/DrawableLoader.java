/*
 * Turns short image names into Drawables decoded from PNG bytes held in static pngData fields,
 * scaled from a 240 dpi base to the screen's density, and keeps them in a memory cache. One loader
 * per process is made through getInstance, which also sets up a DrawableCache sized to a quarter
 * of the maximum heap. getDrawable checks the cache, else decodes through loadDrawable and
 * decodeBitmap and stores the result; names containing .9 become nine-patches. setBackground,
 * setStateBackground and setImage apply drawables to views and log any exception instead of
 * throwing.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.zentero.framework.LogUtil;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class DrawableLoader {
    /**
     * Static and set by the first constructor call; once it is non-empty, later constructions skip
     * the display query.
     */
    private static String iconFolder;
    /**
     * Screen densityDpi, read in the constructor and used by decodeBitmap as the target density.
     */
    private static int density;
    public static DrawableCache cache;
    public static Lock lock = new ReentrantLock();
    public static DrawableLoader instance;
    private Context context;

    private DrawableLoader(Context context) {
        this.context = context;
        if (TextUtils.isEmpty(iconFolder)) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            density = metrics.densityDpi;
            // 240 dpi and any density not listed both map to icon.
            switch (density) {
            case 120:
                iconFolder = "icon-ldpi";
                break;
            case 160:
                iconFolder = "icon-mdpi";
                break;
            case 240:
                iconFolder = "icon";
                break;
            case 320:
                iconFolder = "icon-xdpi";
                break;
            default:
                iconFolder = "icon";
            }
        }
    }

    // Reads a little-endian int from the nine-patch chunk.
    private static int readInt(byte[] data, int offset) {
        // Each lower byte is masked to 0..255 so sign extension does not spill into higher bits;
        // the top byte needs no mask because shifting by 24 pushes its extension out. E.g. bytes
        // 0x10, 0x00, 0x00, 0x00 give 16.
        return (data[(0 + offset)] & 0xFF) | (data[(1 + offset)] & 0xFF) << 8 | (data[(2 + offset)] & 0xFF) << 16 | data[(3 + offset)] << 24;
    }

    /**
     * Returns null for a null or empty name. A name containing .9 is built as a NinePatchDrawable
     * whose padding comes from the chunk at byte offsets 12, 16, 20 and 24; any other name becomes
     * a plain BitmapDrawable.
     */
    private static Drawable loadDrawable(Context context, String name) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(name)) {
            Bitmap bitmap = decodeBitmap(name);
            if (name.contains(".9")) {
                byte[] chunk = bitmap.getNinePatchChunk();
                Rect padding = new Rect();
                padding.left = readInt(chunk, 12);
                padding.right = readInt(chunk, 16);
                padding.top = readInt(chunk, 20);
                padding.bottom = readInt(chunk, 24);
                drawable = new NinePatchDrawable(context.getResources(), bitmap, chunk, padding, null);
            } else {
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            }
        }
        return drawable;
    }

    /**
     * Double-checked creation: the unlocked null test skips the lock once instance exists, and the
     * test under the lock stops two threads both constructing. Only the first Activity passed is
     * kept as context; later calls get the same loader whatever they pass.
     */
    public static DrawableLoader getInstance(Activity activity) {
        if (instance == null) {
            try {
                lock.lock();
                if (instance == null) {
                    DrawableLoader.instance = new DrawableLoader(activity);
                }
            } finally {
                lock.unlock();
            }
        }
        if (cache == null) {
            CacheConfig config = new CacheConfig();
            // A quarter of Runtime.maxMemory(), rounded; e.g. a 256 MB heap limit gives 64 MB.
            config.cacheSize = Math.round((float)Runtime.getRuntime().maxMemory() * 0.25F);
            // An existing DrawableCache.instance is reused, in which case this config is dropped.
            if (DrawableCache.instance == null) {
                DrawableCache.instance = new DrawableCache(config);
            }
            cache = DrawableCache.instance;
        }
        return instance;
    }

    /**
     * Returns null for an empty name or a name that matches no embedded image. A decode that
     * throws is printed rather than rethrown, and null comes back.
     */
    private static Bitmap decodeBitmap(String filename) {
        Bitmap bitmap = null;
        byte[] data;
        try {
            if (TextUtils.isEmpty(filename)) {
                return bitmap;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // BitmapFactory scales by inTargetDensity / inDensity, so the embedded art is treated
            // as 240 dpi; on a 320 dpi screen it grows by 320/240, about 1.33. density is already
            // set here, since this runs only through getDrawable on a constructed loader.
            options.inTargetDensity = density;
            options.inDensity = 240;
            // Dots become underscores to form the lookup key, e.g. btn_nor.9.png becomes
            // btn_nor_9_png and img_success.png becomes img_success_png.
            String name = filename.replace(".", "_");
            if (name.equals("bg_cover_9_png")) {
                data = CoverBackgroundImage.pngData;
            } else if (name.equals("bg_coverbtn_nor_png")) {
                data = CoverButtonNormalImage.pngData;
            } else if (name.equals("bg_coverbtn_press_png")) {
                data = CoverButtonPressedImage.pngData;
            } else if (name.equals("bg_dealinfo_png")) {
                data = DealInfoBackgroundImage.pngData;
            } else if (name.equals("bg_edt_9_png")) {
                data = EditTextBackgroundImage.pngData;
            } else if (name.equals("bg_errornote_9_png")) {
                data = ErrorNoteBackgroundImage.pngData;
            } else if (name.equals("bg_paymode_nor_png")) {
                data = PayModeNormalImage.pngData;
            } else if (name.equals("bg_paymode_press_png")) {
                data = PayModePressedImage.pngData;
            } else if (name.equals("bg_spriner_nor_9_png")) {
                data = SpinnerNormalImage.pngData;
            } else if (name.equals("bg_spriner_press_9_png")) {
                data = SpinnerPressedImage.pngData;
            } else if (name.equals("bg_titlebar_png")) {
                data = TitleBarImageData.pngData;
            } else if (name.equals("bg_titlebtn_nor_9_png")) {
                data = TitleButtonNormalImage.pngData;
            } else if (name.equals("bg_titlebtn_press_9_png")) {
                data = TitleButtonPressedImage.pngData;
            } else if (name.equals("btn_nor_9_png")) {
                data = ButtonNormalImage.pngData;
            } else if (name.equals("btn_press_9_png")) {
                data = ButtonPressedImage.pngData;
            } else if (name.equals("img_360coin_png")) {
                data = CoinImage.pngData;
            } else if (name.equals("img_amount_nor_png")) {
                data = AmountNormalImage.pngData;
            } else if (name.equals("img_amount_press_png")) {
                data = AmountPressedImage.pngData;
            } else if (name.equals("img_arrow_png")) {
                data = ArrowImage.pngData;
            } else if (name.equals("img_close_png")) {
                data = CloseImage.pngData;
            } else if (name.equals("img_dealshade_png")) {
                data = DealShadeImage.pngData;
            } else if (name.equals("img_error_png")) {
                data = ErrorImage.pngData;
            } else if (name.equals("img_line_png")) {
                data = LineImage.pngData;
            } else if (name.equals("img_split_png")) {
                data = SplitImage.pngData;
            } else if (name.equals("img_success_png")) {
                data = SuccessImage.pngData;
            } else if (name.equals("img_titleshade_png")) {
                data = TitleShadeImage.pngData;
            } else if (name.equals("loading1_png")) {
                data = Loading1Image.pngData;
            } else if (name.equals("loading2_png")) {
                data = Loading2Image.pngData;
            } else if (name.equals("loading3_png")) {
                data = Loading3Image.pngData;
            } else if (name.equals("loading4_png")) {
                data = Loading4Image.pngData;
            } else if (name.equals("loading5_png")) {
                data = Loading5Image.pngData;
            } else if (name.equals("loading6_png")) {
                data = Loading6Image.pngData;
            } else if (name.equals("loading7_png")) {
                data = Loading7Image.pngData;
            } else if (name.equals("loading8_png")) {
                data = Loading8Image.pngData;
            } else if (name.equals("loading9_png")) {
                data = Loading9Image.pngData;
            } else if (name.equals("loading10_png")) {
                data = Loading10Image.pngData;
            } else if (name.equals("loading11_png")) {
                data = Loading11Image.pngData;
            } else if (name.equals("loading12_png")) {
                data = Loading12Image.pngData;
            } else {
                data = null;
            }
            if (data == null) {
                return bitmap;
            }
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * A cache hit returns a new Drawable from the cached one's constant state, so each view gets
     * its own instance while the state is shared. A miss loads the image, marks a
     * CacheableDrawable as cached, stores it, and returns that same object. Nothing is stored for
     * a null name or a failed load, so those load again on every call. With no cache at all, every
     * call decodes afresh.
     */
    public final Drawable getDrawable(String name) {
        Drawable drawable = null;
        if (cache != null) {
            DrawableCache drawableCache = cache;
            if (drawableCache.memoryCache != null) {
                drawable = (Drawable) drawableCache.memoryCache.get(name);
            }
            if (drawable != null) {
                drawable = drawable.getConstantState().newDrawable();
            } else {
                drawable = loadDrawable(this.context, name);
                DrawableCache targetCache = cache;
                if (name != null && drawable != null && targetCache.memoryCache != null) {
                    if (drawable instanceof CacheableDrawable) {
                        ((CacheableDrawable) drawable).setCached(true);
                    }
                    targetCache.memoryCache.put(name, drawable);
                }
            }
        } else {
            drawable = loadDrawable(this.context, name);
        }
        return drawable;
    }

    /**
     * A failed load passes null, which leaves the view with no background; exceptions are logged,
     * not thrown.
     */
    public final void setBackground(View view, String name) {
        try {
            view.setBackgroundDrawable(getDrawable(name));
        } catch (Exception e) {
            LogUtil.e("LoadResource", "--Exception--", e);
        }
    }

    /**
     * Each of the three names is loaded on its own through getDrawable and the cache.
     */
    public final void setStateBackground(View view, String normalName, String pressedName, String defaultName) {
        try {
            Drawable normal = getDrawable(normalName);
            Drawable pressed = getDrawable(pressedName);
            Drawable fallback = getDrawable(defaultName);
            // StateListDrawable uses the first entry whose states all match, so order matters: the
            // pressed and focused entries must precede the plain enabled one, or an enabled view
            // would never show the pressed image. The empty set matches anything and so catches a
            // view that is neither enabled nor focused.
            StateListDrawable stateList = new StateListDrawable();
            stateList.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
            stateList.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, pressed);
            stateList.addState(new int[] { android.R.attr.state_enabled }, normal);
            stateList.addState(new int[] { android.R.attr.state_focused }, pressed);
            stateList.addState(new int[0], fallback);
            view.setBackgroundDrawable(stateList);
        } catch (Exception e) {
            LogUtil.e("LoadResource", "", e);
        }
    }

    /**
     * Like setBackground but sets the image drawable, so the ImageView's scale type applies.
     */
    public final void setImage(ImageView view, String name) {
        try {
            view.setImageDrawable(getDrawable(name));
        } catch (Exception e) {
            LogUtil.e("LoadResource", "", e);
        }
    }
}
