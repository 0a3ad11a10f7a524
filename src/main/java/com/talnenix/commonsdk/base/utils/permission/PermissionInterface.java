package com.talnenix.commonsdk.base.utils.permission;

/**
 * @Description: 动态权限申请接口
 * @ClassName: PermissionInterface
 */

public interface PermissionInterface {

    /**
     * 请求权限成功的回调
     */
    void requestPermissionsSuccess();

    /**
     * 请求权限失败的回调
     */
    void requestPermissionsFail();

    /**
     * 设置请求权限码
     *
     * @return 权限请求码
     */
    int getPermissionsRequestCode();

    /**
     * 用户 申请的权限
     *
     * @return 封装好的权限数据
     */
    String[] getPermissions();

}
