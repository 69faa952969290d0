/*
 * Wraps the Universal Image Loader singleton with one fixed configuration and one set of default
 * display options. init must run first, with the application context. It sets the static cache
 * directory that the size query reads and the static options that loaderDefaultPic passes. The
 * other methods report the disk cache size as text or clear both caches.
 */
package com.wt.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.wt.framework.R;

import java.io.File;

public class ImageLoaderUtils {
    /**
     * Subdirectory created under the app's own cache directory. It is read only in init, so a new
     * value takes effect only if set before that call.
     */
    public static String PATH_PIC_CACHE = "/imageloader/Cache";
    private static DisplayImageOptions mDefaultoptions;
    private static File mCacheDir;
    private final static ImageLoader imageLoader = ImageLoader.getInstance();

    private ImageLoaderUtils() {
    }

    /**
     * One low-priority worker runs tasks in LIFO order, so the image requested most recently loads
     * first. Memory keeps one decoded size per image, capped at 2 MB. Disk files are named by the
     * MD5 of the image uri.
     */
    private static void initImageLoader(Context applicationContext) {
        mCacheDir = StorageUtils.getOwnCacheDirectory(
                applicationContext, PATH_PIC_CACHE);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                applicationContext)
                .memoryCacheExtraOptions(480, 800)
                        // maxwidth, max height，即保存的每个缓存文件的最大长宽
                .threadPoolSize(1)
                        // 线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                        // 线程优先级 low
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(new UnlimitedDiscCache(mCacheDir))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                        // 将以MD5模式保存
                .memoryCacheSize(2 * 1024 * 1024)
                        // 内存缓存的最大值 2M
                .diskCacheSize(50 * 1024 * 1024)
                        // SD卡缓存的最大值
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.

        imageLoader.init(config);
    }

    /**
     * SD卡中的缓存大小
     */
    public static String getPicCacheSize() {
        // Sums the lengths of the files directly inside the cache directory, not descending into
        // subdirectories, then picks a unit. For example, 512 bytes gives 512B, 1536 gives 1.50KB
        // and 3145728 gives 3.00MB. It needs init to have set mCacheDir.
        int size = 0;
        String cache;
        if (mCacheDir.exists()) {
            File[] list = mCacheDir.listFiles();
            for (int i = 0; i < list.length; i++) {
                size += list[i].length();
            }
            if (size < 1024) {
                cache = size + "B";
            } else if (size < 1024 * 1024) {
                double _size = (double) size / 1024;
                cache = String.format("%.2f", _size) + "KB";
            } else {
                double _size = (double) size / 1024 / 1024;
                cache = String.format("%.2f", _size) + "MB";
            }
        } else {
            cache = "0B";
        }
        return cache;
    }

    /**
     * 清除图片内存和磁盘缓存
     */
    public static void clearPicCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    public static void init(Context applicationContext) {
        initImageLoader(applicationContext);
        // RGB_565 takes two bytes per pixel instead of four. IN_SAMPLE_INT decodes at an integer
        // subsampling factor, and EXIF orientation is honoured. Separate placeholders cover
        // loading, an empty uri and failure.
        mDefaultoptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_loading)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_fail).cacheOnDisk(true)
                .considerExifParams(true).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    /**
     * 使用默认options
     */
    public static void loaderDefaultPic(String url, ImageView img) {
        // The loading placeholder shows at once, and the cached or downloaded image replaces it
        // when ready.
        imageLoader.displayImage(url, img, mDefaultoptions);
    }
}
