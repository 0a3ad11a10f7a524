package com.talnenix.adobebridge.utils;

import com.talnenix.unitybridge.utils.UnityPluginUtils;

/**
 * Adobe 桥接层用的工具类，与 UnityPluginUtils 相同（getActivity、sendMessageToUnity、boundToString）
 */
public class AdobePluginUtils extends UnityPluginUtils {
}
