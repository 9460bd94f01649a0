/*
 * Runs the photo-editing screen. It decodes the image whose path arrives in the "imagePath" extra
 * into the shared Glob.bitmap and shows it in display_image inside main_frm. The user can rotate
 * or flip it, apply one of 23 effect options, and lay text or picture stickers over it in
 * sticker_view. Effects run in place through Effects, while EffectActivity and Act_TextEffect hand
 * their results back to onActivityResult through shared static holders. Saving captures main_frm,
 * trims its transparent margin, writes a JPEG and then runs an interstitial ad step, whose showing
 * depends on canLoadInterstitial, which the lifecycle methods set and clear.
 */
package com.meldeza.name.accessories.Filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import beauty.cam.camera.beautyplus.R;
import beauty.cam.camera.beautyplus.Splash.SubFile.Glob;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerView;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.savan.ads.omoshiroilib.filtercommom;
import com.meldeza.name.accessories.Filter.Adapter.StickerAdapter;
import com.meldeza.name.accessories.Filter.TextDemo_New.Act_TextEffect;
import com.meldeza.name.accessories.Filter.TextDemo_New.OnTouch;
import com.meldeza.name.accessories.Filter.TextDemo_New.StickerView;
import com.meldeza.name.accessories.Filter.subfile.Effects;
import com.meldeza.name.accessories.Share.ShareNewActivity;
import com.meldeza.name.accessories.accessories.VC_Const;
import com.meldeza.name.accessories.accessories.VC_SplashActivity;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class FilterActivity extends Activity implements View.OnClickListener {
	/**
	 * Toolbar buttons; bind wires each one to this activity's onClick.
	 */
	LinearLayout text,effect, crop, stricker, rotate_left, rotate_right, image_flip,image_flip2;
	/**
	 * Set true when the user taps save; being static, the value stays after this screen finishes.
	 */
	public static boolean save_filter = false;
	LinearLayout ll_stickerlist;
	/**
	 * Sticker drawable resource ids, rebuilt by setArraylistForSticker each time the grid is
	 * bound; a grid position indexes straight into this list.
	 */
	ArrayList<Integer> stikerlist2;
	ImageView iv_back_filter;
	GridView hl_stickerlist;
	TextView ad_loading;
	/**
	 * Last snapshot file written by saveImage; it is assigned only after a successful write.
	 */
	File tempfilepath;
	private String imagePath;
	public Integer stickerId;
	private StickerAdapter stickerAdapter;
	private int angle = 0;
	/**
	 * True while display_image is not mirrored about the Y axis; the image_flip button toggles it.
	 */
	private boolean flagForFlip = true;
	/**
	 * Same toggle for the X axis, driven by image_flip2.
	 */
	private boolean flagForFlip2 = true;
	Bitmap bit;
	private String label;
	private TextSticker sticker;
	/**
	 * Raised at the start of every save attempt, even one that then fails; static, so it stays set
	 * after this screen is gone.
	 */
	public static boolean thirdfb = false;
	ImageView save;
	com.xiaopo.flying.sticker.StickerView sticker_view;
	private View mLoading;
	LinearLayout effect_list;
	ImageView ef_original;
	ImageView ef1;
	ImageView ef2;
	ImageView ef3;
	ImageView ef4;
	ImageView ef5;
	ImageView ef6;
	ImageView ef7;
	ImageView ef8;
	ImageView ef9;
	ImageView ef10;
	ImageView ef11;
	ImageView ef12;
	ImageView ef13;
	ImageView ef14;
	ImageView ef15;
	ImageView ef16;
	ImageView ef17;
	ImageView ef18;
	ImageView ef19;
	ImageView ef20;
	ImageView ef21;
	ImageView ef22;
	/**
	 * Sticker whose edit border removeBorder clears; while it is null, removeBorder does nothing.
	 */
	public StickerView mCurrentView;
	public ArrayList<View> mViews = new ArrayList<>();
	FrameLayout main_frm;
	ImageView display_image;
	VC_Const vcConst;
	BannerView bannerView;
	LinearLayout facebook_banner;
	RelativeLayout google_banner;
	/**
	 * Called before most toolbar actions and on every touch of main_frm, so the current sticker
	 * leaves edit mode before the next action.
	 */
	OnTouch onTouch = new OnTouch() {
		@Override
		public void removeBorder() {
			if (mCurrentView != null) {
				mCurrentView.setInEdit(false);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		// sticker_view must be looked up before setUpStickerView configures it. hideLoading runs after
		// inIT because mLoading is assigned in bind, and hideLoading skips the call while mLoading
		// is still null.
		sticker_view = findViewById(R.id.sticker_view);
		setUpStickerView();
		inIT();
		hideLoading();

		// Banners load only when VC_Const reports a connection; offline, the ad containers stay as
		// the layout defines them.
		google_banner = findViewById(R.id.adMobView);
		facebook_banner = findViewById(R.id.banner_container);
		ad_loading = findViewById(R.id.ad_loading);
		bannerView = findViewById(R.id.banner);
		vcConst = new VC_Const(this);
		if(vcConst.isOnline()) {
			vcConst.load_banner(facebook_banner, google_banner, getAdSize(), bannerView, ad_loading);
		}

		// Registered after bind, so this listener replaces the activity-wide one on the back icon
		// (a view holds one click listener): tapping it leaves through onBackPressed.
		findViewById(R.id.iv_back_filter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void inIT() {
		// BitmapFactory.decodeFile returns null for a missing or undecodable path, and
		// display_image then shows nothing.
		imagePath = getIntent().getStringExtra("imagePath");
		Glob.bitmap = BitmapFactory.decodeFile(imagePath);
		bindEffectIcon();
		bind();
	}

	private void bind() {
		main_frm = findViewById(R.id.main_frm);
		// Returning false leaves the touch unconsumed; the listener only clears the edit border as
		// a side effect.
		main_frm.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onTouch.removeBorder();
				return false;
			}
		});
		display_image = findViewById(R.id.display_image);
		display_image.setImageBitmap(Glob.bitmap);
		ll_stickerlist = findViewById(R.id.ll_stickerlist);
		hl_stickerlist = findViewById(R.id.hl_stickerlist);
		effect_list = findViewById(R.id.effect_list);
		iv_back_filter = findViewById(R.id.iv_back_filter);
		mLoading = findViewById(R.id.my_loading_layout);
		iv_back_filter.setOnClickListener(this);
		effect = findViewById(R.id.effect);
		effect.setOnClickListener(this);
		text = findViewById(R.id.text);
		text.setOnClickListener(this);
		crop = findViewById(R.id.crop);
		crop.setOnClickListener(this);
		stricker = findViewById(R.id.stricker);
		stricker.setOnClickListener(this);
		rotate_left = findViewById(R.id.rotate_left);
		rotate_left.setOnClickListener(this);
		rotate_right = findViewById(R.id.rotate_right);
		rotate_right.setOnClickListener(this);
		image_flip = findViewById(R.id.image_flip);
		image_flip.setOnClickListener(this);
		image_flip2 = findViewById(R.id.image_flip2);
		image_flip2.setOnClickListener(this);
		save = findViewById(R.id.save);
		save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back_filter:
				onTouch.removeBorder();
				ll_stickerlist.setVisibility(View.GONE);
				effect_list.setVisibility(View.GONE);
				break;

			case R.id.text:
				onTouch.removeBorder();
				ll_stickerlist.setVisibility(View.GONE);
				effect_list.setVisibility(View.GONE);
				Intent textIntent = new Intent(this, Act_TextEffect.class);
				// Request code 200 is matched in onActivityResult, which reads
				// Act_TextEffect.finalBitmapText only when the result is RESULT_OK.
				startActivityForResult(textIntent,200);
				break;

			case R.id.stricker:
				onTouch.removeBorder();
				// Toggles the sticker panel, but bindStickerGrid runs either way, so the list and
				// adapter are rebuilt even when the panel closes.
				if(ll_stickerlist.getVisibility() == View.VISIBLE) {
					ll_stickerlist.setVisibility(View.GONE);
				}else {
					ll_stickerlist.setVisibility(View.VISIBLE);
				}
				effect_list.setVisibility(View.GONE);
				bindStickerGrid();
				break;

			case R.id.rotate_left:
				ll_stickerlist.setVisibility(View.GONE);
				effect_list.setVisibility(View.GONE);
				// Any touch handler on display_image is removed before it turns.
				display_image.setOnTouchListener(null);
				// Rotation accumulates without wrapping: four taps give 360, a fifth 450, which
				// View draws like 0 and 90.
				display_image.setRotation(display_image.getRotation() + 90);
				break;

			case R.id.rotate_right:
				ll_stickerlist.setVisibility(View.GONE);
				effect_list.setVisibility(View.GONE);
				onTouch.removeBorder();
				display_image.setOnTouchListener(null);
				display_image.setRotation(display_image.getRotation() - 90);
				break;

			case R.id.image_flip:
				if (flagForFlip) {

					// A Y rotation of 180 mirrors the image left to right; 360 draws the same as
					// 0, which undoes the mirror.
					display_image.setRotationY(180f);
					flagForFlip = false;
				} else {

					display_image.setRotationY(360f);
					flagForFlip = true;
				}
				break;
			case R.id.image_flip2:
				if (flagForFlip2) {

					// An X rotation of 180 mirrors it top to bottom; 360 restores the upright
					// view.
					display_image.setRotationX(180f);
					flagForFlip2 = false;
				} else {

					display_image.setRotationX(360f);
					flagForFlip2 = true;
				}
				break;

			case R.id.save:
				// removeBorder runs before the capture in create_Save_Image1, so mCurrentView,
				// when set, is drawn out of edit mode.
				save_filter = true;
				onTouch.removeBorder();
				effect_list.setVisibility(View.GONE);
				ll_stickerlist.setVisibility(View.GONE);
				sticker_view.setLocked(true);
				create_Save_Image1();


				break;
			case R.id.effect:
				onTouch.removeBorder();
				sticker_view.setLocked(true);
				// The result of EffectActivity comes back under request code 86 and replaces both
				// Glob.bitmap and display_image.
				FilterActivity.saveframe(FilterActivity.this, v);
				ll_stickerlist.setVisibility(View.GONE);

				break;

			case R.id.ef_original:
				// Each effect tap runs the same Effects call on display_image that bindEffectIcon
				// ran on the matching thumbnail, so the icon previews the result.
				Effects.applyEffectNone(display_image);
				break;
			case R.id.ef1:
				Effects.applyEffect1(display_image);
				break;
			case R.id.ef2:
				Effects.applyEffect2(display_image);
				break;
			case R.id.ef3:
				Effects.applyEffect3(display_image);
				break;
			case R.id.ef4:
				Effects.applyEffect4(display_image);
				break;
			case R.id.ef5:
				Effects.applyEffect5(display_image);
				break;
			case R.id.ef6:
				Effects.applyEffect6(display_image);
				break;
			case R.id.ef7:
				Effects.applyEffect7(display_image);
				break;
			case R.id.ef8:
				Effects.applyEffect8(display_image);
				break;
			case R.id.ef9:
				Effects.applyEffect9(display_image);
				break;
			case R.id.ef10:
				Effects.applyEffect10(display_image);
				break;
			case R.id.ef11:
				Effects.applyEffect11(display_image);
				break;
			case R.id.ef12:
				Effects.applyEffect12(display_image);
				break;
			case R.id.ef13:
				Effects.applyEffect13(display_image);
				break;
			case R.id.ef14:
				Effects.applyEffect14(display_image);
				break;
			case R.id.ef15:
				Effects.applyEffect15(display_image);
				break;
			case R.id.ef16:
				Effects.applyEffect16(display_image);
				break;
			case R.id.ef17:
				Effects.applyEffect17(display_image);
				break;
			case R.id.ef18:
				Effects.applyEffect18(display_image);
				break;
			case R.id.ef19:
				Effects.applyEffect19(display_image);
				break;
			case R.id.ef20:
				Effects.applyEffect20(display_image);
				break;
			case R.id.ef21:
				Effects.applyEffect21(display_image);
				break;
			case R.id.ef22:
				Effects.applyEffect22(display_image);
				break;
		}
	}
	/**
	 * Draws originalBitmap into a new ARGB_8888 bitmap of the same size, then stamps
	 * R.drawable.water in the bottom-right corner, scaled to a tenth of the image height. Example:
	 * a 1000x800 image and a 50x40 mark give scale 800*0.1/40 = 2.0; mapRect yields 100x80, and
	 * the translation to (900, 720) puts the mark flush with both edges. The decoded mark is
	 * recycled, and originalBitmap is left as it was.
	 */
	public static Bitmap addWatermark(Context mContext, Bitmap originalBitmap) {
		int w = originalBitmap.getWidth();
		int h = originalBitmap.getHeight();
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(originalBitmap, 0, 0, paint);

		Bitmap originalWatermark = 	BitmapFactory.decodeResource( mContext.getResources(),
				R.drawable.water);

		float scale = (float) (h * 0.1 / originalWatermark.getHeight());
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		RectF rectF = new RectF(0, 0, originalWatermark.getWidth(), originalWatermark.getHeight());
		matrix.mapRect(rectF);
		// The translation must follow postScale and mapRect, because the scaled width and height
		// are needed to align the mark to the right and bottom edges.
		matrix.postTranslate(w-rectF.width(), (float)h-rectF.height());
		canvas.drawBitmap(originalWatermark, matrix, paint);
		originalWatermark.recycle();

		return result;
	}
	/**
	 * Order matters: main_frm is captured and written to storage first, and only then does the ad
	 * flow start. That flow always ends by opening ShareNewActivity and finishing this screen. A
	 * failed save stays on this screen and says so.
	 */
	private void create_Save_Image1() {
		thirdfb = true;
		Glob.finalBitmap = getbitmap(main_frm);
		if (saveImagenew(Glob.finalBitmap)) {
			showInterstitial(new Intent(FilterActivity.this, ShareNewActivity.class));
		} else {
			Toast.makeText(this, " Sorry, Not able to save!", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Writes a JPEG at quality 100 into Glob.Edit_Folder_name under external storage, then asks
	 * the media scanner to index it. Names have one-second resolution, so two saves within the
	 * same second produce the same name and the later write replaces the earlier file. Returns
	 * false, with no file left behind, when the bitmap is null or the write fails.
	 */
	private boolean saveImagenew(Bitmap finalBitmap) {
		Log.v("TAG", "saveImageInCache is called");
		File root = Environment.getExternalStorageDirectory();
		File myDir = new File(root.getAbsolutePath() + "/"
				+ Glob.Edit_Folder_name);
		myDir.mkdirs();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String fname = dateFormat.format(new Date()) + ".jpeg";
		File file = new File(myDir, fname);
		String cacheUri = "file://" + root.getAbsolutePath() + "/"
				+ Glob.Edit_Folder_name + "/" + fname;
		// Glob.shareuri gets the plain path before the write is tried, so it is set even when the
		// save then fails.
		Glob.shareuri = root.getAbsolutePath() + "/"
				+ Glob.Edit_Folder_name + "/" + fname;
		Log.d("cache uri=", cacheUri);
		try {
			FileOutputStream out = new FileOutputStream(file);
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();

			// The scan broadcast goes out only after the stream has been closed without error, so
			// the gallery indexes a finished file.
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return false;
		}

	}

	/**
	 * The view must already be laid out: a zero width or height makes Bitmap.createBitmap throw
	 * IllegalArgumentException. The drawing is trimmed to its non-transparent bounds and can come
	 * back null.
	 */
	private Bitmap getbitmap(View v) {
		Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(),
				v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		v.draw(canvas);

		return CropBitmapTransparency(returnedBitmap);
	}

	/**
	 * Calls getPixel once for every pixel and keeps the bounding box of the pixels whose alpha is
	 * above 0. Example: on a 100x100 bitmap where only (10,20) to (59,79) are opaque, minX=10,
	 * maxX=59, minY=20 and maxY=79, so the crop is 50x60 starting at (10,20).
	 */
	public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
		// The minimums start past the last index and the maximums at -1, so the first opaque pixel
		// sets all four; if none is found, max stays below min.
		int minX = sourceBitmap.getWidth();
		int minY = sourceBitmap.getHeight();
		int maxX = -1;
		int maxY = -1;
		for (int y = 0; y < sourceBitmap.getHeight(); y++) {
			for (int x = 0; x < sourceBitmap.getWidth(); x++) {
				// Shifting the ARGB int right by 24 and masking with 255 isolates the alpha byte.
				int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
				if (alpha > 0) // pixel is not 100% transparent
				{
					if (x < minX)
						minX = x;
					if (x > maxX)
						maxX = x;
					if (y < minY)
						minY = y;
					if (y > maxY)
						maxY = y;
				}
			}
		}
		// A null result reaches saveImagenew, where compress on null throws, and the save is then
		// reported as failed.
		if ((maxX < minX) || (maxY < minY))
			return null; // Bitmap is entirely transparent

		// crop bitmap to non-transparent area and return:
		return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX)
				+ 1, (maxY - minY) + 1);
	}

	/**
	 * Snapshots main_frm and opens EffectActivity with request code 86, unless the snapshot could
	 * not be written. The snapshot path is stored in filtercommom's shared instance before the
	 * activity starts, and onActivityResult reads the result back from that same instance.
	 */
	public static void saveframe(FilterActivity a, View v2) {

		// The drawing cache is on only for this capture and is switched off again afterwards,
		// whether or not the snapshot was written.
		a.main_frm.setDrawingCacheEnabled(true);
		Bitmap croppedBitmap1 = Bitmap.createBitmap(a.main_frm
				.getDrawingCache());
		filtercommom.getInstance().path = a.saveImage(croppedBitmap1);

		if (filtercommom.getInstance().path != null) {
			Intent i = new Intent(a, EffectActivity.class);
			a.startActivityForResult(i, 86);
		}
		a.main_frm.setDrawingCacheEnabled(false);
	}

	/**
	 * Always writes to the fixed name saved_images/temp.jpg, replacing any earlier snapshot. When
	 * compress or close throws, the file is removed and null is returned.
	 */
	private String saveImage(Bitmap finalBitmap) {

		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/saved_images");
		myDir.mkdirs();
		String fname = "temp.jpg";
		File file = new File(myDir, fname);
		if (file.exists())
			file.delete();
		try {

			FileOutputStream out = new FileOutputStream(file);
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return null;
		}
		// Reached only when compress, flush and close all succeeded.
		tempfilepath = file;
		return file.getAbsolutePath();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Act_TextEffect leaves its rendered bitmap in a static field; it is wrapped in a drawable
		// TextSticker with blank text and placed at the centre of sticker_view.
		if (resultCode == RESULT_OK && requestCode == 200){
			Drawable dr = new BitmapDrawable(getResources(), Act_TextEffect.finalBitmapText);
			sticker_view.addSticker(new TextSticker(getApplicationContext())
							.setDrawable(dr)
							.setText("  ")
							.setMaxTextSize(14)
							.resizeText(), Sticker.Position.CENTER);
		}
		// Handled for any resultCode: Glob.bitmap and display_image take whatever bitmap
		// filtercommom's shared instance holds on return.
		if (requestCode == 86) {
			Glob.bitmap = filtercommom.getInstance().bitmap;
			display_image.setImageBitmap(Glob.bitmap);

		}
		// Requests 21 and 51 only redisplay Glob.bitmap as it stands when the launched screen
		// returns.
		if (requestCode == 21) {
			display_image.setImageBitmap(Glob.bitmap);

		}
		if (requestCode == 51) {

			display_image.setImageBitmap(Glob.bitmap);

		}

	}

	/**
	 * Each call builds a new list and StickerAdapter and registers a new click listener, replacing
	 * the previous ones.
	 */
	private void bindStickerGrid() {
		setArraylistForSticker();
		stickerAdapter = new StickerAdapter(this, stikerlist2);
		hl_stickerlist.setAdapter(stickerAdapter);
		hl_stickerlist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int pos, long arg3) {
						// pos indexes stikerlist2, so position 0 is e_29 and position 28 is e_1;
						// the drawable becomes a blank-text TextSticker added at the centre.
						Drawable drawable = ContextCompat.getDrawable(FilterActivity.this, stikerlist2.get(pos));
						sticker_view.addSticker(new TextSticker(getApplicationContext())
						.setDrawable(drawable)
						.setText("  ")
						.setMaxTextSize(14)
						.resizeText(), Sticker.Position.CENTER);
					}
				});
	}

	/**
	 * Holds 29 entries in descending order from e_29 to e_1, and the grid shows them in that
	 * order.
	 */
	private void setArraylistForSticker() {
		stikerlist2 = new ArrayList<>();
		stikerlist2.add(R.drawable.e_29);
		stikerlist2.add(R.drawable.e_28);
		stikerlist2.add(R.drawable.e_27);
		stikerlist2.add(R.drawable.e_26);
		stikerlist2.add(R.drawable.e_25);
		stikerlist2.add(R.drawable.e_24);
		stikerlist2.add(R.drawable.e_23);
		stikerlist2.add(R.drawable.e_22);
		stikerlist2.add(R.drawable.e_21);
		stikerlist2.add(R.drawable.e_20);
		stikerlist2.add(R.drawable.e_19);
		stikerlist2.add(R.drawable.e_18);
		stikerlist2.add(R.drawable.e_17);
		stikerlist2.add(R.drawable.e_16);
		stikerlist2.add(R.drawable.e_15);
		stikerlist2.add(R.drawable.e_14);
		stikerlist2.add(R.drawable.e_13);
		stikerlist2.add(R.drawable.e_12);
		stikerlist2.add(R.drawable.e_11);
		stikerlist2.add(R.drawable.e_10);
		stikerlist2.add(R.drawable.e_9);
		stikerlist2.add(R.drawable.e_8);
		stikerlist2.add(R.drawable.e_7);
		stikerlist2.add(R.drawable.e_6);
		stikerlist2.add(R.drawable.e_5);
		stikerlist2.add(R.drawable.e_4);
		stikerlist2.add(R.drawable.e_3);
		stikerlist2.add(R.drawable.e_2);
		stikerlist2.add(R.drawable.e_1);
	}
	/**
	 * Looks up all 23 effect icons, routes their taps to onClick, and runs each effect on its own
	 * icon so every thumbnail previews what its tap does to display_image.
	 */
	private void bindEffectIcon() {
		ef_original = findViewById(R.id.ef_original);
		ef_original.setOnClickListener(this);

		ef1 = findViewById(R.id.ef1);
		ef1.setOnClickListener(this);

		ef2 = findViewById(R.id.ef2);
		ef2.setOnClickListener(this);

		ef3 = findViewById(R.id.ef3);
		ef3.setOnClickListener(this);

		ef4 = findViewById(R.id.ef4);
		ef4.setOnClickListener(this);

		ef5 = findViewById(R.id.ef5);
		ef5.setOnClickListener(this);

		ef6 = findViewById(R.id.ef6);
		ef6.setOnClickListener(this);

		ef7 = findViewById(R.id.ef7);
		ef7.setOnClickListener(this);

		ef8 = findViewById(R.id.ef8);
		ef8.setOnClickListener(this);

		ef9 = findViewById(R.id.ef9);
		ef9.setOnClickListener(this);

		ef10 = findViewById(R.id.ef10);
		ef10.setOnClickListener(this);

		ef11 = findViewById(R.id.ef11);
		ef11.setOnClickListener(this);

		ef12 = findViewById(R.id.ef12);
		ef12.setOnClickListener(this);

		ef13 = findViewById(R.id.ef13);
		ef13.setOnClickListener(this);

		ef14 = findViewById(R.id.ef14);
		ef14.setOnClickListener(this);

		ef15 = findViewById(R.id.ef15);
		ef15.setOnClickListener(this);

		ef16 = findViewById(R.id.ef16);
		ef16.setOnClickListener(this);

		ef17 = findViewById(R.id.ef17);
		ef17.setOnClickListener(this);

		ef18 = findViewById(R.id.ef18);
		ef18.setOnClickListener(this);

		ef19 = findViewById(R.id.ef19);
		ef19.setOnClickListener(this);

		ef20 = findViewById(R.id.ef20);
		ef20.setOnClickListener(this);

		ef21 = findViewById(R.id.ef21);
		ef21.setOnClickListener(this);

		ef22 = findViewById(R.id.ef22);
		ef22.setOnClickListener(this);

		Effects.applyEffectNone(ef_original);
		Effects.applyEffect1(ef1);
		Effects.applyEffect2(ef2);
		Effects.applyEffect3(ef3);
		Effects.applyEffect4(ef4);
		Effects.applyEffect5(ef5);
		Effects.applyEffect6(ef6);
		Effects.applyEffect7(ef7);
		Effects.applyEffect8(ef8);
		Effects.applyEffect9(ef9);
		Effects.applyEffect10(ef10);
		Effects.applyEffect11(ef11);
		Effects.applyEffect12(ef12);
		Effects.applyEffect13(ef13);
		Effects.applyEffect14(ef14);
		Effects.applyEffect15(ef15);
		Effects.applyEffect16(ef16);
		Effects.applyEffect17(ef17);
		Effects.applyEffect18(ef18);
		Effects.applyEffect19(ef19);
		Effects.applyEffect20(ef20);
		Effects.applyEffect21(ef21);
		Effects.applyEffect22(ef22);

	}
	/**
	 * Runs once from onCreate, before inIT. It gives each selected sticker a delete icon at the
	 * top-left and a zoom icon at the bottom-right, and sets a transparent background, unlocked
	 * editing and setConstrained(true).
	 */
	public void setUpStickerView(){
		BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp),
				BitmapStickerIcon.LEFT_TOP);
		deleteIcon.setIconEvent(new DeleteIconEvent());

		BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
				BitmapStickerIcon.RIGHT_BOTOM);
		zoomIcon.setIconEvent(new ZoomIconEvent());

		sticker_view.setIcons(Arrays.asList(deleteIcon,zoomIcon));
		sticker_view.setBackgroundColor(Color.TRANSPARENT);
		sticker_view.setLocked(false);
		sticker_view.setConstrained(true);
		sticker = new TextSticker(this);
		sticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.sticker_transparent_background));
		sticker.setText(" ");
		sticker.setTextColor(Color.BLACK);
		sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
		sticker.resizeText();

		// Every callback is empty, so sticker events change no state in this activity.
		sticker_view.setOnStickerOperationListener(new com.xiaopo.flying.sticker.StickerView.OnStickerOperationListener() {
			@Override
			public void onStickerAdded(Sticker sticker) {
			}

			@Override
			public void onStickerClicked(Sticker sticker) {
			}

			@Override
			public void onStickerDeleted(Sticker sticker) {
			}

			@Override
			public void onStickerDragFinished(Sticker sticker) {

			}

			@Override
			public void onStickerFlipped(Sticker sticker) {

			}

			public void onStickerTouchedDown(Sticker sticker) {
			}

			@Override
			public void onStickerDoubleTapped(Sticker sticker) {
			}

			@Override
			public void onStickerZoomFinished(Sticker sticker) {
			}
		});
	}



	@Override
	public void onStart() {
		// The flag is raised before super.onStart so it already holds when the screen becomes
		// visible.
		canLoadInterstitial = true;
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		canLoadInterstitial = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		canLoadInterstitial = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		canLoadInterstitial = false;
	}

	/**
	 * Only onStart sets this to true. After a pause that never reaches onStop it stays false until
	 * the next onStart, and an ad that loads then is skipped in favour of the next screen.
	 */
	public boolean canLoadInterstitial = true;

	/**
	 * Shows the loading layout, then loads a Google interstitial for
	 * VC_SplashActivity.Google_inter. Each of these paths calls intentAfterInterstitial: the ad
	 * closing, a failed load, a load while canLoadInterstitial is false, an "NA" unit id, or an
	 * exception during setup.
	 */
	private void showInterstitial(final Intent intent) {
		showLoading();
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			final InterstitialAd interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (interstitialAd.isLoaded() && canLoadInterstitial) {
						interstitialAd.show();
					} else {
						intentAfterInterstitial(intent);
					}
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
					intentAfterInterstitial(intent);
				}

				@Override
				public void onAdFailedToLoad(int i) {
					super.onAdFailedToLoad(i);
					intentAfterInterstitial(intent);
				}
			});
			interstitialAd.setAdUnitId(VC_SplashActivity.Google_inter);
			// "NA" as the unit id skips loading entirely and moves straight on.
			if (!interstitialAd.getAdUnitId().equals("NA")) {
				interstitialAd.loadAd(adRequest);
			} else {
				intentAfterInterstitial(intent);
			}
		} catch (Exception e) {
			intentAfterInterstitial(intent);
			e.printStackTrace();
		}
	}

	/**
	 * Loads a Facebook interstitial without showing the loading layout. A load error falls through
	 * to showAppNextInterstitial with the same intent, while dismissal, a blocked show or an "NA"
	 * placement go straight to intentAfterInterstitial.
	 */
	public void showFacebookInterstitial(final Intent intent) {
		try {
			final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, VC_SplashActivity.FB_inter);
			interstitialAd
					.buildLoadAdConfig()
					.withAdListener(new InterstitialAdListener() {
						@Override
						public void onInterstitialDisplayed(Ad ad) {

						}

						@Override
						public void onInterstitialDismissed(Ad ad) {
							intentAfterInterstitial(intent);
						}

						@Override
						public void onError(Ad ad, AdError adError) {
							showAppNextInterstitial(intent);
						}

						@Override
						public void onAdLoaded(Ad ad) {
							if (interstitialAd.isAdLoaded() && canLoadInterstitial) {
								interstitialAd.show();
							} else {
								intentAfterInterstitial(intent);
							}
						}

						@Override
						public void onAdClicked(Ad ad) {

						}

						@Override
						public void onLoggingImpression(Ad ad) {

						}
					});
			if (!interstitialAd.getPlacementId().equals("NA")) {
				interstitialAd.loadAd();
			} else {
				intentAfterInterstitial(intent);
			}
		} catch (Exception e) {
			intentAfterInterstitial(intent);
			e.printStackTrace();
		}
	}

	/**
	 * Loads an AppNext interstitial. A load error, a close, a blocked show or an "NA" placement
	 * all continue with the intent, and no further fallback follows.
	 */
	public void showAppNextInterstitial(final Intent intent) {
		try {
			final Interstitial interstitial = new Interstitial(this, VC_SplashActivity.Appnext_Intter);
			interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
				@Override
				public void adLoaded(String bannerID) {
					if (interstitial.isAdLoaded() && canLoadInterstitial) {
						interstitial.showAd();
					} else {
						intentAfterInterstitial(intent);
					}
				}
			});
			interstitial.setOnAdOpenedCallback(new OnAdOpened() {
				@Override
				public void adOpened() {
				}
			});
			interstitial.setOnAdClickedCallback(new OnAdClicked() {
				@Override
				public void adClicked() {
				}
			});
			interstitial.setOnAdClosedCallback(new OnAdClosed() {
				@Override
				public void onAdClosed() {
					intentAfterInterstitial(intent);
				}
			});
			interstitial.setOnAdErrorCallback(new OnAdError() {
				@Override
				public void adError(String error) {
					intentAfterInterstitial(intent);
				}
			});
			if (!interstitial.getPlacementID().equals("NA")) {
				interstitial.loadAd();
			} else {
				intentAfterInterstitial(intent);
			}
		} catch (Exception e) {
			intentAfterInterstitial(intent);
			e.printStackTrace();
		}
	}

	/**
	 * Hides the loading layout, opens the target screen and finishes this one, so this screen is
	 * no longer on the back stack.
	 */
	public void intentAfterInterstitial(Intent intent) {
		hideLoading();
		startActivity(intent);
		finish();
	}

	/**
	 * Both loading helpers ignore calls made before bind assigns mLoading.
	 */
	private void showLoading() {
		if (mLoading != null) {
			mLoading.setVisibility(View.VISIBLE);
		}
	}

	private void hideLoading() {
		if (mLoading != null) {
			mLoading.setVisibility(View.GONE);
		}
	}

	/**
	 * The adaptive banner width is in dp: pixel width divided by density. Example: 1080 px at
	 * density 2.75 gives 392.7, which the int cast truncates to 392.
	 */
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		int adWidth = (int) (widthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}
}
