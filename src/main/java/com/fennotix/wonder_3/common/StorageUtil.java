package com.fennotix.wonder_3.common;

import com.fennotix.wonder_3.util.CommonUtil;

/**
 * CommonUtil's storage folders (getImageDir) under the name the message dispatcher uses.
 */
public class StorageUtil extends CommonUtil {
}
