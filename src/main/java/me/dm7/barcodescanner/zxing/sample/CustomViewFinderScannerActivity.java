/*
 * Runs a full-screen barcode scan screen that hands the first decoded value back to its caller as
 * the activity result. On creation it wires the title, back and album controls, then asks for
 * camera permission; the helper's first callback builds the scan view, whose callback reports the
 * first non-empty code. The album path requests image-read permission, opens a picker, resolves
 * the chosen image to a file path and decodes it as a still photo. Both paths end in
 * returnBarcodeResult, which parses the text, fills result extras and finishes.
 */
package me.dm7.barcodescanner.zxing.sample;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.nzkapp.cloth.R;
import com.quatatia.util.BarcodeProcessUnit;
import com.quatatia.util.BarcodeProcessing;

import java.util.List;

public class CustomViewFinderScannerActivity extends Activity implements View.OnClickListener {

    /**
     * Request codes that tell onActivityResult which picker returned. Both codes lead to the same
     * path resolution.
     */
    public static final int ACTION_Picker_CODE = 261;
    public static final int ACTION_GET_CONTENT_CODE = 262;
    /**
     * Created only in startCamera, so it stays null until the camera is ready. The lifecycle
     * methods check for that null.
     */
    public RemoteView scanView;
    /**
     * Set in initViews and called by onClick for album taps. The instance set here starts the
     * image-permission request.
     */
    public OnClickAlbumDelegate albumDelegate;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pg_scan);
        initViews();
        requestCameraPermission();
    }

    public final void initViews() {
        LinearLayout tvTitle = (LinearLayout) findViewById(R.id.layout_scan_title);
        ImageView backImageView = (ImageView) findViewById(R.id.image_scan_back);
        TextView albumView = (TextView) findViewById(R.id.text_view_scan_album);
        TextView tvLeft = (TextView) findViewById(R.id.tvLeft);

        // The title comes from the caller's "scanname" extra. Views missing from the layout are
        // skipped.
        String title = getIntent().getStringExtra("scanname");
        if (tvLeft != null) {
            tvLeft.setText(title);
            tvLeft.setOnClickListener(this);
        }

        if (backImageView != null) {
            backImageView.setOnClickListener(this);
        }
        if (albumView != null) {
            albumView.setOnClickListener(this);
        }
        albumDelegate = new OnClickAlbumDelegate() {
            @Override
            public void onAlbumClick(Activity context) {
                // The passed activity is ignored, and the request always runs on this activity.
                launchMediaPermissionRequest(CustomViewFinderScannerActivity.this);
            }
        };
    }

    public static void launchMediaPermissionRequest(CustomViewFinderScannerActivity host) {
        host.requestReadMediaPermission();
    }

    public static void launchAlbumPicker(CustomViewFinderScannerActivity host) {
        host.openAlbumPicker();
    }

    /**
     * The first callback marks the camera ready and then builds the scan view; the second callback
     * closes the screen.
     */
    public final void requestCameraPermission() {
        PermissionRequestHelper.openCameraWithPermission(
                this,
                () -> {
                    cameraReady = true;
                    startCamera();
                },
                () -> finish()
        );
    }

    public final void startCamera() {
        FrameLayout flCameraLayout = (FrameLayout) findViewById(R.id.frame_layout_camera);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The scan area is the whole display: for a 1080×2340 screen the box is (0,0)-(1080,2340).
        int px = dm.widthPixels;
        int py = dm.heightPixels;
        Rect rect = new Rect(0, 0, px, py);
        //实例化RemoteView，传入对应参数。
        scanView =
                new RemoteView.Builder()
                        .setContext(this)
                        .setBoundingBox(rect)
                        .setFormat(8191)
                        .build();
        //设置识别结果回调方法。
        scanView.setOnResultCallback(
                result -> {
                    //判断result是否为空并且条码结果的个数大于0。
                    if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                        //停止连续识别。
                        scanView.pauseContinuouslyScan();
                        //获取识别结果
                        String resultStr = result[0].getOriginalValue();
                        Logger.logMessage("scanfromLocal", "华为引擎识别成功: " + resultStr);
                        // Only the first non-empty result is used. Continuous scanning was paused
                        // just before, and the screen then finishes.
                        returnBarcodeResult(resultStr);
                    }
                });
        //加载布局。
        scanView.onCreate(null);
        flCameraLayout.addView(
                scanView,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

        // Started and resumed here directly, because the activity's own onStart and onResume
        // forward to scanView only once it exists. If the permission callback arrives after those
        // have run, nothing else would start it.
        scanView.onStart();
        scanView.onResume();
    }

    /**
     * Tries the gallery pick intent, then a generic image GET_CONTENT intent, each only if some
     * activity can handle it. If neither resolves, it falls back to the helper's picker limited to
     * one image and decodes the first pick directly, bypassing onActivityResult.
     */
    public final void openAlbumPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfoList.size() != 0) {
            startActivityForResult(intent, ACTION_Picker_CODE);
            return;
        }
        Intent getContentIntent = new Intent();
        getContentIntent.setType("image/*");
        getContentIntent.setAction(Intent.ACTION_GET_CONTENT);
        resolveInfoList = packageManager.queryIntentActivities(getContentIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfoList.size() != 0) {
            startActivityForResult(getContentIntent, ACTION_GET_CONTENT_CODE);
        } else {
            PermissionRequestHelper.pickImagesWithPermission(this, 1,
                    picked -> {
                        if (!DataUtil.isListEmpty(picked)){
                            decodeLocalImage(picked.get(0).bigImageUrl);
                        }
                    });
        }
    }

    /**
     * Loads the file as a bitmap and scans it in photo mode. An unreadable file and an image with
     * no non-empty code each show a toast and leave the screen open.
     */
    public final void decodeLocalImage(String decodePath) {
        Logger.logMessage("scanfromLocal", "decodePath "+decodePath);
        Bitmap bitmap = BitmapFactory.decodeFile(decodePath);
        if (bitmap == null) {
            showMessage("图片解析失败");
            return;
        }
        HmsScan[] result = ScanUtil.decodeWithBitmap(
                this, bitmap,
                new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
        if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
            Logger.logMessage("scanfromLocal", "result  " + result[0].getOriginalValue());
            returnBarcodeResult(result[0].getOriginalValue());
        } else {
            showMessage("未发现二维码");
        }
    }

    /**
     * Maps a content Uri to a file path through the MediaStore DATA column. The cursor is closed
     * in finally even if reading throws.
     */
    public final void resolveImagePath(Uri data) {
        if (data == null) {
            return;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(data, projection, null, null, null);
        if (cursor == null) {
            return;
        }
        String decodePath = null;
        try {
            int columnIndex = cursor.getColumnIndex(projection[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                decodePath = cursor.getString(columnIndex);
            }
        } finally {
            cursor.close();
        }
        // If there is no row or no such column, decodePath is still null here and is passed on as
        // is.
        decodeLocalImage(decodePath);
    }

    public final void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // A 200 ms buzz as feedback on a successful scan, skipped when the service is
            // unavailable.
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == ACTION_GET_CONTENT_CODE || requestCode == ACTION_Picker_CODE) {
            resolveImagePath(data.getData());
        } else if (requestCode == 101 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            openAlbumPicker();
        }
    }

    /**
     * Reuses the launching intent as the result, so the caller's own extras travel back alongside
     * the five parsed fields. The parsed content, raw text, code, extra and category go out under
     * "result", "rawBarcodeString", "taskNo", "extraInfo" and "domainName", and finishing right
     * after setResult delivers them.
     */
    public final void returnBarcodeResult(String resultStr) {
        vibrate();
        Intent intent = getIntent();
        BarcodeProcessUnit barcodeProcessUnit = BarcodeProcessing.parse(resultStr);
        intent.putExtra("result", barcodeProcessUnit.content);
        intent.putExtra("rawBarcodeString", barcodeProcessUnit.rawText);
        intent.putExtra("taskNo", barcodeProcessUnit.code);
        intent.putExtra("extraInfo", barcodeProcessUnit.extra);
        intent.putExtra("domainName", barcodeProcessUnit.category);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 申请读取相册图片权限。
     */
    public final void requestReadMediaPermission() {
        // The picker opens only when the denied list is empty; any denial shows a toast and stops
        // there.
        XXPermissions.with(this)
                .permission(PermissionLists.getReadMediaImagesPermission())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onPermissionResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                        boolean allGranted = deniedList.isEmpty();
                        if (!allGranted) {
                            showMessage("需要存储权限才能读取相册中的二维码");
                            return;
                        }
                        launchAlbumPicker(CustomViewFinderScannerActivity.this);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // scanView exists only if the camera started, so a screen closed before permission skips
        // this.
        if (scanView != null) {
            scanView.onDestroy();
        }
    }

    public void showMessage(String text) {
        CommonToast.showToast(this, text, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back icon and the title text both close the screen without setting a result here.
        if (id == R.id.image_scan_back
                || id == R.id.tvLeft) {
            finish();
        } else if (id == R.id.text_view_scan_album && albumDelegate != null) {
            albumDelegate.onAlbumClick(this);
        }
    }

    /**
     * Callback for album taps, which receives the activity that was tapped.
     */
    public interface OnClickAlbumDelegate{
        void onAlbumClick(Activity callDialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and stop forward whenever scanView exists, while start and resume also require
        // cameraReady.
        if (scanView != null) {
            scanView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scanView != null && cameraReady) {
            scanView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (scanView != null && cameraReady) {
            scanView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (scanView != null) {
            scanView.onStop();
        }
    }

    /**
     * Set true in the permission callback just before startCamera runs. onStart and onResume check
     * it before forwarding to scanView.
     */
    public boolean cameraReady = false;
}
