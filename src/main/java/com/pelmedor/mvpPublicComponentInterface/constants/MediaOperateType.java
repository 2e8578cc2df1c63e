package com.pelmedor.mvpPublicComponentInterface.constants;

/**
 * Whether the user may act on a media item (praise, collect, share).
 */
public enum MediaOperateType {
    canOperate
}
