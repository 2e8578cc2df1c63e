/*
 * Shows a commodity's comments. onCreate sets the layout and title bar, then queues one network
 * task on the shared executor; the task sends the commodity id taken from the intent. On success
 * the summary line shows the total count and score, and the list gets one text row per record. On
 * failure the summary shows the error text instead and the list stays empty. Nothing is cached, so
 * every creation of the screen fetches again.
 */
package com.jh.qgp.goods.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.goods.dto.GoodsScoreDTO;
import com.jh.qgp.goods.dto.GoodsScoreInfo;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.utils.HttpUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comments on the commodity named by the commodityId extra, from the server.
 */
public class GoodsCommentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qgp_activity_goods_comment);
        ((TextView) findViewById(R.id.title_bar_title)).setText(R.string.goods_comment);
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The id is final so the anonymous task can read it later, when it builds the request.
        final String commodityId = GoodsShowInterfaceImpl.getIntentCommodityId(this);
        final TextView summary = (TextView) findViewById(R.id.goods_comment_summary);
        final ListView list = (ListView) findViewById(R.id.goods_comment_list);
        // The task is queued rather than run inline, so onCreate returns before the comments
        // arrive.
        ConcurrenceExcutor.getInstance().appendTask(new BaseNetTask<Map<String, String>, GoodsScoreInfo>(this,
                new IGetDataCallBack<GoodsScoreInfo>() {
                    @Override
                    public void getDataSuccess(GoodsScoreInfo score, String flag) {
                        summary.setText("评价 " + score.getTotalCount() + "  评分 " + score.getScore());
                        List<String> rows = new ArrayList<>();
                        // A null record list still produces an empty adapter rather than a
                        // null-pointer error.
                        if (score.getRecords() != null) {
                            for (GoodsScoreDTO record : score.getRecords()) {
                                // Each row has two lines: the user name, two spaces, the score
                                // followed by 分 (for example "5分"), then a newline and the comment
                                // text.
                                rows.add(record.getUserName() + "  " + record.getScore() + "分\n" + record.getContent());
                            }
                        }
                        list.setAdapter(new ArrayAdapter<>(GoodsCommentActivity.this, android.R.layout.simple_list_item_1, rows));
                    }

                    @Override
                    public void getDataFailed(String errorMessage, String flag) {
                        // On failure only the summary changes; no adapter is set on the list.
                        summary.setText(errorMessage);
                    }
                }, HttpUtils.getGoodsCommentsURL(), "评价加载失败", GoodsScoreInfo.class) {
            @Override
            public Map<String, String> initReqDto() {
                // The request map carries the single key commodityId.
                Map<String, String> request = new HashMap<>();
                request.put("commodityId", commodityId);
                return request;
            }
        });
    }
}
