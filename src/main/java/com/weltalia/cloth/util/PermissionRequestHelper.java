/*
 * Wraps runtime permission checks around two actions: picking images from the gallery and running
 * a caller's camera callback. Each flow first asks XXPermissions whether the needed permissions
 * are already held, and if so runs the action at once. Otherwise a QMUI dialog is shown, and
 * confirming it launches the permission request. A full grant runs the action. A denial marked
 * do-not-ask-again goes through requestPermissionsWithFallback, requestPermissionList and
 * requestPermissionsAndRun to the permission settings screen, and other denials show a toast. No
 * fields are shared; each step's state lives in the captured lambdas and anonymous listeners.
 */
package com.weltalia.cloth.util;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.entity.ImageInfo;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请工具类
 * 包含自动回退设置、权限申请、图片选择等多种权限相关功能
 */
public class PermissionRequestHelper {
    
    /**
     * 图片选择结果回调接口
     */
    public interface PickerCallback {
        /**
         * Receives the picker's LocalMedia result converted by ImageInfo.fromLocalMedia, and is
         * only called when the user confirms a selection.
         */
        void onImagesPicked(ArrayList<ImageInfo> images);
    }
    
    /**
     * 批量申请权限，带自动回退到设置页面功能
     */
    public static void requestPermissionsWithFallback(Activity activity, List<IPermission> permissions, 
                                                     Runnable onGranted, Runnable onDenied) {
        // Passes its arguments straight to requestPermissionList; both permission flows below call
        // this after a do-not-ask-again denial.
        requestPermissionList(activity, permissions, onGranted, onDenied);
    }
    
    /**
     * 批量申请权限，带自动回退到设置页面功能
     */
    public static void requestPermissionList(Activity activity, List<IPermission> permissions, 
                                            Runnable onGranted, Runnable onDenied) {
        // Routes to requestPermissionsAndRun, which handles the settings-screen round trip and
        // runs onGranted from its callback.
        requestPermissionsAndRun(activity, permissions, onGranted);
    }
    
    /**
     * 打开图片选择器
     */
    public static void openImagePicker(Activity activity, int maxSelectNum, PickerCallback pc) {
        // A new empty list is made on every call, so the picker opens with nothing preselected.
        ArrayList<LocalMedia> selectedList = new ArrayList<>();
        
        // Opens an images-only gallery with Glide loading, a camera tile and previews, capped at
        // maxSelectNum picks. The mode value depends on the cap: maxSelectNum 1 passes 1, and 9
        // passes 2.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(maxSelectNum == 1 ? 1 : 2)
                .setMaxSelectNum(maxSelectNum)
                .isGif(true)
                .isPreviewFullScreenMode(true)
                .isPreviewZoomEffect(true)
                .isPreviewImage(true)
                .isDisplayCamera(true)
                .isOpenClickSound(true)
                .setSelectedData(selectedList)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null callback makes the picked images be discarded without error.
                        if (pc != null) {
                            pc.onImagesPicked(ImageInfo.fromLocalMedia(result));
                        }
                    }

                    // On cancel pc is never invoked, so callers get no signal that the picker was
                    // dismissed.
                    @Override
                    public void onCancel() {
                        // 用户取消选择，不需要处理
                    }
                });
    }
    
    /**
     * 带权限检查的图片选择，包含权限申请和回退功能
     */
    public static void pickImagesWithPermission(Activity activity, int maxSelectNum, PickerCallback pc) {
        // Read-images and camera are checked and requested as one list. For example, if camera is
        // held but read-images is not, the grant check fails and the dialog still appears.
        List<IPermission> permissions = new ArrayList<>();
        
        // 添加读取图片权限
        permissions.add(PermissionLists.getReadMediaImagesPermission());

        // 添加相机权限
        permissions.add(PermissionLists.getCameraPermission());

        // 定义权限全部通过后的操作
        Runnable onAllPermissionsGranted = () -> {
            // Wrapped in a Runnable so the same picker launch can run on an immediate grant, after
            // a granted request, or after returning from the settings screen.
            openImagePicker(activity, maxSelectNum, pc);
        };

        // 检查权限是否已授予
        if (XXPermissions.isGrantedPermissions(activity, permissions)) {
            // 权限已授予，直接打开图片选择器
            onAllPermissionsGranted.run();
        } else {
            // Reached only when at least one of the two permissions is missing. Choosing cancel
            // just closes the dialog, and the picker and pc are never reached.
            new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle(activity.getString(R.string.kindNotice))
                .setMessage(StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(activity))
                .addAction(activity.getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog is closed before the request, so it is gone whatever the
                        // request outcome.
                        dialog.dismiss();
                        // 申请权限（必须要授予的权限），并提供回退机制
                        XXPermissions.with(activity)
                                .permissions(permissions)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onPermissionResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                                        // The outcome depends only on deniedList being empty;
                                        // grantedList is not consulted.
                                        boolean allGranted = deniedList.isEmpty();
                                        // Worked case: camera granted but read-images denied gives
                                        // a deniedList of one item, so control takes the else
                                        // branch. If that item is do-not-ask-again, only
                                        // read-images is sent to settings, and the picker opens
                                        // once it comes back granted. Otherwise a toast shows and
                                        // the picker stays closed.
                                        if (allGranted) {
                                            // 权限获取成功，启动图片选择器
                                            onAllPermissionsGranted.run();
                                        } else {
                                            // 某些权限被拒绝，可能需要引导用户到设置页面
                                            if (XXPermissions.isDoNotAskAgainPermissions(activity, deniedList)) {
                                                // 权限被永久拒绝，提供回退到设置页面的选项
                                                PermissionRequestHelper.requestPermissionsWithFallback(
                                                    activity, 
                                                    deniedList, 
                                                    onAllPermissionsGranted,  // 权限通过后的操作
                                                    null                      // 权限拒绝后的操作
                                                );
                                            } else {
                                                // 权限未被永久拒绝但仍被拒绝，可能需要重新申请
                                                CommonToast.showToast(activity, StringFogRuntime.b(new byte[]{}), 0);
                                            }
                                        }
                                    }
                                });
                    }
                }).create(R.style.QMUI_Dialog)
                .show();
        }
    }
    
    /**
     * 相机权限检查方法，提供更详细的权限申请流程
     */
    public static void openCameraWithPermission(Activity activity, Runnable onGranted, Runnable onDenied) {
        //相机权限
        IPermission cameraPermission = PermissionLists.getCameraPermission();

        // 检查相机权限（必要权限）
        if (XXPermissions.isGrantedPermission(activity, cameraPermission)) {
            // 权限已授予，直接执行后续操作
            if (onGranted != null) {
                // Runs synchronously without any dialog. onDenied is not touched on this path.
                onGranted.run();
            }
        } else {
            // Shown only when the camera permission is missing at call time.
            new QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle(activity.getString(R.string.kindNotice))
                    .setMessage(StringFogRuntime.b(new byte[]{}))
                    .setSkinManager(QMUISkinManager.defaultInstance(activity))
                    .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // Unlike the image flow's cancel button, this first action reports the
                            // refusal through onDenied after closing the dialog.
                            dialog.dismiss();
                            if (onDenied != null) {
                                onDenied.run();
                            }
                        }
                    })
                    .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // Requests the single camera permission, not a list.
                            dialog.dismiss();
                            // 申请权限
                            XXPermissions.with(activity)
                                    .permission(cameraPermission)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onPermissionResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                                            // With one permission requested, an empty deniedList
                                            // means the camera permission itself was granted.
                                            boolean allGranted = deniedList.isEmpty();
                                            if (allGranted) {
                                                // 权限获取成功，执行后续操作
                                                if (onGranted != null) {
                                                    onGranted.run();
                                                }
                                            } else {
                                                // onDenied is not run directly here. The settings
                                                // round trip runs onGranted only if the camera
                                                // permission comes back granted.
                                                if (XXPermissions.isDoNotAskAgainPermissions(activity, deniedList)) {
                                                    // 权限被永久拒绝，提供回退到设置页面的选项
                                                    PermissionRequestHelper.requestPermissionsWithFallback(
                                                            activity,
                                                            deniedList,
                                                            onGranted,  // 权限通过后的操作
                                                            onDenied    // 权限拒绝后的操作
                                                    );
                                                } else {
                                                    // 权限未被永久拒绝但仍被拒绝，可能需要重新申请
                                                    CommonToast.showToast(activity, StringFogRuntime.b(new byte[]{}), 0);
                                                    // A re-askable denial shows a toast first and then
                                                    // reports failure through onDenied.
                                                    if (onDenied != null) {
                                                        onDenied.run();
                                                    }
                                                }
                                            }
                                        }
                                    });
                        }
                    }).create(R.style.QMUI_Dialog)
                    .show();
        }
    }

    /**
     * 跳转权限设置页面，权限全部授予后执行相应操作
     */
    public static void requestPermissionsAndRun(Activity activity, List<IPermission> permissions, 
                                               Runnable onGranted) {
        // XXPermissions.startPermissionActivity opens the permission settings screen for the given
        // list and reports the state through this callback when the user returns.
        XXPermissions.startPermissionActivity(activity, permissions, new OnPermissionCallback() {
            @Override
            public void onPermissionResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                // If any permission in the list is still denied on return, the branch below is
                // skipped and nothing further runs.
                boolean allGranted = deniedList.isEmpty();
                if (allGranted) {
                    // 权限获取成功，执行相应操作
                    if (onGranted != null) {
                        // A null onGranted is skipped, so a full grant then has no further effect.
                        onGranted.run();
                    }
                }
            }
        });
    }
}
