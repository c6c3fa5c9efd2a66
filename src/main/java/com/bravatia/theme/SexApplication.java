/*
 * Configures the shared Universal Image Loader once at process start and exposes it through the
 * static imageLoader field. Every screen that loads images uses the same caches and a pool of 10
 * threads.
 */
package com.bravatia.theme;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class SexApplication extends Application {

	public static ImageLoader imageLoader;
	public static String APP_CACHE = "UniversalImageLoader/Cache";

	@Override
	public void onCreate() {
		super.onCreate();
		imageLoader = ImageLoader.getInstance();

		// Cache files go under the app's own cache directory, in the APP_CACHE subfolder.
		File cacheDir = StorageUtils.getOwnCacheDirectory(this, APP_CACHE);
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisc().build();
		// 2 * 1024 * 1024 bytes gives a 2 MiB memory cache that evicts the oldest entries first.
		// The disc cache keeps at most 40 files, named by hash code.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPoolSize(10)
				.defaultDisplayImageOptions(defaultOptions)
				.discCacheFileCount(40)
				.memoryCache(new FIFOLimitedMemoryCache(2 * 1024 * 1024))
				.discCache(new FileCountLimitedDiscCache(cacheDir, 40))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();

		imageLoader.init(config);
	}
}
