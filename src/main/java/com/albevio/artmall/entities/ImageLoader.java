package com.albevio.artmall.entities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local image files (the photos picked for a post) into ImageViews on worker threads,
 * scaled down to the view's size and kept in a memory cache. Waiting loads run in the order of
 * the Type: FIFO, or LIFO so that the newest request (the row now on screen) comes first.
 * One instance serves the app; the first getInstance call fixes its threads and order.
 */
public class ImageLoader {

	public enum Type {
		FIFO, LIFO
	}

	/**
	 * This is the only instance. It is created once under the class lock in getInstance.
	 */
	private static ImageLoader instance;

	private final Type type;
	private final ExecutorService pool;
	/**
	 * This holds pending loads and is guarded by this object's lock, since addTask and nextTask
	 * are both synchronized.
	 */
	private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	private final LruCache<String, Bitmap> cache;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageLoader(int threadCount, Type type) {
		this.type = type;
		pool = Executors.newFixedThreadPool(threadCount);
		// The cache gets one eighth of the maximum heap, in KB. For example, a 256 MB heap gives
		// 262144 / 8 = 32768 KB.
		int cacheKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(cacheKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// The size is counted in KB to match the limit. For example, a 1000x800 ARGB_8888
				// bitmap is 4000 * 800 / 1024 = 3125. A bitmap under 1 KB counts as 0.
				return value.getRowBytes() * value.getHeight() / 1024;
			}
		};
	}

	public static synchronized ImageLoader getInstance(int threadCount, Type type) {
		if (instance == null) {
			// Later calls get this same instance, and their threadCount and type are ignored.
			instance = new ImageLoader(threadCount, type);
		}
		return instance;
	}

	/**
	 * Shows the image file at path in imageView. The view is tagged with the path, so a view
	 * reused for another row before the load ends does not get this picture.
	 */
	public void loadImage(final String path, final ImageView imageView) {
		// The view is tagged before the cache check. A load still running for this view's old path
		// then finds a different tag and leaves the view alone.
		imageView.setTag(path);
		Bitmap cached = cache.get(path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// The sizes are read here on the calling thread, so the worker never touches the view.
		final int width = targetSize(imageView, true);
		final int height = targetSize(imageView, false);
		addTask(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path, width, height);
				// If the file is missing or unreadable, the view keeps whatever it showed before.
				if (bitmap == null) {
					return;
				}
				// The bitmap is cached even if the view has moved on, so the next request for this
				// path is served at once.
				cache.put(path, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private synchronized void addTask(Runnable task) {
		tasks.add(task);
		// Each queued task takes one pool run. That run executes whichever task the order picks at
		// that moment, which is not necessarily this one.
		pool.execute(new Runnable() {
			@Override
			public void run() {
				Runnable next = nextTask();
				if (next != null) {
					next.run();
				}
			}
		});
	}

	private synchronized Runnable nextTask() {
		return type == Type.LIFO ? tasks.pollLast() : tasks.pollFirst();
	}

	/**
	 * The view's laid-out size, else its layout size, else the screen's.
	 */
	private static int targetSize(ImageView view, boolean width) {
		int size = width ? view.getWidth() : view.getHeight();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// The layout size is used only when positive. MATCH_PARENT and WRAP_CONTENT are negative,
		// so they fall through to the screen size.
		if (size <= 0 && params != null) {
			size = width ? params.width : params.height;
		}
		if (size <= 0) {
			size = width ? view.getResources().getDisplayMetrics().widthPixels
					: view.getResources().getDisplayMetrics().heightPixels;
		}
		return size;
	}

	private static Bitmap decode(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and decodes no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// If the file has no readable size, the result is null, so nothing is cached or shown.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// This finds the largest power of two that keeps both sides at least the target size. For
		// example, 4000x3000 into 500x500 gives 4 (1000x750), because 8 would give 375 rows.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

}
