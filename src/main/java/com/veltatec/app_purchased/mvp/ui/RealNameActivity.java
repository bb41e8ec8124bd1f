/*
 * Runs identity-card verification: the user supplies front and back card photos from the camera or
 * the album, and the activity decodes each into a bitmap and shows it. The upload click re-saves
 * both bitmaps and passes their paths to AliYunUtils.putByte, keeping the returned map in
 * mPathMap. A Recognitionsuccess event then sends the two stored entries to the presenter for
 * analysis, and its reply fills the name, ID number and validity fields. Submitting sends the
 * possibly edited name and number for confirmation; a successful confirmation triggers a result
 * query that closes the page on code 0. theWay and photoPath are shared between the click handler
 * and the PotoDialog callbacks, so a side is always chosen before the dialog opens.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.tamic.novate.util.FileUtil;
import com.veltatec.app_purchased.R;
import com.veltatec.app_purchased.bean.CertificationResultBean;
import com.veltatec.app_purchased.bean.IdentificationBean;
import com.veltatec.app_purchased.bean.IdentityBean;
import com.veltatec.app_purchased.bean.SubmitBean;
import com.veltatec.app_purchased.mvp.contrat.RealNameContract;
import com.veltatec.app_purchased.mvp.presenter.RealNamePresenter;
import com.veltatec.base.ActionBarActivity;
import com.veltatec.base.event.IdentityEvent;
import com.veltatec.base.utils.AliYunUtils;
import com.veltatec.base.utils.FileUtils;
import com.veltatec.base.utils.ImageUtils;
import com.veltatec.base.utils.ToastUtils;
import com.veltatec.base.utils.Utils;
import com.veltatec.base.widget.dialog.AppDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实名认证页面
 */
@Route(path = "/purchased/RealNameActivity")
public class RealNameActivity extends ActionBarActivity<RealNamePresenter> implements RealNameContract.View, PotoDialog.onPotoDialogOnClick {

    //正反面相机
    @BindView(R.id.real_positive_img)
    ImageView mPositiveImg;//正面
    @BindView(R.id.real_name_anti_img)
    ImageView mNegativeImg;//反面

    //照片上传
    @BindView(R.id.real_name_poto_put_rl)
    RelativeLayout mPotoPutRl;

    //识别结果
    @BindView(R.id.real_recognition_result_rl)
    RelativeLayout mRecognitionResultRl;//识别结果视图
    @BindView(R.id.real_recognition_result_name_tv)
    TextView mNameTv;
    @BindView(R.id.real_recognition_result_id_card_tv)
    TextView mIdCardTv;
    @BindView(R.id.real_recognition_result_valid_period_tv)
    TextView mValidPeriodTv;

    /**
     * Held so the permission and picker calls, including those inside the anonymous listener, can
     * pass this activity where an Activity or Context is needed.
     */
    private Activity activity;
    /**
     * These four values double as request codes for startActivityForResult and requestPermissions:
     * 0 and 1 for camera shots of each side, 2 and 3 for album picks, so onActivityResult and
     * onRequestPermissionsResult branch on them directly.
     */
    private int REQ_POSITIVE = 0;//正面
    private int REQ_NEGATIVE = 1;//反面
    private int REQ_POTO_POSITIVE = 2;//从相册获取正面
    private int REQ_POTO_NEGATIVE = 3;//从相册获取反面
    public static final int REQUEST_PICK_IMAGE = 11101;
    /**
     * Set to a fresh timestamped .jpg path before a camera shot, replaced by the picked file's
     * path after an album pick, and replaced again by the saved copy's path during upload.
     */
    private String mFrontPath;//正面图片路径
    private String mBackPath;//反面图片路径
    private Bitmap mPositiveBmp;//正面bitmap
    private Bitmap mNegativebmp;//反面bitmap
    /**
     * Stays null until an upload click returns from AliYunUtils.putByte; the recognition handler
     * reads its bmp1Path and bmp2Path entries.
     */
    private Map<String, String> mPathMap;
    /**
     * Copied from mFrontPath or mBackPath just before the dialog opens, so cameraOnClick writes to
     * the side that was tapped last.
     */
    private String photoPath;//相机路径
    /**
     * Side of the last tap, REQ_POSITIVE or REQ_NEGATIVE; it is the camera request code and
     * selects the album request code. Its default of 0 means the front.
     */
    private int theWay;
    /**
     * Both entries are requested together, and onRequestPermissionsResult reads index 0 as write
     * and index 1 as read, so this order must stay.
     */
    String[] mPermissionList = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};//相册读写权限
    /**
     * MIME filter for both picker intents; matches any image type.
     */
    private String potoSuffix = "image/*";

    @Override
    protected RealNamePresenter createPresenter() {
        return new RealNamePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.real_name_activity_layout;
    }

    @Override
    protected void initView() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
        setTitleText(getString(R.string.verified));
        activity = this;
    }

    @OnClick({R.id.real_camera_positive_img, R.id.real_name_anti_img, R.id.real_name_poto_put_rl, R.id.real_name_submit_rl,
            R.id.real_recognition_result_id_card_modify_tv, R.id.real_recognition_result_modify_tv})
    public void OnClick(View view) {
        // When Utils.isFastClick reports a rapid repeat tap, the click is dropped entirely.
        if (Utils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.real_camera_positive_img) {
            // Each camera tap generates a new millisecond-stamped name, so retaking a side writes
            // a new file rather than reusing the earlier path.
            mFrontPath = FileUtils.IMAGE_PATH + System.currentTimeMillis() + ".jpg";
            photoPath = mFrontPath;
            theWay = REQ_POSITIVE;
            setCertificatePoto();

        } else if (view.getId() == R.id.real_name_anti_img) {
            mBackPath = FileUtils.IMAGE_PATH + System.currentTimeMillis() + ".jpg";
            photoPath = mBackPath;
            theWay = REQ_NEGATIVE;
            setCertificatePoto();

        } else if (view.getId() == R.id.real_name_poto_put_rl) {
            // Upload needs both bitmaps. They are set only by a camera or album result, so a
            // failed decode keeps this branch on the reminder toast.
            if (mNegativebmp == null || mPositiveBmp == null) {
                ToastUtils.show(mContext, getString(R.string.realname_post_a_reminder));
            } else {
                try {
                    // Nothing in this branch dismisses the indicator on success; the catch below
                    // and the onError event handler call dismissLoading.
                    showLoading();
                    // Both bitmaps are re-saved under timestamp names with no extension, and the
                    // side paths are overwritten with these copies, so the upload uses the bitmaps
                    // on screen rather than the original camera or album files.
                    String fileName = String.valueOf(System.currentTimeMillis());
                    ImageUtils.saveImage(mPositiveBmp, fileName);
                    mFrontPath = FileUtils.IMAGE_PATH + fileName;

                    fileName = String.valueOf(System.currentTimeMillis());
                    ImageUtils.saveImage(mNegativebmp, fileName);
                    mBackPath = FileUtils.IMAGE_PATH + fileName;
                    // The arguments are passed back first, then front. The returned map's bmp1Path
                    // and bmp2Path entries are later sent as the front and back of the card.
                    mPathMap = AliYunUtils.putByte(mBackPath, mFrontPath);
                } catch (IOException e) {
                    dismissLoading();
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.real_name_submit_rl) {
            // Sends whatever the result fields currently show, including edits made through the
            // two modify dialogs; the validity date is not sent.
            SubmitBean bean = new SubmitBean();
            bean.setName(mNameTv.getText().toString());
            bean.setIdCardNum(mIdCardTv.getText().toString());
            presenter.onCallCertifyConfirm(bean);
        } else if (view.getId() == R.id.real_recognition_result_id_card_modify_tv) {
            // The dialog's EditText starts empty, and confirming with the right button replaces
            // the ID number with its text, even if that text is empty.
            AppDialog appDialog = new AppDialog(mContext);
            EditText editText = new EditText(mContext);
            appDialog.setTitle(getString(R.string.input_prompt));
            appDialog.setRightButton(new AppDialog.OnButtonClickListener() {
                @Override
                public void onClick(String msg) {
                    mIdCardTv.setText(editText.getText().toString());
                }
            });
            appDialog.addContentView(editText);
            appDialog.show();

        } else if (view.getId() == R.id.real_recognition_result_modify_tv) {
            // Same dialog flow as above, applied to the name field.
            AppDialog appDialog = new AppDialog(mContext);
            EditText editText = new EditText(mContext);
            appDialog.setTitle(getString(R.string.input_prompt));
            appDialog.setRightButton(new AppDialog.OnButtonClickListener() {
                @Override
                public void onClick(String msg) {
                    mNameTv.setText(editText.getText().toString());
                }
            });
            appDialog.addContentView(editText);
            appDialog.show();
        }

    }


    /**
     * The chooser's camera, album and cancel choices come back through cameraOnClick,
     * photoAlbumOnClick and cancelOnClick, because this activity is registered as its listener.
     */
    private void setCertificatePoto() {
        PotoDialog potoDialog = new PotoDialog();
        potoDialog.show(getFragmentManager());
        potoDialog.setOnClick(this);
    }


    /**
     * Each branch decodes one side's bitmap and shows it, and once both sides exist it switches
     * the upload button to its selected background. Results other than RESULT_OK and unknown
     * request codes leave all state untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //正面
        FileInputStream fis = null;
        String path = null;

        if (requestCode == REQ_POSITIVE && resultCode == RESULT_OK) {
            try {
                // The camera wrote the shot to mFrontPath through EXTRA_OUTPUT, so the image is
                // read from that file rather than from the returned intent.
                fis = new FileInputStream(mFrontPath);
                mPositiveBmp = BitmapFactory.decodeStream(fis);
                // A null decode still replaces any earlier front bitmap with null, which blocks
                // upload until the side is retaken.
                if (mPositiveBmp != null) {
                    mPositiveImg.setBackground(null);
                    mPositiveImg.setImageBitmap(mPositiveBmp);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mNegativebmp != null && mPositiveBmp != null) {
                mPotoPutRl.setBackgroundResource(R.drawable.login_phone_selected_bg);
            }
            //反面
        } else if (requestCode == REQ_NEGATIVE && resultCode == RESULT_OK) {
            try {
                // Same file-based read as the front branch, using the path set on the back tap.
                fis = new FileInputStream(mBackPath);
                mNegativebmp = BitmapFactory.decodeStream(fis);
                if (mNegativebmp != null) {
                    mNegativeImg.setBackground(null);
                    mNegativeImg.setImageBitmap(mNegativebmp);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mNegativebmp != null && mPositiveBmp != null) {
                mPotoPutRl.setBackgroundResource(R.drawable.login_phone_selected_bg);
            }

        } else if (requestCode == REQ_POTO_POSITIVE && resultCode == RESULT_OK) {
            try {
                // Above API 19 the result may be a document Uri, so getAlbumPhoto resolves it;
                // otherwise the _data column of the content Uri is queried directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    path = getAlbumPhoto(data);
                    mPositiveBmp = BitmapFactory.decodeFile(path);
                    mPositiveImg.setBackground(null);
                    mPositiveImg.setImageBitmap(mPositiveBmp);
                } else {
                    Uri uri = data.getData();
                    mPositiveBmp = BitmapFactory.decodeFile(getDataColumn(activity, uri, null, null));
                    mPositiveImg.setBackground(null);
                    mPositiveImg.setImageBitmap(mPositiveBmp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mNegativebmp != null && mPositiveBmp != null) {
                mPotoPutRl.setBackgroundResource(R.drawable.login_phone_selected_bg);
            }
            // The side path becomes the picked file's path, or null when the Uri could not be
            // resolved; the upload branch overwrites it with a saved copy anyway.
            mFrontPath = path;
        } else if (requestCode == REQ_POTO_NEGATIVE && resultCode == RESULT_OK) {
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

                    path = getAlbumPhoto(data);
                    mNegativebmp = BitmapFactory.decodeFile(path);
                    mNegativeImg.setBackground(null);
                    mNegativeImg.setImageBitmap(mNegativebmp);
                } else {
                    Uri uri = data.getData();
                    mNegativebmp = BitmapFactory.decodeFile(getDataColumn(activity, uri, null, null));
                    mNegativeImg.setBackground(null);
                    mNegativeImg.setImageBitmap(mNegativebmp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mNegativebmp != null && mPositiveBmp != null) {
                mPotoPutRl.setBackgroundResource(R.drawable.login_phone_selected_bg);
            }
            if (mNegativebmp != null && mPositiveBmp != null) {
                mPotoPutRl.setBackgroundResource(R.drawable.login_phone_selected_bg);
            }
            // Mirrors the front branch: the back path takes the resolved album path.
            mBackPath = path;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles the album permission request from photoAlbumOnClick; the request code it passed,
        // 2 or 3, decides which side the picker result is delivered to.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被中断时结果为空
        if (grantResults.length < 2) {
            return;
        }
        boolean writeGranted = true;
        boolean readGranted = true;
        // Indexes 0 and 1 follow the order of mPermissionList: write first, then read.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            writeGranted = false;
        }
        if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            readGranted = false;
        }
        // If either permission is denied, nothing happens and no message is shown.
        if (grantResults.length > 0 && writeGranted && readGranted) {
            // ACTION_OPEN_DOCUMENT exists from API 19. Older versions fall back to
            // ACTION_GET_CONTENT with the side's album request code.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(potoSuffix);
                startActivityForResult(intent, requestCode == REQ_POTO_NEGATIVE ? REQ_POTO_NEGATIVE : REQ_POTO_POSITIVE);
            } else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(potoSuffix);
                // REQ_POTO_NEGATIVE is passed by photoAlbumOnClick. Any other code opens the
                // picker for the front.
                if (requestCode == REQ_POTO_NEGATIVE) {
                    startActivityForResult(intent, REQ_POTO_NEGATIVE);
                } else {
                    startActivityForResult(intent, REQ_POTO_POSITIVE);
                }
            }

        }
    }


    //eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(IdentityEvent.Recognitionsuccess recognitionsuccess) {
        // Ignored until an upload click has produced mPathMap. With both entries present, the two
        // uploaded files go to the presenter as URLs, and the reply arrives in getCertifyAnalyse.
        if (mPathMap == null) {
            return;
        } else {
            if (mPathMap.get("bmp1Path") != null && mPathMap.get("bmp2Path") != null) {
                IdentificationBean bean = new IdentificationBean();
                bean.setIdCardFront(mPathMap.get("bmp1Path"));
                bean.setIdCardBack(mPathMap.get("bmp2Path"));
                bean.setMediaType("url");
                presenter.onCallcertifyAnalyse(bean);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(IdentityEvent.onError error) {
        // Only the loading indicator is hidden; the bitmaps are kept, so tapping upload again
        // repeats the save and upload.
        dismissLoading();
    }

    /**
     * Turns a picked image Uri into a filesystem path. It returns null for document Uris from
     * other providers and for unknown schemes.
     */
    private String getAlbumPhoto(Intent data) {
        String path = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            // 如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if (FileUtil.isMediaDocument(uri)) {
                // 使用':'分割
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = new String[]{id};
                path = getDataColumn(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        selection, selectionArgs);
            } else if (FileUtil.isDownloadsDocument(uri)) {
                // The whole document id is parsed as a long, so a non-numeric id throws
                // NumberFormatException, which the catch in onActivityResult absorbs.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId));
                path = getDataColumn(activity, contentUri, null, null);
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是content类型的Uri
            path = getDataColumn(activity, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // 如果是file类型的Uri,直接获取图片对应的路径
            path = uri.getPath();
        }
        return path;
    }

    /**
     * 获取数据库表中的_data列
     *
     * @param uri
     * @param selection     条件
     * @param selectionArgs 条件下的参数值
     */
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // Only the first row is read; a null cursor, an empty result or any query exception
            // all yield null.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            // 查询失败时返回null
        } finally {
            // Closing in finally releases the cursor even when the try block returns.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    @Override
    public void getCertifyConfirm(boolean isCommit, String msg) {
        if (isCommit) {
            presenter.onCallCertifyResult();
        } else {
            ToastUtils.show(mContext, msg);
        }
    }

    @Override
    public void getCertifyResult(CertificationResultBean certificationResultBean, String msg) {
        // Code 0 shows a toast and closes the page; any other code shows the presenter's message
        // and keeps the page open.
        if (certificationResultBean.getCode() == 0) {
            ToastUtils.show(mContext, "提交成功,请同步最新数据");
            finish();
        } else {
            ToastUtils.show(mContext, msg);
        }
    }

    @Override
    public void getCertifyAnalyse(IdentityBean bean, String msg) {
        // On code 0 the upload panel is replaced by the result panel, and both card tap targets
        // lose their listeners, so the photos can no longer be retaken.
        if (bean.getCode() == 0) {
            mPotoPutRl.setVisibility(View.GONE);
            mRecognitionResultRl.setVisibility(View.VISIBLE);
            mNameTv.setText(bean.getData().getName());
            mIdCardTv.setText(bean.getData().getIdCardNum());
            mValidPeriodTv.setText(bean.getData().getIdCardValidDate());
            findViewById(R.id.real_camera_positive_img).setOnClickListener(null);
            findViewById(R.id.real_name_anti_img).setOnClickListener(null);
        } else {
            ToastUtils.show(mContext, msg);
        }
    }

    @Override
    public void cameraOnClick() {
        // 调用系统相机
        File file = new File(photoPath);
        // photoPath was set by OnClick before the dialog opened; new File throws on a null path.
        Uri uri = Uri.fromFile(file);
        XXPermissions.with(activity)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // EXTRA_OUTPUT makes the camera save the full image at photoPath, which
                        // onActivityResult then reads. The request code is theWay, so the result
                        // lands in the matching side's branch, and the launch is skipped when no
                        // camera app resolves.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(intent, theWay);
                        }

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });
    }

    @Override
    public void photoAlbumOnClick() {
        // Both paths are cleared, including the other side's earlier path; each album result then
        // sets only its own side's path.
        mBackPath = "";
        mFrontPath = "";
        // Any side other than the back, including the default theWay of 0, requests with
        // REQ_POTO_POSITIVE.
        if (theWay == REQ_NEGATIVE) {
            ActivityCompat.requestPermissions(activity, mPermissionList, REQ_POTO_NEGATIVE);
        } else {
            ActivityCompat.requestPermissions(activity, mPermissionList, REQ_POTO_POSITIVE);
        }
    }

    @Override
    public void cancelOnClick() {

    }
}
