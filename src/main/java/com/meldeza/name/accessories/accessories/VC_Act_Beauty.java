/*
 * Hosts the main beauty-editing screen: it loads the shared image, shows it, and runs face
 * detection in the background to fill static face-box and landmark fields. Each tool tile starts a
 * child activity for result and passes the current image path. When a child returns an accepted
 * result code, the image at the returned URI replaces the shown bitmap and the stored path.
 * Detection first makes sure a landmark model file exists in the app's files directory, copying it
 * from a raw resource if it is absent. Back clears the bitmap, landmarks and temp folder and opens
 * the option screen; Done opens the filter screen with the current path.
 */
package com.meldeza.name.accessories.accessories;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import beauty.cam.camera.beautyplus.R;
import beauty.cam.camera.beautyplus.Splash.SubFile.Glob;

import com.kanpariya.dlib.FaceLandmark;
import com.tzutalin.dlib.FaceDet;
import com.tzutalin.dlib.VisionDetRet;
import com.meldeza.adapter.base.Global;
import com.meldeza.adapter.base.Landmark;
import com.meldeza.adapter.base.ResizeImage;
import com.meldeza.adapter.base.VC_Face;
import com.meldeza.name.accessories.Filter.FilterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every tool tile, so onClick dispatches on the clicked view's id.
 */
public class VC_Act_Beauty extends Activity implements View.OnClickListener {

    /**
     * These values are passed as request codes to startActivityForResult and are also compared
     * with result codes in onActivityResult.
     */
    private int				index100				= 100;
    private int				index200				= 200;
    private int				index300				= 300;
    private int				index400				= 400;
    private int				index500				= 500;

    private TextView		txtBeautyBlemish, txtBeautyEye, txtBeautyLips, txtBeautyBlush, txtBeautyBlur, txtBeautyWhite, txtBeautyFoundation,
            txtBeautyEditor;
    private ImageView		imgBeautyBlemish, imgBeautyEye, imgBeautyLips, imgBeautyBlush, imgBeautyBlur, imgBeautyWhite, imgEditor, linDone,
            imgBeautyFoundation;

    private int				height;
    private LinearLayout	linBeautyBlemish, linBeautyEyes, linBeautyLips, linBeautyBlush, linBeautyBlur, linBeautyWhite,
    linBeautyFoundation;
    LinearLayout linMainhair;
    LinearLayout linMainhandband;
    LinearLayout linMainhat;
    LinearLayout linMainnek;

    /**
     * Shared by the UI thread and the detection worker, which reads it in doInBackground; it is
     * recycled only once that task has finished.
     */
    public  Bitmap			myBitmaps;
    /**
     * Starts as Glob.shareuri and is replaced by the path of any URI a child returns; every child
     * and the filter screen receive it as the "imagePath" extra.
     */
    public  String			strBitmapPath;
    public  Uri            	bitmapUri				= null;

    public  static List<Landmark> 	faceLandPoints;              //点阵
    /**
     * Holds left, top, right and bottom in that order, and mRects mirrors the same four values.
     */
    public  static int[]     		mFaceRects;
    public  static Rect      		mRects;
    /**
     * Static, so a new message cancels the one still on screen, even one shown by an earlier
     * instance.
     */
    private  static  Toast			toast;
    public  static final  String	name = "i10";

    /**
     * Holds Build.VERSION.SDK_INT and is passed to ScanFile.refreshAlbum when a gallery entry has
     * no MediaStore row.
     */
    public	int vertionIndex;
    private int selectColor;
    private int unSelectColor;

    String strFile;

    public	Rect mRect;
    /**
     * These lists start empty and are replaced with VC_Face results only after detection succeeds,
     * so they stay empty while the worker runs or if it fails.
     */
    public	List<Landmark>	pointLeftEye  = new ArrayList<>();
    public List<Landmark>	pointRightEye = new ArrayList<>();
    public List<Landmark>	pointSlimLeft = new ArrayList<>();
    public List<Landmark>	pointSlimRIght= new ArrayList<>();

    ScanFile scanFile;
    FaceDetectTask myFaceDetect;
    public   Context       myContex;
    public	 Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature must come before setContentView; Android throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_activity_new);

        // Must run after setContentView, because it looks up views from that layout.
        inIT();

        findViewById(R.id.iv_back_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * <b>
     * This method is used to declare the global variables and controls
     * </b>
     */
    private void inIT()
    {
        myContex = this;
        // The static lists and box are rebuilt on each creation, so a new screen does not start
        // with the previous face's points.
        faceLandPoints = new ArrayList<>();
        mFaceRects     = new int[4];
        mRects    = new Rect();

        scanFile  = new ScanFile(myContex);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        vertionIndex = Build.VERSION.SDK_INT;

        strBitmapPath = Glob.shareuri;
        ResizeImage myResizeimg				= new ResizeImage();
        // The image is decoded with the screen width in pixels as the target; the detector later
        // reads this same bitmap.
        myBitmaps 				            = myResizeimg.getScaledBitamp(strBitmapPath, dm.widthPixels);

        // find views
        imgEditor 		= findViewById(R.id.mainBitmap);
        linDone 		= findViewById(R.id.linMainDone);
        // The image is shown before detection starts, so it is visible behind the progress dialog.
        imgEditor.setImageBitmap(myBitmaps);

        findViewByIds(); // find views by id's

        linBeautyBlemish	= findViewById(R.id.linMainBlemish);
        linMainhair    	= findViewById(R.id.linMainhair);
        linMainhandband	= findViewById(R.id.linMainhandband);
        linMainnek 		= findViewById(R.id.linMainnek);
        linMainhat		= findViewById(R.id.linMainhat);
        linBeautyLips		= findViewById(R.id.linMainColor);
        linBeautyEyes		= findViewById(R.id.linMainEye);
        linBeautyBlush	= findViewById(R.id.linMainBlush);
        linBeautyWhite	= findViewById(R.id.linMainWhiten);
        linBeautyBlur		= findViewById(R.id.linMainBlur1);
        linBeautyFoundation				= findViewById(R.id.linMainFoundation);

        linBeautyBlemish.setOnClickListener(this);
        linBeautyLips.setOnClickListener(this);
        linBeautyEyes.setOnClickListener(this);
        linBeautyBlush.setOnClickListener(this);
        linBeautyWhite.setOnClickListener(this);
        linBeautyBlur.setOnClickListener(this);

        linMainhair.setOnClickListener(this);
        linMainhat.setOnClickListener(this);
        linMainnek.setOnClickListener(this);
        linMainhandband.setOnClickListener(this);
        linBeautyFoundation.setOnClickListener(this);

        // Started only after myBitmaps is set, since doInBackground reads it. An AsyncTask
        // instance can be executed once, so each inIT makes a new one.
        myFaceDetect = new FaceDetectTask();
        myFaceDetect.execute();

         linDone.setOnClickListener(new DoneClick());

    }

    /**
     * Cancels any toast still showing before making a new one, so quick repeated messages do not
     * queue up.
     */
    public void showToast(String text)
    {
        if (toast != null)
        {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void findViewByIds() {
        imgBeautyBlemish	= findViewById(R.id.imgMainBlemish);
        imgBeautyEye		= findViewById(R.id.imgMainEye);
        imgBeautyLips		= findViewById(R.id.imgMainColor);
        imgBeautyBlush		= findViewById(R.id.imgMainBlush);
        imgBeautyBlur		= findViewById(R.id.imgMainBlur1);
        imgBeautyWhite		= findViewById(R.id.imgMainWhiten);
        imgBeautyFoundation	= findViewById(R.id.imgMainFoundation);

        txtBeautyBlemish	= findViewById(R.id.txtMainBlemish);
        txtBeautyEye		= findViewById(R.id.txtMainEye);
        txtBeautyLips		= findViewById(R.id.txtMainColor);
        txtBeautyBlush		= findViewById(R.id.txtMainBlush);
        txtBeautyBlur		= findViewById(R.id.txtMainBlur1);
        txtBeautyWhite		= findViewById(R.id.txtMainWhiten);
        txtBeautyEditor		= findViewById(R.id.txtMainHeader);
        txtBeautyFoundation	= findViewById(R.id.txtMainFoundation);
    }

    /**
     * The dialog is shown in onPreExecute and dismissed in onPostExecute, both on the UI thread. A
     * failure also posts FaceNotFound from the worker. The constructor runs in inIT on the UI
     * thread, so the dialog is created there.
     */
    private class FaceDetectTask extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog myDialog;

        public FaceDetectTask()
        {
            myDialog = new ProgressDialog(VC_Act_Beauty.this);
            myDialog.setMessage("Face Detection");
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            myDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                // The model lives in internal storage and is copied from resources only when the
                // file is not already there.
                strFile = new File(getFilesDir().getAbsolutePath() + "/shape_detector.dat").toString();

                File file = new File(strFile);
                if (!file.exists())
                {
                    copyDatToFilesDir();
                }

                // A detector is built from the model file path on each run of the task.
                FaceDet        faceDet  = new FaceDet(strFile);
                List<VisionDetRet> results  = faceDet.detect(myBitmaps);
                // Each detected face overwrites mFaceRects, mRects and faceLandPoints, so the last
                // face's box and landmarks win together. With no faces, the box stays all zeros
                // and the list stays empty.
                for (final VisionDetRet ret : results)
                {
                    mFaceRects[0] = ret.getLeft();
                    mFaceRects[1] = ret.getTop();
                    mFaceRects[2] = ret.getRight();
                    mFaceRects[3] = ret.getBottom();
                    mRects.left   = mFaceRects[0];
                    mRects.top    = mFaceRects[1];
                    mRects.right  = mFaceRects[2];
                    mRects.bottom = mFaceRects[3];
                    // The old shared list is cleared before the field is pointed at this face's
                    // landmark list.
                    FaceLandmark.mLandmarkPoints.clear();
                    faceLandPoints.clear();
                    FaceLandmark.mLandmarkPoints = ret.getFaceLandmarks();
                    // Each point keeps its position in the detector's list as its id, so with n
                    // points the ids run from 0 to n-1 in the same order.
                    for (int i=0; i!=ret.getFaceLandmarks().size(); i++)
                    {
                        PointF pf = new PointF();
                        pf.set(FaceLandmark.mLandmarkPoints.get(i).x, FaceLandmark.mLandmarkPoints.get(i).y);
                        faceLandPoints.add(new Landmark(pf, i));
                    }
                }
                // Runs after the loop, so with no faces it gets the empty list and the all-zero
                // box. Any exception from it or from the detector lands in the catch below.
                VC_Face vcFace    =	new VC_Face(faceLandPoints, mFaceRects);
                pointLeftEye	  = vcFace.getLeftEyeLandmarks();
                pointRightEye	  = vcFace.getRightEyeLandmarks();
                pointSlimLeft	  = vcFace.getLeftSlimLandmarks();
                pointSlimRIght    = vcFace.getRightSlimLandmarks();
                mRect			  = vcFace.getFaceRect();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // doInBackground is not on the UI thread, so the toast and the dialog dismissal
                // are posted with runOnUiThread.
                runOnUiThread(new FaceNotFound());
            }
            return null;
        }

        class FaceNotFound implements Runnable
        {
            @Override
            public void run()
            {
                showToast("Could not find face...");
                // onPostExecute still runs after a caught failure and dismisses the dialog again;
                // this check covers the order in which the two run.
                if (myDialog.isShowing())
                {
                    myDialog.dismiss();
                }
            }
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // Runs on the UI thread after doInBackground returns, whether or not detection
            // succeeded.
            myDialog.dismiss();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These branches test the child's result code, not the request code. A child screen must
        // finish with one of 100 to 500, or RESULT_OK, for the edited image to be loaded here.
        if ((resultCode == index300) || (resultCode == index400) || (resultCode == RESULT_OK)
                || (resultCode == index200) || (resultCode == index100)|| (resultCode == index500)) {
            // Recycle the old bitmap before decoding the new one so both are not held in memory at
            // once. Nothing draws between this recycle and setImageBitmap, because both run on the
            // UI thread; a face detection that still runs keeps reading it, so it is kept then.
            if (myBitmaps != null && !myBitmaps.isRecycled() && myFaceDetect.getStatus() == AsyncTask.Status.FINISHED) {
                myBitmaps.recycle();
                myBitmaps = null;
                System.gc();
            }
            // getEditedBitmap returns null when the intent carries no URI or loading throws, and
            // that null is stored and shown as it is.
            myBitmaps = getEditedBitmap(data, resultCode, requestCode);
            imgEditor.setImageBitmap(myBitmaps);
        }
        // RESULT_CANCELED is 0; the current bitmap is set on the view again.
        if (resultCode == 0) {
            imgEditor.setImageBitmap(myBitmaps);
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. The cleanup below and the start of
        // VC_Act_Option still run afterwards. While face detection runs, its worker still reads
        // myBitmaps and fills faceLandPoints, so both are left to it.
        super.onBackPressed();
        // The catch swallows any failure here so the startActivity call below still runs.
        try {
            if (myFaceDetect.getStatus() == AsyncTask.Status.FINISHED) {
                faceLandPoints.clear();
                if (myBitmaps != null && !myBitmaps.isRecycled()) {
                    myBitmaps.recycle();
                    myBitmaps = null;
                    System.gc();
                }
            }

            // Global.TEMP_FOLDER_NAME is used directly as a file path.
            File file = new File(Global.TEMP_FOLDER_NAME);
            if (file.exists()) {
                DeleteRecursive(file);
            }

        } catch (Exception e) {

        }
        startActivity(new Intent(this, VC_Act_Option.class));
    }

    /**
     * Works depth first: children are removed before their directory, because File.delete does not
     * remove a directory that still has entries. After each child is deleted, its path is also
     * passed to deleteFromGallery.
     */
    public void DeleteRecursive(File fileOrDirectory) {
        vertionIndex = Build.VERSION.SDK_INT;
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                DeleteRecursive(child);
                deleteFromGallery(child.getPath());
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the path. If one is found, the
     * first row is deleted by its id; otherwise the file itself is deleted and
     * ScanFile.refreshAlbum is asked to rescan that path.
     */
    private void deleteFromGallery(String path) {
        String[] projection = {MediaStore.Images.Media._ID};
        String[] selectionArgs = {path};
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(contentUri, projection, MediaStore.Images.Media.DATA + " = ?", selectionArgs, null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            long id = cursor.getLong(columnIndex);
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        } else {
            File file = new File(path);
            file.delete();
            ScanFile myScanFile = new ScanFile();
            myScanFile.refreshAlbum(this, path, vertionIndex);
        }
        cursor.close();
    }

    /**
     * Loads the image at the URI in data through MediaStore and, on success, records that URI and
     * its path. A null data makes getData throw, which the catch turns into a null return.
     */
    private Bitmap getEditedBitmap(Intent data, int resultCode,int requestCode) {
        Uri myUri 		= null;
        Bitmap bitmapGetting=null;
        try {
            myUri = data.getData();
            if (myUri != null) {
                ContentResolver cr = getContentResolver();
                bitmapGetting = MediaStore.Images.Media.getBitmap(cr, myUri);

                bitmapUri = myUri;
                strBitmapPath = myUri.getPath().toString();
            } else {
                return null;
            }

        } catch (Exception e) {
            return null;
        }
        return bitmapGetting;
    }

    /**
     * Called from the detection worker, not the UI thread. strFile must already hold the target
     * path, because the output stream opens it.
     */
    public void copyDatToFilesDir()
    {
        InputStream input     = getResources().openRawResource(R.raw.shape_predictor_68_face_landmarks);
        try {
            FileOutputStream output;
            output = new FileOutputStream(strFile);
            try
            {
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream. For
                // example, 10000 bytes are written as 4096, 4096 and then 1808.
                byte[] buffer = new byte[4096];
                for (int read = input.read(buffer); read > 0; read = input.read(buffer))
                {
                    output.write(buffer, 0, read);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                // A partial copy would pass the exists() check in FaceDetectTask on every later run.
                new File(strFile).delete();
            }
            catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // Both streams are closed here whether the copy finished, failed or threw an
                // Error.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e1)
        {

        }
    }

    @Override
    public void onClick(View v) {
        // The lip, blush and foundation tiles share VC_Act_Beauty_Lip and differ only in the
        // Options value. The four accessory tiles share VC_Act_Hair_Actvitiy and differ only in
        // the "Cat" string. Request codes are 200 for the lip-type tiles, 100 for eyes, 400 for
        // blur, and 500 for whitening and the accessories.
        switch (v.getId()) {

            case R.id.linMainBlush: {
                Intent z = new Intent(VC_Act_Beauty.this, VC_Act_Beauty_Lip.class);
                z.putExtra("imagePath", strBitmapPath);
                z.putExtra("isBlushChecked", Options.BLUSH);
                startActivityForResult(z, index200);
                break;
            }

            case R.id.linMainColor: {
                Intent z = new Intent(VC_Act_Beauty.this, VC_Act_Beauty_Lip.class);
                z.putExtra("imagePath", strBitmapPath);
                z.putExtra("isBlushChecked", Options.LIPCOLOR);
                startActivityForResult(z, index200);
                break;
            }

            case R.id.linMainFoundation: {
                Intent z = new Intent(VC_Act_Beauty.this, VC_Act_Beauty_Lip.class);
                z.putExtra("imagePath", strBitmapPath);
                z.putExtra("isBlushChecked", Options.FOUNDATION);
                startActivityForResult(z, index200);
                break;
            }

            case R.id.linMainEye: {
                Intent z = new Intent(VC_Act_Beauty.this, VC_Act_Beauty_Eye.class);
                z.putExtra("imagePath", strBitmapPath);
                startActivityForResult(z, index100);
                break;
            }

            case R.id.linMainBlur1: {
                Intent zz = new Intent(VC_Act_Beauty.this, VC_Act_Beauty_Blur.class);
                zz.putExtra("imagePath", strBitmapPath);
                startActivityForResult(zz, index400);
                break;
            }

            case R.id.linMainWhiten: {
                Intent zz = new Intent(VC_Act_Beauty.this, VC_Act_Beauty_White.class);
                zz.putExtra("imagePath", strBitmapPath);
                startActivityForResult(zz, index500);
                break;
            }

            case R.id.linMainhair: {
                Intent zz = new Intent(VC_Act_Beauty.this, VC_Act_Hair_Actvitiy.class);
                zz.putExtra("imagePath", strBitmapPath);
                zz.putExtra("Cat", "Hair");
                startActivityForResult(zz, index500);
                break;
            }

            case R.id.linMainhandband: {
                Intent zz = new Intent(VC_Act_Beauty.this, VC_Act_Hair_Actvitiy.class);
                zz.putExtra("imagePath", strBitmapPath);
                zz.putExtra("Cat", "Headband");
                startActivityForResult(zz, index500);
                break;
            }

            case R.id.linMainnek: {
                Intent zz = new Intent(VC_Act_Beauty.this, VC_Act_Hair_Actvitiy.class);
                zz.putExtra("imagePath", strBitmapPath);
                zz.putExtra("Cat", "Necklace");
                startActivityForResult(zz, index500);
                break;
            }

            case R.id.linMainhat: {
                Intent zz = new Intent(VC_Act_Beauty.this, VC_Act_Hair_Actvitiy.class);
                zz.putExtra("imagePath", strBitmapPath);
                zz.putExtra("Cat", "Hat");
                startActivityForResult(zz, index500);
                break;
            }

        }
    }

    /**
     * Passed to VC_Act_Beauty_Lip under the "isBlushChecked" key; Java enums are Serializable, so
     * putExtra accepts the value as is.
     */
    public enum Options {
        LIPCOLOR, BLUSH, FOUNDATION
    }
    /**
     * Starts the filter screen with startActivity rather than for a result, so this screen stays
     * on the back stack and gets no image back from it.
     */
    class DoneClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            intent = new Intent(VC_Act_Beauty.this, FilterActivity.class);
            intent.putExtra("imagePath", strBitmapPath);
            startActivity(intent);
        }
    }
}
