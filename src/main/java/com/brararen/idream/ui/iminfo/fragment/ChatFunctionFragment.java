/*
 * Lets the user send an image into the chat, either by taking a photo or by picking one from the
 * gallery. onClick first checks storage write permission. If it is missing, it asks for it with
 * request code 7 (gallery) or 6 (camera), and onRequestPermissionsResult resumes the same action
 * once it is granted. The camera path then asks for the camera permission group, creates an empty
 * file and launches the capture activity with that file as output; the gallery path launches a
 * picker. onActivityResult turns either result into a file path and posts a ChatMessage carrying
 * it on the default EventBus, and it reads the output field that toPhoto set earlier.
 */
package com.brararen.idream.ui.iminfo.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.model.ChatMessage;
import com.brararen.idream.ui.widget.dialog.PermissionRationaleDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 拍照及相册选择图片
 */
public class ChatFunctionFragment extends ImBaseFragment {

    /**
     * The Uri handed to the camera as its output target; toPhoto sets it.
     */
    private Uri imageUri;
    /**
     * The file the camera writes into. onActivityResult reads its path when the result has request
     * code CROP_PHOTO.
     */
    private File output;
    private View rootView;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult: 3 for the gallery
     * picker and 2 for the camera.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 3;
    private static final int CROP_PHOTO = 2;

    /**
     * Request codes for the storage permission check. After a grant, 6 resumes takePhoto and 7
     * resumes choosePhoto in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and binding happen once, and later calls return the same cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_function, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }


    @OnClick({R.id.chat_function_photo, R.id.chat_function_photograph})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_function_photo:
                //相册选择图片
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CALL_PHONE2);

                } else {
                    //如果有权限就直接打开相册
                    choosePhoto();
                }
                break;
            case R.id.chat_function_photograph:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);

                } else {
                    //如果有权限就直接打开相机
                    takePhoto();
                }
                break;
            default:
                break;
        }
        // Tracking runs after the switch for every clicked id, including the default branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /***
     * 拍照
     */
    private void takePhoto() {
        // Before the camera opens, a second permission chain runs. Its first callback calls
        // toPhoto. Its second callback shows the settings dialog, but only when AndPermission.hasAlwaysDeniedPermission(mActivity,
        // permissions) holds.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.CAMERA)
                .rationale(new PermissionRationaleDialog())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        toPhoto();
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                if (AndPermission.hasAlwaysDeniedPermission(mActivity, permissions)) {
                    showSettingDialog(mActivity, permissions);
                }
            }
        }).start();

    }

    private void toPhoto() {
        //创建一个file对象，用于存放摄像头拍下来的照片，
        // 以当前时间命名，并存放在手机SD卡的"拍照"目录下
        File dir = new File(Environment.getExternalStorageDirectory(), "拍照");
        // On first use the folder is created directly under the external storage root.
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The name is the current time in milliseconds plus ".jpg", so photos taken in different
        // milliseconds get different files.
        output = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            // A file that already has this name is replaced by a new empty one. An exception here
            // is only printed, and the camera is still launched.
            if (output.exists()) {
                output.delete();
            }
            output.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //android 7.0以上把本地真实路径转换为一个封装过的路径（FileProvider）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On these versions, handing a raw file Uri to another app throws, so a content Uri is
            // built instead. The authority string must match a provider declared in the manifest.
            imageUri = FileProvider.getUriForFile(mActivity, "com.brararen.idream", output);
        } else {
            //将file对象转换成uri对象
            imageUri = Uri.fromFile(output);
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The camera writes the full image to this Uri rather than returning it in the result
        // Intent, which is why onActivityResult reads output and not data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CROP_PHOTO);
    }

    /**
     * Called when a denied camera permission is marked as never ask again. The message fills a
     * string resource with the readable names of the denied permissions, one per line. The dialog
     * can't be dismissed by back or an outside touch, so the user must choose settings or cancel.
     */
    public void showSettingDialog(Context context, final List<String> permissions) {

        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(context, permissions)));
        new AlertDialog.Builder(context).setCancelable(false).setTitle(R.string.title_dialog).
                setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system settings page through setPermission; the cancel button
                        // only records the tap.
                        setPermission();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

    /**
     * Opens this app's permission settings. The comeback action is empty, so returning from
     * settings does not retry the camera and the user has to tap again.
     */
    private void setPermission() {
        AndPermission.with(this)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                    }
                })
                .start();
    }

    /***
     * 相册选择图片
     */
    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Any image MIME type may be picked, and the result comes back with request code 3.
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //拍照
            case CROP_PHOTO:
                // A non-OK result, such as the user cancelling the camera, only logs a line and
                // sends nothing.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        //显示图片
                        String strUrl = output.getPath();
                        com.brararen.idream.ui.iminfo.model.ChatMessage sendMessage = new com.brararen.idream.ui.iminfo.model.ChatMessage();
                        sendMessage.setImageUrl(strUrl);
                        // Both branches send with careMessage false, and the message reaches
                        // subscribers for ChatMessage on the default EventBus.
                        sendMessage.setCareMessage(false);
                        EventBus.getDefault().post(sendMessage);
                    } catch (Exception e) {
                        Log.d("rance", e.getMessage());
                    }
                } else {
                    //失败
                    Log.d("rance", "失败");
                }
                break;
            //相册选择图片
            case REQUEST_CODE_PICK_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The picker returns a content Uri. getRealPathFromURI maps it to a file
                        // path, which is null if the query finds no row.
                        Uri uri = data.getData();
                        //显示图片
                        com.brararen.idream.ui.iminfo.model.ChatMessage sendMessage = new com.brararen.idream.ui.iminfo.model.ChatMessage();
                        sendMessage.setImageUrl(getRealPathFromURI(uri));
                        sendMessage.setCareMessage(false);
                        EventBus.getDefault().post(sendMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("rance", e.getMessage());

                    }
                } else {
                    //失败
                    Log.d("rance", "失败");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {

        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // An empty grantResults array, which happens when the request is interrupted, counts
            // as denied and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //如果有权限就直接打开相机
                takePhoto();

            } else {
                //如果没有得到权限，提示用户开启权限
                toastShow("请同意系统权限后继续");
            }
        }
        // The two codes are distinct, so at most one of these blocks runs for a given result.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //如果有权限就直接打开相册
                choosePhoto();

            } else {
                //如果没有得到权限，提示用户开启权限
                toastShow("请同意系统权限后继续");
            }
        }
        // The super call comes after the handling above, so the base class still sees every
        // result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults); //最后调父类的
    }

    /***
     * 获取图片存储的路径
     *
     * @param contentUri
     * @return
     */
    public String getRealPathFromURI(Uri contentUri) {
        // Reads the MediaStore DATA column, which holds the file path of a media row. res stays
        // null when the cursor has no rows.
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                res = cursor.getString(column_index);
            }
        } finally {
            // The cursor is closed even if the column lookup throws.
            cursor.close();
        }
        return res;
    }
}
