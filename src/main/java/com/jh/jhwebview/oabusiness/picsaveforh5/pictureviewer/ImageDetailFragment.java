/*
 * Shows one image full screen with pinch zoom and reports the load result through a callback.
 * newInstance stores the URL in the arguments and the callback in a static field. onCreate reads
 * the URL, onCreateView builds the image view and its zoom attacher, and onActivityCreated picks
 * the loading path. GIFs load directly, names with an underscore go through a local cache folder
 * and are downloaded only when missing there, and other URLs load straight from the network. Every
 * loaded path ends in Glide listeners that call the callback and refresh the attacher.
 */
package com.jh.jhwebview.oabusiness.picsaveforh5.pictureviewer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.common.login.callback.ICallBack;
import com.pelmedor.commonlib.R;

import java.io.File;

@SuppressLint("NewApi")
public class ImageDetailFragment extends Fragment {

	/**
	 * Set from the "url" argument in onCreate; a null or empty value leads to the failure image.
	 */
	private String mImageUrl;
	private ImageView mImageView;
	/**
	 * Wraps mImageView for zoom and taps. It must be updated after a new drawable is set, and
	 * rotateImage reads its view.
	 */
	private PhotoViewAttacher mAttacher;
	private Bitmap mBitmap;
	public static boolean mNeedDownload = false;
	public static int mImageLoading;

	//图片旋转
	private static final float Angle_zero = 0f;
	private static final float Angle_90 = 90f;
	private static final float Angle_180 = 180f;
	private static final float Angle_270 = 270f;
	private static final float Angle_360 = 360f;


	//图片大图路径
	private static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath()+"/ExampleOa/H5PicData/picCache";


	/**
	 * Static, so every fragment uses the callback from the most recent newInstance call, not
	 * necessarily the one passed for itself.
	 */
	private static ICallBack<Boolean> callback;

	public static ImageDetailFragment newInstance(String imageUrl,ICallBack<Boolean> mcallback) {
		final ImageDetailFragment f = new ImageDetailFragment();
		final Bundle args = new Bundle();
		callback = mcallback;
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	/**
	 * Empty constructor as per the Fragment documentation
	 */
	public ImageDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImageUrl = getArguments() != null ? getArguments().getString("url")
				: null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_image_detail,
				container, false);
		mImageView = (ImageView) v.findViewById(R.id.image);
		mAttacher = new PhotoViewAttacher(mImageView);

		// Returning false leaves the long press unconsumed.
		mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
					return false;
			}
		});
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View view, float x, float y) {
						// A single tap on the photo closes the whole viewer activity.
						getActivity().finish();
					}
				});

		return v;
	}

	/**
	 * 图片旋转
	 * */
	@SuppressLint("NewApi")
	public void rotateImage() {
		ImageView image = mAttacher.getImageView();
		// The pivot is set to the view centre so the image turns in place.
		image.setPivotX(image.getWidth() / 2);
		image.setPivotY(image.getHeight() / 2);
		float roate = image.getRotation();
		// Steps a quarter turn clockwise: 0 to 90, 180, 270, then 360, and from 360 back to 90,
		// since 360 looks the same as 0. Any other angle, such as 45, is left as it is.
		if (roate == 0) {
			image.setRotation(Angle_90);
		} else if (roate == Angle_90) {
			image.setRotation(Angle_180);
		} else if (roate == Angle_180) {
			image.setRotation(Angle_270);
		} else if (roate == Angle_270) {
			image.setRotation(Angle_360);
		} else if (roate == Angle_360) {
			image.setRotation(Angle_90);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


		if(!TextUtils.isEmpty(mImageUrl)) {
			// Only URLs ending in lowercase .gif take the animated path; ".GIF" falls through to
			// the still-image path.
			if(mImageUrl.endsWith(".gif")){
			Glide.with(getActivity())
					.load(mImageUrl)
					.asGif()
					.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
					.placeholder(R.drawable.pic_loading_jc6)
					.error(R.drawable.pic_loadfail_jc6)
					.centerCrop().listener(new RequestListener<String, GifDrawable>() {
				// Both listener methods return false, so Glide still applies its own error or
				// result handling to the view after these run.
				@Override
				public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
					callback.fail("图片加载失败");
					mImageView.setImageResource(R.drawable.pic_loadfail_jc6);
					mAttacher.setZoomable(false);
					return false;
				}

				@Override
				public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
					callback.success(true);
					mImageView.setImageDrawable(resource);
					//必须设置update，否则无法缩放
					mAttacher.update();
					return false;
				}
			})
					.into(mImageView);
				// This update runs at once, before the GIF arrives; onResourceReady updates again
				// when it does.
				mAttacher.update();
			}else{
					String fileName = mImageUrl.substring(mImageUrl.lastIndexOf("/")+1);
				// Only names with an underscore use the cache folder; other names are loaded from
				// the URL each time.
				if(fileName.contains("_")){
					File pageFile = new File(DOWNLOAD_PATH+"/"+fileName);
						// An existing cached copy is reused. Otherwise the file is downloaded and
						// shown from the saved path on success, unless the viewer has been closed
						// meanwhile. A failed download shows the failure image.
						if(!pageFile.exists()){
							// create the cache folder, not a folder named like the image
							pageFile.getParentFile().mkdirs();
							DownloadListener listener = new DownloadListener() {
								@Override
								public void success(String srcUrl, String saveLocation) {
									if (getActivity() != null) {
										loadPicAll(saveLocation);
									}
								}
								@Override
								public void setDownloadedSize(float downloadedSize) {

								}
								@Override
								public void setDownAllSize(float downLoadAllSize) {

								}
								@Override
								public void failed(String adress, Exception e) {
									callback.fail("图片加载失败");
									mImageView.setImageResource(R.drawable.pic_loadfail_jc6);
									mAttacher.setZoomable(false);
								}

							};
							// The download target is the same path checked above, so a later open
							// of the same name finds the file there.
							DownloadService.getInstance().executeAdvanceDownloadTask(mImageUrl, DOWNLOAD_PATH + "/" + fileName
									, listener);
					}else{
						loadPicAll(DOWNLOAD_PATH+"/"+fileName);
					}
				}else{
					loadPicAll(mImageUrl);
				}
			}
		}else{
			// Without a URL, the failure image is shown and zoom is turned off, and the callback
			// is not called.
			mAttacher.setZoomable(false);
			mImageView.setImageResource(R.drawable.pic_loadfail_jc6);
		}
	}


	/**
	 * Loads a local path or a URL at its original size, with loading and failure images. A failure
	 * turns zoom off and reports to the callback; success shows the drawable and refreshes the
	 * attacher.
	 */
	private void loadPicAll(String filePath) {
		Glide.with(getActivity()).load(filePath).override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
				.placeholder(R.drawable.pic_loading_jc6)
				.error(R.drawable.pic_loadfail_jc6).centerCrop()
				.listener(new RequestListener<String, GlideDrawable>() {
					@Override
					public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
						callback.fail("图片加载失败");
						mImageView.setImageResource(R.drawable.pic_loadfail_jc6);
						mAttacher.setZoomable(false);
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
						callback.success(true);
						mImageView.setImageDrawable(resource);
						//必须设置update，否则无法缩放
						mAttacher.update();
						return false;
					}

				}).into(mImageView);
	}
}
