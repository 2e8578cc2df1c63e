package com.pelmedor.newsRecommend.callback;

import com.pelmedor.newsRecommend.model.EditPartInfo;

import java.util.List;

/**
 * A news request's outcome: the parts and the raw answer, or a failure.
 */
public interface IResultCallBack {
    void success(List<EditPartInfo> list, String result);

    void fail();
}
